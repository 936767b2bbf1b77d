/*
 * Binds one outpatient charge line per row. Because the list is flat, the grouping rows are worked
 * out inside convert. A row closes a run of equal item_type values when it is last or when the
 * next row's type differs, and then it shows that run's subtotal. The last row also shows the
 * grand total of every row.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.patient.bean.OutpatientPaymentRecordDetailsInfoBean

class OutpatientChargesAdapter : BaseRecyclerAdapter<OutpatientPaymentRecordDetailsInfoBean> {
    constructor(dataList: ArrayList<OutpatientPaymentRecordDetailsInfoBean>) : super(dataList)
    constructor() : super(ArrayList<OutpatientPaymentRecordDetailsInfoBean>())

    override fun getLayoutId(): Int {
        return R.layout.item_outpatient_charges
    }

    @SuppressLint("")
    override fun convert(holder: GenericViewHolder, item: OutpatientPaymentRecordDetailsInfoBean) {
        val tvChargesName: TextView = holder.findView(R.id.tvChargesName)//费用名称
        val tvAmount: TextView = holder.findView(R.id.tvAmount)//数量
        val tvPrice: TextView = holder.findView(R.id.tvPrice)//单价
        val tvMoney: TextView = holder.findView(R.id.tvMoney)//金额

        val arlCharges: RelativeLayout = holder.findView(R.id.arlCharges)  //费用类型 小计
        val tvChargesType: TextView = holder.findView(R.id.tvChargesType)//费用类型
        val tvCharges: TextView = holder.findView(R.id.tvCharges)//小计

        val arlTotalCharges: RelativeLayout = holder.findView(R.id.arlTotalCharges) //总计
        val tvTotalCharges: TextView = holder.findView(R.id.tvTotalCharges)//总计

        tvChargesName.text = item.item_name
        tvAmount.text = item.quantity + item.unit
        tvPrice.text = String.format("", item.price.toDouble())
        tvMoney.text = item.total_fee

        //一样的就压缩
        val layoutPosition = holder.layoutPosition
        // The subtotal shows on the last row of each run of adjacent equal item_type values, so
        // grouping depends on the list being ordered by type. Example: for types A, A, B, only
        // rows 1 and 2 show a subtotal.
        if (layoutPosition == (dataList.size - 1)
                || layoutPosition < dataList.size && item.item_type != dataList[layoutPosition + 1].item_type) {
            arlCharges.visibility = View.VISIBLE//费用类型 小计显示
            //费用类型 小计
            var sum = item.total_fee.toDouble()
            val indices = dataList.indices.takeWhile { layoutPosition - it - 1 >= 0 }
            val indexes = indices.takeWhile{item.item_type == dataList[layoutPosition - it - 1].item_type}
            for (i in indexes) {
                val data = dataList[layoutPosition - i - 1]
                sum += data.total_fee.toDouble()
            }
            tvCharges.text = String.format("", sum)
            tvChargesType.text = item.item_type
        } else {
            arlCharges.visibility = View.GONE
        }
        // Only the last row shows the grand total, summed over every entry in dataList whatever
        // its type.
        if (layoutPosition == (dataList.size - 1)) {//总计
            var sum = 0.0
            for (i in dataList.indices) {
                sum += dataList[i].total_fee.toDouble()
            }
            tvTotalCharges.text = String.format("", sum)
            arlTotalCharges.visibility = View.VISIBLE
        } else {
            arlTotalCharges.visibility = View.GONE
        }

    }
}
