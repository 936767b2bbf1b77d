/*
 * Lets a user pick a patient and a hospital, checks whether that patient has a medical card bound
 * at that hospital, and then opens payment, check-report, medical-record or consumption screens
 * according to the "type" extra. On start the patient list is fetched, and its callback restores
 * the last saved patient and hospital from preferences and starts the card lookup. Choosing a
 * patient or hospital through onActivityResult saves the choice and repeats the lookup, which
 * clears medicalCard and then fills it from the first card returned. Each payment, query and
 * consumption action checks hospitalInfo and then medicalCard, and shows a toast or the bind-card
 * dialog when either is missing.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.DailyConsumeInfoBean2
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.helper.MedicalRecordLoader
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.SelectHospitalActivity
import com.zalratec.mtyl.common.ui.qrcode.ScanQRCodeActivity
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.mvvm.patient.ui.me.consumelist.DailyConsumeListActivity
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoEntity
import com.zalratec.mtyl.patient.bean.MedicalCardIsBindInfoBean
import com.zalratec.mtyl.patient.bean.MedicalRecordBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.pager.my.medicalrecord.HospitalMedicalRecordActivity
import com.zalratec.mtyl.patient.pager.my.medicalrecord.report.CheckReportActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.BindMedicalCardActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.PatientActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectPatientActivity
import com.zalratec.mtyl.patient.pager.my.totalconsumelist.TotalConsumeListActivity
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.PreferenceHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_hospital_payment_query.*

import org.jetbrains.anko.toast

/**
 * Suppresses the lint warning for setting text built by string templates, such as the patient name
 * joined with the masked ID number.
 */
@SuppressLint("SetTextI18n")
class HospitalPaymentQueryActivity : BaseSwipeActivity() {

    companion object {
        /**
         * The type extra is read in requestRuntimePermissions; 0 selects outpatient payment, 1
         * inpatient payment, 2 check report, 3 medical record and 4 the consumption rows.
         */
        fun start(mContext: Context, type: Int) {
            val intent = Intent(mContext, HospitalPaymentQueryActivity::class.java)
            intent.putExtra("type", type)
            mContext.startActivity(intent)
        }
    }

    /**
     * Null until the user picks a hospital or one is restored from preferences; every action
     * method refuses to proceed while it is null.
     */
    var hospitalInfo: HospitalBean.InfoEntity? = null
    /**
     * Set only by PatientQueryCallback or by a patient-selection result; reading it before either
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var patientInfo: PatientListBean.InfoEntity
    /**
     * Null means no bound card is known for the current patient and hospital pair; each new lookup
     * resets it before the request goes out.
     */
    var medicalCard: MedicalCardIsBindInfoBean? = null
    /**
     * Holds the type extra and picks both the screen labels and the branch taken in paymentQuery
     * and showNeedBindMedicalCardDialog.
     */
    private var paymentType = 0
    /**
     * These request codes tell apart the three results handled in onActivityResult.
     */
    private val REQUEST_SELECT_PATIENT = 2
    private val REQUEST_SELECT_HOSPITAL = 3
    private val REQUEST_BIND_CARD = 4

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_hospital_payment_query)

        // Doctor logins cannot change hospital, so the selector icon is hidden; the hospital row
        // click handler ignores taps for the same login.
        if (UserSession.getInstance().isDoctorLogin()) {
            ivSelectIcon.visibility = View.GONE
        }
    }

    override fun requestRuntimePermissions() {
        // A missing extra falls back to 0, so the screen then behaves as outpatient payment.
        paymentType = intent.getIntExtra("type", 0)
        if (paymentType == 0) {
            tvTitle.setText(R.string.medical_payment)
            ivScan_Top.visibility = View.VISIBLE
        } else if (paymentType == 1) {
            tvTitle.setText(R.string.in_hospital_payment)
        } else if (paymentType == 2) {
            tvTitle.setText(R.string.check_result)
            tvPatientNameHint_HospitalPaymentQuery.setText(R.string.check_patient)
            tvHospitalNameHint_HospitalPaymentQuery.setText(R.string.check_hospital)
            paymentQuery_HospitalPaymentQuery.setText(R.string.result_query)
            ivScan_Top.visibility = View.VISIBLE
            tvCheckResult_HospitalPaymentQuery.visibility = View.VISIBLE
        } else if (paymentType == 3) {
            tvTitle.setText(R.string.query_medical_record)
            tvPatientNameHint_HospitalPaymentQuery.setText(R.string.query_patient)
            tvHospitalNameHint_HospitalPaymentQuery.setText(R.string.query_hospital)
            paymentQuery_HospitalPaymentQuery.setText(R.string.query_medical_record)
        } else if (paymentType == 4) {
            tvTitle.setText(R.string.consume_list_record)
            tvPatientNameHint_HospitalPaymentQuery.setText(R.string.query_patient)
            tvHospitalNameHint_HospitalPaymentQuery.setText(R.string.query_hospital)
            // Type 4 hides the query button and uses the bed, daily and total rows instead, which
            // is why paymentQuery has no branch for 4.
            paymentQuery_HospitalPaymentQuery.visibility = View.GONE  //隐藏查询按钮
            rl_bed_pay.visibility = View.VISIBLE       //床位付费
            rl_day.visibility = View.VISIBLE           //日费用
            rl_total_consume.visibility = View.VISIBLE  //总费用
        }

        // The loading indicator is dismissed in onPatientsLoaded once the patient list arrives.
        showLoading()
        ApiClient.getInstance().apiService.queryPatients(UserSession.getInstance().uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PatientQueryCallback(this))
    }

    private fun queryIsBindMedicalCard(patientId: Int, hospitalId: String) {
        showLoading()
        // Clearing first keeps a card from an earlier patient or hospital from being used while
        // the new lookup is pending or if it returns no card.
        medicalCard = null
        ApiClient.getInstance().apiService.queryBindMedicalCard(UserSession.getInstance().uid, patientId.toString(), hospitalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MedicalCardQueryCallback(this))
    }

    fun showNeedBindMedicalCardDialog() {
        // Types 0 and 1 get the "cannot pay" wording, and every other type gets the "cannot query"
        // wording.
        val actionName = when (paymentType) {
            0, 1 -> "无法缴费"
            2, 3 -> "无法查询"
            else -> "无法查询"
        }
        // The hospitalInfo!! relies on callers reaching here only after a hospital has been set,
        // either through the action guards or through a card lookup that needed one.
        val content = "${patientInfo.name}在${hospitalInfo!!.name}还没有绑定就诊卡，$actionName，请点击确定按钮先进行绑卡"
        CommonDialog(context).showConfirm(content, object : CommonDialog.EmptyDialogCallback() {
            override fun onConfirm() {
                super.onConfirm()

                // The bind form is prefilled from the current patient and hospital, and its result
                // comes back under REQUEST_BIND_CARD.
                val entity = MedicalCardAddInfoEntity(hospitalInfo!!.hospital_id, UserSession.getInstance().uid,
                        patientInfo.birthdate, 0, patientInfo.id,
                        patientInfo.name, "", "", "", patientInfo.cardno)
                startBindMedicalCard(entity)
            }
        })
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
        rlPatientIDCard_HospitalPaymentQuery.setOnClickListener {
            startActivityForResult(Intent(context, SelectPatientActivity::class.java), REQUEST_SELECT_PATIENT)
        }
        rlHospitalName_HospitalPaymentQuery.setOnClickListener {
            if (!UserSession.getInstance().isDoctorLogin()) {
                val intent = Intent(context, SelectHospitalActivity::class.java)
                startActivityForResult(intent, REQUEST_SELECT_HOSPITAL)
            }
        }
        ivScan_Top.setOnClickListener {
            // hospital_id is passed even when it is null, which happens when no hospital has been
            // chosen yet.
            startActivity(Intent(context, ScanQRCodeActivity::class.java).putExtra("hospital_id", hospitalInfo?.hospital_id))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers leave the current selection untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_SELECT_PATIENT) {
            patientInfo = data!!.getSerializableExtra("patientInfo") as PatientListBean.InfoEntity
            tvPatientName_HospitalPaymentQuery.text = "${patientInfo.name}  ${AppHelper.maskIdCardNumbers(patientInfo.cardno)}"
            if (hospitalInfo != null) {
                // The card lookup runs only when a hospital is already known; otherwise it waits
                // until a hospital is picked.
                queryIsBindMedicalCard(patientInfo.id, hospitalInfo!!.hospital_id)
            }
            val preferenceHelper = PreferenceHelper.getInstance(context)
            // This saved id is what onPatientsLoaded reads to restore the patient on the next
            // visit.
            preferenceHelper.put("hospital_payment_select_patient", patientInfo.id)
        } else if (requestCode == REQUEST_SELECT_HOSPITAL) {
            hospitalInfo = data!!.getSerializableExtra("info") as HospitalBean.InfoEntity
            tvHospitalName_HospitalPaymentQuery.text = hospitalInfo!!.name
            // Stored as JSON under the key that the non-doctor restore path in onPatientsLoaded
            // reads.
            PreferenceHelper.getInstance(context).put("hospital_payment_select", Gson().toJson(hospitalInfo))
            // patientInfo is a lateinit set by the patient list callback; until that callback has
            // run, the lookup is left to it, since it starts one from the saved hospital.
            if (this::patientInfo.isInitialized) {
                queryIsBindMedicalCard(patientInfo.id, hospitalInfo!!.hospital_id)
            }
        } else if (requestCode == REQUEST_BIND_CARD) {
            // After binding, the lookup is repeated so medicalCard picks up the newly bound card.
            if (hospitalInfo != null) {
                queryIsBindMedicalCard(patientInfo.id, hospitalInfo!!.hospital_id)
            }
        }
    }

    fun inHospitalPayment() {
        // Checks the hospital first and the card second, so with no hospital the user gets a toast
        // rather than the bind dialog.
        if (hospitalInfo != null) {
            if (medicalCard != null) {
                InHospitalPaymentActivity.start(context, hospitalInfo!!, patientInfo, medicalCard!!)
            } else {
                showNeedBindMedicalCardDialog()
            }
        } else {
            DisplayUtils.showShortToastQuietly(context, R.string.please_select_hospital)
        }
    }

    private fun startBindMedicalCard(entity: MedicalCardAddInfoEntity) {
        BindMedicalCardActivity.startForAddInfoForResult(this, entity, hospitalInfo!!.name, BindMedicalCardActivity.IntentActionConstants.thirdAction, REQUEST_BIND_CARD)
        // Passing 0 for both animations turns off the transition into the bind screen.
        overridePendingTransition(0, 0)
    }

    fun medicalPayment() {
        if (hospitalInfo != null) {
            if (medicalCard != null) {
                OutpatientPaymentActivity.start(context, hospitalInfo!!, patientInfo, medicalCard!!)
            } else {
                showNeedBindMedicalCardDialog()
            }
        } else {
            DisplayUtils.showShortToastQuietly(context, R.string.please_select_hospital)
        }
    }

    //0-门诊缴费,1-住院缴费,2-开启检查报告,3-开启我的病例
    fun paymentQuery(view: View) {
        // Only types 0 to 3 are handled here; any other type does nothing.
        when (paymentType) {
            0 -> medicalPayment()
            1 -> inHospitalPayment()
            2 -> openCheckReport()
            3 -> openMedicalRecord()
        }
    }

    //日费用
    fun dayConsume(view: View) {
        if (hospitalInfo != null) {
            if (medicalCard != null) {//绑定就诊卡了
                // No loading indicator is shown for this request; DailyConsumeCallback decides
                // whether to open the daily list.
                ApiClient.getInstance().apiService.queryDailyConsume(hospitalInfo!!.hospital_id, patientInfo.cardno)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(DailyConsumeCallback(this))


            } else {
                showNeedBindMedicalCardDialog()
            }
        } else {
            DisplayUtils.showShortToastQuietly(context, R.string.please_select_hospital)
        }
    }

    //总费用
    fun totalConsume(view: View) {
        if (hospitalInfo != null) {
            if (medicalCard != null) {

                val intent = Intent(context, TotalConsumeListActivity::class.java)
                intent.putExtra("hospital_id", hospitalInfo!!.hospital_id)
                // The patient's cardno is sent as bind_id, not the bound card's own fields;
                // medicalCard only gates entry here.
                intent.putExtra("bind_id", patientInfo.cardno)
                intent.putExtra("name", patientInfo.name)
                startActivity(intent)
            } else {
                showNeedBindMedicalCardDialog()
            }
        } else {
            DisplayUtils.showShortToastQuietly(context, R.string.please_select_hospital)
        }
    }


    private fun openMedicalRecord() {
        if (hospitalInfo != null) {
            if (medicalCard != null) {
                // Only the patient id is passed; the bound card just has to exist.
                HospitalMedicalRecordActivity.startActivity(context, patientInfo.id)
            } else {
                showNeedBindMedicalCardDialog()
            }
        } else {
            DisplayUtils.showShortToastQuietly(context, R.string.please_select_hospital)
        }
    }

    private fun openCheckReport() {
        if (hospitalInfo != null) {
            if (medicalCard != null) {
                showLoading()
                // The record chain is loaded by the card's patient_bind_id, and each of the three
                // callbacks dismisses the loading indicator shown just before.
                MedicalRecordLoader.loadChainedRecords(UserSession.getInstance().uid, hospitalInfo!!.hospital_id, medicalCard!!.patient_bind_id, object : MedicalRecordLoader.LoadCallback<MedicalRecordBean.InfoEntity> {
                    override fun onSuccess(bean: MedicalRecordBean.InfoEntity) {
                        dismissLoading()
                        CheckReportActivity.startActivity(context, bean.hospital_id, bean.visit_id, bean.event_type, bean)
                    }

                    override fun onError(throwable: Throwable) {
                        dismissLoading()
                        AppHelper.showNetworkError(context, throwable)
                    }

                    override fun onMessage(error: String) {
                        dismissLoading()
                        DisplayUtils.showLastToast(context, error)
                    }
                })
            } else {
                showNeedBindMedicalCardDialog()
            }
        } else {
            DisplayUtils.showShortToastQuietly(context, R.string.please_select_hospital)
        }
    }

    /**
     * Bed payment is the same flow as inpatient payment, with the same hospital and card checks.
     */
    fun bedpay(view: View) {
        //床位付费（住院）
        inHospitalPayment()
    }

    /**
     * Handles the daily-consumption response and opens the daily list only when an admission date
     * is present.
     */
    inner class DailyConsumeCallback(private val activity: HospitalPaymentQueryActivity) : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {


        override fun onNext(o: ResponseDataBaseBean<*>) {
            this.handleResult(o)
        }

        override fun handleResult(bean: ResponseDataBaseBean<*>?) {
            super.handleResult(bean)
            // A result other than 200 gets no handling here beyond what super.handleResult does.
            if (bean!!.result == 200) {
                val dailyConsumeInfoBean2 = bean.info as DailyConsumeInfoBean2
                // An empty indate is taken to mean the patient has no inpatient stay, so a toast
                // is shown and no list is opened.
                if (TextUtils.isEmpty(dailyConsumeInfoBean2.indate)) {//住院时间 如果为空,则没有住院
                    DisplayUtils.showLastToast(activity.context, "您没有住院记录！")
                } else {
                    DailyConsumeListActivity.start(activity.context, activity.hospitalInfo!!.hospital_id, activity.patientInfo.cardno, activity.patientInfo.name)
                }

            }
        }

    }

    /**
     * Receives the patient list, picks the current patient, restores the saved hospital and starts
     * the first card lookup.
     */
    inner class PatientQueryCallback(private val activity: HospitalPaymentQueryActivity) : BaseActivity.TokenObserver<Any>() {


        override fun onNext(o: Any) {
            onPatientsLoaded(o as PatientListBean)
        }


        fun onPatientsLoaded(patientListBean: PatientListBean) {
            activity.dismissLoading()
            if (200 == patientListBean.result) {
                // With no patients the user is sent to add one, and the method returns before any
                // hospital is restored or any lookup starts.
                if (patientListBean.info.isEmpty()) {
                    activity.toast("请先添加患者信息")
                    activity.startActivity(Intent(activity.context, PatientActivity::class.java), true)
                    return
                }
                // A stored value of 0 means no patient has been saved yet.
                val patientId = PreferenceHelper.getInstance(activity.context).get("hospital_payment_select_patient", 0) as Int?//查询上次选择的就诊人信息
                var size = 0
                if (patientId != 0 && patientId != null) {  //根据ID查询出用户
                    val outpatientPatientSelectList = ArrayList<PatientListBean.InfoEntity>()
                    for (item in patientListBean.info) {
                        if (patientId != null && item.id == patientId) {
                            outpatientPatientSelectList.add(item)
                        }
                    }
                    // If several entries share the saved id, the last one wins; size counts the
                    // matches so the fallback below can tell whether any were found.
                    for (item in outpatientPatientSelectList) {
                        activity.patientInfo = item
                        size++
                    }
                }
                // Example: saved id 7 with patients [3, 7] selects 7, while saved id 9 finds no
                // match and selects patient 3, the first in the list.
                if (size == 0) {
                    activity.patientInfo = patientListBean.info[0]//取出第一个就诊人信息
                }
                activity.tvPatientName_HospitalPaymentQuery.text = "${activity.patientInfo.name}  ${AppHelper.maskIdCardNumbers(activity.patientInfo.cardno)}"

                val hospitalString: String
                // Doctor logins restore the hospital from a separate key that this class never
                // writes.
                if (UserSession.getInstance().isDoctorLogin()) {
                    hospitalString = PreferenceHelper.getInstance(activity.context).get("hospital_payment_select_auto", "") as String//查询上次选择的医院信息
                } else {
                    hospitalString = PreferenceHelper.getInstance(activity.context).get("hospital_payment_select", "") as String//查询上次选择的医院信息
                }
                // When nothing was saved, hospitalInfo stays null and no card lookup starts until
                // the user picks a hospital.
                if (!TextUtils.isEmpty(hospitalString)) {
                    activity.hospitalInfo = Gson().fromJson(hospitalString, HospitalBean.InfoEntity::class.java)
                    activity.tvHospitalName_HospitalPaymentQuery.text = activity.hospitalInfo!!.name
                    activity.queryIsBindMedicalCard(activity.patientInfo.id, activity.hospitalInfo!!.hospital_id)
                }
            } else {
                activity.showErrorDialog(patientListBean.error, true)
            }
        }
    }

    /**
     * Handles the bound-card lookup started by queryIsBindMedicalCard, either keeping a card or
     * prompting the user to bind one.
     */
    inner class MedicalCardQueryCallback(private val activity: HospitalPaymentQueryActivity) : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {


        override fun onNext(o: ResponseDataBaseBean<*>) {
            this.handleResult(o)
        }


        override fun handleResult(bean: ResponseDataBaseBean<*>?) {
            super.handleResult(bean)
            if (bean!!.result == 200) {
                val medicalCardList = bean.info as ArrayList<*>
                // Only the first card in the list is kept, even when the list holds more.
                if (medicalCardList.isNotEmpty()) {
                    activity.medicalCard = medicalCardList[0] as MedicalCardIsBindInfoBean
                } else {
                    // An empty list opens the bind prompt right away, before the user has tapped
                    // any action.
                    activity.showNeedBindMedicalCardDialog()
                }
            }
        }
    }
}
