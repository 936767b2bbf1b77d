/*
 * Shows Item rows in item_hospital_manage_in_list. Each Item is bound to the layout, and the
 * divider view under the last row is hidden so the list ends without a trailing line.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemHospitalManageInListBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.doctor.bean.Item

class HospitalManageAdapter2 : BaseBindingAdapter<Item, ItemHospitalManageInListBinding>(ArrayList()) {

    override fun bind(dataBinding: ItemHospitalManageInListBinding, item: Item) {
        dataBinding.item = item
    }


    override fun onBindItem(
        holder: BindingViewHolder,
        binding: ItemHospitalManageInListBinding,
        item: Item,
        position: Int
    ) {
        val view = holder.getView(R.id.view58)

        // The divider is hidden on the last row
        if (position == items.size - 1) {
            view.visibility = View.GONE
        } else {
            // Rows are recycled, so a holder that once showed the last row must get its divider
            // back. With 4 items, position 3 hides it and positions 0 to 2 show it.
            view.visibility = View.VISIBLE
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.item_hospital_manage_in_list
    }

}
