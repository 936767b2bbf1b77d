/*
 * Reuses the voice call page and, once its view is built, switches callType to 1 so the dial made
 * through the base handler is a video call. It also sets ImManager's state to video calling.
 * Ward-round calls send CHA_FANG as the call extension. Sending video is paused by
 * onActivityUserLeaveHint and resumed in onResume, and the video flag is cleared on destroy.
 */
package com.zalratec.mtyl.common.im.call.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.im.call.voice.VoiceCallFragment;

/**
 * 视频通话page：与语音通话同样的接听、挂断和计时，拨打的是视频通话；
 * 查房（CHA_FANG）不限时长
 */
public class VideoCallFragment extends VoiceCallFragment {

    /**
     * @param username     用户id
     * @param isComingCall 是否是来电
     * @param surplusTime  剩余总时长
     * @param isChaFang    是否是查房
     */
    public static VideoCallFragment newInstance(String username, boolean isComingCall, long surplusTime, boolean isChaFang) {
        VideoCallFragment fragment = new VideoCallFragment();
        Bundle args = new Bundle();
        args.putString("userId", username);
        args.putBoolean("isComingCall", isComingCall);
        // A ward round stores 0 instead of the given time: (u, false, 600000, true) stores
        // surplusTime 0.
        args.putLong("surplusTime", isChaFang ? 0 : surplusTime);
        args.putBoolean("is_cha_fang", isChaFang);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The switch happens only when the parent built a view.
        if (view != null) {
            // 拨打在 handler 中进行，此时改为视频通话
            callType = 1;
            // getArguments() is non-null only when the fragment was created through newInstance.
            if (getArguments().getBoolean("is_cha_fang", false)) {
                callExt = "CHA_FANG";
            }
            ImManager.getInstance().voiceCalling = false;
            ImManager.getInstance().videoCalling = true;
        }
        return view;
    }

    /**
     * 根据通话的扩展字段处理：查房不限时长
     */
    public void handleExt(String ext) {
        if ("CHA_FANG".equals(ext)) {
            // Only the stored arguments change, so only code that reads them afterwards sees the
            // ward-round values.
            getArguments().putLong("surplusTime", 0);
            getArguments().putBoolean("is_cha_fang", true);
        }
    }

    /**
     * 离开页面时暂停发送画面，回到页面时恢复
     */
    public void onActivityUserLeaveHint() {
        try {
            // A failure is only logged.
            EMClient.getInstance().callManager().pauseVideoTransfer();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, including the first, and any error is ignored.
            EMClient.getInstance().callManager().resumeVideoTransfer();
        } catch (HyphenateException e) {
            // 没有进行中的通话
        }
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before super.onDestroy removes the base class's handler messages and
        // listeners.
        ImManager.getInstance().videoCalling = false;
        super.onDestroy();
    }
}
