/*
 * Serves as the hospital-specific home screen: it inflates a layout, wires a grid of feature
 * entries that mostly require login, and keeps state for the hospital currently selected in
 * UserSession. requestRuntimePermissions is the reload entry point. It runs on a login event and
 * when the fragment is shown after login. It re-reads currentHospital from the session, swaps in
 * the hospital banner and calls loadHospitalInfo, which clears and refetches the cached
 * registration entry, inpatient entry and phone number. The registration and inpatient click
 * handlers use those cached entries, or fetch the lists themselves while they are still null. A
 * hospital-selection result replaces currentHospital, saves it, and runs the same loads.
 */
package com.zalratec.mtyl.patient.pager.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.MainActivity;
import com.zalratec.mtyl.common.base.ui.BaseUiFragment;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.account.LoginActivity;
import com.zalratec.mtyl.common.ui.advertisement.AdvertisementFragment;
import com.zalratec.mtyl.common.ui.advertisement.AdvertisementFragment3;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity;
import com.zalratec.mtyl.patient.bean.City;
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoBean;
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoEntity;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.mtyl.patient.bean.HospitalBaseContactInfoBean;
import com.zalratec.mtyl.patient.pager.home.help.hospital.SpecialHelpOfHospitalActivity;
import com.zalratec.mtyl.patient.pager.home.hospitalized.departments.HospitalizedReservationDepartmentsListActivity;
import com.zalratec.mtyl.patient.pager.home.module.PatientRecommendActivity;
import com.zalratec.mtyl.patient.pager.home.notify.HospitalNotifyActivity;
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalHomepageActivity;
import com.zalratec.mtyl.patient.pager.home.specialist.guide.SpecialistConsultGuideActivity;
import com.zalratec.mtyl.patient.pager.home.teaching.TeachingActivity;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.zalratec.mtyl.patient.pager.my.MyFragment;
import com.zalratec.mtyl.patient.pager.my.family.UserInfoEnterActivity;
import com.zalratec.mtyl.patient.pager.my.pendingpayment.HospitalPaymentQueryActivity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationOrderDetailActivity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HospitalHomeFragment extends BaseUiFragment {
    /**
     * Request code matched in onActivityResult to recognise a returning hospital selection.
     */
    private static final int REQUEST_HOSPITAL_SELECT = 0x111;

    private TextView cityText;
    private TextView tvHospitalName;
    private View contentView;
    private View btnSwitchToPatient;
    private View ivClose;

    /**
     * Entry from the registration hospital list whose hospital_id matches currentHospital. Null
     * means it has not been found yet, so onRegistrationClick fetches the list again.
     * loadHospitalInfo resets it to null on every reload.
     */
    HospitalBean.InfoEntity registrationHospital = null;
    /**
     * Entry from the inpatient hospital list that matches currentHospital, cached the same way as
     * registrationHospital and used by onInpatientAppointmentClick.
     */
    HospitalBean.InfoEntity inpatientHospital = null;

    /**
     * Taken from the session once, when the fragment is constructed. requestRuntimePermissions and
     * onActivityResult overwrite it later, and every hospital_id comparison in this class reads
     * it.
     */
    HospitalBean.InfoEntity currentHospital = UserSession.getInstance().getSelectedHospital();// 默认设置成为用户选择的医院

    /**
     * Text before the first "$" of the first contact entry. It stays null when the contact request
     * fails, returns no entries, or the value has no "$". In those cases the first-aid entry shows
     * a toast instead of dialing.
     */
    String hospitalPhone;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Chains two requests: fetch the user's patient list, then build a medical card request
        // from the first patient and post it. The work runs on the io scheduler and results arrive
        // on the main thread. The outcome does not affect the screen.
        ApiClient.getInstance()
                .getApiService()
                .getPatientList(UserSession.getInstance().getUid())
                .flatMap(new Function<PatientListBean, ObservableSource<ResponseDataBaseBean<MedicalCardAddInfoBean>>>() {
                    @Override
                    public ObservableSource<ResponseDataBaseBean<MedicalCardAddInfoBean>> apply(PatientListBean patientListBean) throws Exception {
                        // 取第一个就诊人
                        PatientListBean.InfoEntity infoEntity = patientListBean.getInfo().get(0);

                        // 将“就诊人”身份证解析为Map
                        Map<String, String> map = AppHelper.parseIdCardInfo(infoEntity.getCardno());

                        // Birthday and sex come from the map that AppHelper.parseIdCardInfo builds
                        // from the patient's ID number. A "sexCode" of "M" is sent as 1 and any
                        // other value, such as "F", as 2. The hospital id is read from the
                        // session's selected hospital, not from currentHospital.
                        MedicalCardAddInfoEntity addInfoEntity = new MedicalCardAddInfoEntity(
                                UserSession.getInstance().getSelectedHospital().getHospital_id(),
                                UserSession.getInstance().getUid(),
                                map.get("birthday"),
                                map.get("sexCode").equals("M") ? 1 : 2,
                                infoEntity.getId(),
                                infoEntity.getName(),
                                infoEntity.getMobile(),
                                null,
                                null,
                                infoEntity.getCardno()
                        );
                        // 为就诊人添加就诊卡
                        return ApiClient.getInstance().getApiService().addMedicalCard(addInfoEntity);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseDataBaseBean>() {
                    // Both the result and error handlers are empty, so success and failure are
                    // silently ignored.
                    @Override
                    public void handleResult(ResponseDataBaseBean response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Delivered on the main thread once initData has registered this fragment with EventBus. It
     * triggers the same reload as showing the fragment after login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessBean loginSuccessBean) {
        // 登录成功后会回调到这个界面
        requestRuntimePermissions();
    }

    /**
     * Fills the view fields that initData and the loaders use. Every lookup goes through
     * contentView, so a layout missing one of these ids leaves that field null.
     */
    private void bindViews() {
        btnSwitchToPatient = contentView.findViewById(R.id.btn_switch4);
        ivClose = contentView.findViewById(R.id.ivClose);
        cityText = contentView.findViewById(R.id.t1);
        // The city label starts hidden, although onMessageEvent still writes city names into it.
        cityText.setVisibility(View.GONE);

        // Written by requestRuntimePermissions and onActivityResult with the current hospital's
        // name.
        tvHospitalName = ((TextView) contentView.findViewById(R.id.tvHospitalName_homeUser2));
    }

    /**
     * Switches the host MainActivity back to the ordinary patient mode. It clears the session's
     * login and doctor flags and removes the "use_is_hospital" preference. It then puts fresh
     * MyFragment and UserHomeFragment instances into the activity's flMainPatient container and
     * into slots 2 and 0 of its patient fragment list.
     */
    private void resetToPatientHome() {
        // onHiddenChanged treats a true flag as a pending login and consumes it, so clearing it
        // here keeps that reload from firing.
        UserSession.getInstance().setLoggedIn(false);

        // The cast requires the fragment's context to be a MainActivity.
        ArrayList<Fragment> patientFragment = ((MainActivity) context).getPatientFragment();
        UserSession.getInstance().setDoctorLogin(false);
        PreferenceStore.getPreferences(context).remove("use_is_hospital");

        MyFragment myFragmentNew = new MyFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flMainPatient, myFragmentNew).commit();
        // Removing and re-adding at index 2 swaps the element in place and keeps the other list
        // positions unchanged. The list must already hold at least three entries.
        patientFragment.remove(2);
        patientFragment.add(2, myFragmentNew);


        // The new home fragment enters with a card-flip animation; the second transaction then
        // makes sure it is shown.
        UserHomeFragment homeFragmentNew = UserHomeFragment.Companion.newInstance();

        ((MainActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(
                //进入与退出的动画
                R.anim.card_flip_right_in, R.anim.card_flip_left_out,
                //出栈时的进入与退出动画
                R.anim.card_flip_left_in, R.anim.card_flip_right_out).replace(R.id.flMainPatient, homeFragmentNew).commit();

        ((MainActivity) context).getSupportFragmentManager().beginTransaction().show(homeFragmentNew).commit();
        // Index 0 of the activity's list is swapped in place the same way, so the list points at
        // the instance now in the container.
        patientFragment.remove(0);
        patientFragment.add(0, homeFragmentNew);


        ((MainActivity) context).setRadioCheck();
    }

    /**
     * Registers for EventBus events and attaches every click listener. It relies on bindViews
     * having filled the view fields; otherwise the setOnClickListener calls hit null.
     */
    @Override
    protected void initData() {
        // initData runs again when the view is recreated, and registering twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both the switch button and the close icon lead to the same reset to the ordinary patient
        // home.
        btnSwitchToPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换到普通版
                resetToPatientHome();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToPatientHome();
            }
        });

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself. It uses whatever hospitalPhone the last loadHospitalInfo produced.
        contentView.findViewById(R.id.tvFirstAid_homeUser2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hospitalPhone == null) {
                    DisplayUtils.showCenteredShortToast(context, "医院未提交数据");
                } else {
                    Intent dialIntent = new Intent();
                    dialIntent.setAction(Intent.ACTION_DIAL);
                    // A phone value of "12345" becomes the URI "tel:12345".
                    dialIntent.setData(Uri.parse("tel:" + hospitalPhone));
                    startActivity(dialIntent);
                }
            }
        });

        // The listener body is empty, so tapping the hospital name has no effect.
        tvHospitalName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Each entry is routed to a handler below. All of them check login first except
        // navigation, and the family-doctor entry uses a different login screen from the rest.
        contentView.findViewById(R.id.tvInHospitalAppointment_userHome2).setOnClickListener(this::onInpatientAppointmentClick);// 住院预约
        contentView.findViewById(R.id.tvRegistration_userHome2).setOnClickListener(this::onRegistrationClick);// 挂号预约
        contentView.findViewById(R.id.tvSpecialist_userHome2).setOnClickListener(this::onSpecialistClick);// 专家咨询
        contentView.findViewById(R.id.tvHealthLecture_userHome2).setOnClickListener(this::onHealthLectureClick);// 健康宣教
        contentView.findViewById(R.id.tvMedicalShare_userHome2).setOnClickListener(this::onMedicalShareClick);// 就医分享
        contentView.findViewById(R.id.tvSpecialHelp_userHome2).setOnClickListener(this::onSpecialHelpClick);// 特需帮助
        contentView.findViewById(R.id.tvMenZhenJiaoFei_userHospital).setOnClickListener(this::onOutpatientPaymentClick);// 门诊缴费
        contentView.findViewById(R.id.tvZhuYuanJiaoFei_userHospital).setOnClickListener(this::onInpatientPaymentClick);// 住院缴费
        contentView.findViewById(R.id.tvJianChaJieGuo_userHospital).setOnClickListener(this::onExamResultClick);// 检查结果

        contentView.findViewById(R.id.tvInnerNotify_userHome2).setOnClickListener(this::onNotifyClick);// 院内公告
        contentView.findViewById(R.id.tvPaiDuiJiaoHao_userHospital).setOnClickListener(this::onLineupClick);// 排队叫号
        contentView.findViewById(R.id.tvHospitalNavigation_userHome2).setOnClickListener(this::onNavigationClick);// 医院导航

        contentView.findViewById(R.id.tvQueryMedical_userHome2).setOnClickListener(this::onMedicalRecordQueryClick);// 病历查询
        contentView.findViewById(R.id.tvFamilyDoctor_userHome2).setOnClickListener(this::onFamilyDoctorClick);// 家医签约
        contentView.findViewById(R.id.tvQuestionnaire_userHome2).setOnClickListener(this::onQuestionnaireClick);// 问卷调查
    }

    /**
     * Logged-out users are sent to one-key login. With inpatientHospital cached, the department
     * list opens at once. Otherwise the inpatient hospital list is fetched with the same arguments
     * as in loadHospitalInfo, the entry matching currentHospital is cached and opened, or a toast
     * says the feature is not enabled.
     */
    private void onInpatientAppointmentClick(View v) {
        // 住院预约
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // This is null while loadHospitalInfo is still running, after it has reset the field,
            // or when it found no match.
            if (inpatientHospital == null) {
                showLoading();
                ApiClient
                        .getInstance()
                        .getApiService()
                        .getInpatientHospitalList(ApiClient.getCacheControl(), null, null, null, null, null, 0, Integer.MAX_VALUE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DialogObserver<HospitalBean>() {
                            @Override
                            public void onNext(HospitalBean hospitalBean) {
                                handleHospitalResult(hospitalBean);
                            }

                            // super.onNext runs first so that DialogObserver's own handling of the
                            // value happens before the search.
                            public void handleHospitalResult(HospitalBean hospitalBean) {
                                super.onNext(hospitalBean);
                                // Only a result code of 200 is searched. Any other code ends with
                                // neither navigation nor a toast.
                                if (hospitalBean.getResult() == 200) {
                                    for (HospitalBean.InfoEntity info : hospitalBean.getInfo()) {
                                        // The first entry whose hospital_id string equals
                                        // currentHospital's wins. The return skips the toast
                                        // below.
                                        if (info.getHospital_id().equals(currentHospital.getHospital_id())) {
                                            // 开启住院预约
                                            inpatientHospital = info;
                                            Intent intent = new Intent(context, HospitalizedReservationDepartmentsListActivity.class);
                                            intent.putExtra("data", inpatientHospital);
                                            // The date extra is today's date as a string in the
                                            // year-month-day pattern given.
                                            intent.putExtra("date", DateUtils2.formatNow("yyyy年MM月dd日"));
                                            intent.putExtra("IS_HOSPITAL", true);
                                            startActivity(intent);
                                            return;
                                        }
                                    }
                                    DisplayUtils.showLastToast(context, "未开通住院预约功能");
                                }
                            }
                        });
            } else {
                // The cached path passes the same three extras as the fetched path, so the
                // department list receives the same input either way.
                Intent intent = new Intent(context, HospitalizedReservationDepartmentsListActivity.class);
                intent.putExtra("data", inpatientHospital);
                intent.putExtra("date", DateUtils2.formatNow("yyyy年MM月dd日"));
                intent.putExtra("IS_HOSPITAL", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Works the same way as the inpatient flow, but uses the registration hospital list and opens
     * HospitalHomepageActivity through the context.
     */
    private void onRegistrationClick(View v) {
        // 挂号
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // A null here triggers a fresh fetch, which also refills registrationHospital for
            // later clicks.
            if (registrationHospital == null) {
                showLoading();
                ApiClient
                        .getInstance()
                        .getApiService()
                        .getRegistrationHospitalList(ApiClient.getCacheControl(), null, null, null, null, null, 0, Integer.MAX_VALUE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DialogObserver<HospitalBean>() {
                            @Override
                            public void onNext(HospitalBean hospitalBean) {
                                handleHospitalResult(hospitalBean);
                            }

                            public void handleHospitalResult(HospitalBean hospitalBean) {
                                super.onNext(hospitalBean);
                                if (hospitalBean.getResult() == 200) {
                                    for (HospitalBean.InfoEntity info : hospitalBean.getInfo()) {
                                        // Matching is by hospital_id equality with
                                        // currentHospital. The first hit is cached and opened.
                                        if (info.getHospital_id().equals(currentHospital.getHospital_id())) {
                                            // 开启挂号预约
                                            registrationHospital = info;
                                            Intent intent = new Intent(context, HospitalHomepageActivity.class);
                                            intent.putExtra("data", registrationHospital);
                                            context.startActivity(intent);
                                            return;
                                        }
                                    }
                                    // Reached only for a 200 result with no matching hospital.
                                    // Other result codes end silently.
                                    DisplayUtils.showLastToast(context, "未开通挂号功能");
                                }
                            }
                        });
            } else {
                Intent intent = new Intent(context, HospitalHomepageActivity.class);
                intent.putExtra("data", registrationHospital);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Logged-in users go through startActivityOf, which launches via the context rather than the
     * fragment.
     */
    private void onSpecialistClick(View v) {
        // 专家咨询
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            startActivityOf(SpecialistConsultGuideActivity.class);
        }
    }

    private void onHealthLectureClick(View v) {
        // 健康宣教
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            startActivity(new Intent(context, TeachingActivity.class));
        }
    }

    private void onMedicalShareClick(View v) {
        // 就医分享
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            startActivity(new Intent(context, PatientRecommendActivity.class));
        }
    }

    private void onSpecialHelpClick(View v) {
        // 特需帮助
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            startActivity(new Intent(context, SpecialHelpOfHospitalActivity.class));
        }
    }

    /**
     * HospitalPaymentQueryActivity serves four entries here, told apart by the int: 0 for
     * outpatient payment, 1 for inpatient payment, 2 for exam results, 3 for medical records.
     */
    private void onOutpatientPaymentClick(View v) {
        // 门诊缴费
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            HospitalPaymentQueryActivity.Companion.start(context, 0);
        }
    }

    private void onInpatientPaymentClick(View v) {
        // 住院缴费
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            HospitalPaymentQueryActivity.Companion.start(context, 1);
        }
    }

    private void onExamResultClick(View v) {
        // 检查结果
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            HospitalPaymentQueryActivity.Companion.start(context, 2);
        }
    }

    private void onNotifyClick(View v) {
        // 院内公告
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // Reads the hospital id from the session rather than currentHospital. The two are
            // updated together in onActivityResult and requestRuntimePermissions.
            HospitalNotifyActivity.Companion.start(context, UserSession.getInstance().getSelectedHospital().getHospital_id());
        }
    }

    private void onLineupClick(View v) {
        // 排队叫号
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // The lineup view also takes its hospital id from the session's selected hospital.
            ReservationOrderDetailActivity.startActivityFromLineup(context, UserSession.getInstance().getSelectedHospital().getHospital_id());
        }
    }

    /**
     * The only entry that opens without a login check.
     */
    private void onNavigationClick(View v) {
        // 医院导航
        startActivity(new Intent(context, HospitalNavigationActivity.class));
    }

    private void onMedicalRecordQueryClick(View v) {
        // 病历查询
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            HospitalPaymentQueryActivity.Companion.start(context, 3);
        }
    }

    /**
     * Logged-out users go to LoginActivity here, not OneKeyLoginActivity. The check call receives
     * this fragment and the value 1.
     */
    private void onFamilyDoctorClick(View v) {
        // 家医签约
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            UserInfoEnterActivity.Companion.checkFamilyDoctor(context, this, 1);
        }
    }

    private void onQuestionnaireClick(View v) {
        // 问卷调查
        if (!AppHelper.isLoggedIn()) {
            // 如果用户未登录
            startActivity(new Intent(context, OneKeyLoginActivity.class));
        } else {
            // The page address gets query parameters appended by string concatenation: baseUrl,
            // the session uid, currentHospital's id, and the stored token. The token defaults to
            // an empty string when none is stored.
            String url = "https://www.medapp.example/h5/ims/templates/questionnaire.html";
            url += "?baseUrl=https://api.medapp.example/api/v1.1/";
            url += "&uid=" + UserSession.getInstance().getUid();
            url += "&hospital_id=" + currentHospital.getHospital_id();
            url += "&token=" + PreferenceStore.getPreferences(context).get("token", "");
            H5Activity.startActivity(context, url, 0);
        }
    }

    /**
     * Passes the inverse of hidden to MainActivity.hideSwitch each time this fragment is shown or
     * hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);


        ((MainActivity)getActivity()).hideSwitch(!hidden);

        // Note:这是处理Auth登录成功逻辑
        if (UserSession.getInstance().isLoggedIn()) {
            // The flag is cleared before reloading, so one login causes a single reload on the
            // next visibility change.
            UserSession.getInstance().setLoggedIn(false);
            requestRuntimePermissions();
        }
    }

    /**
     * Handles the hospital picker result. It ignores other request codes and non-OK results, and
     * toasts when the "info" extra is missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HOSPITAL_SELECT) {
            // 选择医院回调
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK, the returned Intent is expected to be non-null and to carry the
                // hospital as a Serializable "info" extra.
                HospitalBean.InfoEntity hospitalInfo = (HospitalBean.InfoEntity) data.getSerializableExtra("info");
                if (hospitalInfo != null) {
                    // 把用户选择的医院，及时放到currentHospital中
                    currentHospital = hospitalInfo;
                    // 设置预选择
                    String lastJson = "{\"hospital_id\":\"" + hospitalInfo.getHospital_id() + "\",\"name\":\"" + hospitalInfo.getName() + "\",\"lng\":" + hospitalInfo.getLng() + ",\"lat\":" + hospitalInfo.getLat() + "}";
                    // The JSON is assembled by hand. For example, id "12", name "A", lng 1.5 and
                    // lat 2.5 give {"hospital_id":"12","name":"A","lng":1.5,"lat":2.5}, with lng
                    // and lat written unquoted.
                    PreferenceStore.getPreferences(context).put("hospital_payment_select_auto", lastJson);
                    // 设置用户当前医院信息
                    UserSession.getInstance().setSelectedHospital(hospitalInfo);
                    // The label, info and banner reloads all follow the session update so that
                    // they read the newly chosen hospital.
                    tvHospitalName.setText(hospitalInfo.getName());
                    // 加载医院信息
                    loadHospitalInfo();
                    // 加载广告
                    loadAdvertisement();
                    // A hook called after each reload; its body is empty.
                    onDataRefreshed();
                } else {
                    DisplayUtils.showCenteredShortToast(context, "切换失败");
                }
            }
        }
    }

    private void onDataRefreshed() {
        // 收到刷新数据时的回调
    }

    /**
     * Launches through the fragment's context rather than the fragment's own startActivity.
     */
    private void startActivityOf(Class activity) {
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }

    /**
     * Hides the loading indicator first, then writes the event's city name into the hidden city
     * label. A null event or name leaves the label unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 线程是MAIN
    public void onMessageEvent(City event) {
        hideLoading();
        if (event == null) return;
        String city = event.getName();
        if (city == null) return;
        cityText.setText(city);
    }

    /**
     * Inflates the layout and loads the special-help banner once per view creation. The hospital
     * banner waits for requestRuntimePermissions because it needs currentHospital.
     */
    @Override
    protected View createView(Bundle savedInstanceState) {
        // bindViews must run after this inflate, since every view reference comes from contentView.
        contentView = View.inflate(context, R.layout.layout_home_user_2_1, null);
        bindViews();
        Log.e("banner1", "医院版initview");
        loadSpecialHelpAdvertisement();
        return contentView;
    }


    /**
     * Replaces the flTop_userHome2 child with an AdvertisementFragment3 for currentHospital's id.
     * With no hospital it returns early, and the transaction it began is simply never committed.
     */
    private void loadAdvertisement() {
        Log.e("banner1", "医院版");
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String hospitalId;
        if (currentHospital != null) {
            hospitalId = currentHospital.getHospital_id();
        } else {
            return;
        }
        Fragment targetFragment = AdvertisementFragment3.newInstance(hospitalId);
        ((AdvertisementFragment3) targetFragment).requestRuntimePermissions();
        fragmentTransaction.replace(R.id.flTop_userHome2, targetFragment, "AdvertisementFragment");
        fragmentTransaction.addToBackStack("AdvertisementFragment");
        // commitAllowingStateLoss lets the swap go through even after the fragment's state is
        // saved. The change may then be lost if the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Puts an AdvertisementFragment into flTeXu_userHome2 under its own back-stack tag,
     * independent of the selected hospital.
     */
    private void loadSpecialHelpAdvertisement() {
        // 特需的指派一下
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.flTeXu_userHome2, AdvertisementFragment.Companion.newInstance(), "Advertisement2Fragment");
        fragmentTransaction.addToBackStack("Advertisement2Fragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Overrides the base method and acts as the reload entry for login and visibility changes. It
     * refreshes the hospital, banner, name label and hospital info, and uploads client info only
     * when a hospital is set.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void requestRuntimePermissions() {
        // Re-reading the session picks up a hospital chosen elsewhere since this fragment was
        // constructed.
        currentHospital = UserSession.getInstance().getSelectedHospital();

        Log.e("banner1", "医院版initData");

        // Called before the null check; loadAdvertisement does its own check and returns when no
        // hospital is set.
        loadAdvertisement();
        if (currentHospital != null) {
            tvHospitalName.setText(currentHospital.getName());
            AppHelper.uploadClientInfo();
        }
        // 加载医院信息
        loadHospitalInfo();
        onDataRefreshed();
    }

    /**
     * 请注意，这里是一次加载所有针对该医院的基本信息
     */
    private void loadHospitalInfo() {
        // Clearing first means clicks during the reload fetch fresh lists instead of using entries
        // from the previous hospital. It also leaves all three fields null when there is no
        // current hospital.
        registrationHospital = null;
        inpatientHospital = null;
        hospitalPhone = null;

        if (currentHospital == null) return;
        // The registration and inpatient lists load one after the other through flatMap. The
        // registration match is stored inside apply on the io thread, and the inpatient match on
        // the main thread. The phone request below runs independently and in parallel.
        ApiClient
                .getInstance()
                .getApiService()
                .getRegistrationHospitalList(ApiClient.getCacheControl(), null, null, null, null, null, 0, Integer.MAX_VALUE)
                .flatMap(new Function<HospitalBean, ObservableSource<HospitalBean>>() {
                    @Override
                    public ObservableSource<HospitalBean> apply(HospitalBean hospitalBean) throws Exception {
                        // A non-200 registration result leaves registrationHospital null, but the
                        // inpatient request still follows.
                        if (hospitalBean.getResult() == 200) {
                            for (HospitalBean.InfoEntity info : hospitalBean.getInfo()) {
                                if (info.getHospital_id().equals(currentHospital.getHospital_id())) {
                                    // 开启挂号预约
                                    registrationHospital = info;
                                    break;
                                }
                            }
                        }
                        // 继续加载住院的基本信息
                        return ApiClient
                                .getInstance()
                                .getApiService()
                                .getInpatientHospitalList(ApiClient.getCacheControl(), null, null, null, null, null, 0, Integer.MAX_VALUE);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogObserver<HospitalBean>() {
                    @Override
                    public void onNext(HospitalBean hospitalBean) {
                        handleHospitalResult(hospitalBean);
                    }

                    public void handleHospitalResult(HospitalBean hospitalBean) {
                        super.onNext(hospitalBean);
                        // The same first-match rule as the registration search fills
                        // inpatientHospital.
                        if (hospitalBean.getResult() == 200) {
                            for (HospitalBean.InfoEntity info : hospitalBean.getInfo()) {
                                if (info.getHospital_id().equals(currentHospital.getHospital_id())) {
                                    // 开启住院预约
                                    inpatientHospital = info;
                                    break;
                                }
                            }
                        }
                    }
                });

        // 继续加载医院电话
        ApiClient
                .getInstance()
                .getApiService()
                .getHospitalContactInfo(currentHospital.getHospital_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseDataBaseBean>() {
                    // Only a 200 result with a non-empty contact list can set hospitalPhone. The
                    // first list entry's value is the only one read.
                    @Override
                    public void handleResult(ResponseDataBaseBean response) {
                        super.handleResult(response);
                        if (response.getResult() == 200) {
                            // The cast expects the response's info to be a
                            // HospitalBaseContactInfoBean.
                            HospitalBaseContactInfoBean infoBean = (HospitalBaseContactInfoBean) response.getInfo();

                            ArrayList<HospitalBaseContactInfoBean.HSPCONTACTEntity> list = infoBean.getHSP_CONTACT();

                            if (list != null && !list.isEmpty()) {
                                // 取“$”前的部分作为医院电话
                                String resultData = list.get(0).getValue();
                                // split takes a regex where "$" is an end anchor, hence the
                                // escape. For example, "12345$note" splits into "12345" and
                                // "note", and hospitalPhone becomes "12345".
                                if (resultData.contains("$")) {
                                    String[] senders = resultData.split("\\$");
                                    hospitalPhone = senders[0];
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber registered in initData, so no events are delivered
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
