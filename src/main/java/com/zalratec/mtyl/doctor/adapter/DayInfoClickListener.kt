/*
 * Opens the daily-report screen for one volunteer-list row: a click builds a new plague-info bean
 * from the row's id and uid and passes it as the "data" extra, starting the activity from the
 * holder's context.
 */
package com.zalratec.mtyl.doctor.adapter

import android.content.Intent
import android.view.View
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.PatientByVolunteerInfoBean
import com.zalratec.mtyl.patient.bean.PatientByPlagueInfoBean
import com.zalratec.mtyl.patient.pager.plague.PatientQueryDayInfoActivity

internal class DayInfoClickListener(private var holder: BaseRecyclerAdapter.GenericViewHolder, private var item: PatientByVolunteerInfoBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(holder.context, PatientQueryDayInfoActivity::class.java)
        // Only id and uid are copied; every other field of the new bean keeps its default.
        val bean = PatientByPlagueInfoBean()
        bean.id = item.id
        bean.uid = item.uid
        intent.putExtra("data", bean)
        holder.context.startActivity(intent)
    }

}
