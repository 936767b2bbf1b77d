/*
 * Shows the itemised charges of one outpatient payment order and, for orders opened by scan, lets
 * the user go on to pay. Setup reads the "isScan" extra and takes one of two paths: a scan path
 * that loads details by order number and hospital ID, or a path that loads details for a
 * serialized order passed in the intent. Both paths pass the returned items through packagingData,
 * which groups and merges them, before handing them to the adapter. The scan response is kept in
 * scanInfo, which the pay button later turns into a payment request for PaymentActivity.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.OutpatientChargesAdapter
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoBean
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoEntity
import com.zalratec.mtyl.patient.bean.OutpatientPaymentRecordDetailsForScanInfoBean
import com.zalratec.mtyl.patient.bean.OutpatientPaymentRecordDetailsInfoBean
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

import kotlinx.android.synthetic.main.activity_outpatient_payment_record_details.*

/**
 * @description 门诊缴费详情
 */
class OutpatientPaymentRecordDetailsActivity : BaseSwipeActivity() {

    // Chooses the loading path in requestRuntimePermissions; only the scan path fills scanInfo and
    // shows the pay button.
    private var isScan: Boolean = false
    // 门诊订单号
    private lateinit var  hisOrderNumber: String
    // 门诊医院ID
    private lateinit var hospitalId: String

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
    }

    // Wires the list to a fresh adapter, then starts one request; loading is shown here and
    // dismissed in the response handler.
    override fun requestRuntimePermissions() {
        showLoading()
        val adapter = OutpatientChargesAdapter()
        rcHospitalPendingPaymentContent.adapter = adapter
        rcHospitalPendingPaymentContent.layoutManager = LinearLayoutManager(mContext)
        isScan = intent.getBooleanExtra("isScan", false)
        if (isScan) {
            // The order number and hospital ID are kept in fields because
            // clickOutpatientPaymentRecord needs them again when building the payment request.
            hisOrderNumber = intent.getStringExtra("his_order_number")
            hospitalId =  intent.getStringExtra("hospital_id")
            RetrofitManager.getInstance().getApiService()
                    .getOutpatientPaymentRecordDetailsForScan(UserSession.getInstance().uid, hisOrderNumber, hospitalId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                        override fun onNext(t: ResponseDataBaseBean<*>) {
                            handleResult(t)
                        }

                        override fun handleResult(bean: ResponseDataBaseBean<*>?) {
                            if (bean!!.result == 200) {
                                // Stored so the pay button can read total_amount; it stays null if
                                // the result is not 200.
                                scanInfo = bean.info as OutpatientPaymentRecordDetailsForScanInfoBean
                                adapter.setData(packagingData((bean.info as OutpatientPaymentRecordDetailsForScanInfoBean).items))
                                tvTitle.text = (bean.info as OutpatientPaymentRecordDetailsForScanInfoBean).pay_item_name
                                // The pay button becomes visible only after a successful scan
                                // response, so payment cannot start before scanInfo is set.
                                clickOutpatientPaymentRecord.visibility = View.VISIBLE
                            } else {
                                showErrorDialog(bean.error, true)
                            }
                            // Runs on both success and error, so the loading indicator always
                            // closes once a response arrives.
                            dismissLoading()
                        }
                    })
        } else {
            // This path expects a Serializable OutpatientPaymentInfoBean under "data"; it never
            // sets hisOrderNumber or hospitalId.
            val bean: OutpatientPaymentInfoBean = intent.getSerializableExtra("data") as OutpatientPaymentInfoBean
            RetrofitManager.getInstance().getApiService()
                    .getOutpatientPaymentRecordDetails(UserSession.getInstance().uid, bean.his_order_number, bean.hospital_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                        override fun onNext(t: ResponseDataBaseBean<*>) {
                            handleResult(t)
                        }

                        override fun handleResult(bean: ResponseDataBaseBean<*>?) {
                            if (bean!!.result == 200) {
                                adapter.setData(packagingData(bean.info as ArrayList<OutpatientPaymentRecordDetailsInfoBean>))
                            }
                            // The base handler also receives the bean, including non-200 results,
                            // which this override does not treat itself.
                            super.handleResult(bean)
                        }
                    })
            // The title comes from the intent bean and is set at once, before the request
            // completes.
            tvTitle.text = bean.pay_item_name
        }
    }


    /**
     * 将查出来的数据包装一下 根据item_type 将 item_name 一样的项给包装一下
     */
    private fun packagingData(items: ArrayList<OutpatientPaymentRecordDetailsInfoBean>): ArrayList<OutpatientPaymentRecordDetailsInfoBean> {

        // 将item_type 相同的项都塞到一个list中
        // type 也塞进集合中
        val sortTypeList = HashMap<String, ArrayList<OutpatientPaymentRecordDetailsInfoBean>>()
        // Each item is visited, but only the first item of each item_type builds that type's
        // group; containsKey skips later items of the same type.
        for (i in 0..items.size - 1) {
            val typeList = ArrayList<OutpatientPaymentRecordDetailsInfoBean>()
            val type: String = items[i].item_type

            if (!sortTypeList.containsKey(type)) {
                for (item in 0..items.size -1) {
                    if (type.equals(items[item].item_type)) {
                        typeList.add(items[item])
                    }
                }

                // 合并 item_name 与 price 都相同的项，合并后移除重复项
                for (typeIndex in 0..typeList.size - 1) {
                    // typeList shrinks as duplicates are removed while the range was fixed at its
                    // start size, so indexes past the new end are skipped.
                    if (typeIndex < typeList.size) {
                        val info = typeList[typeIndex]
                        var typeIndex1 = 0
                        while (typeIndex1 < typeList.size) {
                            val info1 = typeList[typeIndex1]
                            // Example: A and B both have name "n", price "5", quantities 1 and 2,
                            // fees 5 and 10. A becomes quantity "3", fee "15.0", and B is removed.
                            if (info.item_name.equals(info1.item_name) && info.price.equals(info1.price) && typeIndex != typeIndex1) {
                                // Quantity is parsed as Int and the fee as Double, so non-numeric
                                // strings throw NumberFormatException.
                                info.quantity = (info.quantity.toInt() + info1.quantity.toInt()).toString()
                                info.total_fee = (info.total_fee.toDouble() + info1.total_fee.toDouble()).toString()
                                typeList.removeAt(typeIndex1)
                                // Stepping back after removeAt makes the loop check the element
                                // that shifted into the removed slot.
                                typeIndex1--
                            }
                            typeIndex1++
                        }
                    }
                }
                sortTypeList.put(type, typeList)
            }
        }

        val resultItems = ArrayList<OutpatientPaymentRecordDetailsInfoBean>()
        // Groups come out in HashMap iteration order, not in the order the types first appear in
        // the input.
        for (entry in sortTypeList.entries) {
            resultItems.addAll(entry.value)
        }

        return resultItems
    }



    // Holds the last successful scan response; it is read only by the pay button handler.
    private var scanInfo: OutpatientPaymentRecordDetailsForScanInfoBean?  = null
    fun clickOutpatientPaymentRecord(view: View) {
        if (scanInfo == null) {
            DisplayUtils.showLastToast(mContext, "数据有误")
            return
        }
        val info = OutpatientPaymentInfoEntity()
        // his_order_number is a list, and only the single scanned order is added.
        info.his_order_number.add(hisOrderNumber)
        // 格式化金额结果保留两位小数
        val format = "%.2f"
        // Both totals use the scan total_amount rounded to two decimals, e.g. "12.345" gives
        // "12.35" (String.format uses Locale.US, so the decimal separator is always a dot).
        info.total_amount = String.format(Locale.US, format, scanInfo!!.total_amount.toDouble())
        info.pay_amount = String.format(Locale.US, format, scanInfo!!.total_amount.toDouble())
        info.uid = UserSession.getInstance().uid
        info.hospital_id = hospitalId
        // Marks the payment as coming from the scan flow.
        info.isScan = true

        val intent = Intent(mContext, PaymentActivity::class.java)
        // 标记为门诊缴费
        intent.putExtra("start_pay_for_outpatient_payment", true)
        intent.putExtra("data", info)
        startActivity(intent)
    }

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_outpatient_payment_record_details)
        tvTitle.text = ""
    }

    companion object {
        /**
         * Always sets isScan to true, so an activity opened this way takes the scan path and can
         * offer payment.
         */
        fun start(mContext: Context, his_order_number: String, hospital_id: String) {
            val intent = Intent(mContext, OutpatientPaymentRecordDetailsActivity::class.java)
            intent.putExtra("his_order_number", his_order_number)
            intent.putExtra("hospital_id", hospital_id)
            intent.putExtra("isScan", true)
            mContext.startActivity(intent)
        }
    }
}
