/*
 * Binds one drug line of a prescription into a row. Name, spec, quantity and price text are copied
 * straight from the bean, and the name is struck through when sumqty is exactly the string "1".
 */
package com.zalratec.mtyl.doctor.adapter

import android.graphics.Paint
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.Prescriptiondetail

class PharmacyDispensingContent2Adapter : BaseRecyclerAdapter<Prescriptiondetail>(ArrayList()) {

    override fun getLayoutId() = R.layout.item_pharmacy_dispensing_content_2_adapter

    override fun convert(holder: GenericViewHolder, item: Prescriptiondetail) {
        val tvName = holder.findView<TextView>(R.id.tvName_pharmacyDispensingContent2Adapter)
        tvName.text = item.drug_name
        holder.findView<TextView>(R.id.tvGuiGe_pharmacyDispensingContent2Adapter)
            .text = item.spec
        holder.findView<TextView>(R.id.tvCount_pharmacyDispensingContent2Adapter)
            .text = item.number
        holder.findView<TextView>(R.id.tvPrice_pharmacyDispensingContent2Adapter)
            .text = item.prc

        // The comparison is a string equality, so only "1" adds the strike-through; "01", " 1" or
        // null all take the else branch.
        if (item.sumqty == "1") {
            // Adding the strike-through flag keeps the other flags already set on this paint.
            tvName.paint
                .flags = tvName.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // The flag is cleared explicitly because row views are reused, so a name struck
            // through for an earlier item would otherwise stay struck through.
            tvName.paint
                .flags = tvName.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

}
