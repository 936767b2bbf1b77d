/*
 * Collects a patient's name, mobile number and ID card number, validates them, and either creates
 * a new patient record or updates an existing one through the shared Retrofit API service. The
 * mode is fixed in onCreate from the "EDIT_INFO" intent extra. In edit mode the form is prefilled
 * from a serialized PatientListBean.InfoEntity, and its id is kept for the update request. The
 * birth date and sex sent to the server both come from AppHelper.parseIdCardInfo on the ID card,
 * not from the gender checkboxes. Each request runs on the io scheduler, delivers on the main
 * thread and registers its Disposable in a CompositeDisposable that is cleared in onDestroy.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AppCompatDelegate

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.ResponseBaseBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ActivityStack
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.bean.AddPatientInfoEntity
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.bean.UpdatePatientInfoBean
import com.zalratec.publicutils.DateUtils2
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.KeyboardUtils
import com.zalratec.publicutils.ValidateUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.util.Calendar

import kotlinx.android.synthetic.main.layout_add_patient2.*

class AddPatientActivity2 : Activity() {

    // Read once in onCreate; submitPatient uses it to choose between the update request and the
    // add request.
    private var isEdit: Boolean = false
    // Set only in edit mode and otherwise stays 0; it is sent as the id of the update request.
    private var patientId: Int = 0
    // Holds the subscription of every request started by submitPatient, via addDisposable, so
    // onDestroy can cancel them all together.
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so vector drawables referenced from resources can be used
        // by the layout inflated below.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        // Paired with removeActivity in onDestroy, so the activity stays in ActivityStack only
        // while it is alive.
        ActivityStack.getInstance().addActivity(this)
        setContentView(R.layout.layout_add_patient2)
        // Must follow setContentView, because the synthetic view properties used by bindActions
        // need the inflated layout.
        bindActions()
        isEdit = intent.getBooleanExtra("EDIT_INFO", false)
        if (isEdit) {
            // Precondition: a caller passing EDIT_INFO=true must also pass PATIENT_INFO, because a
            // missing extra or an extra of another type makes this cast throw.
            val info = intent.getSerializableExtra("PATIENT_INFO") as PatientListBean.InfoEntity
            etName_addPatient.setText(info.name)
            etMobile_addPatient.setText(info.mobile)
            etIDCard_addPatient.setText(info.cardno)
            patientId = info.id
        }
        // The two checkboxes act as a radio pair: tapping either one checks it and unchecks the
        // other, even if it was already checked.
        cbMan_addPatientByPlague.setOnClickListener {
            cbMan_addPatientByPlague.isChecked = true
            cbWomen_addPatientByPlague.isChecked = false
        }
        cbWomen_addPatientByPlague.setOnClickListener {
            cbMan_addPatientByPlague.isChecked = false
            cbWomen_addPatientByPlague.isChecked = true
        }
        // On the keyboard's Done action, fills the gender checkboxes and the birthday from the
        // parsed card. Returning true marks the action as handled, and any other action falls
        // through with false.
        etIDCard_addPatient.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val maps = AppHelper.parseIdCardInfo(etIDCard_addPatient.text.toString())
                // Any sexCode other than "M", including no value at all when the card cannot be
                // parsed, selects female.
                if (maps["sexCode"] == "M") {
                    cbMan_addPatientByPlague.isChecked = true
                    cbWomen_addPatientByPlague.isChecked = false
                } else {
                    cbMan_addPatientByPlague.isChecked = false
                    cbWomen_addPatientByPlague.isChecked = true
                }
                etIDCard_addPatient.text.toString().trim()
                tv_birthday.text = maps["birthday"]
                true
            } else {
                false
            }
        }
    }

    // Public and takes a View, the shape of a layout onClick handler. An empty ID card only shows
    // a toast and leaves the birthday unchanged.
    fun birthday(view: View) {
        val text = etIDCard_addPatient.text.toString().trim()
        if (TextUtils.isEmpty(text)) {
            DisplayUtils.showCenteredShortToast(this, R.string.please_enter_idcard)
            return
        }

        val maps = AppHelper.parseIdCardInfo(text)
        tv_birthday.text = maps["birthday"]
    }

    // Cached picker instance; showBirthdayPicker builds it only while this is null.
    private var pvTime: TimePickerView? = null

    // Builds the date picker once; the chosen date is written to the birthday field
    private fun showBirthdayPicker() {
        // A second call returns at once and keeps the first picker rather than building another.
        if (pvTime != null) return

        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // The setType array enables year, month and day and hides the time fields. A pick of 5
        // March 1990 is written as "1990-03-05".
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            try {
                val formatDate = DateUtils2.formatMillis(date.time, "yyyy-MM-dd")
                tv_birthday.text = formatDate
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }).setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(18)
                .setTitleText("时间选择")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.rgb(255, 255, 255))
                .setBgColor(Color.rgb(255, 255, 255))
                .setDate(Calendar.getInstance())
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .isDialog(false)
                .build()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible, so the keyboard is requested for
        // the name field on every return, not only at launch.
        KeyboardUtils.showSoftInput(this, etName_addPatient)
    }

    private fun bindActions() {
        // Close also goes through onBackPressed so that it exits without a transition animation.
        tvSave_add.setOnClickListener {
            submitPatient()
        }
        close_btn2.setOnClickListener {
            onBackPressed()
        }
    }

    private fun submitPatient() {
        val phone = etMobile_addPatient.text.toString().trim()
        val idCard = etIDCard_addPatient.text.toString().trim()
        val name = etName_addPatient.text.toString().trim()
        // The checks run in order: empty fields, then name, ID card and phone. The first failure
        // shows its toast and returns, so each tap shows at most one message.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(name)) {
            DisplayUtils.showShortToastQuietly(this, R.string.no_information)
            return
        }
        val isMale = cbMan_addPatientByPlague.isChecked // 根据身份证就可以判断是否为男性或女性

        if (!AppHelper.isMeaningfulText(name)) {
            DisplayUtils.showCenteredShortToast(this, R.string.please_enter_name)
            return
        }

        if (!ValidateUtils.isValidIdCard(idCard)) {
            DisplayUtils.showLastToast(this, resources.getString(R.string.idcard_disable))
            return
        }

        if (!ValidateUtils.isValidPhone(phone)) {
            DisplayUtils.showShortToastQuietly(this, R.string.phone_number_error)
            return
        }

        // Parsed only after isValidIdCard passes, so the birthday and sex are taken from a card
        // that has been validated.
        val maps = AppHelper.parseIdCardInfo(idCard)
        if (isEdit) {
            val bean = UpdatePatientInfoBean().apply {
                this.birthdate = maps["birthday"]
                this.cardno = idCard
                this.cardtype = 1
                this.mobile = phone
                this.name = name
                // Sex code mapping: "M" gives 1, and every other value gives 2.
                this.sex = if (maps["sexCode"] == "M") 1 else 2
                this.uid = UserSession.getInstance().uid
                // The mTogBtn toggle becomes 1 when checked and 0 otherwise; only the update
                // request carries it.
                this.elect = if (mTogBtn.isChecked) 1 else 0
                this.id = patientId
            }
            RetrofitManager.getInstance()
                    .apiService
                    .updatePatientInfo(bean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // The cast checks only the raw ResponseDataBaseBean type at
                                // runtime, because the String type argument is erased.
                                it as ResponseDataBaseBean<String>
                                handleUpdateResponse(it)
                            },
                            {
                                handleSubmitError(it)
                            },
                            {
                            },
                            {
                                // The onSubscribe callback runs before any result, so the request
                                // can be disposed even while it is still in flight.
                                addDisposable(it)
                            }
                    )
        } else {
            val data = maps["birthday"]
            val sex = if (maps["sexCode"] == "M") 1 else 2
            val uid = UserSession.getInstance().uid
            // The constructor arguments are positional. The phone number fills both the eighth and
            // the last position, and the other non-form positions get empty strings or 0.
            val patientInfo = AddPatientInfoEntity(
                    data,
                    idCard,
                    1,
                    "",
                    0,
                    0,
                    0,
                    phone,
                    0,
                    "",
                    name,
                    sex,
                    uid,
                    phone
            )
            RetrofitManager.getInstance()
                    .apiService
                    .addPatientInfo(patientInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                handleAddResponse(it as ResponseBaseBean)
                            },
                            {
                                handleSubmitError(it)
                            },
                            {
                            },
                            {
                                addDisposable(it)
                            }
                    )
        }

    }

    private fun handleAddResponse(bean: ResponseBaseBean) {
        // A result of 200 means success. Any other value shows the server's error text and keeps
        // the form open for another try.
        if (200 == bean.result) {
            DisplayUtils.showShortToastQuietly(this, R.string.add_success)
            val intent = Intent()
            if (isEdit) {
                // A successful add reports result code 5 to the caller, unlike the RESULT_OK (-1)
                // set after a successful update.
                setResult(5, intent)
            } else {
                setResult(5, intent)
            }
            // Finishes the activity through onBackPressed, which also suppresses the exit
            // animation.
            onBackPressed()
        } else {
            DisplayUtils.showLastToast(this, bean.error)
        }
    }

    // Same 200 check as handleAddResponse, but it shows the update message and returns RESULT_OK.
    private fun handleUpdateResponse(bean: ResponseDataBaseBean<String>) {
        if (200 == bean.result) {
            DisplayUtils.showShortToastQuietly(this, R.string.update_success)
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        } else {
            DisplayUtils.showLastToast(this, bean.error)
        }
    }

    private fun handleSubmitError(t: Throwable) {
        // Transport failures from either request end here. The form stays open with its entered
        // values.
        AppHelper.showNetworkError(this, t)
    }

    private fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Both success paths and the close button reach this method, so every exit shown here
        // leaves without an animation.
        overridePendingTransition(0, 0) //去除切换的activity动画
    }

    override fun onDestroy() {
        ActivityStack.getInstance().removeActivity(this)
        // clear disposes every pending request, so no response handler runs against the views of a
        // destroyed activity.
        this.disposables.clear()
        super.onDestroy()
    }
}
