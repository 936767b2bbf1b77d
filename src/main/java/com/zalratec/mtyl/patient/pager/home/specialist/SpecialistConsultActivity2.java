/*
 * Shows a doctor's or nurse's profile and lets the signed-in user book an appointment consultation
 * with them. initData resolves the doctor from whichever intent extra was sent and fills the
 * header. requestRuntimePermissions loads a default patient, adds the comments fragment, reads the
 * favourite state and, for status 0, switches the screen into appointment mode, while onResume
 * fetches the fee. The chosen patient, time slot and up to four case photos return through
 * onActivityResult into fields. The book button runs checkPersonInfo, which builds an
 * AddConsultRecordBean from those fields and posts it.
 */
package com.zalratec.mtyl.patient.pager.home.specialist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.AddConsultRecordBean;
import com.zalratec.mtyl.common.bean.ArrangeListBean;
import com.zalratec.mtyl.common.bean.PersonInfoBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.bean.UploadImgSuccessBean;
import com.zalratec.mtyl.common.helper.MedicalRecordLoader;
import com.zalratec.mtyl.common.helper.PhotoPicker;
import com.zalratec.mtyl.common.repository.db.ChatDataStore;
import com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.ui.ArrangeActivity;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.BitmapCompressor;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.ImageLoader;
import com.zalratec.mtyl.common.uitls.MultipartBuilder;
import com.zalratec.mtyl.common.uitls.SpeechManager;
import com.zalratec.mtyl.common.uitls.file.FileUtils;
import com.zalratec.mtyl.common.uverify.OneKeyLoginActivity;
import com.zalratec.mtyl.patient.bean.CollectDoctorInfoEntity;
import com.zalratec.mtyl.patient.bean.ConsultFeeBean;
import com.zalratec.mtyl.patient.bean.ConsultOrderCommitSuccessBean;
import com.zalratec.mtyl.patient.bean.DoctorDetailBean;
import com.zalratec.mtyl.patient.bean.DoctorListBean;
import com.zalratec.mtyl.patient.bean.IsCollectBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordBean;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean;
import com.zalratec.mtyl.patient.pager.my.UserInfoDetailsActivity;
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity;
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectPatientActivity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

/**
 * context, showLoading, dismissLoading, loadingDialog, showErrorDialog and TokenObserver are not
 * declared here, so they are inherited from BaseSwipeActivity or its ancestors.
 */
public class SpecialistConsultActivity2 extends BaseSwipeActivity {

    /**
     * Intent extra key whose value sets consultType; only a value equal to TYPE_TEAM_NURSE changes
     * behaviour, through isNurseType.
     */
    public static String TYPE = "consult_type";
    public static String TYPE_TEAM = "consult_type_team";
    public static String TYPE_TEAM_NURSE = "consult_type_nurse";
    /**
     * Static, so one value is shared by every instance of this activity and outlives each of them.
     * checkMedicalRecord is the only writer here.
     */
    protected static boolean hasMedicalRecord = false;
    /**
     * onActivityResult tells the patient-picker result apart from the schedule-picker result by
     * these codes.
     */
    private static final int REQUEST_CODE_PATIENT = 3;
    private static final int REQUEST_CODE_ARRANGE = 4;

    /**
     * Price row, hidden until requestConsultFee gets a fee; tvOriginalPrice gets text only when
     * the list price differs from the charged fee.
     */
    View llPrice;
    TextView tvAmount;
    TextView tvOriginalPrice;

    /**
     * Null until createConsultRecord builds it; startPayment and submitConsultRecord send whatever
     * this holds at call time.
     */
    private AddConsultRecordBean addConsultRecordBean;

    private ImageTextConsultFragment dataHelper;

    /**
     * Written and read only through setPatientID and getPatientID; the booking itself uses the id
     * of the entry in patientList.
     */
    private int patientId;
    /**
     * Request code startPayment passes to startActivityForResult; it keeps its default of 0 unless
     * a subclass changes it.
     */
    protected int paymentRequestCode = 0;
    /**
     * Stays null until ArrangeActivity returns a slot, and checkPersonInfo refuses to book while
     * it is null.
     */
    ArrangeListBean.InfoBean arrangeBean = null;//保存选中的预约记录
    /**
     * Null when the TYPE extra is missing; isNurseType handles that because TextUtils.isEmpty
     * accepts null.
     */
    private String consultType = "";
    /**
     * Uploaded image URLs, indexed by photo slot 0 to 3. createConsultRecord joins them with
     * commas.
     */
    private ArrayList imagePaths = new ArrayList(); //门诊上传图片
    /**
     * Set by the tapped photo view before the picker opens, and read when the upload starts.
     */
    private int photoIndex = 0;//当前选择的病例图片位置
    /**
     * Built during field initialisation with this activity; the tap handlers open its dialog, and
     * its camera file path is read back in onActivityResult.
     */
    private PhotoPicker photoHelper = new PhotoPicker(this);
    /**
     * Mirrors the server's favourite state. It changes only after requestIsCollected answers or
     * toggleCollect gets a 200 reply.
     */
    boolean isCollected = false;
    /**
     * Holds at most one entry, because setPatient clears it before adding. getPatientInfo reads
     * index 0, so it must not be called while the list is empty.
     */
    protected ArrayList<PatientListBean.InfoEntity> patientList = new ArrayList<>();
    /**
     * Written only through setDiseaseName. getDiseaseName does not read this field; it returns the
     * text of etDiseaseName.
     */
    protected String diseaseName = "";
    protected String diseaseDetail = "";//病情描述

    /**
     * Wires every view and decides which doctor the screen shows. The "data" extra is read first,
     * and any of the four other extras, checked in the order home, collect, chat and home team,
     * replaces it with a fresh copy.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_specialist_detail2);

        // Read before anything else because isNurseType, which the title, icon and rank label all
        // depend on, tests this value.
        consultType = getIntent().getStringExtra(TYPE);


        doctorInfo = (DoctorListBean.InfoEntity) getIntent().getSerializableExtra("data");
        DoctorDetailBean.InfoEntity fromHome = (DoctorDetailBean.InfoEntity) getIntent().getSerializableExtra("data_from_home_top");
        DoctorDetailBean.InfoEntity fromCollect = (DoctorDetailBean.InfoEntity) getIntent().getSerializableExtra("data_from_collect");
        DoctorDetailBean.InfoEntity fromChat = (DoctorDetailBean.InfoEntity) getIntent().getSerializableExtra("data_from_message_chat");
        SpecialistTeamMemberInfoBean fromHomeTeam = (SpecialistTeamMemberInfoBean) getIntent().getSerializableExtra("data_from_home_team");

        TextView tvTitle = findViewById(R.id.tvTitle);
        // Nurse mode is chosen only by the TYPE extra, not by any field of the doctor record.
        if (isNurseType()) {
            tvTitle.setText(R.string.nurse_detail);
        } else {
            tvTitle.setText(R.string.doctor_detail);
        }

        allRight = findViewById(R.id.allRight);
        backLayout = findViewById(R.id.backLayout);
        ivImg = findViewById(R.id.ivImg);//如果不是护士预约咨询，设置默认图片
        // A nurse keeps the layout's default image here, and requestIsCollected and toggleCollect
        // both return early for nurses, so this icon never changes for them.
        if (!isNurseType()) {
            ivImg.setImageResource(R.drawable.ic_reg_collect_selector_normal);
        }


        constraintLayout14 = findViewById(R.id.constraintLayout14);
        con_reserve_time = findViewById(R.id.con_reserve_time);
        rbImageTextAsk = findViewById(R.id.rbImageTextAsk);
        // The image-text row starts highlighted. Whether its check mark shows depends on the
        // layout, and createConsultRecord reads the mark, not this selection.
        rbImageTextAsk.setSelected(true);
        rbPhoneAsk = findViewById(R.id.rbPhoneAsk);
        rbVideoAsk = findViewById(R.id.rbVideoAsk);
        tvAsking = findViewById(R.id.tvAsking);
        wenzhen_type = findViewById(R.id.wenzhen_type);
        tv_time = findViewById(R.id.tv_time);
        tv_describe = findViewById(R.id.tv_describe);
        iv_case_photo1 = findViewById(R.id.iv_case_photo1);
        iv_case_photo2 = findViewById(R.id.iv_case_photo2);
        iv_case_photo3 = findViewById(R.id.iv_case_photo3);
        iv_case_photo4 = findViewById(R.id.iv_case_photo4);
        tvAmount = findViewById(R.id.tvAmount);
        tvOriginalPrice = findViewById(R.id.tvOriginalPrice);
        llPrice = findViewById(R.id.rlPrice_ImageTextConsult);

        btnChat = findViewById(R.id.btnChat);
        iv_selected = findViewById(R.id.iv_selected);
        iv_selected_phone = findViewById(R.id.iv_selected_phone);
        iv_selected_video = findViewById(R.id.iv_selected_video);
        tvPatientName_doctor_select = findViewById(R.id.tvPatientName);
        etDiseaseName = findViewById(R.id.etDiseaseName);
        etDiseaseDetail = findViewById(R.id.etDiseaseDetail);

        TextView tv_name = findViewById(R.id.tv_name);
        ImageView iv_head = findViewById(R.id.iv_head);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_depart = findViewById(R.id.tv_depart);
        TextView tv_specialty = findViewById(R.id.tv_specialty);
        // Only the first non-null extra in this chain is used. For example, when both the collect
        // and chat extras are present, only the collect one is copied.
        if (fromHome != null) {
            doctorInfo = new DoctorListBean.InfoEntity();
            doctorInfo.setDataCopy(fromHome);
        } else if (fromCollect != null) {
            doctorInfo = new DoctorListBean.InfoEntity();
            // The collect and chat records have dep_name copied into hspdepname before setDataCopy
            // runs; the home and home-team records are copied unchanged.
            fromCollect.setHspdepname(fromCollect.getDep_name());
            doctorInfo.setDataCopy(fromCollect);
        } else if (fromChat != null) {
            doctorInfo = new DoctorListBean.InfoEntity();
            fromChat.setHspdepname(fromChat.getDep_name());
            doctorInfo.setDataCopy(fromChat);
        } else if (fromHomeTeam != null) {
            doctorInfo = new DoctorListBean.InfoEntity();
            doctorInfo.setDataCopy(fromHomeTeam);
        }

        // With no usable extra, doctorInfo stays null and the header keeps its layout text. Later
        // code that dereferences doctorInfo then throws.
        if (null != doctorInfo) {
            tv_name.setText(doctorInfo.getName());
            if (isNurseType()) {
                // A nurse always shows this fixed rank text; a doctor shows the title name from
                // the record.
                tv_title.setText("护士");
            } else {
                tv_title.setText(doctorInfo.getTitle_name());
            }

            // Hospital and department are joined with three spaces on one line.
            tv_depart.setText(doctorInfo.getHspName() + "   " + doctorInfo.getDep_name());
            if (!TextUtils.isEmpty(doctorInfo.getSpeciality())) {
                tv_specialty.setText(getString(R.string.specialty) + doctorInfo.getSpeciality());
            }

            if (!TextUtils.isEmpty(doctorInfo.getHeadimage())) {
                ImageLoader.loadCircleImage(context, iv_head, doctorInfo.getHeadimage());
            }

            // family_doctor equal to 0 hides the personal-doctor row; any other value leaves the
            // layout's visibility as it is.
            if (doctorInfo.getFamily_doctor() == 0) {
                findViewById(R.id.rl_personal_doctor).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Here this method loads data instead of asking for permissions. Each network call returns
     * asynchronously, so the patient list, favourite state and comments fragment can finish in any
     * order.
     */
    @Override
    protected void requestRuntimePermissions() {
        loadPatientList();

        // Runs after initData, so doctorInfo has already been resolved from whichever extra was
        // passed. If no extra supplied a doctor, the calls below fail.
        DoctorCommentFragment2 nf = DoctorCommentFragment2.newInstance(doctorInfo);
        getSupportFragmentManager().beginTransaction().add(R.id.aflSpecialist, nf).commit();
        requestIsCollected();

        // Status 0 puts the screen into appointment mode: the button and type label are relabelled
        // and the time-slot row appears. checkPersonInfo also books only when the status is 0, so
        // with any other status the button does nothing after the profile check.
        if (doctorInfo.getStatus() == 0) {
            btnChat.setText("预约问诊");
            wenzhen_type.setText("预约问诊");
            Drawable top = context.getResources().getDrawable(R.mipmap.icon_yuyuewenzhen);
            // setCompoundDrawables draws the drawable with the bounds it already has, so the
            // bounds are set to its own minimum size first; without that it would not appear.
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            wenzhen_type.setCompoundDrawables(top, null, null, null);
            wenzhen_type.setCompoundDrawablePadding(6);
            con_reserve_time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when no intent extra provided a doctor.
     */
    public DoctorListBean.InfoEntity getInfoEntity() {
        return doctorInfo;
    }

    /**
     * The request sends getConsultType (6 for nurse, 1 otherwise), the doctor id, the user id as a
     * string and the current hospital id, which may be null. A 200 reply with info stores the fee
     * bean and fee string and shows the price row. A non-200 reply shows the server error instead.
     */
    private void requestConsultFee() {
        showLoading();
        ApiClient.getInstance().getApiService().getConsultFee(getConsultType(), doctorInfo.getDoctor_id(), String.valueOf(UserSession.getInstance().getUid()), AppHelper.getCurrentHospitalIdOrNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TokenObserver() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(Object o) {
                ResponseDataBaseBean<ConsultFeeBean> bean = (ResponseDataBaseBean<ConsultFeeBean>) o;
                dismissLoading();
                if (200 == bean.getResult()) {
                    // The fee fields keep their previous values here, which are null on the first
                    // load, so createConsultRecord cannot build a record until a later resume
                    // loads the fee.
                    if (null == bean.getInfo()) {
                        showErrorDialog("获取咨询费出错，请联系客服", true);
                    } else {
                        consultFee = bean.getInfo();
                        setConsultFeesBean(bean.getInfo());//存入feesBean
                        fees = bean.getInfo().getFee();  //设置支付的费用
                        tvAmount.setText(bean.getInfo().getFee());
                        // Compares the two values as strings. For example, fee "50" and price "80"
                        // show 50 with a struck-through 80, and "50" against "50.00" also counts
                        // as different.
                        if (!fees.equals(bean.getInfo().getPrice())) {
                            tvOriginalPrice.setText(bean.getInfo().getPrice());
                            // Adds the strike-through flag to the paint's existing flags with a
                            // bitwise OR, so other flags stay set.
                            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                        }

                        setFees(fees);
                        llPrice.setVisibility(View.VISIBLE);//显示具体的费用
                    }
                } else {
                    showErrorDialog(bean.getError(), true);
                }
            }
        });
    }

    /**
     * Fee bean from the last successful fee request; createConsultRecord reads its fee, product
     * code, price and preferential_way.
     */
    protected ConsultFeeBean consultFee;

    /**
     * Charged fee as text, the same value shown in tvAmount.
     */
    protected String fees;

    /**
     * View references below are all assigned in initData. Handlers registered in initListener use
     * them, so initData must run first.
     */
    ImageView ivImg;
    private LinearLayout allRight;
    private LinearLayout backLayout;
    /**
     * Resolved in initData from the intent extras; almost every request and handler reads it
     * without a null check.
     */
    DoctorListBean.InfoEntity doctorInfo;
    private RelativeLayout rbImageTextAsk;
    private RelativeLayout rbPhoneAsk;
    private RelativeLayout rbVideoAsk;
    private ConstraintLayout con_reserve_time;
    private ConstraintLayout constraintLayout14;
    private TextView tvAsking;
    private TextView wenzhen_type;
    private TextView tv_time;

    private TextView tv_describe;
    private ImageView iv_case_photo1;
    private ImageView iv_case_photo2;
    private ImageView iv_case_photo3;
    private ImageView iv_case_photo4;

    private Button btnChat;
    /**
     * At most one of these three marks is visible after any row tap. createConsultRecord maps a
     * visible mark to reserve_type 1, 2 or 3 respectively.
     */
    private ImageView iv_selected;
    private ImageView iv_selected_phone;
    private ImageView iv_selected_video;
    private TextView tvPatientName_doctor_select;
    private EditText etDiseaseName;
    private EditText etDiseaseDetail;

    public int getPatientID() {
        return patientId;
    }

    public void setPatientID(int patientId) {
        this.patientId = patientId;
    }


    public ConsultFeeBean getConsultFeeBean() {
        return consultFee;
    }

    public void setConsultFeesBean(ConsultFeeBean consultFeeBean) {//存入收费标准
        this.consultFee = consultFeeBean;
    }

    public String getFees() {
        return fees;
    }

    public void setFees(String fees) {
        this.fees = fees;
    }

    /**
     * Throws IndexOutOfBoundsException when no patient has been loaded or picked; checkPersonInfo
     * tests patientList.isEmpty before booking for this reason.
     */
    public PatientListBean.InfoEntity getPatientInfo() {
        return patientList.get(0);
    }

    /**
     * Replaces any earlier choice, then shows the new name and starts a medical-record check for
     * that patient.
     */
    private void setPatient(PatientListBean.InfoEntity selected) {
        patientList.clear();
        patientList.add(selected);
        setPatientNameOnUi();
    }

    public String getDiseaseDetail() {
        return diseaseDetail;
    }

    public void setDiseaseDetail(String diseaseDetail) {
        this.diseaseDetail = diseaseDetail;
    }

    /**
     * Reads the edit field at call time, trimmed, so the value always matches what is on screen.
     */
    public String getDiseaseName() {
        return etDiseaseName.getText().toString().trim();
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    /**
     * Same precondition as getPatientInfo: patientList must hold a patient.
     */
    public void setPatientNameOnUi() {
        setTvPatientNameDoctorSelect(getPatientInfo());
    }


    /**
     * Chooses collect or cancel from isCollected at call time. The flag flips only after a 200
     * reply, so two taps before the first reply both send the same request, and a failed reply
     * leaves the icon and flag as they were.
     */
    private void toggleCollect() {
        if (isNurseType()) {
            return;//护士无取消收藏功能
        }
        showLoading();
        CollectDoctorInfoEntity bean = new CollectDoctorInfoEntity(doctorInfo.getDoctor_id(),
                UserSession.getInstance().getUid());
        ApiService apiService = ApiClient.getInstance().getApiService();
        (!isCollected ? apiService.collectDoctor(bean) : apiService.cancelCollectDoctor(bean)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TokenObserver() {
            @Override
            public void onNext(Object o) {
                ResponseBaseBean bean = (ResponseBaseBean) o;
                dismissLoading();
                if (200 == bean.getResult()) {
                    if (!isCollected) {
                        DisplayUtils.showShortToastQuietly(context, R.string.collect_ok);
                        ivImg.setImageResource(R.drawable.ic_reg_collect_selector_pressed);
                        isCollected = true;
                    } else {
                        DisplayUtils.showShortToastQuietly(context, R.string.collect_cancel_ok);
                        ivImg.setImageResource(R.drawable.ic_reg_collect_selector_normal);
                        isCollected = false;
                    }
                } else {
                    // Non-200 replies leave isCollected and the icon unchanged and only show the
                    // server's message.
                    DisplayUtils.showLastToast(context, bean.getError());
                }
            }
        });
    }

    /**
     * Called from onCollectClick when the session is not verified; this activity stays open
     * beneath the login screen.
     */
    private void goToLogin() {
        Intent intent = new Intent(this, OneKeyLoginActivity.class);
        DisplayUtils.showLastToast(context, getResources().getString(R.string.please_login));
        Logger.e("startLoginActivity()");
        startActivity(intent);
    }

    /**
     * Saves the doctor's uid, name and head image to the local chat store first, so the entry
     * exists even if the post below fails. The constructor receives reserve_type, the fee fields
     * and the patient's card number, name and id.
     */
    protected void createConsultRecord(int reserve_type, ArrangeListBean.InfoBean infoBean) {
        //保存专家基本信息到数据库
        ChatDataStore.upsertUser(new DoctorEntity(null, doctorInfo.getUid(), doctorInfo.getName(), doctorInfo.getHeadimage()));
        // Needs consultFee, which requestConsultFee loads in onResume, and at least one patient in
        // patientList, which loadPatientList fills and checkPersonInfo checks. Without the fee this
        // line throws.
        addConsultRecordBean = new AddConsultRecordBean(getDiseaseName(), reserve_type, consultFee.getFee(), "",
                getPatientInfo().getCardno(), getPatientInfo().getName(), "", "", doctorInfo.getName(), doctorInfo.getUid(),
                doctorInfo.getDoctor_id(), UserSession.getInstance().getLoginAccount(), "", UserSession.getInstance().getDisplayName(),
                UserSession.getInstance().getUid(), getConsultFeeBean().getProduct_code(), getConsultFeeBean().getPrice(),
                getConsultFeeBean().getPreferential_way(), getPatientInfo().getId());

        // The slot id, segment and work date come from the chosen schedule entry, so infoBean must
        // not be null.
        addConsultRecordBean.setSchedule_detail_id(infoBean.getSchedule_detail_id());
        addConsultRecordBean.setReserve_segment(infoBean.getTime_segment());
        addConsultRecordBean.setReserve_date(infoBean.getWorkdate());
        addConsultRecordBean.setDescribe(etDiseaseDetail.getText().toString().trim());

        // Platform is 1 when a doctor is logged in and 2 otherwise, as the comment below records.
        if (UserSession.getInstance().isDoctorLogin()) {
//			参数当前用户类型：1=医生，2=患者
            addConsultRecordBean.setPlatform(1);
        } else {
            addConsultRecordBean.setPlatform(2);
        }

        // Overrides the reserve_type argument with the visible mark, if any. For example,
        // checkPersonInfo passes 1, but with the phone mark showing the record carries 2. With no
        // mark visible, the argument stays.
        if (iv_selected.getVisibility() == View.VISIBLE) {
            addConsultRecordBean.setReserve_type(1);
        } else if (iv_selected_phone.getVisibility() == View.VISIBLE) {
            addConsultRecordBean.setReserve_type(2);
        } else if (iv_selected_video.getVisibility() == View.VISIBLE) {
            addConsultRecordBean.setReserve_type(3);
        }

        // Joins the URLs by prefixing each with a comma and then dropping the first character. For
        // example, ["a", "b"] gives ",a,b" and then "a,b"; an empty list leaves images as "".
        String images = "";
        if (imagePaths != null && imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                images = images + "," + imagePaths.get(i);
            }
            images = images.substring(1);
        }
        addConsultRecordBean.setImages(images);

        // On a 200 reply the screen closes after a toast. Otherwise an error dialog shows, and the
        // filled-in form stays so the user can retry.
        ApiClient.getInstance().getApiService().addConsultRecord(addConsultRecordBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TokenObserver() {
            @Override
            public void onNext(Object o) {
                ConsultOrderCommitSuccessBean bean = (ConsultOrderCommitSuccessBean) o;
                if (200 == bean.getResult()) {
                    DisplayUtils.showLastToast(context, "提交预约申请成功！");
                    finish();
                } else {
                    showErrorDialog(bean.getError(), true);
                }
            }
        });
    }

    /**
     * Passes the record inside a Bundle under "data" together with the "new_ask" flag. The record
     * is null unless createConsultRecord has run first.
     */
    protected void startPayment() {
        Logger.e("startPayment()");
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("new_ask", true);//new ask
        Bundle bundle = new Bundle();
        bundle.putSerializable("addConsultRecordBean", addConsultRecordBean);
        intent.putExtra("data", bundle);
        startActivityForResult(intent, paymentRequestCode);
    }

    /**
     * Posts the same record as createConsultRecord but with a different success toast; it needs
     * addConsultRecordBean to be built already.
     */
    private void submitConsultRecord() {

        ApiClient.getInstance().getApiService().addConsultRecord(addConsultRecordBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TokenObserver() {
            @Override
            public void onNext(Object o) {
                ConsultOrderCommitSuccessBean bean = (ConsultOrderCommitSuccessBean) o;
                if (200 == bean.getResult()) {
                    DisplayUtils.showLastToast(context, "预约成功！");
                    finish();
                } else {
                    showErrorDialog(bean.getError(), true);
                }
            }
        });
    }

    /**
     * Nurses are skipped, so for them the loading dialog is not shown and isCollected stays false.
     */
    private void requestIsCollected() {
        if (isNurseType()) {
            return;
        }
        showLoading();
        ApiClient.getInstance().getApiService().checkCollectStatus(String.valueOf(UserSession.getInstance().getUid()), doctorInfo.getDoctor_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TokenObserver() {
            @Override
            public void onNext(Object o) {
                IsCollectBean bean = (IsCollectBean) o;
                dismissLoading();
                updateCollectIcon(bean);
            }
        });
    }

    /**
     * True only for an exact match with TYPE_TEAM_NURSE; TYPE_TEAM, any other value and null all
     * count as doctor mode.
     */
    private boolean isNurseType() {
        return !TextUtils.isEmpty(consultType) &&
                consultType.equals(TYPE_TEAM_NURSE);

    }

    /**
     * Sent as the consult type in the fee request: 6 for a nurse, 1 for everyone else.
     */
    public int getConsultType() {
        if (isNurseType()) {
            return 6;
        }
        return 1;
    }

    /**
     * Called on every patient change, so hasMedicalRecord is refreshed for each newly chosen
     * patient.
     */
    public void setTvPatientNameDoctorSelect(PatientListBean.InfoEntity selected) {
        tvPatientName_doctor_select.setText(selected.getName());
        checkMedicalRecord(selected.getId());
    }

    /**
     * Asks for records of type 2 for this patient. Success sets the shared flag to whether the
     * list is non-empty. Messages and errors are ignored and leave the flag at its earlier value,
     * which may belong to a previous patient.
     */
    protected void checkMedicalRecord(int patientId) {
        MedicalRecordLoader.Companion.loadRecordsByType(UserSession.getInstance().getUid(), patientId, 2, new MedicalRecordLoader.LoadCallback<MedicalRecordBean>() {
            @Override
            public void onSuccess(@NotNull MedicalRecordBean result) {
                hasMedicalRecord = !result.getInfo().isEmpty();
            }

            @Override
            public void onMessage(@NotNull String message) {

            }

            @Override
            public void onError(@NotNull Throwable error) {

            }
        });
    }

    /**
     * Takes a View so it fits the method reference passed to setOnClickListener.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Makes the server's first patient the default. An empty list leaves patientList empty, so
     * booking asks the user to choose a patient, and a non-200 reply shows the error dialog.
     */
    private void loadPatientList() {
        ApiClient.getInstance().getApiService().getPatientList(UserSession.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        PatientListBean bean = (PatientListBean) o;
                        if (200 == bean.getResult()) {
                            if (!bean.getInfo().isEmpty()) {
                                PatientListBean.InfoEntity selected = bean.getInfo().get(0);
                                setPatient(selected);
                            }
                        } else {
                            showErrorDialog(bean.getError(), true);
                        }
                    }
                });
    }

    /**
     * Dismisses loading before the null check, so the dialog closes even when there is no answer
     * to apply.
     */
    private void updateCollectIcon(IsCollectBean bean) {
        dismissLoading();
        if (null == bean) {
            return;
        }
        // The answer replaces both the icon and isCollected, so a later toggleCollect sends the
        // request that matches the server state.
        if (bean.getInfo().isExist()) {
            ivImg.setImageResource(R.drawable.ic_reg_collect_selector_pressed);
            isCollected = true;
        } else {
            ivImg.setImageResource(R.drawable.ic_reg_collect_selector_normal);
            isCollected = false;
        }
    }

    /**
     * Registers every tap handler. It relies on the view fields assigned in initData, and several
     * handlers read doctorInfo.
     */
    @Override
    protected void initListener() {
        allRight.setOnClickListener(this::onCollectClick);
        backLayout.setOnClickListener(this::onBackClicked);

        // Booking always starts with the profile check; createConsultRecord is reached only
        // through checkPersonInfo.
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPersonInfo();
            }
        });
        findViewById(R.id.iv_describe).setOnClickListener(new View.OnClickListener() {

            // Speech recognition writes its result into etDiseaseDetail, which createConsultRecord
            // reads as the description.
            @Override
            public void onClick(View v) {
                //开启语音识别
                SpeechManager.getInstance().startRecognition(context, true, etDiseaseDetail, null);
            }
        });

        // Each photo view stores its own slot in photoIndex before the picker opens; uploadImage
        // copies the value when it starts.
        iv_case_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoIndex = 0;
                photoHelper.showPickDialog();
            }
        });
        iv_case_photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoIndex = 1;
                photoHelper.showPickDialog();
            }
        });
        iv_case_photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoIndex = 2;
                photoHelper.showPickDialog();
            }
        });
        iv_case_photo4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoIndex = 3;
                photoHelper.showPickDialog();
            }
        });

        // The picker's result comes back in onActivityResult under REQUEST_CODE_PATIENT and
        // replaces the current patient.
        constraintLayout14.setOnClickListener(new View.OnClickListener() {//选择就诊人
            @Override
            public void onClick(View view) {
                openPatientSelect();
            }
        });

        // Opens the schedule list for this doctor with "from" set to "1". The chosen entry returns
        // under REQUEST_CODE_ARRANGE.
        con_reserve_time.setOnClickListener(new View.OnClickListener() {//预约时间
            @Override
            public void onClick(View view) {
                Intent intent = null;
                intent = new Intent(context, ArrangeActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("doctor_id", doctorInfo.getDoctor_id());
                startActivityForResult(intent, REQUEST_CODE_ARRANGE);

            }
        });

        // A tap toggles this row's mark and hides the other two marks. A second tap hides the mark
        // again while the row stays highlighted, and createConsultRecord then keeps its
        // reserve_type argument.
        rbImageTextAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_selected.setVisibility(iv_selected.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                iv_selected_phone.setVisibility(View.GONE);
                iv_selected_video.setVisibility(View.GONE);

                rbImageTextAsk.setSelected(true);
                rbPhoneAsk.setSelected(false);
                rbVideoAsk.setSelected(false);
            }
        });

        // Same pattern as the image-text row: the phone mark toggles and the other two are hidden.
        rbPhoneAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_selected_phone.setVisibility(iv_selected_phone.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                iv_selected.setVisibility(View.GONE);
                iv_selected_video.setVisibility(View.GONE);

                rbImageTextAsk.setSelected(false);
                rbPhoneAsk.setSelected(true);
                rbVideoAsk.setSelected(false);
            }
        });

        // Same pattern for video: its mark toggles and the other two are hidden.
        rbVideoAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_selected_video.setVisibility(iv_selected_video.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                iv_selected.setVisibility(View.GONE);
                iv_selected_phone.setVisibility(View.GONE);

                rbImageTextAsk.setSelected(false);
                rbPhoneAsk.setSelected(false);
                rbVideoAsk.setSelected(true);
            }
        });

    }

    /**
     * An unverified session is sent to login and nothing is requested; otherwise the favourite
     * state is toggled.
     */
    private void onCollectClick(View view) {
        if (!UserSession.getInstance().isVerified()) {
            goToLogin();
            return;
        }
        toggleCollect();
    }

    /**
     * Handles the patient picker, the schedule picker and the photo picker. The first two branches
     * act only on RESULT_OK and don't return, so control always reaches the photo switch below
     * unless the schedule result is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e(ImageTextConsultFragment.class.getSimpleName() + " onActivityResult()");
        if (REQUEST_CODE_PATIENT == requestCode && Activity.RESULT_OK == resultCode) {
            setPatient((PatientListBean.InfoEntity) data.getSerializableExtra("patientInfo"));
        }

        if (REQUEST_CODE_ARRANGE == requestCode && Activity.RESULT_OK == resultCode) {
            // The time label maps segments 1, 2 and 3 to morning, afternoon and evening text; any
            // other value leaves the label part empty. For example, segment 2 on a work date gives
            // the date, the weekday in brackets and the afternoon word.
            arrangeBean = (ArrangeListBean.InfoBean) data.getSerializableExtra("selected");
            String day_time = "";

            // An OK result without a "selected" entry returns here and leaves the earlier slot and
            // label as they were.
            if (null == arrangeBean) {
                return;
            }

            switch (arrangeBean.getTime_segment()) {
                case 1:
                    day_time = "上午";
                    break;
                case 2:
                    day_time = "下午";
                    break;
                case 3:
                    day_time = "晚上";
                    break;
            }
            tv_time.setText(arrangeBean.getWorkdate() + " (" + DateUtils2.getWeekday(arrangeBean.getWorkdate()) + ") " + day_time);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Photo results are used only with RESULT_OK; a cancelled camera or gallery leaves every
        // slot unchanged.
        if (resultCode != Activity.RESULT_OK) {
            Logger.e("onActivityResult->failed for request: " + requestCode + "/" + resultCode);
            return;
        }

        switch (requestCode) {
            // The camera result carries no useful data, so the image path comes from the output
            // file the picker prepared.
            case PhotoPicker.REQUEST_CAMERA:
                Logger.e(photoHelper.getCameraOutputImage().getAbsolutePath());
                uploadImage(photoHelper.getCameraOutputImage().getAbsolutePath());//拍照返回
                break;

            case PhotoPicker.REQUEST_GALLERY:
                // The gallery returns a content Uri, which is turned into a file path. When no
                // path can be resolved, nothing is uploaded.
                String imagePath = FileUtils.getPathFromUri(this, data.getData()); //获取系统图片库
                if (!TextUtils.isEmpty(imagePath)) {
                    Logger.e("startPhotoZoom->path:" + imagePath);
                    uploadImage(imagePath);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Copies photoIndex at entry, so a tap on another slot during compression or upload doesn't
     * move this image. The chain runs compress, build a multipart part, upload, then store the
     * returned URL in the slot and show the next photo view.
     */
    private void uploadImage(final String imagePath) {
        final int slot = photoIndex;
        showLoading("图片处理中...");
        // The dialog can be cancelled by the user, but cancelling only closes it: compression and
        // upload continue and still fill the slot.
        loadingDialog.setCancelable(true);
        //压缩后上传服务器
        new BitmapCompressor(context).compress(imagePath, new BitmapCompressor.CompressCallback() {
            @Override
            public void onSuccess(String destFilePath) {
                // Only one path is passed in, so the first part is the only one sent.
                ArrayList<MultipartBody.Part> partList = MultipartBuilder.getInstance().buildImageParts(new String[]{destFilePath});
                // The target URL can be overridden with the mtyl.upload.url system property;
                // otherwise the built-in default is used.
                ApiClient.getInstance().getApiService().uploadFile(System.getProperty("mtyl.upload.url", "https://upload.clinic-app.example/storage/upload/image"), partList.get(0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TokenObserver() {
                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                                UploadImgSuccessBean bean = (UploadImgSuccessBean) o;

                                // A reply other than 200 leaves imagePaths and the photo views
                                // unchanged and shows nothing here.
                                if (bean.getResult() == 200) {

                                    String imgurl;
                                    if ("https://api.clinic-app.example/api/v1.1/".contains("192.168.1.161")) {
                                        imgurl = bean.getInfo().getImgurl().replace("www.clinic-app.example", "192.168.1.161");
                                    } else {
                                        imgurl = bean.getInfo().getImgurl();
                                    }

                                    // Inserts at the slot the user tapped rather than appending,
                                    // replacing the image already in that slot,
                                    // so the order in imagePaths follows the order of the four
                                    // photo views. List.add(index, …) needs index <= size, so slot
                                    // 0 must be filled before slot 1, and so on. Revealing the
                                    // next view only after an upload succeeds keeps the taps in
                                    // that order.
                                    if (slot < imagePaths.size()) {
                                        imagePaths.set(slot, imgurl);
                                    } else {
                                        imagePaths.add(slot, imgurl); //下标插入
                                    }

                                    // Each slot shows its image and reveals the next photo view;
                                    // slot 0 also hides the description hint. Slot 3 has no next
                                    // view, so it only loads its own image.
                                    switch (slot) {
                                        case 0:
                                            iv_case_photo2.setVisibility(View.VISIBLE);
                                            tv_describe.setVisibility(View.GONE);
                                            ImageLoader.loadImageWithSize(context, iv_case_photo1, imgurl,
                                                    R.drawable.case_picture_loading,
                                                    R.drawable.case_picture_load_fail);
                                            break;
                                        case 1:
                                            iv_case_photo3.setVisibility(View.VISIBLE);
                                            ImageLoader.loadImageWithSize(context, iv_case_photo2, imgurl,
                                                    R.drawable.case_picture_loading,
                                                    R.drawable.case_picture_load_fail);
                                            break;
                                        case 2:
                                            iv_case_photo4.setVisibility(View.VISIBLE);
                                            ImageLoader.loadImageWithSize(context, iv_case_photo3, imgurl,
                                                    R.drawable.case_picture_loading,
                                                    R.drawable.case_picture_load_fail);
                                            break;
                                        case 3:
                                            iv_case_photo4.setVisibility(View.VISIBLE);
                                            ImageLoader.loadImageWithSize(context, iv_case_photo4, imgurl,
                                                    R.drawable.case_picture_loading,
                                                    R.drawable.case_picture_load_fail);
                                            break;
                                    }
                                    photoHelper.onImageUploaded(destFilePath);
                                }

                            }

                        });
            }

            @Override
            public void onFailure(String errMsg) {
                // A compression failure shows a dialog and uploads nothing, so the slot keeps its
                // previous image.
                showErrorDialog("图片处理出错", false);
            }
        });
    }


    //检查个人信息是否完善，未完善-> 弹框
    private void checkPersonInfo() {
        // Books only when the profile has both an ID number and a name. The checks then run in
        // order: doctor status 0, a patient in patientList, then a chosen slot, so a missing
        // patient is reported before a missing time.
        ApiClient.getInstance().getApiService().getPersonInfo("" + UserSession.getInstance().getUid()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        PersonInfoBean bean = (PersonInfoBean) o;
                        if (200 == bean.getResult()) {
                            //已完善 idcard和name不能为空
                            PersonInfoBean.InfoBean info = bean.getInfo();

                            // Doctor status 0 is required here as well as in
                            // requestRuntimePermissions; for any other status this branch returns
                            // silently.
                            if (!TextUtils.isEmpty(info.getIdcard()) && !TextUtils.isEmpty(info.getName())) {
                                //完善
                                if (doctorInfo.getStatus() == 0) {
                                    if (patientList.isEmpty()) {
                                        DisplayUtils.showLastToast(context, "请选择就诊人！");
                                    } else if (null != arrangeBean) {
                                        // Always passes reserve_type 1; createConsultRecord
                                        // replaces it when a type mark is visible.
                                        createConsultRecord(1, arrangeBean);
                                    } else {
                                        DisplayUtils.showLastToast(context, "请选择预约咨询时间！");
                                    }
                                }
                            } else {

                                // Only the confirm button acts, opening the profile screen; cancel
                                // and dismiss just close the dialog, and booking must be started
                                // again.
                                new CommonDialog(context).showMessage(R.string.hint,
                                        "请先完善个人信息后再预约",
                                        R.string.cancel, R.string.begin2, false, new CommonDialog.DialogCallback() {
                                            @Override
                                            public void onOk() {

                                            }

                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onConfirm() {
                                                startActivity(new Intent(context, UserInfoDetailsActivity.class));
                                            }

                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                            }

                        } else {
                            // Any non-200 reply ends the attempt with a toast; the profile dialog
                            // is not shown.
                            DisplayUtils.showLastToast(context, "获取个人信息失败！");
                        }


                    }
                });

    }

    /**
     * The "select" extra asks SelectPatientActivity to return the chosen patient in "patientInfo",
     * which onActivityResult reads.
     */
    private void openPatientSelect() {
        Intent intent = new Intent(context, SelectPatientActivity.class);
        intent.putExtra("select", "select");
        startActivityForResult(intent, REQUEST_CODE_PATIENT);
    }


    /**
     * Reloads the fee on every resume, including returns from the patient, schedule, photo and
     * profile screens, and each reload shows the loading dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestConsultFee();
    }
}
