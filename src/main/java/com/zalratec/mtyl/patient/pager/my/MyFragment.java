/*
 * Builds the "my" tab: a profile header with avatar, nickname, VIP badge and points, plus entry
 * buttons that open other screens. createView picks the doctor or patient layout from the
 * session's doctor-login flag, initViews binds the views, and initData attaches the click
 * handlers. onResume either resets the header to a logged-out state or starts async requests for
 * user detail, VIP status and, for doctors, hospital stores. The UserSession singleton is the
 * shared state: requestUserInfo and loadVipStatus write to it, and the click handlers read it.
 * Settings is launched through the host activity with REQUEST_LOGOUT, and the fragment's
 * onActivityResult checks that same code.
 */
package com.zalratec.mtyl.patient.pager.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.DoctorApplyStatusBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.bean.UserDetailBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.account.ChangeRoleActivity;
import com.zalratec.mtyl.common.ui.auth.AuditDoctorInfoActivity;
import com.zalratec.mtyl.common.ui.auth.InfoAuthActivity;
import com.zalratec.mtyl.common.ui.auth.LoginDoctorOrSpecialistClientBeforeActivity;
import com.zalratec.mtyl.common.ui.setting.SettingActivity;
import com.zalratec.mtyl.common.uitls.ActivityStack;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity;
import com.zalratec.mtyl.patient.bean.UserVipStatusInfoBean;
import com.zalratec.mtyl.patient.pager.my.Collect.MyCollectActivity;
import com.zalratec.mtyl.patient.pager.my.order.ConsultHistoryActivity;
import com.zalratec.mtyl.patient.pager.my.patientmanage.PatientActivity;
import com.zalratec.mtyl.patient.pager.my.pendingpayment.HospitalPaymentQueryActivity;
import com.zalratec.mtyl.patient.pager.my.photograph.PhotographMedicalRecordActivity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationOrderDetailActivity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationRecordActivity;
import com.zalratec.mtyl.patient.pager.my.vip.VipActivity;
import com.zalratec.mtyl.patient.pager.my.vip.VipSelectActivity;
import com.zalratec.mtyl.mvvm.patient.bean.StoreInfoBean;
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.SupermarketManageActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseUiFragment {
    /**
     * Request code for the settings screen; onActivityResult matches on it to decide whether to
     * send the user back to login.
     */
    private static final int REQUEST_LOGOUT = 88;
    /**
     * Root view inflated in createView; every findViewById goes through it, so initViews and
     * initData only work after createView has run.
     */
    private View contentView;
    /**
     * nicknameView shows the nickname, a masked mobile number, or a login prompt when logged out;
     * the two points views are filled by loadVipStatus and hidden while a verified profile is
     * incomplete.
     */
    TextView nicknameView, integralView, serviceIntegralView;
    public ImageView avatarView;
    ImageView vipIconView;
    /**
     * Shown only when a verified user's profile is missing required fields, and then the hint and
     * points views are hidden instead.
     */
    TextView fillInfoView;
    TextView profileHintViewA, profileHintViewB;
    private LinearLayout vipLayout;//VIP 等级
    /**
     * Only wired to click handlers in the doctor layout; requestHospitalStores decides their
     * visibility from the store list and the session modules.
     */
    View supermarketManageView, canteenManageView;
    /**
     * Hidden at bind time; onResume shows it only when the session reports more than one role.
     */
    private View roleView;
    private ConstraintLayout roleApplyLayout;//角色申请
    /**
     * Cast from getActivity() in createView and used to start settings for a result, so the host
     * must be a MainActivity.
     */
    private MainActivity mainActivity;

    /**
     * Binds all fields from contentView; the nickname's click listener is set here, while the
     * other listeners are attached later in initData.
     */
    private void initViews() {
        roleApplyLayout = contentView.findViewById(R.id.tvRoleApply);
        avatarView = contentView.findViewById(R.id.ivMeAvatar);
        nicknameView = contentView.findViewById(R.id.tvNickName);
        nicknameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to one-key login; logged-in users open the details screen
                // with the is_exit extra set to true.
                if (!AppHelper.isLoggedIn()) {
                    startActivity(new Intent(context, OneKeyLoginActivity.class));
                } else {
                    Intent intent = new Intent(context, UserInfoDetailsActivity.class);
                    intent.putExtra("is_exit", true);
                    startActivity(intent);
                }
            }
        });
        vipIconView = contentView.findViewById(R.id.ivVip);
        profileHintViewA = contentView.findViewById(R.id.textView284);
        profileHintViewB = contentView.findViewById(R.id.textView285);
        integralView = contentView.findViewById(R.id.tvMyIntegral);
        serviceIntegralView = contentView.findViewById(R.id.tvServiceIntegral);
        fillInfoView = contentView.findViewById(R.id.tv_fillinfo);
        vipLayout = contentView.findViewById(R.id.allVip_MyPager);
        roleView = contentView.findViewById(R.id.tvRole);
        roleView.setVisibility(View.GONE);
        // findViewById returns null when the inflated layout lacks an ID, which is why
        // requestHospitalStores checks these views for null.
        supermarketManageView = contentView.findViewById(R.id.tvSupermarketManage);
        canteenManageView = contentView.findViewById(R.id.tvCanteenManage);
    }

    @Override
    protected View createView(Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        // The layout is chosen once per view creation, so a later change of the doctor-login flag
        // only takes effect when the view is created again.
        int layout = UserSession.getInstance().isDoctorLogin() ? R.layout.layout_my_2 : R.layout.layout_my;
        contentView = View.inflate(context, layout, null);
        initViews();
        return contentView;
    }

    @Override
    protected void requestRuntimePermissions() {
        if (AppHelper.isLoggedIn()) {
            refreshUserInfo();
        }
    }

    /**
     * 登录成功回调
     *
     * @param loginSuccessBean 登陆成功bean
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    private void onLoginSuccess(LoginSuccessBean loginSuccessBean) {
        refreshUserInfo();
    }

    /**
     * 医生，请求对应医院下商超的数据
     */
    private void requestHospitalStores() {
        if (!AppHelper.isLoggedIn()) return;
        // Skips the request when the user is not a doctor login or no hospital is selected, which
        // leaves both entries at their current visibility.
        if (UserSession.getInstance().isDoctorLogin() && UserSession.getInstance().getSelectedHospital() != null) {
            ApiClient.getInstance().getApiService().getHospitalStores(UserSession.getInstance().getSelectedHospital().getHospital_id(),
                    UserSession.getInstance().getUid()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onNext(Object o) {
                            ResponseDataBaseBean httpResult = (ResponseDataBaseBean) o;
                            handleResult(httpResult);
                        }

                        @Override
                        public void handleResult(ResponseDataBaseBean httpResult) {
                            super.handleResult(httpResult);
                            ArrayList<StoreInfoBean> mInfo = (ArrayList<StoreInfoBean>) httpResult.getInfo();
                            // The first store whose hospital id equals the selected hospital's id
                            // decides the result and ends the method; for example, with modules
                            // [1] only the supermarket entry is made visible, and the canteen
                            // entry keeps whatever visibility it had.
                            for (StoreInfoBean temp : mInfo) {
                                if (temp.getHospital_id().equals(UserSession.getInstance().getSelectedHospital().getHospital_id())) {
                                    if (UserSession.getInstance().getModules2().contains(1)) {
                                        if (supermarketManageView != null)
                                            supermarketManageView.setVisibility(View.VISIBLE);
                                    }
                                    if (UserSession.getInstance().getModules2().contains(2)) {
                                        if (supermarketManageView != null)
                                            canteenManageView.setVisibility(View.VISIBLE);
                                    }
                                    return;
                                }
                            }
                            // Reached only when no store matches the selected hospital, and then
                            // both entries are hidden.
                            if (supermarketManageView != null)
                                supermarketManageView.setVisibility(View.GONE);
                            if (canteenManageView != null)
                                canteenManageView.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    protected void initData() {
        // Avatar and fill-info taps both open the user details screen, or one-key login when
        // logged out.
        avatarView.setOnClickListener(this::onAvatarClick);
        fillInfoView.setOnClickListener(this::onNicknameClick);
        contentView.findViewById(R.id.tvYuYue).setOnClickListener(this::onReservationClick);
        contentView.findViewById(R.id.tvConsultHistory_MeMiddle).setOnClickListener(this::onConsultHistoryClick);
        contentView.findViewById(R.id.tvMyCollect).setOnClickListener(this::onCollectClick);
        contentView.findViewById(R.id.tvMySetting).setOnClickListener(this::onSettingClick);
        vipLayout.setOnClickListener(this::onVipClick);
        roleApplyLayout.setOnClickListener(this::onRoleApplyClick);
        // Starts the role chooser and then asks ActivityStack to finish all the activities it
        // tracks.
        roleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.isLoggedIn()) {
                    startActivity(new Intent(context, OneKeyLoginActivity.class));
                } else {
                    Intent intent = new Intent(context, ChangeRoleActivity.class);
                    startActivity(intent);
                    ActivityStack.getInstance().finishAllActivities();
                }

            }
        });
        contentView.findViewById(R.id.tvPhotographMedicalRecord).setOnClickListener(this::onPhotographClick);
        contentView.findViewById(R.id.tvInvitationFriend).setOnClickListener(this::onInviteFriendClick);
        contentView.findViewById(R.id.tvPatientManage).setOnClickListener(this::onPatientManageClick);
        // Uses the same flag as createView, so each branch only looks up IDs from the layout that
        // was actually inflated.
        if (UserSession.getInstance().isDoctorLogin()) {
            supermarketManageView.setOnClickListener(this::onSupermarketClick);
            canteenManageView.setOnClickListener(this::onCanteenClick);
        } else {
            contentView.findViewById(R.id.tvMenZhenJiaoFei).setOnClickListener(this::onOutpatientPaymentClick);
            contentView.findViewById(R.id.tvZhuYuanJiaoFei).setOnClickListener(this::onInpatientPaymentClick);
            contentView.findViewById(R.id.tvPaiDuiJiaoHao).setOnClickListener(this::onQueueClick);
        }
    }

    /**
     * Same behaviour as the nickname tap: login when logged out, otherwise details with is_exit
     * set to true.
     */
    private void onAvatarClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            Intent intent = new Intent(context, UserInfoDetailsActivity.class);
            intent.putExtra("is_exit", true);
            startActivity(intent);
        }
    }

    private void onNicknameClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            Intent intent = new Intent(context, UserInfoDetailsActivity.class);
            intent.putExtra("is_exit", true);
            startActivity(intent);
        }
    }

    /**
     * Every entry handler below follows the same guard: logged-out users are sent to one-key login
     * instead of the target screen.
     */
    private void onReservationClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            startActivity(new Intent(context, ReservationRecordActivity.class));
        }
    }

    private void onConsultHistoryClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            startActivity(new Intent(context, ConsultHistoryActivity.class));
        }
    }

    private void onCollectClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            startActivity(new Intent(context, MyCollectActivity.class));
        }
    }

    private void onSettingClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // Launched through the host activity with REQUEST_LOGOUT so the result can be matched
            // to the logout path.
            mainActivity.startActivityForResult(new Intent(context, SettingActivity.class), REQUEST_LOGOUT);
        }
    }

    private void onVipClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // Reads the member level that loadVipStatus cached in the session: any nonzero level
            // opens the VIP page, and level 0 opens plan selection.
            if (UserSession.getInstance().getMemberLevel() != 0) {
                startActivity(new Intent(context, VipActivity.class));
            } else {
                startActivity(new Intent(context, VipSelectActivity.class));
            }
        }
    }

    private void onRoleApplyClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // Passes the session's sex2 value on as the role type for whichever screen the apply
            // status leads to.
            checkDoctorApplyStatus(UserSession.getInstance().getSex2());
        }
    }

    private void onPhotographClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            startActivity(new Intent(context, PhotographMedicalRecordActivity.class));
        }
    }

    private void onInviteFriendClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            startActivity(new Intent(context, InvitationFriendActivity.class));
        }
    }

    private void onPatientManageClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            startActivity(new Intent(context, PatientActivity.class));
        }
    }

    private void onSupermarketClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // Fetches the store list on every tap, because the destination needs a store id and
            // hospital id from the response.
            ApiClient.getInstance().getApiService().getHospitalStores(UserSession.getInstance().getSelectedHospital().getHospital_id(),
                    UserSession.getInstance().getUid()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onNext(Object o) {
                            ResponseDataBaseBean httpResult = (ResponseDataBaseBean) o;
                            handleResult(httpResult);
                        }

                        @Override
                        public void handleResult(ResponseDataBaseBean httpResult) {
                            super.handleResult(httpResult);
                            ArrayList<StoreInfoBean> mInfo = (ArrayList<StoreInfoBean>) httpResult.getInfo();
                            // An empty list returns silently, with no toast.
                            if (mInfo.isEmpty()) {
                                return;
                            }
                            // The first store with type 1 opens the manage screen in mode 1; a
                            // non-empty list with no type-1 store shows the data_error toast;
                            // store hospital ids are not compared here.
                            for (StoreInfoBean temp : mInfo) {
                                if (temp.getType() == 1) {
                                    SupermarketManageActivity.Companion.start(context, temp.getId(), temp.getHospital_id(), 1);
                                    return;
                                }
                            }
                            DisplayUtils.showCenteredShortToast(context, R.string.data_error);
                        }
                    });
        }
    }

    private void onCanteenClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // Mirrors onSupermarketClick, but looks for type 2 and opens the manage screen in mode
            // 2.
            ApiClient.getInstance().getApiService().getHospitalStores(UserSession.getInstance().getSelectedHospital().getHospital_id(),
                    UserSession.getInstance().getUid()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver() {
                        @Override
                        public void onNext(Object o) {
                            ResponseDataBaseBean httpResult = (ResponseDataBaseBean) o;
                            handleResult(httpResult);
                        }

                        @Override
                        public void handleResult(ResponseDataBaseBean httpResult) {
                            super.handleResult(httpResult);
                            ArrayList<StoreInfoBean> mInfo = (ArrayList<StoreInfoBean>) httpResult.getInfo();
                            if (mInfo.isEmpty()) {
                                return;
                            }
                            for (StoreInfoBean temp : mInfo) {
                                if (temp.getType() == 2) {
                                    SupermarketManageActivity.Companion.start(context, temp.getId(), temp.getHospital_id(), 2);
                                    return;
                                }
                            }
                            DisplayUtils.showCenteredShortToast(context, R.string.data_error);
                        }
                    });
        }
    }

    private void onOutpatientPaymentClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // The payment query screen receives 0 from this outpatient entry and 1 from the
            // inpatient entry below.
            HospitalPaymentQueryActivity.Companion.start(context, 0);
        }
    }

    private void onInpatientPaymentClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            HospitalPaymentQueryActivity.Companion.start(context, 1);
        }
    }

    private void onQueueClick(View view) {
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // Opens the reservation order detail screen through its queue entry point.
            ReservationOrderDetailActivity.startActivityFromLineup(context);
        }
    }

    /**
     * 查询身份申请状态，并按状态跳转到对应页面
     *
     * @param sex2 传给后续页面的角色类型
     */
    private void checkDoctorApplyStatus(int sex2) {
        ApiClient.getInstance().getApiService().getDoctorApplyStatus(UserSession.getInstance().getUid()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogObserver() {
            @Override
            public void onNext(Object o) {
                ResponseDataBaseBean<DoctorApplyStatusBean> httpResult = (ResponseDataBaseBean<DoctorApplyStatusBean>) o;
                handleDoctorApplyStatus(httpResult);
            }

            public void handleDoctorApplyStatus(ResponseDataBaseBean<DoctorApplyStatusBean> httpResult) {
                // Runs the base observer's onNext before branching on the response.
                super.onNext(httpResult);
                if (httpResult.getResult() == 200) {
                    if (httpResult.getInfo().getAction() == 1) {
                        switch (httpResult.getInfo().getApply_status()) {
                            case 0:
                                LoginDoctorOrSpecialistClientBeforeActivity.Companion.start(context, sex2);
                                break;
                            case 1:
                            case 2:
                            case 4:
                                AuditDoctorInfoActivity.startActivity(context, sex2);
                                break;
                            case 3:
                                InfoAuthActivity.Companion.start(context, true, sex2);
                                break;
                            default:
                                break;
                        }
                    } else {
                        AuditDoctorInfoActivity.startActivity(context, sex2);
                    }
                } else {
                    DisplayUtils.showLastToast(context, httpResult.getError());
                }
            }
        });
    }

    /**
     * Public entry point used by onResume, the login event and requestRuntimePermissions; it only
     * delegates to requestUserInfo.
     */
    public void refreshUserInfo() {
        requestUserInfo();
    }

    /**
     * 更新用户新数据
     */
    private void requestUserInfo() {
        // The stored token defaults to an empty string; an empty token shows a toast and sends no
        // request.
        String token = (String) PreferenceStore.getPreferences(context).get("token", "");
        if (TextUtils.isEmpty(token)) {
            DisplayUtils.showLastToast(context, "token为空,请退出重新登录！");
            return;
        }
        // The uid is turned into a string by concatenation for the detail request.
        ApiClient.getInstance().getApiService().getUserDetail(UserSession.getInstance().getUid() + "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver() {
                    @Override
                    public void onNext(Object o) {
                        LoginSuccessBean httpResult = (LoginSuccessBean) o;
                        handleLoginResult(httpResult);
                    }

                    public void handleLoginResult(LoginSuccessBean httpResult) {
                        super.onNext(httpResult);
                        // On 200 the session is updated three ways: loadUserInfo with the info
                        // entity, setLoginInfo with the whole response, and setRoles only when the
                        // role list is non-null.
                        if (httpResult.getResult() == 200) {
                            List<Integer> roles = httpResult.getInfo().getUser().getRoles();
                            // 获取用户信息，保存用户信息的状态
                            LoginSuccessBean.InfoEntity info = httpResult.getInfo();
                            UserSession.getInstance().loadUserInfo(info);
                            if (httpResult != null) {
                                UserSession.getInstance().setLoginInfo(httpResult);
                            }
                            if (roles != null) {
                                UserSession.getInstance().setRoles(roles);
                            }
                            LoginSuccessBean.InfoEntity.UserEntity userInfo = info.getUser();
                            UserDetailBean detailBean = info.getDetail();
                            // Only verified users are checked; if any one of ID card, name,
                            // company, profession or home address is empty, the fill-info prompt
                            // replaces the hints and points. For example, a verified user with
                            // only the home address empty sees the prompt, while an unverified
                            // user always sees the points.
                            if (UserSession.getInstance().isVerified() && (TextUtils.isEmpty(userInfo.getIdcard())
                                    || TextUtils.isEmpty(userInfo.getName())
                                    || TextUtils.isEmpty(detailBean.getPatient_company())
                                    || TextUtils.isEmpty(detailBean.getPatient_profession())
                                    || TextUtils.isEmpty(detailBean.getHomeaddress()))) {
                                fillInfoView.setVisibility(View.VISIBLE);
                                profileHintViewA.setVisibility(View.GONE);
                                profileHintViewB.setVisibility(View.GONE);
                                integralView.setVisibility(View.GONE);
                                serviceIntegralView.setVisibility(View.GONE);
                            } else {
                                fillInfoView.setVisibility(View.GONE);
                                profileHintViewA.setVisibility(View.VISIBLE);
                                profileHintViewB.setVisibility(View.VISIBLE);
                                integralView.setVisibility(View.VISIBLE);
                                serviceIntegralView.setVisibility(View.VISIBLE);
                            }
                            // Falls back to the masked mobile number when the nickname is empty.
                            if (TextUtils.isEmpty(httpResult.getInfo().getUser().getNickname())) {
                                nicknameView.setText(AppHelper.maskPhoneNumber(httpResult.getInfo().getUser().getMobile()));
                            } else {
                                nicknameView.setText(httpResult.getInfo().getUser().getNickname());
                            }
                            // The circular avatar loads with the default user drawable as its
                            // placeholder.
                            ImageLoader.loadCircleImageWithPlaceholder(context, avatarView,
                                    httpResult.getInfo().getUser().getHeadimage(), R.drawable.ic_transform_user);
                        } else {
                            // Any non-200 result leaves the header unchanged and only shows a
                            // toast.
                            DisplayUtils.showLastToast(context, "获取信息失败,请检查网络！(179011)");
                        }
                    }
                });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        MainActivity central = (MainActivity) activity;
        boolean isShowSwitch = isVisibleToUser;
        central.hideSwitch(!isShowSwitch);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!AppHelper.isLoggedIn()) {
            vipIconView.setVisibility(View.GONE);
            nicknameView.setText("点击登录");
            // Passing an empty URL leaves only the placeholder drawable showing.
            ImageLoader.loadCircleImageWithPlaceholder(context, avatarView, "", R.drawable.ic_transform_user);
            roleView.setVisibility(View.GONE);
            fillInfoView.setVisibility(View.GONE);
        } else {
            refreshUserInfo();
            // Both requests are async and independent, so their responses can update the views in
            // either order.
            loadVipStatus();
            if (UserSession.getInstance().isDoctorLogin()) {
                try {
                    // The role switch shows only with two or more roles; any exception thrown
                    // while reading the role list, such as size() on a null list, hides it.
                    if (UserSession.getInstance().getRoles2().size() <= 1) {
                        roleView.setVisibility(View.GONE);
                    } else {
                        roleView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    roleView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                // Only doctor logins query hospital stores; the patient branch differs only by
                // skipping this call.
                requestHospitalStores();
            } else {
                try {
                    if (UserSession.getInstance().getRoles2().size() <= 1) {
                        roleView.setVisibility(View.GONE);
                    } else {
                        roleView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    roleView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Doctors get the family badge and the VIP row hidden without any request; everyone else who
     * is logged in fetches their VIP status from the server.
     */
    private void loadVipStatus() {
        if (UserSession.getInstance().isDoctor()) { // 返回家人等级
            vipIconView.setVisibility(View.VISIBLE);
            vipIconView.setImageResource(R.drawable.ic_vip_family);
            vipLayout.setVisibility(View.GONE);
        } else {
            if (!AppHelper.isLoggedIn()) return;

            ApiClient.getInstance().getApiService().getVipStatus(UserSession.getInstance().getUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onNext(Object o) {
                            ResponseDataBaseBean httpResult = (ResponseDataBaseBean) o;
                            handleResult(httpResult);
                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void handleResult(ResponseDataBaseBean httpResult) {
                            super.handleResult(httpResult);
                            // Needs both result 200 and non-null info; otherwise the badge, cached
                            // level and points stay as they were.
                            if (200 == httpResult.getResult() && httpResult.getInfo() != null) {
                                int member_level = ((UserVipStatusInfoBean) httpResult.getInfo()).getMember_level();
                                // Cached so onVipClick can choose between the VIP page and plan
                                // selection.
                                UserSession.getInstance().setMemberLevel(member_level);
                                // Levels 1 to 3 each set their own badge; any other level, 0
                                // included, leaves the badge icon and visibility unchanged.
                                switch (member_level) {
                                    case 1:
                                        vipIconView.setVisibility(View.VISIBLE);
                                        vipIconView.setImageResource(R.drawable.ic_me_vip_chuji);
                                        break;
                                    case 2:
                                        vipIconView.setVisibility(View.VISIBLE);
                                        vipIconView.setImageResource(R.drawable.ic_me_vip_gaoji);
                                        break;
                                    case 3:
                                        vipIconView.setVisibility(View.VISIBLE);
                                        vipIconView.setImageResource(R.drawable.ic_me_vip_zhizun);
                                        break;
                                    default:
                                        break;
                                }
                                // The int cast drops any fraction before display, so a value of
                                // 12.7 is shown as 12.
                                serviceIntegralView.setText("" + (int) ((UserVipStatusInfoBean) httpResult.getInfo()).getService_integral());
                                integralView.setText("" + (int) ((UserVipStatusInfoBean) httpResult.getInfo()).getIntegral());
                            }
                        }
                    });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            Logger.e("onActivityResult->failed for request: " + requestCode + "/" + resultCode);
            return;
        }
        if (requestCode == REQUEST_LOGOUT) {
            Logger.e("退出登录");
            if (!UserSession.getInstance().isVerified()) {
                getActivity().finish();
                startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                getActivity().overridePendingTransition(R.anim.left_in,
                        R.anim.right_out);
            }
        }
    }

}
