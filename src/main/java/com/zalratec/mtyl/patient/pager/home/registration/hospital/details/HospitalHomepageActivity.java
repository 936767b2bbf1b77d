/*
 * Hospital home page: initData binds the views, then requestRuntimePermissions loads the hospital
 * from the launching intent, fills the header, queries collect state and unpaid orders, and builds
 * the three tab fragments (departments, introduction, announcement). Tabs are switched by hiding
 * and showing fragments held in the fragments list, with currentTab and selectedTab tracking the
 * visible and the requested index. The collect button toggles the favourite state on the server,
 * and the collected flag, set by the state query and by each successful toggle, decides whether
 * the next press collects or cancels. A login started from the collect button returns through
 * onActivityResult, which queries collect state again.
 */
package com.zalratec.mtyl.patient.pager.home.registration.hospital.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps2d.model.LatLng;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.SelectionStore;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity;
import com.zalratec.mtyl.patient.bean.CollectHospitalBean;
import com.zalratec.mtyl.patient.bean.CollectHospitalInfoEntity;
import com.zalratec.mtyl.patient.bean.HospitalSupportMedicalCardInfoBean;
import com.zalratec.mtyl.patient.bean.IsCollectBean;
import com.zalratec.mtyl.patient.bean.RegistrationOrderDetailsBean;
import com.zalratec.mtyl.patient.pager.home.search.SearchActivity;
import com.zalratec.mtyl.patient.pager.my.pendingpayment.IntelligentGuideActivity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationOrderDetailActivity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationRecordActivity;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 医院首页
 */
public class HospitalHomepageActivity extends BaseSwipeActivity {

    private LinearLayout backLayout, rightLayout;
    private RadioGroup tabGroup;
    private TextView titleText;
    ImageView collectImage;
    private TextView guideImage;
    private TextView findDoctorText;

    /**
     * Tab fragments by index: 0 departments, 1 introduction, 2 announcement; these indices match
     * the selectedTab values set by the radio listener.
     */
    private ArrayList<Fragment> fragments;
    private HospitalDepartmentFragment departmentsFragment;

    private FrameLayout fragmentContainer;
    /**
     * Index of the tab shown first; requestRuntimePermissions shows fragment 0, so both trackers
     * start at this value.
     */
    private static final int defaultTab = 0;
    /**
     * Tab requested by the latest radio check; switchTab compares it with currentTab, the tab
     * actually visible, and only changes fragments when they differ.
     */
    private int selectedTab = defaultTab;
    private int currentTab = defaultTab;

    private ImageView hospitalImage;
    private TextView nameText;
    private TextView levelText;
    private TextView insuranceText;
    private TextView addressText;
    private TextView distanceText;
    private View recommendLayout;

    /**
     * Hospital shown on this page, taken from the intent extra "data" or rebuilt from a
     * collected-hospital extra; every network call reads its hospital id, and getInfoBean exposes
     * it.
     */
    public HospitalBean.InfoEntity infoBean;

    private CollectHospitalBean.InfoEntity collectedInfo;

    /**
     * True when the server last reported this hospital as collected by the user; submitCollect
     * uses it to choose between cancel and collect.
     */
    boolean collected = false;

    /**
     * Only binds views and sets the static title and icon; the header views bound here are written
     * later by loadHospital, which runs from requestRuntimePermissions.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hospital_homepage);
        backLayout = (LinearLayout) findViewById(R.id.allBack);
        guideImage = (TextView) findViewById(R.id.guide);
        // The guide button first asks the server whether triage is enabled for this hospital, and
        // only then opens the guide screen.
        guideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHospitalParams();
            }
        });
        titleText = (TextView) findViewById(R.id.tvTitle);
        collectImage = (ImageView) findViewById(R.id.ivImg);
        hospitalImage = findViewById(R.id.aivHospitalIcon);

        nameText = (TextView) findViewById(R.id.tvHospitalName);
        levelText = (TextView) findViewById(R.id.tvHospitalLevel);
        insuranceText = (TextView) findViewById(R.id.tvMedinsurance);
        addressText = (TextView) findViewById(R.id.tvHospitalAddress);
        distanceText = (TextView) findViewById(R.id.tvHospitalDistance);

        fragmentContainer = (FrameLayout) findViewById(R.id.aflHospitalHomepager);

        tabGroup = (RadioGroup) findViewById(R.id.rgHospitalHomepager);
        rightLayout = (LinearLayout) findViewById(R.id.allRight);
        recommendLayout = findViewById(R.id.arlRecommend);
        findDoctorText = (TextView) findViewById(R.id.tvFindDoctor);
        findDoctorText.setVisibility(View.VISIBLE);

        titleText.setText(getString(R.string.hospital_homepage));
        // Starts with the not-collected icon until loadCollectState reports the real state.
        collectImage.setImageResource(R.drawable.ic_infirmary_collect_selector_normal);
    }

    /**
     * A "collect_hospital" extra takes priority over "data": when present it is copied field by
     * field into a new InfoEntity, using the region name as the address and a fixed placeholder as
     * the description.
     */
    private void loadHospital() {
        infoBean = (HospitalBean.InfoEntity) getIntent().getSerializableExtra("data");
        collectedInfo = (CollectHospitalBean.InfoEntity) this.getIntent().getSerializableExtra("collect_hospital");
        if(collectedInfo != null){
            // 由收藏的医院信息构建医院数据
            infoBean = new HospitalBean.InfoEntity();
            infoBean.setHospital_id(collectedInfo.getHospital_id());
            infoBean.setImgurl(collectedInfo.getImgurl());
            infoBean.setName(collectedInfo.getName());
            infoBean.setLevel(collectedInfo.getLevel());
            infoBean.setMedinsurance(collectedInfo.getMedinsurance());
            infoBean.setRegaddr(collectedInfo.getRegionname());
            infoBean.setRecommend(collectedInfo.getRecommend());
            infoBean.setLng(collectedInfo.getLng());
            infoBean.setLat(collectedInfo.getLat());
            infoBean.setDescription("暂无");
        }

        if (infoBean != null) {
            ImageLoader.loadImage(context, hospitalImage, infoBean.getImgurl(), R.drawable
                    .bg_home_hospital_loading);
            nameText.setText(infoBean.getName());
            levelText.setText(AppHelper.getLevelName(infoBean.getLevel()));
            // Only 0 and 1 are handled: 0 hides the insurance badge, 1 shows it, and any other
            // value leaves the layout's visibility unchanged.
            int medinsurance = infoBean.getMedinsurance();
            if (medinsurance == 0) {
                insuranceText.setVisibility(View.GONE);
            } else if (medinsurance == 1) {
                insuranceText.setVisibility(View.VISIBLE);
            }
            addressText.setText(infoBean.getRegaddr());
            // Distance text needs both coordinates; AppHelper.getDistanceText builds it from the
            // LatLng, otherwise the field is blanked.
            if (infoBean.getLat() != null && infoBean.getLng() != null) {
                distanceText.setText(AppHelper.getDistanceText(new LatLng(infoBean.getLat(),
                        infoBean.getLng())));
            } else {
                distanceText.setText("");
            }
            // This check runs after the one above, so an uninitialized SelectionStore blanks the
            // distance even when coordinates exist.
            if (!SelectionStore.getInstance().isInitialized()) {
                distanceText.setText("");
            }
            // The recommend badge is only ever made visible here, never hidden, so it keeps its
            // layout default unless recommend is 1.
            if (infoBean.getRecommend() == 1) {
                recommendLayout.setVisibility(View.VISIBLE);
            }
        }

        // Both requests show the loading indicator, and each dismisses it in its own response
        // handler.
        loadCollectState();

        checkUnpaidOrders();
    }

    /**
     * Fetches the HSP_ACCURATE_TRIAGE_OPEN parameter for this hospital; the guide opens only for
     * result 200 with the value exactly "1", any other value shows a toast, and a non-200 result
     * does nothing.
     */
    public void getHospitalParams() {
        ApiClient.getInstance().getApiService()
                .getHospitalParam(infoBean.getHospital_id(), "HSP_ACCURATE_TRIAGE_OPEN")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>>() {
                    @Override
                    public void onNext(ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean> o) {
                        super.onNext(o);
                        if (o.getResult() == 200 && o.getInfo() != null) {
                            if (o.getInfo().getHSP_ACCURATE_TRIAGE_OPEN() != null && o.getInfo().getHSP_ACCURATE_TRIAGE_OPEN().equals("1")) {
                                Intent intelligentGuide = new Intent(context, IntelligentGuideActivity.class);
                                startActivity(intelligentGuide);
                            } else {
                                DisplayUtils.showLastToast(context, "暂未开通");
                            }
                        }
                    }
                });
    }

    /**
     * 获取是否收藏状态
     */
    private void loadCollectState() {
        showLoading();

        // The query uses the user id and the hospital id; the reply goes to updateCollectIcon,
        // which sets both the icon and the collected flag.
        ApiClient.getInstance()
                .getApiService()
                .isCollectHospital(String.valueOf(UserSession.getInstance().getUid()), infoBean.getHospital_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<IsCollectBean>() {
                    @Override
                    public void onNext(IsCollectBean o) {
                        handleCollectState(o);
                    }

                    public void handleCollectState(IsCollectBean o) {
                        dismissLoading();
                        updateCollectIcon(o);
                    }
                });
    }

    /**
     *  查询当前医院是否有未支付的挂号订单
     */
    private void checkUnpaidOrders(){

        showLoading();
        ApiClient.getInstance()
                .getApiService()
                .getUnpaidOrders(String.valueOf(UserSession.getInstance().getUid()), infoBean.getHospital_id(), null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseDataBaseBean<ArrayList<RegistrationOrderDetailsBean>>>() {
                    @Override
                    public void onNext(ResponseDataBaseBean<ArrayList<RegistrationOrderDetailsBean>> o) {
                        handleUnpaidOrders(o);
                    }

                    public void handleUnpaidOrders(ResponseDataBaseBean<ArrayList<RegistrationOrderDetailsBean>> o) {
                        dismissLoading();
                        // A dialog appears only for result 200 with at least one unpaid order, and
                        // its message names the department and doctor of the first order only.
                        if (o.getResult() == 200 && o.getInfo().size() > 0) {
                            // 对话框提示
                            new CommonDialog(context).showMessage(R.string.hint,
                                    "您的" + o.getInfo().get(0).getDep_name()+ " " + o.getInfo().get(0).getDoctor_name() + "医生挂号订单尚未支付,请前去支付或关闭订单", R.string.cancel, R.string.go_look,
                                    false, new CommonDialog.DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // 跳转订单页面
                                            if(o.getInfo().size()>1){
                                                // With several unpaid orders, confirm opens the full
                                                // reservation list rather than a single order.
                                                startActivity(new Intent(context, ReservationRecordActivity.class));
                                            }else{
                                                // With exactly one unpaid order, confirm opens that
                                                // order's detail page by its bill code.
                                                ReservationOrderDetailActivity.startActivity(context, o.getInfo().get(0).getBill_code(), false);
                                            }
                                        }

                                        // The cancel, dismiss and ok callbacks do nothing, so
                                        // closing the dialog leaves the user on this page.
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onDismiss() {

                                        }

                                        @Override
                                        public void onOk() {

                                        }
                                    });
                        }
                    }

                });
    }

    /**
     * A null reply keeps the current icon and flag; otherwise info.isExist() picks the pressed
     * icon with collected set true, or the normal icon with collected set false.
     */
    private void updateCollectIcon(IsCollectBean bean) {
        dismissLoading();
        if (bean == null) {
            return;
        }
        if (bean.getInfo().isExist()) {
            collectImage.setImageResource(R.drawable.ic_infirmary_collect_selector_pressed);
            collected = true;
        } else {
            collectImage.setImageResource(R.drawable.ic_infirmary_collect_selector_normal);
            collected = false;
        }
    }

    /**
     * Used here as the data-loading step: loadHospital runs first so that infoBean is set before
     * the fragments read its id and description.
     */
    @Override
    protected void requestRuntimePermissions() {
        loadHospital();
        fragments = new ArrayList<>();
        departmentsFragment = HospitalDepartmentFragment.newInstance(infoBean.getHospital_id());
        fragments.add(departmentsFragment);
        // The introduction tab falls back to a fixed placeholder text when no hospital was passed.
        if (infoBean == null) {
            fragments.add(IntroductionFragment.newInstance("暂无简介"));
        } else {
            fragments.add(IntroductionFragment.newInstance(infoBean.getDescription()));
        }
        // After this, one transaction puts all three fragments into aflHospitalHomepager and shows
        // only index 0, matching defaultTab; replace on the first fragment clears whatever the
        // container already held.
        fragments.add(AnnouncementFragment.create());
        // 将fragment添加到容器中
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.aflHospitalHomepager, fragments.get(0))
                .add(R.id.aflHospitalHomepager, fragments.get(1))
                .add(R.id.aflHospitalHomepager, fragments.get(2))
                .hide(fragments.get(1))
                .hide(fragments.get(2))
                .show(fragments.get(0))
                .commit();
    }

    @Override
    protected void initListener() {
        findDoctorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });

        // Maps each radio id to a tab index; an unknown id leaves selectedTab unchanged, so
        // switchTab then finds it equal to currentTab and does nothing.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbHospitalKeShi:
                    selectedTab = 0;
                    break;
                case R.id.rbHospitalSynopsis:
                    selectedTab = 1;
                    break;
                case R.id.rbHospitalAnnouncement:
                    selectedTab = 2;
                    break;
            }
            switchTab();
        });

        backLayout.setOnClickListener(v -> onBackPressed());

        // Collecting needs network and a verified user: without network a toast is shown, without
        // verification promptLogin starts login, and only when both pass is the request sent.
        rightLayout.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.net_no_available));
                return;
            }
            if (!UserSession.getInstance().isVerified()) {
                promptLogin();
                return;
            }
            // The indicator shown here is dismissed by the response handler in submitCollect.
            showLoading();
            submitCollect();
        });
    }

    /**
     * Returns the departments fragment created in requestRuntimePermissions; it is null before
     * that method runs.
     */
    public HospitalDepartmentFragment getHospitalDepartmentsFragment() {
        return departmentsFragment;
    }

    /**
     * Sends a cancel when collected is true and a collect otherwise, using the hospital id and the
     * user id. On result 200 the flag and icon flip to the opposite state with a matching toast;
     * any other result shows the server's error text. Example: collected false, collectHospital
     * succeeds, so the pressed icon is shown and collected becomes true.
     */
    private void submitCollect() {
        CollectHospitalInfoEntity info = new CollectHospitalInfoEntity(infoBean.getHospital_id(), UserSession.getInstance().getUid());
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ResponseBaseBean> observable;
        observable = (
                collected ? apiService.cancelCollectHospital(info) : apiService.collectHospital(info)
        );
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<ResponseBaseBean>() {
                    @Override
                    public void onNext(ResponseBaseBean o) {
                        handleCollectResult(o);
                    }

                    public void handleCollectResult(ResponseBaseBean o) {
                        dismissLoading();
                        if (200 == o.getResult()) {
                            if (!collected) {
                                DisplayUtils.showShortToastQuietly(context, R.string.collect_ok);
                                collectImage.setImageResource(R.drawable.ic_infirmary_collect_selector_pressed);
                                collected = true;
                            } else {
                                DisplayUtils.showShortToastQuietly(context, R.string.collect_cancel_ok);
                                collectImage.setImageResource(R.drawable.ic_infirmary_collect_selector_normal);
                                collected = false;
                            }
                        } else {
                            DisplayUtils.showLastToast(context, o.getError());
                        }
                    }

                });
    }

    /**
     * 提示登录
     */
    private void promptLogin() {
        DisplayUtils.showCenteredShortToast(this, getResources().getString(R.string.please_login));
        // Request code 0 is the value onActivityResult checks before it refreshes the collect
        // state.
        startActivityForResult(new Intent(this, OneKeyLoginActivity.class), 0);
    }

    /**
     * 登录后回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent onCancelData) {
        super.onActivityResult(requestCode, resultCode, onCancelData);
        // Queries collect state again for any result code, including a cancelled login, so the
        // icon follows what the server reports.
        if (requestCode == 0) {
            loadCollectState();
        }
    }

    /**
     * Hides the visible fragment and shows the selected one in one transaction, adding it first if
     * it is not attached yet; when the indices match, nothing is committed. currentTab then takes
     * selectedTab, for example going from 0 to 2 after the announcement tab is checked.
     */
    private void switchTab() {
        if (currentTab != selectedTab) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragments.get(currentTab));
            if (!fragments.get(selectedTab).isAdded()) {
                // 添加fragment
                fragmentTransaction.add(R.id.aflHospitalHomepager, fragments.get(selectedTab));
            }
            fragmentTransaction.show(fragments.get(selectedTab)).commit();
        }
        currentTab = selectedTab;
    }

    /**
     * Returns the same object that loadHospital set, which stays null if the intent carried no
     * hospital.
     */
    public HospitalBean.InfoEntity getInfoBean() {
        return infoBean;
    }

}
