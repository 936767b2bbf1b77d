/*
 * Lets a doctor pick up to five consultation doctors from a doctor-list fragment, invite them over
 * IM and track whether each accepts or rejects. Extras from start() supply the passed doctors,
 * subject, patient and in-hospital flag; the flag chooses which list fragment is added and whose
 * select listener appends to list. The start button opens a non-cancelable dialog and sends one
 * command per invited doctor, and a local broadcast receiver records each reply, copies accepted
 * doctors into acceptedDoctors and, once every doctor in list has replied, updates the dialog's
 * count and fee. The dialog's payment button returns acceptedDoctors to the caller, while
 * startRoom returns accepted uids plus a bill code after payment or after the order commit and
 * start requests succeed.
 */
package com.zalratec.mtyl.doctor.ui.consultation

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.im.ImManager
import com.zalratec.mtyl.common.repository.retrofit.ApiService
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.widget.ExpandableRecyclerView
import com.zalratec.mtyl.doctor.adapter.ConferenceInviteSelectedAdapter
import com.zalratec.mtyl.doctor.adapter.NotifyConferenceInviteAdapter
import com.zalratec.mtyl.doctor.bean.ConsultationOrderStartInfoEntity
import com.zalratec.mtyl.doctor.bean.ConsultationRecordInfoEntity
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.mtyl.patient.bean.ConsultOrderCommitSuccessBean
import com.zalratec.mtyl.patient.bean.DoctorListBean.InfoEntity
import com.zalratec.mtyl.patient.pager.home.specialist.doctorlist.SpecialistDoctorListFragment
import com.zalratec.mtyl.patient.pager.home.specialist.doctorlist.SpecialistDoctorListFragment2
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import com.zalratec.publicutils.ChineseNumberUtils
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

/**
 * @description :选择要通知的会诊医生
 *
 */
class ConferenceInviteSActivity : BaseSwipeActivity() {


    /**
     * Request code for the PaymentActivity launch; onActivityResult acts only on results carrying
     * this same code.
     */
    private val paymentRequestCode = 0b1011
    /**
     * 已经选择的会诊医生
     */
    val list = ArrayList<InfoEntity>()

    /**
     * 已接受的会诊医生
     */
    var acceptedDoctors = ArrayList<InfoEntity>()
    /**
     * 此次传递过来的初始会诊医生列表
     */
    var passedDoctors = ArrayList<InfoEntity>()

    /**
     * Sent as the subject of each IM invitation and used as the purpose of the consultation
     * record.
     */
    var consultationSubject: String = ""
    private var hospitalId: String = ""
    private var visitId: String = ""
    private var inHospital = false
    private lateinit var fragment: BaseUiFragment
    /**
     * Set inside the commit stream's filter before the start request runs, so
     * ConsultOrderStartObserver can read the bill code from it afterwards.
     */
    private var consultationOrder: ConsultOrderCommitSuccessBean? = null

    /**
     * Created anew on each showInviteDialog call; the cancel button and submitConsultation dismiss
     * it through this reference.
     */
    private var inviteDialog: Dialog? = null
    /**
     * Built over the doctors invited in the current round; the receiver refreshes it whenever a
     * reply matches one of them.
     */
    private var notifyAdapter: NotifyConferenceInviteAdapter? = null
    private var hintCountView: TextView? = null
    private var paymentView: TextView? = null
    private var buttonLayout: LinearLayout? = null
    /**
     * lateinit and assigned only in showInviteDialog, so refreshInviteStatus wraps its use in a
     * try block.
     */
    private lateinit var tvFee_NotifyDialog: TextView
    private var localBroadcastManager: LocalBroadcastManager? = null
    private var receiver: BroadcastReceiver? = null
    lateinit var patientInfoBean: HospitalMedicalInHospitalPatientInfoBean

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_conference_invite_s)
    }


    /**
     * Reads the launch extras and wires up the views; the findViewById calls need the layout that
     * initData sets to be in place already.
     */
    override fun requestRuntimePermissions() {
        passedDoctors = intent.getSerializableExtra(DOCTOR_LIST_KEY) as ArrayList<InfoEntity>
        consultationSubject = intent.getStringExtra(PURPOSE_OF_CONSULTATION)
        patientInfoBean = intent.getSerializableExtra(PATIENT_INFO_KEY) as HospitalMedicalInHospitalPatientInfoBean
        inHospital = intent.getBooleanExtra(IN_HOSPITAL_KEY, false)

        // The same flag later sets visit_type in submitConsultation and decides which listener
        // type initListener casts this fragment to.
        fragment = if (inHospital) {
            SpecialistDoctorListFragment2.newInstance()
        } else {
            SpecialistDoctorListFragment.newConferenceInvite(true, true)
        }

        // If reading either extra throws, the catch leaves the field at its empty default; an
        // empty hospitalId later falls back to the session device token in submitConsultation.
        try {
            hospitalId = intent.getStringExtra("hospital_id")
            visitId = intent.getStringExtra("visit_id")
        } catch (e: Exception) {

        }
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_ConferenceInviteSActivity, fragment)
                .show(fragment)
                .commit()

        // The adapter holds the same list instance that both select listeners add to, together
        // with the selected-count header view.
        findViewById<ExpandableRecyclerView>(R.id.rvSelected_ConferenceInviteSActivity).layoutManager = GridLayoutManager(this, 1)
        findViewById<ExpandableRecyclerView>(R.id.rvSelected_ConferenceInviteSActivity).adapter =
                ConferenceInviteSelectedAdapter(list, findViewById<TextView>(R.id.tvSelected_ConferenceInviteSActivity))

        // Registers before any invitation is sent, so accept and reject broadcasts that arrive
        // while the dialog is open are not missed.
        registerReceiver()

    }

    /**
     * 医生选择监听
     */
    @SuppressLint("SetTextI18n")
    override fun initListener() {
        // Casting fragment requires requestRuntimePermissions to have assigned it; the branch must
        // match the one taken there, or the cast fails.
        if (inHospital) {
            (fragment as SpecialistDoctorListFragment2).setDoctorSelectListener(object : SpecialistDoctorListFragment2.DoctorSelectListener {
                override fun onClick(entity: InfoEntity) {
                    if (passedDoctors.contains(entity)) {
                        toast("这位医生刚才已经选择过了")
                        return
                    }
                    // list and passedDoctors together may hold at most five doctors; the check runs before
                    // the add, so a sixth pick is refused.
                    if (list.size + passedDoctors.size >= 5) {
                        toast("您最多只能邀请五人")
                        return
                    }
                    // Stops the signed-in doctor from inviting themself by comparing uids with the
                    // session.
                    if (entity.uid == UserSession.getInstance().uid) {
                        DisplayUtils.showCenteredShortToast(mContext, "这是您自己，不可选择")
                        return
                    }
                    // Duplicates within list are matched by uid, while passedDoctors above is matched by
                    // contains, which relies on InfoEntity equality.
                    var isExist = false
                    for (doctor in list) {
                        if (doctor.uid == entity.uid) {
                            isExist = true
                        }
                    }
                    if (!isExist) {
                        list.add(entity)
                    }
                    // The count covers only list and not passedDoctors; with two passed and three
                    // picked it shows 已选择(3).
                    findViewById<TextView>(R.id.tvSelected_ConferenceInviteSActivity).text = "已选择(${list.size})"

                }
            })
        } else {
            (fragment as SpecialistDoctorListFragment).setSelectListener(object : SpecialistDoctorListFragment.DoctorSelectListener {
                // Same checks in the same order as the in-hospital listener: already passed,
                // five-doctor limit, self, then a duplicate uid in list.
                override fun onClick(entity: InfoEntity) {
                    if (passedDoctors.contains(entity)) {
                        toast("这位医生刚才已经选择过了")
                        return
                    }
                    if (list.size + passedDoctors.size >= 5) {
                        toast("您最多只能邀请五人")
                        return
                    }
                    if (entity.uid == UserSession.getInstance().uid) {
                        DisplayUtils.showCenteredShortToast(mContext, "这是您自己，不可选择")
                        return
                    }
                    var isExist = false
                    for (doctor in list) {
                        if (doctor.uid == entity.uid) {
                            isExist = true
                        }
                    }
                    if (!isExist) {
                        list.add(entity)
                    }
                    findViewById<TextView>(R.id.tvSelected_ConferenceInviteSActivity).text = "已选择(${list.size})"

                }
            })
        }

        /**
         * 蒙版点击事件
         */
        findViewById<View>(R.id.mengban_consultion).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {

                // Tapping the mask collapses or expands the selected list, the same toggle the
                // header click in onClick performs.
                findViewById<ExpandableRecyclerView>(R.id.rvSelected_ConferenceInviteSActivity).toggle(findViewById<View>(R.id.mengban_consultion))
            }
        });
    }


    override fun onDestroy() {
        // Unregisters before super.onDestroy so the receiver no longer touches list or the dialog
        // views once the activity is gone.
        unregisterReceiver()
        super.onDestroy()
    }


    /**
     * 点击事件
     */
    fun onClick(v: View) {
        // Handles ids from the activity layout and from the notify dialog layout inflated in
        // showInviteDialog.
        when (v.id) {
            /**
             * 已选中页面点击头部收起
             */
            R.id.tvSelected_ConferenceInviteSActivity -> {
                findViewById<ExpandableRecyclerView>(R.id.rvSelected_ConferenceInviteSActivity).toggle(findViewById<View>(R.id.mengban_consultion))
            }

            //开始会诊
            R.id.tvStart_ConferenceInviteSActivity -> {
                // Only list is checked here, so doctors in passedDoctors alone cannot start a
                // round.
                if (list.isEmpty()) {
                    DisplayUtils.showLastToast(mContext, "请选择需要邀请的医生")
                    return
                }
                showInviteDialog()
            }

            R.id.tvCancel_NotifyDialog -> {
                // Cancel only closes the dialog; list, accept flags and acceptedDoctors remain, so
                // a later start re-invites only doctors who have not accepted.
                inviteDialog!!.dismiss()
            }

            R.id.tvPayment_NotifyDialog -> {
                returnWithDoctors()
            }
        }
    }

    /**
     * acceptedDoctors holds the doctors who accepted, so the caller receives only those, not the whole
     * selection.
     */
    private fun returnWithDoctors() {
        val data = Intent()
        data.putExtra("data", acceptedDoctors)
        setResult(Activity.RESULT_OK, data)
        // The result is set before leaving, so the caller receives it when this activity closes.
        onBackPressed()
    }


    private fun submitConsultation() {
        val doctorsInfoEntities = ArrayList<ConsultationRecordInfoEntity.DoctorsInfoEntity>()

        val purpose = consultationSubject
        // An empty hospital id falls back to the session device token.
        if (TextUtils.isEmpty(hospitalId)) {
            hospitalId = UserSession.getInstance().deviceToken
        }
        val member = UserSession.getInstance().loginAccount
        val initiator = UserSession.getInstance().inviteCode
        val real_name = UserSession.getInstance().displayName
        val sources = UserSession.getInstance().uid
        val hospital_id = hospitalId
        val patient_id = patientInfoBean.id
        // visit_type is 1 for an in-hospital consultation and 2 otherwise.
        val visit_type = if (inHospital) 1 else 2
        val patient_uid = patientInfoBean.uid

        val consultationRecordInfoEntity = ConsultationRecordInfoEntity(
                doctorsInfoEntities,
                purpose,
                member,
                initiator,
                real_name,
                sources,
                "",
                hospital_id,
                patient_id,
                visit_type,
                patient_uid
        )

        // Copies fee, price, preferential way, product code, department, hospital, name, uid and
        // doctor id from each selected doctor into doctorsInfoEntities.
        for (doctor in list) {

                doctorsInfoEntities.add(ConsultationRecordInfoEntity.DoctorsInfoEntity(
                        doctor.consultFeeBean.fee,
                        doctor.consultFeeBean.price,
                        doctor.consultFeeBean.preferential_way,
                        doctor.consultFeeBean.product_code,
                        doctor.dep_name,
                        doctor.hspName,
                        doctor.name,
                        doctor.uid,
                        doctor.doctor_id
                ))

        }
        inviteDialog!!.dismiss()
        // A zero price commits the order directly; otherwise PaymentActivity takes the record, and
        // its RESULT_OK reply carries the bill code back through onActivityResult.
        if (consultationRecordInfoEntity.consultationPrice == 0.0) {
            commitConsultation(consultationRecordInfoEntity)
        } else {
            /**
             * 费用不为零，进入支付页面
             */
            val intent = Intent(mContext, PaymentActivity::class.java)
            intent.putExtra("start_pay_for_consultation_more", true)
            intent.putExtra("data", consultationRecordInfoEntity)
            startActivityForResult(intent, paymentRequestCode)
        }


    }

    /**
     * 在互联网提交订单
     */
    private fun commitConsultation(consultationRecordInfoEntity: ConsultationRecordInfoEntity) {

        val apiService = RetrofitManager.getInstance().apiService

        // Commit, then start: filter stores each response, shows an error dialog when result is
        // not 200 and drops that item, so the start request runs only after a successful commit.
        apiService.commitConsultation(consultationRecordInfoEntity)
                .filter {
                    consultationOrder = it
                    if (200 != it.result) {
                        val error = it.error
                        // filter runs on the io scheduler, so the dialog is posted to the UI
                        // thread.
                        runOnUiThread { showErrorDialog(error, false) }
                    }
                    200 == it.result
                }
                .flatMap(ConsultOrderStartFunction(apiService))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConsultOrderStartObserver(this))


    }

    private fun showInviteDialog() {
        val sendInviteDoctor = ArrayList<InfoEntity>()
        list.forEach {
            // Only doctors neither already accepted nor recorded in acceptedDoctors are invited again;
            // isResponse is reset so the all-answered check in the receiver waits for their new
            // reply.
            if (!acceptedDoctors.contains(it) && !it.isAccept) {
                it.isResponse = false
                sendInviteDoctor.add(it)
            }
        }

        // When no one is left to invite, for example when every selected doctor has already
        // accepted, the doctor is asked to confirm, and confirming returns acceptedDoctors without
        // sending anything.
        if (sendInviteDoctor.isEmpty())  {
            if (list.isNotEmpty()) {
                CommonDialog(mContext).showConfirm("没有需要通知的医生，是否确认选择", object : CommonDialog.EmptyDialogCallback() {
                    override fun onConfirm() {
                        super.onConfirm()
                        returnWithDoctors()
                    }
                }, "确定选择", "取消选择")
            }
            return
        }

        // Packs patient and session fields into one "$"-joined attribute, giving
        // name$sex$age$ageunit$token$patientId$1 in that order, and every invitation in this round
        // carries it.
        val envelop: ArrayList<String> = ArrayList()
        envelop.add(patientInfoBean.name)
        envelop.add(patientInfoBean.sex)
        envelop.add(patientInfoBean.age)
        envelop.add(patientInfoBean.ageunit)
        envelop.add(UserSession.getInstance().deviceToken)
        envelop.add(patientInfoBean.id)
        envelop.add(1.toString())
        val attribute = TextUtils.join("$", envelop)

        val view = View.inflate(this, R.layout.layout_notify_conference_invite, null)
        inviteDialog = Dialog(this, R.style.BaseDialogTheme)
        inviteDialog!!.setContentView(view)
        inviteDialog!!.show()

        // With touch-outside and back cancelling both off, the cancel and payment buttons handled
        // in onClick are the only ways to close the dialog.
        inviteDialog!!.setCanceledOnTouchOutside(false)
        inviteDialog!!.setCancelable(false)

        view.findViewById<RecyclerView>(R.id.rvConferenceInvite_NotifyDialog).apply {
            notifyAdapter = NotifyConferenceInviteAdapter(sendInviteDoctor)
            adapter = notifyAdapter
            // Lays the invited doctors out three to a row.
            layoutManager = GridLayoutManager(this@ConferenceInviteSActivity, 3)
        }
        sendInviteDoctor.forEach {
            // Sends one consultation request command to each invited doctor's uid; replies come
            // back as the accept and reject broadcasts.
            ImManager.getInstance().sendConsultationCmd(
                    it.uid.toString(),
                    "action_consultation_more_request",
                    UserSession.getInstance().displayName,
                    consultationSubject, attribute
            )
        }

        // These views are kept in fields so refreshInviteStatus can update them later from the
        // receiver.
        hintCountView = view.findViewById(R.id.tvHintCount_NotifyDialog)
        tvFee_NotifyDialog = view.findViewById(R.id.tvFee_NotifyDialog)
        paymentView = view.findViewById(R.id.tvPayment_NotifyDialog)
        buttonLayout = view.findViewById(R.id.llBtn_NotifyDialog)

    }

    /**
     * Keeps list order; if the doctors with uids 12 and 40 accepted, the result is ["12", "40"].
     */
    private fun getAcceptedDoctorIds(): Array<String> {
        val acceptedIds = ArrayList<String>()
        list.forEach {
            if (it.isAccept) {
                acceptedIds.add(it.uid.toString())
            }
        }
        return acceptedIds.toTypedArray()
    }


    fun registerReceiver() {
        // The null check prevents a second registration, and unregisterReceiver clears the field,
        // so a repeated unregister does nothing.
        if (receiver == null) {
            createReceiver()
        }
    }

    fun unregisterReceiver() {
        if (receiver != null) {
            localBroadcastManager!!.unregisterReceiver(receiver!!)
        }
        receiver = null
    }

    private fun createReceiver() {
        // A LocalBroadcastManager receiver only gets broadcasts sent inside this app process, and
        // only for the "accept" and "reject" actions.
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter: IntentFilter = IntentFilter()
        intentFilter.addAction("accept")
        intentFilter.addAction("reject")
        receiver = object : BroadcastReceiver() {
            @SuppressLint("SetTextI18n")
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                // Replies are matched by comparing the sender uid with each doctor's uid as a
                // string; if nothing matches, no flag changes but the all-answered check still
                // runs.
                val uid = intent.getStringExtra("attribute_cmd_from_uid")
                // flag stays true only when every doctor in list has isResponse set, including
                // doctors not invited this round whose earlier reply is still recorded.
                var flag = true
                list.forEach {
                    if (it.uid.toString() == uid) {
                        it.isResponse = true
                        when (action) {
                            "accept" -> {
                                it.isAccept = true
                            }

                            "reject" -> {
                                it.isAccept = false
                            }
                        }
                        // Redraws the dialog grid so the doctor's new accept or reject state
                        // shows.
                        notifyAdapter!!.notifyDataSetChanged()
                    }
                    if (!it.isResponse) {
                        flag = false
                    }

                    // This inner loop runs once per element of the outer loop, so every accepted
                    // doctor is copied into acceptedDoctors during each broadcast; the contains check keeps
                    // acceptedDoctors free of duplicates.
                    list.forEach {
                        if (!acceptedDoctors.contains(it)) {
                            if (it.isAccept) {
                                acceptedDoctors.add(it)
                            }
                        }
                    }
                }
                // The summary is refreshed only once the last outstanding reply has arrived.
                if (flag) {
                    refreshInviteStatus()
                }
            }

        }
        localBroadcastManager!!.registerReceiver(receiver!!, intentFilter)
    }


    @SuppressLint("SetTextI18n")
    private fun refreshInviteStatus() {
        var acceptDoctors = ""
        var acceptCount = 0
        // Both flags start true and each doctor clears one, so an empty list leaves allRejected
        // true and shows the all-rejected hint.
        var allRejected = true
        var allAccepted = true
        var sum = 0.00
        list.forEach {
            if (it.isAccept) {
                acceptDoctors += it.name + "，"
                // Fees are parsed and summed; accepted fees "100" and "50.5" give 150.5, shown as
                // "会诊费用共计：¥150.5".
                sum += it.consultFeeBean.fee.toDouble()
                allRejected = false
                acceptCount++
            } else {
                allAccepted = false
            }
        }
        // If the dialog views were never assigned, the lateinit or !! access throws, and the empty
        // catch leaves the screen unchanged.
        try {
            if (allRejected) {
                hintCountView!!.text = "注：您所选的医生拒绝了您的会诊邀请"
                tvFee_NotifyDialog.visibility = View.GONE
            } else {
                // When every doctor accepted, the hint text stays as it was and only the fee line
                // is shown.
                if (!allAccepted) {
                    hintCountView!!.visibility = View.VISIBLE
                    hintCountView!!.text = "您所选医生有${ChineseNumberUtils.toChineseNumber("$acceptCount")}人接受了会诊邀请"
                }
                tvFee_NotifyDialog.visibility = View.VISIBLE
                tvFee_NotifyDialog.text = "会诊费用共计：¥$sum"
            }
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == paymentRequestCode) {
            // A RESULT_OK reply with this request code must carry an Intent; its bill code opens
            // the room.
            val code = data!!.getStringExtra("consultation_bill_code")
            startRoom(code)
        }
    }

    private fun startRoom(code: String) {

        // Only doctors whose isAccept is set go into members, not the whole selection.
        val acceptedIds = getAcceptedDoctorIds()
        val data = Intent()
        data.putExtra("members", acceptedIds)
        data.putExtra("consultation_bill_code", code)
        setResult(Activity.RESULT_OK, data)
        // finish() closes directly, while returnWithDoctors leaves through onBackPressed.
        finish()
    }

    /**
     * 请求订单
     */
    class ConsultOrderStartFunction(private val apiService: ApiService) :
            Function<ConsultOrderCommitSuccessBean, Observable<ResponseDataBaseBean<String>>> {

        /**
         * Turns a successful commit response into the start request for the same order, keyed by
         * its bill_code.
         */
        override fun apply(consultOrderCommitSuccessBean: ConsultOrderCommitSuccessBean): Observable<ResponseDataBaseBean<String>> {
            return buildStartObservable(consultOrderCommitSuccessBean)
        }

        private fun buildStartObservable(consultOrderCommitSuccessBean: ConsultOrderCommitSuccessBean): Observable<ResponseDataBaseBean<String>> {
            val consultOrderCommitSuccessBeanInfo = consultOrderCommitSuccessBean.info
            val billCode = consultOrderCommitSuccessBeanInfo.bill_code
            return apiService.startConsultOrder(ConsultationOrderStartInfoEntity(billCode))
        }
    }

    /**
     * Takes the activity as a parameter and reads consultationOrder from it, which the commit
     * stream's filter stored before this start response arrived.
     */
    inner class ConsultOrderStartObserver(private val activity: ConferenceInviteSActivity) : BaseActivity.TokenObserver<ResponseDataBaseBean<String>>() {
        override fun onNext(responseBaseBean: ResponseDataBaseBean<String>) {
            handleResponse(responseBaseBean)
        }

        private fun handleResponse(responseBaseBean: ResponseDataBaseBean<String>) {
            super.onNext(responseBaseBean)
            // A non-200 start result shows the server error and leaves the activity open.
            if (200 != responseBaseBean.result) {
                activity.showErrorDialog(responseBaseBean.error, false)
                return
            }
            val consultOrderCommitSuccessBean = activity.consultationOrder
            val consultOrderCommitSuccessBeanInfo = consultOrderCommitSuccessBean!!.info
            val billCode = consultOrderCommitSuccessBeanInfo.bill_code
            activity.startRoom(billCode)
        }
    }

    /**
     * Key names shared by start() and requestRuntimePermissions; both must use the same strings
     * for the extras to be found.
     */
    companion object {

        var IN_HOSPITAL_KEY = "in_hospital"

        var PURPOSE_OF_CONSULTATION = "purpose_of_consultation"

        var PATIENT_INFO_KEY = "patient_info"

        var DOCTOR_LIST_KEY = "doctor_list"

        /**
         *
         * @param context 从那个activity 发起
         * @param inHospital 是否为住院会诊
         * @param purpose 会诊目的
         * @param patientInfoBean 患者信息
         */
        fun start(context: Activity, inHospital: Boolean, purpose: String, patientInfoBean: HospitalMedicalInHospitalPatientInfoBean, list: ArrayList<InfoEntity>, requestCode: Int) {
            // Puts only four extras, so hospital_id and visit_id are absent on this path and the
            // catch in requestRuntimePermissions leaves those fields empty.
            val intent = Intent(context, ConferenceInviteSActivity::class.java)
            intent.putExtra(IN_HOSPITAL_KEY, inHospital)
            intent.putExtra(PURPOSE_OF_CONSULTATION, purpose)
            intent.putExtra(PATIENT_INFO_KEY, patientInfoBean)
            intent.putExtra(DOCTOR_LIST_KEY, list)
            context.startActivityForResult(intent, requestCode)
        }
    }

}
