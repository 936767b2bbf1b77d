/*
 * Shows a patient's current inpatient record at one hospital and lets them top up the inpatient
 * prepayment. The hospital, patient and card objects arrive as intent extras. They drive a record
 * query whose first entry fills the screen, and a separate arrears check runs alongside it. A
 * non-blank amount is handed to PaymentActivity, and when that returns OK, checkPayResult
 * re-queries the record until the balance differs from the one on screen, then redraws. The shared
 * infoBean is written by the record query and by polling, and read by the payment, the poll
 * condition and setData, so it must be loaded before either of those runs.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.patient.bean.InHospitalPaymentInfoEntity
import com.zalratec.mtyl.patient.bean.InHospitalRecordByPaymentInfoBean
import com.zalratec.mtyl.patient.bean.MedicalCardIsBindInfoBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.bean.QianFeiBean
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.PreferenceHelper
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class InHospitalPaymentActivity : BaseSwipeActivity() {

    /**
     * These three are set from intent extras in requestRuntimePermissions and used as query
     * parameters and dialog text everywhere below.
     */
    private lateinit var hospitalInfo: HospitalBean.InfoEntity
    private lateinit var patientInfo: PatientListBean.InfoEntity
    private lateinit var bindMedical: MedicalCardIsBindInfoBean
    /**
     * Holds the record currently in use: first the one shown, then, while polling, the latest one
     * fetched, which may differ from what the screen shows.
     */
    private lateinit var infoBean: InHospitalRecordByPaymentInfoBean

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_in_hospital_payment)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.in_hospital_payment)
        findViewById<LinearLayout>(R.id.allText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvText).text = "记录"
    }

    override fun requestRuntimePermissions() {
        // start() supplies these keys. Without them, the non-null casts throw before any query is
        // made.
        hospitalInfo = intent.getSerializableExtra("hospitalInfo") as HospitalBean.InfoEntity
        patientInfo = intent.getSerializableExtra("patientInfo") as PatientListBean.InfoEntity
        bindMedical = intent.getSerializableExtra("bindMedical") as MedicalCardIsBindInfoBean

        showLoading()
        // 先查询住院记录
         queryInHospitalRecord()
    }

    private fun queryInHospitalRecord() {
        RetrofitManager.getInstance().apiService.getInHospitalRecord(UserSession.getInstance().uid,bindMedical.patient_bind_id,hospitalInfo.hospital_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RecordObserver())

    }

    /**
     * Handles the record list: a successful non-empty list starts the arrears check and fills the
     * screen, and an empty one offers only a dialog that closes the activity.
     */
    internal inner class RecordObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<ArrayList<InHospitalRecordByPaymentInfoBean>>>() {

        override fun handleResult(baseBean: ResponseDataBaseBean<java.util.ArrayList<InHospitalRecordByPaymentInfoBean>>?) {
            super.handleResult(baseBean)
            // Only result 200 is handled here, and any other code gets no further reaction in this
            // method.
            if (baseBean!!.result == 200) {
                if (!baseBean.info.isEmpty()) {
                    checkArrears()
                    // Only the first record is used. If the list holds two admissions, the second
                    // is ignored.
                    infoBean = baseBean.info[0]
                    setData(infoBean)
                } else {
                    CommonDialog(mContext).showConfirm(patientInfo.name + "在" + hospitalInfo.name + "没有住院记录", FinishCallback(), true, true)
                }
            }
        }

        internal inner class FinishCallback : EmptyDialogCallback() {
            override fun onOk() {
                finish()
            }
        }
    }

    internal fun checkArrears() {
        RetrofitManager.getInstance().apiService.getArrearage(bindMedical.patient_bind_id,hospitalInfo.hospital_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ArrearageObserver())
    }

    /**
     * Shows a reminder only when the hospital reports a positive arrears amount, and says nothing
     * otherwise.
     */
    internal inner class ArrearageObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<QianFeiBean>>() {
        override fun handleResult(baseBean: ResponseDataBaseBean<QianFeiBean>?) {
            super.handleResult(baseBean)
            if (baseBean!!.result == 200) {
                val arrearage = baseBean.info.arrearage
                // compareTo ignores scale, so "0.00" counts as zero and shows nothing, while
                // "12.50" gives a result above 0 and opens the dialog.
                if (arrearage!!.compareTo(BigDecimal(0)) > 0) {
                    CommonDialog(mContext).showConfirm(patientInfo.name + "在" + hospitalInfo.name + "已欠费" + baseBean.info.arrearage + "元，请及时续费！", PayTipCallback(), true, true)
                }
            }
        }

        override fun onError(e: Throwable?) {
            super.onError(e)
        }

        override fun onComplete() {
            super.onComplete()
        }

        internal inner class PayTipCallback : EmptyDialogCallback() {
            override fun onOk() {
                // Confirming the reminder stores an empty string under a key built from
                // "bed_pay_tip" plus the user id.
                PreferenceHelper.getInstance(mContext).put("bed_pay_tip" + UserSession.getInstance().uid, "")
            }
        }
    }

    /**
     * Fills every field from the record. The balance text written here is what checkPayResult
     * later compares against.
     */
    private fun setData(infoBean: InHospitalRecordByPaymentInfoBean) {
        findViewById<TextView>(R.id.tvName_InHospitalPayment).text = infoBean.patient_name
        findViewById<TextView>(R.id.tvIDCard_InHospitalPayment).text = AppHelper.maskIdCardNumbers(infoBean.idcard)
        findViewById<TextView>(R.id.tvInHospitalCardNo_InHospitalPayment).text = infoBean.ihspcode
        findViewById<TextView>(R.id.tvInHospitalDate_InHospitalPayment).text = infoBean.indate
        findViewById<TextView>(R.id.tvHospital_InHospitalPayment).text = hospitalInfo.name
        findViewById<TextView>(R.id.tvDepartment_InHospitalPayment).text = infoBean.dept_name
        findViewById<TextView>(R.id.tvPrepamt_InHospitalPayment).text = infoBean.prepamt
        findViewById<TextView>(R.id.tvBalance_InHospitalPayment).text = infoBean.balanceamt
        findViewById<TextView>(R.id.tvInHospitalState_InHospitalPayment).text = infoBean.instate
        // Only the exact string "1" enables the amount field and button. Any other value,
        // including null, shows the disabled grey state.
        if (infoBean.canpay == "1") {
            findViewById<Button>(R.id.btnClick_inHospitalPayment).setBackgroundResource(R.drawable.bg_button_new)
            findViewById<Button>(R.id.btnClick_inHospitalPayment).isClickable = true
            findViewById<EditText>(R.id.etMany_InHospitalPayment).setHint(R.string.click_enter_pre_amount)
            findViewById<EditText>(R.id.etMany_InHospitalPayment).isEnabled = true

        } else {
            findViewById<Button>(R.id.btnClick_inHospitalPayment).setBackgroundResource(R.drawable.bg_button_d5d5d5)
            findViewById<Button>(R.id.btnClick_inHospitalPayment).isClickable = false
            findViewById<EditText>(R.id.etMany_InHospitalPayment).hint = "不可缴费"
            findViewById<EditText>(R.id.etMany_InHospitalPayment).isEnabled = false
        }
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.allText).setOnClickListener { HospitalPaymentRecordActivity.start(mContext as Activity, hospitalInfo, patientInfo, 1) }
    }

    /**
     * Only blank input is stopped here. The trimmed text goes to PaymentActivity unchanged as the
     * amount.
     */
    fun inHospitalPayment(view: View) {
        val etText = findViewById<EditText>(R.id.etMany_InHospitalPayment).text.toString().trim()
        if (TextUtils.isEmpty(etText)) {
            DisplayUtils.showShortToastQuietly(mContext, R.string.please_enter_pre_amount)
            return
        }

        // Reads infoBean, so a record must already have been loaded by RecordObserver.
        val data = InHospitalPaymentInfoEntity(UserSession.getInstance().uid, bindMedical.patient_bind_id.toString(), hospitalInfo.hospital_id, infoBean.ihsp_id, etText, "")
        val intent = Intent(mContext, PaymentActivity::class.java)
        intent.putExtra("data", data)
        intent.putExtra("start_pay_for_in_hospital_payment", true)
        startActivityForResult(intent, GO_PAY)
    }

    /**
     * Request code that onActivityResult matches to start balance polling after a payment.
     */
    var GO_PAY = 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed payment returns without polling, so the screen keeps its old
        // values.
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == GO_PAY) { // 有去缴费操作， 需要轮询余额
            checkPayResult()
        }
    }

    /**
     * Polls the record once a second. Each fetched record replaces infoBean, and the screen is
     * redrawn only when the poll stops. For example, if the screen shows 500.00 and 100 was paid,
     * fetches returning 500.00 repeat after one second, and the first one returning 600.00 ends
     * polling and displays 600.00.
     */
    fun checkPayResult() {
        showLoading("正在充值...")
        RetrofitManager.getInstance().apiService.getInHospitalRecord(UserSession.getInstance().uid,bindMedical.patient_bind_id,hospitalInfo.hospital_id)
                // 余额未变化时每秒重新查询一次，变化后以错误结束轮询
                .repeatWhen { objectObservable ->
                    objectObservable.flatMap<Any>(Function<Any, Observable<*>> {
                        // The view still holds the balance from before the payment, because
                        // setData is not called while polling, so a difference means a newer
                        // balance has arrived.
                        val now_price = findViewById<TextView>(R.id.tvBalance_InHospitalPayment).text.toString()
                        // Breaking the loop is done by emitting an error, since repeatWhen stops
                        // resubscribing once its handler signals an error.
                        if (!infoBean.balanceamt.equals(now_price)) {
                            Observable.error<Any>(Throwable("余额刷新成功，轮询结束"))
                        } else {
                            Observable.just<Int>(1)
                                    .delay(1000, TimeUnit.MILLISECONDS)
                        }
                    })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseBean -> infoBean = baseBean.info[0] }, { throwable ->
                    dismissLoading()
                    // The message text is the only thing that separates the deliberate stop from a
                    // real failure, so it must match the string used above exactly.
                    if (throwable.message == "余额刷新成功，轮询结束") {
                        Logger.e("余额刷新成功，轮询结束")
                        // Draws the newest record that polling stored in infoBean.
                        setData(infoBean)
                    } else {
                        // Any other error, such as a network failure, restarts polling from
                        // scratch one second later, with no retry limit.
                        disposables.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { checkPayResult() })
                    }
                }, {}, { disposable -> disposables.add(disposable) })
    }

    companion object {
        /**
         * Packs the three objects under the keys that requestRuntimePermissions reads back. They
         * must all be Serializable, since they are read with getSerializableExtra.
         */
        fun start(mContext: Context, hospitalInfo: HospitalBean.InfoEntity, patientInfo: PatientListBean.InfoEntity, bindMedical: MedicalCardIsBindInfoBean) {
            val intent = Intent(mContext, InHospitalPaymentActivity::class.java)
            intent.putExtra("hospitalInfo", hospitalInfo)
            intent.putExtra("patientInfo", patientInfo)
            intent.putExtra("bindMedical", bindMedical)
            mContext.startActivity(intent)
        }
    }
}
