/*
 * Shows the outpatient queue position for one registration order, identified by a bill code and
 * hospital id passed as intent extras. requestRuntimePermissions fetches the order details, fills
 * the hospital and department labels and, unless pay_status is 2, fetches the queue status once.
 * That status either shows the empty view or starts a poll that refreshes the labels every 3000 ms
 * until visit_status reaches 4. When one or fewer people are ahead, it shows and speaks a reminder
 * once. quhao opens the order detail screen, and a RESULT_OK return repeats the whole load.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.mvvm.common.base.BaseActivity
import com.zalratec.mtyl.patient.bean.RegistrationLineUpBean
import com.zalratec.mtyl.patient.bean.RegistrationOrderDetailsBean
import com.zalratec.mtyl.patient.pager.home.registration.RegistrationActivity
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationOrderDetailActivity
import com.zalratec.publicutils.DateUtils2
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.util.concurrent.TimeUnit

class ReserveQueueActivity : BaseActivity() {

    /**
     * Set the first time the reminder fires, so later responses with a waiting number of 1 or less
     * do not repeat it for this activity instance.
     */
    private var lineUpNotified: Boolean = false
    /**
     * Assigned from every order-details response, even one with a non-200 result. showOrderDetails
     * and notifyQueueAhead dereference it with !!, so they must run only after a successful load.
     */
    private var infoEntity: RegistrationOrderDetailsBean? = null
    /**
     * The latest poll result. The repeatWhen handler in pollLineUp reads it to decide whether to
     * stop polling.
     */
    private var lineUpBean: RegistrationLineUpBean? = null
    /**
     * Start as empty strings but are replaced by getStringExtra in requestRuntimePermissions,
     * which yields null when the extra is absent.
     */
    private var billCode: String? = ""
    private var hospitalId: String? = ""

    /**
     * These extra names are written by startActivityFromLineup and read by
     * requestRuntimePermissions. quhao writes the same names as string literals, so renaming one
     * means changing both places.
     */
    private val billCodeKey = "bill_code"
    private val hospitalIdKey = "hospital_id"
    private val isLineupKey = "is_lineup"

    override fun initListener() {
        // findViewById finds this view only after initData has set the layout.
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
    }

    override fun initData(bundle: Bundle?) {
        // Every findViewById in this class depends on this layout, so it must be set before any
        // label is read or written.
        setContentView(R.layout.layout_reserve_queue)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "门诊排队"
    }


    /** @description 获取排队情况  */
    private fun loadQueueStatus() {
        // The indicator is dismissed only in onNext.
        showLoading()
        ApiClient.getInstance().apiService.getLineUpInfo(hospitalId, billCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseDataBaseBean<RegistrationLineUpBean>>() {
                    public override fun onNext(bean: ResponseDataBaseBean<RegistrationLineUpBean>?) {
                        dismissLoading()
                        // A null response is ignored after the loading indicator is dismissed.
                        if (bean != null) {
                            if (bean.result == 200) {
                                val info = bean.info
                                if (info != null) {
                                    val tv_people = findViewById<TextView>(R.id.people)
                                    // The labels are filled before any status check, so they show
                                    // values even when no branch below applies.
                                    tv_people.text = info.waiting_number
                                    val tv_time = findViewById<TextView>(R.id.time)
                                    tv_time.text = info.waiting_time
                                    val tv_order_num = findViewById<TextView>(R.id.order_num)
                                    tv_order_num.text = info.serial_number
                                    // Only reg_status 2 is examined further. Any other value
                                    // leaves just the labels updated.
                                    if (info.reg_status == 2)
                                    {
                                        // visit_status 0 swaps the content for the empty view and
                                        // does not poll.
                                        if (info!!.visit_status == 0) {
                                            val allNoData = findViewById<LinearLayout>(R.id.allNoData)
                                            allNoData.visibility = View.VISIBLE
                                            val linear = findViewById<LinearLayout>(R.id.linear)
                                            linear.visibility = View.GONE
                                        } else if (info!!.visit_status == 1)
                                        {
                                            pollLineUp()
                                            // waiting_number is parsed with toInt, so it must be a
                                            // decimal integer string. For example, "1" triggers
                                            // the reminder and "3" does not.
                                            if (info!!.waiting_number.toInt() <= 1 && !lineUpNotified) {
                                                lineUpNotified = true
                                                notifyQueueAhead()
                                            }
                                        }else if(info!!.visit_status == 2)
                                        {
                                            pollLineUp()
                                        }
                                        else if(info!!.visit_status == 3)
                                        {
                                            pollLineUp()
                                        }
                                        else if(info!!.visit_status == 4)
                                        {
                                        }
                                    }
                                }
                            } else {
                                DisplayUtils.showLastToast(mContext, bean.error)
                            }
                        }
                    }
                })
    }


    override fun requestRuntimePermissions() {
        // Loading starts from here, so the extras are read before any request that needs them.
        billCode = intent.getStringExtra(billCodeKey)
        hospitalId = intent.getStringExtra(hospitalIdKey)
        ApiClient.getInstance().apiService.getRegistrationOrderDetails(UserSession.getInstance().uid.toString(), billCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseDataBaseBean<RegistrationOrderDetailsBean>>() {
                    override fun onNext(bean: ResponseDataBaseBean<RegistrationOrderDetailsBean>?) {
                        if (bean != null) {
                            infoEntity = bean.info
                            // A non-200 result opens an error dialog instead of loading the queue.
                            if (bean.result == 200) {
                                showOrderDetails()
                                // An order with pay_status 2 shows its details but never loads or
                                // polls the queue.
                                if(bean.info!!.pay_status!=2)
                                {
                                    loadQueueStatus()
                                }

                            } else {
                                showErrorDialog(bean.error, true)
                            }
                        }
                    }
                })
    }

    /** @description 显示订单详情界面  */
    @SuppressLint("SetTextI18n")
    private fun showOrderDetails() {
        when (infoEntity!!.status) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
            }
        }
        try {
            // The formatted date is not used by the rest of this method, and a ParseException is
            // only printed.
            val str = DateUtils2.convertDateFormat(infoEntity!!.clinic_date, "yyyy-MM-dd", "yyyy年MM月dd日")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val tv_hospital = findViewById<TextView>(R.id.hospital)
        // notifyQueueAhead later reads the department label back as text, so it has to be set here
        // first.
        tv_hospital.text = infoEntity!!.hsp_name
        val tv_department = findViewById<TextView>(R.id.department)
        tv_department.text = infoEntity!!.dep_name
    }

    /** @description 通知排队  */
    private fun notifyQueueAhead() {
        // This is an exact string comparison, so clinic_date must use the same yyyy-MM-dd form as
        // today's date. On any other day the reminder is skipped, but lineUpNotified is already
        // set.
        if ((DateUtils2.formatNow("yyyy-MM-dd") != infoEntity!!.clinic_date)) {
            return
        }
        val tv_department = findViewById<TextView>(R.id.department)
        val department = tv_department.text.toString()
        val tv_people = findViewById<TextView>(R.id.people)
        // The message reads the people and department counts from the labels as displayed, not
        // from the response objects.
        val message =
                "叫号提醒：前面排队人数还有" + tv_people.text.toString() + "人,请到" + department + "就诊"
        // Speech is released whether the dialog is confirmed or dismissed.
        CommonDialog(mContext).showConfirm(message, (object : CommonDialog.EmptyDialogCallback() {
            override fun onOk() {
                SpeechManager.getInstance().release()
            }

            override fun onDismiss() {
                SpeechManager.getInstance().release()
            }
        }), true, true)
        // Speech starts after the dialog is shown, so it plays while the dialog is open.
        SpeechManager.getInstance().init(mContext).speak(message)
    }

    /** @description 轮询请求排队信息  */
    private fun pollLineUp() {
        // Each time the request completes, repeatWhen either resubscribes after a 3000 ms delay or
        // emits the stop-marker error. That error ends the chain and reaches onError.
        ApiClient.getInstance().apiService.getLineUpInfo(hospitalId, billCode)
                .repeatWhen { o ->
                    o.flatMap<Any> {
                        // The check uses the status from the previous response stored in
                        // lineUpBean, not the response that just completed.
                        if (lineUpBean != null && lineUpBean!!.visit_status == 4) {
                            return@flatMap Observable.error<Any>(Throwable("轮询结束"))
                        }
                        // The emitted value is ignored; its only job is to trigger the next
                        // resubscription.
                        Observable.just(1).delay(3000, TimeUnit.MILLISECONDS)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseDataBaseBean<RegistrationLineUpBean>>() {
                    public override fun onNext(bean: ResponseDataBaseBean<RegistrationLineUpBean>) {
                        // Responses with a non-200 result are skipped and polling continues.
                        if (bean.result == 200) {
                            lineUpBean = bean.info

                            val tv_people = findViewById<TextView>(R.id.people)
                            tv_people.text = lineUpBean!!.waiting_number
                            val tv_time = findViewById<TextView>(R.id.time)
                            // The poll shows expect_time in this label, while loadQueueStatus
                            // shows waiting_time.
                            tv_time.text = lineUpBean!!.expect_time
                            val tv_order_num = findViewById<TextView>(R.id.order_num)
                            tv_order_num.text = lineUpBean!!.serial_number

                        }
                    }

                    override fun onError(e: Throwable) {
                        // Any error other than the stop marker starts a fresh pollLineUp chain.
                        // Network failures therefore retry after a 3000 ms pause, with no retry
                        // limit.
                        if (e.message != "轮询结束") {
                            disposables.add(Observable.timer(3000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe { pollLineUp() })
                        }
                    }
                })
    }

    /**
     * The context must be a QueryQueueActivity because of the cast, and it supplies the loading
     * indicator and starts the next screen.
     */
    fun startActivityFromLineup(mContext: Context, hospitalCode: String?) {
        (mContext as QueryQueueActivity).showLoading()
        ApiClient.getInstance().apiService.getReservationRecords(UserSession.getInstance().uid, hospitalCode, 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    mContext.dismissLoading()
                    if (bean.result == 200) {
                        if (!bean.info.isEmpty()) {
                            // Only the first record returned is considered.
                            val info = bean.info[0]
                            // Only status 2 opens the queue screen. The record's bill code and the
                            // given hospital code become the extras read in
                            // requestRuntimePermissions.
                            if (info.status == 2) {
                                mContext.startActivity(Intent(mContext, ReserveQueueActivity::class.java).apply {
                                    putExtra(billCodeKey, info.bill_code)
                                    putExtra(hospitalIdKey, hospitalCode)
                                })
                                return@subscribe
                            }
                        }
                        // Reached when the list is empty or the first record has another status.
                        // It sends the user to registration.
                        DisplayUtils.showLastToast(mContext, "请先去挂号！")
                        mContext.startActivity(Intent(mContext, RegistrationActivity::class.java))
                    } else {
                        DisplayUtils.showLastToast(mContext, bean.error)
                    }
                }, { throwable ->
                    mContext.dismissLoading()
                    AppHelper.showNetworkError(mContext, throwable)
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code returning RESULT_OK repeats the same load as requestRuntimePermissions.
        // Because lineUpNotified is not reset, the reminder does not fire again.
        if (resultCode == Activity.RESULT_OK) {
            ApiClient.getInstance().apiService.getRegistrationOrderDetails(UserSession.getInstance().uid.toString(), billCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : TokenObserver<ResponseDataBaseBean<RegistrationOrderDetailsBean>>() {
                        override fun onNext(bean: ResponseDataBaseBean<RegistrationOrderDetailsBean>?) {
                            if (bean != null) {
                                infoEntity = bean.info
                                if (bean.result == 200) {
                                    showOrderDetails()
                                    if(bean.info!!.pay_status!=2)
                                    {
                                        loadQueueStatus()
                                    }
                                } else {
                                    showErrorDialog(bean.error, true)
                                }
                            }
                        }
                    })
        }
    }

    fun quhao(view: View) {

        val intent = Intent(mContext, ReservationOrderDetailActivity::class.java)
        intent.putExtra("bill_code", billCode)
        intent.putExtra("is_lineup", true)
        intent.putExtra("from", "chaxun")
        // Request code 1 is not checked in onActivityResult. Only the result code decides whether
        // to reload.
        startActivityForResult(intent, 1)

    }
}
