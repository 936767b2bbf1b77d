/*
 * Sets up the app's process-wide services once at launch, all from onCreate in a fixed order:
 * speech utility, the greenDAO schema helper, the static instance and context, the session
 * singletons, MMKV, Logger, the X5 web kernel, Umeng push with vendor channels, a screen listener
 * and the IM manager. Other code reaches these through the static getInstance and
 * applicationContext, which are null until onCreate has run. Push notification clicks are sent to
 * activities by the "url" and "msg_type" extras. A worker thread is created lazily and torn down
 * under the instance lock.
 */
package com.zalratec.mtyl.common;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.getkeepsafe.relinker.ReLinker;
import com.iflytek.cloud.SpeechUtility;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.helper.ScreenListener;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.repository.db.DbUpgradeHelper;
import com.zalratec.mtyl.common.repository.db.greendao.MtylDaoMaster;
import com.zalratec.mtyl.common.repository.db.greendao.MtylDaoSession;
import com.zalratec.mtyl.common.ui.KeepLiveActivity;
import com.zalratec.mtyl.common.ui.advertisement.medical.info.ReserveListActivity;
import com.zalratec.mtyl.common.uitls.ContextHolder;
import com.zalratec.mtyl.common.uitls.SoundPlayer;
import com.zalratec.mtyl.patient.pager.home.help.hospital.OrderDetailsActivity;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationOrderDetailActivity;
import com.zalratec.mtyl.specialist.bean.NotifyConsultationListRefresh;
import com.zalratec.mtyl.specialist.ui.live.openlive.worker.WorkerThread;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

public class MyApplication extends MultiDexApplication {
    /**
     * Created in onCreate for the database "notes-db"; getDaoSession reads it, so it is null
     * before onCreate.
     */
    public MtylDaoMaster.SchemaOpenHelper openHelper;

    /**
     * Assigned in onCreate; the push and screen callbacks below use it to start activities, so it
     * must be set before initPush and startKeepLive run.
     */
    public static Context applicationContext;
    private static MyApplication sInstance;

    private UserSession mySelfInfo;
    private SelectionStore appDataHolder;
    private PushAgent pushAgent;

    private KeepLiveActivity keepLiveActivity;
    private WorkerThread workerThread;
    /**
     * Set true only by the TBS listener's onDownloadFinish and never reset; read through
     * isX5DownloadFinish.
     */
    private boolean x5DownloadFinish;

    private void placeholder(){
    }

    /**
     * Passed to QbSdk.initX5Environment in initX5; both callbacks only log.
     */
    QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        /**
         * 该回调表示腾讯X5WebView是否初始化成功
         */
        @Override
        public void onViewInitFinished(boolean isX5) {
            Logger.t("skh").e("X5浏览内核  onViewInitFinished is " + isX5);
        }

        /**
         *  X5内核初始化完成
         */
        @Override
        public void onCoreInitFinished() {
            Logger.t("skh").e("X5浏览内核  onCoreInitFinished ");
        }
    };

    /**
     * The speech utility is created even before super.onCreate, and sInstance and
     * applicationContext are assigned before any helper that might call getInstance or use the
     * static context.
     */
    @Override
    public void onCreate() {
        //////////////////语音配置
        SpeechUtility.createUtility(this, "appid=" + getResources().getString(R.string.voice_input_appid));
        super.onCreate();
        placeholder();
        // getDaoSession opens a writable database through this helper on each call.
        openHelper = new DbUpgradeHelper(this, "notes-db", null);
        sInstance = this;
        applicationContext = this;
        initDataHolders();
        // MMKV must be initialized before any MMKV instance is used, so code earlier in onCreate
        // cannot read MMKV storage.
        initMmkv();
        // Thread info is hidden, one stack frame is shown, offset 7 skips Logger's own frames, and
        // every line goes through RandomTagStrategy with "YuRong" as the base tag.
        PrettyFormatStrategy formatStrategy =
                PrettyFormatStrategy.newBuilder().showThreadInfo(false)
                        .methodCount(1)
                        .methodOffset(7)        // (Optional) Hides internal method calls up to offset.
                        .logStrategy(new RandomTagStrategy())
                        .tag("YuRong")   // (Optional) Global tag for every log.
                        .build();
        // isLoggable returns false for every priority and tag, so this adapter prints nothing and
        // the Logger calls across this class produce no output through it.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                //Log的开关
                return false;
            }
        });

        // x5搜索服务环境准备
        initX5();
        // preInit runs only when the TBS core is not yet initialized, after initX5 has already
        // started environment setup and the download.
        preInitX5Core();

        // Registers the click and message handlers; both use applicationContext, which is already
        // set at this point.
        initPush();
        //------------------------友盟推送-----------------------------

        //初始化组件化基础库
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "渠道", UMConfigure.DEVICE_TYPE_PHONE, null);

        // Registers the screen on, off and unlock callbacks that show and finish KeepLiveActivity.
        startKeepLive();//开启屏幕监听
        ImManager.getInstance().init(this);
        // Returns at once below API 28; on newer levels each reflective step fails on its own
        // without stopping onCreate.
        relaxHiddenApiRestrictions();
    }

    /**
     * 初始化MMKV，单独处理
     */
    private void initMmkv() {
        // 第一步初始化一个MMKV工作区
        if (Build.VERSION.SDK_INT == 19) {
            // On API 19 only, the native library is loaded through ReLinker and MMKV data lives
            // under files/mmkv; other levels use MMKV's default root.
            MMKV.initialize(getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
                @Override
                public void loadLibrary(String libName) {
                    // 添加下面的一句解决4.4的兼容问题
                    ReLinker.loadLibrary(MyApplication.this, libName);
                }
            });
        } else {
            MMKV.initialize(this);
        }
    }

    /**
     * Registers with Umeng using the string resources, then the click and message handlers, then
     * the vendor channels, the WeChat config and automatic page collection.
     */
    private void initPush() {
        // 注册SDK初始化
        UMConfigure.init(this,
                getString(R.string.umeng_m_appkey),
                null, UMConfigure.DEVICE_TYPE_PHONE,
                getString(R.string.umeng_m_Secret));
        UMConfigure.setLogEnabled(false);//实时关闭SDK中的日志打印功能
        UMConfigure.setEncryptEnabled(true);//在日志文件中对敏感信息加密
        // 推送SDK的初始化
        //获取消息推送代理示例
        pushAgent = PushAgent.getInstance(this);

        //设置最大通知条数
        pushAgent.setDisplayNotificationNumber(5);

        //注册推送服务
        pushAgent.register(new IUmengRegisterCallback() {
            // Only success is logged; registration failure is ignored, and the token is not
            // stored.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Logger.t("Application").e("deviceToken:" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        /**
         * 该Handler在Application中启动Activity，
         * 需添加Intent.FLAG_ACTIVITY_NEW_TASK
         * */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            // Does nothing when the extras are null. The "url" branch and the "msg_type" branches
            // are independent checks, so one message can open two screens: extras {url: a
            // non-empty link, msg_type: "YYGH_REGIST_ALERT"} start H5Activity and then
            // ReservationOrderDetailActivity.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Map<String, String> extra = msg.extra;
                if (extra != null) {
                    String url = extra.get("url");
                    Logger.t("Application").e("UMessage.custom : " + msg.custom + ",url:" + url);
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(applicationContext, H5Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }

                    // "BLFY_AUDIT_NO" and "BLFY_AUDIT_OK_GOPAY" lead to the same screen,
                    // OrderDetailsActivity, with the code from
                    // "attribute_case_history_get_bill_code"; an empty or absent code starts
                    // nothing.
                    if (extra.containsKey("msg_type") && extra.get("msg_type").equals("BLFY_AUDIT_NO")) {
                        String bill_code = extra.get("attribute_case_history_get_bill_code");
                        if (!TextUtils.isEmpty(bill_code)) {
                            Intent intent1 = new Intent(applicationContext, OrderDetailsActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.putExtra("bill_code", bill_code);
                            startActivity(intent1);
                        }
                    }

                    if (extra.containsKey("msg_type") && extra.get("msg_type").equals("BLFY_AUDIT_OK_GOPAY")) {
                        String bill_code = extra.get("attribute_case_history_get_bill_code");
                        if (!TextUtils.isEmpty(bill_code)) {
                            Intent intent1 = new Intent(applicationContext, OrderDetailsActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.putExtra("bill_code", bill_code);
                            startActivity(intent1);
                        }
                    }
                    // Unlike the branches above, the "bill_code" extra is passed without an
                    // emptiness check.
                    if (extra.containsKey("msg_type") && extra.get("msg_type").equals("YYGH_REGIST_ALERT")) {
                        //转诊消息可跳转转诊单详情
                        ReservationOrderDetailActivity.startActivity(applicationContext, extra.get("bill_code"), false);
                    }
                    //点击通知栏推送消息跳转页面
                    if (extra.containsKey("msg_type") && extra.get("msg_type").equals("YYZX_CONSULT_PATIENT")) {
                        MyApplication.this.startActivity(new Intent(applicationContext, ReserveListActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    // Only the questionnaire url is passed on, with 0 as the third argument; an
                    // empty url opens nothing.
                    if (extra.containsKey("msg_type") && extra.get("msg_type").equals("attribute_msg_type_hospital_visit")) {
                        String questionnaire_url = extra.get("attribute_hospital_visit_questionnaire_url");
                        String questionnaire_id = extra.get("attribute_hospital_visit_questionnaire_id");
                        if (!TextUtils.isEmpty(questionnaire_url)) {
                            H5Activity.startActivity(applicationContext, questionnaire_url, 0);
                        }
                    }
                }

            }
        };
        //使用自定义的NotificationHandler处理消息通知

        pushAgent.setNotificationClickHandler(notificationClickHandler);

        //自定义消息处理
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 通知消息的回调方法
             * */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
            }

            /**
             * 自定义通知栏样式的回调方法
             * */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Runs for each notification before it is built: all extras are logged, the side
                // effects below run, and the default notification from super is always returned.
                Map<String, String> extra = msg.extra;
                if (extra != null) {
                    Set<Map.Entry<String, String>> entries = extra.entrySet();
                    for (Map.Entry<String, String> value : entries) {
                        android.util.Log.e("推送", "Key = " + value.getKey() + ", Value = " + value.getValue());
                    }
                }
                if (extra != null) {
                    // Only the exact string "true" saves the message through ChatDataStore and
                    // posts NotifyConsultationListRefresh so subscribers reload the list.
                    if (extra.containsKey("app_save") && extra.get("app_save").equals("true")) {
                        //需要保存app端的推送消息
                        ChatDataStore.saveUMengNotification(msg);
                        //保存完之后刷新推送列表
                        EventBus.getDefault().post(new NotifyConsultationListRefresh());
                        Logger.e(ChatDataStore.getUMengNotifications().size() + "   >>>>>");

                    }
                    if (extra.containsKey("reserve_consult")) {

                    }
                    // The sound plays on a new thread after 1500 ms, so building the notification
                    // is not delayed; an interrupted sleep is printed and the sound still plays.
                    if (extra.containsKey("jiaohao") && extra.get("jiaohao").equals("true")) {
                        //准备播放的声音
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                SoundPlayer.play(3,0);
                            }
                        }.start();
                    }
                }
                return super.getNotification(context, msg);
            }
        };
        pushAgent.setMessageHandler(messageHandler);
        // 各个平台的配置
        MiPushRegistar.register(this, getString(R.string.xiaomi_appid), getString(R.string.xiaomi_appkey));
        HuaWeiRegister.register(this);
        MeizuRegister.register(this, getString(R.string.meizu_appid), getString(R.string.meizu_appkey));
        OppoRegister.register(this, getString(R.string.oppo_appkey), getString(R.string.oppo_appsecret));
        VivoRegister.register(this);
        PlatformConfig.setWeixin(getString(R.string.weixin_appid), "1");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Null until initPush has run in onCreate.
     */
    public PushAgent getmPushAgent() {
        return pushAgent;
    }

    /**
     * The listener only logs, except that onDownloadFinish sets x5DownloadFinish.
     * setDownloadWithoutWifi(true) lets the kernel download over mobile data, and the download
     * starts right after environment init is requested.
     */
    private void initX5() {
        // 使用X5进行WebView内核优化
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Logger.e("X5浏览内核 onDownloadFinish " + i);
                Logger.t("skh").e("MyAppX5浏览内核 onDownloadFinish " + i);
                x5DownloadFinish = true;
            }

            @Override
            public void onInstallFinish(int i) {
                Logger.e("X5浏览内核 onInstallFinish " + i);
                Logger.t("skh").e("MyAppX5浏览内核 onInstallFinish " + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Logger.e("X5浏览内核 onDownloadProgress " + i);
                Logger.t("skh").e("MyAppX5浏览内核 onDownloadProgress " + i);
            }
        });
        QbSdk.setDownloadWithoutWifi(true);
        Logger.t("Application").e("X5浏览内核预加载中...");
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
        TbsDownloader.startDownload(this);
    }

    /**
     * False until the TBS listener reports a finished download, whatever code it reports.
     */
    public boolean isX5DownloadFinish() {
        return x5DownloadFinish;
    }

    /**
     * 关于预加载的一些方法
     */
    private void preInitX5Core() {
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), null);
        }
    }


    /**
     * UserSession is given the application context; SelectionStore is only fetched and kept for
     * getAppDataHolder.
     */
    private void initDataHolders() {
        mySelfInfo = UserSession.getInstance();
        mySelfInfo.setContext(this);

        appDataHolder = SelectionStore.getInstance();
        ContextHolder.getInstance().init(this);
    }

    public static MyApplication getInstance() {
        return sInstance;
    }

    /////********************** 提供的方法
    public MtylDaoSession getDaoSession() {
        // Each call builds a new DaoMaster and session over the writable database, so sessions and
        // their entity caches are not shared between callers.
        return new MtylDaoMaster(this.openHelper.getWritableDb()).newSession();
    }

    public UserSession getMySelfInfo() {
        return mySelfInfo;
    }

    public SelectionStore getAppDataHolder() {
        return appDataHolder;
    }

    /**
     * Each call creates and starts a new ScreenListener. Screen off starts KeepLiveActivity in a
     * new task, printing any exception, and unlock finishes the instance stored through
     * setKeepLiveActivity.
     */
    public void startKeepLive() {
        //开启屏幕监听
        new ScreenListener(applicationContext).begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                Logger.e("onScreenOn()");
            }

            @Override
            public void onScreenOff() {
                Logger.e("onScreenOff()");
                try {
                    Intent intent = new Intent(applicationContext, KeepLiveActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUserPresent() {
                Logger.e("onUserPresent()");
                destoryKeepLiveAcitvity();
            }
        });
    }

    /**
     * The reference stays until it is replaced; destoryKeepLiveAcitvity finishes it but does not
     * clear it.
     */
    public void setKeepLiveActivity(KeepLiveActivity keepLiveActivity) {
        this.keepLiveActivity = keepLiveActivity;
    }

    /**
     * Does nothing while no activity has been stored.
     */
    public void destoryKeepLiveAcitvity() {
        if (keepLiveActivity != null) {
            keepLiveActivity.finish();
        }
    }

    /**
     * Prefixes each tag with a digit from 0 to 9 that differs from the last one. Example: lastTag
     * 4 and a draw of 4 give 5; lastTag 9 and a draw of 9 give 10 % 10 = 0. lastTag starts at 0,
     * so the first digit is never 0.
     */
    public class RandomTagStrategy implements LogStrategy {

        private int lastTag;

        @Override
        public void log(int priority, String tag, String message) {
            tag = nextTag() + tag;
            Log.println(priority, tag, message);
        }

        private String nextTag() {
            int tag = (int) (Math.random() * 10);
            if (tag == lastTag) {
                tag++;
                tag = tag % 10;
            }
            lastTag = tag;

            return String.valueOf(tag);
        }
    }


    /**
     * Synchronized with the other worker methods, so the thread is created and started only while
     * the field is null; waitForReady is called before returning.
     */
    public synchronized void initWorkerThread() {
        if (null == workerThread) {
            workerThread = new WorkerThread(getApplicationContext());
            workerThread.start();
            workerThread.waitForReady();
        }
    }

    /**
     * Null before initWorkerThread and again after deInitWorkerThread.
     */
    public synchronized WorkerThread getWorkerThread() {
        return workerThread;
    }

    /**
     * Must follow initWorkerThread, since the field is used without a null check. It asks the
     * thread to exit, waits for it with join and then clears the field; an interrupted join is
     * printed and the field is still cleared.
     */
    public synchronized void deInitWorkerThread() {
        workerThread.exit();
        try {
            workerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        workerThread = null;
    }

    // Android 9.0起限制隐藏API，这里通过反射关闭隐藏API警告
    private void relaxHiddenApiRestrictions() {
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }

        // Makes the String constructor of PackageParser$Package accessible; a failure is printed
        // and the next step still runs because it has its own try.
        try {
            Class.forName("android.content.pm.PackageParser$Package")
                    .getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gets the current ActivityThread through its static currentActivityThread method, then
        // sets its mHiddenApiWarningShown field to true on that instance.
        try {
            Class activityThreadClazz = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = activityThreadClazz.getDeclaredMethod("currentActivityThread");
            activityThreadMethod.setAccessible(true);
            Object activityThread = activityThreadMethod.invoke(null);
            Field mHiddenApiWarningShown = activityThreadClazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
