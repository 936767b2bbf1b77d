/*
 * Gives call pages a main-thread handler where messages 1 to 4 dial, answer, reject and hang up
 * through the EMClient call manager. Dialing plays the outgoing tone and schedules timeoutHangup,
 * which after CALL_TIMEOUT sends message 4. When answering, rejecting or hanging up throws, a text
 * message describing the call is saved into the conversation with the other user and the activity
 * finishes. saveCallRecord reads callType, username, isInComingCall, callingState and the stored
 * result and duration texts, so these must be set before a call ends. onDestroy removes pending
 * messages, the state listener, the sounds and the subscriptions.
 */
package com.zalratec.mtyl.common.im.call;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.zalratec.mtyl.common.ui.CommentActivity;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 语音、视频通话页的公共部分：拨打、接听、拒接、挂断（handler 的 1、2、3、4），
 * 无人接听时超时挂断，以及通话结束后写入会话的通话记录
 */
public abstract class CallBaseFragment extends Fragment {

    /** 通话的结果 */
    public enum CallingState {
        /**
         * Only NORMAL makes saveCallRecord write the duration; every other state writes the result
         * text.
         */
        CANCED, NORMAL, REFUSED, BEREFUESD, UNANSWERED, OFFLINE, NORESPONSE, BUSY, VERSION_NOT_SAME
    }

    /** 拨出后等待接听的时长，超时挂断 */
    protected static final long CALL_TIMEOUT = 50 * 1000L;

    protected AudioManager audioManager;
    /** 0 语音，1 视频 */
    protected int callType;
    /** 拨打时带给对方的扩展字段，如查房的 CHA_FANG */
    protected String callExt = "";
    protected String callId;
    /** 对方的环信ID */
    protected String username;
    protected boolean isInComingCall;
    /** 剩余通话时长 */
    protected long surplusTime;
    protected boolean isAnswered;
    protected boolean calling;
    protected SoundPool soundPool;
    protected int outgoing;
    /**
     * This stays -1 until the outgoing tone is played; play returns the stream id that endCall
     * later passes to stop.
     */
    protected int streamID = -1;
    protected Ringtone ringtone;
    /** 通话时长，如 01:05 */
    protected String callDruationText;
    /**
     * The initial state is CANCED, so a record written before any other state is set uses the
     * result text.
     */
    protected CallingState callingState = CallingState.CANCED;
    protected EMCallStateChangeListener callStateListener;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /** 挂断时显示的结果，写入通话记录 */
    private String callResultText = "";
    private String callDuration = "";

    /**
     * Hangs up through the handler as message 4, the same path as a manual hang-up. onDestroy's
     * removeCallbacksAndMessages cancels it.
     */
    protected Runnable timeoutHangup = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(4);
        }
    };

    /**
     * Uses the main looper, so the SDK calls, toasts and finish() in the handlers run on the UI
     * thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    makeCall();
                    break;
                case 2:
                    answerCall();
                    break;
                case 3:
                    rejectCall();
                    break;
                case 4:
                    endCall();
                    break;
                default:
                    break;
            }
        }
    };

    private void makeCall() {
        if (soundPool != null) {
            // Loops the outgoing tone (loop -1) at 0.3 volume on both channels, priority 1 and
            // normal rate, until endCall stops streamID.
            streamID = soundPool.play(outgoing, 0.3f, 0.3f, 1, -1, 1);
        }
        try {
            // callType 1 dials a video call and any other value a voice call; callExt goes along
            // with the call.
            if (callType == 1) {
                EMClient.getInstance().callManager().makeVideoCall(username, callExt);
            } else {
                EMClient.getInstance().callManager().makeVoiceCall(username, callExt);
            }
            // The timer starts only after the dial returns without error, so a failed dial never
            // schedules a hang-up.
            handler.postDelayed(timeoutHangup, CALL_TIMEOUT);
        } catch (HyphenateException e) {
            // A failed dial shows the error and closes the page without writing a call record.
            Logger.e("拨打失败：" + e.getMessage());
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    private void answerCall() {
        if (ringtone != null) {
            ringtone.stop();
        }
        try {
            EMClient.getInstance().callManager().answerCall();
            // Set only after answerCall succeeds.
            isAnswered = true;
        } catch (HyphenateException e) {
            Logger.e("接听失败：" + e.getMessage());
            // On failure, a record is written with the current callingState before the page
            // closes.
            saveCallRecord();
            getActivity().finish();
        }
    }

    private void rejectCall() {
        if (ringtone != null) {
            ringtone.stop();
        }
        // The state is set before rejecting, so a record written on failure is not NORMAL and uses
        // the result text.
        callingState = CallingState.REFUSED;
        try {
            EMClient.getInstance().callManager().rejectCall();
        } catch (HyphenateException e) {
            Logger.e("拒接失败：" + e.getMessage());
            saveCallRecord();
            getActivity().finish();
        }
    }

    /**
     * 挂断；没有进行中的通话时记下通话并关闭页面
     */
    public void endCall() {
        if (soundPool != null) {
            soundPool.stop(streamID);
        }
        try {
            // A successful endCall writes no record in this class; only the failure path saves one
            // and closes the page.
            EMClient.getInstance().callManager().endCall();
        } catch (HyphenateException e) {
            Logger.e("挂断：" + e.getMessage());
            saveCallRecord();
            getActivity().finish();
        }
    }

    /** 记下挂断时显示的结果 */
    protected void handleCallResult(String text) {
        callResultText = text;
    }

    /** 记下通话时长 */
    public void saveDuration() {
        // saveCallRecord calls this first, so the record uses the duration text as it stands at
        // that moment.
        callDuration = callDruationText;
    }

    /**
     * 把这次通话作为一条消息存入与对方的会话
     */
    protected void saveCallRecord() {
        saveDuration();
        String kind = callType == 1 ? "[视频通话] " : "[语音通话] ";
        // A NORMAL video call lasting 01:05 gives "[视频通话] 通话时长 01:05". A refused voice call gives
        // "[语音通话] " followed by the result text.
        String content = callingState == CallingState.NORMAL ? kind + "通话时长 " + callDuration : kind + callResultText;
        EMMessage message;
        // An incoming call is stored as received from the other user and an outgoing one as sent
        // to them, which puts the record on the right side of the conversation.
        if (isInComingCall) {
            message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(username);
        } else {
            message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setTo(username);
        }
        message.addBody(new EMTextMessageBody(content));
        // The attribute marks the message as a video or voice call record.
        message.setAttribute(callType == 1 ? "is_video_call" : "is_voice_call", true);
        // Marked SUCCESS so it does not appear as pending or failed; saveMessage stores it locally
        // without sending it.
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /** 打开对医生的评价 */
    protected void startEvaluation() {
        CommentActivity.start(getActivity(), username);
    }

    protected void openSpeakerOn() {
        // audioManager must be set before either speaker method is called. Both methods set
        // communication mode first and differ only in the speakerphone flag.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    protected void closeSpeakerOn() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
    }

    @Override
    public void onDestroy() {
        // The null token removes every pending message and timeoutHangup, so no dial or hang-up
        // runs after the page is gone.
        handler.removeCallbacksAndMessages(null);
        if (callStateListener != null) {
            EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
        }
        if (soundPool != null) {
            soundPool.release();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        // clear disposes the subscriptions but leaves the container reusable.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
