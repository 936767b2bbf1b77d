/*
 * Shows a list of phone number strings supplied by the caller, one per item_pop_list row.
 */
package com.zalratec.mtyl.patient.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.uitls.AppHelper
import java.util.ArrayList

class PopListAdapter(mobiles: ArrayList<String>) : BaseRecyclerAdapter<String>(mobiles) {

    override fun getLayoutId() = R.layout.item_pop_list

    override fun convert(holder: GenericViewHolder, item: String) {
        // Each number is displayed through AppHelper.maskPhoneNumber rather than as given, while
        // the list itself keeps the raw strings.
        holder.findView<TextView>(R.id.tvMobile_popListAdapter).text = AppHelper.maskPhoneNumber(item)
    }
}
