/*
 * Binds paid outpatient payment records. Each row shows the item name, a status label, the
 * department with the doctor, the order time and the total amount in the DIN-Bold font from
 * assets.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoBean

class OutpatientPaymentRecordAdapter : BaseRecyclerAdapter<OutpatientPaymentInfoBean> {
    constructor(dataList: ArrayList<OutpatientPaymentInfoBean>) : super(dataList)
    constructor() : super(ArrayList<OutpatientPaymentInfoBean>())

    override fun getLayoutId(): Int {
        return R.layout.item_outpatient_payment_yes_list
    }

    @SuppressLint("")
    override fun convert(holder: GenericViewHolder, item: OutpatientPaymentInfoBean) {
        val tvItemName: TextView = holder.findView<TextView>(R.id.tvItemName_OutpatientPaymentRecordAdapter)
        val tvOrderState: TextView = holder.findView<TextView>(R.id.tvOrderState_OutpatientPaymentRecordAdapter)
        val tvDepartmentsName: TextView = holder.findView<TextView>(R.id.tvDepartmentsName_OutpatientPaymentRecordAdapter)
        val tvAddTime: TextView = holder.findView<TextView>(R.id.tvAddTime_OutpatientPaymentRecordAdapter)
        val tvCost: TextView = holder.findView<TextView>(R.id.tvCost_OutpatientPaymentRecordAdapter)

        tvItemName.text = item.pay_item_name
        // The status is picked first by ischarged: values 0 to 3 each have a branch and any other
        // value falls to a default. Only ischarged 1 looks further at rcptype and executed.
        tvOrderState.text =
                if (item.ischarged == 0) {
                    ""
                } else if (item.ischarged == 1) {
                    // Within ischarged 1, the rcptype test chooses between two paths. One branch
                    // covers executed 0, 1 and 2 plus a default; the other is a nested check
                    // covering executed 0 and 1 plus a default.
                    if (item.rcptype == "") {
                        when {
                            item.executed == 0 -> ""
                            item.executed == 1 -> ""
                            item.executed == 2 -> ""
                            else -> ""
                        }
                    } else {
                        if (item.rcptype == "") {
                            when {
                                item.executed == 0 -> ""
                                item.executed == 1 -> ""
                                else -> ""
                            }
                        } else {
                            ""
                        }
                    }
                } else if (item.ischarged == 2) {
                    ""
                } else if (item.ischarged == 3) {
                    ""
                } else {
                    ""
                }
        // String templates render a null department or doctor name as the text null, and two
        // spaces separate the names.
        tvDepartmentsName.text = "${item.department_name}" + "  " + "${item.doctor_name}"
        tvAddTime.text = item.order_time
        tvCost.text = "${item.total_amount}"
        // The font is loaded from assets again on each bind.
        tvCost.typeface = Typeface.createFromAsset(holder.context.assets, "fonts/DIN-Bold.otf")
    }
}
