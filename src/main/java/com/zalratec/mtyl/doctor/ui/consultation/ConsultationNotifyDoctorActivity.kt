/*
 * Shows an invitation to a consultation that can wake the screen and appear over the lock screen.
 * It speaks a prompt built from the subject and fills the patient fields from one "$"-separated
 * extra. It replies to the inviter by pass-through message when the activity is destroyed. uid and
 * pInfo are assigned in requestRuntimePermissions and later read by the record click and
 * onDestroy, so that method must run before either.
 */
package com.zalratec.mtyl.doctor.ui.consultation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.im.ImManager
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalRecordDetailActivity
import com.zalratec.publicutils.statusbar.StatusBarUtils
import com.orhanobut.logger.Logger

class ConsultationNotifyDoctorActivity : BaseActivity() {

    /**
     * Starts false, so any exit other than the confirm button, including back press, ends in a
     * "reject" reply from onDestroy.
     */
    private var isAccept: Boolean = false
    lateinit var uid: String
    lateinit var nickName: String
    lateinit var consultationSubject: String
    lateinit var patientInfo: String
    lateinit var pInfo: List<String>

    override fun initTitleBar() {
        StatusBarUtils.setStatusBarColorWithDarkIcons(this, "#00000000")
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_consultation_notify_doctor)
        // These flags wake the device, keep the screen on and show the window above the keyguard,
        // so the invite is visible on a locked phone.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        uid = intent.getStringExtra("userId")
        nickName = intent.getStringExtra("nick_name")
        consultationSubject = intent.getStringExtra("attribute_consultation_subject")
        patientInfo = intent.getStringExtra("attribute_consultation_patient_info")
        Logger.e(patientInfo)

        SpeechManager.getInstance().init(this)
        SpeechManager.getInstance().speak("您收到一个会诊邀请，会诊主题为：${consultationSubject}，您是否要参加会诊？")

        val tvSubject: TextView = findViewById(R.id.tvPurpose_consultationNotifyDoctor)
        tvSubject.text = consultationSubject

        // Fields are positional: name, sex, age number, age unit, hospital id, visit id. For
        // example "A$M$3$y$h1$v9" gives pInfo[4] = "h1". Indexes 0 to 3 are read below and 4 to 5
        // by the record click, so the extra needs at least six parts.
        pInfo = patientInfo.split("$")

        val tvPatientName: TextView = findViewById(R.id.tvPatientName_consultationNotifyDoctor)
        tvPatientName.text = pInfo[0]

        val tvPatientSex: TextView = findViewById(R.id.tvPatientSex_consultationNotifyDoctor)
        tvPatientSex.text = pInfo[1]

        val tvPatientAge: TextView = findViewById(R.id.tvPatientAge_consultationNotifyDoctor)
        // Age text is the number followed by whatever unit text AppHelper derives from the fourth
        // field.
        tvPatientAge.text = pInfo[2] + AppHelper.toTimeUnitText(pInfo[3])
    }

    override fun initListener() {
        val tvPatientMedicalRecord: TextView = findViewById(R.id.tvPatientMedicalRecord_consultationNotifyDoctor)
        // Opens the patient's record using the hospital and visit ids carried in the patient info
        // extra.
        tvPatientMedicalRecord.setOnClickListener {
            val intent = Intent(mContext, MedicalRecordDetailActivity::class.java)
            intent.putExtra("medical_record_type", 2)
            intent.putExtra("hospital_id", pInfo[4])
            intent.putExtra("visit_id", pInfo[5])
            intent.putExtra("event_type", 1)
            startActivity(intent)
        }

        val tvCancel: TextView = findViewById(R.id.tvCancel_consultationNotifyDoctor)
        tvCancel.setOnClickListener {
            isAccept = false
            finish()
        }

        val tvConfirm: TextView = findViewById(R.id.tvConfirm_consultationNotifyDoctor)
        tvConfirm.setOnClickListener {
            isAccept = true
            finish()
        }
    }

    override fun onDestroy() {
        // The reply is sent here rather than in the click handlers, so one accept or reject goes
        // out for each destroyed instance, whatever way it closed.
        if (!isAccept) {
            ImManager.getInstance().sendPassThroughMessage(uid, "reject", "")
        } else {
            ImManager.getInstance().sendPassThroughMessage(uid, "accept", "")
        }
        // Speech is released before super so playback stops with the screen.
        SpeechManager.getInstance().release()
        super.onDestroy()
    }
}
