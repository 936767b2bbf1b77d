/*
 * Collects a patient's details for an inpatient reservation, validates them, and hands a
 * reservation entity to the presenter for submission. The department arrives as a serialized
 * intent extra and supplies the hospital, department and bed type ids. The account's id card
 * number is fetched from the server to prefill the form. An 18-character id card, typed or
 * prefilled, fills in sex, age and birthday. Date, payment and the accept/refuse choice come from
 * dialogs and paired check boxes. On commit the fields are checked in a fixed order and only the
 * first failure is toasted; otherwise the presenter sends the entity and calls back
 * onCommitSucess, onCommitError or onError, showing and hiding the loading indicator through
 * showLoading2 and dismissLoading2.
 */
package com.zalratec.mtyl.patient.pager.home.hospitalized.commit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalratec.mtyl.R;
import com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver;
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity;
import com.zalratec.mtyl.common.bean.PersonInfoBean;
import com.zalratec.mtyl.common.repository.retrofit.ApiClient;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;
import com.zalratec.mtyl.common.uitls.SpeechManager;
import com.zalratec.mtyl.patient.adapter.InHospitalPatientSelectDoctorAdapter;
import com.zalratec.mtyl.patient.bean.InHospitalAppointmentSelectDateInfoBean;
import com.zalratec.mtyl.patient.bean.InHospitalDepartmentListBean;
import com.zalratec.mtyl.patient.bean.InHospitalReservationInfoEntity;
import com.zalratec.mtyl.patient.bean.InHospitalReservationReturnInfoBean;
import com.zalratec.publicutils.DateUtils2;
import com.zalratec.publicutils.DisplayUtils;
import com.zalratec.publicutils.ValidateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HospitalizedReservationCommitActivity extends BaseSwipeActivity implements HospitalizedReservationCommitContract.CommitView {
    /**
     * The department chosen before this screen, read from the "data" extra; the header shows its
     * name and commitReservation takes the hospital, department and bed type ids from it.
     */
    private InHospitalDepartmentListBean.InfoEntity department;
    private HospitalizedReservationCommitPresenter presenter;

    private EditText patientName;
    private LinearLayout maleLayout;
    private CheckBox maleCheck;
    private LinearLayout femaleLayout;
    private CheckBox femaleCheck;
    private LinearLayout acceptLayout;
    private CheckBox acceptCheck;
    private LinearLayout refuseLayout;
    private CheckBox refuseCheck;

    private EditText age;
    private EditText birthday;
    private EditText phone;
    EditText idCard;
    private TextView reservationDate;
    /**
     * String resource id passed as "bunkTypeResource", or 0 when the extra is absent.
     */
    private int bunkTypeRes;
    private TextView bunkType;
    private TextView departmentName;
    private EditText nation;
    private EditText address;
    private EditText diseaseName;
    private EditText diseaseDescribe;
    private ImageView voiceInput;

    private TextView payment;

    /**
     * Binds every form widget once; it must run after setContentView, because each lookup returns
     * null until the layout is inflated, and the prefills and listeners dereference these fields.
     */
    private void initViews() {
        patientName = findViewById(R.id.etPatientName);
        maleLayout = findViewById(R.id.allMen);
        maleCheck = findViewById(R.id.cbMen);
        femaleLayout = findViewById(R.id.allWomen);
        femaleCheck = findViewById(R.id.cbWomen);
        acceptLayout = findViewById(R.id.allAccept);
        acceptCheck = findViewById(R.id.cbAccept);
        refuseLayout = findViewById(R.id.allRefuse);
        refuseCheck = findViewById(R.id.cbRefuse);

        age = findViewById(R.id.etPatientAge);
        birthday = findViewById(R.id.etPatientBirthday);
        phone = findViewById(R.id.etPatientPhone);
        idCard = findViewById(R.id.etPatientIDCard);

        reservationDate = findViewById(R.id.tvReservationDate);
        bunkType = findViewById(R.id.tvBunkType_InHospitalCommit);
        payment = findViewById(R.id.tvSelectPayment);

        diseaseName = findViewById(R.id.etDiseaseName_InHospitalReservation);

        nation = findViewById(R.id.etPatientNation);
        address = findViewById(R.id.etPatientAddress);
        diseaseDescribe = findViewById(R.id.etDiseaseDescribe_InHospitalReservation);
        departmentName = findViewById(R.id.tvDepartmentsName_InHospitalCommit);
        voiceInput = findViewById(R.id.ivVoiceInput_InHospitalReservation);
    }

    /**
     * Requests the signed-in user's profile by uid, turned into a string by concatenating "", on
     * the io scheduler, and delivers it on the main thread so the EditText can be touched. Only
     * the id card is copied into the form.
     */
    private void loadPersonInfo() {
        ApiClient.getInstance().getApiService().getPersonInfo(UserSession.getInstance().getUid()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TokenObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((PersonInfoBean) o);
                    }

                    public void handleResult(PersonInfoBean bean) {
                        // Passes the bean to the base TokenObserver's onNext before checking the
                        // result code; any code other than 200 shows a failure toast and leaves
                        // the form untouched.
                        super.onNext(bean);
                        if (bean.getResult()==200) {
                            PersonInfoBean.InfoBean infoBean = bean.getInfo();
                            // An empty id card is skipped. Setting the text goes through the same
                            // TextWatcher as typing, so once initListener has attached it, a valid
                            // 18-character number here also fills sex, age and birthday.
                            if (!TextUtils.isEmpty(infoBean.getIdcard()))
                                idCard.setText(infoBean.getIdcard());
                        } else {
                            DisplayUtils.showLastToast(context, "获取个人信息失败！");
                        }
                    }

                });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_in_hospital_reservation_commit);
        ((TextView) findViewById(R.id.tvNavTitle)).setText(R.string.in_hospital_order_commit);
        initViews();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void requestRuntimePermissions() {
        // Reads the intent extras and creates the presenter; the department label and the commit
        // path both rely on the values set here.
        department = (InHospitalDepartmentListBean.InfoEntity) getIntent().getSerializableExtra("data");
        loadPersonInfo();
        int type = getIntent().getIntExtra("bunkTypeResource", 0);
        // The first setText resolves the resource id to its text, and the second puts the
        // department's bed type name in front of it. For example, bed type name "A" and resource
        // text "T" give "A T". With 0, the label keeps its layout text.
        if (type != 0) {
            bunkType.setText(type);
            bunkTypeRes = type;
            bunkType.setText(department.getBed_type_name() + " " + bunkType.getText());
        }
        departmentName.setText(department.getName());

        // Attached to this activity as its view, so the presenter's callbacks come back to the
        // methods below.
        presenter = new HospitalizedReservationCommitPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initListener() {

        findViewById(R.id.ivNavBack).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {HospitalizedReservationCommitActivity.this.onBackPressed();}
        });
        this.idCard.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the trimmed field rather than the changed range s. It acts only at exactly
                // 18 characters, so shorter or longer input leaves sex, age and birthday as they
                // are.
                String idCard = HospitalizedReservationCommitActivity.this.idCard.getText().toString().trim();
                if (idCard.length() == 18) {
                    // An invalid number clears age and birthday but keeps the current sex choice,
                    // and returns before any parsing.
                    if (!ValidateUtils.isValidIdCard(idCard)) {
                        DisplayUtils.showCenteredShortToast(HospitalizedReservationCommitActivity.this.context, R.string.idcard_disable);
                        HospitalizedReservationCommitActivity.this.age.setText("");
                        HospitalizedReservationCommitActivity.this.birthday.setText("");
                        return;
                    }
                    Map map = AppHelper.parseIdCardInfo(idCard);
                    // Any sex code other than "F" selects male.
                    if (map.get("sexCode").equals("F")) {
                        HospitalizedReservationCommitActivity.this.selectFemale();
                    } else {
                        HospitalizedReservationCommitActivity.this.selectMale();
                    }
                    HospitalizedReservationCommitActivity.this.age.setText((CharSequence) map.get("age"));
                    HospitalizedReservationCommitActivity.this.birthday.setText((CharSequence) map.get("birthday"));
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.reservationDate.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Builds a fresh picker on each tap: a three-column grid of the dates from
                // getRecentDates(14), formatted yyyy-MM-dd and all unselected, so an earlier
                // choice is not pre-marked.
                RecyclerView rvDate = new RecyclerView(HospitalizedReservationCommitActivity.this.context);
                rvDate.setLayoutManager(new GridLayoutManager(HospitalizedReservationCommitActivity.this.context, 3));
                ArrayList data = new ArrayList();
                for (Date item : DateUtils2.getRecentDates(14)) {
                    data.add(new InHospitalAppointmentSelectDateInfoBean(DateUtils2.formatDate(item, "yyyy-MM-dd"), false));
                }
                final InHospitalPatientSelectDoctorAdapter adapter = new InHospitalPatientSelectDoctorAdapter(data);
                rvDate.setAdapter(adapter);

                AlertDialog.Builder builder = new AlertDialog.Builder(HospitalizedReservationCommitActivity.this.context);
                builder.setView(rvDate);
                builder.setTitle("选择日期");
                // Only the positive button reads the selection; closing the dialog any other way
                // keeps the current date text.
                builder.setPositiveButton("确定", (dialog, which) -> onDateSelected(adapter, dialog, which));
                builder.show();
            }

            /**
             * 点击确定之后执行.
             */
            private void onDateSelected(InHospitalPatientSelectDoctorAdapter adapter, DialogInterface dialogInterface, int i) {
                // An empty selection returns early and leaves the prompt text in place;
                // commitReservation treats text equal to R.string.select_appointment_date as no
                // date chosen.
                String selectedDate = adapter.getSelectedDates();
                if (TextUtils.isEmpty(selectedDate)) return;
                HospitalizedReservationCommitActivity.this.reservationDate.setText(selectedDate);
            }
        });
        // Each row and its check box call the same selector, so after any tap exactly one of the
        // pair is checked. Tapping a box that is already checked leaves it checked, because the
        // selector re-checks it after the box toggles itself.
        this.refuseLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.selectRefuse();
            }
        });
        this.refuseCheck.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.selectRefuse();
            }
        });
        this.acceptLayout.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.selectAccept();
            }
        });
        this.acceptCheck.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.selectAccept();
            }
        });
        findViewById(R.id.btnCommit_InHospitalReservation).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.commitReservation();
            }
        });
        this.payment.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.showPaymentDialog();
            }
        });
        this.voiceInput.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // 快捷语音输入
                SpeechManager.getInstance().startRecognition(HospitalizedReservationCommitActivity.this.context, true, HospitalizedReservationCommitActivity.this.diseaseDescribe, null);
            }
        });
    }

    /**
     * Shows a dialog of seven payment options. Each option sets the label text, switches its color
     * to #323232 and dismisses the dialog held in show.
     */
    private void showPaymentDialog() {
        View inflate = View.inflate(this.context, R.layout.layout_in_hospital_payment, null);
        final AlertDialog show = new AlertDialog.Builder(this).setView(inflate).show();
        inflate.findViewById(R.id.tvSelfPay).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.payment.setText("自费");
                HospitalizedReservationCommitActivity.this.payment.setTextColor(Color.parseColor("#323232"));
                show.dismiss();
            }
        });
        inflate.findViewById(R.id.tvMedicalInsurance).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.payment.setText("医保");
                HospitalizedReservationCommitActivity.this.payment.setTextColor(Color.parseColor("#323232"));
                show.dismiss();
            }
        });
        inflate.findViewById(R.id.tvCheng).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.payment.setText("城合");
                HospitalizedReservationCommitActivity.this.payment.setTextColor(Color.parseColor("#323232"));
                show.dismiss();
            }
        });
        inflate.findViewById(R.id.tvPeasant).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.payment.setText("农合");
                HospitalizedReservationCommitActivity.this.payment.setTextColor(Color.parseColor("#323232"));
                show.dismiss();
            }
        });
        inflate.findViewById(R.id.tvSociety).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.payment.setText("社会医疗保险");
                HospitalizedReservationCommitActivity.this.payment.setTextColor(Color.parseColor("#323232"));
                show.dismiss();
            }
        });
        inflate.findViewById(R.id.tvPublic).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.payment.setText("全公费");
                HospitalizedReservationCommitActivity.this.payment.setTextColor(Color.parseColor("#323232"));
                show.dismiss();
            }
        });
        inflate.findViewById(R.id.tvOtherCharges).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                HospitalizedReservationCommitActivity.this.payment.setText("其它");
                HospitalizedReservationCommitActivity.this.payment.setTextColor(Color.parseColor("#323232"));
                show.dismiss();
            }
        });
    }

    /**
     * Sex and accept/refuse are each kept as two check boxes, which these four helpers make
     * mutually exclusive.
     */
    private void selectFemale() {
        this.femaleCheck.setChecked(true);
        this.maleCheck.setChecked(false);
    }

    private void selectMale() {
        this.maleCheck.setChecked(true);
        this.femaleCheck.setChecked(false);
    }

    private void selectAccept() {
        this.acceptCheck.setChecked(true);
        this.refuseCheck.setChecked(false);
    }

    private void selectRefuse() {
        this.refuseCheck.setChecked(true);
        this.acceptCheck.setChecked(false);
    }

    /**
     * Each check shows one toast and stops, so the order decides which problem the user sees:
     * missing required text, invalid id card, invalid phone, no date, no sex, no accept/refuse
     * choice, and finally emoji.
     */
    private void commitReservation() {
        String name = this.patientName.getText().toString().trim();
        String idCard = this.idCard.getText().toString().trim();
        String age = this.age.getText().toString().trim();
        String birthday = this.birthday.getText().toString().trim();
        String nation = this.nation.getText().toString().trim();
        String phone = this.phone.getText().toString().trim();
        String address = this.address.getText().toString().trim();
        String reservationDate = this.reservationDate.getText().toString().trim();
        String diseaseDescribe = this.diseaseDescribe.getText().toString().trim();
        String diseaseName = this.diseaseName.getText().toString().trim();
        if (this.bunkTypeRes != R.string.extra_bunk) {
        }
        // Age and birthday are not required here; they are sent as typed or as filled from the id
        // card. The date is checked separately below.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(nation) || TextUtils.isEmpty(address) || TextUtils.isEmpty(diseaseName) || TextUtils.isEmpty(diseaseDescribe)) {
            DisplayUtils.showLastToast(this.context, getString(R.string.no_information));
        } else if (!ValidateUtils.isValidIdCard(idCard)) {
            DisplayUtils.showLastToast(this.context, getString(R.string.idcard_disable));
        } else if (!ValidateUtils.isValidPhone(phone)) {
            DisplayUtils.showLastToast(this.context, getString(R.string.phone_number_error));
        } else if (reservationDate.equals(getString(R.string.select_appointment_date))) {
            DisplayUtils.showLastToast(this.context, getString(R.string.select_appointment_date));
        } else if (this.maleCheck.isChecked() || this.femaleCheck.isChecked()) {
            // When neither accept nor refuse is checked, the arrangements_beyond_date message is
            // shown after this block.
            if (this.refuseCheck.isChecked() || this.acceptCheck.isChecked()) {
                // Checks the same seven required fields for emoji, and reports a hit with a short
                // quiet toast instead of showLastToast.
                if (ValidateUtils.containsEmoji(name) || ValidateUtils.containsEmoji(phone) || ValidateUtils.containsEmoji(idCard) || ValidateUtils.containsEmoji(nation) || ValidateUtils.containsEmoji(address) || ValidateUtils.containsEmoji(diseaseName) || ValidateUtils.containsEmoji(diseaseDescribe)) {
                    DisplayUtils.showShortToastQuietly(this.context, R.string.please_do_not_enter_illegal_characters);
                    return;
                }
                // Encodes sex as "M" or "W" and accept as "Y", otherwise "N", and sends the fixed
                // type "COMMON". The uid is sent as a string, and the department supplies the
                // hospital, department and bed type ids.
                InHospitalReservationInfoEntity entity = new InHospitalReservationInfoEntity(this.department.getHospital_id(), UserSession.getInstance().getUid()+"",
                        name, (this.maleCheck.isChecked()) ? "M" : "W",
                        age,
                        birthday, phone,
                        reservationDate,
                        nation, idCard, department.getDepartment_id(),
                        address,
                        "COMMON",
                        (acceptCheck.isChecked()) ? "Y" : "N",
                        department.getBed_type_id(), diseaseName, diseaseDescribe, UserSession.getInstance().getLoginAccount());
                // The result arrives asynchronously through onCommitSucess, onCommitError or
                // onError.
                presenter.submitReservation(entity);
                return;
            }
            DisplayUtils.showLastToast(this.context, getString(R.string.arrangements_beyond_date));
        } else {
            DisplayUtils.showLastToast(this.context, getString(R.string.please_select_sex));
        }
    }

    /**
     * 将预约日期转换为服务器接受的时间格式, 解析失败时使用 2000-01-01.
     */
    private String toServerDateTime(String reservationDate) {
        String appointmentTime;
        try {
            appointmentTime = DateUtils2.formatMillis(DateUtils2.parseToMillis(reservationDate, "yyyy年MM月dd日")
                    , "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
            appointmentTime = null;
        }
        String date = "2000-01-01";
        if (appointmentTime != null) {
            date = appointmentTime.split(" ")[0];
        }
        return date + " 08:00:00";
    }

    @Override
    public void onCommitSucess(InHospitalReservationReturnInfoBean bean) {
        showErrorDialog(getString(R.string.in_hospital_reservation_commit_success), true);
    }

    @Override
    public void onCommitError(String msg) {
        showErrorDialog(msg, true);
    }

    @Override
    public void onError(String msg) {
        DisplayUtils.showLastToast(context, msg);
    }

    @Override
    public void showLoading2() {
        showLoading();
    }

    @Override
    public void dismissLoading2() {
        dismissLoading();
    }

    @Override
    public void showMsg(String msg) {
        DisplayUtils.showLastToast(context, msg);
    }

    @Override
    protected void onDestroy() {
        // Calls the presenter's unsubscribe after base teardown; the presenter collects each
        // request's Disposable in onSubscribe for this.
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
