package com.zalratec.mtyl.doctor.adapter

import android.annotation.SuppressLint
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.Prescription
import com.zalratec.publicutils.ChineseNumberUtils

class PharmacyDispensingContentAdapter : BaseRecyclerAdapter<Prescription>(ArrayList()) {

    override fun getLayoutId() = R.layout.item_pharmacy_dispensing_content_adapter

    // 处方列表
    fun setPrescriptions(prescriptions: ArrayList<Prescription>) = setData(prescriptions)

    fun getPrescriptions(): ArrayList<Prescription> = getDataList()

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: Prescription) {
        // The heading number comes from the adapter position plus one, so the first row reads as
        // prescription one; it follows list order, not any field of the item.
        holder.findView<TextView>(R.id.tvNumber_pharmacyDispensingContentAdapter)
            .text = "处方" + ChineseNumberUtils.toChineseNumber((holder.layoutPosition + 1).toString())

        holder.findView<TextView>(R.id.tvOrderNumber_pharmacyDispensingContentAdapter)
            .text = "处方单号：" + item.billcode

        holder.findView<CheckBox>(R.id.cbSelect_pharmacyDispensingContentAdapter).isChecked =
            item.isCheck
        holder.findView<CheckBox>(R.id.cbSelect_pharmacyDispensingContentAdapter)
            .setOnClickListener {

                // The selection lives on the item, not the view, so it survives recycling and is
                // restored by the isChecked assignment above.
                item.isCheck = !item.isCheck

                holder.findView<CheckBox>(R.id.cbSelect_pharmacyDispensingContentAdapter).isChecked =
                    item.isCheck
            }

        // A new child adapter and layout manager are created on every bind, so nested rows never
        // carry over data from the prescription previously shown in this holder.
        val mAdapter = PharmacyDispensingContent2Adapter()

        holder.findView<RecyclerView>(R.id.rvContent_pharmacyDispensingContentAdapter).layoutManager =
            object : LinearLayoutManager(holder.context) {
                // Child rows get width WRAP_CONTENT and height MATCH_PARENT by default.
                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                    return RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        RecyclerView.LayoutParams.MATCH_PARENT)
                }
            }
        holder.findView<RecyclerView>(R.id.rvContent_pharmacyDispensingContentAdapter).adapter =
            mAdapter
        mAdapter.setData(item.Prescriptiondetails)

        /*若有明细的sumqty为1，则禁用选框*/
        var isHavedSelect = false
        // Scans every detail row; a single sumqty of "1" is enough to lock this prescription's
        // checkbox.
        mAdapter.dataList.forEach {
            if (it.sumqty == "1") {
                isHavedSelect = true
            }

        }

        // Both branches set clickable and enabled because the row view is recycled and must not
        // keep the locked state from another prescription.
        if (isHavedSelect) {
            holder.findView<CheckBox>(R.id.cbSelect_pharmacyDispensingContentAdapter).isClickable =
                false
            holder.findView<CheckBox>(R.id.cbSelect_pharmacyDispensingContentAdapter).isEnabled =
                false
        } else {
            holder.findView<CheckBox>(R.id.cbSelect_pharmacyDispensingContentAdapter).isClickable =
                true
            holder.findView<CheckBox>(R.id.cbSelect_pharmacyDispensingContentAdapter).isEnabled =
                true
        }

    }
}
