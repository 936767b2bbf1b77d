package com.zalratec.mtyl.common.im.call.voice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.bean.UserInfoBean;
import com.zalratec.mtyl.common.im.call.CallBaseFragment;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.common.widget.AnticlockwiseView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * 语音通话page
 */
public class VoiceCallFragment extends CallBaseFragment implements View.OnClickListener {
    String callStateText;
    private LinearLayout comingCallLayout;
    private Button answerButton;
    private Button refuseButton;
    private Button hangupButton;
    private FrameLayout hangupFrame;
    private TextView callStateView;
    private TextView nickView;
    private Chronometer chronometer;
    private TextView networkStatusView;
    private LinearLayout voiceControlLayout;
    private ImageView muteIcon;
    private ImageView handsfreeIcon;
    private boolean handsfreeOn;
    private boolean muted;
    private ImageView avatarView;
    private AnticlockwiseView countdownView;
    private boolean hangingUp = false;

    /**
     * 构造方法
     *
     * @param username      用户id
     * @param isComingCall  是否是来电
     * @param surplusTime   剩余总时长
     */
    public static VoiceCallFragment newInstance(String username, boolean isComingCall,long surplusTime) {
        VoiceCallFragment fragment = new VoiceCallFragment();
        Bundle args = new Bundle();
        args.putString("userId", username);
        args.putBoolean("isComingCall", isComingCall);
        args.putLong("surplusTime", surplusTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A restored fragment would register a second call listener and get a new callId for the
        // same call. The page is closed instead, and no view is created.
        if (savedInstanceState != null) {
            // 从保存状态恢复时直接结束页面
            getActivity().finish();
            return null;
        }
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        View view = View.inflate(getActivity(), R.layout.activity_voice_call, null);

        // Set while the voice page exists and cleared in onDestroy.
        ImManager.getInstance().voiceCalling = true;

        callType = 0;

        comingCallLayout = (LinearLayout) view.findViewById(R.id.ll_coming_call);
        refuseButton = (Button) view.findViewById(R.id.btn_refuse_call);
        answerButton = (Button) view.findViewById(R.id.btn_answer_call);
        hangupButton = (Button) view.findViewById(R.id.btn_hangup_call);
        muteIcon = (ImageView) view.findViewById(R.id.iv_mute);
        hangupFrame = (FrameLayout) view.findViewById(R.id.afl_hangup_call);
        handsfreeIcon = (ImageView) view.findViewById(R.id.iv_handsfree);
        callStateView = (TextView) view.findViewById(R.id.tv_call_state);
        nickView = (TextView) view.findViewById(R.id.tv_nick);
        chronometer = (Chronometer) view.findViewById(R.id.chronometer);

        countdownView=(AnticlockwiseView)view.findViewById(R.id.anticlockwise);

        voiceControlLayout = (LinearLayout) view.findViewById(R.id.ll_voice_control);
        networkStatusView = (TextView) view.findViewById(R.id.tv_network_status);
        avatarView = (ImageView) view.findViewById(R.id.swing_card);

        // 事件关联
        refuseButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);
        muteIcon.setOnClickListener(this);
        handsfreeIcon.setOnClickListener(this);
        countdownView.setOnTimeCompleteListener(new CountdownListener());

        registerCallStateListener();
        // A new id is made every time the view is created.
        callId = UUID.randomUUID().toString();

        // 初始化数据
        username = getArguments().getString("userId");
        isInComingCall = getArguments().getBoolean("isComingCall", false);
        surplusTime = getArguments().getLong("surplusTime", 0);
        //剩余时长设置
        if (surplusTime != 0) {
            countdownView.setCountdownTime(surplusTime);
        }

        // 接收者信息获取和载入
        loadUserInfo();

        if (!isInComingCall) { // outgoing call
            // One stream on the ring channel is used for the outgoing tone. The load id is kept so
            // the tone can be played and later stopped.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            outgoing = soundPool.load(getActivity(), R.raw.em_outgoing, 1);
            comingCallLayout.setVisibility(View.INVISIBLE);
            hangupFrame.setVisibility(View.VISIBLE);
            callStateText = getResources().getString(R.string.Are_connected_to_each_other);
            callStateView.setText(callStateText);
            handler.sendEmptyMessage(1);
            countdownView.setVisibility(View.VISIBLE);
            chronometer.setVisibility(View.INVISIBLE);
        } else { // incoming call
            voiceControlLayout.setVisibility(View.INVISIBLE);
            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // An incoming call rings in ringtone mode on the speaker. Answering switches back to
            // the earpiece at line 475.
            audioManager.setMode(AudioManager.MODE_RINGTONE);
            audioManager.setSpeakerphoneOn(true);
            ringtone = RingtoneManager.getRingtone(getActivity(), ringUri);

            // The ringtone starts after a 1500 ms delay. It plays only if the fragment is still
            // visible then, so a page closed within that time never rings. An interrupted sleep is
            // logged, and the visibility check still runs.
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (VoiceCallFragment.this.isVisible()) {
                        ringtone.play();
                    }
                }
            }.start();
            countdownView.setVisibility(View.INVISIBLE);
            chronometer.setVisibility(View.VISIBLE);
        }
        return view;
    }

    // 加载用户信息
    private void loadUserInfo() {
        // Incoming calls use the locally cached user info. Outgoing calls fetch fresh info from
        // the server, store it and read it back through EaseUserUtils. Only the avatar is
        // null-checked before loading.
        if (isInComingCall) {
            nickView.setText( EaseUserUtils.getUserInfo(username).getNick());
            Logger.e("昵称》》》" + EaseUserUtils.getUserInfo(username).getNick());
            if (EaseUserUtils.getUserInfo(username).getAvatar() != null) {
                ImageLoader.loadCircleImage(getActivity(), avatarView, EaseUserUtils.getUserInfo(username).getAvatar());
                Logger.e("头像加载：>>>" + EaseUserUtils.getUserInfo(username).getAvatar());
            }
        } else {
            // 拿最新
            ApiClient.getInstance().getApiService().getUserInfo(username)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserInfoBean>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // The subscription is collected so it can be disposed together with
                            // the page.
                            compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(UserInfoBean userInfoBean) {
                            handleUserInfo(userInfoBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("获取用户信息：" + e.getMessage());
                            // On failure the nick and avatar keep their layout defaults and the
                            // call goes on.
                            AppHelper.showNetworkError(getActivity(), e);
                        }

                        @Override
                        public void onComplete() {
                        }

                        void handleUserInfo(UserInfoBean userInfoBean) {
                            Logger.e("语音通话：来自>>>" + userInfoBean);
                            // The info is saved first so that the EaseUserUtils lookups below
                            // return the fresh nick and avatar.
                            ChatDataStore.saveUserInfo(userInfoBean);
                            // Any failure while showing nick or avatar is logged here and goes no
                            // further.
                            try {
                                nickView.setText( EaseUserUtils.getUserInfo(username).getNick());
                                if (EaseUserUtils.getUserInfo(username).getAvatar() != null) {
                                    ImageLoader.loadCircleImage(getActivity(), avatarView, EaseUserUtils.getUserInfo(username).getAvatar());
                                    Logger.e("头像加载：>>>" + EaseUserUtils.getUserInfo(username).getAvatar());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.e("头像加载异常>>>" + e.getMessage());
                            }
                        }
                    });

        }
    }

    void registerCallStateListener() {
        // 通话状态变化
        callStateListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(CallState callState, final CallError error) {
                EMLog.d("EMCallManager", "onCallStateChanged:" + callState);

                switch (callState) {

                    case CONNECTING: // 正在连接对方
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (!isInComingCall) {
                                    callStateView.setText(callStateText);
                                }
                            }

                        });
                        break;
                    case CONNECTED: // 双方已经建立连接
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (!isInComingCall) {
                                    String cText = getResources().getString(R.string.have_connected_with);
                                    callStateView.setText(cText);
                                }
                            }

                        });
                        break;

                    case ACCEPTED: // 电话接通成功
                        // calling and the timeout removal happen directly on the callback thread
                        // before the UI post. This is so timeoutHangup cannot fire after the call
                        // is accepted.
                        calling = true;
                        handler.removeCallbacks(timeoutHangup);
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    if (soundPool != null) {
                                        // Stops the outgoing tone once the call is accepted. A
                                        // failure here is ignored so the rest of the acceptance UI
                                        // still runs.
                                        soundPool.stop(streamID);
                                    }
                                } catch (Exception e) {
                                }
                                // Audio goes to the earpiece unless the user has already turned
                                // handsfree on.
                                if (!handsfreeOn) {
                                    closeSpeakerOn();
                                }
                                // The chronometer is reset and started even when a countdown is
                                // shown instead. Line 364 and saveDuration read its text as the
                                // call length, so it must count from acceptance and not from when
                                // the page opened.
                                chronometer.setBase(SystemClock.elapsedRealtime());
                                // 开始计时
                                chronometer.start();
                                // With no time limit (surplusTime 0) the elapsed timer is shown.
                                // Otherwise the countdown runs instead.
                                if (surplusTime==0){
                                    chronometer.setVisibility(View.VISIBLE);
                                }else {
                                    countdownView.start();
                                }
                                String ee = getResources().getString(R.string.In_the_call);
                                callStateView.setText(ee);
                                // NORMAL marks the call as accepted. The DISCONNECTED branch uses
                                // this to choose between "cancelled" and plain hang-up for
                                // outgoing calls.
                                callingState = CallingState.NORMAL;
                            }

                        });
                        break;
                    case NETWORK_UNSTABLE:
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                networkStatusView.setVisibility(View.VISIBLE);
                                // ERROR_NO_DATA gets its own text. Every other unstable-network
                                // error shares one.
                                if (error == CallError.ERROR_NO_DATA) {
                                    networkStatusView.setText(R.string.no_call_data);
                                } else {
                                    networkStatusView.setText(R.string.network_unstable);
                                }
                            }

                        });
                        break;
                    case NETWORK_NORMAL:
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                networkStatusView.setVisibility(View.INVISIBLE);
                            }

                        });
                        break;
                    case DISCONNECTED: // 电话断了
                        // Also removed here, so a timeout cannot run while the disconnect close is
                        // pending.
                        handler.removeCallbacks(timeoutHangup);
                        getActivity().runOnUiThread(new Runnable() {

                            private void postDelayedCloseMsg() {
                                // Closing waits 200 ms after the disconnect text is set, then runs
                                // on the UI thread. It saves the call record, fades the root
                                // layout, returns RESULT_OK and finishes.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                Logger.e("连接断开：CALL DISCONNETED");
                                                saveCallRecord();
                                                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                                                animation.setDuration(800);
                                                getActivity().findViewById(R.id.root_layout).startAnimation(animation);
                                                Intent intent = new Intent();
                                                // surplusTime is kept current by
                                                // CountdownListener.onTick. The caller receives the
                                                // remaining time, or the original value if the
                                                // countdown never started.
                                                intent.putExtra("surplusTime", surplusTime);
                                                getActivity().setResult(getActivity().RESULT_OK, intent);
                                                getActivity().finish();

                                            }

                                        });
                                    }

                                }, 200);
                            }

                            @Override
                            public void run() {
                                chronometer.stop();
                                // The duration text is read after stopping, so it matches the time
                                // shown at disconnect.
                                callDruationText = chronometer.getText().toString();
                                String st2 = getResources().getString(R.string.The_other_party_refused_to_accept);
                                String st3 = getResources().getString(R.string.Connection_failure);
                                String st4 = getResources().getString(R.string.The_other_party_is_not_online);
                                String st5 = getResources().getString(R.string.The_other_is_on_the_phone_please);
                                String st6 = getResources().getString(R.string.The_other_party_did_not_answer_new);
                                getResources().getString(R.string.hang_up);
                                String st8 = getResources().getString(R.string.The_other_is_hang_up);
                                String st9 = getResources().getString(R.string.did_not_answer);
                                String st10 = getResources().getString(R.string.Has_been_cancelled);
                                String st11 = getResources().getString(R.string.hang_up);

                                // Transport and SDK-version errors only set the state text. Every
                                // other branch also passes the shown text to handleCallResult.
                                if (error == CallError.REJECTED) {
                                    callingState = CallingState.BEREFUESD;
                                    callStateView.setText(st2);
                                    handleCallResult(st2);
                                } else if (error == CallError.ERROR_TRANSPORT) {
                                    callStateView.setText(st3);
                                } else if (error == CallError.ERROR_UNAVAILABLE) {
                                    callingState = CallingState.OFFLINE;
                                    callStateView.setText(st4);
                                    handleCallResult(st4);
                                } else if (error == CallError.ERROR_BUSY) {
                                    callingState = CallingState.BUSY;
                                    callStateView.setText(st5);
                                    handleCallResult(st5);
                                } else if (error == CallError.ERROR_NORESPONSE) {
                                    callingState = CallingState.NORESPONSE;
                                    callStateView.setText(st6);
                                    handleCallResult(st6);
                                } else if (error == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED
                                        || error == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
                                    callingState = CallingState.VERSION_NOT_SAME;
                                    callStateView.setText(R.string.call_version_inconsistent);
                                } else {
                                    // isAnswered with hangingUp set means this side ended the call
                                    // through hangUp(). Only then is the "other side hung up" text
                                    // and result skipped.
                                    if (isAnswered) {
                                        callingState = CallingState.NORMAL;
                                        if (!hangingUp) {
                                            callStateView.setText(st8);
                                            handleCallResult(st8);
                                        }
                                    } else {
                                        if (isInComingCall) {
                                            callingState = CallingState.UNANSWERED;
                                            callStateView.setText(st9);
                                            handleCallResult(st9);
                                        } else {
                                            // An outgoing call that ends before being answered
                                            // shows "cancelled" and stores CANCED. The plain
                                            // hang-up text is used only if callingState was
                                            // already NORMAL, which only ACCEPTED sets.
                                            if (callingState != CallingState.NORMAL) {
                                                callingState = CallingState.CANCED;
                                                callStateView.setText(st10);
                                                handleCallResult(st10);
                                            } else {
                                                callStateView.setText(st11);
                                                handleCallResult(st11);
                                            }
                                        }
                                    }

                                }
                                // Every disconnect reason, including the ones without a result
                                // call, ends by closing the page.
                                postDelayedCloseMsg();
                            }

                        });
                        break;

                    default:
                        break;

                }
            }

        };
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }

    /**
     * Both choices fade and close the page. Only "确定" also opens the evaluation, after finish has
     * been called.
     */
    private void showEndConsultDialog() {
           new AlertDialog.Builder(getActivity())
                   .setMessage("是否结束问诊并对医生做出评价？")
                   .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialogInterface, int i) {
                           Animation animation = new AlphaAnimation(1.0f, 0.0f);
                           animation.setDuration(800);
                           getActivity().findViewById(R.id.root_layout).startAnimation(animation);
                           getActivity().finish();
                           startEvaluation();
                       }
                   }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int i) {
                   Animation animation = new AlphaAnimation(1.0f, 0.0f);
                   animation.setDuration(800);
                   getActivity().findViewById(R.id.root_layout).startAnimation(animation);
                   getActivity().finish();
               }
           }).show();

   }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refuse_call: // 拒绝接听
                // Disabled at once so repeated taps cannot send the refuse message twice.
                refuseButton.setEnabled(false);
                handler.sendEmptyMessage(3);
                break;
            case R.id.btn_answer_call: // 接听
                // Disabled at once so a second tap cannot send the answer message again. The
                // ringing speaker is switched off before the call controls are shown.
                answerButton.setEnabled(false);
                closeSpeakerOn();
                callStateView.setText("正在接听...");

                comingCallLayout.setVisibility(View.INVISIBLE);
                hangupFrame.setVisibility(View.VISIBLE);
                voiceControlLayout.setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(2);
                break;
            // 挂断
            case R.id.btn_hangup_call:
                hangUp();
                break;
            // 是否禁音
            case R.id.iv_mute: {
                // The icon and flag change even if the SDK call throws. In that case the flag may
                // not match the real transfer state.
                if (muted) {
                    // 静音状态
                    muteIcon.setImageResource(R.drawable.ic_mute_normal);
                    try {
                        EMClient.getInstance().callManager().resumeVoiceTransfer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    muted = false;
                } else {
                    // 正常状态
                    muteIcon.setImageResource(R.drawable.ic_mute_pressed);
                    try {
                        EMClient.getInstance().callManager().pauseVoiceTransfer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    muted = true;
                }
            }
            break;
            // 免提状态
            case R.id.iv_handsfree: {
                // This flag also decides at acceptance whether the speaker stays on.
                if (handsfreeOn) {
                    handsfreeIcon.setImageResource(R.drawable.ic_voice_normal);
                    closeSpeakerOn();
                    handsfreeOn = false;
                } else {
                    handsfreeIcon.setImageResource(R.drawable.ic_voice_pressed);
                    openSpeakerOn();
                    handsfreeOn = true;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Used by both the hang-up button and the countdown end. hangingUp tells the DISCONNECTED
     * handler that this side ended the call, and the timer is stopped so the shown duration
     * freezes here.
     */
    public void hangUp() {
        hangupButton.setEnabled(false);
        chronometer.stop();
        hangingUp = true;
        callStateView.setText(getResources().getString(R.string.hanging_up));
        handler.sendEmptyMessage(4);
    }

    @Override
    public void onDestroy() {
        // Cleared here so the global voice-call flag and calling state do not outlive the page.
        ImManager.getInstance().voiceCalling = false;
        calling = false;
        super.onDestroy();
    }

    @Override
    public void saveDuration() {
        // Captured before the base class stores the duration, so it uses the text currently shown.
        callDruationText = chronometer.getText().toString();
        super.saveDuration();
    }

    class CountdownListener implements AnticlockwiseView.OnTimeCompleteListener {
        @Override
        public void onComplete() {
            // When the time runs out, the user is told and the call is hung up the same way as
            // with the button.
            Toast.makeText(getActivity(), "咨询时间已到", Toast.LENGTH_LONG).show();
            hangUp();
        }

        @Override
        public void onTick(long l) {
            // The warnings at 180 and 300 match the 3- and 5-minute texts, so l counts seconds
            // (180 s = 3 min). Each warning fires only when a tick lands exactly on that value.
            // Negative values are stored as 0 remaining time.
            if (l <= 0) {
                surplusTime = 0;
            } else {
                surplusTime = l;
            }
            if (l == 180) {
                Toast.makeText(getActivity(), "您还剩下3分钟的通话时间，请注意！", Toast.LENGTH_LONG).show();
            } else if (l == 300) {
                Toast.makeText(getActivity(), "您还剩下5分钟的通话时间，请注意！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
