/*
 * Binds notifications to rows: the add time reformatted with 年月日 labels, the title, the content
 * and a receiver line.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.patient.bean.NotifyListByPlagueInfoBean
import com.zalratec.publicutils.DateUtils2

/**
 * des: 通知列表适配器
 */
class NotifyListPlagueAdapter : BaseRecyclerAdapter<NotifyListByPlagueInfoBean>(ArrayList()) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: NotifyListByPlagueInfoBean) {
        // DateUtils2 is given add_time in the "yyyy-MM-dd HH:mm:ss" pattern and returns it in
        // "yyyy年MM月dd日 HH:mm:ss".
        holder.findView<TextView>(R.id.tvDate_notifyListByPlague).text = DateUtils2.convertDateFormat(d.add_time, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss")
        holder.findView<TextView>(R.id.tvTitle_notifyListByPlague).text = d.title
        holder.findView<TextView>(R.id.tvContent_notifyListByPlague).text = d.content
        // An empty accepter_id shows the notice as going to city_name; otherwise it names
        // accepter_name.
        holder.findView<TextView>(R.id.tvName_notifyListByPlague).text =
            "接收方：${if(TextUtils.isEmpty(d.accepter_id)) d.city_name else d.accepter_name}"
    }

    /**
     * Item ids are the row positions, so an id follows the slot, not the notification, and changes
     * when rows shift.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getLayoutId(): Int {
        return R.layout.item_notify_list_plague
    }
}
