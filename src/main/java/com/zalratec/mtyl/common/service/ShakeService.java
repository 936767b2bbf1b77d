/*
 * Bound service that runs two independent RxJava timers for clients calling through an AIDL
 * binder. One repeats a token-refresh request as a heartbeat, and the other plays a vibration and
 * a notification sound as an alarm. Each timer keeps its subscriptions in its own
 * CompositeDisposable. That lets stopShake cancel the alarm without touching the heartbeat, and
 * lets a repeated start call replace the running timer. onDestroy clears both composites.
 */
package com.zalratec.mtyl.common.service;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Vibrator;

import androidx.annotation.Nullable;

import com.zalratec.mtyl.ShakeAidl;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.uitls.AppConstants;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ShakeService extends Service {

    /**
     * Created lazily on the first alarm tick that may sound and reused on later ticks.
     */
    private Ringtone ringtone = null;

    /**
     * Assigned in onBind; the binder calls that reach playAlarm only exist after onBind has
     * returned the binder.
     */
    private Vibrator      vibrator;
    /**
     * Alternates off and on durations: wait 0 ms, vibrate 180 ms, pause 80 ms, vibrate 120 ms,
     * about 380 ms in all.
     */
    private long[]        vibratePattern = new long[]{0, 180, 80, 120};
    /**
     * clear() disposes the current subscriptions but leaves the composite usable, so the same
     * instance serves every restart.
     */
    final   CompositeDisposable heartbeatDisposables = new CompositeDisposable();
    final   CompositeDisposable shakeDisposables     = new CompositeDisposable();

    public ShakeService() {
    }

    /**
     * Forwards each remote call to the service method of the same name; notifyEvent does nothing.
     */
    private final ShakeAidl.ShakeAidlStub binder = new ShakeAidl.ShakeAidlStub() {

        @Override
        public void notifyEvent(int eventID, long messageID, boolean isBackground,
                float x, double y, String z) throws RemoteException {

        }

        @Override
        public void startShake() throws RemoteException {
            ShakeService.this.startShake();
        }

        @Override
        public void stopShake() throws RemoteException {
            ShakeService.this.stopShake();
        }

        @Override
        public void startHeartbeat(String token, String refreshToken) throws RemoteException {
            ShakeService.this.startHeartbeat(token, refreshToken);
        }

        @Override
        public void setHeartbeatEnabled(int enabled) throws RemoteException {
            ShakeService.this.setHeartbeatEnabled(enabled);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        Logger.e("绑定服务");
        return binder;
    }

    @Override
    public void onDestroy() {
        Logger.e(" 震动+心跳 服务 onDestroy");
        // Stops both timers and any refresh request still in flight.
        heartbeatDisposables.clear();
        shakeDisposables.clear();
        super.onDestroy();
    }

    // 为0时跳过心跳请求
    private int heartbeatEnabled = 1;


    public void setHeartbeatEnabled(int heartbeatEnabled) throws RemoteException {
        this.heartbeatEnabled = heartbeatEnabled;
    }

    public void startHeartbeat(String token, String refreshToken) throws RemoteException {
        // Clearing first disposes the old timer and its requests, so repeated calls never stack
        // timers; the new token pair is captured for every later tick.
        heartbeatDisposables.clear();
        Logger.e("心跳启动");

        // An initial delay of 0 fires the first tick at once, then every DELAY_110_SEC ms on
        // RxJava's computation scheduler. The work is done in doOnNext, and the downstream
        // observer only stores the timer's Disposable.
        Observable.interval(0, AppConstants.DELAY_110_SEC, TimeUnit.MILLISECONDS).doOnNext(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                onTick(aLong);
            }

            public void onTick(Long aLong) throws Exception {
                Logger.e("心跳开始" + aLong);
                if (heartbeatEnabled == 0) {
                    return;
                }
                // Each tick starts its own request on the io scheduler with no observeOn, so
                // results are logged on an io thread. Its Disposable joins heartbeatDisposables,
                // so a later clear also cancels it.
                ApiClient.getInstance().getApiService().refreshToken(token, refreshToken)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<ResponseBaseBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                heartbeatDisposables.add(d);
                            }

                            @Override
                            public void onNext(ResponseBaseBean responseBaseBean) {
                                showResult(responseBaseBean);
                            }


                            public void showResult(ResponseBaseBean t) {
                                Logger.t("心跳").e(String.valueOf(t.getResult()));
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed refresh is only logged; the timer is a separate
                                // subscription and keeps ticking.
                                Logger.t("心跳").e(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }

                        });
            }
        }).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Storing the interval's Disposable is what lets clear() stop the heartbeat.
                heartbeatDisposables.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                onTick(aLong);
            }

            public void onTick(Long aLong) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void startShake() throws RemoteException {
        // Disposes any earlier alarm timer so only one runs at a time.
        shakeDisposables.clear();
        Logger.e("ShakeService服务 开启了震动响铃");
        // Fires immediately and then every ONE_MINUTE_MILLIS ms; observeOn moves playAlarm onto
        // the main thread.
        Observable.interval(0, AppConstants.ONE_MINUTE_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        shakeDisposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTick(aLong);
                    }

                    public void onTick(Long aLong) {
                        playAlarm();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void stopShake() throws RemoteException {
        Logger.e("ShakeService服务 停止了震动响铃");
        // Stops future ticks only; a ringtone already playing is not stopped here.
        shakeDisposables.clear();
    }

    private void playAlarm() {

        // Settings are read on each tick, so a change takes effect from the next alarm.
        if (!ImManager.getInstance().isVibrateEnabled()) {
            Logger.e("ShakeService服务 开启震动，但是用户设置不允许震动了。");
        } else {
            /* 关键字说明：
                pattern – an array of longs of times for which to turn the vibrator on or off.
                repeat – the index into patterns at which to repeat, or -1 if you don't want to repeat.
            */
            vibrator.vibrate(vibratePattern, -1);
        }

        if (!ImManager.getInstance().isSoundEnabled()) {
            Logger.e("ShakeService服务 开启响铃，但是用户设置不允许响铃了。");
        } else {
            if (ringtone == null) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
                // Returning here skips sound for this tick; ringtone stays null, so the next tick
                // tries again.
                if (ringtone == null) {
                    Logger.e("找不到铃声:" + uri.getPath());
                    return;
                }
            }

            // Skips play when the sound from an earlier tick is still running.
            if (!ringtone.isPlaying()) {
                String vendor = Build.MANUFACTURER;

                ringtone.play();

                // 三星机型上3秒后手动停止铃声
                if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                    Thread ct = new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                if (ringtone.isPlaying()) {
                                    ringtone.stop();
                                }
                            } catch (Exception e) {
                            }
                        }
                    };
                    ct.start();
                }
            }
        }

    }

}
