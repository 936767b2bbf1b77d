/*
 * Shows a family doctor's profile and price, then either hands off to signing or runs a live
 * text-consultation request. When started for payment, the main button forwards the doctor and fee
 * to FamilyDoctorInfoActivity2. Otherwise it checks the doctor's call status, sends an IM request
 * and waits up to 35 seconds for an "accept" or "reject" local broadcast from that doctor. Accept
 * chains three server calls and opens the chat; reject or timeout shows the busy dialog. Handler
 * message 111 is the shared timeout that accept, reject, dialog cancel and onDestroy all remove.
 */
package com.zalratec.mtyl.patient.pager.my.family

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.AddConsultRecordBean
import com.zalratec.mtyl.common.bean.CheckConsultStatusBean
import com.zalratec.mtyl.common.bean.CheckConsultStatusInfoEntity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.im.ImManager
import com.zalratec.mtyl.common.repository.db.ChatDataStore
import com.zalratec.mtyl.common.repository.db.doctor.DoctorEntity
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.ChatMessageActivity
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.ConsultFeeBean
import com.zalratec.mtyl.patient.bean.FamilyDoctorConsultAddInfoEntity
import com.zalratec.mtyl.patient.bean.FamilyDoctorInfoBean
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

class FamilyDoctorDetailsActivity2 : BaseSwipeActivity() {

    /**
     * Forwarded with consultType and fee on signing; 3 is the yearly case in showPrice's
     * numbering.
     */
    private var typeIndex = 3
    /**
     * Total fee parsed by FeeObserver; it stays 0.0 until that request succeeds, so an earlier tap
     * forwards "0.0".
     */
    private var fee: Double = 0.toDouble()
    private var consultType = "一年"
    /**
     * Read from the launch intent; it picks the signing branch or the consultation branch in the
     * button listener.
     */
    private var isPay: Boolean = false
    /**
     * Assigned in requestRuntimePermissions; the receiver, observers and openChat all read it, so
     * they rely on that having run first.
     */
    private lateinit var doctorInfo: FamilyDoctorInfoBean
    private lateinit var broadcastManager: LocalBroadcastManager
    /**
     * Assigned in registerBroadcast; onDestroy unregisters it unconditionally, so it assumes
     * registration happened.
     */
    private lateinit var broadcastReceiver: BroadcastReceiver

    /**
     * Runs on the main looper so the timeout can touch dialogs; message 111 is posted by
     * waitForSpecialist and fires only if no accept or reject removed it first.
     */
    private var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 111) {
                showErrorDialog(getString(R.string.specialist_busy), false)
                dismissLoading()
            }
        }
    }

    companion object {
        /**
         * The same key is read back in requestRuntimePermissions to set isPay.
         */
        private val payKey = "pay"

        fun extraKey(): String {
            return payKey
        }

        /**
         * Omits the pay flag, so the screen opens in consultation mode.
         */
        fun start(context: Context, info: FamilyDoctorInfoBean) {
            val intent = Intent(context, FamilyDoctorDetailsActivity2::class.java)
            intent.putExtra("data", info)
            context.startActivity(intent)
        }

        /**
         * Sets the pay flag, which relabels the main button and switches it to the signing flow.
         */
        fun startForPayment(context: Context, info: FamilyDoctorInfoBean) {
            val intent = Intent(context, FamilyDoctorDetailsActivity2::class.java)
            intent.putExtra(extraKey(), true)
            intent.putExtra("data", info)
            context.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_personal_doctor_details)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.family_doctor_private)
        //改变第一个按钮的背景
        findViewById<LinearLayout>(R.id.llImage__consultDoctorDetails).setBackgroundResource(R.drawable.selected_bg)
        findViewById<LinearLayout>(R.id.llVoice_consultDoctorDetails).setBackgroundResource(R.drawable.unselected_bg)
        findViewById<LinearLayout>(R.id.llVideo_consultDoctorDetails).setBackgroundResource(R.drawable.unselected_bg)
        //隐藏其他icon图标
        val view = findViewById<ImageView>(R.id.iv_selected2)
        view.visibility = View.GONE
        val view1 = findViewById<ImageView>(R.id.iv_selected3)
        view1.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // The button is relabeled only when the flag is true; otherwise the layout's own text
        // stays.
        isPay = intent.getBooleanExtra(payKey, false)
        if (isPay) {
            findViewById<Button>(R.id.btnStartChat).text = "立即签约"
        }

        // A missing or wrongly typed extra makes this cast throw, ending setup before the receiver
        // is registered.
        doctorInfo = intent.getSerializableExtra("data") as FamilyDoctorInfoBean
        val priceView = findViewById<TextView>(R.id.year_price)
        //11203 包年
        loadPrice("11203", priceView)

        findViewById<TextView>(R.id.tvSpecialist_consultDoctorDetails).text = "【擅长】：" + doctorInfo.speciality
        val df = DecimalFormat("#.#")
        findViewById<TextView>(R.id.tvJJ_consultDoctorDetails).text = doctorInfo.introduction
        ImageLoader.loadCircleImage(mContext, findViewById(R.id.tvAvatar_consultDoctorDetails), doctorInfo.headimage)
        findViewById<TextView>(R.id.tvDoctorName_consultDoctorDetails).text = doctorInfo.doctor_name
        findViewById<TextView>(R.id.tvTitleName_consultDoctorDetails).text = doctorInfo.title_name
        findViewById<TextView>(R.id.tvDepartmentName_consultDoctorDetails).text = doctorInfo.department_name
        findViewById<TextView>(R.id.tvHospitalName_consultDoctorDetails).text = doctorInfo.hospital_name
        findViewById<TextView>(R.id.tvHospitalLevel_consultDoctorDetails).text = AppHelper.getLevelName(doctorInfo.hospital_level)
        findViewById<TextView>(R.id.tvSpeciality_familyDoctor).text = doctorInfo.speciality
        // Registered before any consultation request can be sent, so an early accept or reject
        // from the doctor is not missed.
        registerBroadcast()
        ChatDataStore.upsertUser(DoctorEntity(null, doctorInfo.doctor_uid, doctorInfo.doctor_name, doctorInfo.headimage))
    }

    /**
     * The request runs on the io scheduler and FeeObserver receives the result on the main thread,
     * where it fills the price views.
     */
    private fun loadPrice(adminType: String, priceView: TextView) {
        showLoading()
        ApiClient.getInstance().apiService
                .getConsultFee(adminType, UserSession.getInstance().uid, AppHelper.getCurrentHospitalIdOrNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FeeObserver(this, priceView))
    }

    /**
     * The full fee is divided by the months in the period. For a fee of 1200, typeIndex 1 shows
     * 1200, 2 shows 200, and any other value shows 100.
     */
    internal fun showPrice(price: Double, feeView: TextView, typeIndex: Int) {
        if (typeIndex == 1) {//"一个月"
            feeView.text = DisplayUtils.formatMoney(price.toString())
        } else if (typeIndex == 2) {//"半年"
            feeView.text = DisplayUtils.formatMoney((price / 6).toString())
        } else {//"一年"
            feeView.text = DisplayUtils.formatMoney((price / 12).toString())
        }
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        //和专家问诊
        findViewById<Button>(R.id.btnStartChat).setOnClickListener {
            if (isPay) {
                // Blocks a user from signing with themselves by comparing the doctor uid to the
                // session uid.
                if (doctorInfo.doctor_uid == UserSession.getInstance().uid) {
                    DisplayUtils.showLastToast(mContext, "这是您自己")
                    return@setOnClickListener
                }
                // Fee is passed as Double.toString, so 1200 arrives as "1200.0".
                FamilyDoctorInfoActivity2.Companion.start(mContext, doctorInfo.headimage, doctorInfo.doctor_id, consultType, fee.toString(), typeIndex)
            } else {
                checkConsultStatus()
            }
        }
    }

    /**
     * "text_request" is sent both in the status query and, through the observer, as the IM request
     * type, so both name the same kind of consultation.
     */
    private fun checkConsultStatus() {
        showLoading()
        ApiClient.getInstance().apiService
                .checkConsultStatus(CheckConsultStatusInfoEntity("text_request", doctorInfo.doctor_uid.toString(), UserSession.getInstance().displayName, UserSession.getInstance().uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConsultStatusObserver(this, "text_request"))
    }

    /**
     * Waits 35000 ms for the doctor's broadcast. Cancelling the loading dialog removes every
     * pending 111, so no busy dialog appears after the user gives up.
     */
    internal fun waitForSpecialist() {
        showLoading(getString(R.string.inform_specialist))
        handler.sendEmptyMessageDelayed(111, 35000)
        loadingDialog.setOnCancelListener { handler.removeMessages(111) }
    }

    private fun registerBroadcast() {
        broadcastManager = LocalBroadcastManager.getInstance(mContext)
        val intentFilter = IntentFilter()
        intentFilter.addAction("reject")
        intentFilter.addAction("accept")
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                val from = intent.getStringExtra("attribute_cmd_from_uid")
                // Broadcasts without a sender uid, or from any other doctor, are ignored, so
                // another doctor's reply cannot start this order.
                if (TextUtils.isEmpty(from))
                    return
                if (from != doctorInfo.doctor_uid.toString())
                    return
                if (action == "accept") {
                    // The timeout is removed before the order starts, so the busy dialog cannot
                    // appear while the order calls are in flight.
                    handler.removeMessages(111)
                    dismissLoading()
                    commitConsultOrder()
                } else if (action == "reject") {
                    showErrorDialog(getString(R.string.specialist_busy), false)
                    handler.removeMessages(111)
                    dismissLoading()
                }
            }
        }
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter)
    }

    /**
     * Three calls run in sequence: patient list, consult record, family-doctor consult. Each
     * checks result 200 and otherwise throws, which RxJava delivers to ChatStartObserver's error
     * path instead of running the next call.
     */
    private fun commitConsultOrder() {
        showLoading()
        ChatDataStore.upsertUser(DoctorEntity(null, doctorInfo.doctor_uid, doctorInfo.doctor_name, doctorInfo.headimage))
        ApiClient.getInstance().apiService
                .getPatientList(UserSession.getInstance().uid)
                .flatMap { patientListBean ->
                    if (patientListBean.result != 200) {
                        throw Exception("获取患者列表失败")
                    }
                    // The record is tied to the first patient in the list. An empty list makes
                    // this index throw on the same error path.
                    val urlBean = AddConsultRecordBean("家庭医生咨询", 3, "0", "", UserSession.getInstance().idCard, UserSession.getInstance().displayName, "", "", doctorInfo.doctor_name,doctorInfo.doctor_uid, doctorInfo.doctor_id, UserSession.getInstance().loginAccount, "", UserSession.getInstance().displayName, UserSession.getInstance().uid, AppHelper.getFamilyDoctorCode(doctorInfo), "0", 0, patientListBean.info[0].id)
                    ApiClient.getInstance().apiService.addConsultRecord(urlBean)
                }
                .flatMap { consultOrderCommitSuccessBean ->
                    if (consultOrderCommitSuccessBean.result != 200) {
                        throw Exception("提交咨询订单失败")
                    }
                    // Runs only after the consult record was accepted; its response decides
                    // whether the chat opens.
                    ApiClient.getInstance().apiService.addFamilyDoctorConsult(FamilyDoctorConsultAddInfoEntity(doctorInfo.doctor_uid, UserSession.getInstance().uid))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChatStartObserver(this))
    }

    /**
     * Opens the chat marked as an ongoing family-doctor consultation, with 900 passed as
     * surplusTime.
     */
    internal fun openChat() {
        val intent = Intent(mContext, ChatMessageActivity::class.java)
        intent.putExtra("userId", doctorInfo.doctor_uid.toString())
        intent.putExtra("isConsultEnd", false)
        intent.putExtra("surplusTime", 900)
        intent.putExtra("is_family_doctor", true)
        startActivity(intent)
    }

    override fun onDestroy() {
        // Unregistering and dropping message 111 keeps a late broadcast or timeout from touching
        // this finished activity.
        broadcastManager.unregisterReceiver(broadcastReceiver)
        handler.removeMessages(111)
        super.onDestroy()
    }

    /**
     * Only a result of 200 sends the begin-consult tip and opens the chat. Other results get only
     * the base handleResult.
     */
    inner class ChatStartObserver(private val activity: FamilyDoctorDetailsActivity2) : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {

        override fun onNext(data: ResponseDataBaseBean<*>) {
            handleResult(data)
        }

        override fun handleResult(data: ResponseDataBaseBean<*>?) {
            super.handleResult(data)
            // A null response throws here.
            if (data!!.result == 200) {
                ImManager.getInstance().sendBeginConsultTip(activity.doctorInfo.doctor_uid.toString())
                activity.openChat()
            }
        }
    }

    /**
     * Writes the raw fee string to year_price, then parses it into activity.fee. A non-numeric fee
     * string throws at the parse.
     */
    inner class FeeObserver(private val activity: FamilyDoctorDetailsActivity2, private val priceView: TextView
    ) : BaseActivity.TokenObserver<Any>() {
        override fun onNext(data: Any) {
            handleResult(data as ResponseDataBaseBean<ConsultFeeBean>)
        }

        fun handleResult(data: ResponseDataBaseBean<ConsultFeeBean>) {

            super.onNext(data)
            if (data.result == 200) {
                priceView.text = data.info.fee
                activity.fee = data.info.fee.toDouble()
                // All three per-period fields use the same full fee and differ only by the divisor
                // chosen in showPrice.
                activity.showPrice(activity.fee, activity.findViewById<TextView>(R.id.month_price_per), 1)
                activity.showPrice(activity.fee, activity.findViewById<TextView>(R.id.half_year_price_per), 2)
                activity.showPrice(activity.fee, activity.findViewById<TextView>(R.id.year_price_per), 3)//默认是一年
            }
        }
    }

    /**
     * On 200, call_status 1 sends the IM request and waits, 2 shows an offline toast, 3 waits
     * without sending, and any other value does nothing. A non-200 result shows the server's error
     * text.
     */
    inner class ConsultStatusObserver : BaseActivity.TokenObserver<Any> {

        private val activity: FamilyDoctorDetailsActivity2
        private val requestType: String

        constructor(activity: FamilyDoctorDetailsActivity2, type: String) {
            this.activity = activity
            this.requestType = type
        }

        override fun onNext(data: Any) {
            handleStatus(data as CheckConsultStatusBean)
        }

        fun handleStatus(data: CheckConsultStatusBean) {
            super.onNext(data)
            if (data.result == 200) {
                val status = data.call_status
                if (status == 1) {
                    // The doctor receives the request type and the patient's display name, then
                    // the screen waits for the doctor's accept or reject broadcast.
                    ImManager.getInstance().sendPassThroughMessage(activity.doctorInfo.doctor_uid.toString(), requestType, UserSession.getInstance().displayName)
                    activity.waitForSpecialist()
                } else if (status == 2) {
                    DisplayUtils.showLastToast(activity.mContext, String.format(activity.getString(R.string.specialist_offline), activity.getString(R.string.online_state_offline)))
                } else if (status == 3) {
                    activity.waitForSpecialist()
                }
            } else {
                DisplayUtils.showLastToast(activity.mContext, data.error)
            }
        }
    }
}
