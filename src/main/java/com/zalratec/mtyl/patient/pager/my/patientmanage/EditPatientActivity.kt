/*
 * Lets the user check and edit a patient's name, mobile, ID number, sex, birthday and default
 * flag, and then update or delete that patient on the server. onCreate reads EDIT_INFO to pick
 * edit mode, fills the fields from the serialized PATIENT_INFO, and wires the sex checkboxes and
 * the ID field's Done action, which gets sex and birthday from AppHelper.parseIdCardInfo.
 * savePatient checks the trimmed inputs and sends an UpdatePatientInfoBean only in edit mode; the
 * delete button asks for confirmation through CommonDialog before it sends a request. Both
 * requests run on the io scheduler and report on the main thread. On result 200 each sets
 * RESULT_OK and closes the screen, and their disposables are collected in one CompositeDisposable
 * that is cleared in onDestroy.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import android.app.Activity
import android.content.Context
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
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.patient.bean.DeletePatientInfoEntity
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.bean.UpdatePatientInfoBean
import com.zalratec.publicutils.DateUtils2
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.KeyboardUtils
import com.zalratec.publicutils.ValidateUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.layout_edit_patient.*

import java.text.ParseException
import java.util.Calendar

/**
 * 编辑就诊人
 */
class EditPatientActivity : Activity() {

    /**
     * Set from the EDIT_INFO extra; savePatient sends an update only while it is true.
     */
    private var isEditMode: Boolean = false //是否是编辑
    private lateinit var mContext: Context
    private lateinit var info: PatientListBean.InfoEntity
    /**
     * Built once by initTimePicker, which returns early when this is not null.
     */
    private var pickerView: TimePickerView? = null
    /**
     * Stays 0 unless edit mode copies info.id; both the update and the delete request send it.
     */
    private var patientId: Int = 0 //就诊人id
    //进行rx管理
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView, so vector drawables referenced from
        // resources can be loaded when the layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().addActivity(this)
        setContentView(R.layout.layout_edit_patient)
        // The delete listener reads mContext only when it is clicked, so assigning mContext on the
        // next line is still early enough.
        initClickListeners()
        mContext = this

        isEditMode = intent.getBooleanExtra("EDIT_INFO", false)
        if (isEditMode) {
            // Only read when EDIT_INFO is true; otherwise info stays uninitialised, so any later
            // access to info throws
            // UninitializedPropertyAccessException.
            info = intent.getSerializableExtra("PATIENT_INFO") as PatientListBean.InfoEntity
            // Only elect == 1 turns the toggle on; otherwise it keeps its layout default.
            if (info.elect == 1) {
                mTogBtnEdit.isChecked = true
            }
            // Only the text fields are filled here; the sex boxes and birthday change only when
            // the ID is parsed.
            etName_addPatient.setText(info.name)
            etMobile_addPatient.setText(info.mobile)
            etIDCard_addPatient.setText(info.cardno)
            patientId = info.id
        }

        //设置性别监听单选事件
        cbMan_addPatientByPlague.setOnClickListener {
            // The two checkboxes act as a radio pair: a click always leaves the clicked box
            // checked, even if it was already checked, and clears the other.
            cbMan_addPatientByPlague.isChecked = true
            cbWomen_addPatientByPlague.isChecked = false
        }
        cbWomen_addPatientByPlague.setOnClickListener {
            cbMan_addPatientByPlague.isChecked = false
            cbWomen_addPatientByPlague.isChecked = true
        }

        // Handles only IME Done and returns true to mark it handled; other actions return false,
        // so the default handling still runs.
        etIDCard_addPatient.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val docMap = AppHelper.parseIdCardInfo(etIDCard_addPatient.text.toString())
                // Any sexCode other than "M", including a missing key, selects female.
                if (docMap["sexCode"] == "M") {
                    cbMan_addPatientByPlague.isChecked = true
                    cbWomen_addPatientByPlague.isChecked = false
                } else {
                    cbMan_addPatientByPlague.isChecked = false
                    cbWomen_addPatientByPlague.isChecked = true
                }
                // The trimmed result is discarded here, and the parsed birthday is shown in the
                // birthday field.
                etIDCard_addPatient.text.toString().trim { it <= ' ' }
                // If the parse gives no birthday, null is set and the TextView shows empty text.
                tv_birthday.text = docMap["birthday"]
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Looks up the birthday from the typed ID number. An empty ID shows a toast and returns
     * without parsing.
     */
    fun birthday(view: View) {
        val idCard = etIDCard_addPatient.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(idCard)) {

            DisplayUtils.showCenteredShortToast(this, R.string.please_enter_idcard)
            return
        }
        // Unlike the Done handler, this path parses the trimmed ID.
        val docMap: Map<String, String> = AppHelper.parseIdCardInfo(idCard)
        tv_birthday.text = docMap["birthday"]
    }

    /**
     * On confirm the picked date is formatted as yyyy-MM-dd into tv_birthday.
     */
    private fun initTimePicker() {
        if (pickerView != null) {
            return
        }
        val year = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        pickerView = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            val time = date.time
            try {
                tv_birthday.text = DateUtils2.formatMillis(time, "yyyy-MM-dd")
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)
                .setTitleSize(18)
                .setTitleText("时间选择")//标题文字
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(Color.rgb(255, 255, 255))
                .setBgColor(Color.rgb(255, 255, 255))
                //---设置选中的日期---
                .setDate(java.util.Calendar.getInstance())// 设置初始默认值
                //---设置允许选择的时间---
                .setRangDate(year, endDate)
                .isCenterLabel(false)
                .isDialog(false)
                .build()
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen becomes visible, so focus and the keyboard return to the name
        // field.
        KeyboardUtils.showSoftInput(this, etName_addPatient)
    }

    private fun initClickListeners() {
        //保存
        tvSave.setOnClickListener {
            savePatient()
        }

        close_btn.setOnClickListener {
            onBackPressed()
        }

        //删除
        tvDelete.setOnClickListener {
            //弹框提醒
            var commonDialog = CommonDialog(mContext)
            // The delete request is sent only from onConfirm.
            commonDialog.showConfirm("确定删除当前就诊人吗？", object : CommonDialog.EmptyDialogCallback() {
                override fun onConfirm() {
                    //删除操作
                    disposables.add(RetrofitManager.getInstance().apiService
                            .deletePatientInfo(DeletePatientInfoEntity(UserSession.getInstance().uid, patientId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer { response: ResponseBaseBean ->
                                if (response.result == 200) {
                                    // Only result 200 counts as success; any other result shows
                                    // response.error.
                                    DisplayUtils.showShortToastQuietly(mContext, R.string.delete_success)
                                    val intent = Intent()
                                    // The caller gets RESULT_OK with an empty intent before the
                                    // screen closes through onBackPressed.
                                    setResult(Activity.RESULT_OK, intent)
                                    onBackPressed()
                                } else {
                                    DisplayUtils.showLastToast(mContext, response.error)
                                }
                            }, Consumer { throwable: Throwable -> AppHelper.showNetworkError(mContext, throwable) }))
                }
            })

        }
    }

    /**
     * 保存
     */
    private fun savePatient() {
        // Trimming with it <= ' ' strips spaces and control characters from both ends, e.g. "
        // 138\t" becomes "138".
        val phone = etMobile_addPatient.text.toString().trim({ it <= ' ' })
        val idCard = etIDCard_addPatient.text.toString().trim({ it <= ' ' })
        val name = etName_addPatient.text.toString().trim({ it <= ' ' })
        // All three fields must be non-empty; otherwise only the no_information toast is shown.
        if (!TextUtils.isEmpty(phone) &&
                !TextUtils.isEmpty(idCard) &&
                !TextUtils.isEmpty(name)) {
            val isMale = cbMan_addPatientByPlague.isChecked
            // Checks run in the order name, ID, then phone, and the first failure returns, so only
            // one message appears.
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


            // The sex and birthday that are sent come from this parse, not from the checkboxes or
            // tv_birthday.
            val map = AppHelper.parseIdCardInfo(idCard)
            if (isEditMode) {//编辑模式下执行更新操作
                val params = UpdatePatientInfoBean()
                params.birthdate = map["birthday"]
                params.cardno = idCard//idcard
                params.cardtype = 1
                params.mobile = phone
                params.name = name
                // "M" maps to 1; anything else, including no value, maps to 2.
                params.sex = (if (map["sexCode"] == "M") 1 else 2)
                params.uid = UserSession.getInstance().uid
                // A checked toggle sends elect 1, otherwise 0.
                params.elect = (if (mTogBtnEdit.isChecked) 1 else 0)
                params.id = patientId
                // The four-argument subscribe adds the disposable in onSubscribe, so onDestroy's
                // clear can cancel a pending update, and EmptyAction fills the onComplete slot.
                RetrofitManager.getInstance().apiService
                        .updatePatientInfo(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { response: ResponseDataBaseBean<String> ->
                            if (200 == response.result) {
                                DisplayUtils.showShortToastQuietly(this@EditPatientActivity, R.string.update_success)
                                val intent = Intent()
                                setResult(Activity.RESULT_OK, intent)
                                onBackPressed()
                            } else {
                                DisplayUtils.showLastToast(this@EditPatientActivity, response.error)
                            }
                        },
                                Consumer { throwable: Throwable -> AppHelper.showNetworkError(this@EditPatientActivity, throwable) },
                                EmptyAction,
                                Consumer { disposable -> disposables.add(disposable) })
            }
        } else {
            DisplayUtils.showShortToastQuietly(this, R.string.no_information)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the closing animation is suppressed; both success paths close
        // through here as well.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        ActivityStack.getInstance().removeActivity(this)
        // clear disposes pending requests so their callbacks do not touch views after destruction.
        disposables.clear()
        super.onDestroy()
    }
}
