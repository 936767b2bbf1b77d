/*
 * Binds inpatient payment records into rows showing bill code, a paid label, the payment channel
 * with a status word, pay time and amount. Status text is worked out twice from pay_status: once
 * for the state label and once for the channel line.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.bean.InHospitalPaymentRecordInfoBean

class HospitalPaymentRecordAdapter(dataList: ArrayList<InHospitalPaymentRecordInfoBean>) :
    BaseRecyclerAdapter<InHospitalPaymentRecordInfoBean>(dataList) {
    /**
     * The no-argument form starts from an empty list.
     */
    constructor():this(ArrayList()){}
    override fun getLayoutId(): Int {
        return R.layout.item_hospital_payment_record_list
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: InHospitalPaymentRecordInfoBean) {
        val tvOrderNumber = holder.findView<TextView>(R.id.tvOrderNumber_ItemHospitalPayment)
        val tvOrderState = holder.findView<TextView>(R.id.tvOrderState_ItemHospitalPayment)
        val tvPayChannel = holder.findView<TextView>(R.id.tvPayChannel_ItemHospitalPayment)
        val tvAddTime = holder.findView<TextView>(R.id.tvAddTime_ItemHospitalPayment)
        val tvCost = holder.findView<TextView>(R.id.tvCost_ItemHospitalPayment)

        tvOrderNumber.text = d.bill_code
        // 已支付(1),已退款(2),其余为未支付
        tvOrderState.text = if (d.pay_status == 1) "已缴费" else ""
        var payStatus = ""
        if (d.pay_status == 1) {
            payStatus = "已支付"

        } else if (d.pay_status == 2){
            payStatus = "已退款"


        }else{
            payStatus = "未支付"

        }

        // Joins the channel name from AppHelper and the status word with two spaces; for example,
        // status 2 gives the channel name, two spaces, then the refund word.
        tvPayChannel.text = AppHelper.getPayChannelName(d.pay_channel) + "  " + payStatus
        tvAddTime.text = d.pay_time
        // Puts the full-width currency sign before the amount's string form; for example, an
        // amount of 12.5 shows as ￥12.5.
        tvCost.text = "￥" + d.pay_amount
    }
}
