/*
 * Shows a doctor's header and the doctor's bookable sessions, and leads the user from picking a
 * date and session to an unpaid-order prompt or the payment screen. Setup reads the doctor from
 * intent extras and loads the hospital's registration parameters, which chain into the session
 * list for queryDate. In parallel it fills the date picker and stores the hospital's registration
 * notice in regNotice. Tapping a session loads its time slots into a collapsible panel. Tapping a
 * slot builds registrationInfo from the chosen session, the doctor and the parameters, then checks
 * for unpaid orders; with none, it either pays at once or, when a notice exists, first checks the
 * profile and shows the notice. Every request runs on the io scheduler and delivers its result on
 * the main thread, so all handlers below touch views and fields on the main thread.
 */
package com.zalratec.mtyl.patient.pager.home.registration.doctor.details;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.PersonInfoBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.common.widget.ExpandableRecyclerView;
import com.zalratec.mtyl.common.widget.ExpandableTextView.ExpandableTextView;
import com.zalratec.mtyl.patient.adapter.RegistrationDateAdapter;
import com.zalratec.mtyl.patient.adapter.RegistrationSourceDetailsAdapter;
import com.zalratec.mtyl.patient.adapter.RegistrationSourceAdapter;
import com.zalratec.mtyl.patient.bean.DoctorDetailBean;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.HospitalSupportMedicalCardInfoBean;
import com.zalratec.mtyl.patient.bean.PatientCommentBean;
import com.zalratec.mtyl.patient.bean.RegistrationDoctorSourceBean;
import com.zalratec.mtyl.patient.bean.RegistrationDoctorSourceDetailsBean;
import com.zalratec.mtyl.patient.bean.RegistrationInfoEntity;
import com.zalratec.mtyl.patient.bean.RegistrationOrderDetailsBean;
import com.zalratec.mtyl.patient.bean.RegistrationParamsBean;
import com.zalratec.mtyl.patient.pager.home.web.H5Activity;
import com.zalratec.mtyl.patient.pager.my.UserInfoDetailsActivity;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationOrderDetailActivity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationRecordActivity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ListViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * 进去预约之后的页面
 */
public class RegistrationDoctorDetailsActivity extends BaseSwipeActivity {

    private ImageView headImage;
    private TextView nameText, titleText, hospitalDeptText, ruleText, registrationDateText;
    private ExpandableTextView specialityText, introductionText;
    /**
     * Tappable overlay for the date picker; a click on it, or on registrationDateText, toggles
     * dateRecyclerView open or shut.
     */
    private View dateMaskView;
    /**
     * sourceMaskView does the same for the slot panel sourceRecyclerView; emptyView is made
     * visible by showEmpty when no sessions come back.
     */
    View sourceMaskView, emptyView;
    ListView sourceListView;
    /**
     * Created lazily by the first non-empty session response in loadSourcesByDate, so null means
     * no session list has been shown yet; showEmpty, onResume and onDestroy rely on that.
     */
    RegistrationSourceAdapter sourceListAdapter;
    ExpandableRecyclerView sourceRecyclerView;
    private ExpandableRecyclerView dateRecyclerView;
    /**
     * Lists dates to filter by; the click listener in initListener treats position 0 as no date
     * filter.
     */
    RegistrationDateAdapter dateAdapter;
    /**
     * Holds the time slots of selectedSource, after loadSourceDetails has filtered out each slot
     * whose num is "0".
     */
    RegistrationSourceDetailsAdapter sourceAdapter;
    /**
     * The doctor being booked; its hospital, department and doctor ids feed the requests in this
     * class.
     */
    private DoctorListBean.InfoEntity doctorInfo;
    /**
     * Set when a session row is tapped and read again when a slot is tapped, so slot handling
     * depends on the session tapped before it.
     */
    private RegistrationDoctorSourceBean selectedSource;//详情，点了之后
    /**
     * Date filter for loadSourcesByDate, in yyyy-MM-dd form when set from the picker, or null for
     * no filter; starts from the queryDate extra.
     */
    private String queryDate = null;
    /**
     * Loaded by getHospitalRegistrationParams before the first loadSourcesByDate, and passed into
     * the session adapter and into registrationInfo.
     */
    RegistrationParamsBean registrationParams;
    /**
     * Built on a slot tap and reused by the unpaid-order check and by startPayment.
     */
    RegistrationInfoEntity registrationInfo;
    /**
     * Registration notice from the hospital config; while it stays empty, payment starts without
     * the profile check and notice dialog.
     */
    String regNotice = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only binds views here; requestRuntimePermissions and initListener use these references,
        // so they must already be set.
        setContentView(R.layout.activity_doctor_details);

        dateRecyclerView = findViewById(R.id.rvDate_RegistrationDoctorDetailsActivity);
        registrationDateText = findViewById(R.id.tvRegistrationDate_registrationDoctorDetailsActivity);
        dateMaskView = findViewById(R.id.mengbanDate);

        sourceListView = findViewById(R.id.lvContent_Registration);
        headImage = findViewById(R.id.ivImage_doctorDetails);
        nameText = findViewById(R.id.tvName_doctorDetails);
        titleText = findViewById(R.id.tvTitle_doctorDetails);
        hospitalDeptText = findViewById(R.id.tvHosptialDept_doctorDetails);
        specialityText = findViewById(R.id.tvSpeciality_doctorDetails);
        introductionText = findViewById(R.id.tvIntroduction_doctorDetails);
        emptyView = findViewById(R.id.emptyRegestrationSoucre);
        // Pushes the empty-state content 200 pixels down from the top.
        emptyView.setPadding(0, 200, 0, 0);
        ((TextView) findViewById(R.id.tvLeft_baseBlueActionBar)).setText(R.string.yuyuetime);
        ((TextView) findViewById(R.id.tvTitle_baseGreenActionBar)).setText(R.string.no_registratioin_source);
        ruleText = findViewById(R.id.tvRegistrationRule);

        sourceRecyclerView = findViewById(R.id.rvSource_RegistrationDoctorDetailsActivity);
        sourceMaskView = findViewById(R.id.mengban);
    }

    /**
     * Reads the doctor from the intent, fills the header, wires both recycler views and starts
     * three requests: parameters (chained to the session list), undated sources for the date
     * picker, and the registration notice.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void requestRuntimePermissions() {
        doctorInfo = (DoctorListBean.InfoEntity) getIntent().getSerializableExtra("data");
        queryDate = getIntent().getStringExtra("queryDate");

        // When the data_from_collect extra is present, its detail bean is copied into a fresh list
        // entry that replaces whatever came from "data".
        DoctorDetailBean.InfoEntity dataFromCollect = (DoctorDetailBean.InfoEntity) getIntent().getSerializableExtra("data_from_collect");
        if (dataFromCollect != null) {
            doctorInfo = new DoctorListBean.InfoEntity();
            doctorInfo.setDataCopy(dataFromCollect);
        }

        if (doctorInfo != null) {
            nameText.setText(doctorInfo.getName());
            titleText.setText(doctorInfo.getTitle_name());
            // Hospital name comes from getHspName, falling back to getHspname when that is empty,
            // followed by three spaces and the department name; e.g. hospital "A" with no
            // department gives "A   ".
            hospitalDeptText.setText((TextUtils.isEmpty(doctorInfo.getHspName()) ? doctorInfo.getHspname() : doctorInfo.getHspName()) + "   " +
                    (TextUtils.isEmpty(doctorInfo.getDep_name()) ? "" : doctorInfo.getDep_name()));
            // Speciality and introduction get a bracketed label prefix and are set only when
            // non-empty, so the layout's own text stays otherwise.
            if (!TextUtils.isEmpty(doctorInfo.getSpeciality())) {
                specialityText.setText("【擅长】" + doctorInfo.getSpeciality());
            }
            if (!TextUtils.isEmpty(doctorInfo.getIntroduction())) {
                introductionText.setText("【简介】" + doctorInfo.getIntroduction());
            }
            if (!TextUtils.isEmpty(doctorInfo.getHeadimage())) {
                ImageLoader.loadCircleImage(context, headImage, doctorInfo.getHeadimage());
            }
        }
        // Shows loading before the parameter request, whose success chains into loadSourcesByDate.
        showLoading();
        getHospitalRegistrationParams();
        // The slot adapter starts empty; loadSourceDetails fills it after a session is tapped.
        sourceAdapter = new RegistrationSourceDetailsAdapter(new ArrayList<>());
        sourceRecyclerView.setAdapter(sourceAdapter);
        sourceRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        dateAdapter = new RegistrationDateAdapter();
        dateRecyclerView.setAdapter(dateAdapter);
        dateRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        //获取可以预约的号
        ApiClient.getInstance().getApiService()
                .getDoctorSources(doctorInfo.getHospital_id(), doctorInfo.getDepartment_id(), doctorInfo.getDoctor_id(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleSources((ResponseDataBaseBean<ArrayList<RegistrationDoctorSourceBean>>) o);
                    }

                    // This request passes a null date and only feeds the date picker, while the
                    // session list comes from loadSourcesByDate. A non-200 result shows the empty
                    // state and toasts the server error.
                    public void handleSources(ResponseDataBaseBean<ArrayList<RegistrationDoctorSourceBean>> response) {
                        super.onNext(response);
                        if (response.getResult() == 200) {
                            dateAdapter.refreshSources(response.getInfo());
                        } else {
                            showEmpty();
                            DisplayUtils.showLastToast(context, response.getError());
                        }
                    }
                });

        // Fetches the hospital's REG_NOTICE config item; only a 200 result overwrites regNotice,
        // so on failure it stays empty and booking skips the notice step.
        ApiClient.getInstance().getApiService().
                getHospitalConfig(doctorInfo.getHospital_id(),"REG_NOTICE").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleNotice((ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>) o);
                    }

                    public void handleNotice(ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean> response) {
                        super.onNext(response);
                        if (response.getResult() == 200) {
                            regNotice = response.getInfo().getREG_NOTICE();
                        }
                    }
                });
    }

    /**
     * Loads the hospital's registration parameters. Success stores them and only then loads the
     * session list, because the session adapter is built with these parameters; a non-200 result
     * or null info shows an error dialog instead.
     */
    public void getHospitalRegistrationParams() {
        ApiClient.getInstance().getApiService()
                .getRegistrationParams(doctorInfo.getHospital_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleParams((ResponseDataBaseBean<RegistrationParamsBean>) o);
                    }

                    public void handleParams(ResponseDataBaseBean<RegistrationParamsBean> response) {
                        super.onNext(response);
                        if (response.getResult() == 200 && response.getInfo() != null) {
                            registrationParams = response.getInfo();
                            loadSourcesByDate();
                        } else {
                            showErrorDialog("医院挂号参数开关出错", true);
                        }
                    }
                });
    }

    /**
     * Reloads the session list for queryDate; it runs after the parameters load, on each date pick
     * and on resume.
     */
    final void loadSourcesByDate() {
        showLoading();
        ApiClient.getInstance().getApiService()
                .getDoctorSources(doctorInfo.getHospital_id(), doctorInfo.getDepartment_id(), doctorInfo.getDoctor_id(), queryDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleDateSources((ResponseDataBaseBean<ArrayList<RegistrationDoctorSourceBean>>) o);
                    }

                    public void handleDateSources(ResponseDataBaseBean<ArrayList<RegistrationDoctorSourceBean>> response) {
                        super.onNext(response);
                        if (response.getResult() == 200) {
                            // A 200 with a null or empty list shows the empty state, which also
                            // clears any sessions shown before.
                            if (response.getInfo() == null || response.getInfo().isEmpty()) {
                                showEmpty();
                            } else {
                                //成功
                                emptyView.setVisibility(View.GONE);
                                //按时间排序
                                Collections.sort(response.getInfo(), (o1, o2) -> compareByTime(o1, o2));
                                // The first non-empty response creates the adapter with
                                // registrationParams; later responses only swap in the new
                                // sources.
                                if (sourceListAdapter != null) {
                                    sourceListAdapter.setSources(response.getInfo());
                                } else {
                                    sourceListAdapter = new RegistrationSourceAdapter(response.getInfo(), registrationParams);
                                    sourceListView.setAdapter(sourceListAdapter);
                                }
                                // Resizes sourceListView after its rows change.
                                ListViewUtils.setListViewHeight(sourceListView);
                            }


                        } else {
                            showEmpty();
                            DisplayUtils.showLastToast(context, response.getError());

                        }
                    }

                    // Orders sessions by ascending getTime(); e.g. times 900 and 300 give 1, so
                    // 300 sorts first. It compares instead of subtracting, so two long values can
                    // never overflow an int result.
                    private int compareByTime(RegistrationDoctorSourceBean o1, RegistrationDoctorSourceBean o2) {
                        long time1 = o1.getTime();
                        long time2 = o2.getTime();
                        if (time1 > time2) {
                            return 1;
                        } else if (time1 < time2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
    }

    /**
     * Shows the empty state; the adapter is cleared only once it exists, since before the first
     * non-empty load there is nothing to clear.
     */
    final void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        if (sourceListAdapter != null) {//不为null才清空啊
            sourceListAdapter.clear();
        }
    }

    /**
     * Requests the doctor's patient comments with arguments 0 and 5, and dismisses the loading
     * indicator when the response arrives, whether or not info is null.
     */
    private void loadComments() {
        showLoading();
        ApiClient.getInstance().getApiService()
                .getPatientComments(doctorInfo.getDoctor_id(), 0, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleComments((PatientCommentBean) o);
                    }

                    public void handleComments(PatientCommentBean response) {
                        if (response.getInfo() == null) {
                            dismissLoading();
                            return;
                        }
                        int size = response.getInfo().size();
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void initListener() {
        //返回
        findViewById(R.id.abReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //展开或收起号源列表
        sourceMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sourceRecyclerView.toggle(sourceMaskView);
            }
        });

        dateMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateRecyclerView.toggle(dateMaskView);
            }
        });

        // The tapped session always becomes selectedSource, but only one with left_num above zero
        // and is_stop not equal to 1 goes on to load its slots.
        sourceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSource = sourceListAdapter.getSource(position);
                //没有号源或停诊 不能点
                if (selectedSource.getLeft_num() > 0 && selectedSource.is_stop() != 1) {
                    loadSourceDetails();
                }

            }
        });


        /**
         * 就是这个点进去
         */
        sourceAdapter.registerOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull View view, int position) {
                // Slots whose num is not above zero are ignored; num is parsed with
                // Integer.parseInt, so it must be numeric text.
                RegistrationDoctorSourceDetailsBean source = sourceAdapter.getItem2(position);
                if (Integer.parseInt(source.getNum()) > 0) {
                    String sourceId = source.getSource_id();

                    // registrationInfo starts from the session tapped earlier, the doctor and the
                    // parameters, then takes this slot's id, begin and end times, and the
                    // session's registration and diagnosis fees.
                    registrationInfo = RegistrationInfoEntity.getEntity(selectedSource, doctorInfo, registrationParams);
                    registrationInfo.setSource_id(sourceId);
                    registrationInfo.setStart_time(source.getBegin_time());
                    registrationInfo.setEnd_time(source.getEnd_time());
                    registrationInfo.setReg_fee(selectedSource.getReg_fee());
                    registrationInfo.setDiag_fee(selectedSource.getDiag_fee());
                    //检查是否有待支付的订单
                    loadSourceDetailsOrder();
                }
            }
        });

        dateAdapter.registerOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull View view, int position) {
                // A date pick first folds the picker, then reloads sessions; position 0 clears the
                // filter, and any other position formats its date as yyyy-MM-dd.
                dateRecyclerView.toggle(dateMaskView);
                if (position == 0) {
                    queryDate = null;
                    loadSourcesByDate();
                } else {
                    queryDate = DateUtils2.formatDate(dateAdapter.getItem2(position), "yyyy-MM-dd");
                    loadSourcesByDate();
                }
            }
        });

        ruleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reservation rule web page inside H5Activity.
                H5Activity.startActivity(context, "https://www.clinic-app.example/html/reservation-rule.html", 0);
            }
        });

        registrationDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date label toggles the same picker as its mask view.
                dateRecyclerView.toggle(dateMaskView);
            }
        });
    }

    /**
     * 检查是否有待支付的订单
     */
    private void loadSourceDetailsOrder() {
        // Looks up unpaid orders for the current user, this hospital and doctor, and the clinic
        // date and time segment of registrationInfo, so registrationInfo must be built first.
        showLoading();
        ApiClient.getInstance().getApiService()
                .getUnpaidOrders(String.valueOf(UserSession.getInstance().getUid()), doctorInfo.getHospital_id(), doctorInfo.getDoctor_id(), registrationInfo.getClinic_date(), registrationInfo.getTime_segment())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleOrders((ResponseDataBaseBean<ArrayList<RegistrationOrderDetailsBean>>) o);
                    }

                    public void handleOrders(ResponseDataBaseBean<ArrayList<RegistrationOrderDetailsBean>> response) {
                        dismissLoading();
                        // Only a 200 result acts; otherwise the flow ends after the indicator is
                        // dismissed.
                        if (response.getResult() == 200) {
                            // A non-empty list blocks booking; the message names the department
                            // and doctor of the first unpaid order.
                            if (!response.getInfo().isEmpty()) {
                                //有订单未支付
                                new CommonDialog(context).showMessage(R.string.hint, "您的" + response.getInfo().get(0).getDep_name() + " " + response.getInfo().get(0).getDoctor_name() +
                                        "医生挂号订单尚未支付,请前去支付或关闭订单", R.string.cancel, R.string.go_look, false, new CommonDialog.DialogCallback() {
                                            // Confirm sends more than one unpaid order to
                                            // ReservationRecordActivity, and a single one to its
                                            // detail page by bill code; the other callbacks do
                                            // nothing.
                                            @Override
                                            public void onConfirm() {
                                                //如果大于1条，订单直接跳到挂号订单
                                                if(response.getInfo().size()>1){
                                                    startActivity(new Intent(context, ReservationRecordActivity.class));
                                                }
                                                else//订单详情 进入订单那个
                                                    ReservationOrderDetailActivity.startActivity(context,response.getInfo().get(0).getBill_code(),false);
                                            }

                                            @Override
                                            public void onOk() {

                                            }

                                            @Override
                                            public void onDismiss() {

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            } else {
                                //没有未支付订单
                                if (TextUtils.isEmpty(regNotice)) {
                                    // With no notice configured, payment starts right away and the
                                    // slot panel is folded.
                                    startPayment(registrationInfo);
                                    sourceRecyclerView.toggle(sourceMaskView);
                                } else {
                                    //去检查信息
                                    checkPersonInfo();
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Fetches the user's profile; if the id card, name, company, profession or home address is
     * empty, a dialog offers a jump to UserInfoDetailsActivity and booking stops there.
     */
    final void checkPersonInfo(){
        ApiClient.getInstance()
                .getApiService()
                .getPersonInfo(UserSession.getInstance().getUid()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handlePersonInfo((PersonInfoBean) o);
                    }

                    public void handlePersonInfo(PersonInfoBean bean) {
                        super.onNext(bean);
                        if (bean.getResult() == 200) {
                            PersonInfoBean.InfoBean info = bean.getInfo();
                            if(TextUtils.isEmpty(info.getIdcard())||TextUtils.isEmpty(info.getName())||
                                    TextUtils.isEmpty(info.getPatient_company())||TextUtils.isEmpty(info.getPatient_profession())
                                    ||TextUtils.isEmpty(info.getHomeaddress())){
                                new CommonDialog(context).showMessage(R.string.hint, "请先完善个人信息后再预约" , R.string.cancel, R.string.begin2,
                                        false, new CommonDialog.DialogCallback() {
                                            @Override
                                            public void onConfirm() {
                                                startActivity(new Intent(context, UserInfoDetailsActivity.class));

                                            }

                                            @Override
                                            public void onOk() {

                                            }

                                            @Override
                                            public void onDismiss() {

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }else{
                                // With a complete profile, the notice is shown, and only its
                                // confirm starts payment with registrationInfo and folds the slot
                                // panel.
                                new CommonDialog(context).showConfirm(regNotice, new CommonDialog.DialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                            startPayment(registrationInfo);
                                            sourceRecyclerView.toggle(sourceMaskView);
                                    }

                                    @Override
                                    public void onOk() {

                                    }

                                    @Override
                                    public void onDismiss() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        } else {
                            // A non-200 profile response only toasts; nothing is booked.
                            DisplayUtils.showLastToast(context, "获取个人信息失败！");
                        }
                    }
                });
    }

    /**
     * 获取专家号当前号源信息
     */
    private void loadSourceDetails() {
        showLoading();
        // Fetches the time slots of selectedSource by its clinic date and time segment plus the
        // doctor's ids.
        ApiClient.getInstance().getApiService()
                .getSourceDetails(selectedSource.getClinic_date(), selectedSource.getTime_segment(), doctorInfo.getHospital_id(), doctorInfo.getDepartment_id(), doctorInfo.getDoctor_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleSourceDetails((ResponseDataBaseBean<ArrayList<RegistrationDoctorSourceDetailsBean>>) o);
                    }

                    public void handleSourceDetails(ResponseDataBaseBean<ArrayList<RegistrationDoctorSourceDetailsBean>> response) {
                        if (response.getResult() == 200) {
                            ArrayList<RegistrationDoctorSourceDetailsBean> sources = response.getInfo();
                            if (sources != null) {
                                // Removes slots whose num is "0"; stepping i back after each
                                // removal rechecks the item that shifted into place, e.g. nums
                                // "2","0","0","1" become "2","1".
                                for (int i = 0; i < sources.size(); i++) {
                                    if (sources.get(i).getNum().equals("0")) {
                                        sources.remove(i);
                                        i--;
                                    }
                                }
                                sourceAdapter.setData(sources);
                                // Opens the slot panel once its data is set; a null list only
                                // toasts a data error.
                                sourceRecyclerView.toggle(sourceMaskView);

                            } else {
                                DisplayUtils.showShortToastQuietly(context, R.string.data_error);
                            }
                        } else {
                            DisplayUtils.showLastToast(context, response.getError());
                        }
                        // Here super.onNext runs after the handling, while the other observers in
                        // this class call it first.
                        super.onNext(response);
                    }
                });
    }

    //开始支付
    private void startPayment(RegistrationInfoEntity registrationInfoEntity) {
        // Hands the booking to PaymentActivity, with the start_pay_for_registration flag set to
        // true.
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("registrationInfoEntity", registrationInfoEntity);
        intent.putExtra("start_pay_for_registration", true);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads sessions on return only once a first list exists, so the list is fetched again
        // when the user comes back, e.g. from payment.
        if (sourceListAdapter != null) {
            loadSourcesByDate();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the session adapter's disposables before the activity is destroyed, when the
        // adapter was ever created.
        if (sourceListAdapter != null) {
            sourceListAdapter.clearDisposables();
        }
        super.onDestroy();
    }

    public void setTvDate(String date) {
    }

}
