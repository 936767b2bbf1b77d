/*
 * Runs the app's main screen and picks one of three bottom-navigation layouts from a stored
 * identity type: 0 for patients, 1 for doctors and 2 for specialists. initData restores the saved
 * session from preferences, binds the views for that identity and reports the client version. For
 * doctors and specialists it also opens the consultation channel, sets them online and loads their
 * profile, and logged-in users are then signed in to the IM server; requestRuntimePermissions
 * builds the tab fragments and handles the launch intent. State is shared through the UserSession
 * and PreferenceStore singletons and through EventBus events, which this activity posts and
 * receives between the register in initData and the unregister in onDestroy. A login event
 * rebuilds everything for the new identity after clearing the old fragments, and most network
 * results come back through the inner observer classes at the end.
 */
package com.zalratec.mtyl.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.base.ui.BaseFragmentActivity;
import com.zalratec.mtyl.common.bean.ConsultingBean;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.bean.UpdateOnlineStateBean;
import com.zalratec.mtyl.common.helper.HomeKeyHelper;
import com.zalratec.mtyl.common.helper.MedicalRecordSync;
import com.zalratec.mtyl.common.helper.UpdateManager;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.repository.db.doctor.DetailedRecord;
import com.zalratec.mtyl.common.repository.db.greendao.UMengNotificationDao;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.BrowserOpenAppActivity;
import com.zalratec.mtyl.common.ui.dialog.ConsultRequestDialogActivity;
import com.zalratec.mtyl.common.ui.push.MiPushActivity;
import com.zalratec.mtyl.common.uitls.ActivityStack;
import com.zalratec.mtyl.common.uitls.AppConstants;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.common.uitls.SoundPlayer;
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity;
import com.zalratec.mtyl.common.widget.AnticlockwiseView;
import com.zalratec.mtyl.common.widget.xlistview.XListView;
import com.zalratec.mtyl.doctor.ui.HomeDoctorFragment;
import com.zalratec.mtyl.doctor.ui.consultation.ConsultationNotifyDoctorActivity;
import com.zalratec.mtyl.mvvm.doctor.ui.HospitalIMInfoViewModel;
import com.zalratec.mtyl.mvvm.patient.bean.StoreInfoBean;
import com.zalratec.mtyl.patient.adapter.filtratelist.HospitalAdapter;
import com.zalratec.mtyl.patient.bean.City;
import com.zalratec.mtyl.patient.bean.LastConsultInfoBean;
import com.zalratec.mtyl.patient.bean.ReservationRecordBean;
import com.zalratec.mtyl.patient.pager.consultation.ConsultationNotifyPatientActivity;
import com.zalratec.mtyl.patient.pager.message.ConversationFragment;
import com.zalratec.mtyl.patient.pager.home.HospitalHomeFragment;
import com.zalratec.mtyl.patient.pager.home.UserHomeFragment;
import com.zalratec.mtyl.patient.pager.home.registration.RegistrationActivity;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.HospitalContract;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.HospitalListFragment;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.HospitalSearchPresenter;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.zalratec.mtyl.patient.pager.my.MyFragment;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationOrderDetailActivity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationRecordActivity;
import com.zalratec.mtyl.specialist.bean.NotifyConsultationListRefresh;
import com.zalratec.mtyl.specialist.ui.SpecialistHomeFragment;
import com.zalratec.mtyl.specialist.ui.consult.DoctorConversationFragment;
import com.zalratec.mtyl.specialist.ui.contacts.ContactsFragment;
import com.zalratec.mtyl.specialist.ui.me.MyDoctorFragment;
import com.zalratec.publicutils.DisplayUtils;
import com.amap.api.maps2d.AMapUtils;
import com.hyphenate.chat.EMConversation;
import com.zalratec.mtyl.common.bean.DoctorInfoBean;
import com.zalratec.mtyl.common.bean.UserInfoBean;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.repository.db.doctor.Consultation;
import com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity;
import com.zalratec.mtyl.common.repository.db.greendao.ConsultationDao;
import com.zalratec.mtyl.mvvm.common.bean.base.HospitalIMInfoBean;
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.OrderPromptActivity;
import com.zalratec.publicutils.DateUtils2;
import java.util.Iterator;
import java.util.Map;
import org.greenrobot.greendao.query.Query;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.inapp.InAppMessageManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 程序主界面，当然根据身份不同，显示的界面不一样。
 */
public class MainActivity extends BaseFragmentActivity implements HospitalContract.HospitalContractView {

    /**
     * Radius used by distanceOfTwoPoints to turn the central angle in radians into kilometres.
     */
    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * Main-thread handler whose handleMessage does nothing; onResume uses it only to run
     * handlePushAction after a 300 ms delay.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


    /* 患者 底部导航 */
    private RadioGroup patientTabGroup;
    /**
     * Patient tabs in the order home, messages, my; switchTab looks them up by currentTab and
     * previousTab (0 to 2), and change() replaces entries 0 and 2 in place so that order holds.
     */
    private ArrayList<Fragment> patientFragments;

    /**
     * Kept in a field, unlike the other patient tabs, so repeated setupFragments calls reuse one
     * instance and the unread refresh and onResume can ask it to refresh.
     */
    private ConversationFragment patientMessageFragment;


    /* 专家 底部导航 */
    private RadioGroup specialistTabGroup;
    /**
     * Specialist tabs in the order home, consult list, me, looked up by tab index in switchTab.
     */
    private ArrayList<Fragment> specialistFragments;
    /**
     * Conversation list used by both the doctor and the specialist layouts; refreshUnreadOnUi
     * schedules a refresh on it and onResume refreshes it directly.
     */
    private DoctorConversationFragment specialistConsultFragment;
    /**
     * Created for specialists in setupFragments but not placed in specialistFragments; the contact
     * listener and UserInfoObserver reload it only when currentTab is 1.
     */
    ContactsFragment specialistContactsFragment;

    /* 医生 底部导航 */
    private RadioGroup doctorTabGroup;
    /**
     * Doctor tabs in the order home, consult list, me, looked up by tab index in switchTab.
     */
    private ArrayList<Fragment> doctorFragments;

    /**
     * The doctor layout's me tab, kept in a field so repeated setupFragments calls reuse it until
     * onUserChanged clears it.
     */
    private MyDoctorFragment specialistMeFragment;
    /**
     * Set by setupFragments: on the first fill of the patient list, and on every call for doctors.
     */
    private FragmentManager fragmentManager;
    /**
     * Hospital-platform home, created the first time change() needs it and reused after that.
     */
    private HospitalHomeFragment patientHomeFragment;

    /**
     * Tab index 0 to 2 set by the radio-group listeners before switchTab runs; the contact
     * callbacks also read it to decide whether tab 1 is showing.
     */
    int currentTab = 0;
    /**
     * 0 patient, 1 doctor, 2 specialist, read from the identity_type preference with a stored -1
     * mapped to 0; nearly every branch in this class switches on it.
     */
    private int identityType;
    /**
     * Index of the tab shown before the last switch, so switchTab knows which fragment to hide.
     */
    private int previousTab = 0;
    /**
     * One unread badge per layout; bindViewsByIdentity looks up only the badge of the current
     * identity, so the other two stay null.
     */
    private TextView patientUnreadCount;
    private TextView doctorUnreadCount;
    private TextView specialistUnreadCount;
    /**
     * Button inside the switch strip; a tap collapses the strip with the 100 ms animation.
     */
    private ImageView imgSwitch;
    /**
     * Icon whose background change() sets to show whether the hospital-platform home or the user
     * home is active.
     */
    private ImageView changeImage;
    /**
     * Horizontal strip that expand and collapse animate by width; its full width is captured once
     * into switchLayoutWidth.
     */
    private LinearLayout switchLayout;
    /**
     * Root layouts of the three identities; the show*Layout methods make exactly one of them
     * visible.
     */
    private LinearLayout patientLayout;
    private LinearLayout specialistLayout;
    private LinearLayout doctorLayout;
    /**
     * User id from the uid preference, -1 when none is stored; login() also uses it as the IM user
     * name.
     */
    private int uid;
    /**
     * Width in pixels captured on the first global layout of the strip; expand animates from 0 to
     * this value and both collapses from this value back to 0.
     */
    private int switchLayoutWidth;
    /**
     * Starts at 8000 ms and is lowered to 4000 ms when the user taps the switch button.
     */
    private long autoHideDelay = 8000;
    /**
     * Created lazily by hideSwitch, which clears every pending callback on it each time.
     */
    private Handler switchHandler;
    /**
     * Small button that opens the strip when it is closed and closes it when it is open.
     */
    private ImageView showSwitchImage;
    private boolean isFirstVisit = true;
    /**
     * Entry back to the platform; updateSwitchVisibility shows it instead of the hospital list
     * while the hospital-platform flag is set.
     */
    private View platformView;

    private HospitalListFragment hospitalListController;
    /**
     * List, adapter and presenter of the patient hospital list set up in initHospitalList;
     * onDestroy unsubscribes the presenter.
     */
    private XListView hospitalListView;
    private HospitalAdapter hospitalListAdapter;
    private HospitalSearchPresenter hospitalListPresenter;
    /**
     * Page index of the hospital list; load-more increments it before loading, and page 0 makes
     * onHospitalListLoaded clear the adapter first.
     */
    private int hospitalPage;
    private LinearLayout hospitalListLayout;
    /**
     * Take-number icon shown by showTakeNumber when the user has reservation records.
     */
    private ImageView takeNumberIcon;
    /**
     * Subscription of the doctor store poll, saved in doOnSubscribe so the next startDoctorPolling
     * call can dispose the running loop before starting another.
     */
    private Disposable doctorPollDisposable;
    /**
     * Subscription of the specialist store poll, handled the same way by startSpecialistPolling.
     */
    private Disposable specialistPollDisposable;

    /**
     * Callbacks of the hospital presenter's view contract; only setHospitalList and getContext are
     * acted on, so these bodies are empty.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void noData() {
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onHospitalListEnd() {
    }

    @Override
    public void showMsg(String message) {
    }

    @Override
    public void showLoading2() {

    }

    @Override
    public void dismissLoading2() {

    }

    @Override
    public void permissionRejectRW() {
    }

    /**
     * Hands the activity itself to the presenter as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Set the first time a non-empty reservation list arrives, so the prompt dialog appears once
     * per activity instance and later loads only show the icon.
     */
    boolean hasReservationFlag;
    /**
     * Latest reservation list from ReservationRecordsObserver; the icon click and the prompt
     * callback read entry 0, which is safe to read only because the icon and dialog appear after a
     * non-empty list.
     */
    ArrayList<ReservationRecordBean.InfoEntity> reservationRecords;

    /**
     * 初始化界面，并按身份初始化导航、在线状态与IM登录。
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout has to be in place before bindViewsByIdentity and the show*Layout calls below
        // look up their views.
        setContentView(R.layout.activity_main);
        // Stores the display width in UserSession before anything else in this method runs.
        initScreenWidth();
        //打开事件订阅中心
        EventBus.getDefault().register(MainActivity.this);
        //恢复用户登录状态

        restoreUserSession();
        //向后台汇报应用新版本
        reportAppVersion();
        //(提前)根据用户身份在超级类FragmentActivity中布局导航作为MainActivity的布局
        bindViewsByIdentity();
        //显示应用内消息
        showInAppMessage();
        //设置友盟推送的别名
        if (AppHelper.isLoggedIn()) {
            // Aliases are built from the login account and the uid, so guests skip them.
            resetPushAliases();
        }
        //分身份处理
        if (identityType == 0) {//患者登录
            // Patients get their layout even as guests, but a guest returns here, which also skips
            // the IM login, handleActivity, the doctor-login reset and onPageReady at the end.
            showPatientLayout();
            if (!AppHelper.isLoggedIn()) {//游客就到此为止了；
                return;
            }
            //同步就诊记录
            MedicalRecordSync.getInstance().syncMedicalRecords();
            MedicalRecordSync.getInstance().uploadPacsInfo();
        } else {
            //专家或医生登录
            if (identityType == 2) {
                // Doctors and specialists differ only in which root layout is shown; the rest of
                // this branch is shared.
                showSpecialistLayout();
            } else if (identityType == 1) {
                showDoctorLayout();
            }

            // Binds the shake service and, below, initialises the sound player; onDestroy unbinds
            // and releases them under the same identityType != 0 test.
            ImManager.getInstance().bindShakeService();

            //初始化提示音
            SoundPlayer.init(context);
            //登录后获取接诊状态并更新在线状态
            if (AppHelper.isLoggedIn()) {
                // Only a logged-in doctor or specialist opens the consultation channel, goes
                // online and loads the profile, which DoctorInfoObserver stores in UserSession and
                // posts.
                loadConsultationState();
                //更新在线状态
                updateOnlineState();
                ApiClient.getInstance().getApiService().getDoctorInfo(String.valueOf(UserSession.getInstance().getUid()), identityType)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DoctorInfoObserver());
            }
            //申请忽略电池优化
            requestBatteryOptimizationExemption();
        }
        //登陆IM聊天服务器
        if (AppHelper.isLoggedIn()) {
            // Every logged-in identity signs in to the IM server; loginIm logs out an existing
            // session first.
            loginIm();
        }
        // handleActivity gets this activity, and the doctor-login flag that change() and
        // updateSwitchVisibility read starts as false, so the user home is selected until change()
        // sets it.
        AppHelper.handleActivity(this);
        UserSession.getInstance().setDoctorLogin(false);
        onPageReady();
    }

    /**
     * 恢复用户登录状态
     */
    private void restoreUserSession() {
        //读取本地用户身份 ，如果是初次安装应用则返回-1
        identityType = (Integer) PreferenceStore.getPreferences(context).get("identity_type", 0);
        // The comment above marks -1 as a fresh install; that case falls back to the patient
        // identity 0.
        if (identityType == -1) {
            identityType = 0;
        }
        UserSession.getInstance().setSex(identityType);


        //读取本地用户Id
        uid = (Integer) PreferenceStore.getPreferences(MyApplication.getInstance()).get("uid", -1);

        // Without a stored uid the hospital chosen before is not restored either.
        if (uid != -1) {
            UserSession.getInstance().setUid(uid);
            //读到之前选择就诊的医院。
            String autoHospitalJson = (String) PreferenceStore.getPreferences(context).get("hospital_payment_select_auto", null);
            // The saved hospital JSON is written by the list click, onActivityResult and the
            // hospital dialog callbacks, and is only parsed when present.
            if (!TextUtils.isEmpty(autoHospitalJson)) {
                HospitalBean.InfoEntity hospital = new Gson().fromJson(autoHospitalJson, HospitalBean.InfoEntity.class);
                //重新加载用户信息
                UserSession.getInstance().setSelectedHospital(hospital);
            }
        }

        //从本地读出用户登录信息
        String loginBean = (String) PreferenceStore.getPreferences(MyApplication.applicationContext).get("login_bean", "");
        // Gson returns null for the empty default string, so a missing login record leaves the
        // session's login info as it was.
        LoginSuccessBean bean = new Gson().fromJson(loginBean, LoginSuccessBean.class);
        if (bean != null && bean.getInfo() != null) {
            UserSession.getInstance().setLoginInfo(bean);
        }
    }

    /**
     * 申请忽略电池优化
     */
    private void requestBatteryOptimizationExemption() {
        // android 6.0 才实现此功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // isIgnoringBatteryOptimizations exists from API 23, hence the version guard around
            // the whole check.
            String packageName = getPackageName();
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            //是否忽视电池优化
            boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName);
            // Asks only when the app is not yet exempt; an explanation dialog comes first and the
            // system settings screen opens only when the user taps OK.
            if (!isIgnoring) {
                // Any exception while building or showing the dialog is swallowed, so initData
                // carries on either way.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    new CommonDialog(context)
                            .showConfirm("请允许APP始终在后台运行，请您接受并允许接下来弹出的设置对话框，否则您将不能准确接收咨询和会诊消息。"
                                    , new CommonDialog.EmptyDialogCallback() {
                                        @Override
                                        public void onOk() {
                                            super.onOk();
                                            startActivity(intent);
                                        }
                                    }, true, true);
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * 设置友盟推送的别名
     */
    private void resetPushAliases() {
        //先默认删除，再重新设置别名
        MyApplication.getInstance().getmPushAgent().deleteAlias(UserSession.getInstance().getLoginAccount(), "ALIAS_TYPE_ACCOUNT",
                (isSuccess, message) -> {
                    // Logs the delete result and sets the same alias again inside this callback,
                    // so the set starts only after the delete has answered, whether it succeeded
                    // or not.
                    Logger.e("删除别名 ALIAS_TYPE_ACCOUNT：" + isSuccess + message);
                    //友盟设置推送别名给友盟
                    MyApplication.getInstance().getmPushAgent().setAlias(UserSession.getInstance().getLoginAccount(), "ALIAS_TYPE_ACCOUNT",
                            (isSetSuccess, message1) -> {
                                Logger.e("设置别名 ALIAS_TYPE_ACCOUNT：" + isSetSuccess + message1);
                            });
                });

        // The same delete-then-set sequence for the uid alias; it runs alongside the account alias
        // pair, with no order between the two pairs.
        MyApplication.getInstance().getmPushAgent().deleteAlias(String.valueOf(UserSession.getInstance().getUid()), "ALIAS_TYPE_UID",
                (isSuccess, message) -> {
                    Logger.e("删除别名 ALIAS_TYPE_UID：" + isSuccess + message);
                    //友盟设置推送别名给友盟
                    MyApplication.getInstance().getmPushAgent().setAlias(String.valueOf(UserSession.getInstance().getUid()), "ALIAS_TYPE_UID",
                            (isSetSuccess, message1) -> {
                                Logger.e("设置别名 ALIAS_TYPE_UID：" + isSetSuccess + message1);
                            });
                });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen becomes visible, a logged-in doctor or specialist rechecks the last
        // consultation, which drives the countdown popup and the online state.
        if (identityType != 0 && AppHelper.isLoggedIn()) {
            loadLastConsultStatus();
        }


    }

    /**
     * 重新向服务器请求当前咨询会诊状态
     */
    private void loadLastConsultStatus() {
        // Without a stored server config no request is sent at all.
        String serverConfig = (String) PreferenceStore.getPreferences(context).get(PreferenceStore.SERVER_CONFIG, "");
        if (!TextUtils.isEmpty(serverConfig)) {
            ApiService apiService = ApiClient.getInstance().getApiService();

            //请求上一个咨询的状态
            apiService.getLastConsultInfo(serverConfig, String.valueOf(UserSession.getInstance().getUid()))
                    .flatMap(new Function<LastConsultInfoBean, ObservableSource<ResponseBaseBean>>() {
                        @Override
                        public ObservableSource<ResponseBaseBean> apply(LastConsultInfoBean response) throws Exception {
                            // 是200并且info不为空时才检查咨询状态
                            if (200 == response.getResult() && response.getInfo() != null) {
                                // Any status other than 1 means no consultation is running: the
                                // popup is closed by posting a zero ConsultingBean and the user is
                                // set back online unless the stored online state is 0.
                                if (response.getInfo().getStatus() != 1) {
                                    // 没有了，关闭可能弹出的弹窗
                                    EventBus.getDefault().post(new ConsultingBean(0));
                                    //本地在线状态为下线时不再更新
                                    Integer onlineState = (Integer) PreferenceStore.getPreferences(context).get(UserSession.getInstance().getSex2() == 1 ? "online_state_doctor" : "online_state_specialist", 1);
                                    // The stored state defaults to 1, so a missing key counts as
                                    // online and the update request is sent.
                                    if (onlineState == 0) {
                                        return Observable.empty();
                                    }
                                    return apiService.updateOnlineState(new UpdateOnlineStateBean(1, UserSession.getInstance().getUid(), UserSession.getInstance().getSex2()));
                                }
                                // Status 1 means a consultation is running: its remaining time is
                                // posted so onMessageEvent(ConsultingBean) opens or restarts the
                                // countdown, and no online update is sent.
                                long timedif = response.getInfo().getTimedif();
                                EventBus.getDefault().post(new ConsultingBean(timedif));

                            }
                            // A non-200 result or a missing info also emits nothing, so the
                            // observer below receives no item.
                            return Observable.empty();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseActivity.TokenObserver<ResponseBaseBean>() {

                        @Override
                        public void onNext(ResponseBaseBean response) {
                            // Only reached when the online update was sent; success stores state 1
                            // under the doctor key when getSex2 is 1 and the specialist key
                            // otherwise, then tells other screens through EventBus.
                            boolean state = response.getResult() == 200;
                            if (state) {
                                PreferenceStore.getPreferences(context)
                                        .put(UserSession.getInstance().getSex2() == 1 ? "online_state_doctor" : "online_state_specialist", 1);
                                //同步数据给其它模式页面
                                EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
                            }
                        }

                    });

        }


    }


    /**
     * 显示友盟应用内消息的卡片弹窗
     */
    private void showInAppMessage() {
        // Shows the card for the main label; the close callback only logs.
        InAppMessageManager.getInstance(MainActivity.this).showCardMessage(MainActivity.this, "main", () -> Logger.t("MainActivity").e("友盟推送的应用内消息展示被关闭"));
    }


    /**
     * 获取会诊接诊通道的状态
     */
    private void loadConsultationState() {
        ApiClient.getInstance().getApiService().getConsultState(String.valueOf(UserSession.getInstance().getUid()), UserSession.getInstance().getSex2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver<ResponseBaseBean>() {

                    @Override
                    public void onNext(ResponseBaseBean response) {
                        // Only a non-200 reply is reported, as a toast with the server error; a
                        // null response does nothing.
                        if (response != null) {
                            if (response.getResult() != 200) {
                                DisplayUtils.showLastToast(context, "开启接诊通道失败！" + response.getError());
                            }
                        }

                    }
                });
    }


    /**
     * 更新在线状态 ,专家或者医生
     */
    private void updateOnlineState() {

        // The stored online state is removed at the end of this method, before either request
        // answers, and a successful reply writes it back.
        String serverConfig = (String) PreferenceStore.getPreferences(context).get(PreferenceStore.SERVER_CONFIG, "");
        ApiService apiService = ApiClient.getInstance().getApiService();
        if (!TextUtils.isEmpty(serverConfig)) {
            // The request starts with status 1; the flatMap may change it to 2 before sending, and
            // the success handler posts and stores this same object, so both carry the status
            // actually sent.
            UpdateOnlineStateBean doctorState = new UpdateOnlineStateBean(1, UserSession.getInstance().getUid(), UserSession.getInstance().getSex2());
            //先请求会话状态
            Observable<ResponseBaseBean> info = apiService.getLastConsultInfo(serverConfig, String.valueOf(UserSession.getInstance().getUid()))
                    .flatMap(response -> {
                        // 是200并且info不为空时才检查咨询状态
                        if (200 == response.getResult() && response.getInfo() != null) {
                            int status = response.getInfo().getStatus();
                            Logger.e("和上一个找我咨询的用户订单咨询状态为：" + status);
                            // Status 1 of the last consultation means it is still running: the
                            // online state sent becomes 2 and the countdown popup opens with the
                            // remaining time.
                            if (1 == status) {
                                // 有正在执行的咨询，状态改为2
                                doctorState.setStatus(2);
                                // 并打开倒计时弹窗
                                long timedif = response.getInfo().getTimedif();
                                EventBus.getDefault().post(new ConsultingBean(timedif));
                            }
                        }
                        //修改在线状态把最新的状态，告诉服务器。
                        return apiService.updateOnlineState(doctorState);
                    });
            // No observeOn is applied, so onNext and the EventBus post run on an io thread;
            // MAIN-mode subscribers are still called on the main thread by EventBus.
            info.subscribeOn(Schedulers.io())
                    .subscribe(new BaseActivity.TokenObserver<ResponseBaseBean>() {
                        @Override
                        public void onNext(ResponseBaseBean response) {
                            boolean state = response.getResult() == 200;
                            if (state) {
                                // Posts the bean that was sent, so subscribers see status 1 or 2,
                                // and stores that status under the key chosen by getSex2.
                                EventBus.getDefault().post(doctorState);
                                PreferenceStore.getPreferences(context)
                                        .put(UserSession.getInstance().getSex2() == 1 ? "online_state_doctor" : "online_state_specialist", doctorState.getStatus());
                            } else {
                                // A non-200 reply goes to the TokenObserver's onError with the
                                // server's error text.
                                onError(new Throwable(response.getError()));
                            }
                        }


                    });

        } else {
            // Without a server config the last consultation cannot be checked, so status 1 is sent
            // directly and the result handled on the main thread.
            apiService.updateOnlineState(new UpdateOnlineStateBean(1, UserSession.getInstance().getUid(), UserSession.getInstance().getSex2()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseActivity.TokenObserver<ResponseBaseBean>() {
                        @Override
                        public void onNext(ResponseBaseBean response) {
                            boolean state = response.getResult() == 200;
                            if (state) {
                                PreferenceStore.getPreferences(context)
                                        .put(UserSession.getInstance().getSex2() == 1 ? "online_state_doctor" : "online_state_specialist", 1);
                                EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
                            } else {
                                onError(new Throwable(response.getError()));
                            }
                        }


                    });

        }

        //清除本地保存的在线状态
        PreferenceStore.getPreferences(context).remove(UserSession.getInstance().getSex2() == 1 ? "online_state_doctor" : "online_state_specialist");
    }


    /**
     * At most one countdown popup exists; null means none is shown. onMessageEvent(ConsultingBean)
     * creates, reuses and clears it together with consultingClockView.
     */
    PopupWindow consultingPopup;
    AnticlockwiseView consultingClockView;

    /**
     * 会诊或咨询的倒计时，最多有一个
     */
    private void checkConsultationPopup() {
        // Patients never get a countdown, so any open popup is closed and nothing is requested.
        if (UserSession.getInstance().getSex2() == 0) {
            //患者身份时关闭可能还在显示的弹窗
            if (consultingPopup != null) {
                consultingPopup.dismiss();
            }
            return;
        }
        // The reply is handled by LastConsultObserver, which posts either the remaining time or 0;
        // EventBus delivers that event on the main thread for the MAIN-mode handler below.
        String serverConfig = (String) PreferenceStore.getPreferences(context).get(PreferenceStore.SERVER_CONFIG, "");
        ApiService apiService = ApiClient.getInstance().getApiService();
        if (!TextUtils.isEmpty(serverConfig)) {
            //请求上一个咨询的状态
            apiService.getLastConsultInfo(serverConfig, String.valueOf(UserSession.getInstance().getUid()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new LastConsultObserver());

        } else {
            // Without a server config the popup is closed through the same event path.
            EventBus.getDefault().post(new ConsultingBean(0));
        }


    }


    /**
     * 事件处理，咨询倒计时弹窗
     *
     * @param consultingBean 剩余时间（毫秒），为0时关闭弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("RtlHardcoded")
    public void onMessageEvent(ConsultingBean consultingBean) {
        // timedif is in milliseconds; 0 closes the popup, stops the clock and drops both
        // references, any other value shows the popup or restarts its countdown.
        long timedif = consultingBean.getTimedif();
        if (0 == timedif) {
            if (consultingPopup != null) {
                consultingPopup.dismiss();
            }
            if (consultingClockView != null) {
                consultingClockView.stop();
            }
            consultingPopup = null;
            consultingClockView = null;
        } else {
            // Only the first non-zero event inflates and places the popup at the top right of the
            // main view; later events reuse it and only restart the clock.
            if (consultingPopup == null) {
                View view = View.inflate(context, R.layout.layout_consulting, null);
                consultingPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        (int) getResources().getDimension(R.dimen.y96), false);
                consultingClockView = view.findViewById(R.id.clockView);
                //固定在首页右上角
                consultingPopup.showAtLocation((View) findViewById(R.id.viewMainActivity), Gravity.RIGHT | Gravity.TOP, (int) getResources().getDimension(R.dimen.x24), 0);
            }
            // The clock takes seconds, so 90,500 ms becomes 90 s after integer division.
            consultingClockView.startCountdown(timedif / 1000);
            //设置时间到后的回调事件。
            consultingClockView.setOnTimeCompleteListener(new AnticlockwiseView.OnTimeCompleteListener() {
                @Override
                public void onComplete() {
                    //时间完成后回调
                    consultingPopup.dismiss();
                    consultingPopup = null;
                    consultingClockView = null;
                    // When the countdown ends the popup is closed; user type 0 stops here, user
                    // type 1 sends nothing, and any other value sends status 1, after which
                    // OnlineStateObserver sets the user type to 1.
                    if (UserSession.getInstance().getUserType() == 0) {
                        return;
                    }
                    //状态不为1时，重新把在线状态更新为1
                    if (UserSession.getInstance().getUserType() != 1) {
                        ApiClient.getInstance().getApiService().updateOnlineState(new UpdateOnlineStateBean(1, UserSession.getInstance().getUid(), UserSession.getInstance().getSex2()))
                                .subscribeOn(Schedulers.io())
                                .subscribe(new OnlineStateObserver());

                    }
                }

                @Override
                public void onTick(long timedif) {
                    //时间到之前回调
                }
            });


        }
    }

    /**
     * 事件处理，城市选择后
     *
     * @param cityBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(City cityBean) {
        // Once NearestHospitalObserver has shown its dialog it sets this flag, so later city
        // events return here.
        if (UserSession.getInstance().isAutoLogin()) {
            return;
        }
        //匿名
        if (!AppHelper.isLoggedIn()) {
            // Guests never get the nearest-hospital offer.
            return;
        }
        //专家或医生就不要刷新医院列表了。
        if (UserSession.getInstance().getSex2() == 0) {
            // Patients only: sends longitude then latitude of the selected location as strings,
            // and NearestHospitalObserver uses only the first entry returned.
            LatLng latLng = SelectionStore.getInstance().getLocation();
            ApiClient.getInstance().getApiService().getHospitalList("", null, null, "" + latLng.longitude, "" + latLng.latitude, 0, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NearestHospitalObserver(latLng));
        }


    }

    /**
     * Returns the live list, so callers see the entries change() replaces.
     */
    public ArrayList<Fragment> getPatientFragment() {
        return patientFragments;
    }

    /**
     * 专家界面的底部导航
     */
    private void showSpecialistLayout() {
        // Each of the three show methods leaves exactly one root layout visible and hides the
        // other two.
        patientLayout.setVisibility(View.GONE);
        specialistLayout.setVisibility(View.VISIBLE);
        doctorLayout.setVisibility(View.GONE);
    }

    /**
     * 病人界面的底部导航
     */
    private void showPatientLayout() {
        patientLayout.setVisibility(View.VISIBLE);
        specialistLayout.setVisibility(View.GONE);
        doctorLayout.setVisibility(View.GONE);
    }

    /**
     * 医生界面的底部导航
     */
    private void showDoctorLayout() {
        patientLayout.setVisibility(View.GONE);
        specialistLayout.setVisibility(View.GONE);
        doctorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 将版本信息汇报给服务器
     */
    private void reportAppVersion() {
        // Guests report nothing and the stored identity_type is left as it is.
        if (!AppHelper.isLoggedIn()) {
            return;
        }
        ApiService apiService = ApiClient.getInstance().getApiService();
        // Default request with identity 0; the switch replaces it for identities 0, 1 and 2, so
        // any other getSex2 value reports as 0 without storing identity_type.
        Observable<ResponseDataBaseBean> observable = apiService.reportClientVersion(String.valueOf(UserSession.getInstance().getUid()), 0, "Android" + android.os.Build.VERSION.RELEASE, "1.5.96");
        switch (UserSession.getInstance().getSex2()) {
            case 0:
                // Besides picking the request, each case writes identity_type back to preferences,
                // which restoreUserSession, onResume and the login handler read.
                PreferenceStore.getPreferences(this).put("identity_type", 0);
                observable = apiService.reportClientVersion(String.valueOf(UserSession.getInstance().getUid()), 0, "Android" + android.os.Build.VERSION.RELEASE, "1.5.96");
                break;
            case 1:
                PreferenceStore.getPreferences(this).put("identity_type", 1);
                observable = apiService.reportClientVersion(String.valueOf(UserSession.getInstance().getUid()), 1, "Android" + android.os.Build.VERSION.RELEASE, "1.5.96");

                break;
            case 2:
                PreferenceStore.getPreferences(this).put("identity_type", 2);
                observable = apiService.reportClientVersion(String.valueOf(UserSession.getInstance().getUid()), 2, "Android" + android.os.Build.VERSION.RELEASE, "1.5.96");
                break;
        }

        // Sent on an io thread; the reply is only logged and errors are ignored.
        observable
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseDataBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseDataBaseBean bean) {
                        Logger.e("汇报客户端时" + bean.getInfo() + "\n");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 作为游客时展示就诊医院
     *
     * @param isHide, 为true 展示，否则全部隐去
     */
    public void hideSwitch(boolean isHide) {
        if (switchHandler == null) {
            switchHandler = new Handler();
        }
        // Drops every pending runnable and message on the handler; afterwards only the small
        // switch button follows the flag, while the strip itself is always hidden.
        switchHandler.removeCallbacksAndMessages(null);
        showSwitchImage.setVisibility(isHide ? View.VISIBLE : View.GONE);
        switchLayout.setVisibility(View.GONE);
    }


    /**
     * 初始化就诊医院列表
     */
    private void initHospitalList() {
        hospitalListView = findViewById(R.id.lv_hospital_1);
        // Paging and pull-to-refresh start disabled with the footer hidden; onHospitalListLoaded
        // enables paging only when a page comes back full.
        hospitalListView.setPullLoadEnable(false);
        hospitalListView.setPullRefreshEnable(false);
        hospitalListView.footerView.hide();
        hospitalListAdapter = new HospitalAdapter(context);
        hospitalListView.setAdapter(hospitalListAdapter);
        hospitalListPresenter = new HospitalSearchPresenter();
        // The presenter reports back through this activity's HospitalContractView methods, and
        // start is called right after attaching.
        hospitalListPresenter.attachView(this);
        hospitalListPresenter.start();
        hospitalListView.setSelection(0);
        hospitalListView.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onLoadMore() {
                // Pre-increments the page, so the first load-more asks for page 1 after the
                // initial page 0.
                hospitalListPresenter.loadPage(++hospitalPage);
                hospitalListPresenter.loadList();
            }

            // 下拉刷新
            @Override
            public void onRefresh() {

            }
        });

        hospitalListView.setOnItemClickListener((parent, view, position, id) -> {

            // The adapter index is one less than the row position; a null entry saves nothing, but
            // change() below still runs.
            HospitalBean.InfoEntity info = hospitalListAdapter.getHospital(position - 1);
            if (info != null) {
                //重新加载用户信息
                UserSession.getInstance().setSelectedHospital(info);
                //保存选择的医院对象到本地（key不变）。
                String hospitalInfo = new Gson().toJson(info);
                // Saved under the same key that restoreUserSession and change() read, so the
                // choice survives restarts.
                if (!TextUtils.isEmpty(hospitalInfo)) {
                    PreferenceStore.getPreferences(context).put("hospital_payment_select_auto", hospitalInfo);
                }
            }

            // change() reads that key back and rebuilds the home tab.
            change();

        });

    }


    @Override
    public void setHospitalList(HospitalBean bean, final int type) {
        // Only result type 3 fills this list; type 1 and any other type are ignored.
        switch (type) {
            case 1:
                break;
            case 3:
                onHospitalListLoaded(bean);

                break;
        }
    }

    private void onHospitalListLoaded(HospitalBean info) {
        // Page 0 replaces the list contents, later pages append to it.
        if (hospitalPage == 0) {
            hospitalListAdapter.clear();
        }
        hospitalListView.stopLoadMore();
        hospitalListAdapter.addHospitals(info.getInfo());
        // A page of exactly 10 entries means more may follow, so load-more is turned on; a shorter
        // page leaves the paging state as it was.
        if (info.getInfo().size() == 10) {
            hospitalListView.footerView.show();
            hospitalListView.footerView.reset();
            hospitalListView.setPullLoadEnable(true);
        }
        dismissLoading();
    }

    /**
     * 针对于每个用户身份，事先绑定适应身份的底栏。
     */
    private void bindViewsByIdentity() {
        // Only the patient layout gets the hospital switcher, hospital list and take-number icon,
        // so those fields stay null for doctors and specialists.
        if (identityType == 0) {
            takeNumberIcon = findViewById(R.id.take_number_icon);
            patientTabGroup = findViewById(R.id.rgMainPatient);
            patientUnreadCount = findViewById(R.id.tvUnreadMsgCountPatient);
            // The badge starts hidden until updateUnreadLabel finds unread messages.
            patientUnreadCount.setVisibility(View.INVISIBLE);


            //切换平台的图标
            changeImage = (ImageView) findViewById(R.id.ivChange_main);

            switchLayout = (LinearLayout) findViewById(R.id.ivChange_ll);
            // The strip starts collapsed; only the small button's clicks open it.
            switchLayout.setVisibility(View.GONE);
            showSwitchImage = (ImageView) findViewById(R.id.show_switch);
            platformView = findViewById(R.id.platform);
            imgSwitch = (ImageView) findViewById(R.id.img_switch);
            imgSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button inside the strip closes it with the 100 ms animation.
                    collapseSwitchLayoutQuick(switchLayout);
                }
            });
            hospitalListLayout = findViewById(R.id.hospital_list);

            // Needs the list view from this layout, and starts the presenter's first load.
            initHospitalList();
            showSwitchImage.setVisibility(View.GONE);
            //切换按钮
            showSwitchImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    autoHideDelay = 4000; // 点击后延迟调整为4秒
                    // Tapping toggles the strip: closed opens with the 700 ms expand, open closes
                    // with the 700 ms collapse.
                    if (switchLayout.getVisibility() == View.GONE) {
                        expandSwitchLayout(switchLayout);
                    } else {
                        collapseSwitchLayout(switchLayout);
                    }
                }
            });


            // 获取水平Linearlayout的宽度
            ViewTreeObserver vto = switchLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself after the first global layout, so
                    // switchLayoutWidth is captured once and is not overwritten as the animations
                    // change the width.
                    switchLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // 在此处获取视图宽度
                    int width = switchLayout.getWidth();
                    Logger.e("宽度" + width);
                    switchLayoutWidth = width;
                }
            });

        } else if (identityType == 2) {
            //专家界面
            specialistTabGroup = findViewById(R.id.rgMainSpecialist);
            specialistUnreadCount = findViewById(R.id.tvUnreadMsgCountSpecialist);
        } else if (identityType == 1) {
            //医生界面
            doctorTabGroup = findViewById(R.id.rgMainDoctor);
            doctorUnreadCount = findViewById(R.id.tvUnreadMsgCountDoctor);
        }

        //认证身份页面的主布局
        patientLayout = findViewById(R.id.allPatientMain);
        specialistLayout = findViewById(R.id.allSpecialistMain);
        doctorLayout = findViewById(R.id.allDoctorMain);
    }

    @Override
    protected void requestRuntimePermissions() {
        // Builds the tab fragments, checks for an app update, then handles the intent that started
        // the activity, such as a conflict flag or a notification action.
        setupFragments();

        //检查升级
        UpdateManager.getInstance().checkUpdate(this);


        handleIntentAction(getIntent());

    }


    /**
     * The fragment lists are filled only once (when size is 0), but a new transaction adding the
     * fragments runs on every call. It also runs on the login event, which arrives while this
     * activity is stopped, so the transactions allow state loss.
     */
    private void setupFragments() {
        //患者界面
        if (identityType == 0) {
            if (patientFragments == null) {
                patientFragments = new ArrayList<Fragment>();
            }

            // A new home and a new my fragment are created on every call; the tab list keeps the
            // instances it was first filled with.
            final UserHomeFragment patientHome = UserHomeFragment.Companion.newInstance();
            if (patientMessageFragment == null) {
                patientMessageFragment = new ConversationFragment();
            }
            final MyFragment me = new MyFragment();
            // On the first fill the list gets home, the message fragment if it is not yet
            // attached, and my, and the fragment manager is stored.
            if (patientFragments.size() == 0) {
                patientFragments.add(patientHome);
                if (!patientMessageFragment.isAdded()) {
                    patientFragments.add(patientMessageFragment);
                }
                patientFragments.add(me);

                fragmentManager = getSupportFragmentManager();
            }

            // Home is shown and the other two are hidden, matching previousTab 0, which switchTab
            // hides on the next switch.
            fragmentManager.beginTransaction()
                    .add(R.id.flMainPatient, patientHome)
                    .add(R.id.flMainPatient, patientMessageFragment)
                    .add(R.id.flMainPatient, me)
                    .hide(patientMessageFragment)
                    .hide(me)
                    .show(patientHome)
                    .commitAllowingStateLoss();

            // Patients also start both store polls; each returns early unless the session's
            // modules and roles match.
            startDoctorPolling();
            startSpecialistPolling();


        } else if (identityType == 2) {
            //专家界面
            if (specialistFragments == null) {
                specialistFragments = new ArrayList<Fragment>();
            }

            //会话
            if (specialistConsultFragment == null) {
                specialistConsultFragment = new DoctorConversationFragment();
            }

            //专家联系人
            if (specialistContactsFragment == null) {
                specialistContactsFragment = new ContactsFragment();
            }

            //我的
            final MyDoctorFragment specialistMe = new MyDoctorFragment();
            //首页
            SpecialistHomeFragment specialistHome = SpecialistHomeFragment.factory.newInstance();
            // Only the first fill sets the tab order home, consult, me.
            if (specialistFragments.size() == 0) {
                specialistFragments.add(specialistHome);
                specialistFragments.add(specialistConsultFragment);
                specialistFragments.add(specialistMe);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flMainSpecialist, specialistHome)
                    .add(R.id.flMainSpecialist, specialistConsultFragment)
                    .add(R.id.flMainSpecialist, specialistMe)
                    .hide(specialistConsultFragment)
                    .hide(specialistMe)
                    .show(specialistHome).commitAllowingStateLoss();


        } else if (identityType == 1) {
            //医生界面
            doctorLayout.setVisibility(View.VISIBLE);
            // A new doctor home is created each call; the consult list and me tab are reused from
            // their fields.
            HomeDoctorFragment homeDoctorFragment = HomeDoctorFragment.factory.newInstance();
            if (doctorFragments == null) {
                doctorFragments = new ArrayList<Fragment>();
            }
            //会话
            if (specialistConsultFragment == null) {
                specialistConsultFragment = new DoctorConversationFragment();
            }
            if (specialistMeFragment == null) {
                specialistMeFragment = new MyDoctorFragment();
            }
            if (doctorFragments.size() == 0) {
                doctorFragments.add(homeDoctorFragment);


                doctorFragments.add(specialistConsultFragment);
                doctorFragments.add(specialistMeFragment);

            }
            // Unlike the patient branch, the doctor branch fetches the fragment manager on every
            // call.
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(R.id.flMainDoctor, homeDoctorFragment)
                    .add(R.id.flMainDoctor, specialistConsultFragment)
                    .add(R.id.flMainDoctor, specialistMeFragment)
                    .hide(specialistConsultFragment)
                    .hide(specialistMeFragment)
                    .show(homeDoctorFragment).commitAllowingStateLoss();


        }


    }

    /**
     * 每3分钟轮询一次店铺与商品信息（模块1、角色1002）
     */
    private void startDoctorPolling() {
        // Disposes the previous loop first so repeated setup does not leave two polls running.
        if (doctorPollDisposable != null) {
            doctorPollDisposable.dispose();
            doctorPollDisposable = null;
        }
        //在轮询链外保存店铺信息
        final StoreInfoBean[] doctorStoreInfo = new StoreInfoBean[1];


        // Nothing polls until the session has both module and role lists; the one-element array
        // above is shared with DoctorOrderPromptObserver, which reads index 0 for the hospital and
        // merchant ids.
        if (UserSession.getInstance().getModules2() == null || UserSession.getInstance().getModuleRoles() == null) {

            return;
        }

        // Only module 1 together with role 1002 starts this poll.
        if (UserSession.getInstance().getModules2().contains(1) &&
                UserSession.getInstance().getModuleRoles().contains(1002)) {
            final ApiService apiService = ApiClient.getInstance().getApiService();
            // interval(0, 3, MINUTES) fires at once and then every three minutes, so the first
            // check runs during setup.
            Observable.interval(0, 3, TimeUnit.MINUTES).take(Integer.MAX_VALUE).map(new Function<Long, Long>() {
                @Override
                public Long apply(Long aLong) throws Exception {
                    return (Integer.MAX_VALUE) - aLong;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Long, ObservableSource<? extends ResponseDataBaseBean>>() {

                        @Override
                        public ObservableSource<? extends ResponseDataBaseBean> apply(Long aLong) throws Exception {
                            // Each tick asks for the stores of the selected hospital for this
                            // user.
                            return apiService.getStoreInfo(UserSession.getInstance().getSelectedHospital().getHospital_id(), UserSession.getInstance().getUid());
                        }
                    })
                    .flatMap(new Function<ResponseDataBaseBean, ObservableSource<ResponseDataBaseBean>>() {
                        @Override
                        public ObservableSource<ResponseDataBaseBean> apply(ResponseDataBaseBean responseBaseBean) throws Exception {
                            // The first store of type 2 is remembered and its commodity list
                            // requested; a non-200 reply, an empty list or no type-2 store throws,
                            // which reaches the observer's onError and ends the subscription.
                            if (responseBaseBean.getResult() == 200) {
                                ArrayList<StoreInfoBean> storeInfoBeans = (ArrayList<StoreInfoBean>) responseBaseBean.getInfo();
                                if (!storeInfoBeans.isEmpty()) {
                                    for (int i = 0; i < storeInfoBeans.size(); i++) {
                                        StoreInfoBean storeInfoBean = storeInfoBeans.get(i);
                                        if (storeInfoBean.getType() == 2) {
                                            doctorStoreInfo[0] = storeInfoBean;
                                            return apiService.getCommodityList(3, storeInfoBean.getId(), null, 2, 0, 1);
                                        }
                                    }

                                } else {
                                    throw new Exception("无商品数据");
                                }
                            }
                            throw new Exception("无商品数据");
                        }
                    })

                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // The disposable is saved on subscribe so the next startDoctorPolling
                            // can stop this loop.
                            doctorPollDisposable = disposable;
                        }
                    })
                    .subscribe(new DoctorOrderPromptObserver(doctorStoreInfo));
        }


    }

    /**
     * 每3分钟轮询一次店铺与商品状态（模块2、角色2002）
     */
    private void startSpecialistPolling() {
        // Same structure as the doctor poll, keeping its own disposable.
        if (specialistPollDisposable != null) {
            specialistPollDisposable.dispose();
            specialistPollDisposable = null;
        }
        if (UserSession.getInstance().getModules2() == null || UserSession.getInstance().getModuleRoles() == null) {
            return;
        }
        //在轮询链外保存店铺信息
        final StoreInfoBean[] specialistStoreInfo = new StoreInfoBean[1];
        // Only module 2 with role 2002 polls here; this chain asks for commodity status and its
        // observer opens the prompt with type 4.
        if (UserSession.getInstance().getModules2().contains(2) && UserSession.getInstance().getModuleRoles().contains(2002)) {
            final ApiService apiService = ApiClient.getInstance().getApiService();
            Observable.interval(0, 3, TimeUnit.MINUTES).take(Integer.MAX_VALUE).map(new Function<Long, Long>() {
                @Override
                public Long apply(Long aLong) throws Exception {
                    return (Integer.MAX_VALUE) - aLong;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<Long, ObservableSource<? extends ResponseDataBaseBean>>() {

                        @Override
                        public ObservableSource<? extends ResponseDataBaseBean> apply(Long aLong) throws Exception {
                            return apiService.getStoreInfo(UserSession.getInstance().getSelectedHospital().getHospital_id(), UserSession.getInstance().getUid());
                        }
                    })
                    .flatMap(new Function<ResponseDataBaseBean, ObservableSource<ResponseDataBaseBean>>() {
                        @Override
                        public ObservableSource<ResponseDataBaseBean> apply(ResponseDataBaseBean responseBaseBean) throws Exception {
                            if (responseBaseBean.getResult() == 200) {
                                ArrayList<StoreInfoBean> storeInfoBeans = (ArrayList<StoreInfoBean>) responseBaseBean.getInfo();
                                if (!storeInfoBeans.isEmpty()) {
                                    for (int i = 0; i < storeInfoBeans.size(); i++) {
                                        StoreInfoBean storeInfoBean = storeInfoBeans.get(i);
                                        if (storeInfoBean.getType() == 2) {
                                            // The found store goes into the shared array for
                                            // SpecialistOrderPromptObserver before the status
                                            // request is made.
                                            specialistStoreInfo[0] = storeInfoBean;
                                            return apiService.getCommodityStatus(4, storeInfoBean.getId(), null, 2, 0, 1);
                                        }
                                    }
                                } else {
                                    throw new Exception("无商品数据");
                                }
                            }
                            throw new Exception("无商品数据");
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Saved so the next startSpecialistPolling call can dispose this loop.
                            specialistPollDisposable = disposable;
                        }
                    })
                    .subscribe(new SpecialistOrderPromptObserver(specialistStoreInfo));
        }

    }

    /**
     * 按是否已登录就诊平台切换医院列表与平台入口的显示
     */
    private void updateSwitchVisibility() {

        //如果有登录就诊平台且成功
        if (UserSession.getInstance().isDoctorLogin()) {
            // With the hospital-platform flag set, the platform entry replaces the hospital list;
            // otherwise the list shows and the entry hides.
            hospitalListLayout.setVisibility(View.GONE);
            platformView.setVisibility(View.VISIBLE);
        } else {
            hospitalListLayout.setVisibility(View.VISIBLE);
            platformView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        //针对于每个用户身份，底栏一级界面的切换。
        if (identityType == 0) {
            // 底部导航Bar
            patientTabGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // Radio ids map to tab indexes 0 to 2, which must match the order of the lists
                // built in setupFragments.
                switch (checkedId) {
                    case R.id.rbMainHome:
                        currentTab = 0;
                        break;
                    case R.id.rbMainMessage:
                        currentTab = 1;
                        break;

                    case R.id.rbMainMy:
                        currentTab = 2;
                        break;
                }
                switchTab();

            });

            //就诊平台切换
            platformView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the platform entry reapplies the current hospital choice through
                    // change().
                    change();
                }
            });
            // Checking home fires the listener when home was not checked yet, such as after
            // onUserChanged clears the group, so switchTab runs with currentTab 0.
            patientTabGroup.check(R.id.rbMainHome);

        } else if (identityType == 2) {
            // 专家界面底部导航Bar
            specialistTabGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // Specialist ids map to the specialist list order home, consult, me.
                switch (checkedId) {
                    case R.id.rbMainHomeSpecialist:
                        currentTab = 0;
                        break;
                    case R.id.rbMainMsgSpecialist:
                        currentTab = 1;
                        break;
                    case R.id.rbMainMe:
                        currentTab = 2;
                        break;
                }
                switchTab();
            });

            // Selects the specialist home tab through the same listener.
            specialistTabGroup.check(R.id.rbMainHomeSpecialist);
        } else if (identityType == 1) {
            //医生界面底部导航Bar
            doctorTabGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // Doctor ids map to the doctor list order home, consult, me.
                switch (checkedId) {
                    case R.id.rbMainHomeDoctor:
                        currentTab = 0;
                        break;
                    case R.id.rbMainConsultDoctor:
                        currentTab = 1;
                        break;
                    case R.id.rbMainMeDoctor:
                        currentTab = 2;
                        break;
                }
                switchTab();
            });


            // Selects the doctor home tab through the same listener.
            doctorTabGroup.check(R.id.rbMainHomeDoctor);
        }

    }

    /**
     * 收缩动画（慢）
     *
     * @param layout
     */
    private void collapseSwitchLayout(final View layout) {
        if (layout == null) {
            return;
        }

        // Animates the width from the captured full width down to 0 over 700 ms; at the end the
        // strip is gone and the small button is visible again.
        ValueAnimator anim = createWidthAnimator(layout, switchLayoutWidth, 0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.setVisibility(View.GONE);
                showSwitchImage.setVisibility(View.VISIBLE);
            }
        });
        anim.setDuration(700);
        anim.start();
    }

    /**
     * 收缩动画（快）
     *
     * @param layout
     */
    private void collapseSwitchLayoutQuick(final View layout) {
        if (layout == null) {
            return;
        }

        // Same as the slow collapse, but 100 ms long.
        ValueAnimator anim = createWidthAnimator(layout, switchLayoutWidth, 0);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.setVisibility(View.GONE);
                showSwitchImage.setVisibility(View.VISIBLE);
            }
        });
        anim.setDuration(100);
        anim.start();
    }

    /**
     * 展开动画
     *
     * @param layout
     */
    private void expandSwitchLayout(View layout) {
        // Made visible before animating so each width step is drawn; it grows from 0 to
        // switchLayoutWidth over 700 ms while the small button hides at once.
        layout.setVisibility(View.VISIBLE);
        ValueAnimator anim = createWidthAnimator(layout, 0, switchLayoutWidth);
        anim.setDuration(700);
        anim.start();
        showSwitchImage.setVisibility(View.GONE);

        onPageReady();
    }


    /**
     * 获取用户的预约记录，有记录时显示取号图标
     */
    private void loadUserStatus() {
        if (!AppHelper.isLoggedIn()) {
            return;
        }
        // Called from onResume for patients; ReservationRecordsObserver decides between the prompt
        // dialog, the icon, or hiding it.
        ApiClient.getInstance().getApiService()
                .getReservationRecords(UserSession.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReservationRecordsObserver());
    }

    public void showTakeNumber(boolean isShow) {
        if (isShow) {
            takeNumberIcon.setVisibility(View.VISIBLE);
            // A new click listener is set each time the icon is shown, and reservationRecords is
            // read at click time.
            takeNumberIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //多条时打开列表，否则直接打开详情
                    if (reservationRecords.size() > 1) {
                        startActivity(new Intent(context, ReservationRecordActivity.class));
                        showTakeNumber(false);
                    } else {
                        ReservationOrderDetailActivity.startActivity(context, reservationRecords.get(0), false);
                    }

                }
            });
        } else {
            takeNumberIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 宽度动画
     *
     * @param view  目标视图
     * @param start 起始宽度
     * @param end   结束宽度
     */
    private ValueAnimator createWidthAnimator(View view, int start, int end) {
        ValueAnimator anim = ValueAnimator.ofInt(start, end);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the animated integer into the layout params' width and
                // reapplies them so the view is laid out again; the view must already have layout
                // params.
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = val;
                view.setLayoutParams(layoutParams);
            }
        });
        return anim;
    }

    private void switchTab() {
        if (identityType == 0) {//针对患者导航

            // Re-selecting the same tab does nothing; otherwise the previous fragment is hidden
            // and the new one shown, added first if not yet attached, with a plain commit.
            if (previousTab != currentTab) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(patientFragments.get(previousTab));
                Fragment currentFragment = patientFragments.get(currentTab);
                if (!patientFragments.get(currentTab).isAdded()) {
                    transaction.add(R.id.flMainPatient, currentFragment);
                }
                transaction.show(currentFragment).commit();
            }
            // previousTab is updated even when no transaction ran.
            previousTab = currentTab;
        } else if (identityType == 2) {//针对专家导航


            // Same hide-and-show switch for the specialist list.
            if (previousTab != currentTab) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(specialistFragments.get(previousTab));

                if (!specialistFragments.get(currentTab).isAdded()) {
                    transaction.add(R.id.flMainSpecialist, specialistFragments.get(currentTab));

                }
                transaction.show(specialistFragments.get(currentTab)).commit();
            }
            previousTab = currentTab;
        } else if (identityType == 1) {

            // Same hide-and-show switch for the doctor list.
            if (previousTab != currentTab) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.hide(doctorFragments.get(previousTab));

                if (!doctorFragments.get(currentTab).isAdded()) {
                    transaction.add(R.id.flMainDoctor, doctorFragments.get(currentTab));

                }
                transaction.show(doctorFragments.get(currentTab)).commit();
            }
            previousTab = currentTab;
        }
    }


    //私信刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyConsultationListRefresh event) {
        // Refreshes the unread badge and the conversation list on the main thread.
        postUnreadRefresh();
    }

    //登录成功后重新初始化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSuccessBean event) {
        Logger.e("登录回调");
        // Reloads the session from preferences first, then stores the event's bean as the new
        // login record.
        restoreUserSession();
        uid = (Integer) PreferenceStore.getPreferences(MyApplication.getInstance()).get("uid", -1);


        LoginSuccessBean bean = event;
        if (bean != null) {
            // The registered_party value is kept under login_type_from_server.
            int type = bean.getInfo().getRegistered_party();
            PreferenceStore.getPreferences(context).put("login_type_from_server", type);

            // Saving under login_bean lets the next restoreUserSession restore this login.
            String loginBean = new Gson().toJson(bean);
            if (!TextUtils.isEmpty(loginBean)) {
                PreferenceStore.getPreferences(MyApplication.applicationContext).put("login_bean", loginBean);
            }
        }

        //读取本地用户身份，
        int tempIdentityType = (Integer) PreferenceStore.getPreferences(context).get("identity_type", 0);

        // The session value is overwritten right away by the stored preference, with -1 mapped to
        // 0, so identity_type decides the identity.
        identityType = UserSession.getInstance().getSex2();
        //读取本地用户身份
        if (tempIdentityType == -1) {
            identityType = 0;
        } else {
            identityType = tempIdentityType;
        }
        UserSession.getInstance().setSex(identityType);
        System.out.println(tempIdentityType + "角色" + identityType);


        // Removes every fragment of the previous identity and clears the lists, so setupFragments
        // below starts from empty lists.
        onUserChanged();
        //向后台汇报应用新版本
        reportAppVersion();

        //根据用户身份在超级类FragmentActivity中布局导航作为MainActivity的布局
        bindViewsByIdentity();
        //显示应用内消息
        showInAppMessage();


        //设置友盟推送的别名
        resetPushAliases();
        // Same identity branches as initData, with two differences: patients only sync records
        // here, and doctors and specialists run the online calls without a login check.
        if (identityType == 0) {//本地保存的角色Id
            System.out.println("角色 病人");

            showPatientLayout();
            // Guests return here, before the IM login, the fragment rebuild and the listener setup
            // below.
            if (!AppHelper.isLoggedIn()) {//游客就到此为止了；
                return;
            }
            //同步本人相关的就诊记录
            MedicalRecordSync.getInstance().syncMedicalRecords();

        } else {

            if (identityType == 2) {
                System.out.println("角色 专家");
                //专家界面
                showSpecialistLayout();
            } else if (identityType == 1) {
                System.out.println("角色 医生");
                showDoctorLayout();
            }


            ImManager.getInstance().bindShakeService();

            //初始化提示音
            SoundPlayer.init(context);

            loadConsultationState();
            //更新在线状态
            updateOnlineState();
            ApiClient.getInstance().getApiService().getDoctorInfo(String.valueOf(UserSession.getInstance().getUid()), identityType)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DoctorInfoObserver());

            //申请忽略电池优化
            requestBatteryOptimizationExemption();

        }
        //登陆IM聊天服务器
        if (AppHelper.isLoggedIn()) {
            loginIm();
        }
        // Rebuilds the tabs and reattaches the listeners; initListener checks the home tab, which
        // shows the new home through switchTab.
        setupFragments();
        initListener();
        AppHelper.handleActivity(this);
        UserSession.getInstance().setDoctorLogin(false);
        onPageReady();
    }

    /**
     * 收到新消息后，在主线程刷新未读数和会话列表。
     */
    final void postUnreadRefresh() {
        // May be called from any thread; runOnUiThread runs the refresh directly on the main
        // thread or posts it there otherwise.
        runOnUiThread(this::refreshUnreadOnUi);
    }

    /**
     * 刷新会话列表与下方导航角标（须在主线程执行）。
     */
    private void refreshUnreadOnUi() {
        updateUnreadLabel();
        // Patients refresh their message tab; doctors and specialists schedule a refresh of the
        // consult list.
        if (identityType == 0) {
            if (patientMessageFragment != null) {
                patientMessageFragment.requestRefresh();
            }
        } else if (specialistConsultFragment != null) {
            specialistConsultFragment.scheduleRefresh();
        }
    }


    /**
     * 界面上显示未读消息个数
     */
    public void updateUnreadLabel() {
        // Chat rooms are excluded and the count is capped at 99 for the badge, so 150 unread shows
        // as 99.
        int count = Math.min(AppHelper.getUnreadCountExcludingChatRooms(), 99);
        //如果未读消息大于0，则更新界面
        if (count > 0) {
            if (identityType == 0) {
                patientUnreadCount.setText(String.valueOf(count));
                patientUnreadCount.setVisibility(View.VISIBLE);
            } else if (identityType == 2) {
                specialistUnreadCount.setText(String.valueOf(count));
                specialistUnreadCount.setVisibility(View.VISIBLE);
            } else if (identityType == 1) {
                if (doctorUnreadCount != null) {
                    doctorUnreadCount.setText(String.valueOf(count));
                    doctorUnreadCount.setVisibility(View.VISIBLE);
                }


            }
            //开启震动
            try {
                // Vibration starts only when the shake service is bound and EaseUI reports a
                // foreground activity; a RemoteException from the service is logged, not thrown.
                if (ImManager.getInstance().shakeService != null && EaseUI.getInstance().hasForegroundActivies()) {
                    ImManager.getInstance().startShake();
                    Logger.e("启动震动的入口");
                }
            } catch (RemoteException e) {
                Logger.e("开始震动异常 》" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            if (identityType == 0) {
                if (patientUnreadCount != null) {
                    patientUnreadCount.setVisibility(View.INVISIBLE);
                }
            } else if (identityType == 2) {

                specialistUnreadCount.setVisibility(View.INVISIBLE);
            } else if (identityType == 1) {
                if (doctorUnreadCount != null) {
                    doctorUnreadCount.setVisibility(View.INVISIBLE);
                }
            }
            //停止震动
            try {
                // With nothing unread the badge hides and any running vibration is stopped, with
                // the same RemoteException handling.
                if (ImManager.getInstance().shakeService != null) {
                    ImManager.getInstance().stopShake();
                }
            } catch (RemoteException e) {
                Logger.e("停止震动异常 》" + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onStop() {
        Logger.e("main destroy stop");
        // While not visible the activity is unregistered from ImManager and stops listening for
        // messages; onResume registers both again.
        ImManager.getInstance().unregisterActivity(this);

        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.e("main destroy1");
        // Closes the countdown popup and stops its clock so neither outlives the activity.
        if (consultingPopup != null) {
            consultingPopup.dismiss();
        }
        if (consultingClockView != null) {
            consultingClockView.stop();
        }
        //在销毁的时候取消医院列表的后台网络请求
        if (hospitalListPresenter != null) {
            hospitalListPresenter.unsubscribe();
        }


        // Only doctors and specialists started IM and the sound player in initData, so only they
        // release them here.
        int identityType = this.identityType;
        if (this.identityType != 0) {
            releaseResources();
            ImManager.getInstance().unbindShakeService();
            SoundPlayer.release();
        }

        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        Logger.t("main").e("Main onDestroy()执行,当前账号登录状态 >>>" + UserSession.getInstance().isVerified());
        Logger.e("main destroy");
        // Matches the register in initData; after this no EventBus event reaches this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取屏幕的宽度
     */
    @SuppressWarnings("deprecation")
    private void initScreenWidth() {
        // Stores the pixel width of the default display in UserSession for other screens.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        UserSession.getInstance().setScreenWidth(screenWidth);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //读取本地用户身份 ，如果是初次安装应用则返回-1
        identityType = (Integer) PreferenceStore.getPreferences(context).get("identity_type", 0);
        // Read again on every resume, so an identity written by reportAppVersion or the login
        // handler is picked up.
        if (identityType == -1) {
            identityType = 0;
        }


        if (identityType == 0) {
            // Patients check reservations on each resume; loadUserStatus returns at once for
            // guests.
            loadUserStatus();
        }
        if (!AppHelper.isLoggedIn()) {//游客就到此为止了；
            return;
        }
        Logger.e(UserSession.getInstance().isVerified() + "<<<本地账号 登录状态 IM账号>>>" + EMClient.getInstance().isLoggedInBefore());
        //有未读消息更新面板
        updateUnreadLabel();
        // Each resume updates the badge and then the conversation list of the current identity.
        if (identityType == 0) {
            if (patientMessageFragment != null) {
                patientMessageFragment.requestRefresh();
            }
        } else if (identityType == 2) {
            if (specialistConsultFragment != null) {
                //更新一次会话列表
                specialistConsultFragment.refresh();
            }
        } else if (identityType == 1) {
            if (specialistConsultFragment != null) {
                specialistConsultFragment.refresh();
            }

        }


        //注册监听和消息监听
        ImManager.getInstance().registerActivity(this);
        // Pairs with the removal in onStop.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        if (identityType != 0) {
            AppHelper.isLoggedIn();
        }

        // handlePushAction runs 300 ms later on the main thread through uiHandler.
        uiHandler.postDelayed(this::handlePushAction, 300);
        //刷新IM信息
        refreshIMInfo();

        // Ends with the countdown check, so a running consultation's popup returns whenever the
        // screen does.
        checkConsultationPopup();
    }

    private void handlePushAction() {
        // A pending browser action is used once: the appointment action opens registration and is
        // then reset to an empty string.
        switch (BrowserOpenAppActivity.Companion.getPendingAction()) {
            case "action_browser_to_appointment":
                //预约挂号
                startActivity(new Intent(context, RegistrationActivity.class));
                BrowserOpenAppActivity.Companion.setPendingAction("");//置为空
                break;
        }

        // A pending hospital-visit push opens its URL in H5Activity, saves the URL as the remark
        // of the stored notification with PUSH_ACTION_SAVE_DATA_ID, and clears the three static
        // fields so it runs only once.
        if (MiPushActivity.PUSH_ACTION.equals(MiPushActivity.PUSH_ACTION_HOSPITAL_VISIT)) {
            String visitContent = MiPushActivity.PUSH_ACTION_HOSPITAL_VISIT_URL;
            H5Activity.startActivity(context, visitContent, 0);
            UMengNotificationDao uMengDao = MyApplication.getInstance().getDaoSession().getUMengNotificationDao();
            List<DetailedRecord> detailedRecordList = uMengDao.queryBuilder().where(UMengNotificationDao.Properties.Id.eq(MiPushActivity.PUSH_ACTION_SAVE_DATA_ID)).build().list();
            if (!detailedRecordList.isEmpty()) {
                DetailedRecord detailedRecord = detailedRecordList.get(0);

                detailedRecord.setRemark(visitContent);
                //更新
                uMengDao.update(detailedRecord);
            }

            MiPushActivity.PUSH_ACTION = "";
            MiPushActivity.PUSH_ACTION_HOSPITAL_VISIT_URL = "";
            MiPushActivity.PUSH_ACTION_SAVE_DATA_ID = 0L;
        }
    }


    /**
     * 刷新IM信息
     */
    private void refreshIMInfo() {
        // Asks the shared view model to load the hospital IM list.
        HospitalIMInfoViewModel.Companion.getInstance().getHospitalIMInfoList();
    }


    /**
     * 立即发送一次心跳包 ,专家或者医生
     */
    private void sendHeartbeat() {
        // Skipped when getUserType is 0; otherwise sends one request on io, and its result or
        // error is only logged.
        if (UserSession.getInstance().getUserType() == 0) {
            return;
        }
        ApiClient.getInstance().getApiService()
                .sendHeartbeat(String.valueOf(UserSession.getInstance().getUid()), String.valueOf(UserSession.getInstance().getSex2()))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBaseBean response) {
                        Logger.t("立即心跳").e(String.valueOf(response.getResult()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.t("立即心跳").e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 按两下退出APP
     */
    private long lastBackPressTime = System.currentTimeMillis();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (identityType == 0) {//针对患者导航
                // Patients must press back twice within 2 seconds: the first press records the
                // time, shows a toast and marks an exit as pending, and a second press within 2000
                // ms goes to the default handling.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastBackPressTime < 2000) {
                    return super.onKeyDown(keyCode, event);
                }
                lastBackPressTime = currentTime;
                DisplayUtils.showLastToast(context, getString(R.string.click_two_times_to_exit));
                ActivityStack.getInstance().markExitPending();
                return true;
            } else {
                // Doctors and specialists never close with back; the task moves behind other apps
                // and a toast says the app keeps running.
                moveTaskToBack(false);
                DisplayUtils.showLongToastQuietly(context, getString(R.string.run_in_backgroud2));
                //只播放一次提示音
                if (!HomeKeyHelper.enabled) {
                    // The sound plays only once, because HomeKeyHelper.enabled stays true
                    // afterwards.
                    SoundPlayer.play(2, 0);
                    HomeKeyHelper.enabled = true;
                }
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换就诊医院，并替换首页与我的页面
     */
    public void change() {

        //读取本地已选医院
        String autoHospitalJson = (String) PreferenceStore.getPreferences(context).get("hospital_payment_select_auto", null);
        // Reloads the most recently chosen hospital from preferences before rebuilding.
        if (!TextUtils.isEmpty(autoHospitalJson)) {
            HospitalBean.InfoEntity hospital = new Gson().fromJson(autoHospitalJson, HospitalBean.InfoEntity.class);
            //重新加载用户信息
            UserSession.getInstance().setSelectedHospital(hospital);
        }

        //1，切换到首页。
        if (patientTabGroup != null) {
            // Checking home first makes switchTab show tab 0, the slot replaced below.
            patientTabGroup.check(R.id.rbMainHome);
        }
        //2，替换首页与我的页面
        if (UserSession.getInstance().isDoctorLogin()) {
            // With the hospital-platform flag set, entry 0 becomes the shared HospitalHomeFragment
            // and entry 2 a fresh MyFragment, each by remove then add at the same index, so the
            // tab order is kept.
            if (patientHomeFragment == null) {
                patientHomeFragment = new HospitalHomeFragment();
            }
            //首页位于0
            patientFragments.remove(0);
            patientFragments.add(0, patientHomeFragment);


            MyFragment myFragment = new MyFragment();
            patientFragments.remove(2);
            patientFragments.add(2, myFragment);


            // replace removes every fragment in the patient container, including the hidden
            // message and my tabs, and adds only the new home; the change goes on the back stack.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flMainPatient, patientHomeFragment)
                    .addToBackStack(null)
                    .commit();

            //3, 保存本地变量
            PreferenceStore.getPreferences(context).put("use_is_hospital", 1);
            // The use_is_hospital preference, the icon and the flag together record that the
            // hospital home is active; the else branch resets all three.
            changeImage.setBackgroundResource(R.drawable.ic_client_change_2);
            UserSession.getInstance().setDoctorLogin(true);
            updateSwitchVisibility();

        } else {
            // Otherwise a new user home replaces the container contents in the same way and takes
            // entry 0.
            UserHomeFragment userHomeFragment = UserHomeFragment.Companion.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flMainPatient, userHomeFragment)
                    .addToBackStack(null)
                    .commit();
            //首页位于0
            patientFragments.remove(0);
            patientFragments.add(0, userHomeFragment);

            MyFragment myFragment = new MyFragment();
            patientFragments.remove(2);
            patientFragments.add(2, myFragment);


            PreferenceStore.getPreferences(context).remove("use_is_hospital");
            changeImage.setBackgroundResource(R.drawable.ic_client_change_1);
            UserSession.getInstance().setDoctorLogin(false);
            updateSwitchVisibility();

        }
    }

    /**
     * Lets other screens switch the patient bar to the home tab.
     */
    public void setRadioCheck() {
        if (patientTabGroup != null) {
            patientTabGroup.check(R.id.rbMainHome);
        }
    }

    /**
     * Lets other screens switch the patient bar to the messages tab.
     */
    public void setRadioCheck1() {
        if (patientTabGroup != null) {
            patientTabGroup.check(R.id.rbMainMessage);
        }
    }

    /**
     * Request code matched in onActivityResult for the hospital selection result.
     */
    private static final int REQUEST_HOSPITAL_SELECT = 0x111;

    /**
     * 接收医院选择后切换的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HOSPITAL_SELECT) {
            if (resultCode == RESULT_OK) {
                // The chosen hospital arrives as the Serializable extra info.
                HospitalBean.InfoEntity info = (HospitalBean.InfoEntity) data.getSerializableExtra("info");
                if (info != null) {
                    // Builds JSON with only id, name, lng and lat, which change() parses back; id
                    // 7, name A, lng 116.4 and lat 39.9 give
                    // {"hospital_id":"7","name":"A","lng":116.4,"lat":39.9}.
                    String hospitalInfo = "{\"hospital_id\":\"" + info.getHospital_id() + "\"" + ",\"name\":\"" + info.getName() + "\""
                            + ",\"lng\":" + info.getLng() + ",\"lat\":" + info.getLat() + "}";
                    PreferenceStore.getPreferences(context).put("hospital_payment_select_auto", hospitalInfo);

                    //重新加载用户信息
                    UserSession.getInstance().setSelectedHospital(info);
                    //执行相关动作
                    change();

                } else {
                    // A result without the extra saves nothing and only shows a toast.
                    DisplayUtils.showCenteredShortToast(context, "切换失败");
                }

            }
        }
    }

    /**
     * IM contact listener: adds and invitations fetch the user's profile through
     * refreshContactList, and a deletion reloads contacts when tab 1 is current.
     */
    private class ContactEventListener implements EMContactListener {

        @Override
        public void onContactAdded(String s) {
            refreshContactList(s);

            Logger.e("onContactAdded 添加好友: " + s);
        }

        @Override
        public void onContactDeleted(String s) {
            Logger.e("onContactDeleted : " + s);
            if (currentTab == 1) {
                specialistContactsFragment.loadContacts();
            }
        }

        @Override
        public void onContactInvited(String username, String reason) {
            refreshContactList(username);
            Logger.e("onContactInvited 好友邀请/申请: " + username);
        }

        @Override
        public void onFriendRequestAccepted(String s) {
            Logger.e("onContactAgreed : " + s);
        }

        @Override
        public void onFriendRequestDeclined(String s) {
            Logger.e("onContactRefused : " + s);
        }
    }


    /**
     * The lock only serialises starting the request; UserInfoObserver stores the profile on the
     * main thread.
     */
    private synchronized void refreshContactList(final String fromUserName) {
        ApiClient.getInstance().getApiService()
                .getUserInfo(fromUserName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoObserver());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.e("onNewIntent");
        // Intents delivered to the running activity get the same conflict and notification
        // handling as the launch intent.
        handleIntentAction(intent);

    }


    //退出程序处理
    public void exit() {
        //下线
        UpdateOnlineStateBean bean = new UpdateOnlineStateBean(0, UserSession.getInstance().getUid(), UserSession.getInstance().getSex2());
        // Sends status 0; OfflineStateObserver then sets the local user type to 0, posts it and
        // logs out of IM, and the session and token are cleared only if that logout succeeds.
        ApiClient.getInstance().getApiService().updateOnlineState(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OfflineStateObserver());

    }

    /**
     * 处理Intent中的账号冲突与通知动作，按动作启动对应的Activity
     */
    private void handleIntentAction(Intent intent) {
        // A conflict flag means the account signed in elsewhere: the session and token are
        // cleared, the offline request is sent, a dialog leads to login and the shake service is
        // unbound.
        if (intent.getBooleanExtra("conflict", false)) {

            Logger.e("其它设备登录");
            UserSession.getInstance().reset(context);
            ApiClient.getInstance().clearToken();
            exit();
            showAccountConflictDialog();
            ImManager.getInstance().unbindShakeService();
        }

        //点击通知栏的动作，专家或者医生

        String action = intent.getStringExtra("action");


        if (!TextUtils.isEmpty(action)) {
            //咨询请求

            if (action.equals("text_request")
                    || action.equals("voice_request")
                    || action.equals("video_request")
                    ) {
                // The intent is retargeted at ConsultRequestDialogActivity with all its extras; if
                // that dialog is already on top, the new request is rejected to the sender through
                // an IM pass-through message instead.
                intent.setClass(context, ConsultRequestDialogActivity.class);

                //已有请求弹窗时，拒绝新的请求。
                if (ActivityStack.getInstance().getTopActivity().getComponentName().getClassName().equals(ConsultRequestDialogActivity.class.getName())) {

                    //IM回调拒绝
                    ImManager.getInstance().sendPassThroughMessage(intent.getStringExtra("userId"), "reject", "");
                    Logger.e("新的咨询，但是当前已经有了");
                } else {
                    startActivity(intent);
                }

            }

            //会诊
            if (action.equals("action_consultation_more_request")) {
                // Same handling for a consultation invitation, using
                // ConsultationNotifyDoctorActivity.
                intent.setClass(context, ConsultationNotifyDoctorActivity.class);

                //已有会诊弹窗时，拒绝新的邀请。
                if (ActivityStack.getInstance().getTopActivity().getComponentName().getClassName().equals(ConsultationNotifyDoctorActivity.class.getName())) {

                    //IM回调拒绝
                    ImManager.getInstance().sendPassThroughMessage(intent.getStringExtra("userId"), "reject", "");
                    Logger.e("新的会诊邀请，但是当前已经有了");
                } else {
                    startActivity(intent);
                }

            }

            //会诊通知患者
            if (action.equals("action_consultation_notify_patient")) {
                // Consultation notices for patients always open, without a duplicate check.
                intent.setClass(context, ConsultationNotifyPatientActivity.class);
                startActivity(intent);
            }
        }


    }

    /**
     * Show the account re-login dialog.
     */
    private void showAccountConflictDialog() {
        // The toast and dialog show the same text; dismissing the dialog in any way runs
        // onConflictDialogDismissed.
        DisplayUtils.showShortToastQuietly(context, R.string.account_conflict);
        CommonDialog sameDialog;
        (sameDialog = new CommonDialog(context)).showMessage(R.string.hint, R.string.account_conflict, 0, 0, true, null);
        sameDialog.getDialog().setOnDismissListener(dialog -> onConflictDialogDismissed(dialog));
    }

    private void onConflictDialogDismissed(DialogInterface dialog) {
        // Close the account.
        UserSession.getInstance().setVerified(false);
        // Marks the account unverified and passes an intent for OneKeyLoginActivity to
        // onBackPressed.
        onBackPressed(new Intent(this, OneKeyLoginActivity.class));
    }


    private void loadNearbyHospitals() {
        LatLng latLng = SelectionStore.getInstance().getLocation();
        // A missing location sends null coordinates; the last two arguments are 0 and
        // Integer.MAX_VALUE, and AutoHospitalObserver offers the first hospital returned.
        ApiClient.getInstance().getApiService().getHospitalList("", null, null, latLng == null ? null : "" + SelectionStore.getInstance().getLocation().longitude, latLng == null ? null : "" + SelectionStore.getInstance().getLocation().latitude, 0, Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AutoHospitalObserver());
    }


    /**
     * Degrees to radians, so 180 becomes pi.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 计算两点之间距离
     *
     * @return 距离（km）
     */
    public static double distanceOfTwoPoints(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula on a sphere with radius EARTH_RADIUS_KM; a is the latitude difference
        // and b the longitude difference, both in radians.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);

        // s is the central angle in radians: 2·asin(sqrt(sin²(a/2) + cos lat1·cos
        // lat2·sin²(b/2))).
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        // Multiplying by the radius gives kilometres, and rounding s·10000 keeps four decimals;
        // points one degree of latitude apart give 111.3195 km.
        s = Math.round(s * EARTH_RADIUS_KM * 10000) / 10000.0;
        Log.e("距离", s + "");
        return s;
    }


    /**
     * 获取附近的医院列表
     */
    private void loadNearbyHospitalsForList() {
        LatLng latLng = SelectionStore.getInstance().getLocation();
        // Same request as loadNearbyHospitals, but the reply goes to AutoHospitalListObserver.
        ApiClient.getInstance().getApiService().getHospitalList("", null, null, latLng == null ? null : "" + SelectionStore.getInstance().getLocation().longitude, latLng == null ? null : "" + SelectionStore.getInstance().getLocation().latitude, 0, Integer.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AutoHospitalListObserver());
    }


    /**
     * 登陆到环信IM服务器，包括聊天呼叫等。
     */
    private int imLoginRetryCount;

    /**
     * The lock covers only the start of the sequence; retries run later from IM callbacks, which
     * share imLoginRetryCount.
     */
    private synchronized void loginIm() {
        ensureImLogin();
    }

    /**
     * 登录环信IM服务器，失败时重试
     */
    private void login() {
        // The IM password comes from the im_key preference and the user name is the uid; without a
        // key the user is told to log in again and nothing is sent.
        String imKey = (String) PreferenceStore.getPreferences(context).get("im_key", "");

        if (TextUtils.isEmpty(imKey)) {
            DisplayUtils.showLastToast(context, "环信登录失败，请重新登录！");
            return;
        }
        EMClient.getInstance().login(String.valueOf(uid), imKey, new EMCallBack() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess() {
                try {
                    // Waits 500 ms on the callback thread, then checks the client: if it still
                    // reports not logged in and the activity is alive, login runs again.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //界面已销毁时不再重试登录。
                if (!EMClient.getInstance().isLoggedInBefore()) {
                    if (!isDestroyed()) {
                        Logger.e("第二次登录！>>>" + EMClient.getInstance().isLoggedInBefore());
                        login();
                    }
                } else {
                    // On a confirmed login all conversations are loaded, the push nickname is
                    // updated and the offline message request starts.
                    EMClient.getInstance().chatManager().loadAllConversations();
                    //更新名字
                    EMClient.getInstance().pushManager().updatePushNickname(UserSession.getInstance().getName2());
                    Logger.e("登录聊天服务器成功！");

                    loadMessageHistory();//拉取服务器聊天记录
                }

            }

            @Override
            public void onError(final int code, final String message) {

                Logger.e("登录聊天服务器失败！>>>" + imLoginRetryCount + "<>" + message);

                runOnUiThread(() -> {
                    dismissLoading();
                    // On the main thread, counts 0 to 4 retry at once, five retries in all; at
                    // count 5 a toast is shown and the counter goes back to 0 so a later call
                    // starts fresh.
                    if (imLoginRetryCount++ < 5) {
                        login();
                    } else {
                        Logger.e("IM服务网络错误，请稍后重试\n" + message + code);
                        DisplayUtils.showLastToast(context, "登录聊天服务器失败，请稍后重试");
                        imLoginRetryCount = 0;
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 环信已登录时先退出再登录，否则直接登录
     */
    private void ensureImLogin() {
        //发现环信已登录，先退出
        if (ImManager.getInstance().isLoggedIn()) {
            // An existing IM session is logged out first so the new login uses this uid; otherwise
            // login runs directly.
            logoutThenLogin();
        } else {
            login();
        }
    }

    private void logoutThenLogin() {
        //在这里尝试先注销
        ImManager.getInstance().logout2(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The login after a successful logout runs on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("退出聊天服务器成功！");
                        login();
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                Logger.e("退出聊天服务器失败！>>>" + imLoginRetryCount + "<>" + message + code);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Logout failures share the counter with login failures and retry the
                        // whole check; after five retries a dialog offers only exiting the app.
                        if (imLoginRetryCount++ < 5) {
                            ensureImLogin();
                        } else {
                            showMessageDialog("IM服务网络错误，请稍后重试\n" + message + code, new CommonDialog.EmptyDialogCallback() {
                                @Override
                                public void onOk() {
                                    super.onOk();
                                    ActivityStack.getInstance().exitApp();
                                }
                            });

                            imLoginRetryCount = 0;
                        }

                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 聊天监听器，收到消息时刷新未读数
     */
    private EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Only new messages matter here; postUnreadRefresh moves the refresh to the main
            // thread whatever thread the callback runs on.
            postUnreadRefresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private BroadcastReceiver broadcastReceiver;

    private LocalBroadcastManager localBroadcastManager;


    /**
     * 获取服务器上的离线消息
     */
    private void loadMessageHistory() {
        // Requests with arguments 0 and Integer.MAX_VALUE; onNext ignores the reply, so only the
        // TokenObserver's shared handling applies.
        ApiClient.getInstance().getApiService().getOfflineMessages(0, Integer.MAX_VALUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver<ResponseDataBaseBean>() {
                    @Override
                    public void onNext(ResponseDataBaseBean response) {
                    }


                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPause(this);

    }


    private void onPageReady() {

    }

    private void releaseResources() {
    }

    /**
     * 切换账号后清掉上一个身份的页面，让setupFragments按新身份重建底栏的页面
     */
    private void onUserChanged() {
        // Clearing the selection means initListener's later check of home fires the listener
        // again.
        if (patientTabGroup != null) {
            // 底栏不再选中旧的tab，initListener选回首页
            patientTabGroup.clearCheck();
        }
        // Removes every fragment the manager holds, from any identity, and commits synchronously
        // so setupFragments can add new fragments right away.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        // The lists and cached fragments are dropped so setupFragments creates new ones, and both
        // tab indexes go back to 0.
        patientFragments = null;
        specialistFragments = null;
        doctorFragments = null;
        patientMessageFragment = null;
        specialistConsultFragment = null;
        specialistMeFragment = null;
        currentTab = 0;
        previousTab = 0;
    }

    /**
     * Handles the single hospital asked for by onMessageEvent(City) and offers it in a dialog only
     * when it lies within 100 km of the queried location.
     */
    class NearestHospitalObserver extends BaseActivity.TokenObserver
    {

        final LatLng location;
        final MainActivity mainActivity;

        NearestHospitalObserver(LatLng latlng)
        {
            super();
            this.mainActivity = MainActivity.this;
            this.location = latlng;
        }

        @Override
        public void onNext(Object obj)
        {
            handleNearestHospital((HospitalBean)obj);
        }
        public void handleNearestHospital(HospitalBean data)
        {
            // A null body or an empty info list is ignored.
            if (data == null || data.getInfo().isEmpty())
            {
                return;
            }
            // Only the first entry is used.
            HospitalBean.InfoEntity entity = data.getInfo().get(0);
            if (entity == null)
            {
                return;
            }

            // 距离当前位置100公里以内才提示
            LatLng hospitalloc = new LatLng(entity.getLat(), entity.getLng());
            // calculateLineDistance returns metres, so 100000F is 100 km: a hospital 80 km away is
            // offered, one 120 km away is not.
            if (AMapUtils.calculateLineDistance(location, hospitalloc) < 100000F)
            {
                (new CommonDialog(mainActivity)).showHospital(entity, false, true, new NearestHospitalCallback(this, entity));
                // Set when the dialog is shown, so onMessageEvent(City) returns early from then on
                // whatever the user picks.
                UserSession.getInstance().setAutoLogin(true);
            }
        }
    }

    /**
     * Only confirm acts: the hospital is saved as Gson JSON under the key change() reads and
     * change() rebuilds the home; the other callbacks do nothing.
     */
    class NearestHospitalCallback implements com.zalratec.mtyl.common.uitls.CommonDialog.DialogCallback
    {




        final HospitalBean.InfoEntity entity;
        final NearestHospitalObserver parent;
        NearestHospitalCallback(NearestHospitalObserver observer, HospitalBean.InfoEntity hospital){
            parent = observer;
            entity = hospital;
        }

        @Override
        public void onConfirm()
        {
            String json = (new Gson()).toJson(entity);
            PreferenceStore.getPreferences(parent.mainActivity.context).putString("hospital_payment_select_auto", json);
            parent.mainActivity.change();
        }

        @Override
        public void onOk()
        {
        }

        @Override
        public void onDismiss()
        {
        }

        @Override
        public void onCancel()
        {
        }
    }

    /**
     * Logs a fixed message for each reply it gets.
     */
    class LoginPortObserver extends BaseActivity.TokenObserver
    {


        final MainActivity mainActivity;

        LoginPortObserver()
        {
            super();
            this.mainActivity = MainActivity.this;
        }

        @Override
        public void onNext(Object obj)
        {
            handleLoginPortSet((ResponseBaseBean)obj);
        }

        public void handleLoginPortSet(ResponseBaseBean data)
        {
            Logger.e("\u767B\u5F55\u7AEF\u53E3\u8BBE\u7F6E\u6210\u529F");
        }
    }

    /**
     * Ends each doctor poll tick: a 200 reply with a non-empty commodity list opens
     * OrderPromptActivity from the application context with the store's hospital and merchant ids
     * and type 3.
     */
    class DoctorOrderPromptObserver extends BaseActivity.ResponseObserver
    {


        final MainActivity mainActivity;
        final StoreInfoBean[] storeArr;

        DoctorOrderPromptObserver(StoreInfoBean astoreinfobean[])
        {
            super();
            this.mainActivity = MainActivity.this;
            this.storeArr = astoreinfobean;
        }

        @Override
        public void onNext(Object obj)
        {
            handleResult((ResponseDataBaseBean)obj);
        }

        @Override
        public void handleResult(ResponseDataBaseBean data)
        {
            super.handleResult(data);
            // The info is cast to a list, so a 200 reply must carry one.
            if (data.getResult() == 200 && !((ArrayList)data.getInfo()).isEmpty())
            {
                Intent intent = new Intent(mainActivity.getApplicationContext(), OrderPromptActivity.class);
                intent.setFlags(0x10000000);
                intent.putExtra("hospital_id", storeArr[0].getHospital_id());
                intent.putExtra("merchant_id", storeArr[0].getId());
                intent.putExtra("type", 3);
                mainActivity.getApplicationContext().startActivity(intent);
            }
        }
    }

    /**
     * Same prompt for the specialist poll, with type 4 and the store held in the specialist array.
     */
    class SpecialistOrderPromptObserver extends BaseActivity.ResponseObserver
    {


        final MainActivity mainActivity;
        final StoreInfoBean[] storeArr;

        SpecialistOrderPromptObserver(StoreInfoBean astoreinfobean[])
        {
            super();
            this.mainActivity = MainActivity.this;
            this.storeArr = astoreinfobean;
        }

        @Override
        public void onNext(Object obj)
        {
            handleResult((ResponseDataBaseBean)obj);
        }

        @Override
        public void handleResult(ResponseDataBaseBean data)
        {
            super.handleResult(data);
            if (data.getResult() == 200 && !((ArrayList)data.getInfo()).isEmpty())
            {
                Intent intent = new Intent(mainActivity.getApplicationContext(), OrderPromptActivity.class);
                intent.setFlags(0x10000000);
                intent.putExtra("hospital_id", storeArr[0].getHospital_id());
                intent.putExtra("merchant_id", storeArr[0].getId());
                intent.putExtra("type", 4);
                mainActivity.getApplicationContext().startActivity(intent);
            }
        }
    }

    /**
     * Handles the reservation list requested in loadUserStatus on every patient resume.
     */
    class ReservationRecordsObserver extends BaseActivity.TokenObserver
    {

        final MainActivity mainActivity;

        ReservationRecordsObserver()
        {
            super();
            this.mainActivity = MainActivity.this;
        }

        @Override
        public void onNext(Object obj)
        {
            handleReservationRecords((ResponseDataBaseBean<ArrayList<ReservationRecordBean.InfoEntity>>) obj);
        }

        public void handleReservationRecords(ResponseDataBaseBean<ArrayList<ReservationRecordBean.InfoEntity>> res)
        {
            // Non-200 replies change nothing; a non-empty list shows the prompt dialog on the
            // first load, with the icon hidden, and only the icon on later loads, while an empty
            // list hides the icon.
            if(res.getResult() == 200){
                mainActivity.reservationRecords = res.getInfo();

                if(!mainActivity.reservationRecords.isEmpty()){
                    // 首次获取到预约记录时弹窗提示
                    if(!mainActivity.hasReservationFlag){
                        mainActivity.hasReservationFlag = true;
                        mainActivity.showTakeNumber(false);
                        new CommonDialog(mainActivity.context).showTakeNumber(false, true, new ReservationPromptCallback(this));
                    }else{
                        mainActivity.showTakeNumber(true);
                    }
                }else{
                    mainActivity.showTakeNumber(false);
                }
            }
        }
    }

    /**
     * Confirm acts like tapping the icon; cancelling or dismissing the dialog brings the icon
     * back.
     */
    class ReservationPromptCallback implements CommonDialog.DialogCallback {

        final ReservationRecordsObserver parent;

        ReservationPromptCallback(ReservationRecordsObserver observer) {
            parent = observer;
        }

        // 多条预约记录进入列表，只有一条时直接进入详情
        @Override
        public void onConfirm() {
            if (parent.mainActivity.reservationRecords.size() > 1) {
                parent.mainActivity.startActivity(new Intent(parent.mainActivity.context, ReservationRecordActivity.class));
                parent.mainActivity.showTakeNumber(false);
            } else {
                ReservationOrderDetailActivity.startActivity(parent.mainActivity.context, parent.mainActivity.reservationRecords.get(0), false);
            }
        }

        @Override
        public void onCancel() {
            parent.mainActivity.showTakeNumber(true);
        }

        @Override
        public void onDismiss() {
            parent.mainActivity.showTakeNumber(true);
        }

        @Override
        public void onOk() {
        }
    }

    /**
     * Saves a contact's profile into ChatDataStore and reloads the contacts list when tab 1 is
     * current.
     */
    class UserInfoObserver extends BaseActivity.TokenObserver
    {


        final MainActivity mainActivity;

        UserInfoObserver()
        {
            super();
            this.mainActivity = MainActivity.this;
        }

        @Override
        public void onNext(Object obj)
        {
            saveUserInfo((UserInfoBean)obj);
        }

        public void saveUserInfo(UserInfoBean data)
        {
            ChatDataStore.saveUserInfo(data);
            if(mainActivity.currentTab == 1) {
                mainActivity.specialistContactsFragment.refresh();
            }
        }
    }

    /**
     * After the offline request, any reply sets the local user type to 0, tells other screens and
     * starts the IM logout handled by ImLogoutCallback.
     */
    class OfflineStateObserver extends BaseActivity.TokenObserver
    {


        final MainActivity mainActivity;

        OfflineStateObserver()
        {
            super();
            this.mainActivity = MainActivity.this;
        }

        @Override
        public void onNext(Object obj)
        {
            handleOnlineState((ResponseBaseBean)obj);
        }

        public void handleOnlineState(ResponseBaseBean data)
        {
            UserSession.getInstance().setUserType(0);
            EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
            ImManager.getInstance().logout2(true, new ImLogoutCallback(this));
        }
    }

    /**
     * onError moves to the main thread only to dismiss loading; onSuccess resets the session and
     * clears the API token.
     */
    class ImLogoutCallback implements EMCallBack
    {


        final OfflineStateObserver parent;

        ImLogoutCallback(OfflineStateObserver observer)
        {
            parent = observer;
        }

        @Override
        public void onError(int i, String s)
        {
            parent.mainActivity.runOnUiThread(new Runnable() {

                @Override
                public void run()
                {
                    hideLoading();
                }
            });
        }

        private void hideLoading()
        {
            parent.mainActivity.dismissLoading();
        }

        @Override
        public void onProgress(int i, String s)
        {
        }

        @Override
        public void onSuccess()
        {
            UserSession.getInstance().reset(parent.mainActivity.context);
            ApiClient.getInstance().clearToken();
        }
    }

    /**
     * Walks every hospital of a 200 reply and stores the one with the given id under
     * hospital_payment_select_auto2; with several matches the last one wins, and none leaves the
     * key untouched.
     */
    class AutoHospitalListObserver extends BaseActivity.TokenObserver
    {


        final MainActivity mainActivity;

        AutoHospitalListObserver()
        {
            super();
            this.mainActivity = MainActivity.this;
        }

        @Override
        public void onNext(Object obj)
        {
            saveAutoHospitalList((HospitalBean)obj );
        }

        public void saveAutoHospitalList(HospitalBean data)
        {
            super.onNext(data);
            if (data.getResult() == 200)
            {
                Iterator iterator = data.getInfo().iterator();

                // The loop ends only when the iterator has no more entries.
                do
                {
                    if (!iterator.hasNext())
                    {
                        return;
                    }
                    HospitalBean.InfoEntity entity = (HospitalBean.InfoEntity)iterator.next();
                    if (entity.getHospital_id().equals("42920314-2"))
                    {
                        // Built by hand: id X, imgurl U, name N, lng 1.5 and lat 2.5 give
                        // {"hospital_id":"X","imgurl":"U","name":"N","lng":1.5,"lat":2.5}.
                        String json = (new StringBuilder("{\"hospital_id\":\"")).append(entity.getHospital_id()).append("\",\"").append("imgurl").append("\":\"").append(entity.getImgurl()).append("\",").append("\"name\":").append("\"").append(entity.getName()).append("\",\"lng\":").append(entity.getLng()).append(",\"lat\":").append(entity.getLat()).append("}").toString();
                        PreferenceStore.getPreferences(mainActivity.context).putString("hospital_payment_select_auto2", json);
                    }
                } while (true);
            }
        }
    }

    /**
     * On a 200 reply, offers the first hospital in a dialog; AutoHospitalCallback saves it on
     * confirm.
     */
    class AutoHospitalObserver extends BaseActivity.TokenObserver
    {


        final MainActivity mainActivity;

        AutoHospitalObserver()
        {
            super();
            this.mainActivity = MainActivity.this;
        }

        @Override
        public void onNext(Object obj)
        {
            handleAutoHospital((HospitalBean)obj);       }

        public void handleAutoHospital(HospitalBean data)
        {
            super.onNext(data);
            if (data.getResult() == 200)
            {
                HospitalBean.InfoEntity entity = data.getInfo().get(0);
                (new CommonDialog(mainActivity)).showHospital(entity, false, true, new AutoHospitalCallback(this, entity));
            }
        }
    }

    /**
     * Only confirm acts, saving the hospital and calling change(); cancel, dismiss and OK do
     * nothing.
     */
    class AutoHospitalCallback
      implements CommonDialog.DialogCallback
    {


        final HospitalBean.InfoEntity entity;
        final AutoHospitalObserver parent;

        AutoHospitalCallback(AutoHospitalObserver observer, HospitalBean.InfoEntity hospital)
        {
            parent = observer;
            entity = hospital;
        }

        public void onCancel()
        {
        }

        public void onConfirm()
        {
            // Serialized with Gson, in the same format that NearestHospitalCallback writes.
            String json = (new Gson()).toJson(entity);
            PreferenceStore.getPreferences(parent.mainActivity.context).putString("hospital_payment_select_auto", json);
            parent.mainActivity.change();
        }

        public void onDismiss()
        {
        }

        public void onOk()
        {
        }
    }

    /**
     * Used when the countdown ends: any reply sets the local user type to 1 and posts the new
     * state.
     */
    class OnlineStateObserver extends BaseActivity.TokenObserver
    {


        final MainActivity mainActivity;

        OnlineStateObserver()
        {
            super();
            this.mainActivity = MainActivity.this;
        }

        @Override
        public void onNext(Object obj)
        {
            handleOnlineStateOn((ResponseBaseBean)obj);
        }

        public void handleOnlineStateOn(ResponseBaseBean data)
        {
            UserSession.getInstance().setUserType(1);
            EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
        }
    }

    /**
     * Deletes old chat messages and local consultations by comparing them with the login time,
     * sparing the admin conversation and those whose id appears in the reply's hospital IM list.
     */
    class OldMessageCleanupObserver extends BaseActivity.ResponseObserver
    {


        final MainActivity mainActivity;

        OldMessageCleanupObserver()
        {
            super();
            this.mainActivity = MainActivity.this;
        }

        @Override
        public void onNext(Object obj)
        {
            handleResult((ResponseDataBaseBean)obj);
        }

        // 清理登录时间一天以前的非医院会话消息及咨询记录
        @Override
        public void handleResult(ResponseDataBaseBean data)
        {
            super.handleResult(data);
            // The spared ids come only from a 200 reply; otherwise the list stays empty and only
            // admin is spared.
            List imidList = new ArrayList();
            if (data.getResult() == 200)
            {
                java.util.Iterator iterator = ((ArrayList)data.getInfo()).iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    HospitalIMInfoBean info = (HospitalIMInfoBean)iterator.next();
                    if (!TextUtils.isEmpty(info.getImid()))
                    {
                        imidList.add(info.getImid());
                    }
                } while (true);
            }
            Map map = EMClient.getInstance().chatManager().getAllConversations();
            Logger.e((new StringBuilder("\u4F1A\u8BDD\u957F\u5EA6\u662F >>> ")).append(map.values().size()).toString());
            List messagesList = new ArrayList();
            // The conversation map is locked while it is walked.
            synchronized (map)
            {
                java.util.Iterator conversationIterator = map.values().iterator();
                do
                {
                    if (!conversationIterator.hasNext())
                    {
                        break;
                    }
                    EMConversation chat = (EMConversation)conversationIterator.next();
                    // Spared conversations and conversations with no messages in memory are
                    // skipped.
                    if ("admin".equals(chat.conversationId()) || imidList.contains(chat.conversationId()))
                    {
                        continue;
                    }

                    if(chat.getAllMessages().size() == 0){
                        continue;
                    }

                    // Collects the messages in memory, then pages older ones from the database 20
                    // at a time using the first message id in msgs; each page replaces msgs and is
                    // appended to messagesList, and a page shorter than 20 ends the loop.
                    messagesList.addAll(chat.getAllMessages());
                    List msgs = new ArrayList(messagesList);



                    while (true)
                    {
                        try
                        {
                            List ms = chat.loadMoreMsgFromDB(((EMMessage)msgs.get(0)).getMsgId(), 20);
                            msgs.clear();
                            msgs.addAll(ms);
                            messagesList.addAll(ms);
                            if(ms.size() < 20){
                                break;
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                } while (true);
            }
            Logger.e((new StringBuilder("\u4FE1\u606F\u6570\u603B >>> ")).append(messagesList.size()).toString());
            // If the login time is missing or cannot be parsed, logintime stays 0; with positive
            // message times, logintime minus time is then negative and nothing is deleted.
            long logintime = 0L;
            try
            {
                logintime = DateUtils2.parseToMillis(UserSession.getInstance().getLoginInfo().getInfo().getLoginTime(), "yyyy-MM-dd HH:mm:ss");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            java.util.Iterator messageIterator = messagesList.iterator();
            do
            {
                if (!messageIterator.hasNext())
                {
                    break;
                }
                EMMessage msg = (EMMessage)messageIterator.next();
                // ONE_DAY_MILLIS is 86,400,000 ms, which is one day. For example, a message sent 25
                // hours before login is removed.
                if (!"admin".equals(msg.getFrom()) && !imidList.contains(msg.getFrom()) && logintime - msg.getMsgTime() > AppConstants.ONE_DAY_MILLIS)
                {
                    // For a message this user sent, the conversation is keyed by the receiver; for
                    // any other, by the sender.
                    String chatId = (new StringBuilder()).append(UserSession.getInstance().getUid()).toString();
                    if (!chatId.equals(msg.getFrom()))
                    {
                        chatId = msg.getFrom();
                    } else
                    {
                        chatId = msg.getTo();
                    }
                    EMClient.getInstance().chatManager().getConversation(chatId).removeMessage(msg.getMsgId());
                }
            } while (true);
            // Local consultations whose time is more than one day before login are deleted by key.
            ConsultationDao dao = MyApplication.getInstance().getDaoSession().getConsultationDao();
            Query query = dao.queryBuilder().build();
            if (query.list() != null && query.list().size() != 0)
            {
                int i = 0;
                do
                {
                    if (i >= query.list().size())
                    {
                        break;
                    }
                    Consultation consultation = (Consultation)query.list().get(i);
                    if (logintime - consultation.getTime() > AppConstants.ONE_DAY_MILLIS)
                    {
                        dao.deleteByKey(consultation.getId());
                    }
                    i++;
                } while (true);
            }
            // Badges and conversation lists are refreshed once the cleanup is done.
            mainActivity.postUnreadRefresh();
        }
    }

    /**
     * On 200 with info, the profile goes into UserSession and onto EventBus and the login record's
     * doctor entry is stored as a chat user; a non-200 reply shows the server error.
     */
    class DoctorInfoObserver extends BaseActivity.TokenObserver
    {


        final MainActivity mainActivity;

        DoctorInfoObserver()
        {
            super();
            this.mainActivity = MainActivity.this;
        }

        @Override
        public void onNext(Object obj)
        {
            handleDoctorInfo((DoctorInfoBean)obj);
        }

        public void handleDoctorInfo(DoctorInfoBean data)
        {
            if (200 == data.getResult())
            {
                if (data.getInfo() != null)
                {
                    UserSession.getInstance().updateDoctorInfo(data);
                    EventBus.getDefault().post(data);
                    LoginSuccessBean bean = UserSession.getInstance().getLoginInfo();
                    if (bean != null)
                    {
                        // The chat user is built from the stored login record, not from the reply
                        // just received.
                        LoginSuccessBean.InfoEntity.UserEntity.DoctorInfoEntity doctorInfo = bean.getInfo().getUser().getDoctor_info();
                        ChatDataStore.upsertUser(new DoctorEntity(null, Integer.valueOf(doctorInfo.getUid()), doctorInfo.getName(), doctorInfo.getHeadimage()));
                    } else
                    {
                        // A missing login record only produces a toast.
                        DisplayUtils.showLastToast(mainActivity.context, "loginSuccessBean\u4E3A\u7A7A");
                    }
                }
            } else
            {
                mainActivity.showErrorDialog(data.getError(), false);
            }
        }
    }

    /**
     * For any reply, copies the status that was sent into the local user type and posts it.
     */
    class StatusUpdateObserver extends BaseActivity.TokenObserver
    {


        final MainActivity mainActivity;
        final UpdateOnlineStateBean updateBean;

        StatusUpdateObserver(UpdateOnlineStateBean updateonlinestatebean)
        {
            super();
            this.mainActivity = MainActivity.this;
            this.updateBean = updateonlinestatebean;
        }

        @Override
        public void onNext(Object obj)
        {
            handleStatusUpdate((ResponseBaseBean)obj);
        }

        public void handleStatusUpdate(ResponseBaseBean data)
        {
            UserSession.getInstance().setUserType(updateBean.getStatus());
            EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
        }
    }

    /**
     * Same as OnlineStateObserver: any reply sets user type 1 and posts it.
     */
    class OnlineStateOnObserver extends BaseActivity.TokenObserver
    {


        final MainActivity mainActivity;

        OnlineStateOnObserver()
        {
            super();
            this.mainActivity = MainActivity.this;
        }

        @Override
        public void onNext(Object obj)
        {
            handleOnlineStateOn((ResponseBaseBean)obj);
        }

        public void handleOnlineStateOn(ResponseBaseBean data)
        {
            UserSession.getInstance().setUserType(1);
            EventBus.getDefault().post(new UpdateOnlineStateBean(UserSession.getInstance().getSex2(), UserSession.getInstance().getUserType()));
        }
    }

    /**
     * Used by checkConsultationPopup: a 200 reply whose info has status 1 posts the remaining
     * time, and anything else posts 0, which closes the popup.
     */
    class LastConsultObserver extends BaseActivity.TokenObserver
    {


        final MainActivity mainActivity;

        LastConsultObserver()
        {
            super();
            this.mainActivity = MainActivity.this;
        }

        @Override
        public void onNext(Object obj)
        {
            handleLastConsult((LastConsultInfoBean)obj);
        }

        public void handleLastConsult(LastConsultInfoBean data)
        {
            LastConsultInfoBean.InfoEntity info = data.getInfo();
            if (data.getResult() == 200 && info != null && info.getStatus() == 1)
            {
                EventBus.getDefault().post(new ConsultingBean(info.getTimedif()));
            } else
            {
                EventBus.getDefault().post(new ConsultingBean(0L));
            }
        }
    }
}
