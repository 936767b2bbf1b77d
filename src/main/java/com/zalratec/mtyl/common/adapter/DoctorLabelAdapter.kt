/*
 * Shows each DoctorLabelInfoBean as a CheckBox whose checked state is read from and written to the
 * bean, so the list itself holds the selection. getCheckedNames and clearSelection read or reset
 * that state across all items.
 */
package com.zalratec.mtyl.common.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.DoctorLabelInfoBean

open class DoctorLabelAdapter(dataList: ArrayList<DoctorLabelInfoBean>) : BaseRecyclerAdapter<DoctorLabelInfoBean>(dataList) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: GenericViewHolder, item: DoctorLabelInfoBean) {
        val cbDoctor = helper.findView<CheckBox>(R.id.cbDoctor_doctorLabelSelectAdapter)
        cbDoctor.text = item.name
        cbDoctor.isChecked = item.isChecked

        // The listener is set on every bind, replacing the one left from the holder's previous
        // item.
        cbDoctor.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                for (i in dataList) {
                    // Flips every item that has the same id, not only this row, then redraws so
                    // that the boxes match the beans.
                    if (i.id == item.id) {
                        i.isChecked = !i.isChecked
                    }
                }
                notifyDataSetChanged()
            }
        })
    }

    /**
     * 获取选中的名称，以逗号拼接成的字符串
     * @return String
     */
    open fun getCheckedNames(): String? {
        val names = ArrayList<String>()
        for (item in dataList) {
            if (item.isChecked) {
                names.add(item.name)
            }
        }
        // No checked items gives an empty string; checked names A and B give "A,B", in list order.
        return if (names.isEmpty()) {
            ""
        } else {
            TextUtils.join(",", names)
        }
    }

    fun clearSelection() {
        for (item in dataList) {
            item.isChecked = false
        }
        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_doctor_label
    }
}
