/*
 * Lists the LiveInfoColumnsBean entries taken from the nested LiveInfoBtnsBean2 structure, with
 * each entry's name in the single text view of item_pop_full_screen_list.
 */
package com.zalratec.mtyl.patient.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.bean.LiveInfoBtnsBean2
import java.util.ArrayList

/**
 * The caller supplies the list, which is passed straight to the base adapter.
 */
class PopFullScreenListAdapter(mobiles: ArrayList<LiveInfoBtnsBean2.InfoBean.ListOneBean.ListTwoBean.LiveInfoColumnsBean>) :
    BaseRecyclerAdapter<LiveInfoBtnsBean2.InfoBean.ListOneBean.ListTwoBean.LiveInfoColumnsBean>(mobiles) {
    override fun getLayoutId() = R.layout.item_pop_full_screen_list

    override fun convert(holder: GenericViewHolder, item: LiveInfoBtnsBean2.InfoBean.ListOneBean.ListTwoBean.LiveInfoColumnsBean) {
        holder.findView<TextView>(R.id.tvItem_popFullScreenListAdapter).text = item.name
    }
}
