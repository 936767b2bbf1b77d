/*
 * Collects a name, mobile number and ID card number, then either creates a new patient record or
 * updates an existing one through the API service, depending on an intent flag. onCreate reads
 * "EDIT_INFO"; when it is true, onCreate fills the three fields from the serialized "PATIENT_INFO"
 * extra and keeps that record's id. The save button runs savePatient, which checks the inputs in a
 * fixed order and takes birthday and sex from the ID card. It sends the request on the io
 * scheduler and handles the reply on the main thread. On success the screen returns RESULT_OK and
 * closes, and onDestroy clears any request still pending.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ActivityStack
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.bean.AddPatientInfoEntity
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.bean.UpdatePatientInfoBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.publicutils.KeyboardUtils
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.ValidateUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 添加就诊人
 */
class AddPatientActivity : Activity() {
    /**
     * Set once in onCreate; savePatient uses it to choose between the update request and the add
     * request.
     */
    private var isEditMode: Boolean = false
    /**
     * Stays 0 unless edit mode copies the id from the passed patient; only the update request
     * sends it.
     */
    private var patientId: Int = 0
    /**
     * Collects every request subscription so onDestroy can dispose the ones still running.
     */
    private val disposables = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before the layout is inflated so the setting applies to it.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)

        ActivityStack.getInstance().addActivity(this)
        setContentView(R.layout.layout_add_patient)
        bindClickListeners()
        isEditMode = intent.getBooleanExtra("EDIT_INFO", false)
        if (isEditMode) {
            // This cast throws if EDIT_INFO is true but PATIENT_INFO is missing or of another
            // type, so callers must pass both extras together.
            val patient = intent.getSerializableExtra("PATIENT_INFO") as PatientListBean.InfoEntity
            findViewById<EditText>(R.id.etName_addPatient).setText(patient.name)
            findViewById<EditText>(R.id.etMobile_addPatient).setText(patient.mobile)
            findViewById<EditText>(R.id.etIDCard_addPatient).setText(patient.cardno)
            patientId = patient.id

        }
    }


    override fun onStart() {
        super.onStart()
        // Opens the keyboard on the name field each time the screen starts, including when it
        // returns from the background.
        KeyboardUtils.showSoftInput(this, findViewById<EditText>(R.id.etName_addPatient))
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.tvSaveCard_addPatient).setOnClickListener { savePatient() }
        findViewById<TextView>(R.id.tvCancel_addPatient).setOnClickListener { onBackPressed() }
    }

    private fun savePatient() {
        val mobile = findViewById<EditText>(R.id.etMobile_addPatient).text.toString().trim()
        val IDCard = findViewById<EditText>(R.id.etIDCard_addPatient).text.toString().trim()
        val name = findViewById<EditText>(R.id.etName_addPatient).text.toString().trim()
        // Checks run in order: any empty field, then name, ID card, then mobile. The first failure
        // shows its own toast and stops the save, so only one message appears.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(IDCard) || TextUtils.isEmpty(name)) {
            DisplayUtils.showShortToastQuietly(this, R.string.no_information)
            return
        } else {
            if (!AppHelper.isMeaningfulText(name)) {
                DisplayUtils.showCenteredShortToast(this, R.string.please_enter_name)
                return
            }
            if (!ValidateUtils.isValidIdCard(IDCard)) {
                DisplayUtils.showLastToast(this, resources.getString(R.string.idcard_disable))
                return
            }
            if (!ValidateUtils.isValidPhone(mobile)) {
                DisplayUtils.showShortToastQuietly(this, R.string.phone_number_error)
                return
            }

            // Both branches read "birthday" and "sexCode" from this map. Sex becomes 1 only when
            // sexCode equals "M"; any other value, including a missing key, gives 2.
            val map = AppHelper.parseIdCardInfo(IDCard)

            if (isEditMode) {
                val bean = UpdatePatientInfoBean()
                bean.birthdate = map["birthday"]
                bean.cardno = IDCard
                bean.cardtype = 1
                bean.mobile = mobile
                bean.name = name
                bean.sex = if (map.get("sexCode") == "M") 1 else 2
                bean.uid = UserSession.getInstance().uid
                bean.id = patientId

                // The four lambdas handle the reply, the error, completion (which does nothing)
                // and subscription, which registers the disposable for onDestroy.
                RetrofitManager.getInstance().apiService.updatePatientInfo(bean).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Any result other than 200 shows the server's error text and leaves
                            // the screen open, so the user can edit the fields and save again.
                            if (200 == it.result) {
                                DisplayUtils.showShortToastQuietly(this, R.string.update_success)
                                val intent = Intent()
                                // The returned intent carries no data; the caller only learns that
                                // a save succeeded.
                                setResult(Activity.RESULT_OK, intent)
                                onBackPressed()
                            } else {
                                DisplayUtils.showLastToast(this, it.error)
                            }
                        }, { AppHelper.showNetworkError(this, it) }, {}, {
                    disposables.add(it)
                })
            } else {
                // The add request passes mobile in two argument positions and fills the remaining
                // ones with fixed 0 or empty values. It takes birthday and sex from the map in the
                // same way as the update request.
                RetrofitManager.getInstance().apiService.addPatientInfo(AddPatientInfoEntity(
                        map.get("birthday"), IDCard, 1, "", 0, 0, 0,
                        mobile, 0, "", name, if (map.get("sexCode") == "M") 1 else 2,
                        UserSession.getInstance().uid, mobile)
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (200 == it.result) {
                                DisplayUtils.showShortToastQuietly(this, R.string.add_success)
                                val intent = Intent()
                                setResult(Activity.RESULT_OK, intent)
                                onBackPressed()
                            } else {
                                DisplayUtils.showLastToast(this, it.error)
                            }
                        }, { AppHelper.showNetworkError(this, it) }, {}, {
                    disposables.add(it)
                })
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Passing zero for both animations closes the screen without a transition, both after a
        // save and after cancel.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        // Matches the addActivity call in onCreate.
        ActivityStack.getInstance().removeActivity(this)
        // Disposes pending requests so their callbacks do not run against a destroyed activity.
        disposables.clear()

        super.onDestroy()
    }


}
