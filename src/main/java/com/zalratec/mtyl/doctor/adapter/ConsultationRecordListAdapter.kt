/*
 * Fills each consultation record row with its bill code, illness and start time, and labels the
 * current user's role in that record. The order state text is always cleared to an empty string.
 */
package com.zalratec.mtyl.doctor.adapter

import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.bean.ConsultationRecordInfoBean

import java.util.ArrayList

/**
 * 会诊记录列表的适配器类
 */
class ConsultationRecordListAdapter : BaseRecyclerAdapter<ConsultationRecordInfoBean> {

    constructor():super(ArrayList<ConsultationRecordInfoBean>())

    /**
     * The role comes from comparing the record's sender_uid with the uid of the logged-in session.
     * If they are equal, the row reads 发起人. Any other value, including a missing uid, reads 参与成员.
     */
    override fun convert(holder: GenericViewHolder, bean: ConsultationRecordInfoBean) {
        (holder.findView(R.id.tvConsultationOrderNumber_ConsultationRecordList) as TextView).text = bean.bill_code  //会诊编号
        (holder.findView(R.id.tvOrderState_ConsultationRecordList) as TextView).text = ""
        (holder.findView(R.id.tvConsultationIllness_ConsultationRecordList) as TextView).text = bean.illness  // 病情
        (holder.findView(R.id.tvConsultationTime_ConsultationRecordList) as TextView).text =  bean.add_time //发起时间
        (holder.findView(R.id.tvConsultationRole_ConsultationRecordList) as TextView).text = if(bean.sender_uid == UserSession.getInstance().uid) "发起人" else "参与成员"

    }

    override fun getLayoutId(): Int {
        return R.layout.item_consultation_record_list
    }
}
