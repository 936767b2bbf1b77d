/*
 * Runs the screen where a doctor puts together a consultation bill: pick a patient, enter a
 * purpose, invite up to five other doctors, submit the bill to the server, notify the patient over
 * IM and then open a video conference. doctorList holds the signed-in doctor at index 0 and the
 * invited doctors after it, so most helpers read from index 1 onward. billCode stays empty until
 * the server accepts the bill, and that value gates further edits, resubmission and starting.
 * In-hospital bills can start as soon as they are committed. Expert bills wait for a local
 * broadcast reporting the patient's payment, which sets patientPaid. Microphone and camera
 * permissions are requested on entry, and the screen closes if either is refused.
 */
package com.zalratec.mtyl.doctor.ui.consultation

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.im.ImManager
import com.zalratec.mtyl.common.im.call.conference.ConferenceActivity
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.doctor.adapter.ConsultationBillDoctorAdapter
import com.zalratec.mtyl.doctor.bean.ConsultationOrderStartInfoEntity
import com.zalratec.mtyl.doctor.bean.ConsultationRecordInfoEntity
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.mtyl.doctor.ui.medical.InHospitalPatientActivity
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalRecordDetailActivity
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_consultation_bill.*
import org.jetbrains.anko.toast

class ConsultationBillActivity : BaseSwipeActivity() {

    companion object {
        /**
         * Key of the boolean extra that picks the consultation kind; a missing extra reads as
         * false, which means an expert consultation.
         */
        val inHospitalExtraKey = "in_hospital"
        fun start(context: Context, inHospital: Boolean) {
            val intent = Intent(context, ConsultationBillActivity::class.java)
            intent.putExtra(inHospitalExtraKey, inHospital)
            context.startActivity(intent)
        }
    }

    /**
     * Request codes for the patient picker, the doctor picker and the runtime permission request;
     * onActivityResult and onRequestPermissionsResult dispatch on them.
     */
    val REQ_SELECT_PATIENT = 1
    val REQ_SELECT_DOCTOR = 2
    val REQ_REQUEST_PERMISSION = 3


    /**
     * Null until the patient picker returns a result; the click handlers check it before the code
     * paths that dereference it with !!.
     */
    var patientInfoBean: HospitalMedicalInHospitalPatientInfoBean? = null
    /**
     * Index 0 is the signed-in doctor added in requestRuntimePermissions and pickers append after
     * it, so a size of 1 means nobody has been invited yet.
     */
    var doctorList = ArrayList<DoctorListBean.InfoEntity>()

    var inHospital = false
    /**
     * Set only by the payment broadcast from the selected patient; expert consultations cannot
     * start until it is true.
     */
    private var patientPaid = false
    private var receiver: BroadcastReceiver? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Empty until commitConsultation gets result 200; once set it blocks changing doctors and
     * notifying again, and lets an in-hospital start skip the commit.
     */
    private var billCode: String = ""


    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_consultation_bill)
        // The returned flag is ignored; the screen keeps loading while the system dialog is shown,
        // and a refusal is handled in onRequestPermissionsResult.
        checkPermission()

    }


    override fun requestRuntimePermissions() {
        inHospital = intent.getBooleanExtra(inHospitalExtraKey, false)

        // Only the title differs here; the same flag later chooses the record type and the start
        // rules.
        tvTitle.text = if (inHospital) "院内会诊" else "专家会诊"

        // Registered before the patient can be notified, so a payment reply that arrives while
        // this screen is open is not missed.
        registerReceiver()
        // Entry for the signed-in doctor built from session data; hspName takes the session's
        // bindCode and dep_name its otherId.
        val selfDoctor = DoctorListBean.InfoEntity()
        selfDoctor.headimage = UserSession.getInstance().headImage
        selfDoctor.name = UserSession.getInstance().displayName
        selfDoctor.title_name = UserSession.getInstance().loginInfo.info.user.doctor_info.title_name
        selfDoctor.hspName = UserSession.getInstance().bindCode
        selfDoctor.dep_name = UserSession.getInstance().otherId
        doctorList.add(selfDoctor)


        doctorAdapter.setData(doctorList)
        // Item views added without their own layout params get MATCH_PARENT in both directions
        // rather than the manager's default size.
        rvDoctorList_consultationBill.layoutManager = object :LinearLayoutManager(mContext){
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }

        rvDoctorList_consultationBill.adapter = doctorAdapter

    }


    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
        etPurpose_consultationBill.setOnClickListener {
            // Only shows a warning once doctors are invited; it does not itself disable the field,
            // which onActivityResult does.
            if(doctorList.size >1){
                toast("已选择会诊医生，不可修改")
                return@setOnClickListener
            }
        }
        tvPatientMedicalRecord_consultationBill.setOnClickListener {
            val intent = Intent(mContext, MedicalRecordDetailActivity::class.java)
            intent.putExtra("medical_record_type", 2)
            // The medical-record screen gets the session's deviceToken as hospital_id and the
            // selected patient's id as visit_id.
            intent.putExtra("hospital_id", UserSession.getInstance().deviceToken)
            intent.putExtra("visit_id", patientInfoBean!!.id)
            intent.putExtra("event_type", 1)
            startActivity(intent)

        }
        tvSelectPatient_consultationBill.setOnClickListener {
            // The patient is locked once any doctor is invited, because the invite screen was
            // opened with that patient.
            if(doctorList.size >1){
                toast("已选择会诊医生，不可修改")
                return@setOnClickListener
            }
            InHospitalPatientActivity.startForResult(this@ConsultationBillActivity, REQ_SELECT_PATIENT)
        }
        tvSelectDoctor_consultationBill.setOnClickListener {
            if(!TextUtils.isEmpty(billCode)){
                toast("通知患者后，不可以再修改参会医生")
                return@setOnClickListener
            }
            val purpose = etPurpose_consultationBill.text.toString()
            if(purpose.isEmpty()){
                toast("请输入会诊目的")
                return@setOnClickListener
            }
            if (patientInfoBean == null){
                toast("请选择会诊患者")
                return@setOnClickListener
            }

            // Six entries means the signed-in doctor plus five invitees, so a sixth invitee is
            // refused; with four invited the size is 5 and the picker still opens.
            if(doctorList.size>= 6){
                toast("最多可选5位医生")
                return@setOnClickListener
            }


            // Passes only the doctors already invited (index 0 excluded); the picks come back
            // through onActivityResult with REQ_SELECT_DOCTOR.
            ConferenceInviteSActivity.start(this@ConsultationBillActivity,
                inHospital, purpose, patientInfoBean!!, getOtherDoctors(), REQ_SELECT_DOCTOR)
        }
        btnStartConsultation_consultationBill.setOnClickListener {
            if(etPurpose_consultationBill.text.toString().isEmpty()){
                toast("请输入会诊目的")
                return@setOnClickListener
            }
            if (patientInfoBean==null){
                toast("请选择会诊患者")
                return@setOnClickListener
            }
            if (getDoctorUids().isEmpty()){
                toast("请选择会诊医生")
                return@setOnClickListener
            }
        }

        //通知患者
        btnNotifyPatient_consultationBill.setOnClickListener {
            if(etPurpose_consultationBill.text.toString().isEmpty()){
                toast("请输入会诊目的")
                return@setOnClickListener
            }
            if (patientInfoBean==null){
                toast("请选择会诊患者")
                return@setOnClickListener
            }
            if (getDoctorUids().isEmpty()){
                toast("请选择会诊医生")
                return@setOnClickListener
            }


            // Stops a second submission after a successful one, since billCode is set only on
            // result 200.
            if(!TextUtils.isEmpty(billCode)){
                toast("会诊单已提交，请勿重复提交")
                return@setOnClickListener
            }
            // Commits and notifies but does not start; starting is left to the start button.
            commitConsultation(true, false)

        }

        //开始会诊
        btnStartConsultation_consultationBill.setOnClickListener {
            if(etPurpose_consultationBill.text.toString().isEmpty()){
                toast("请输入会诊目的")
                return@setOnClickListener
            }
            if (patientInfoBean==null){
                toast("请选择会诊患者")
                return@setOnClickListener
            }
            if (getDoctorUids().isEmpty()){
                toast("请选择会诊医生")
                return@setOnClickListener
            }
            // In-hospital with no bill yet commits and then starts in one step; with a bill it
            // starts directly. Expert bills always need patientPaid and are never committed from
            // this button.
            if(inHospital){
                if (TextUtils.isEmpty(billCode)){
                    commitConsultation(false, true)
                }else {
                    requestStartConsultation()
                }
            }else{
                if (patientPaid){
                    requestStartConsultation()
                }else{
                    DisplayUtils.showCenteredShortToast(mContext,"通知患者，等待患者支付后才可以开始会诊。")
                }
            }
        }

    }

    /**
     * Sends the bill built from the current screen state; the two flags choose whether to notify
     * the patient and whether to start afterwards on success.
     */
    private fun commitConsultation(requestNotifyPatient: Boolean, requestStartConsultation: Boolean) {
        val consultationRecordInfoEntity = buildRecordInfo()
        RetrofitManager.getInstance().apiService.commitConsultation(consultationRecordInfoEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.result == 200){
                        // Stored before notifying or starting, because requestStartConsultation
                        // and the IM message both read this field.
                        billCode = it.info.bill_code
                        if (requestNotifyPatient){
                            //通知
                            if(inHospital){
                                //院内
                                CommonDialog(mContext).showConfirm("会诊单已发送给患者，可以开始会诊。",null, true, true)
                                btnNotifyPatient_consultationBill.text = "会诊单已发送给患者，可以开始会诊。"

                            }else{
                                //专家
                                btnNotifyPatient_consultationBill.text = "会诊通知单已发送给患者，等待患者支付。"
                                CommonDialog(mContext).showConfirm("会诊单已发送给患者，患者支付成功后即可以开始会诊。",null, true, true)
                            }

                            //向患者发送会诊通知
                            val patientInfo = buildPatientInfo()
                            val doctorInfo = buildDoctorsInfo()
                            val purpose = etPurpose_consultationBill.text.toString()
                            // The IM command goes to the patient's uid and carries the
                            // "$"/","-joined doctor and patient strings, the purpose, the new bill
                            // code and the price computed by the record entity.
                            ImManager.getInstance().sendConsultationBillCmd(patientInfoBean!!.uid.toString(), "action_consultation_notify_patient", doctorInfo, purpose, patientInfo, billCode, consultationRecordInfoEntity.consultationPrice.toString())
                        }

                        if (requestStartConsultation){
                            requestStartConsultation()
                        }
                    }else{
                        // Server rejection leaves billCode empty, so the user can correct the bill
                        // and submit again.
                        showErrorDialog(it.error, false)
                    }
                }, { toast("提交会诊单失败，请检查网络后重试") })


    }

    /**
     * Requester fields come from the session, the type is 1 for in-hospital and 2 for expert, and
     * only invited doctors (from index 1) go into the doctor list.
     */
    private fun buildRecordInfo(): ConsultationRecordInfoEntity {
        //构造
        val doctorsList = ArrayList<ConsultationRecordInfoEntity.DoctorsInfoEntity>()
        val purpose = etPurpose_consultationBill.text.toString()
        val info = ConsultationRecordInfoEntity(
            doctorsList,
            purpose,
            UserSession.getInstance().loginAccount,
            UserSession.getInstance().inviteCode,
            UserSession.getInstance().displayName,
            UserSession.getInstance().uid,
            "",
            UserSession.getInstance().deviceToken,
            patientInfoBean!!.id,
            if (inHospital) 1 else 2,
            patientInfoBean!!.uid
        )

        for (i in 1 until doctorList.size) {
            val doctor = doctorList[i]
            // Each invited doctor must carry a consultFeeBean; its fee, price, preferential way
            // and product code go into the bill entry.
            val consultFeeBean = doctor!!.consultFeeBean
            val doctorItem = ConsultationRecordInfoEntity.DoctorsInfoEntity(
                consultFeeBean.fee,
                consultFeeBean.price,
                consultFeeBean.preferential_way,
                consultFeeBean.product_code,
                doctor.dep_name,
                doctor.hspName,
                doctor.name,
                doctor.uid,
                doctor.doctor_id
            )
            doctorsList.add(doctorItem)
        }
        return info
    }

    /**
     * Asks the server to start the bill in billCode, so it needs a committed bill; the conference
     * opens only on result 200.
     */
    private fun requestStartConsultation() {
        RetrofitManager.getInstance().apiService.startConsultationOrder(ConsultationOrderStartInfoEntity(billCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.result == 200){
                    startConference(billCode)
                }else{
                    showErrorDialog(it.error, false)
                }
            }, { toast("开始会诊失败，请检查网络后重试") })

    }


    /**
     * Copies index 1 onward, leaving out the signed-in doctor at index 0.
     */
    private fun getOtherDoctors(): ArrayList<DoctorListBean.InfoEntity>{
        //第一个为自己
        val otherDoctors = ArrayList<DoctorListBean.InfoEntity>()
        for (i in 1 until doctorList.size ) {
            otherDoctors.add(doctorList[i]!!)
        }
        return otherDoctors

    }


    private fun openPayment() {
        val intent = Intent(mContext, PaymentActivity::class.java)
        intent.putExtra("start_pay_for_consultation_more", true)
        intent.putExtra("data", "")
        startActivityForResult(intent, 1)
    }


    /**
     * Opens the conference with the invited doctors' uids and the bill code, then closes this
     * screen so the bill cannot be reused from it.
     */
    private fun startConference(billCode: String) {
        ConferenceActivity.startConsultation(
            mContext,
            getDoctorUids(),
            billCode
        )
        finish()
    }


    /**
     * Unlike the other helpers, this includes the signed-in doctor at index 0. Two doctors give
     * "A$H1$D1$T1,B$H2$D2$T2" (name, hspName, dep_name, title_name per doctor). The field list is
     * cleared and reused for each doctor.
     */
    private fun buildDoctorsInfo(): String {
        // 单个医生的信息项
        val doctorFields = ArrayList<String>()
        // 每位医生的信息以$拼接成一个string
        val doctorEntries = ArrayList<String>()
        for (bean in doctorList){
            doctorFields.clear()
            doctorFields.add(bean.name)
            doctorFields.add( bean.hspName)
            doctorFields.add(bean.dep_name)
            doctorFields.add(bean.title_name)
            doctorEntries.add(TextUtils.join("$", doctorFields))
        }
        //医生之间以,分隔
        return TextUtils.join(",", doctorEntries)
    }

    //序列化患者信息
    private fun buildPatientInfo(): String {
        // Field order is name, sex, age, ageunit, the session's deviceToken, patient id and a
        // constant "1", joined with "$".
        val patientInfo = ArrayList<String>()
        patientInfo.add(patientInfoBean!!.name)
        patientInfo.add(patientInfoBean!!.sex)
        patientInfo.add(patientInfoBean!!.age)
        patientInfo.add(patientInfoBean!!.ageunit)
        patientInfo.add(UserSession.getInstance().deviceToken)
        patientInfo.add(patientInfoBean!!.id)
        patientInfo.add(1.toString())

        return TextUtils.join("$", patientInfo)
    }

    //获取医生uid
    private fun getDoctorUids(): ArrayList<String> {
        // Uids of the invited doctors only, as strings; an empty result means nobody has been
        // invited.
        val doctorUids = ArrayList<String>()
        for (i in 1 until doctorList.size) {
            doctorUids.add((doctorList[i]!!.uid).toString())
        }

        return doctorUids
    }

    fun registerReceiver() {
        // Guards against registering a second receiver when a receiver is already held.
        if (receiver == null) {
            registerPayReceiver()
        }
    }

    fun unregisterReceiver() {
        // unregisterReceiver clears the field in every case, so a later registerReceiver creates a
        // fresh receiver.
        if (receiver != null)
            localBroadcastManager!!.unregisterReceiver(receiver!!)
        receiver = null
    }

    //监听当前患者的支付结果
    private fun registerPayReceiver() {
        // Uses app-local broadcasts carrying the payment actions; the sender's uid is read from
        // the attribute_cmd_from_uid extra.
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_consultation_patient_pay_success")
        intentFilter.addAction("action_consultation_patient_pay_cancel")
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                val fromUid = intent.getStringExtra("attribute_cmd_from_uid")
                if (null == patientInfoBean) {
                    return
                }
                // Ignores payment events from anyone other than the selected patient, and ignores
                // all events while no patient is selected.
                if (TextUtils.isEmpty(fromUid) || fromUid != patientInfoBean!!.uid.toString()) {
                    return
                }
                if (action == "action_consultation_patient_pay_success") {
                    //支付成功
                    btnNotifyPatient_consultationBill.setBackgroundResource(R.drawable.bg_consultation_bill_payment_ok)
                    btnNotifyPatient_consultationBill.text = "患者已支付，点击“开始会诊”，进行会诊。"
                    // Enables the expert start path in the start button's handler.
                    patientPaid = true
                } else if (action == "action_consultation_patient_pay_cancel"){
                    //患者取消支付
                    btnNotifyPatient_consultationBill.setBackgroundResource(R.drawable.bg_consultation_bill_payment_ok)
                    btnNotifyPatient_consultationBill.text = "患者拒绝支付，无法进行会诊。"
                    // A cancel after a success clears patientPaid again, so the start button
                    // refuses.
                    patientPaid = false
                }
            }
        }
        localBroadcastManager!!.registerReceiver(receiver!!, intentFilter)
    }

    /**
     * Below API 23 permissions are granted at install, so it returns true at once. Otherwise it
     * requests any missing microphone or camera permission and returns false.
     */
    fun checkPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //校验是否已具备录音和摄像头权限
            val needRequestPermissionList = ArrayList<String>()
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                needRequestPermissionList.add(Manifest.permission.RECORD_AUDIO)
            }
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                needRequestPermissionList.add(Manifest.permission.CAMERA)
            }
            if (needRequestPermissionList.size != 0) {
                ActivityCompat.requestPermissions(
                    this,
                    needRequestPermissionList.toTypedArray(),
                    REQ_REQUEST_PERMISSION
                )
                return false
            }
        }
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker changes nothing, so the earlier selection stays.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQ_SELECT_PATIENT) {
            //选择患者

            patientInfoBean = data!!.getSerializableExtra("data") as HospitalMedicalInHospitalPatientInfoBean
            // The age text is the age followed by its unit text from AppHelper.toTimeUnitText.
            tvPatientName_consultationBill.text = patientInfoBean!!.name
            tvPatientSex_consultationBill.text = patientInfoBean!!.sex
            tvPatientAge_consultationBill.text = patientInfoBean!!.age + AppHelper.toTimeUnitText(patientInfoBean!!.ageunit)
            tvPatientBad_consultationBill.text = patientInfoBean!!.sickBedName
            tvPatientNumber_consultationBill.text = patientInfoBean!!.ihspcode
            clPatientInfo_consultationBill.visibility = View.VISIBLE

            tvSelectPatient_consultationBill.setBackgroundResource(R.drawable.bg_consultation_bill_select_ok)

        } else if (requestCode == REQ_SELECT_DOCTOR) {
            //选择医生
            val pickedDoctors = data!!.getSerializableExtra("data") as ArrayList<DoctorListBean.InfoEntity>
            // Picks are appended after the entries already in the list, which keeps the signed-in
            // doctor at index 0.
            doctorList.addAll(pickedDoctors)


            //将医生信息列表更新
            doctorAdapter.notifyDataSetChanged()
            //总计
            tvCountFee_consultationBill.visibility = View.VISIBLE
            // The total is the consultationPrice of a record rebuilt from the full invited list,
            // so it covers earlier and new picks.
            val consultationRecordInfoEntity = buildRecordInfo()
            tvCountFee_consultationBill.text = "会诊费用合计：¥${consultationRecordInfoEntity.consultationPrice}"

            //限制
            if(pickedDoctors.isNotEmpty()){
                etPurpose_consultationBill.isEnabled = false
                btnNotifyPatient_consultationBill.text = "点击此处，发送会诊确认通知单。"
            }

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_REQUEST_PERMISSION) {
            if (permissions.isNotEmpty()) {
                for ((index, per) in permissions.withIndex()) {
                    when (per) {
                        Manifest.permission.RECORD_AUDIO -> {
                            // Also treats a missing result entry as a refusal, which covers an
                            // interrupted request with an empty grantResults.
                            if (grantResults.size <= index || grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                DisplayUtils.showCenteredShortToast(mContext,"请允许麦克风使用权限")
                                finish()
                            }
                        }
                        Manifest.permission.CAMERA -> {
                            if (grantResults.size <= index || grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                                DisplayUtils.showCenteredShortToast(mContext,"请允许摄像头使用权限")
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super so the receiver does not outlive the screen and touch its
        // views.
        unregisterReceiver()
        super.onDestroy()
    }

    /**
     * Initialized with the instance, before initData runs, so requestRuntimePermissions can use
     * it.
     */
    val doctorAdapter = ConsultationBillDoctorAdapter()

}
