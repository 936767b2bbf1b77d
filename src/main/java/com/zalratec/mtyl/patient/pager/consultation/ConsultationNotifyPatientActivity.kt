/*
 * Shows a patient an incoming consultation notice over the lock screen, speaks a prompt and fills
 * the screen from intent extras: subject, patient details, a doctor list, the cost and a bill
 * code. Bills whose code starts with "IH" get only an acknowledge button. Other bills get cancel
 * and confirm buttons. Confirming either finishes at once when the cost is zero or opens
 * PaymentActivity for a result. When the screen is destroyed, non-"IH" bills send the user in uid
 * an IM pass-through message saying whether payment was cancelled or succeeded.
 */
package com.zalratec.mtyl.patient.pager.consultation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.im.ImManager
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.patient.adapter.ConsultationNotifyAdapter
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalRecordDetailActivity
import com.zalratec.publicutils.statusbar.StatusBarUtils
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_consultation_notify_patient.*
import java.math.BigDecimal

class ConsultationNotifyPatientActivity : BaseActivity() {

    lateinit var cost: String
    lateinit var bill_code: String
    /**
     * Set only by the zero-cost path or a RESULT_OK payment result; onDestroy reads it to choose
     * which message to send.
     */
    private var paymentDone = false
    lateinit var uid: String
    lateinit var doctorInfo: String
    lateinit var consultationSubject: String
    lateinit var pInfo: List<String>
    private val paymentRequestCode = 1

    override fun initTitleBar() {
        StatusBarUtils.setStatusBarColorWithDarkIcons(this, "#00000000")
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_consultation_notify_patient)
        //Show over the lock screen, wake and keep the screen on
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // The screen is filled from the launching intent here, and again from onNewIntent when a
        // new notice reaches the running instance.
        initData(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new extras replace every field and the view, but paymentDone keeps its value from
        // the earlier notice.
        initData(intent)
    }

    @SuppressLint("SetTextI18n")
    fun initData(intent: Intent) {
        uid = intent.getStringExtra("userId")
        consultationSubject = intent.getStringExtra("attribute_consultation_subject")
        val patientInfo = intent.getStringExtra("attribute_consultation_patient_info")
        doctorInfo = intent.getStringExtra("attribute_consultation_doctor_info")
        bill_code = intent.getStringExtra("attribute_consultation_bill_code")
        cost = intent.getStringExtra("attribute_consultation_cost")
        Logger.e(bill_code)
        Logger.e(doctorInfo)
        Logger.e(patientInfo)
        SpeechManager.getInstance().init(this)
        SpeechManager.getInstance().speak("收到一条会诊通知，请注意查看");
        tvPurpose_consultationNotifyPatient.text = consultationSubject
        // The patient string is split on "$": parts 0 and 1 are name and sex, parts 2 and 3 are
        // the age number and its unit, and parts 4 and 5 are the hospital and visit ids used by
        // the record button. The record button therefore needs at least six parts.
        pInfo = patientInfo.split("$")
        tvPatientName_consultationNotifyPatient.text = pInfo[0]
        tvPatientSex_consultationNotifyPatient.text = pInfo[1]
        tvPatientAge_consultationNotifyPatient.text = "${pInfo[2]}${AppHelper.toTimeUnitText(pInfo[3])}"

        val doctors = ArrayList<String>()
        // For example, "a,b" gives two list rows and "共（2人）"; an empty string still yields one
        // empty row.
        for (doctor in doctorInfo.split(",")) {
            doctors.add(doctor)
        }
        val consultationNotifyAdapter = ConsultationNotifyAdapter(doctors)
        rvDoctorList_consultationNotifyPatient.layoutManager = LinearLayoutManager(mContext)
        rvDoctorList_consultationNotifyPatient.adapter = consultationNotifyAdapter
        tvDoctorCount_consultationNotifyPatient.text = "共（${doctors.size}人）"
        tvFee_consultationNotifyPatient.text = "会诊费用合计：¥$cost"
        // The same prefix test in onDestroy decides whether any IM reply is sent, so these two
        // checks must stay in step.
        if (bill_code.startsWith("IH")) {
            tvKnow_consultationNotifyPatient.visibility = View.VISIBLE
            tvCancel_consultationNotifyPatient.visibility = View.GONE
            tvConfirm_consultationNotifyPatient.visibility = View.GONE
        } else {
            tvKnow_consultationNotifyPatient.visibility = View.GONE
            tvCancel_consultationNotifyPatient.visibility = View.VISIBLE
            tvConfirm_consultationNotifyPatient.visibility = View.VISIBLE
        }
    }

    private fun payment() {
        // compareTo is used rather than equals because BigDecimal.equals also compares scale, so
        // "0.00" would not match ZERO. A cost that is not a number throws here.
        if (BigDecimal(cost).compareTo(BigDecimal.ZERO) == 0) {//金额为0，直接成功
            paymentDone = true
            finish()
        } else { //有金额支付
            val intent = Intent(mContext, PaymentActivity::class.java)
            intent.putExtra("start_pay_for_consultation_more_notify_patient", true)
            intent.putExtra("cost", cost)
            intent.putExtra("bill_code", bill_code)
            // Completion comes back through onActivityResult, matched by paymentRequestCode.
            startActivityForResult(intent, paymentRequestCode)
        }
    }

    override fun initListener() {
        tvCancel_consultationNotifyPatient.setOnClickListener {
            finish()
        }

        tvConfirm_consultationNotifyPatient.setOnClickListener {
            payment()
        }

        tvKnow_consultationNotifyPatient.setOnClickListener {
            finish()
        }

        tvPatientMedicalRecord_consultationNotifyPatient.setOnClickListener {
            val intent = Intent(mContext, MedicalRecordDetailActivity::class.java)
            intent.putExtra("medical_record_type", 2)
            // Indexes 4 and 5 come from the "$"-split patient string built in initData.
            intent.putExtra("hospital_id", pInfo[4])
            intent.putExtra("visit_id", pInfo[5])
            intent.putExtra("event_type", 1)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Bills whose code starts with "IH" only show the acknowledge button, so leaving sends no
        // IM reply.
        if (bill_code.startsWith("IH")) {
            SpeechManager.getInstance().release()
            super.onDestroy()
            return
        }
        //未支付则通知取消，否则通知支付成功
        if (!paymentDone) {
            // Any finish without payment reports cancel, including the cancel button and the back
            // key.
            ImManager.getInstance().sendPassThroughMessage(uid, "action_consultation_patient_pay_cancel", "")
        }else {
            ImManager.getInstance().sendPassThroughMessage(uid, "action_consultation_patient_pay_success", "")
        }
        SpeechManager.getInstance().release()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this request marks the bill paid and closes the screen. Any other
        // result leaves the notice open so the user can retry or cancel.
        if (Activity.RESULT_OK == resultCode && paymentRequestCode == requestCode) {
            paymentDone = true
            finish()
        }
    }
}
