/*
 * Binds daily report entries as a timeline. Each row shows the report time, body temperature,
 * symptom flags, contact answers and a free-text note.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.patient.bean.PatientQueryDayInfoBean
import com.zalratec.publicutils.DateUtils2

class PatientDayInfoAdapter : BaseRecyclerAdapter<PatientQueryDayInfoBean> {
    constructor() : super(ArrayList<PatientQueryDayInfoBean>())

    override fun getLayoutId(): Int {
        return R.layout.item_patient_day_info_list
    }

    @SuppressLint("")
    override fun convert(holder: GenericViewHolder, item: PatientQueryDayInfoBean) {
        val tvDate: TextView = holder.findView<TextView>(R.id.tvDate_dayInfoList)
        val tvTi: TextView = holder.findView<TextView>(R.id.tvTi_dayInfoList)
        val tvKeSou: TextView = holder.findView<TextView>(R.id.tvKeSou_dayInfoList)
        val tvFuJia: TextView = holder.findView<TextView>(R.id.tvFuJia_dayInfoList)

        //转折线
        val view32 = holder.findView<View>(R.id.view32)
        // The connector lines are hidden above the first row and below the last, so the timeline
        // starts and ends at a row.
        if (holder.layoutPosition==0) view32.visibility = View.GONE else view32.visibility = View.VISIBLE
        val view33 = holder.findView<View>(R.id.view33)
        if (holder.layoutPosition==dataList.size-1) view33.visibility = View.GONE else view33.visibility = View.VISIBLE

        // Converts add_time from the yyyy-MM-dd HH:mm:ss pattern into a Chinese-style date pattern
        // through DateUtils2.
        tvDate.text = DateUtils2.convertDateFormat(item.add_time, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss")
        tvTi.text = "今日体温为：" + item.animal_heat+""
        var cough =""
        // Each flag switches its text only when it equals 1; any other value keeps the default.
        if (item.if_cough==1) cough =""
        var cold =""
        if (item.if_catch_cold==1) cold =""
        var fever =""
        if (item.if_fever==1) fever =""


        var stranger ="没有接触外来人员"
        if (item.if_stranger==1) stranger ="有接触外来人员"
        var wuhan ="没有接触武汉返乡人员"
        if (item.if_wuhan==1) wuhan ="有接触武汉返乡人员"

        // The symptom parts are joined with the Chinese enumeration comma, then each contact
        // answer goes on its own line.
        tvKeSou.text =""+cough+"、"+cold+"、"+fever+"\n"+stranger+"\n"+wuhan

        // Concatenating with an empty string turns a null content into the text null.
        tvFuJia.text = ""+item.content
    }

    /**
     * Item ids are the positions, so an id names a slot in the list, not a particular entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
