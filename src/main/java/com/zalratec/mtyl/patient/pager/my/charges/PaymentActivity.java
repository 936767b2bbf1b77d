/*
 * Shows one payment screen for many kinds of bill and picks the kind from boolean extras on the
 * launching Intent. requestRuntimePermissions reads those flags, and the first matching flag in
 * its if-chain decides which fee panel is shown and which bean or strings are taken from the
 * Intent. The user picks a channel with the check boxes; onClick keeps one box checked and,
 * through setPayChannel, writes the channel code into the active flow's bean. payment() walks a
 * similar flag chain to choose a submit method, which gets an order and/or pay signature from the
 * server and then calls PaymentManager.pay2 for Alipay or starts WXPayEntryActivity for a result
 * for WeChat. Alipay outcomes arrive through the PayCallback registered in initListener, WeChat
 * outcomes through onActivityResult, and both walk the flags again to close the screen with a
 * result or open a follow-up page.
 */
package com.zalratec.mtyl.patient.pager.my.charges;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.CopyQueryListBean;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.AddConsultRecordBean;
import com.zalratec.mtyl.common.bean.BasePaymentResultInfoBean;
import com.zalratec.mtyl.common.bean.ResponseBaseBean;
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean;
import com.zalratec.mtyl.common.im.ImManager;
import com.zalratec.mtyl.common.pay.PaymentManager;
import com.zalratec.mtyl.common.pay.PaymentManager.PayCallback;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.repository.retrofit.ApiService;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.CommonDialog;
import com.zalratec.mtyl.common.uitls.PaymentSuccessDialog;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.doctor.bean.ConsultationOrderStartInfoEntity;
import com.zalratec.mtyl.doctor.bean.ConsultationRecordInfoEntity;
import com.zalratec.mtyl.doctor.bean.FamilyDoctorPaymentInfoEntity;
import com.zalratec.mtyl.mvvm.patient.ui.home.registration.RegistrationCommitmentActivity;
import com.zalratec.mtyl.patient.bean.AddTeachingHistoryInfoEntity;
import com.zalratec.mtyl.patient.bean.BuyPACSInfoEntity;
import com.zalratec.mtyl.patient.bean.ConsultOrderCommitSuccessBean;
import com.zalratec.mtyl.patient.bean.HospitalSupportMedicalCardInfoBean;
import com.zalratec.mtyl.patient.bean.InHospitalPaymentInfoBean;
import com.zalratec.mtyl.patient.bean.InHospitalPaymentInfoEntity;
import com.zalratec.mtyl.patient.bean.InHospitalReservationSingleBean;
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean;
import com.zalratec.mtyl.patient.bean.OutpatientPaymentForScanInfoEntity;
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoEntity;
import com.zalratec.mtyl.patient.bean.PatientListBean;
import com.zalratec.mtyl.patient.bean.PaySignInfoEntity;
import com.zalratec.mtyl.patient.bean.RegistrationInfoEntity;
import com.zalratec.mtyl.patient.bean.RegistrationOrderCloseInfoEntity;
import com.zalratec.mtyl.patient.bean.RegistrationParamsBean;
import com.zalratec.mtyl.patient.bean.ReservationOrderCommitSuccessBean;
import com.zalratec.mtyl.patient.bean.SpecialHelpBean;
import com.zalratec.mtyl.patient.bean.UpdatePatientInfoBean;
import com.zalratec.mtyl.patient.pager.home.help.SpecialHelpDetailActivity;
import com.zalratec.mtyl.patient.pager.home.registration.RegistrationSuccessActivity;
import com.zalratec.mtyl.patient.pager.home.teaching.TeachingDetailsActivity;
import com.zalratec.mtyl.patient.pager.my.patientmanage.ReplenishPatientInfoActivity;
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectMedicalCardActivity;
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationOrderDetailActivity;
import com.zalratec.mtyl.specialist.bean.TeachLiveBuyInfoEntity;
import com.zalratec.mtyl.specialist.ui.live.TeachLiveDetailsActivity;
import com.zalratec.mtyl.wxapi.WXPayEntryActivity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.KeyboardUtils;
import com.zalratec.publicutils.ValidateUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * State is a set of per-flow booleans from the launching Intent, the bean or strings each flow
 * takes from that Intent, and bill codes the server returns. Submit methods write these fields and
 * the success handlers read them after the external payment returns, so they must stay set for as
 * long as the screen lives.
 */
@SuppressLint("SetTextI18n")
public class PaymentActivity extends BaseSwipeActivity implements View.OnClickListener {

    private static final int selectCardRequestCode = 1; // 选择就诊卡请求码
    /**
     * 预约挂号缴费
     */
    private View registrationLayout;
    /**
     * Registration panel views, filled by showReservationPayment for a new booking and by
     * showRegistrationPayment when an existing order is paid again.
     */
    private TextView patientNameText;
    private TextView hospitalNameText;
    private TextView departmentText; // 科室
    private TextView doctorDepartmentText; // 医生科室
    private TextView registrationDateText; // 就诊日期文字
    private TextView registrationCost; // 挂号费用
    private TextView onlyHospitalPay; // 仅仅可以去医院支付
    private TextView noIdCardPrompt; // 提示无身份证
    private TextView replenishPrompt; // 补充信息提示
    /**
     * Shared by the ID card prompt and the replenish prompt; toggleInfoVisibility and
     * fillRegistrationFromPatient each set its visibility, so whichever runs last decides it.
     */
    private View dividerLine; // 分隔线

    private View needHelpLayout; // 特需求助
    private TextView needHelpCost; // 费用
    private TextView needHelpType; // 类型

    private View inHospitalLayout; // 住院预约
    /**
     * Its text is also the amount that buildInHospitalReservationSign sends for signing, so what
     * the user sees is what is charged.
     */
    private TextView inHospitalDeposit; // 订金

    private View consultLayout; // 咨询缴费
    private TextView consultCost; // 咨询费用
    private TextView consultDoctorName; // 医生姓名
    private TextView consultPatientName; // 患者姓名

    private View consultationLayout; // 会诊缴费
    private TextView consultationFee; // 专家会诊费

    private View reserveConsultLayout; // 预约咨询缴费
    private TextView reserveConsultFee;

    private View commonLayout; // 通用缴费
    private TextView commonTitle; // 标题
    /**
     * Its text is read back by buildShopSign as the amount to sign for shop and canteen orders.
     */
    private TextView commonFee; // 金额
    private TextView commonType; // 缴费的类型

    private View teachingLayout; // 远程教学缴费
    private TextView teachingFee;

    private View teachLiveLayout; // 在线医教缴费
    private TextView teachLiveFee;

    private View inHospitalPaymentLayout; // 住院缴费
    private TextView inHospitalPaymentFee;

    private View outpatientLayout; // 门诊缴费
    private TextView outpatientFee;

    private View familyDoctorLayout; // 家庭医生缴费
    private TextView familyDoctorFee;

    private View pacsLayout; // pacs 影像缴费
    private TextView pacsFee;
    private TextView pacsItemName;

    private View personalDoctorLayout; // 个人医生缴费
    private TextView personalDoctorFee;

    private LinearLayout mailingLayout; // 邮寄病历缴费

    /**
     * Flow flags, each read from one boolean Intent extra in requestRuntimePermissions. Callers
     * set one of them; if several are true, the first one in each if-chain wins.
     * startPayForRegistration and unpaidOrder are also changed at run time by
     * showUnpaidOrderDialog.
     */
    private boolean startPayForRegistration;
    private boolean startPayForRegistrationAgain;
    /**
     * Never read from the Intent. It becomes true only when a registration payment is abandoned,
     * and from then on payment() pays the existing bill through submitRegistrationPay instead of
     * adding a new reservation.
     */
    private boolean unpaidOrder;
    private boolean inHospitalPayFlag;
    private boolean againAsk;
    private boolean needHelpPayFlag;
    private boolean newAsk;
    private boolean consultationMoreFlag;
    private boolean reserveConsultFlag;
    private boolean consultationMoreNotify;
    private boolean teachingFlag;
    private boolean teachLiveFlag;
    private boolean inHospitalPaymentFlag;
    private boolean outpatientFlag;
    private boolean familyDoctorFlag;
    private boolean personalDoctorFlag;
    private boolean pacsFlag; // pacs影像
    private boolean shoppingFlag; // 超市购物
    private boolean canteenFlag; // 食堂购物
    private boolean copyHistoryFlag; // 邮寄病历

    /**
     * Bill code of an in-hospital reservation, taken from the "data" string extra; it is used both
     * to fetch the reservation and as the bill code given to the payment channel.
     */
    String inHospitalBillCode;
    String shopBillCode; // 超市购物
    String reserveBillCode; // 预约咨询订单号
    String consultBillCode; // 专家会诊订单号
    /**
     * Set by submitRegistration from the server response, or from the passed-in order on repeat
     * payment; it is used for the signature, closing the order, the order detail page and the
     * success page.
     */
    String registrationBillCode; // 预约挂号订单号
    private String shopCost; // 超市购物费用
    private String consultCostText; // 会诊费用文字形式
    private String reserveConsultCost; // 预约咨询费用文字形式
    String teachingBillCode; // 远程教学单号
    String teachLiveBillCode; // 在线医教单号
    /**
     * Bill codes saved after pacs, in-hospital and outpatient orders are created, respectively;
     * each is passed along with the pay parameters to the chosen channel.
     */
    String extraLabel;
    String extraCode;
    String extraText;

    /**
     * Patient for a new registration, set by the single-patient auto load or by the card picker
     * result; the patient edit result writes its changed fields back into it, so it must be set
     * before that form is opened.
     */
    PatientListBean.InfoEntity patientInfo;
    /**
     * While true, checkRegistrationPolicy submits without showing the commitment page. It is set
     * after that page returns OK and cleared whenever a new patient or card is chosen.
     */
    boolean refreshPending;
    String extraInfo;
    /**
     * Whole response of addConsultRecord; its pay params start the payment in startPayment and its
     * id is returned to the caller by finishWithConsultResult.
     */
    ConsultOrderCommitSuccessBean consultOrderCommit;
    /**
     * reservationInfo is the new reservation being built from the form and submitted;
     * registrationInfo below is an existing order passed in for a repeat payment. Each flow fills
     * only one of them.
     */
    RegistrationInfoEntity reservationInfo;
    private RegistrationInfoEntity registrationInfo;

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so each must
     * differ from selectCardRequestCode and from the others.
     */
    private final int wxPayRequestCode = 11;
    private final int patientUpdateRequestCode = 291;
    private final int refreshRequestCode = 292;
    private AddConsultRecordBean addConsultRecord;
    private TeachLiveBuyInfoEntity teachLiveBuy; // 在线医教
    private BuyPACSInfoEntity pacsInfo; // pacs
    /**
     * Consultation with several doctors from the Intent; its doctors list drives the paying,
     * success and cancel notices, and its price is the signed amount.
     */
    private ConsultationRecordInfoEntity consultationRecord;
    private AddTeachingHistoryInfoEntity teachingHistory;
    private InHospitalPaymentInfoEntity inHospitalPaymentInfo; // 住院缴费
    private OutpatientPaymentInfoEntity outpatientPaymentInfo; // 门诊缴费
    private FamilyDoctorPaymentInfoEntity familyDoctorPaymentInfo; // 家庭医生缴费
    SpecialHelpBean.InfoEntity specialHelpInfo; // 需要求助

    private LinearLayout backLayout;
    private TextView payConfirmText;
    private Button payButton;
    private RelativeLayout hospitalPayLayout;
    /**
     * When checked during a new registration, submitRegistration skips online payment and opens
     * the success page directly.
     */
    CheckBox hospitalPayCheck;
    /**
     * One notice line shared by several flows; each writes its own refund text into it before
     * making it visible.
     */
    TextView inHospitalHint;
    private RelativeLayout aliPayLayout;
    CheckBox aliPayCheck;
    private RelativeLayout wechatPayLayout;
    CheckBox wechatPayCheck;
    private RelativeLayout bankCardLayout;
    private CheckBox bankCardCheck;
    /**
     * Index into payCheckBoxes: 0 hospital, 1 Alipay, 2 WeChat, 3 bank card. It must match the
     * order the boxes are added in initData.
     */
    private int selectedPayType = 1;
    private ArrayList<CheckBox> payCheckBoxes;
    /**
     * Registered with the PaymentManager singleton in initListener and removed in onDestroy, so
     * that the singleton stops reporting into this activity once it is destroyed.
     */
    private PayCallback paymentListener;
    private MedicalRecordCardInfoBean medicalRecordCard;

    private CopyQueryListBean.InfoBean copyQueryInfo; // 邮寄病历
    private String copyBillCode; // 邮寄病历单号
    /**
     * Response of commitConsultation, saved inside the Rx chain; its bill code is used for the
     * payment and later by startConsultationOrder to start the paid consultation.
     */
    ConsultOrderCommitSuccessBean consultOrderResult;
    private boolean started;

    /**
     * Builds the layout, binds the views and fixes the order of payCheckBoxes that selectedPayType
     * and updatePayCheckBoxes rely on.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        // A non-null bundle means the screen is being recreated, and none of the flow fields are
        // saved, so it is closed. finish() does not return early, so the views are still built and
        // later lifecycle calls find them.
        if (savedInstanceState != null) {
            Logger.e("initView()");
            finish();
        }
        setContentView(R.layout.activity_payment);
        bindViews();
        payConfirmText.setText(getString(R.string.pay_confirm));

        // updatePayCheckBoxes walks this list by index, so reordering these adds changes which box
        // each onClick case ends up checking.
        payCheckBoxes = new ArrayList<>();
        payCheckBoxes.add(hospitalPayCheck);
        payCheckBoxes.add(aliPayCheck);
        payCheckBoxes.add(wechatPayCheck);
        payCheckBoxes.add(bankCardCheck);

    }

    /**
     * Looks up every view once and applies the bundled DIN font to the amount fields. Panels stay
     * as the layout defines them until a show method makes its own panel and channel rows visible.
     */
    private void bindViews() {
        Typeface numberFont = Typeface.createFromAsset(getAssets(), "fonts/DIN-Bold.otf");
        pacsLayout = findViewById(R.id.llBuyPACS_Payment);
        pacsItemName = (TextView) findViewById(R.id.tvCheckItem_paymentPACS);
        pacsFee = (TextView) findViewById(R.id.tvFee_paymentPACS);
        pacsFee.setTypeface(numberFont);
        familyDoctorLayout = findViewById(R.id.allFamilyDoctor_Payment);
        familyDoctorFee = (TextView) findViewById(R.id.tvFamilyDoctorPayment_Payment);
        familyDoctorFee.setTypeface(numberFont);
        personalDoctorLayout = findViewById(R.id.allPersonalDoctor_Payment);
        personalDoctorFee = (TextView) findViewById(R.id.tvPersonalDoctorPayment_Payment);
        personalDoctorFee.setTypeface(numberFont);
        outpatientLayout = findViewById(R.id.llOutpatientPayment_Payment);
        outpatientFee = (TextView) findViewById(R.id.tvOutpatientPayment_Payment);
        outpatientFee.setTypeface(numberFont);
        inHospitalPaymentLayout = findViewById(R.id.llInHospitalPayment_Payment);
        inHospitalPaymentFee = (TextView) findViewById(R.id.etInHospitalPayment_Payment);
        inHospitalPaymentFee.setTypeface(numberFont);
        teachingLayout = findViewById(R.id.llTeaching_Payment);
        teachingFee = (TextView) findViewById(R.id.tvTeachingFee_Payment);
        teachingFee.setTypeface(numberFont);
        teachLiveLayout = findViewById(R.id.llTeachLive_Payment);
        teachLiveFee = (TextView) findViewById(R.id.tvTeachLiveFee_Payment);
        teachLiveFee.setTypeface(numberFont);
        consultationLayout = findViewById(R.id.llConsultation_Payment);
        reserveConsultLayout = findViewById(R.id.llreserveConsultation_Payment); // 预约咨询
        consultationFee = (TextView) findViewById(R.id.tvConsultationFee_Payment);
        reserveConsultFee = (TextView) findViewById(R.id.tvreserveConsultationFee_Payment);
        reserveConsultFee.setTypeface(numberFont);
        consultationFee.setTypeface(numberFont); // 设置字体
        commonLayout = findViewById(R.id.llCommon_Payment);
        commonTitle = (TextView) findViewById(R.id.tvTitle_paymentCommon);
        commonFee = (TextView) findViewById(R.id.tvFee_paymentCommon);
        commonFee.setTypeface(numberFont); // 设置字体
        commonType = (TextView) findViewById(R.id.tvType_paymentCommon);
        registrationLayout = findViewById(R.id.allRegistration_Payment);
        needHelpLayout = findViewById(R.id.allNeedHelp_Payment);
        inHospitalLayout = findViewById(R.id.allInHospital_Payment);
        consultLayout = findViewById(R.id.allConsult_Payment);
        registrationCost = (TextView) findViewById(R.id.tvRegistrationCost_Payment);
        registrationCost.setTypeface(numberFont);
        onlyHospitalPay = (TextView) findViewById(R.id.tvOnlyHospitalPay_Payment);
        needHelpCost = (TextView) findViewById(R.id.tvNeedHelpCost_Payment);
        needHelpCost.setTypeface(numberFont); // 设置数字字体
        needHelpType = (TextView) findViewById(R.id.tvNeedHelpType_Payment);
        inHospitalDeposit = (TextView) findViewById(R.id.tvInHospitalDeposit_Payment);
        inHospitalDeposit.setTypeface(numberFont); // 住院预约
        consultCost = (TextView) findViewById(R.id.tvConsultCost_Payment);
        consultCost.setTypeface(numberFont);
        consultDoctorName = (TextView) findViewById(R.id.tvDoctorNameConsult_Payment);
        consultPatientName = (TextView) findViewById(R.id.tvPatientNameConsult_Payment);
        registrationDateText = (TextView) findViewById(R.id.tvRegistrationDate_Payment);
        doctorDepartmentText = (TextView) findViewById(R.id.tvDepartmentsDoctor_Payment);
        departmentText = (TextView) findViewById(R.id.tvDepartments_Payment);
        hospitalNameText = (TextView) findViewById(R.id.tvHospitalName_Payment);
        patientNameText = (TextView) findViewById(R.id.tvPatientName_Payment);
        noIdCardPrompt = (TextView) findViewById(R.id.tvNoIDCardPrompt_Payment);
        replenishPrompt = (TextView) findViewById(R.id.tvReplenishPatientInfo_Payment);
        dividerLine = findViewById(R.id.line_Payment);
        hospitalPayLayout = (RelativeLayout) findViewById(R.id.arlHospitalPayment);
        hospitalPayCheck = (CheckBox) findViewById(R.id.cbHospitalPayment);
        aliPayLayout = (RelativeLayout) findViewById(R.id.arlAliPayPayment);
        aliPayCheck = (CheckBox) findViewById(R.id.cbAliPayPayment);
        wechatPayLayout = (RelativeLayout) findViewById(R.id.arlWeChatPayment);
        wechatPayCheck = (CheckBox) findViewById(R.id.cbWeChatPayment);
        bankCardLayout = (RelativeLayout) findViewById(R.id.arlBankCardPayment);
        bankCardCheck = (CheckBox) findViewById(R.id.cbBankCardPayment);
        backLayout = (LinearLayout) findViewById(R.id.back);
        payConfirmText = (TextView) findViewById(R.id.topTitle);
        payButton = (Button) findViewById(R.id.btnPay_Payment);
        inHospitalHint = (TextView) findViewById(R.id.tvInHospitalPayHint);
        mailingLayout = (LinearLayout) findViewById(R.id.mailingMedicalRecords);

        // Default text of the shared notice line; in-hospital, outpatient and registration flows
        // later replace it with their own refund notice.
        TextHelper.setHighlightTextColorValue(inHospitalHint, getString(R.string.in_hospital_pay_hint), getString(R.string.hint1), Color.parseColor("#5F5F5F"));
    }

    /**
     * Connects the channel rows and boxes to onClick, registers the payment callback, and links
     * the patient name and the two prompts to the card picker, ID card dialog and patient form.
     */
    @Override
    protected void initListener() {
        hospitalPayLayout.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
        wechatPayLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        hospitalPayCheck.setOnClickListener(this);
        aliPayCheck.setOnClickListener(this);
        wechatPayCheck.setOnClickListener(this);
        bankCardCheck.setOnClickListener(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Receives the outcome of payments started through PaymentManager.pay2, the route every
        // Alipay branch uses; WeChat results come through onActivityResult instead.
        paymentListener = new PayCallback() {
            @Override
            public void onVerifying() {

            }

            @Override
            public void onSuccess() {
                // The toast comes first; the branch below then closes the screen, opens another
                // page, or for in-hospital and outpatient bills shows a notice whose callback
                // closes it.
                DisplayUtils.showLastToast(context, R.string.pay_success);
                // Consult flows are checked first and go to the else branch. The rest repeat the
                // flag order of the WeChat branch in onActivityResult, except that copyHistoryFlag
                // returns the caller's Intent here while the WeChat path returns an empty one.
                if (!againAsk && !newAsk) {
                    if (inHospitalPayFlag) {
                        finishWithFeeResult();
                    } else if (needHelpPayFlag) {
                        openSpecialHelpDetail();
                    } else if (consultationMoreFlag) { // 专家会诊缴费
                        // Depends on consultOrderResult, which submitConsultationPayment stores
                        // before the payment starts.
                        startConsultationOrder();
                    } else if (consultationMoreNotify) { // 通知进行缴费 直接返回
                        finishActivity();
                    } else if (teachingFlag) { // 远程教学
                        finishWithTeachingResult();
                    } else if (startPayForRegistration) { // 预约挂号订单支付
                        navigateToRegistrationSuccess();
                    } else if (unpaidOrder) {
                        finishWithResultNoData();
                    } else if (startPayForRegistrationAgain) { // 再次支付，直接返回调用者
                        finishWithResultNoData();
                    } else if (teachLiveFlag) {
                        finishWithTeachLiveResult();
                    } else if (inHospitalPaymentFlag) {
                        showReceiptNotice();
                    } else if (outpatientFlag) {
                        showInvoiceNotice();
                    } else if (familyDoctorFlag) {
                        finishAfterShopPay();
                    } else if (personalDoctorFlag) {
                        finishAfterShopPay();
                    } else if (reserveConsultFlag) { // 预约咨询
                        finishAfterRegistrationPay();
                    } else if (pacsFlag) { // pacs
                        finishAfterPacsPay();
                    } else if (shoppingFlag || canteenFlag) { // 超市 食堂
                        finishWithResult();
                    } else if (copyHistoryFlag) { // 邮寄病历
                        finishWithCallerIntent();
                    }

                } else {
                    finishWithConsultResult();
                }
            }

            @Override
            public void onFailure() {
                dismissLoading();
                onPayFailed();
            }

            @Override
            public void onPollCancelled() {
                if (!isFinishing()) {
                    dismissLoading();
                }
            }

            @Override
            public void onUserCancel() {
                // A cancelled registration becomes an unpaid order; other flows stay on the cashier.
                if (startPayForRegistration || startPayForRegistrationAgain || unpaidOrder) {
                    showUnpaidOrderDialog();
                }
            }
        };
        // Must come after paymentListener is assigned; onDestroy removes this same instance.
        PaymentManager.getInstance(context).addCallback(paymentListener);

        // Tapping the name opens the card picker; openMedicalCardList ignores the tap while an
        // existing order is paid again.
        patientNameText.setOnClickListener(view -> openMedicalCardList(view));
        noIdCardPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIdCardInputDialog(); // 补充身份证号
            }
        });
        replenishPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openReplenishPatientInfo(); // 补充患者信息
            }
        });
    }

    /**
     * Starts SelectMedicalCardActivity for the reservation's hospital, with the result handled
     * under selectCardRequestCode. It needs reservationInfo, which only showReservationPayment
     * sets.
     */
    private void openMedicalCardList(View view) {
        if (startPayForRegistrationAgain) { // 第二次支付预约时不需要选择就诊人
            return;
        }
        Intent intent = new Intent(context, SelectMedicalCardActivity.class);
        intent.putExtra("hospital_id", reservationInfo.getHospital_id());
        intent.putExtra("hospital_name", reservationInfo.getHspname());
        startActivityForResult(intent, selectCardRequestCode);
        // Passing 0 for both animations makes the picker appear without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * This base-class hook is where the flow flags are read from the Intent and the matching panel
     * is filled, before the user can tap anything.
     */
    @Override
    protected void requestRuntimePermissions() { // 开始获取数据
        Intent intent = getIntent();
        startPayForRegistration = intent.getBooleanExtra("start_pay_for_registration", false); // 预约挂号
        startPayForRegistrationAgain = intent.getBooleanExtra("start_pay_for_registration_again", false); // 预约挂号再次支付
        againAsk = intent.getBooleanExtra("again_ask", false); // 咨询支付
        newAsk = intent.getBooleanExtra("new_ask", false);
        inHospitalPayFlag = intent.getBooleanExtra("in_hospital_pay", false); // 住院预约支付
        needHelpPayFlag = intent.getBooleanExtra("need_help_pay", false); // 特需求助
        consultationMoreFlag = intent.getBooleanExtra("start_pay_for_consultation_more", false); // 专家会诊缴费
        reserveConsultFlag = intent.getBooleanExtra("reserve_consult", false); // 预约咨询缴费
        consultationMoreNotify = intent.getBooleanExtra("start_pay_for_consultation_more_notify_patient", false); // 通知缴费
        teachingFlag = intent.getBooleanExtra("start_pay_for_teaching", false); // 远程教学
        teachLiveFlag = intent.getBooleanExtra("start_pay_for_teach_live", false); // 在线医教
        inHospitalPaymentFlag = intent.getBooleanExtra("start_pay_for_in_hospital_payment", false); // 住院缴费
        outpatientFlag = intent.getBooleanExtra("start_pay_for_outpatient_payment", false); // 门诊缴费
        familyDoctorFlag = intent.getBooleanExtra("start_pay_for_family_doctor", false); // 家庭医生
        personalDoctorFlag = intent.getBooleanExtra("start_pay_for_personal_doctor", false);  // 个人医生
        pacsFlag = intent.getBooleanExtra("start_pay_for_pacs", false); // pacs
        shoppingFlag = intent.getBooleanExtra("start_pay_for_shopping", false); // 超市购物点餐
        canteenFlag = intent.getBooleanExtra("start_pay_for_canteen", false); // 食堂
        copyHistoryFlag = intent.getBooleanExtra("start_pay_for_copy_caseHIstory", false); // 邮寄病历

        // Only one flag is expected. If several are set, the first here wins, and payment() tests
        // consultationMoreNotify before reserveConsultFlag, the reverse of this chain. With no
        // flag set no panel appears, and payment() does nothing after its channel check.
        if (againAsk || newAsk) { // 开始支付咨询费
            showConsultPayment(intent);
        } else if (inHospitalPayFlag) {
            showInHospitalDepositPayment(intent);
        } else if (needHelpPayFlag) {
            showSpecialHelpPayment(intent);
        } else if (consultationMoreFlag) { // 专家会诊流程缴费
            showConsultationPayment(intent);
        } else if (reserveConsultFlag) { // 预约咨询缴费
            showReserveConsultPayment(intent);
        } else if (consultationMoreNotify) { // 通知进行缴费
            showConsultNotifyPayment(intent);
        } else if (teachingFlag) { // 远程教学
            showTeachingPayment(intent);
        } else if (startPayForRegistration) { // 预约挂号
            showReservationPayment(intent);
        } else if (startPayForRegistrationAgain) { // 预约挂号第二次支付
            showRegistrationPayment(intent);
        } else if (teachLiveFlag) { // 在线医教
            showTeachLivePayment(intent);
        } else if (inHospitalPaymentFlag) { // 住院缴费
            inHospitalPayment(intent);
        } else if (outpatientFlag) { // 门诊缴费
            showOutpatientPayment(intent);
        } else if (familyDoctorFlag) { // 家庭医生缴费
            showFamilyDoctorPayment(intent);
        } else if (personalDoctorFlag) { // 个人医生缴费
            showPersonalDoctorPayment(intent);
        } else if (pacsFlag) { // pacs
            showPacsPayment(intent);
        } else if (shoppingFlag || canteenFlag) { // 超市购物缴费
            showShopPayment(intent);
        } else if (copyHistoryFlag) { // 邮寄病历缴费
            showCopyHistoryPayment(intent);
        }
    }

    /**
     * 预约挂号再次支付
     */
    private void showRegistrationPayment(Intent intent) { // 第二次预约挂号缴费
        // Repeat payment of an order that already exists: channels are fixed to online, the
        // patient cannot be changed, and payment() goes to submitRegistrationPay.
        refreshPending = true;
        registrationLayout.setVisibility(View.VISIBLE);
        registrationInfo = (RegistrationInfoEntity) intent.getSerializableExtra("data");
        // The bill code is taken only when present, but the text fields below read the bean
        // unconditionally, so the "data" extra must be supplied.
        if (registrationInfo != null && !TextUtils.isEmpty(registrationInfo.getBill_code())) { // 获取订单code
            registrationBillCode = registrationInfo.getBill_code();
        }
        patientNameText.setText(registrationInfo.getPatient_name());
        hospitalNameText.setText(registrationInfo.getHspname());
        departmentText.setText(registrationInfo.getDepname());
        doctorDepartmentText.setText(registrationInfo.getDoctorname());
        registrationCost.setText(registrationInfo.getFee());
        try {
            // Reformats the clinic date from the dashed form into the year/month/day form and
            // appends the start time; if parsing fails the date line keeps its layout text.
            registrationDateText.setText(DateUtils2.convertDateFormat(registrationInfo.getClinic_date(), "yyyy-MM-dd", "yyyy年MM月dd日  ") + registrationInfo.getStart_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        payButton.setText(R.string.payment3);
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        // Removes the picker arrow and clickability, matching the early return in
        // openMedicalCardList for this flow.
        patientNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        patientNameText.setClickable(false); // 不可点击修改就诊人信息

        // Fetches the hospital's registration parameters. When REG_SUPPER_APP_CANCEL is anything
        // but 1, the notice line says a refund needs the hospital window; any non-200 reply leaves
        // the line as it was.
        ApiClient.getInstance()
                .getApiService()
                .getRegistrationParams(registrationInfo.getHospital_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() { // 查住准备退号的可退标识
                    @Override
                    public void onNext(Object value) {
                        showCancelNotice((ResponseDataBaseBean<RegistrationParamsBean>) value);
                    }

                    public void showCancelNotice(ResponseDataBaseBean<RegistrationParamsBean> retValue) {
                        // Hands the response to TokenObserver's own onNext first, as every
                        // observer here does, before the result is checked.
                        super.onNext(retValue);
                        if (retValue.getResult() == 200) {
                            if (retValue.getInfo().getREG_SUPPER_APP_CANCEL() != 1) {
                                TextHelper.setHighlightTextColorValue(inHospitalHint,
                                        "提示：预约挂号在支付完成后，如需退号退费需要去医院的人工指定窗口办理，请悉知。",
                                        getString(R.string.hint1),
                                        Color.parseColor("#5F5F5F"));
                                inHospitalHint.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
    }

    /**
     * Shop and canteen share the common panel. The amount and bill code arrive as plain string
     * extras, and the canteen flag only swaps the labels; buildShopSign later reads the amount
     * back from commonFee.
     */
    private void showShopPayment(Intent intent) { // 超市购物缴费
        shopBillCode = intent.getStringExtra("bill_code");
        shopCost = intent.getStringExtra("cost");
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        commonLayout.setVisibility(View.VISIBLE);
        commonFee.setText(shopCost);
        commonType.setText(R.string.proxy_shop);
        commonTitle.setText(R.string.proxy_shop);
        if (canteenFlag) {
            commonType.setText(R.string.canteen);
            commonTitle.setText(R.string.canteen);
        }
    }

    /**
     * Reads the mail-order bean and shows its total. The fee view is looked up inside
     * mailingLayout because its id is the same as the family-doctor fee view; searching the whole
     * activity would find that one.
     */
    private void showCopyHistoryPayment(Intent intent) { // 邮寄病历缴费
        copyQueryInfo = (CopyQueryListBean.InfoBean) intent.getSerializableExtra("data");
        copyBillCode = copyQueryInfo.getBill_code();
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE); // 不能去医院缴费
        mailingLayout.setVisibility(View.VISIBLE);
        TextView mailingCostText = (TextView) mailingLayout.findViewById(R.id.tvFamilyDoctorPayment_Payment);
        mailingCostText.setText(copyQueryInfo.getOrder_total_fee());
    }

    /**
     * Personal and family doctor payments use the same bean type and the same payFamilyDoctor
     * endpoint; only the visible panel differs.
     */
    private void showPersonalDoctorPayment(Intent intent) { // 个人医生缴费
        familyDoctorPaymentInfo = (FamilyDoctorPaymentInfoEntity) intent.getSerializableExtra("data");
        personalDoctorLayout.setVisibility(View.VISIBLE);
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        personalDoctorFee.setText(familyDoctorPaymentInfo.getPay_amount());
    }

    private void showFamilyDoctorPayment(Intent intent) { // 家庭医生缴费
        familyDoctorPaymentInfo = (FamilyDoctorPaymentInfoEntity) intent.getSerializableExtra("data");
        familyDoctorLayout.setVisibility(View.VISIBLE);
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        familyDoctorFee.setText(familyDoctorPaymentInfo.getPay_amount());
    }

    /**
     * Online-only teach-live purchase; the bean is sent to buyTeachLive later to create the order,
     * and its price is the signed amount.
     */
    private void showTeachLivePayment(Intent intent) { // 在线医教
        teachLiveBuy = (TeachLiveBuyInfoEntity) intent.getSerializableExtra("data");
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        teachLiveLayout.setVisibility(View.VISIBLE);
        teachLiveFee.setText(String.valueOf(teachLiveBuy.getPrice()));
    }

    /**
     * Online-only in-hospital bill: the hospital row is hidden and the refund notice replaces the
     * default hint text.
     */
    private void inHospitalPayment(Intent intent) { // 住院缴费
        inHospitalPaymentInfo = (InHospitalPaymentInfoEntity) intent.getSerializableExtra("data");
        inHospitalPaymentLayout.setVisibility(View.VISIBLE);
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        inHospitalPaymentFee.setText(inHospitalPaymentInfo.getPay_amount());
        TextHelper.setHighlightTextColorValue(inHospitalHint, "提示：住院缴费在支付完成后，如需退费需要去医院的人工指定窗口办理，请悉知。", getString(R.string.hint1), Color.parseColor("#5F5F5F"));
        inHospitalHint.setVisibility(View.VISIBLE);
    }

    /**
     * Online-only outpatient bill; the bean's isScan flag later decides which endpoint
     * submitOutpatientPayment calls.
     */
    private void showOutpatientPayment(Intent intent) { // 门诊缴费
        outpatientPaymentInfo = (OutpatientPaymentInfoEntity) intent.getSerializableExtra("data");
        outpatientLayout.setVisibility(View.VISIBLE);
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        outpatientFee.setText(outpatientPaymentInfo.getTotal_amount());
        TextHelper.setHighlightTextColorValue(inHospitalHint, "提示：门诊缴费在支付完成后，如需退费需要去医院的人工指定窗口办理，请悉知。", getString(R.string.hint1), Color.parseColor("#5F5F5F"));
        inHospitalHint.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the first item's name, so the bean must carry at least one item or get(0) throws.
     */
    private void showPacsPayment(Intent intent) {
        pacsInfo = (BuyPACSInfoEntity) intent.getSerializableExtra("data");
        pacsLayout.setVisibility(View.VISIBLE);
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE); // 线上可以不用线下支付
        pacsFee.setText(pacsInfo.getPay_amount());
        pacsItemName.setText(pacsInfo.getItems().get(0).getName());
    }

    /**
     * Online-only teaching purchase; the bean goes to addTeachingHistory later, which returns the
     * bill code that is then signed.
     */
    private void showTeachingPayment(Intent intent) { // 远程教学
        teachingHistory = (AddTeachingHistoryInfoEntity) intent.getSerializableExtra("data");
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        teachingLayout.setVisibility(View.VISIBLE);
        teachingFee.setText(String.valueOf(teachingHistory.getPrice()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!started) {
            started = true;
        }
    }

    private void playEntranceAnimation() {
        AnimationUtils.loadAnimation(context, R.anim.pay_type);
        final Animation animButton = AnimationUtils.loadAnimation(context, R.anim.pay_type);
        final Animation animLayout = AnimationUtils.loadAnimation(context, R.anim.pay_type);
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aliPayLayout.startAnimation(animButton);
                    }
                });
                try {
                    sleep(10);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            aliPayLayout.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wechatPayLayout.startAnimation(animLayout);
                        wechatPayLayout.setVisibility(View.VISIBLE);
                    }
                });
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }.start();
    }

    /**
     * Starts the patient load before the reservation extra is read; the reply is delivered on the
     * main thread after this method returns, so reservationInfo is set by then. The channel rows
     * follow the hospital's REG_APP_PAY and REG_HSP_PAY switches.
     */
    @SuppressLint("SetTextI18n")
    private void showReservationPayment(Intent intent) { // 预约挂号
        loadPatientCards(); // 加载就诊人卡
        registrationLayout.setVisibility(View.VISIBLE); // 显示预约层
        reservationInfo = (RegistrationInfoEntity) intent.getSerializableExtra("registrationInfoEntity");
        hospitalNameText.setText(reservationInfo.getHspname());
        departmentText.setText(reservationInfo.getDepname());
        doctorDepartmentText.setText(reservationInfo.getDoctorname());
        try {
            registrationDateText.setText(DateUtils2.convertDateFormat(reservationInfo.getReservedate(), "yyyy-MM-dd", "yyyy年MM月dd日  ") + reservationInfo.getStart_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The fee is a string, and free registrations are recognised by the exact text "0.00"; "0"
        // or "0.0" would count as paid.
        registrationCost.setText(reservationInfo.getFee()); // 获取费用 0.00
        payButton.setText(R.string.commit_reservation);
        if (1 == reservationInfo.getREG_APP_PAY()) { // 医院app端支付
            aliPayLayout.setVisibility(View.VISIBLE);
            wechatPayLayout.setVisibility(View.VISIBLE);
        }

        if (1 == reservationInfo.getREG_HSP_PAY()) { // 医院线下缴费
            hospitalPayLayout.setVisibility(View.VISIBLE); // 线下缴费
        }

        // App payment off and hospital payment on: only the hospital row is usable, so it is
        // checked up front, and payment() passes its channel check without a tap.
        if (reservationInfo.getREG_APP_PAY() == 0 && 1 == reservationInfo.getREG_HSP_PAY()) { // 不能使用线上只能线下
            hospitalPayLayout.setVisibility(View.VISIBLE);
            hospitalPayCheck.setChecked(true); // 默认选中
            // pay_type 1 marks payment at the hospital; setPayChannel sets 2 when an online
            // channel is chosen.
            reservationInfo.setPay_channel("医院支付"); // 设置参数 pay_type = 1
            reservationInfo.setPay_type(1);
            onlyHospitalPay.setVisibility(View.VISIBLE);
        }
        // A free booking hides the whole channel section and checks the hospital box, so payment()
        // asks for confirmation and submitRegistration goes straight to the success page.
        if (reservationInfo.getFee().equals("0.00")) { // 费用为零元
            inHospitalHint.setVisibility(View.GONE);
            findViewById(R.id.layout_payment).setVisibility(View.GONE);
            hospitalPayCheck.setChecked(true);
        }

        // Same refund-notice lookup as for a repeat payment, keyed by the new reservation's
        // hospital.
        ApiClient.getInstance()
                .getApiService()
                .getRegistrationParams(reservationInfo.getHospital_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() { // 查住准备退号的可退标识
                    @Override
                    public void onNext(Object value) {
                        showCancelNotice((ResponseDataBaseBean<RegistrationParamsBean>) value);
                    }

                    public void showCancelNotice(ResponseDataBaseBean<RegistrationParamsBean> retValue) {
                        super.onNext(retValue);
                        if (retValue.getResult() == 200) {
                            if (retValue.getInfo().getREG_SUPPER_APP_CANCEL() != 1) {
                                TextHelper.setHighlightTextColorValue(inHospitalHint,
                                        "提示：预约挂号在支付完成后，如需退号退费需要去医院的人工指定窗口办理，请悉知。",
                                        getString(R.string.hint1),
                                        Color.parseColor("#5F5F5F"));
                                inHospitalHint.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
    }

    /**
     * The type label comes from AppHelper.getBillTypeName on the bill code; buildSpecialHelpSign
     * uses the same label as the signature subject.
     */
    private void showSpecialHelpPayment(Intent intent) { // 展示特需求助
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        needHelpLayout.setVisibility(View.VISIBLE);
        specialHelpInfo = (SpecialHelpBean.InfoEntity) intent.getSerializableExtra("data");
        needHelpCost.setText(specialHelpInfo.getPay_amount());
        needHelpType.setText(AppHelper.getBillTypeName(specialHelpInfo.getBill_code()));
    }

    /**
     * Consult data comes nested in a Bundle under "data", which must exist. When the record is
     * present, the doctor gets an "action_user_paying" pass-through message; success and back send
     * "pay_success" and "pay_cancel" to the same receiver.
     */
    private void showConsultPayment(Intent intent) { // 展示咨询费用信息
        aliPayLayout.setVisibility(View.VISIBLE); // 支付宝支付可见
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        consultLayout.setVisibility(View.VISIBLE); // 显示就诊费用信息
        Bundle bundle = intent.getBundleExtra("data");
        addConsultRecord = (AddConsultRecordBean) bundle.getSerializable("addConsultRecordBean");
        if (addConsultRecord != null) {
            consultCost.setText(addConsultRecord.getFee());
            consultPatientName.setText(addConsultRecord.getPatient_name());
            consultDoctorName.setText(addConsultRecord.getReceiver_name());
            ImManager.getInstance().sendPassThroughMessage(String.valueOf(addConsultRecord.getReceiver_uid()), "action_user_paying", UserSession.getInstance().getName2());
        }
    }

    /**
     * Every doctor of the consultation gets the paying notice; the price shown here is also the
     * amount in buildConsultSign.
     */
    @SuppressLint("SetTextI18n")
    private void showConsultationPayment(Intent intent) { // 专家会诊缴费
        consultationRecord = (ConsultationRecordInfoEntity) intent.getSerializableExtra("data");
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        consultationLayout.setVisibility(View.VISIBLE);
        consultationFee.setText("" + consultationRecord.getConsultationPrice());
        for (ConsultationRecordInfoEntity.DoctorsInfoEntity entity : consultationRecord.getDoctors()) {
            ImManager.getInstance().sendPassThroughMessage(String.valueOf(entity.getReceiver_uid()), "action_user_paying", UserSession.getInstance().getName2());
        }
    }

    /**
     * The order already exists, so only its bill code and cost string are taken;
     * submitReserveConsultPayment signs them directly.
     */
    @SuppressLint("SetTextI18n")
    private void showReserveConsultPayment(Intent intent) { // 预约咨询缴费
        reserveBillCode = intent.getStringExtra("bill_code");
        reserveConsultCost = intent.getStringExtra("cost");
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        reserveConsultLayout.setVisibility(View.VISIBLE);
        reserveConsultFee.setText(reserveConsultCost);
    }

    /**
     * Reuses the consultation panel for an order that was created elsewhere; the bill code and
     * cost come from the Intent and are signed directly.
     */
    @SuppressLint("SetTextI18n")
    private void showConsultNotifyPayment(Intent intent) { // 通知缴费
        consultBillCode = intent.getStringExtra("bill_code");
        consultCostText = intent.getStringExtra("cost");
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        consultationLayout.setVisibility(View.VISIBLE);
        consultationFee.setText(consultCostText);
    }

    /**
     * Here "data" is the bill code string, not a bean, and the "fee" text shown is what
     * buildInHospitalReservationSign sends as the amount.
     */
    @SuppressLint("SetTextI18n")
    private void showInHospitalDepositPayment(Intent intent) { // 显示住院预约缴费
        aliPayLayout.setVisibility(View.VISIBLE);
        wechatPayLayout.setVisibility(View.VISIBLE);
        hospitalPayLayout.setVisibility(View.GONE);
        inHospitalLayout.setVisibility(View.VISIBLE);
        inHospitalHint.setVisibility(View.VISIBLE);
        inHospitalBillCode = intent.getStringExtra("data");
        inHospitalDeposit.setText(intent.getStringExtra("fee"));
    }

    /**
     * Chains two requests: the account's patients, then, when there is exactly one, that patient's
     * medical cards. One card of the reservation's hospital fills the form from the card, none
     * fills it from the patient record, and two or more leave the name for the user to pick.
     */
    private void loadPatientCards() {
        ApiClient.getInstance()
                .getApiService()
                .getPatientList(UserSession.getInstance().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object obj) {
                        handlePatientList((PatientListBean) obj);
                    }

                    /**
                     * It continues only when the account has exactly one patient; a 200 with zero or several
                     * patients is ignored, so patientInfo stays unchanged.
                     */
                    public void handlePatientList(PatientListBean patientListBean) {
                        if (200 == patientListBean.getResult() && patientListBean.getInfo().size() == 1) {
                            patientInfo = patientListBean.getInfo().get(0);
                            fillRegistrationFromPatient(patientInfo);
                            // The patient id is sent as a string.
                            ApiClient.getInstance().getApiService()
                                    .getMedicalRecordCardList(UserSession.getInstance().getUid(), "" + patientInfo.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseActivity.ResponseObserver() {
                                        @Override
                                        public void onNext(Object obj) {
                                            handleResult((ResponseDataBaseBean) obj);
                                        }

                                        @Override
                                        public void handleResult(ResponseDataBaseBean responseDataBaseBean) {
                                            if (responseDataBaseBean.getResult() == 200) {
                                                ArrayList<MedicalRecordCardInfoBean> info = (ArrayList<MedicalRecordCardInfoBean>) responseDataBaseBean.getInfo();
                                                // keep only the cards issued by the reservation's hospital
                                                int i = 0;
                                                while (i < info.size()) {
                                                    MedicalRecordCardInfoBean medicalRecordCardInfoBean = info.get(i);
                                                    if (!medicalRecordCardInfoBean.getHospital_id().equals(reservationInfo.getHospital_id())) {
                                                        info.remove(i);
                                                        i--;
                                                    }
                                                    i++;
                                                }
                                                if (info.size() == 0) {
                                                    fillPatientInfo(patientInfo);
                                                } else if (info.size() == 1) {
                                                    fillPatientFromCard(info.get(0));
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Row and box share a case, so either selects the channel. A tap on a box first toggles it;
     * updatePayCheckBoxes then rechecks it, so even tapping the checked box leaves it checked and
     * the others cleared.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.arlHospitalPayment:
            case R.id.cbHospitalPayment:
                // Only a new registration records the hospital choice; in other flows
                // reservationInfo is null, hence the check.
                selectedPayType = 0; // 选择医院支付
                updatePayCheckBoxes();
                if (reservationInfo != null) {
                    reservationInfo.setPay_channel("医院支付");
                    reservationInfo.setPay_type(1);
                }
                break;
            case R.id.arlAliPayPayment:
            case R.id.cbAliPayPayment:
                setPayChannel("alipay");
                selectedPayType = 1;
                updatePayCheckBoxes();
                break;
            case R.id.arlWeChatPayment:
            case R.id.cbWeChatPayment:
                setPayChannel("wx");
                selectedPayType = 2;
                updatePayCheckBoxes();
                break;
            case R.id.arlBankCardPayment:
            case R.id.cbBankCardPayment:
                setPayChannel("upacp");
                selectedPayType = 3;
                updatePayCheckBoxes();
                break;
            default:
                break;
        }
    }

    private void onChannelChanged(String payChannel) {
    }

    /**
     * Writes the channel code into the bean that the active flow sends to the server. Flows that
     * sign an existing bill (deposit, notify, reserve consult, shop, canteen, mail order) store
     * nothing here and take the channel from getPayChannel when they submit.
     */
    private void setPayChannel(String value) {
        if (againAsk || newAsk) { // 咨询费支付
            addConsultRecord.setPay_channel(value); // 设置pay_channel = alipay...etc
        } else if (inHospitalPayFlag) {

        } else if (needHelpPayFlag) { // 特需求助支付
            specialHelpInfo.setPay_channel(value);

        } else if (consultationMoreFlag) { // 专家会诊
            consultationRecord.setPay_channel(value);

        } else if (consultationMoreNotify) { // 通知缴费
            onChannelChanged(value);

        } else if (teachingFlag) { // 远程教学
            teachingHistory.setPay_channel(value);

        } else if (startPayForRegistration) { // 预约挂号支付
            reservationInfo.setPay_channel(value);
            reservationInfo.setPay_type(2); // 线上支付

        } else if (!startPayForRegistrationAgain && unpaidOrder) { // 未付款状态的订单的支付
            reservationInfo.setPay_channel(value);
            reservationInfo.setPay_type(2); // 线上支付
        } else if (startPayForRegistrationAgain) { // 重新提交预约挂号
            registrationInfo.setPay_channel(value);
            registrationInfo.setPay_type(2);
        } else if (teachLiveFlag) { // 在线医教
            teachLiveBuy.setPay_channel(value);
        } else if (inHospitalPaymentFlag) { // 住院缴费
            inHospitalPaymentInfo.setPay_channel(value);
        } else if (outpatientFlag) { // 门诊缴费
            outpatientPaymentInfo.setPay_channel(value);
        } else if (familyDoctorFlag) {
            familyDoctorPaymentInfo.setPay_channel(value);
        } else if (personalDoctorFlag) { // 个人医生
            familyDoctorPaymentInfo.setPay_channel(value);
        } else if (pacsFlag) { // pacs
            pacsInfo.setPay_channel(value);
        } else if (shoppingFlag) {

        } else if (canteenFlag) {

        }
    }

    /**
     * 更新支付方式选择按钮
     */
    private void updatePayCheckBoxes() {
        // Example: selectedPayType 2 checks WeChat and clears indexes 0, 1 and 3.
        for (int i = 0; i < payCheckBoxes.size(); i++) {
            if (i == selectedPayType) {
                payCheckBoxes.get(i).setChecked(true);
            } else {
                payCheckBoxes.get(i).setChecked(false);
            }
        }
    }

    /**
     * Handler of the pay button. At least one of the hospital, Alipay or WeChat boxes must be
     * checked; the flow flags then pick the submit method.
     */
    public void payment(View view) { // 点击去支付/提交按钮
        if (!hospitalPayCheck.isChecked() && !aliPayCheck.isChecked() && !wechatPayCheck.isChecked()) {
            DisplayUtils.showLastToast(context, R.string.please_select_pay_type);
            return;
        }
        if (againAsk || newAsk) // 再次咨询支付逻辑
            submitConsultOrder(); // 提交订单
        else if (inHospitalPayFlag) // 住院预约缴费逻辑
            submitInHospitalReservation();
        else if (needHelpPayFlag)  // 特需求助
            submitSpecialHelpPayment();
        else if (consultationMoreFlag)  // 专家会诊（发多个）
            submitConsultationPayment();
        else if (consultationMoreNotify) // 通知进行缴费
            submitConsultNotifyPayment();
        else if (reserveConsultFlag) // 预约咨询缴费
            submitReserveConsultPayment();
        else if (teachingFlag) // 远程教学
            submitTeachingPayment();
        else if (startPayForRegistration) { // 预约挂号
            // The name view still shows its placeholder when no patient or card has been chosen.
            if (patientNameText.getText().toString().trim().equals(getString(R.string.select_medical_card))) { // 相当于没选择就诊人
                DisplayUtils.showLastToast(context, R.string.select_medical_card);
            } else if (TextUtils.isEmpty(reservationInfo.getIdcard())) { // 需要输入身份证
                showIdCardInputDialog();
            } else if (reservationInfo.getFee().equals("0.00") || hospitalPayCheck.isChecked()) { // 金额为零或医院支付时需二次确认
                new CommonDialog(context)
                        .showConfirm("下面将添加预约操作，添加后预约信息不可修改，是否继续？",
                                new CommonDialog.EmptyDialogCallback() {
                                    @Override
                                    public void onConfirm() {
                                        checkRegistrationPolicy();
                                    }
                                }, "是", "否");
            } else { // 验证信息(挂号费不为零)
                checkRegistrationPolicy();
            }

        } else if (startPayForRegistrationAgain || unpaidOrder) // 签名支付
            submitRegistrationPay();
        else if (teachLiveFlag) // 在线医教
            submitTeachLivePayment();
        else if (inHospitalPaymentFlag) // 住院缴费支付
            inHospitalPayment();
        else if (outpatientFlag) // 门诊缴费
            submitOutpatientPayment();
        else if (familyDoctorFlag) // 家庭医生缴费
            submitFamilyDoctorPayment();
        else if (personalDoctorFlag) // 个人医生缴费
            submitPersonalDoctorPayment();
        else if (pacsFlag) // pacs
            submitPacsPayment();
        else if (shoppingFlag || canteenFlag) // 超市购物
            submitShopPayment();
        else if (copyHistoryFlag) // 邮寄病历
            submitCopyHistoryPayment();
    }


    /**
     * Sends the current patient; the edited fields come back under patientUpdateRequestCode and
     * are copied into patientInfo.
     */
    private void openReplenishPatientInfo() { // 补充患者信息
        Intent intent = new Intent(context, ReplenishPatientInfoActivity.class);
        intent.putExtra("PATIENT_INFO", patientInfo);
        startActivityForResult(intent, patientUpdateRequestCode);
        overridePendingTransition(0, 0);
    }

    /**
     * Collects an ID card number, checks it locally, then saves it to the reservation's patient on
     * the server. Only a 200 copies it into reservationInfo, hides the prompt and closes the
     * dialog; otherwise the dialog stays open for another try.
     */
    private void showIdCardInputDialog() {
        View approvalWayLayout = View.inflate(context, R.layout.layout_input_idcard, null);
        EditText idCardInput = (EditText) approvalWayLayout.findViewById(R.id.etIDCard_inputIDCardDialog);
        TextView cancelView = (TextView) approvalWayLayout.findViewById(R.id.tvCancel_inputIDCardDialog);
        TextView confirmView = (TextView) approvalWayLayout.findViewById(R.id.tvConfirm_inputIDCardDialog);
        Dialog dialog = new Dialog(context, R.style.inputDialog);
        dialog.setContentView(approvalWayLayout);
        dialog.show();
        KeyboardUtils.showSoftInput(context, idCardInput);
        cancelView.setOnClickListener(view -> dismissDialog(dialog, view));
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String idCardText = idCardInput.getText().toString().trim();
                if (TextUtils.isEmpty(idCardText)) {
                    DisplayUtils.showLastToast(context, R.string.Please_input_idcard);
                } else if (!ValidateUtils.isValidIdCard(idCardText)) {
                    DisplayUtils.showLastToast(context, R.string.idcard_disable);
                } else { // 更新就诊人信息
                    showLoading();
                    UpdatePatientInfoBean updatePatientInfoBean = new UpdatePatientInfoBean();
                    updatePatientInfoBean.setCardno(idCardText);
                    updatePatientInfoBean.setCardtype(1);
                    updatePatientInfoBean.setUid(UserSession.getInstance().getUid());
                    updatePatientInfoBean.setId(reservationInfo.getPatient_id());
                    ApiClient.getInstance().getApiService()
                            .updatePatientInfo(updatePatientInfoBean)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseActivity.ResponseObserver() {
                                @Override
                                public void onNext(Object value) {
                                    ResponseDataBaseBean resultBean = (ResponseDataBaseBean) value;
                                    handleResult(resultBean);
                                }

                                @Override
                                public void handleResult(ResponseDataBaseBean resultBean) {
                                    super.handleResult(resultBean);
                                    if (resultBean.getResult() == 200) {
                                        DisplayUtils.showLastToast(context, "更新成功");
                                        reservationInfo.setIdcard(idCardText);
                                        toggleInfoVisibility(idCardText);
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
            }
        });
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * One request both creates the pacs order and returns pay_params and bill_code; the bill code
     * is kept in extraLabel and passed to whichever channel is checked, and a non-200 shows the
     * server error.
     */
    private void submitPacsPayment() { // pacs预约单
        showLoading();
        ApiClient.getInstance()
                .getApiService()
                .buyPacs(pacsInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.ResponseObserver() {
                    @Override
                    public void onNext(Object value) {
                        handleResult((ResponseDataBaseBean) value);
                    }

                    @Override
                    public void handleResult(ResponseDataBaseBean result) {
                        super.handleResult(result);
                        // 判断是否调入成功
                        if (200 != result.getResult()) {
                            showErrorDialog(result.getError(), false);
                            return;
                        }

                        // 读取支付参数和订单号，进行下一步操作
                        String payParams = ((BasePaymentResultInfoBean) result.getInfo()).getPay_params();
                        extraLabel = ((BasePaymentResultInfoBean) result.getInfo()).getBill_code();
                        // Alipay runs inside PaymentManager and reports through paymentListener;
                        // WeChat runs in WXPayEntryActivity and reports to onActivityResult under
                        // wxPayRequestCode. The same split is used by every submit method below.
                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(payParams, extraLabel);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", payParams);
                            intent.putExtra("bill_code", extraLabel);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });
    }

    /**
     * Creates the family-doctor bill and gets its pay parameters in one call; the bill code is
     * kept in extraInfo.
     */
    private void submitFamilyDoctorPayment() { // 提交家庭医生
        showLoading();
        ApiClient.getInstance().getApiService()
                .payFamilyDoctor(familyDoctorPaymentInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object obj) {
                        handlePayResult((ResponseDataBaseBean<BasePaymentResultInfoBean>) obj);
                    }

                    public void handlePayResult(ResponseDataBaseBean<BasePaymentResultInfoBean> responseDataBaseBean) {
                        super.onNext(responseDataBaseBean);
                        if (200 != responseDataBaseBean.getResult()) {
                            showErrorDialog(responseDataBaseBean.getError(), false);
                            return;
                        }
                        String pay_params = responseDataBaseBean.getInfo().getPay_params();
                        extraInfo = responseDataBaseBean.getInfo().getBill_code();
                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(pay_params, extraInfo);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", pay_params);
                            intent.putExtra("bill_code", extraInfo);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });
    }

    /**
     * Uses a plain Observer, so it hides the loader itself on every exit except starting WeChat,
     * where onActivityResult hides it. Transport errors only show a toast with the exception
     * message.
     */
    private void submitCopyHistoryPayment() { // 邮寄病历
        showLoading();
        ApiClient.getInstance().getApiService()
                .getCopyPaySign(buildCopyHistorySign(copyQueryInfo.getBill_code(), copyQueryInfo.getCopy_total_fee().toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBaseBean>() {
                    private void dispatchPayParams(ResponseBaseBean bean) {
                        if (200 == bean.getResult()) {
                            if (bean.getInfo() == null) {
                                dismissLoading();
                                showErrorDialog("发生支付预签名错误，请联系客服", false);
                                return;
                            }
                            String payParams = bean.getInfo();
                            if (aliPayCheck.isChecked()) {
                                dismissLoading();
                                PaymentManager.getInstance(context).pay2(payParams, copyBillCode);
                            } else if (wechatPayCheck.isChecked()) {
                                Intent wxPayIntent = new Intent(context, WXPayEntryActivity.class);
                                wxPayIntent.putExtra("pay_params", payParams);
                                wxPayIntent.putExtra("bill_code", copyBillCode);
                                startActivityForResult(wxPayIntent, wxPayRequestCode);
                            }
                        } else {
                            dismissLoading();
                            showErrorDialog(bean.getError(), false);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBaseBean value) {
                        dispatchPayParams(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same bean type and endpoint as submitFamilyDoctorPayment; the success path also ends in
     * finishAfterShopPay.
     */
    private void submitPersonalDoctorPayment() { // 提交个人医生
        showLoading();
        ApiClient.getInstance().getApiService()
                .payFamilyDoctor(familyDoctorPaymentInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object obj) {
                        handlePayResult((ResponseDataBaseBean<BasePaymentResultInfoBean>) obj);
                    }

                    public void handlePayResult(ResponseDataBaseBean<BasePaymentResultInfoBean> responseDataBaseBean) {
                        super.onNext(responseDataBaseBean);
                        if (200 != responseDataBaseBean.getResult()) {
                            showErrorDialog(responseDataBaseBean.getError(), false);
                            return;
                        }
                        String pay_params = responseDataBaseBean.getInfo().getPay_params();
                        // The bill code is kept in extraInfo, the same field the family-doctor payment uses.
                        extraInfo = responseDataBaseBean.getInfo().getBill_code();
                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(pay_params, extraInfo);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", pay_params);
                            intent.putExtra("bill_code", extraInfo);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });
    }

    /**
     * Builds the normal outpatient request first and replaces it with the scan endpoint when the
     * bean is marked as scanned. Nothing is sent until subscribe, so only the chosen request
     * reaches the server.
     */
    private void submitOutpatientPayment() { // 提交门诊缴费
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApiService();
        Observable<ResponseDataBaseBean<BasePaymentResultInfoBean>> config = apiService.outpatientPayment(outpatientPaymentInfo); // 签名串返回
        if (outpatientPaymentInfo.isScan()) {
            // The scan endpoint takes a flat entity with only the first HIS order number, so that
            // list must hold at least one entry.
            config = apiService.outpatientPaymentForScan(new OutpatientPaymentForScanInfoEntity(outpatientPaymentInfo.getUid(),
                    outpatientPaymentInfo.getHospital_id(), outpatientPaymentInfo.getTotal_amount(),
                    outpatientPaymentInfo.getPay_amount(), outpatientPaymentInfo.getPay_channel(),
                    outpatientPaymentInfo.getHis_order_number().get(0)));
        }
        config.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object obj) {
                        handlePayResult((ResponseDataBaseBean<BasePaymentResultInfoBean>) obj);
                    }

                    public void handlePayResult(ResponseDataBaseBean<BasePaymentResultInfoBean> responseDataBaseBean) {
                        super.onNext(responseDataBaseBean);
                        if (200 != responseDataBaseBean.getResult()) {
                            showErrorDialog(responseDataBaseBean.getError(), false);
                            return;
                        }
                        BasePaymentResultInfoBean info = responseDataBaseBean.getInfo();
                        String pay_params = info.getPay_params();
                        extraText = info.getBill_code();
                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(pay_params, extraText);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", pay_params);
                            intent.putExtra("bill_code", extraText);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });

    }

    /**
     * This overload submits the bill; the overload taking an Intent only fills the panel.
     */
    private void inHospitalPayment() { // 住院缴费
        showLoading();
        ApiClient.getInstance().getApiService()
                .inHospitalPayment(inHospitalPaymentInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object obj) {
                        handlePayResult((ResponseDataBaseBean<InHospitalPaymentInfoBean>) obj);
                    }

                    public void handlePayResult(ResponseDataBaseBean<InHospitalPaymentInfoBean> responseDataBaseBean) {
                        super.onNext(responseDataBaseBean);
                        if (200 != responseDataBaseBean.getResult()) {
                            showErrorDialog(responseDataBaseBean.getError(), false);
                            return;
                        }
                        InHospitalPaymentInfoBean info = responseDataBaseBean.getInfo();
                        String pay_params = info.getPay_params();
                        extraCode = info.getBill_code();
                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(pay_params, extraCode);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", pay_params);
                            intent.putExtra("bill_code", extraCode);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });
    }

    /**
     * Two chained requests: buyTeachLive creates the order and returns its bill code, then
     * getPaySign signs it. A non-200 first reply is thrown in the filter, so its error text
     * reaches onError as the exception message.
     */
    private void submitTeachLivePayment() { // 在线医教
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApiService();
        apiService.buyTeachLive(teachLiveBuy)
                .filter(new Predicate<ResponseDataBaseBean<String>>() {
                    @Override
                    public boolean test(ResponseDataBaseBean<String> baseBean) throws Exception {
                        if (baseBean.getResult() != 200) {
                            throw new Exception(baseBean.getError());
                        }
                        return baseBean.getResult() == 200;
                    }
                })
                .flatMap(new Function<ResponseDataBaseBean<String>, ObservableSource<ResponseBaseBean>>() {
                    @Override
                    public ObservableSource<ResponseBaseBean> apply(ResponseDataBaseBean<String> bean) throws Exception {
                        // Stored before the signature call so dispatchPayParams and
                        // finishWithTeachLiveResult can read it later.
                        teachLiveBillCode = bean.getInfo();
                        return apiService.getPaySign(buildTeachLiveSign(bean.getInfo()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object value) {
                        dispatchPayParams((ResponseBaseBean) value);
                    }

                    // Shows the message of the exception thrown in the filter, or of a failed
                    // request, in a dialog.
                    @Override
                    public void onError(Throwable e) {
                        showErrorDialog(e.getMessage(), false);
                    }

                    /**
                     * Pays the teach-live bill; teachLiveBillCode is set when the order is created.
                     */
                    public void dispatchPayParams(ResponseBaseBean retValue) {
                        super.onNext(retValue);
                        if (200 != retValue.getResult()) {
                            showErrorDialog(retValue.getError(), false);
                            return;
                        }

                        // A 200 with no signature string is still treated as failure, since there
                        // is nothing to pay with.
                        if (retValue.getInfo() == null) {
                            showErrorDialog("发生支付预签名错误，请联系客服", false);
                            return;
                        }
                        String payParams = retValue.getInfo();

                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(payParams, teachLiveBillCode);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", payParams);
                            intent.putExtra("bill_code", teachLiveBillCode);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });
    }

    /**
     * Same two-step chain as the teach-live purchase: addTeachingHistory returns the bill code,
     * which is stored in teachingBillCode and then signed.
     */
    private void submitTeachingPayment() { // 远程教学
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApiService();
        apiService.addTeachingHistory(teachingHistory)
                .filter(new Predicate<ResponseDataBaseBean<String>>() { // 过滤
                    @Override
                    public boolean test(ResponseDataBaseBean<String> baseBean) throws Exception {
                        if (baseBean.getResult() != 200) {
                            throw new Exception(baseBean.getError());
                        }
                        return baseBean.getResult() == 200;
                    }
                })
                .flatMap(new Function<ResponseDataBaseBean<String>, ObservableSource<ResponseBaseBean>>() {
                    @Override
                    public ObservableSource<ResponseBaseBean> apply(ResponseDataBaseBean<String> bean) throws Exception {
                        teachingBillCode = bean.getInfo();
                        return apiService.getPaySign(buildTeachingSign(bean.getInfo()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object value) {
                        dispatchPayParams((ResponseBaseBean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorDialog(e.getMessage(), false);
                    }

                    /**
                     * Pays the teaching bill; teachingBillCode is set when the order is created.
                     */
                    public void dispatchPayParams(ResponseBaseBean retValue) {
                        super.onNext(retValue);
                        if (200 != retValue.getResult()) {
                            showErrorDialog(retValue.getError(), false);
                            return;
                        }

                        if (retValue.getInfo() == null) {
                            showErrorDialog("发生支付预签名错误，请联系客服", false);
                            return;
                        }
                        String payParams = retValue.getInfo();

                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(payParams, teachingBillCode);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", payParams);
                            intent.putExtra("bill_code", teachingBillCode);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });
    }

    /**
     * commitConsultation returns the order, and the reply is stored in consultOrderResult both in
     * the filter and in flatMap, so even a non-200 reply is kept there. The order's bill code is
     * then signed.
     */
    private void submitConsultationPayment() { // 专家会诊费用支付
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApiService();
        apiService.commitConsultation(consultationRecord)
                .filter(new Predicate<ConsultOrderCommitSuccessBean>() {
                    @Override
                    public boolean test(ConsultOrderCommitSuccessBean bean) throws Exception {
                        consultOrderResult = bean;
                        if (bean.getResult() != 200) {
                            throw new Exception(bean.getError());
                        }
                        return bean.getResult() == 200;
                    }
                })
                .flatMap(new Function<ConsultOrderCommitSuccessBean, ObservableSource<ResponseBaseBean>>() {
                    @Override
                    public ObservableSource<ResponseBaseBean> apply(ConsultOrderCommitSuccessBean bean) throws Exception {
                        consultOrderResult = bean;
                        return apiService.getPaySign(buildConsultSign(bean.getInfo().getBill_code()));
                    }
                }) // 支付宝和微信支付
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object value) {
                        dispatchPayParams((ResponseBaseBean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showErrorDialog(e.getMessage(), false);
                    }

                    /**
                     * Same flow as the other pay-parameter observers; only the bill code source differs (consultOrderResult
                     * and its info must be non-null when this runs).
                     */
                    public void dispatchPayParams(ResponseBaseBean retValue) {
                        super.onNext(retValue);
                        if (200 != retValue.getResult()) {
                            showErrorDialog(retValue.getError(), false);
                            return;
                        }

                        if (retValue.getInfo() == null) {
                            showErrorDialog("发生支付预签名错误，请联系客服", false);
                            return;
                        }
                        String payParams = retValue.getInfo();

                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(payParams, consultOrderResult.getInfo().getBill_code());
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", payParams);
                            intent.putExtra("bill_code", consultOrderResult.getInfo().getBill_code());
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });
    }

    /**
     * The order already exists, so only a signature is requested, using the bill code and cost
     * taken from the Intent.
     */
    private void submitReserveConsultPayment() { // 预约咨询
        showLoading();
        ApiClient.getInstance().getApiService()
                .getPaySign(buildReserveConsultSign(reserveBillCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object value) {
                        dispatchPayParams((ResponseBaseBean) value);
                    }

                    public void dispatchPayParams(ResponseBaseBean retValue) {
                        super.onNext(retValue);
                        if (200 != retValue.getResult()) {
                            showErrorDialog(retValue.getError(), false);
                            return;
                        }

                        if (retValue.getInfo() == null) {
                            showErrorDialog("发生支付预签名错误，请联系客服", false);
                            return;
                        }
                        String payParams = retValue.getInfo();

                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(payParams, reserveBillCode);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", payParams);
                            intent.putExtra("bill_code", reserveBillCode);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });
    }

    /**
     * Same as the reserve consult payment, with the bill code and cost from the notification
     * Intent.
     */
    private void submitConsultNotifyPayment() { // 通知进行缴费
        showLoading();
        ApiClient.getInstance().getApiService()
                .getPaySign(buildConsultNotifySign(consultBillCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object value) {
                        dispatchPayParams((ResponseBaseBean) value);
                    }

                    public void dispatchPayParams(ResponseBaseBean retValue) {
                        super.onNext(retValue);
                        if (200 != retValue.getResult()) {
                            showErrorDialog(retValue.getError(), false);
                            return;
                        }

                        if (retValue.getInfo() == null) {
                            showErrorDialog("发生支付预签名错误，请联系客服", false);
                            return;
                        }
                        String payParams = retValue.getInfo();

                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(payParams, consultBillCode);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", payParams);
                            intent.putExtra("bill_code", consultBillCode);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });
    }

    /**
     * Fetches the reservation by bill code and the hospital_id extra of the launching Intent;
     * checkReservationPayable then either requests a signature or ends the stream with an error.
     */
    private void submitInHospitalReservation() { // 提交住院预约
        showLoading();
        ApiService apiService = ApiClient.getInstance().getApiService();
        apiService.getInHospitalReservation(inHospitalBillCode, getIntent().getStringExtra("hospital_id"))
                .flatMap(bean -> checkReservationPayable(apiService, bean)) // 检查是否支持支付
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object value) {
                        dispatchPayParams((ResponseBaseBean) value);
                    }

                    public void dispatchPayParams(ResponseBaseBean retValue) {
                        super.onNext(retValue);
                        if (200 != retValue.getResult()) {
                            showErrorDialog(retValue.getError(), false);
                            return;
                        }

                        if (retValue.getInfo() == null) {
                            showErrorDialog("发生支付预签名错误，请联系客服", false);
                            return;
                        }
                        String payParams = retValue.getInfo();

                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(payParams, inHospitalBillCode);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", payParams);
                            intent.putExtra("bill_code", inHospitalBillCode);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // checkReservationPayable ends the stream with the reason the order can't be paid.
                        showErrorDialog(e.getMessage(), false);
                    }
                });
    }

    /**
     * Payable only when status is 2, a time limit in minutes is present, and fewer than that many
     * minutes have passed since handle_date. Example: handled 20 minutes ago with a limit of "30"
     * gives 1,200,000 < 1,800,000 ms, so a signature is requested; at 31 minutes it throws.
     */
    private ObservableSource<ResponseBaseBean> checkReservationPayable(ApiService apiService, ResponseDataBaseBean bean) throws Exception {
        if (bean.getResult() != 200) {
            throw new Exception(bean.getError());
        } else {
            InHospitalReservationSingleBean info = (InHospitalReservationSingleBean) bean.getInfo();
            long reservationTime = 0;
            // If handle_date cannot be parsed, reservationTime stays 0, the elapsed time becomes
            // the whole epoch, and the order is reported as not payable.
            try {
                reservationTime = DateUtils2.parseToMillis(info.getHandle_date(), "yyyy-MM-dd HH:mm:ss");
            } catch (Exception e) {
                e.printStackTrace();
            }
            long currentTime = System.currentTimeMillis();
            if (info.getStatus() == 2 && info.getTimelimited_payment() != null && currentTime - reservationTime < Integer.parseInt(info.getTimelimited_payment()) * 60 * 1000) {
                return apiService.getPaySign(buildInHospitalReservationSign());
            } else {
                throw new Exception("订单不可支付");
            }
        }
    }

    /**
     * The amount signed is read from commonFee's text, which is the cost extra shown by
     * showShopPayment.
     */
    private void submitShopPayment() { // 提交超市
        showLoading();
        ApiClient.getInstance().getApiService()
                .getPaySign(buildShopSign())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object value) {
                        dispatchPayParams((ResponseBaseBean) value);
                    }

                    public void dispatchPayParams(ResponseBaseBean retValue) {
                        super.onNext(retValue);
                        if (200 != retValue.getResult()) {
                            showErrorDialog(retValue.getError(), false);
                            return;
                        }

                        if (retValue.getInfo() == null) {
                            showErrorDialog("发生支付预签名错误，请联系客服", false);
                            return;
                        }
                        String payParams = retValue.getInfo();

                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(payParams, shopBillCode);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", payParams);
                            intent.putExtra("bill_code", shopBillCode);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });
    }

    /**
     * The bill already exists, so its signature is requested directly; the bill code comes from
     * the bean received from the Intent.
     */
    private void submitSpecialHelpPayment() { // 提交特需求助
        showLoading();
        ApiClient.getInstance().getApiService()
                .getPaySign(buildSpecialHelpSign())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object value) {
                        dispatchPayParams((ResponseBaseBean) value);
                    }

                    public void dispatchPayParams(ResponseBaseBean retValue) {
                        super.onNext(retValue);
                        if (200 != retValue.getResult()) {
                            showErrorDialog(retValue.getError(), false);
                            return;
                        }

                        if (retValue.getInfo() == null) {
                            showErrorDialog("发生支付预签名错误，请联系客服", false);
                            return;
                        }
                        String payParams = retValue.getInfo();

                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(payParams, specialHelpInfo.getBill_code());
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", payParams);
                            intent.putExtra("bill_code", specialHelpInfo.getBill_code());
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });// 支付宝和微信支付
    }

    private PaySignInfoEntity buildOutpatientSign(String billCode) {
        return new PaySignInfoEntity("门诊缴费", "门诊缴费", outpatientPaymentInfo.getPay_amount(), billCode, getPayChannel());
    }

    private PaySignInfoEntity buildInHospitalSign(String billCode) {
        return new PaySignInfoEntity("住院缴费", "住院缴费", "" + inHospitalPaymentInfo.getPay_amount(), billCode, getPayChannel());
    }

    /**
     * Only this builder passes a different subject and body; the others repeat the same text for
     * both.
     */
    private PaySignInfoEntity buildCopyHistorySign(String billCode, String copyTotalFee) {
        return new PaySignInfoEntity("邮寄病历", "邮寄缴费", copyTotalFee, billCode, getPayChannel());
    }

    /**
     * Amount is the deposit text shown in the panel, which came from the "fee" extra.
     */
    private PaySignInfoEntity buildInHospitalReservationSign() { // 住院预约
        return new PaySignInfoEntity("住院预约", "住院预约", inHospitalDeposit.getText().toString(), inHospitalBillCode, getPayChannel());
    }

    private PaySignInfoEntity buildShopSign() {
        if (canteenFlag) {
            return new PaySignInfoEntity("食堂点餐", "食堂点餐", commonFee.getText().toString(), shopBillCode, getPayChannel());
        }
        return new PaySignInfoEntity("超市购物", "超市购物", commonFee.getText().toString(), shopBillCode, getPayChannel());
    }

    /**
     * The subject is the same type label shown in the panel, derived from the bill code.
     */
    private PaySignInfoEntity buildSpecialHelpSign() { // 特需求助
        String signFormatType = AppHelper.getBillTypeName(specialHelpInfo.getBill_code());
        return new PaySignInfoEntity(signFormatType, "特需求助", specialHelpInfo.getPay_amount(), specialHelpInfo.getBill_code(), getPayChannel());
    }

    private PaySignInfoEntity buildConsultSign(String orderId) {
        return new PaySignInfoEntity("专家会诊", "专家会诊", "" + consultationRecord.getConsultationPrice(), orderId, getPayChannel());
    }

    private PaySignInfoEntity buildConsultNotifySign(String orderId) {
        return new PaySignInfoEntity("专家会诊", "专家会诊", consultCostText, orderId, getPayChannel());
    }

    private PaySignInfoEntity buildReserveConsultSign(String orderId) {
        return new PaySignInfoEntity("预约咨询", "预约咨询", reserveConsultCost, orderId, getPayChannel());
    }

    private PaySignInfoEntity buildTeachingSign(String orderId) {
        return new PaySignInfoEntity("健康讲堂", "健康讲堂", "" + teachingHistory.getPrice(), orderId, getPayChannel());
    }

    private PaySignInfoEntity buildTeachLiveSign(String orderId) {
        return new PaySignInfoEntity("在线医教", "在线医教", "" + teachLiveBuy.getPrice(), orderId, getPayChannel());
    }

    /**
     * After an abandoned new registration (unpaidOrder with no registrationInfo), the fee comes
     * from reservationInfo and the bill code from registrationBillCode set by submitRegistration;
     * on repeat payment both come from the passed-in order.
     */
    private PaySignInfoEntity buildRegistrationSign() {
        if (unpaidOrder && registrationInfo == null) {
            return new PaySignInfoEntity("预约挂号", "预约挂号", reservationInfo.getFee(), registrationBillCode, getPayChannel());
        }
        return new PaySignInfoEntity("预约挂号", "预约挂号", registrationInfo.getFee(), registrationInfo.getBill_code(), getPayChannel());
    }

    /**
     * Returns "wx" only when WeChat is checked and Alipay is not; every other state, including
     * only the hospital box checked, gives "alipay".
     */
    private String getPayChannel() {
        String channel = "alipay";
        if (aliPayCheck.isChecked()) {
            channel = "alipay";
        } else if (wechatPayCheck.isChecked()) {
            channel = "wx";
        }
        return channel;
    }

    /**
     * Consult orders return their pay params together with the order, so no separate signature
     * request is made; consultOrderCommit must already be set.
     */
    private void startPayment(String billCode) { // 使用咨询订单的支付参数发起支付
        if (aliPayCheck.isChecked()) {
            PaymentManager.getInstance(context).pay2(consultOrderCommit.getInfo().getPay_params(), billCode);
        } else if (wechatPayCheck.isChecked()) {
            Intent wxPayIntent = new Intent(context, WXPayEntryActivity.class);
            wxPayIntent.putExtra("pay_params", consultOrderCommit.getInfo().getPay_params());
            wxPayIntent.putExtra("bill_code", billCode);
            startActivityForResult(wxPayIntent, wxPayRequestCode);
        }
    }

    /**
     * The response is stored before its result is checked, so a later success handler can read the
     * order id.
     */
    private void submitConsultOrder() { // 提交咨询订单
        showLoading();
        ApiClient.getInstance().getApiService()
                .addConsultRecord(addConsultRecord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object value) {
                        dispatchConsultOrder((ConsultOrderCommitSuccessBean) value);
                    }

                    public void dispatchConsultOrder(ConsultOrderCommitSuccessBean retValue) {
                        super.onNext(retValue);
                        consultOrderCommit = retValue;
                        if (200 == retValue.getResult()) {
                            // 判断选择了哪种支付
                            startPayment(retValue.getInfo().getBill_code()); // 开始支付逻辑
                        } else {
                            showErrorDialog(retValue.getError(), false);
                        }
                    }
                });
    }

    /**
     * Reads the hospital's commitment parameter. "0" submits directly. Any other value opens the
     * commitment page only for the two hard-coded hospital ids while refreshPending is false, and
     * submits directly otherwise. A non-200 shows a toast and nothing is submitted.
     */
    private void checkRegistrationPolicy() {
        ApiClient.getInstance()
                .getApiService()
                .getHospitalParam(reservationInfo.getHospital_id(), "REG_PREVENTION_ADN_CONTROL_UNDERTAKING")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.ResponseObserver() { // 根据医院的承诺书标志，进入承诺书页面或直接提交
                    @Override
                    public void onNext(Object value) {
                        handleResult((ResponseDataBaseBean) value);
                    }

                    @Override
                    public void handleResult(ResponseDataBaseBean result) {
                        super.handleResult(result);
                        if (result.getResult() == 200) {
                            HospitalSupportMedicalCardInfoBean info = (HospitalSupportMedicalCardInfoBean) result.getInfo();
                            // Comparing from the literal keeps a null parameter from throwing and
                            // sends it to the else branch.
                            if ("0".equals(info.getREG_PREVENTION_ADN_CONTROL_UNDERTAKING())) {
                                submitRegistration();

                            } else {
                                // 指定的医院需要显示承诺书
                                if ((reservationInfo.getHospital_id().equals("42920314-2")
                                        && !refreshPending)
                                        || (reservationInfo.getHospital_id().equals("10000133")
                                        && !refreshPending)) {
                                    // Only the two listed hospitals, and only while refreshPending is false, open
                                    // the commitment page; its result comes back under refreshRequestCode.
                                    RegistrationCommitmentActivity.Companion.startForResult(PaymentActivity.this, reservationInfo, refreshRequestCode);
                                } else {
                                    // 其他情况直接执行提交
                                    submitRegistration();
                                }
                            }
                        } else {
                            DisplayUtils.showLastToast(context, result.getError());
                        }
                    }

                });
    }

    /**
     * Posts reservationInfo. On 200 the bill code is saved, then paid online when the fee is not
     * "0.00" and the hospital box is not checked; otherwise the success page opens at once. A
     * non-200 shows the server error and nothing is saved.
     */
    final void submitRegistration() { // 提交预约
        showLoading();
        ApiClient.getInstance().getApiService()
                .addRegistration(reservationInfo) // 签名并提交预约
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object value) {
                        dispatchReservationOrder((ReservationOrderCommitSuccessBean) value);
                    }

                    public void dispatchReservationOrder(ReservationOrderCommitSuccessBean retValue) {
                        super.onNext(retValue);
                        if (200 == retValue.getResult()) {
                            // 保存挂号的订单号
                            registrationBillCode = retValue.getInfo().getBill_code();
                            // The registration reply carries pay params itself, so no signature
                            // request is needed here, unlike submitRegistrationPay.
                            if (!reservationInfo.getFee().equals("0.00") && !hospitalPayCheck.isChecked()) {
                                // 在微信或支付宝支付
                                if (aliPayCheck.isChecked()) {
                                    // 支付宝支付
                                    PaymentManager.getInstance(context).pay2(retValue.getInfo().getPay_params(), retValue.getInfo().getBill_code());
                                } else if (wechatPayCheck.isChecked()) {
                                    // 微信支付
                                    Intent intent = new Intent(context, WXPayEntryActivity.class);
                                    intent.putExtra("pay_params", retValue.getInfo().getPay_params());
                                    intent.putExtra("bill_code", retValue.getInfo().getBill_code());
                                    startActivityForResult(intent, wxPayRequestCode);
                                }
                            } else {
                                // 金额为0.00或选择到医院支付时，不在线支付，直接进入后续页面
                                navigateToRegistrationSuccess();
                            }

                        } else {
                            showErrorDialog(retValue.getError(), false);
                        }
                    }
                });
    }

    /**
     * Used for repeat payment and for an unpaid order; the signature comes from
     * buildRegistrationSign and the bill code from registrationBillCode.
     */
    private void submitRegistrationPay() { // 提交预约挂号缴费
        showLoading();
        ApiClient.getInstance().getApiService()
                .getPaySign(buildRegistrationSign()) // 请求签名串
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object value) {
                        dispatchPayParams((ResponseBaseBean) value);
                    }

                    public void dispatchPayParams(ResponseBaseBean retValue) {
                        super.onNext(retValue);
                        if (200 != retValue.getResult()) {
                            showErrorDialog(retValue.getError(), false);
                            return;
                        }

                        if (retValue.getInfo() == null) {
                            showErrorDialog("发生支付预签名错误，请联系客服", false);
                            return;
                        }
                        String payParams = retValue.getInfo();

                        if (aliPayCheck.isChecked()) {
                            PaymentManager.getInstance(context).pay2(payParams, registrationBillCode);
                        } else if (wechatPayCheck.isChecked()) {
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("pay_params", payParams);
                            intent.putExtra("bill_code", registrationBillCode);
                            startActivityForResult(intent, wxPayRequestCode);
                        }
                    }
                });
    }

    /**
     * Non-OK results are dropped before the switch, so every case can read data. The cases cover
     * the card picker, WeChat payment, patient edit and the commitment page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case selectCardRequestCode: // 选择卡
                // dataType 0, also the default when missing, means a medical card was picked (card
                // in "data", patient in "data_2"); any other value means a bare patient in "data".
                boolean chooseCard = data.getIntExtra("dataType", 0) == 0;
                if (chooseCard) {
                    patientInfo = (PatientListBean.InfoEntity) data.getSerializableExtra("data_2");
                    fillPatientFromCard((MedicalRecordCardInfoBean) data.getSerializableExtra("data"));
                } else { // 选择就诊人
                    patientInfo = (PatientListBean.InfoEntity) data.getSerializableExtra("data");
                    fillPatientInfo(patientInfo); // 设置就诊人信息
                }
                // Runs after either branch so company, address, profession and guardian fields
                // follow the new choice.
                fillRegistrationFromPatient(patientInfo);
                break;
            case wxPayRequestCode: // 微信支付
                dismissLoading();
                // A missing code defaults to 1 and counts as failure. 0 is success, 1 failure, and
                // -2 during a registration flow opens the unpaid-order dialog like onUserCancel;
                // any other code only hides the loader.
                int wxResultCode = data.getIntExtra("wx_pay_result_code", 1); // 获取返回码
                if (wxResultCode == 0) {
                    DisplayUtils.showLastToast(context, getString(R.string.pay_success));
                    if (againAsk || newAsk) {
                        finishWithConsultResult();
                    } else if (inHospitalPayFlag) {
                        finishWithFeeResult();
                    } else if (needHelpPayFlag) {
                        openSpecialHelpDetail();
                    } else if (consultationMoreFlag) {
                        startConsultationOrder();
                    } else if (consultationMoreNotify) {
                        finishActivity();
                    } else if (teachingFlag) {
                        finishWithTeachingResult();
                    } else if (startPayForRegistration) {
                        navigateToRegistrationSuccess();
                    } else if (unpaidOrder) {
                        finishWithResultNoData();
                    } else if (startPayForRegistrationAgain) {
                        finishWithResultNoData();
                    } else if (teachLiveFlag) {
                        finishWithTeachLiveResult();
                    } else if (inHospitalPaymentFlag) {
                        showReceiptNotice();
                    } else if (outpatientFlag) {
                        showInvoiceNotice();
                    } else if (familyDoctorFlag) {
                        finishAfterShopPay();
                    } else if (personalDoctorFlag) {
                        finishAfterShopPay();
                    } else if (reserveConsultFlag) {
                        finishAfterRegistrationPay();
                    } else if (pacsFlag) {
                        finishAfterPacsPay();
                    } else if (shoppingFlag || canteenFlag) {
                        finishWithResult();
                    } else if (copyHistoryFlag) {
                        finishQuiet();
                    }
                } else if (wxResultCode == 1) {
                    onPayFailed();
                } else if (wxResultCode == -2 && (startPayForRegistration || startPayForRegistrationAgain || unpaidOrder)) {
                    showUnpaidOrderDialog();
                }
                break;
            case patientUpdateRequestCode: // 就诊人修改请求码
                // Only the five fields the patient form edits are copied; patientInfo must already
                // be set.
                UpdatePatientInfoBean updatePatientInfoBean = (UpdatePatientInfoBean) data.getSerializableExtra("data");
                patientInfo.setPatient_company(updatePatientInfoBean.getPatient_company());
                patientInfo.setPatient_profession(updatePatientInfoBean.getPatient_profession());
                patientInfo.setHomeaddress(updatePatientInfoBean.getHomeaddress());
                patientInfo.setGuardian_name(updatePatientInfoBean.getGuardian_name());
                patientInfo.setGuardian_idcard(updatePatientInfoBean.getGuardian_idcard());
                fillRegistrationFromPatient(patientInfo);
                break;
            // The commitment page returned OK: refreshPending keeps checkRegistrationPolicy from
            // showing it again, and the reservation is submitted directly.
            case refreshRequestCode: // 刷新请求码
                refreshPending = true;
                submitRegistration();
                break;
            default:
                break;
        }
    }

    /**
     * Closes registrationBillCode on the server. On 200 the screen leaves through onBackPressed;
     * otherwise the error is shown and the user stays. The loader is hidden here in both cases.
     */
    private void closeRegistrationOrder() { // 关闭挂号订单
        showLoading();
        RegistrationOrderCloseInfoEntity orderCloseInfoEntity = new RegistrationOrderCloseInfoEntity(UserSession.getInstance().getUid(), registrationBillCode);
        ApiClient.getInstance().getApiService()
                .closeRegistrationOrder(orderCloseInfoEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() { // 处理取消请求的结果
                    @Override
                    public void onNext(Object value) {
                        onCancelResult((ResponseDataBaseBean<String>) value);
                    }

                    public void onCancelResult(ResponseDataBaseBean<String> retValue) {
                        dismissLoading();
                        if (200 == retValue.getResult()) {
                            DisplayUtils.showLastToast(context, getString(R.string.cancel_success));
                            onBackPressed();
                        } else {
                            DisplayUtils.showLastToast(context, retValue.getError());
                        }
                    }

                });
    }

    /**
     * Moves the screen into the unpaid-order state before showing the dialog, so the state holds
     * even if it is dismissed without a choice. onConfirm repeats that state; onCancel clears
     * unpaidOrder and closes the order.
     */
    private void showUnpaidOrderDialog() {
        startPayForRegistration = false;
        unpaidOrder = true;
        new CommonDialog(context).showMessage(R.string.hint,
                "您的订单未支付将被取消，请立即前去支付或取消订单",
                R.string.leave,
                R.string.pay,
                false,
                new CommonDialog.DialogCallback() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onConfirm() {
                        startPayForRegistration = false;
                        unpaidOrder = true;
                    }

                    @Override
                    public void onCancel() {
                        unpaidOrder = false;
                        closeRegistrationOrder();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    private void showLeaveConfirmDialog() {
        new CommonDialog(context).showMessage(R.string.hint,
                "您的订单未支付,是否离开？",
                R.string.cancel,
                R.string.temporary_leave,
                false,
                new CommonDialog.DialogCallback() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onConfirm() {
                        onBackPressed();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * The ID card prompt and its divider show only while the number is empty.
     */
    private void toggleInfoVisibility(String idcard) {
        if (TextUtils.isEmpty(idcard)) {
            dividerLine.setVisibility(View.VISIBLE);
            noIdCardPrompt.setVisibility(View.VISIBLE);
        } else {
            dividerLine.setVisibility(View.GONE);
            noIdCardPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Only a new registration uses these fields. For the first hard-coded hospital id, the
     * replenish prompt stays until company, home address and profession are all non-empty; every
     * other hospital hides it.
     */
    private void fillRegistrationFromPatient(PatientListBean.InfoEntity patientInfo) { // 填充就诊人信息
        if (!startPayForRegistration) {
            return;
        }
        reservationInfo.setPatient_company(patientInfo.getPatient_company());
        reservationInfo.setPatient_address(patientInfo.getHomeaddress());
        reservationInfo.setPatient_profession(patientInfo.getPatient_profession());
        reservationInfo.setGuardian_idcard(patientInfo.getGuardian_idcard());
        reservationInfo.setGuardian_name(patientInfo.getGuardian_name());
        if (reservationInfo.getHospital_id().equals("42920314-2")) {
            if (!TextUtils.isEmpty(patientInfo.getPatient_company()) && !TextUtils.isEmpty(patientInfo.getHomeaddress())
                    && !TextUtils.isEmpty(patientInfo.getPatient_profession())) {
                dividerLine.setVisibility(View.GONE);
                replenishPrompt.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
                replenishPrompt.setVisibility(View.VISIBLE);
            }
        } else {
            dividerLine.setVisibility(View.GONE);
            replenishPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Patient without a card: the bind id is cleared so the reservation carries no card, and the
     * ID card prompt follows the patient's cardno.
     */
    private void fillPatientInfo(PatientListBean.InfoEntity patientInfo) { // 就诊人信息
        patientNameText.setText(patientInfo.getName()); // 设置名称
        reservationInfo.setPatient_id(patientInfo.getId());
        reservationInfo.setPatient_bind_id(null); // 绑定id
        reservationInfo.setPatient_name(patientInfo.getName());
        reservationInfo.setPatient_sex(patientInfo.getSex());
        reservationInfo.setPatient_mobile(patientInfo.getMobile());
        reservationInfo.setIdcard(patientInfo.getCardno());
        reservationInfo.setPatient_birthdate(patientInfo.getBirthdate());

        toggleInfoVisibility(patientInfo.getCardno()); // 切换可见
        resetRefreshFlag();
    }

    /**
     * When the card has no birthdate, it is derived from the card's ID number. Unlike
     * fillPatientInfo, this does not update the ID card prompt.
     */
    private void fillPatientFromCard(MedicalRecordCardInfoBean medicalCard) { // 就诊卡信息
        patientNameText.setText(medicalCard.getName());
        reservationInfo.setPatient_id(medicalCard.getPatient_id());
        reservationInfo.setPatient_bind_id(String.valueOf(medicalCard.getId()));
        reservationInfo.setPatient_name(medicalCard.getName());
        reservationInfo.setPatient_sex(medicalCard.getSex());
        reservationInfo.setPatient_mobile(medicalCard.getMobile());
        reservationInfo.setIdcard(medicalCard.getIdcard());
        reservationInfo.setPatient_birthdate(TextUtils.isEmpty(medicalCard.getBirthdate()) ? DateUtils2.getBirthdayFromIdCard(medicalCard.getIdcard()) : medicalCard.getBirthdate());
        resetRefreshFlag();
    }

    /**
     * Choosing a new patient or card clears refreshPending, so the commitment page is required
     * again for the new choice.
     */
    private void resetRefreshFlag() {
        refreshPending = false;
    }

    /**
     * For a new registration the order already exists on the server, so the screen closes and that
     * order's detail page opens for a later payment; other flows stay on the cashier.
     */
    private void onPayFailed() {
        DisplayUtils.showCenteredShortToast(context, getString(R.string.pay_failed)); // 支付失败，展示提示信息
        if (startPayForRegistration) { // 重新打开挂号单详情界面
            // super.onBackPressed is used here and in the finish helpers below, bypassing this
            // class's override so no cancel notices are sent to doctors after a finished payment.
            super.onBackPressed();
            Intent intent = new Intent(context, ReservationOrderDetailActivity.class);
            intent.putExtra("reservation", true); // 以预约挂号界面打开
            intent.putExtra("bill_code", registrationBillCode); // 设置订单id
            startActivity(intent);
        }
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent()); // 设置结果为ok
        super.onBackPressed();
    }

    /**
     * Returns the Intent this screen was started with, extras included.
     */
    private void finishWithCallerIntent() {
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
    }

    private void finishQuiet() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    private void finishAfterPacsPay() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    private void finishAfterShopPay() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    private void finishAfterRegistrationPay() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * The screen stays open until the dialog's callback runs finishAfterInvoice with RESULT_OK.
     */
    private void showInvoiceNotice() {
        new PaymentSuccessDialog(context, "如需发票请到挂号窗口打印发票", () -> finishAfterInvoice());
    }

    private void finishAfterInvoice() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * Same pattern as the invoice notice, ending in finishAfterReceipt.
     */
    private void showReceiptNotice() {
        new PaymentSuccessDialog(context, "如需收据，请到医院缴费窗口打印", () -> finishAfterReceipt());
    }

    private void finishAfterReceipt() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * Returns pay success and the bill code under keys defined by TeachLiveDetailsActivity, so
     * that screen can read them.
     */
    private void finishWithTeachLiveResult() {
        Intent intent = new Intent();
        intent.putExtra(TeachLiveDetailsActivity.IntentKeys.INSTANCE.getPaySuccessKey(), true);
        intent.putExtra(TeachLiveDetailsActivity.IntentKeys.INSTANCE.getBillCode(), teachLiveBillCode);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * runOnUiThread runs the body at once on the main thread and posts it otherwise, so any caller
     * thread works. It uses finish(), not onBackPressed, so no result is set for the caller.
     */
    final void navigateToRegistrationSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RegistrationSuccessActivity.startActivity(context, registrationBillCode);
                finish();
            }
        });
    }

    private void finishWithResultNoData() { // 无返回值
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * Returns pay success and teachingBillCode under keys defined by TeachingDetailsActivity.
     */
    private void finishWithTeachingResult() {
        Intent intent = new Intent();
        intent.putExtra(TeachingDetailsActivity.IntentKeys.INSTANCE.getPaySuccess(), true);
        intent.putExtra(TeachingDetailsActivity.IntentKeys.INSTANCE.getBillCode(), teachingBillCode);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Tells the doctor the payment succeeded, with the fee, then returns PayResult and the order
     * id. It needs addConsultRecord and consultOrderCommit, both set in the consult flow.
     */
    private void finishWithConsultResult() {
        ImManager.getInstance().sendPayPassThroughMessage(String.valueOf(addConsultRecord.getReceiver_uid()), "action_user_pay_success", UserSession.getInstance().getName2(), addConsultRecord.getFee());
        Intent intent = new Intent();
        intent.putExtra("PayResult", true);
        intent.putExtra("ConsultOrderId", consultOrderCommit.getInfo().getId()); // 订单id
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Opens the help detail for the paid bill through the base class's two-argument startActivity.
     */
    private void openSpecialHelpDetail() {
        Intent intent = new Intent(context, SpecialHelpDetailActivity.class);
        intent.putExtra("bill_code", specialHelpInfo.getBill_code());
        startActivity(intent, true);
    }

    private void finishWithFeeResult() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    /**
     * Tells each doctor, with that doctor's own fee, that payment succeeded, then asks the server
     * to start the consultation for the paid bill. Any response reaching onNext returns the bill
     * code and closes the screen.
     */
    private void startConsultationOrder() {
        List<ConsultationRecordInfoEntity.DoctorsInfoEntity> doctors = consultationRecord.getDoctors();
        if (doctors != null) {
            for (ConsultationRecordInfoEntity.DoctorsInfoEntity entity : doctors) {
                ImManager.getInstance().sendPayPassThroughMessage(String.valueOf(entity.getReceiver_uid()), "action_user_pay_success", UserSession.getInstance().getDisplayName(), entity.getFee());
            }
        }
        showLoading();
        String billCode = consultOrderResult.getInfo().getBill_code();
        ApiClient.getInstance().getApiService()
                .startConsultation(new ConsultationOrderStartInfoEntity(billCode)) // 开启此次会诊
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActivity.TokenObserver() {
                    @Override
                    public void onNext(Object obj) {
                        onPaymentSuccess((ResponseDataBaseBean) obj);
                    }

                    /**
                     * On success it returns that bill code to the caller and closes the payment screen.
                     */
                    public void onPaymentSuccess(ResponseDataBaseBean<String> responseDataBaseBean) {
                        super.onNext(responseDataBaseBean);
                        Intent intent = new Intent();
                        intent.putExtra("consultation_bill_code", billCode);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    /**
     * Uses finish() instead of super.onBackPressed; the result is OK with no extras.
     */
    private void finishActivity() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Runs the normal back handling first, then for consult flows tells the doctor or doctors that
     * payment was abandoned. The finish helpers call super.onBackPressed directly, so these
     * notices go only on a user back or on paths that call this override.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (againAsk || newAsk) {
            ImManager.getInstance().sendPassThroughMessage(String.valueOf(addConsultRecord.getReceiver_uid()), "action_user_pay_cancel", UserSession.getInstance().getName2());
        }

        if (consultationMoreFlag) { // 专家会诊
            List<ConsultationRecordInfoEntity.DoctorsInfoEntity> doctors = consultationRecord.getDoctors();
            if (doctors != null) {
                for (ConsultationRecordInfoEntity.DoctorsInfoEntity entity : doctors) {
                    ImManager.getInstance().sendPassThroughMessage(String.valueOf(entity.getReceiver_uid()), "action_user_pay_cancel", UserSession.getInstance().getDisplayName());
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Removes this screen's callback and stops polling before base teardown, so the shared
     * PaymentManager no longer reports into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        PaymentManager.getInstance(context).removeCallback(paymentListener);
        PaymentManager.getInstance(context).cancelPolling();
        super.onDestroy();
    }
}
