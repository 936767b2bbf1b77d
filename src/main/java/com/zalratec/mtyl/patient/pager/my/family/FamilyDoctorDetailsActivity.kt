/*
 * Shows the family doctor passed in the launching intent, caches that doctor for chat, and on the
 * main button either opens the doctor's info page (pay mode) or starts a consult handshake. In the
 * handshake, checkConsultStatus queries the server and ConsultStatusObserver may send an IM
 * pass-through message and call waitForSpecialist. waitForSpecialist posts a 35-second timeout,
 * message 111, to WaitHandler. A local broadcast receiver waits for "accept" or "reject" from this
 * doctor's uid. Accept cancels the timeout and runs createConsultOrder, which chains three
 * requests and, through ConsultRecordObserver, opens the chat screen. onDestroy unregisters the
 * receiver and drops any pending timeout.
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
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.ChatMessageActivity
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.FamilyDoctorConsultAddInfoEntity
import com.zalratec.mtyl.patient.bean.FamilyDoctorInfoBean
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_family_doctor_details.*

import java.io.Serializable

/**
 * 家庭医生详情页
 */
class FamilyDoctorDetailsActivity : BaseSwipeActivity() {

    //是否是支付跳转
    private var isPay: Boolean = false
    /**
     * Set only from the "data" extra in requestRuntimePermissions, so it must have run before any
     * click handler or broadcast reads it.
     */
    private lateinit var doctorInfo:FamilyDoctorInfoBean
    /**
     * Assigned in registerReceiver; onDestroy unregisters through these two fields, so it needs
     * registerReceiver to have run.
     */
    private lateinit var broadcastManager: LocalBroadcastManager
    private lateinit var broadcastReceiver: BroadcastReceiver

    /**
     * Only inflates the layout and sets the title; intent data is bound in
     * requestRuntimePermissions.
     */
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_family_doctor_details)
        tvTitle.setText(R.string.family_doctor_private)

    }

    //初始化数据
    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // Defaults to false when the extra is absent, which is how start() launches; only
        // startForPay sets it.
        isPay = intent.getBooleanExtra(payKey, false)
        if (isPay) {
            btnStartChat.text="立即签约"
        }
        // A missing or differently typed "data" extra makes this cast throw.
        doctorInfo=intent.getSerializableExtra("data") as FamilyDoctorInfoBean
        ImageLoader.loadCircleImage(mContext, ivAvatar, doctorInfo.headimage)
        tvName.text = doctorInfo.doctor_name
        tvDoctorTitle.text=doctorInfo.title_name
        // Hospital and department are joined with two spaces.
        tvAddress.text = doctorInfo.hospital_name + "  " +doctorInfo.department_name
        tvIntroduction_familyDoctor.text=doctorInfo.introduction
        tvSpeciality_familyDoctor.text=doctorInfo.speciality
        //设置家庭医生签约时间
        tvDate_familyDoctor.text=doctorInfo.end_time

        // Registered here, before any click, so an accept or reject broadcast for this doctor can
        // be handled once the handshake starts.
        registerReceiver()
        //保存医生信息
        val uid = doctorInfo.doctor_uid
        val name = doctorInfo.doctor_name
        val image = doctorInfo.headimage
        // createConsultOrder writes the same doctor record again before ordering.
        ChatDataStore.upsertUser(DoctorEntity(null, uid, name, image))
    }

    //注册监听
    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        btnStartChat.setOnClickListener {

            if (isPay) {//支付进入时跳转医生信息页

                val doctorId = doctorInfo.doctor_uid
                // If the doctor's uid equals the signed-in user's uid, only a toast is shown and
                // nothing is opened.
                if (doctorId == UserSession.getInstance().uid) {
                    DisplayUtils.showLastToast(mContext, "这是您自己")
                } else {
                    // Passes doctor_id here, while the chat and consult calls use doctor_uid.
                    FamilyDoctorInfoActivity.start(mContext, doctorInfo.headimage,doctorInfo.doctor_id)
                }
            } else {//非支付进入，检查咨询状态
                // In non-pay mode every press starts a new status check.
                checkConsultStatus()
            }


        }


    }

    /**
     * 签约家庭医生之前check
     */
    private fun checkConsultStatus() {

        showLoading()
        val uid = UserSession.getInstance().uid
        // The same "text_request" type goes to the observer so the IM message carries the request
        // type the server was asked about.
        RetrofitManager.getInstance().apiService.checkConsultStatus(CheckConsultStatusInfoEntity("text_request", doctorInfo.doctor_uid.toString(), UserSession.getInstance().displayName, uid)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConsultStatusObserver("text_request"))
    }

    /**
     * 等待专家接听咨询的情况
     */
    internal fun waitForSpecialist() {
        // The wait is 35 × 1000 = 35000 ms; message 111 is the shared timeout token that the
        // receiver and onDestroy also remove.
        showLoading(getString(R.string.inform_specialist))
        handler.sendEmptyMessageDelayed(111, 35 * 1000.toLong())
        // Cancelling the dialog removes the pending timeout, so no "busy" dialog appears later.
        loadingDialog.setOnCancelListener {
            handler.removeMessages(111)
        }
    }

    private var handler = WaitHandler()

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and can show and dismiss
     * dialogs.
     */
    inner class WaitHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 111) {
                // Reached only when no accept or reject removed message 111 within the 35 seconds.
                showErrorDialog(getString(R.string.specialist_busy), false)
                dismissLoading()
            }
        }
    }




    /**
     * 获取咨询状态
     */
    inner class ConsultStatusObserver(private val requestType: String) : BaseActivity.TokenObserver<CheckConsultStatusBean>() {
        override fun onNext(o: CheckConsultStatusBean) {


            // The base observer handles the response first; the consult logic runs after it.
            super.onNext(o)
            if (o.result == 200) {
                val callStatus = o.call_status

                // Status 1 sends the IM request and then waits, 2 shows an offline toast, and 3
                // waits without sending a message; any other status does nothing.
                if (callStatus == 1) {//1为在线，2为离线
                    ImManager.getInstance().sendPassThroughMessage(doctorInfo.doctor_uid.toString(), requestType, UserSession.getInstance().displayName)
                    waitForSpecialist()
                } else if (callStatus == 2) {
                    val state = getString(R.string.online_state_offline)
                    val text = String.format(getString(R.string.specialist_offline), state)
                    DisplayUtils.showLastToast(mContext, text)

                } else if (callStatus == 3) {

                    waitForSpecialist()
                }

            } else {
                // A result other than 200 shows the server's error text.
                DisplayUtils.showLastToast(mContext, o.error)
            }
        }
    }

    /**
     * 注册广播监听用户同意或者拒绝
     */
    private fun registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(mContext)
        val intentFilter = IntentFilter()
        intentFilter.addAction("reject")
        intentFilter.addAction("accept")
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                // Broadcasts with an empty sender uid, or a uid from another doctor, are ignored.
                val from = intent.getStringExtra("attribute_cmd_from_uid")
                if (!TextUtils.isEmpty(from)) {
                    if (from == doctorInfo.doctor_uid.toString()) {
                        // On accept the timeout is removed before the order is created, so the
                        // busy dialog cannot fire after acceptance.
                        if (action == "accept") {
                            handler.removeMessages(111)
                            dismissLoading()
                            createConsultOrder()
                        } else if (action == "reject") {
                            showErrorDialog(getString(R.string.specialist_busy), false)
                            handler.removeMessages(111)
                            dismissLoading()
                        }


                    }
                }
            }
        }

        broadcastManager.registerReceiver(broadcastReceiver, intentFilter)
    }

    /**
     * 生成订单
     */
    private fun createConsultOrder() {
        showLoading()

        val uid = doctorInfo.doctor_uid
        val name = doctorInfo.doctor_name
        val image = doctorInfo.headimage
        ChatDataStore.upsertUser(DoctorEntity(null, uid, name, image))

        // The chain runs getPatientList, then addConsultRecord, then addFamilyDoctorConsultInfo;
        // each non-200 result throws, which Rx delivers to the observer's onError and skips the
        // later calls.
        RetrofitManager.getInstance().apiService.getPatientList(UserSession.getInstance().uid).flatMap {
            if (it.result == 200) {
                val idCard = UserSession.getInstance().idCard
                val userName = UserSession.getInstance().displayName
                val doctor_name = doctorInfo.doctor_name
                val to_uid = doctorInfo.doctor_uid
                val doctor_id = doctorInfo.doctor_id
                val patient_uid = UserSession.getInstance().loginAccount
                val patient_name = UserSession.getInstance().displayName
                val patientId = UserSession.getInstance().uid
                // The order number comes from AppHelper.getFamilyDoctorCode for this doctor.
                val ordernumber = AppHelper.getFamilyDoctorCode(doctorInfo)
                val totalPrice = "0"
                // Uses the first patient in the list; an empty list throws here and also ends in
                // onError.
                val patientUserId = it.info.get(0).id

                val param = AddConsultRecordBean("家庭医生咨询", 3, "0", "",
                        idCard, userName, "", "", doctor_name, to_uid, doctor_id,
                        patient_uid, "", patient_name, patientId, ordernumber, totalPrice
                        , 0, patientUserId)

                return@flatMap RetrofitManager.getInstance().apiService.addConsultRecord(param)
            } else {
                throw Exception("获取患者列表失败")
            }
        }.flatMap {
            // Checks the consult record response before recording the family-doctor consult link.
            if (it.result == 200) {

                val to_uid = doctorInfo.doctor_uid
                val form_id = UserSession.getInstance().uid
                return@flatMap RetrofitManager.getInstance().apiService.addFamilyDoctorConsultInfo(FamilyDoctorConsultAddInfoEntity(to_uid, form_id))
            } else {
                throw Exception("提交咨询订单失败")
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ConsultRecordObserver())

    }

    /**
     * 提交咨询记录
     */
    inner class ConsultRecordObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        /**
         * Only result 200 sends the start-of-consult tip and opens chat; a null response throws
         * because of the non-null assertion.
         */
        override fun onNext(o: ResponseDataBaseBean<*>?) {
            super.onNext(o)
            if (o!!.result == 200) {
                ImManager.getInstance().sendBeginConsultTip(doctorInfo.doctor_uid.toString())
                openChat()


            }
        }
    }


    /**
     * 打开聊天
     */
    private fun openChat() {

        val chatIntent = Intent(mContext, ChatMessageActivity::class.java)
        // The chat screen is keyed by the doctor's uid as a string, matching the IM calls above.
        chatIntent.putExtra("userId", doctorInfo.doctor_uid.toString())
        chatIntent.putExtra("isConsultEnd", false)
        chatIntent.putExtra("surplusTime", 900)
        chatIntent.putExtra("is_family_doctor", true)
        this@FamilyDoctorDetailsActivity.startActivity(chatIntent)
    }

    /**
     * Removing message 111 here keeps the handler from showing a dialog on a destroyed activity.
     */
    override fun onDestroy() {
        broadcastManager.unregisterReceiver(broadcastReceiver)
        handler.removeMessages(111)
        super.onDestroy()


    }

    companion object {
        //是否是支付进入详情页
        public val payKey = "pay"
        /**
         * Launches without the pay flag, so the button runs the consult handshake.
         */
        fun start(mContext: Context,info:FamilyDoctorInfoBean) {
            val intent = Intent(mContext, FamilyDoctorDetailsActivity::class.java)
            intent.putExtra("data",info as Serializable)
            mContext.startActivity(intent)
        }

        /**
         * Sets the pay flag, so the button opens the doctor info page instead of consulting.
         */
        fun startForPay(mContext: Context,info:FamilyDoctorInfoBean) {
            val intent = Intent(mContext, FamilyDoctorDetailsActivity::class.java)
            intent.putExtra(payKey,true)
            intent.putExtra("data",info as Serializable)
            mContext.startActivity(intent)
        }
    }

}
