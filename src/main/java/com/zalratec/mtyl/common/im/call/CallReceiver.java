/*
 * Handles an incoming call broadcast, ignoring it unless ImManager reports a login. It opens the
 * video call page when type is "video" and the voice page for any other or missing type, passing
 * the caller as userId with isComingCall set to true.
 */
package com.zalratec.mtyl.common.im.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.im.call.video.VideoCallFragmentActivity;
import com.zalratec.mtyl.common.im.call.voice.VoiceCallFragmentActivity;
import com.orhanobut.logger.Logger;

/**
 * 来电广播：打开语音或视频通话页接听
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ImManager.getInstance().isLoggedIn()) {
            return;
        }
        // 对方的环信ID，通话类型 video 或 voice
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        Logger.e("来电：" + from + "," + type);
        Class<?> target = "video".equals(type) ? VideoCallFragmentActivity.class : VoiceCallFragmentActivity.class;
        context.startActivity(new Intent(context, target)
                .putExtra("userId", from)
                .putExtra("isComingCall", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
