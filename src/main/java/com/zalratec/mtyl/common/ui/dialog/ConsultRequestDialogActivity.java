/*
 * Presents an incoming consultation request as a dialog-style activity that can appear over the
 * lock screen, alerts the user, and counts down from 25 seconds. Refusing, pressing back or
 * letting the countdown run out all finish with accepted still false; only the accept button sets
 * it. onDestroy then sends the outcome to the requesting user through ImManager, stops sound,
 * releases speech and disposes the countdown. Multi-party consultation requests are read aloud
 * with SpeechManager; other types ring through SoundPlayer after a 1.5 s delay on a background
 * thread.
 */
package com.zalratec.mtyl.common.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.uitls.ActivityStack;
import com.zalratec.mtyl.common.uitls.SoundPlayer;
import com.zalratec.mtyl.common.uitls.SpeechManager;
import com.zalratec.publicutils.statusbar.StatusBarUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ConsultRequestDialogActivity extends Activity {

    private String userId;
    private String nickName;
    private String consultSubject;
    private TextView contentText;
    private String action;
    private String consultTypeText;
    /**
     * Holds the countdown subscription so onDestroy can stop ticks that would otherwise keep
     * updating the text after an early finish.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Also bounds the countdown: both take(countdownSeconds + 1) and the map below read it.
     */
    private int countdownSeconds = 25;//默认倒计时25s

    /**
     * Read in onDestroy to choose between the accept and reject replies.
     */
    private boolean accepted = false;

    @Override
    protected void onCreate(Bundle bundle) {
        // Set before super.onCreate so the activity starts in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
        super.onCreate(bundle);
        //设置在锁屏时也可以显示
        this.getWindow()
            .addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().addActivity(this);

        StatusBarUtils.setStatusBarColorOnly(this, "#00000000");

        // action must be supplied: the equals calls below dereference it and would throw
        // NullPointerException without it.
        action = getIntent().getStringExtra("action");
        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nick_name");
        consultSubject =
            getIntent().getStringExtra("attribute_consultation_subject");

        setContentView(R.layout.activity_consult_request_dialog);

        //PublicDialog控件
        TextView titleText = findViewById(R.id.tvTitle_publicDialog);
        contentText = findViewById(R.id.tvContent_publicDialog);
        contentText.setMinLines(2);//最少两行
        TextView cancelText = findViewById(R.id.tvCancel_publicDialog);
        TextView confirmText = findViewById(R.id.tvConfirm_publicDialog);
        titleText.setText(R.string.hint);
        cancelText.setText(R.string.refuse);
        confirmText.setText(R.string.accept);

        // An action not listed here leaves consultTypeText null, which getString's formatting
        // prints as "null".
        if (action.equals("text_request")) {
            consultTypeText = getString(R.string.tuwen);
        }
        else if (action.equals("voice_request")) {
            consultTypeText = getString(R.string.voice_ask);
        }
        else if (action.equals("video_request")) {
            consultTypeText = getString(R.string.video_ask);
        }
        else if (action.equals("action_consultation_more_request")) {
            consultTypeText = getString(R.string.online_consultation_more);
        }

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accepted = true;
                finish();
            }
        });

        // Initialised for every request but only spoken on the multi-consultation branch; released
        // in onDestroy.
        SpeechManager.getInstance().init(this);

        if (action.equals("action_consultation_more_request")) {//会诊请求进行语音播报
            SpeechManager
                .getInstance()
                .speak(
                    "您收到一个会诊邀请，会诊主题为："
                    + consultSubject
                    + "，您是否要接收邀请并参加会诊？");
        }
        else {
            //等待1.5秒后响铃
            new Thread() {
                @Override
                public void run() {
                    //初始化声音播放
                    SoundPlayer.init(ConsultRequestDialogActivity.this);
                    try {
                        Thread.sleep(1500);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked after the 1.5 s wait so a request answered within that time does not
                    // start ringing; SoundPlayer.stop in onDestroy ends a ring already started.
                    if (!ConsultRequestDialogActivity.this.isFinishing()) {
                        SoundPlayer.play(1, -1);//开启声音
                    }
                }
            }.start();
        }

        //倒计时结束时关闭界面，默认拒绝。

        //这里用RxJava来计时、倒计时、显示，一连串的事情。
        Observable
            .interval(
                0,//首次延迟
                1,//间隔
                TimeUnit.SECONDS)
            .take(
                countdownSeconds //总共要运行的次数
                    + 1//包含0秒
            )
            .map(
                new Function<Long, Long>() {
                    // interval emits 0, 1, 2 and so on, the first one at once; take(26) keeps 0
                    // through 25, and this maps them to 25 down to 0, so the text ends on 0 before
                    // onComplete runs.
                    @Override
                    public Long apply(Long t) throws Exception {
                        return countdownSeconds - t;//计算剩余时间
                    }
                })
            .observeOn(
                AndroidSchedulers
                    .mainThread())

            .doOnSubscribe(new Consumer<Disposable>() {
                // Runs on subscription, before the first tick, so the message appears at once with
                // the seconds slot left empty.
                @Override
                public void accept(Disposable disposable) throws Exception {
                    contentText.setText(
                        getString(
                            R.string.has_consult,//订阅时秒数留空
                            nickName,
                            consultTypeText,
                            ""));
                }
            })
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Added here so that clearing the container in onDestroy disposes this
                    // countdown.
                    disposables.add(d);
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onNext(Long aLong) {
                    // Multi-party requests use a string that also carries the consultation
                    // subject; both strings take the seconds as text.
                    if (action.equals("action_consultation_more_request")) {
                        //重新申请需要的String，这里回调是对txt赋值的。
                        String content =
                            getString(
                                R.string.has_consultation,//会诊IM消息带主题字段，方便显示。
                                nickName,
                                consultTypeText,
                                consultSubject,
                                String.valueOf(aLong));//秒
                        contentText.setText(content);
                    }
                    else {
                        //重新申请需要的String，这里回调是对txt赋值的。
                        String content = getString(
                            R.string.has_consult,
                            nickName,
                            consultTypeText,
                            String.valueOf(aLong));//秒
                        contentText.setText(content);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    // Reached only after the 0 tick; finishing here leaves accepted false, so a
                    // timeout sends the reject reply.
                    finish();
                }
            });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //解除锁屏
    private void unlockScreen() {
        KeyguardManager keyguardManager = (KeyguardManager)getSystemService(
            Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager
            .newKeyguardLock("");
        keyguardLock.disableKeyguard();
        Logger.e("突破锁屏");
    }

    @Override
    protected void onDestroy() {

        SoundPlayer.stop();

        // Runs however the activity ends, so each destruction sends one of the two replies.
        if (!accepted) {//拒绝
            ImManager.getInstance().sendPassThroughMessage(userId, "reject", "");
        }
        else { //接受
            ImManager.getInstance().sendPassThroughMessage(userId, "accept", "");
        }

        ActivityStack.getInstance().removeActivity(this);

        // Disposing the countdown here stops further onNext and onComplete calls after
        // destruction.
        disposables.clear();

        SpeechManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a refusal because accepted stays false.
        finish();
    }
}
