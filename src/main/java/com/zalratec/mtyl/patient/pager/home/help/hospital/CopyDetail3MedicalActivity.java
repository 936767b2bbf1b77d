/*
 * Collects a request to copy medical records for one hospital and posts it to the API. The
 * hospital id and data from earlier steps (delivery, identity images, guardian details) arrive as
 * extras on the launching intent. initData must run first, because it inflates the layout and the
 * popup whose views every later step uses. requestRuntimePermissions then keeps the intent, wires
 * both lists and loads the copy categories and the outer items. Category counts come from the
 * CopyUseAdapter rows, outer items are picked in a popup and confirmed into selectedOuterInfos,
 * and dates come from a picker that checks their order while the discharged toggle is on.
 * submitApply merges the intent extras and the form state into the one applyEntity, validates it,
 * sends it, and on result 200 opens OrderDetailsActivity with the returned bill code.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.SpeechManager;
import com.zalratec.mtyl.patient.adapter.CopyDetailTextAdapter;
import com.zalratec.mtyl.patient.adapter.CopyUseAdapter;
import com.zalratec.mtyl.patient.bean.CopyDetailOuteBean;
import com.zalratec.mtyl.patient.bean.CopyDetailuserBean;
import com.zalratec.mtyl.patient.bean.Post_Copy_Bean;
import com.zalratec.mtyl.patient.bean.UpPostCopyApplyEnity;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 复印病历页
 */
public class CopyDetail3MedicalActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView copyUseRecycler;
    /**
     * Fed from userInfos; its change listener, set in requestRuntimePermissions, keeps totalCopies
     * and copyDecimalNumberText in step with the per-row counts.
     */
    private CopyUseAdapter userCopyAdapter;//选择复印份数和类别的适配器
    private TextView selectOuterText;//选择外部接口
    private String hospitalId;
    private RecyclerView copyDetailOuterRecycler;
    /**
     * Shows selectedOuterInfos in a three-column grid; it is notified only when the popup's
     * confirm button rebuilds that list.
     */
    private CopyDetailAdapter outerCopyAdapter;//选择外部接口的列表
    private TextView selectOnTimeText;//入院时间
    private TextView selectOutTimeText;//出院时间
    private ImageView alreadyOutView;//已出院
    private ImageView didNotGoOutView;//未出院
    private Button nextButton;//下一步填写资料
    private EditText patientNameEdit;//患者姓名
    private EditText accountNumberEdit;
    private EditText remarkEdit;//备注
    private PopupWindow popupWindow;//弹出框
    /**
     * Filled once by getCopyUserList. Each row with a nonzero number becomes one item of the
     * submitted entity, carrying its name, number and fee.
     */
    private ArrayList<CopyDetailuserBean.Info> userInfos = new ArrayList<>(); //用户复印类别列表数据集合
    /**
     * Handed to outerAdapter in initPopupWindow and filled later by getCopyOuterList. The items'
     * select flags are what confirm and cancel read.
     */
    ArrayList<CopyDetailOuteBean.Info> outerInfos = new ArrayList<>(); //外部接口
    /**
     * Rebuilt only by the confirm button and cleared by cancel when no item is flagged.
     * submitApply joins the names of its items with "|".
     */
    private ArrayList<CopyDetailOuteBean.Info> selectedOuterInfos = new ArrayList<>();//保存当前选择的外部接口
    /**
     * One count for the whole outer selection, sent as copy_content_num. The minus button stops at
     * 0, so it never goes negative.
     */
    private int outerCopyCount = 0; //选择外部接口的份数总数
    /**
     * Set on each submit: 1 when a doctor is logged in, 2 otherwise.
     */
    private int platform; //请求标志，病患还是医生
    private TextView copyNumberText;//选择复印份数
    private RecyclerView copyOutRecycler;
    CopyDetailTextAdapter outerAdapter;
    private TextView selectCopyOuterDelText;
    private TextView selectCopyOuterNumText;
    private TextView selectCopyOuterAddText;
    private TextView recallText;
    private TextView determineText;
    /**
     * 0 means discharged and 1 means not discharged. It starts at 0 to match alreadyOutView being
     * pre-selected in initViews.
     */
    private int outStatus = 0; //默认出院
    /**
     * Recomputed from zero on every count change, so it is always the sum of the current per-row
     * numbers.
     */
    private int totalCopies;/*复印总份数类*/
    /**
     * Held as yyyy-MM-dd strings and null until picked. submitApply only checks that they are set;
     * the values sent come from the text views.
     */
    private String inDate;
    private String outDate;
    private ImageView voiceInputImage;
    /**
     * Assigned in requestRuntimePermissions; submitApply reads all its extras from it, so it must
     * not run before that method.
     */
    private Intent intent;
    private LinearLayout outHospitalTimeLayout;//出院时间布局
    /**
     * A single instance reused by every submit attempt. A field set on an earlier attempt and
     * skipped on a later one (copy_content, outdate, the consignee fields) keeps its earlier
     * value; only items is replaced each time.
     */
    private UpPostCopyApplyEnity applyEntity = new UpPostCopyApplyEnity();
    private TextView copyDecimalNumberText;
    private LinearLayout backLayout;
    private TextView titleText;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before initViews and the later findViewById calls, or they return
        // null.
        setContentView(R.layout.activity_copy_detail3_medical);
        initViews();
        initPopupWindow();
        // Looked up here rather than in initViews; the category count listener writes the running
        // total into it.
        copyDecimalNumberText=findViewById(R.id.copy_decimal_number);
    }

    private void initViews() {
        backLayout=findViewById(R.id.iv_back_layout);
        titleText=findViewById(R.id.tv_top_title_name);
        titleText.setText("申请复印病历");
        outHospitalTimeLayout=findViewById(R.id.out_hospital_Time);
        patientNameEdit = findViewById(R.id.edit_patient_name);
        accountNumberEdit = findViewById(R.id.edit_patient_accountNumber);
        remarkEdit = findViewById(R.id.edit_remark);
        copyUseRecycler = findViewById(R.id.CopyUseRecy);
        selectOuterText = findViewById(R.id.selectOuterText);
        copyDetailOuterRecycler = findViewById(R.id.copy_detail_outer_recyview);
        selectOnTimeText = findViewById(R.id.select_on_time);
        selectOutTimeText = findViewById(R.id.select_out_time);
        alreadyOutView = findViewById(R.id.alreadyOut);
        didNotGoOutView = findViewById(R.id.didNotGoOut);
        nextButton = findViewById(R.id.copy_next);
        copyNumberText = findViewById(R.id.copy_number);
        // Stays hidden until the popup's confirm button sets a nonzero outer copy count.
        copyNumberText.setVisibility(View.GONE);
        // Pre-selecting this view matches outStatus = 0 and turns on the date order check in
        // showDatePicker.
        alreadyOutView.setSelected(true);
        voiceInputImage=findViewById(R.id.ivVoiceInput_PhotographMedicalRecordAdd);
    }

    /**
     * 弹出日期选择器，type 为 0 选择入院日期，为 1 选择出院日期；可选范围从 2012-01-01 到今天。
     */
    private void showDatePicker(final TextView textView, final int type) {
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        // The trailing space in each pattern is accepted because Double.parseDouble ignores
        // surrounding whitespace. For example "03 " parses to 3.0 and is cast to 3.
        SimpleDateFormat simpleDateFormatyyyy = new SimpleDateFormat("yyyy ");
        SimpleDateFormat simpleDateFormatMM = new SimpleDateFormat("MM ");
        SimpleDateFormat simpleDateFormatdd = new SimpleDateFormat("dd ");
        int year = (int) Double.parseDouble(simpleDateFormatyyyy.format(date));
        int month = (int) Double.parseDouble(simpleDateFormatMM.format(date));
        int day = (int) Double.parseDouble(simpleDateFormatdd.format(date));

        // 获取 Calendar 对象，用于获取当前时间
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January; the time of day is left as getInstance
        // set it.
        startDate.set(2012, 0, 1);

        Calendar endDate = Calendar.getInstance();
        // The formatted month is 1-based, so a parsed 3 becomes Calendar month 2. This caps the
        // range at today.
        endDate.set(year, month - 1, day);

        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both dates are saved before the pick is applied so that a rejected pick can
                // restore them.
                String lastInDate = inDate, lastOutDate = outDate;
                if (type == 0) {
                    inDate = DateUtils2.formatDate(date, "yyyy-MM-dd");

                } else if (type == 1) {
                    outDate = DateUtils2.formatDate(date, "yyyy-MM-dd");

                }

                // The order check runs only when the discharged option is selected and both dates
                // are set; on failure the label is left unchanged and inDate and outDate go back
                // to the values they held before this pick.
                if (alreadyOutView.isSelected() && !TextUtils.isEmpty(inDate) && !TextUtils.isEmpty(outDate)) {
                    // Only a discharge day before the admission day is rejected; the same day is
                    // taken, since isDayOnOrBefore is inclusive.
                    boolean outBeforeIn = !DateUtils2.isDayOnOrBefore(inDate, outDate);
                    if (outBeforeIn) {
                        inDate = lastInDate;
                        outDate = lastOutDate;
                        DisplayUtils.showLastToast(context, "出院时间需不能小于入院时间");
                        return;
                    }

                }
                // Reached only when the order check passes or does not apply. formatDate gives the
                // same yyyy-MM-dd text that was stored in inDate or outDate.
                textView.setText(formatDate(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build()
                .show();
    }

    private void initPopupWindow() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_popu_copy_listent, null);
        // The popup fills the screen in both directions; it is shown centred in onClick and closed
        // only by its confirm or cancel buttons.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        copyOutRecycler = inflate.findViewById(R.id.copyOutRecy);
        // Outer items are laid out in three vertical columns.
        copyOutRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        outerAdapter = new CopyDetailTextAdapter(this, outerInfos);
        copyOutRecycler.setAdapter(outerAdapter);
        selectCopyOuterDelText = inflate.findViewById(R.id.select_copy_outer_del);
        selectCopyOuterNumText = inflate.findViewById(R.id.select_copy_outer_num);
        selectCopyOuterAddText = inflate.findViewById(R.id.select_copy_outer_add);
        // The cancel and confirm views are found here but wired in initListener, so the popup must
        // be built before listeners are set.
        recallText = inflate.findViewById(R.id.recall);
        determineText = inflate.findViewById(R.id.determine);


    }

    /**
     * Writes year, month and day as eight digits with no separators and logs the date's epoch
     * millis.
     */
    private String formatCompactDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");//yyyyMMdd
        return format.format(date);
    }

    /**
     * Gives the same yyyy-MM-dd form that inDate and outDate use, so the label and the stored
     * field agree.
     */
    private String formatDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//yyyy-MM-dd
        return format.format(date);
    }

    @Override
    protected void requestRuntimePermissions() {
        //保存接收上一页传递过来的数据
        intent = getIntent();
        // This id keys both list requests, is sent in the apply entity and is forwarded to
        // OrderDetailsActivity.
        hospitalId = intent.getStringExtra("hospital_id");

        //已选择的外部接口列表
        copyDetailOuterRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Built here, so the confirm button, which notifies it, depends on this method having run.
        outerCopyAdapter = new CopyDetailAdapter(CopyDetail3MedicalActivity.this, selectedOuterInfos);
        copyDetailOuterRecycler.setAdapter(outerCopyAdapter);

        copyUseRecycler.setLayoutManager(new LinearLayoutManager(this));
        //可以增加RecyclerView条目之间的分隔线
        copyUseRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
        });
        // The popup opener gets its listener here rather than in initListener.
        selectOuterText.setOnClickListener(this);
        userCopyAdapter = new CopyUseAdapter(this, userInfos);

        copyUseRecycler.setAdapter(userCopyAdapter);

        //用户接口数据
        ApiClient.getInstance().getApiService().getCopyUserList(hospitalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CopyDetailuserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited disposables collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CopyDetailuserBean value) {
                        handleUserInfo(value);
                    }

                    /**
                     * 处理返回的接口用户的数据
                     * @param value
                     */
                    public void handleUserInfo(CopyDetailuserBean value) {
                        // Appends to the list; one request per call of this method, so rows arrive
                        // once. A failed request leaves the list empty and, with onError empty,
                        // shows nothing.
                        userInfos.addAll(value.getInfo());/*用户接口数据*/

                        userCopyAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        //外部接口数据
        ApiClient.getInstance().getApiService().getCopyOuterList(hospitalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver<CopyDetailOuteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CopyDetailOuteBean value) {
                        handleOuterInfo(value);
                    }

                    /**
                     * 处理返回的外部接口的数据
                     * @param value
                     */
                    public void handleOuterInfo(CopyDetailOuteBean value) {
                        // Same pattern as the category list: the response is appended and the
                        // popup grid refreshed.
                        outerInfos.addAll(value.getInfo());
                        outerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        // Runs on every count change and sums all rows again. For example, rows numbered 2, 0 and
        // 3 give totalCopies 5, and the label ends as "5: 份数".
        userCopyAdapter.setListener((postion, vertion) -> {
            totalCopies = 0;
            for (int i = 0; i < userInfos.size(); i++) {
                if (userInfos.get(i).getNumber() != 0) {

                    totalCopies += userInfos.get(i).getNumber();/*份数*/
                    copyDecimalNumberText.setText(""+totalCopies+": 份数");
                }
            }

        });

    }

    @Override
    protected void initListener() {
        // Every click, including the popup's buttons, goes through the single onClick switch.
        backLayout.setOnClickListener(this::onClick);
        recallText.setOnClickListener(this::onClick);
        determineText.setOnClickListener(this::onClick);
        selectCopyOuterAddText.setOnClickListener(this::onClick);
        selectCopyOuterDelText.setOnClickListener(this::onClick);
        selectOutTimeText.setOnClickListener(this::onClick);
        selectOnTimeText.setOnClickListener(this::onClick);
        alreadyOutView.setOnClickListener(this::onClick);
        didNotGoOutView.setOnClickListener(this::onClick);
        nextButton.setOnClickListener(this::onClick);

        voiceInputImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech recognition writes into the remark field.
                SpeechManager.getInstance().startRecognition(context, true, remarkEdit, null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.select_copy_outer_del:
                //减少外部接口份数
                if (outerCopyCount != 0) {
                    outerCopyCount = outerCopyCount - 1;
                    // Example: 1 becomes 0 and the label shows "0"; at 0 nothing changes.
                    selectCopyOuterNumText.setText(outerCopyCount + "");

                }
                break;
            case R.id.select_copy_outer_add:
                //增加外部接口份数
                outerCopyCount = outerCopyCount + 1;
                selectCopyOuterNumText.setText(outerCopyCount + "");
                break;

            case R.id.selectOuterText:
                //弹出选择外部接口列表
                selectCopyOuterNumText.setText(outerCopyCount + "");
                popupWindow.showAtLocation(selectOuterText, Gravity.CENTER, 0, 0);

                break;

            // Confirm rebuilds the selected list from the items' select flags in outerInfos; with a
            // zero count the list is kept and the popup stays open.
            case R.id.determine:
                //确定
                // A zero copy count blocks closing the popup, so a confirmed selection always
                // comes with at least one copy.
                if (outerCopyCount != 0) {
                    selectedOuterInfos.clear();
                    for (int i = 0; i < outerInfos.size(); i++) {
                        if (outerInfos.get(i).isSelect()) {
                            selectedOuterInfos.add(outerInfos.get(i));
                        }
                    }
                    popupWindow.dismiss();
                    // Shown for the first time here; it was hidden in initViews.
                    copyNumberText.setVisibility(View.VISIBLE);
                    copyNumberText.setText("复印份数:   " + outerCopyCount);
                    // Called after the list is rebuilt so the grid shows the new selection.
                    outerCopyAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(context, "请选择复印份数", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.iv_back_layout:
                //返回
                onBackPressed();
                break;
            case R.id.select_on_time:
                showDatePicker(selectOnTimeText, 0);
                break;

            case R.id.select_out_time:
                showDatePicker(selectOutTimeText, 1);
                break;

            case R.id.alreadyOut://已出院
                // Also shows the discharge date row; the selected state is what turns on the date
                // order check.
                outStatus = 0;
                outHospitalTimeLayout.setVisibility(View.VISIBLE);
                alreadyOutView.setSelected(true);
                didNotGoOutView.setSelected(false);
                break;

            case R.id.didNotGoOut://未出院
                // Hides the discharge date row; submitApply then requires only the admission date
                // and does not set outdate.
                outStatus = 1;
                outHospitalTimeLayout.setVisibility(View.GONE);
                alreadyOutView.setSelected(false);
                didNotGoOutView.setSelected(true);
                break;

            case R.id.copy_next:
                //提交复印申请
                submitApply();
                break;

            case R.id.recall:
                //自定义的弹框的取消按钮
                int selecProject = 0;
                for (int i = 0; i < outerInfos.size(); i++) {
                    if (outerInfos.get(i).isSelect()) { //判断选择了几项
                        selecProject++;
                    }
                }
                if (selecProject == 0) {
                    /*外部接口*/
                    selectedOuterInfos.clear();
                }

                popupWindow.dismiss();
                break;
        }
    }

    private void submitApply() {
        //上传的数据封装成实体类


        int get_method = intent.getIntExtra("get_method", 1);
        String province = intent.getStringExtra("province");
        String address = intent.getStringExtra("address");
        String consignee_name = intent.getStringExtra("consignee_name");
        String consignee_mobile = intent.getStringExtra("consignee_mobile");

        int transaction_type = intent.getIntExtra("transaction_type", 1);
        String mobile = intent.getStringExtra("mobile");
        int address_id = intent.getIntExtra("address_id", 0);
        //cardType 1 身份证, 2 户口本, 3 出生证明
        int cardType = intent.getIntExtra("card_type", 0);
        // transaction_type 1 always takes the three ID-card images whatever cardType is. Other
        // types pick images by cardType, and a cardType outside 1 to 3, such as the default 0,
        // sets none.
        if (transaction_type == 1) {
            //获取身份证 正反两面信息
            String card_img_front = intent.getStringExtra("card_img_front");
            applyEntity.setCard_img_front(card_img_front);
            String card_img_contrary = intent.getStringExtra("card_img_contrary");
            applyEntity.setCard_img_contrary(card_img_contrary);
            String card_img_hand = intent.getStringExtra("card_img_hand");
            applyEntity.setCard_img_hand(card_img_hand);
        } else {
            if (cardType == 1) { //身份证
                String card_img_front = intent.getStringExtra("card_img_front");
                applyEntity.setCard_img_front(card_img_front);
                String card_img_contrary = intent.getStringExtra("card_img_contrary");
                applyEntity.setCard_img_contrary(card_img_contrary);
                String card_img_hand = intent.getStringExtra("card_img_hand");
                applyEntity.setCard_img_hand(card_img_hand);
            } else if (cardType == 2) { //户口本
                String residence_booklet_pat = intent.getStringExtra("residence_booklet_pat");
                applyEntity.setResidence_booklet_pat(residence_booklet_pat);
                String residence_booklet_guardian = intent.getStringExtra("residence_booklet_guardian");
                applyEntity.setResidence_booklet_guardian(residence_booklet_guardian);

                String residence_booklet_index = intent.getStringExtra("residence_booklet_index");
                applyEntity.setResidence_booklet_index(residence_booklet_index);

            } else if (cardType == 3) { //出生证明

                String birth_certificate_img = intent.getStringExtra("birth_certificate_img");
                applyEntity.setBirth_certificate_img(birth_certificate_img);
            }
        }
        applyEntity.setAddress_id(address_id);
        String idCard = intent.getStringExtra("idcard");
        applyEntity.setIdcard(idCard);

        // Guardian images and guardian ID are copied on every path, whatever the transaction or
        // card type.
        String guardian_front = intent.getStringExtra("guardian_front");
        applyEntity.setGuardian_front(guardian_front);

        String guardian_contrary = intent.getStringExtra("guardian_contrary");
        applyEntity.setGuardian_contrary(guardian_contrary);
        String guardian_hand = intent.getStringExtra("guardian_hand");
        applyEntity.setGuardian_hand(guardian_hand);

        String guardian_idcard = intent.getStringExtra("guardian_idcard");
        applyEntity.setGuardian_idcard(guardian_idcard);

        // Decided before validation, so it is set even when a check below stops the submit.
        if (UserSession.getInstance().isDoctorLogin()) {
            platform = 1;
        } else {
            platform = 2;
        }

        // Checks run in order: name, account number, then dates. The first failure shows a toast
        // and returns before any request is sent, though the identity fields above are already in
        // the entity.
        if (patientNameEdit.getText().toString().isEmpty()) {
            Toast.makeText(context, "请输入患者姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (accountNumberEdit.getText().toString().isEmpty()) {
            Toast.makeText(context, "请输入住院号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Discharged applications need both dates; not-discharged ones need only the admission
        // date.
        if (outStatus == 0) {
            if (TextUtils.isEmpty(inDate)) {
                Toast.makeText(context, "请选择入院日期", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(outDate)) {
                Toast.makeText(context, "请选择出院日期", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (TextUtils.isEmpty(inDate)) {
                Toast.makeText(context, "请选择入院日期", Toast.LENGTH_SHORT).show();
                return;
            }

        }




        //选择复印的外部接口，以 | 拼接名称
        if (selectedOuterInfos.size() != 0) {
            // Each name is prefixed with "|", so two items A and B build "|A|B". replaceFirst then
            // strips the leading pipe, leaving "A|B".
            String copys = "";
            for (int i = 0; i < selectedOuterInfos.size(); i++) {
                copys = copys + "|" + selectedOuterInfos.get(i).getName();
            }

            String copy_content = copys.replaceFirst("\\|", "");
            String[] split = copy_content.split("\\|");

            // With an empty selection neither copy_content nor copy_content_num is touched on this
            // attempt.
            applyEntity.setCopy_content(copy_content);
            applyEntity.setCopy_content_num(outerCopyCount);
        }

        // A fresh list on each submit, so items from an earlier attempt do not pile up.
        applyEntity.setItems(new ArrayList<>());

        List<UpPostCopyApplyEnity.CopyEntiry> items = applyEntity.getItems();

        for (int i = 0; i < userInfos.size(); i++) {
            if (userInfos.get(i).getNumber() != 0) {
                items.add(new UpPostCopyApplyEnity.CopyEntiry(userInfos.get(i).getName(), userInfos.get(i).getNumber(), userInfos.get(i).getFee()));
            }
        }

        applyEntity.setUid(UserSession.getInstance().getUid());
        applyEntity.setHospital_id(hospitalId);
        applyEntity.setPlatform(platform);
        applyEntity.setFront_id(AppHelper.getUserRoleCode());
        // business_type is always 2 and guardian_card_type is always 1 in this screen.
        applyEntity.setBusiness_type(2);

        // The billcode is whatever was typed in the account number field.
        applyEntity.setBillcode(accountNumberEdit.getText().toString());
        applyEntity.setTransaction_type(transaction_type);
        applyEntity.setMobile(mobile);
        applyEntity.setGet_method(get_method);
        applyEntity.setCard_type(cardType);
        applyEntity.setGuardian_card_type(1);
        applyEntity.setPatient_name(patientNameEdit.getText().toString());
        applyEntity.setOutstatus(outStatus);


        // The dates sent are read from the text views, not from inDate/outDate; they hold the
        // same dates, because a pick the picker rejected changes neither.
        applyEntity.setIndate(selectOnTimeText.getText().toString());

        // Sent only for discharged applications; for outStatus 1 the entity keeps whatever outdate
        // it already had.
        if (outStatus != 1) { //已出院
            applyEntity.setOutdate(selectOutTimeText.getText().toString());
        }


        // Consignee and address are sent for every get_method except 2, including the default 1.
        if (get_method != 2) {
            applyEntity.setConsignee_name(consignee_name);
            applyEntity.setConsignee_mobile(consignee_mobile);
            applyEntity.setAddress(address);
            applyEntity.setProvince(province);
        }

        Log.i("上传的参数", " " + applyEntity.toString());
        // Each tap on the next button calls submitApply again and sends a new request; this
        // subscription is not added to disposables.
        ApiClient.getInstance().getApiService().submitCopyApply(applyEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Post_Copy_Bean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Post_Copy_Bean value) {

                        handleSubmitResult(value);
                    }

                    /**
                     * 处理返回的提交复印接口的数据
                     * @param value
                     */
                    public void handleSubmitResult(Post_Copy_Bean value) {
                        // Only result 200 counts as success. The bill code from info is handed to
                        // OrderDetailsActivity together with hospitalId, and this screen is not
                        // finished.
                        if (value.getResult() == 200) {
                            Toast.makeText(CopyDetail3MedicalActivity.this, "请求成功", Toast.LENGTH_SHORT).show();

                            String bill_code = value.getInfo().getBill_code();

                            Intent intent_order = new Intent(CopyDetail3MedicalActivity.this, OrderDetailsActivity.class);
                            intent_order.putExtra("bill_code", bill_code);
                            intent_order.putExtra("hospital_id", hospitalId);
                            startActivity(intent_order);

                        } else {
                            // Any other result shows the server's error text after "请求失败".
                            Toast.makeText(CopyDetail3MedicalActivity.this, "请求失败" + value.getError(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parse failure shows the exception message the same way.
                        Toast.makeText(CopyDetail3MedicalActivity.this, "请求失败" + e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
