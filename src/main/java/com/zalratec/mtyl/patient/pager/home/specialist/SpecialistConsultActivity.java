/*
 * Shows one doctor's or nurse's profile with five tabbed panes and a collect toggle, and holds the
 * patient, disease and fee choices that those panes share. initData turns whichever launch extra
 * is present into a single DoctorListBean.InfoEntity in info. requestRuntimePermissions builds the
 * five fragments from info, stacks them in one container with only the first visible, and loads
 * the collect state. From then on the radio group drives selectedTab, switchTab and
 * updateFragmentState, and the fragments read and write shared state through the public getters
 * and setters. Fragment creation, the collect calls and onResume all dereference info, so one of
 * the launch extras must supply it.
 */
package com.zalratec.mtyl.patient.pager.home.specialist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseConsultFragment;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.helper.ConsultRefundChecker;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity;
import com.zalratec.mtyl.patient.bean.CollectDoctorInfoEntity;
import com.zalratec.mtyl.patient.bean.ConsultFeeBean;
import com.zalratec.mtyl.patient.bean.DoctorDetailBean;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.IsCollectBean;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SpecialistConsultActivity extends BaseSwipeActivity {

    private LinearLayout rightLayout;

    private LinearLayout backLayout;

    private RadioGroup detailsGroup;
    private ArrayList<Fragment> fragments;
    private ImageTextConsultFragment imageTextAskFragment;
    private ImageTextConsultFragment3 imageTextAskFragment3;
    private ImageTextConsultFragment2 imageTextAskFragment2;
    /**
     * selectedTab is the index in fragments that the user picked (0 to 4) and currentTab is the
     * index now shown; switchTab makes them equal again.
     */
    private int selectedTab = 0;
    private int currentTab = 0;
    private String consultType = "";

    /**
     * Extra key and values for the launch mode; in this class only TYPE_TEAM_NURSE changes
     * behaviour, through isNurseType.
     */
    public static String TYPE = "consult_type";
    public static String TYPE_TEAM = "consult_type_team";
    public static String TYPE_TEAM_NURSE = "consult_type_nurse";

    /**
     * Profile used by every fragment and remote call; it starts from the "data" extra and is
     * replaced if a more specific extra is present.
     */
    private DoctorListBean.InfoEntity info;

    ImageView collectImage;
    /**
     * Mirrors the server's collect state and decides whether collectDoctor sends an add or a
     * cancel request.
     */
    boolean collected= false;

    /**
     * Holds at most one patient, because setPatientInfo clears the list before adding.
     */
    protected ArrayList<PatientListBean.InfoEntity> infoEntities = new ArrayList<>();

    protected String diseaseName = "";
    protected String desc = "";
    protected String fees;
    protected ConsultFeeBean consultFeeBean;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_specialist_detail);
        consultType = getIntent().getStringExtra(TYPE);

        info = (DoctorListBean.InfoEntity) getIntent().getSerializableExtra("data");
        DoctorDetailBean.InfoEntity infoData = (DoctorDetailBean.InfoEntity) getIntent().getSerializableExtra("data_from_home_top");
        DoctorDetailBean.InfoEntity infoDataCollect = (DoctorDetailBean.InfoEntity) getIntent().getSerializableExtra("data_from_collect");
        DoctorDetailBean.InfoEntity infoMessageChat = (DoctorDetailBean.InfoEntity) getIntent().getSerializableExtra("data_from_message_chat");
        SpecialistTeamMemberInfoBean infoTeam = (SpecialistTeamMemberInfoBean) getIntent().getSerializableExtra("data_from_home_team");

        TextView title = findViewById(R.id.tvTitle);
        if (isNurseType()) {
            title.setText(R.string.nurse_detail);
        } else
            title.setText(R.string.doctor_detail);

        rightLayout = findViewById(R.id.allRight);
        backLayout = findViewById(R.id.allBack);
        detailsGroup = findViewById(R.id.rgDoctorDetails);
        collectImage = findViewById(R.id.ivImg);
        if (!isNurseType()) {
            collectImage.setImageResource(R.drawable.ic_reg_collect_selector_normal);
        }

        ImageView imageView = findViewById(R.id.civAvatar);
        TextView name = findViewById(R.id.tvName);
        TextView doctorTitle = findViewById(R.id.tvDoctorTitle);
        TextView doctorDepartments = findViewById(R.id.tvDoctorDepartments);
        TextView doctorDetails = findViewById(R.id.tvDoctorDetails);

        // The first non-null extra in this chain wins and discards the "data" value. The collect
        // and message-chat variants copy dep_name into hspdepname before setDataCopy, so that
        // field carries the department name.
        if (infoData != null) {
            info = new DoctorListBean.InfoEntity();
            info.setDataCopy(infoData);
        } else if (infoDataCollect != null) {
            info = new DoctorListBean.InfoEntity();
            infoDataCollect.setHspdepname(infoDataCollect.getDep_name());
            info.setDataCopy(infoDataCollect);
        } else if (infoMessageChat != null) {
            info = new DoctorListBean.InfoEntity();
            infoMessageChat.setHspdepname(infoMessageChat.getDep_name());
            info.setDataCopy(infoMessageChat);
        } else if (infoTeam != null) {
            info = new DoctorListBean.InfoEntity();
            info.setDataCopy(infoTeam);
        }

        // If no extra was given, info stays null and the header keeps its layout defaults.
        if (info != null) {
            name.setText(info.getName());
            if (isNurseType()) {
                doctorTitle.setText("护士");
            } else {
                doctorTitle.setText(info.getTitle_name());
            }
            doctorDepartments.setText(info.getHspName() + "   " + info.getDep_name());
            if (!TextUtils.isEmpty(info.getSpeciality()))
                doctorDetails.setText(getString(R.string.specialty) + info.getSpeciality());
            if (!TextUtils.isEmpty(info.getHeadimage())) {
                ImageLoader.loadCircleImage(context, imageView, info.getHeadimage());
            }

            if (isNurseType()) {
                findViewById(R.id.rbPrivateDoctor).setVisibility(View.GONE);
                findViewById(R.id.linePrivateDoctor).setVisibility(View.GONE);
            }

            // A value of 0 greys the private-doctor button; onTabChecked also refuses that tab in
            // the same case.
            if (info.getFamily_doctor() == 0) {
                RadioButton rbPrivateDoctor = findViewById(R.id.rbPrivateDoctor);
                rbPrivateDoctor.setTextColor(getResources().getColor(R.color.color_969696));
            }
        }
    }

    @Override
    protected void requestRuntimePermissions() {
        // The order of adds fixes the indices: 0 to 2 are the consult fragments that
        // updateFragmentState casts to BaseConsultFragment, 3 is private doctor and 4 is comments.
        // These match the selectedTab values in onTabChecked.
        fragments = new ArrayList<>();
        imageTextAskFragment = ImageTextConsultFragment.newInstance(info);
        fragments.add(imageTextAskFragment);

        imageTextAskFragment3 = ImageTextConsultFragment3.newInstance(info);
        fragments.add(imageTextAskFragment3);

        imageTextAskFragment2 = ImageTextConsultFragment2.newInstance(info);
        fragments.add(imageTextAskFragment2);

        fragments.add(PrivateDoctorFragment.Companion.newInstance(info));

        fragments.add(DoctorCommentFragment.newInstance(info));

        // replace empties the container first, and all five fragments are added in one commit with
        // only index 0 shown. As a result, the add branch in switchTab only runs if a fragment was
        // later removed.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.aflSpecialist, fragments.get(0))
                .add(R.id.aflSpecialist, fragments.get(1))
                .add(R.id.aflSpecialist, fragments.get(2))
                .add(R.id.aflSpecialist, fragments.get(3))
                .add(R.id.aflSpecialist, fragments.get(4))
                .hide(fragments.get(1))
                .hide(fragments.get(2))
                .hide(fragments.get(3))
                .hide(fragments.get(4))
                .show(fragments.get(0))
                .commit();

        checkCollectStatus();
        updateFragmentState();
    }

    public DoctorListBean.InfoEntity getInfoEntity() {
        return info;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void initListener() {
        backLayout.setOnClickListener(this::onBackClick);
        detailsGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The listener is set before check, so the initial image-text selection goes through
        // onTabChecked whenever check changes the checked button.
        detailsGroup.setOnCheckedChangeListener(this::onTabChecked);
        detailsGroup.check(R.id.rbImageTextAsk);
        rightLayout.setOnClickListener(this::onCollectClick);
    }

    /**
     * Maps the checked button to an index. For an unsupported private-doctor tab, it shows a toast
     * and re-checks the previous button. That check re-enters this listener with the old id, which
     * switches back, and the outer call then returns without changing selectedTab. Example:
     * selectedTab 1, tap private doctor with family_doctor 0, the toast appears, rbPhoneAsk is
     * checked again and selectedTab stays 1.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbImageTextAsk:
                selectedTab = 0;
                break;
            case R.id.rbPhoneAsk:
                selectedTab = 1;
                break;
            case R.id.rbVideoAsk:
                selectedTab = 2;
                break;
            case R.id.rbPrivateDoctor:
                if (info.getFamily_doctor() == 0) {
                    DisplayUtils.showCenteredShortToast(context, "医生暂不支持购买私人医生服务");
                    // Restore the previously selected tab
                    switch (selectedTab) {
                        case 0:
                            detailsGroup.check(R.id.rbImageTextAsk);
                            break;
                        case 1:
                            detailsGroup.check(R.id.rbPhoneAsk);
                            break;
                        case 2:
                            detailsGroup.check(R.id.rbVideoAsk);
                            break;
                        case 4:
                            detailsGroup.check(R.id.rbComment);
                            break;
                    }
                    return;
                }
                selectedTab = 3;
                break;
            case R.id.rbComment:
                selectedTab = 4;
                break;
        }
        switchTab();
        updateFragmentState();
    }

    /**
     * Collecting needs a verified session; otherwise it opens the login screen and sends no
     * request.
     */
    private void onCollectClick(View view) {
        if (!UserSession.getInstance().isVerified()) {
            goToLogin();
            return;
        }
        collectDoctor();
    }

    /**
     * Only the first three fragments are cast, so indices 3 and 4 are never touched here. Example:
     * selectedTab 2 gives initData2 on fragments 0 and 1 and initListeners on fragment 2. With
     * selectedTab 3 or 4, all three get initData2.
     */
    private void updateFragmentState() {
        for (int i = 0; i < 3; i++) {
            BaseConsultFragment fragment = (BaseConsultFragment) fragments.get(i);
            if (selectedTab == i) {
                fragment.initListeners();
            } else
                fragment.initData2();
        }
    }

    /**
     * The isEmpty check covers a missing extra, where getStringExtra returns null.
     */
    private boolean isNurseType() {
        return !TextUtils.isEmpty(consultType) && consultType.equals(TYPE_TEAM_NURSE);
    }

    public int getConsultType() {
        return isNurseType() ? 6 : 1;
    }

    private int patientID;

    public int getPatientID() {
        return patientID;
    }

    public void setPatientID(int patientID) {
        this.patientID = patientID;
    }

    public ConsultFeeBean getConsultFeeBean() {
        return consultFeeBean;
    }

    /**
     * Stores the fee and pushes it to ImageTextConsultFragment2 and ImageTextConsultFragment3 but
     * not to the first consult fragment. Both fragments must already exist, so this only works
     * after requestRuntimePermissions.
     */
    public void setConsultFeesBean(ConsultFeeBean consultFeeBean) {
        this.consultFeeBean = consultFeeBean;
        imageTextAskFragment2.showFee(consultFeeBean);
        imageTextAskFragment3.showFee(consultFeeBean);
    }

    public String getFees() {
        return fees;
    }

    public void setFees(String fees) {
        this.fees = fees;
    }

    //    最新的病人信息
    public PatientListBean.InfoEntity getPatientInfo() {
        // Throws IndexOutOfBoundsException until setPatientInfo has been called at least once.
        return infoEntities.get(0);
    }

    /**
     * Clearing before adding keeps one entry, so getPatientInfo always returns the most recent
     * patient.
     */
    public void setPatientInfo(PatientListBean.InfoEntity patientInfo) {
        infoEntities.clear();
        infoEntities.add(patientInfo);
    }

    public String getDiseaseDetail() {
        return desc;
    }

    public void setDiseaseDetail(String desc) {
        this.desc = desc;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    /**
     * Needs a patient already set through setPatientInfo, then shows that patient in all three
     * consult fragments.
     */
    public void setPatientNameOnUi() {
        imageTextAskFragment2.showPatient(getPatientInfo());
        imageTextAskFragment3.setPatientName(getPatientInfo());
        imageTextAskFragment.showPatientName(getPatientInfo());
    }

    /**
     * Does nothing for nurses. The request is chosen by collected, and only a result of 200 flips
     * the flag and the icon. Any other result shows the server's error and leaves collected
     * unchanged, so the next tap repeats the same request.
     */
    private void collectDoctor() {
        if (isNurseType()) return;
        showLoading();
        CollectDoctorInfoEntity entity = new CollectDoctorInfoEntity(info.getDoctor_id(), UserSession.getInstance().getUid());
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ResponseBaseBean> observable = collected ? apiService.cancelCollectDoctor(entity) : apiService.addCollectDoctor(entity);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object object) {
                        onCollectResult((ResponseBaseBean) object);
                    }

                    public void onCollectResult(ResponseBaseBean bean) {
                        dismissLoading();
                        if (200 == bean.getResult()) {
                            if (!collected) {
                                DisplayUtils.showShortToastQuietly(context, R.string.collect_ok);
                                collectImage.setImageResource(R.drawable.ic_reg_collect_selector_pressed);
                                collected = true;
                            } else {
                                DisplayUtils.showShortToastQuietly(context, R.string.collect_cancel_ok);
                                collectImage.setImageResource(R.drawable.ic_reg_collect_selector_normal);
                                collected = false;
                            }
                        } else {
                            DisplayUtils.showLastToast(context, bean.getError());
                        }
                    }
                });
    }

    private void goToLogin() {
        DisplayUtils.showLastToast(context, getResources().getString(R.string.please_login));
        Intent intent = new Intent(this, OneKeyLoginActivity.class);
        Logger.e("startLoginActivity()");
        startActivity(intent);
    }
    /**
     * Skipped for nurses, so collected stays false and the icon keeps the state set in initData.
     * Otherwise the server answer is applied in onCollectStatusLoaded.
     */
    private void checkCollectStatus(){
        if (isNurseType()) return;
        showLoading();
        String uid = String.valueOf(UserSession.getInstance().getUid());
        Observable<IsCollectBean> observable = ApiClient.getInstance().getApiService()
                .queryCollectStatus(uid, info.getDoctor_id());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object object) {
                        handleCollectStatus((IsCollectBean) object);
                    }

                    public void handleCollectStatus(IsCollectBean bean) {
                        dismissLoading();
                        SpecialistConsultActivity.this.onCollectStatusLoaded(bean);
                    }
                });
    }
    /**
     * A null bean leaves the current flag and icon as they are. Otherwise the server's exist flag
     * sets both together, so later toggles start from the server state.
     */
    private void onCollectStatusLoaded(IsCollectBean bean){
        dismissLoading();
        if (bean == null)
            return;
        if (bean.getInfo().isExist()) {
            collectImage.setImageResource(R.drawable.ic_reg_collect_selector_pressed);
            collected = true;
        } else {
            collectImage.setImageResource(R.drawable.ic_reg_collect_selector_normal);
            collected = false;
        }
    }

    /**
     * When the tab changed, it hides the old fragment, adds the new one if it is not in the
     * manager, and shows it in one transaction. Example: currentTab 0 and selectedTab 4 hides
     * fragment 0 and shows fragment 4, then currentTab becomes 4.
     */
    private void switchTab(){
        if (currentTab != selectedTab) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragments.get(currentTab));
            if (!fragments.get(selectedTab).isAdded()) {
                ft.add(R.id.aflSpecialist, fragments.get(selectedTab));
            }
            ft.show(fragments.get(selectedTab)).commit();
        }
        currentTab = selectedTab;
    }

    /**
     * Runs on every resume, so the asking controls are refreshed after returning from another
     * screen. It reads info.getUid and therefore needs info to be set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new ConsultRefundChecker().checkConsultRefundable(UserSession.getInstance().getUid()
                , String.valueOf(info.getUid()), this::onCollectStatusChanged);
    }

    /**
     * runOnUiThread makes the fragment view updates happen on the main thread, whatever thread the
     * checker calls back on.
     */
    private void onCollectStatusChanged(boolean status){
        runOnUiThread(()->applyCollectStatus(status));
    }

    /**
     * Passes the boolean from the refundable check to the asking controls of all three consult
     * fragments.
     */
    private void applyCollectStatus(boolean status){
        imageTextAskFragment2.setAskingVisible(status);
        imageTextAskFragment3.setAskingVisible(status);
        imageTextAskFragment.setAskingVisibility(status);
    }
}
