/*
 * Shows one consultation record passed in the launching Intent under "data". It fills the order
 * fields, the fee total, the payment and consultation status, and a horizontal list of member
 * doctors. Tapping a doctor opens a conclusion dialog. initData must run first to inflate the
 * layout. requestRuntimePermissions then fills the views and creates the adapter, and initListener
 * runs last because it needs that adapter.
 */
package com.zalratec.mtyl.doctor.ui.me

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.ConsultationMemberAdapter
import com.zalratec.mtyl.doctor.bean.ConsultationRecordInfoBean
import com.zalratec.mtyl.doctor.ui.consultation.ConsultationConclusionUpdateActivity
import kotlinx.android.synthetic.main.activity_consultation_record_details.*
import org.jetbrains.anko.alert

class ConsultationRecordDetailsActivity : BaseSwipeActivity() {
    private lateinit var adapter: ConsultationMemberAdapter
    /**
     * Set once from the Intent extra; the doctor click listener later reads its doctors list and
     * bill_code.
     */
    lateinit var infoEntity: ConsultationRecordInfoBean

    override fun requestRuntimePermissions() {
        // A missing extra or one of another type makes this non-null cast throw.
        infoEntity = intent.getSerializableExtra("data") as ConsultationRecordInfoBean
        rvMember_ConsultationRecordDetails.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
        adapter = ConsultationMemberAdapter(infoEntity)

        rvMember_ConsultationRecordDetails.adapter = adapter
        tvConsultationOrderNumber_ConsultationRecordDetails.text = infoEntity.bill_code
        tvConsultationInitiator_ConsultationRecordDetails.text = infoEntity.sender_name
        tvIllness_ConsultationRecordDetails.text = infoEntity.illness
        tvStartTime_ConsultationRecordDetails.text = infoEntity.start_time
        tvEndTime_ConsultationRecordDetails.text = infoEntity.end_time
        //会诊费用只显示本人发起会诊的费用
        if (infoEntity.sender_uid == UserSession.getInstance().uid) {
            // Sums every doctor's fee, so a null doctors list shows 0.0, and fees 100.0 and 50.5
            // show as 150.5.
            var fee = 0.0
            infoEntity.doctors?.forEach {
                fee += it.fee
            }
            tvFee_ConsultationRecordDetails.text = fee.toString()
        } else {
            rlFee_ConsultationRecordDetails.visibility=View.GONE
        }
        // Stays empty when pay_status is none of 0, 1 or 2.
        var payStatusStr = ""
        if (infoEntity.pay_status == 0) {
            payStatusStr = getString(R.string.payment_no)
        } else if (2 == infoEntity.pay_status) {
            payStatusStr = getString(R.string.refund_ok)
        } else if (1 == infoEntity.pay_status) {
            // For a paid order, refund_status picks the text: pay_status 1 with refund_status 2
            // gives wait_audit, and any refund_status outside 1 to 3 gives payment_ok.
            if (2 == infoEntity.refund_status) {
                payStatusStr = getString(R.string.wait_audit)
            } else if (3 == infoEntity.refund_status) {
                payStatusStr = getString(R.string.refund_audit_not_pass)
            } else if (1 == infoEntity.refund_status) {
                payStatusStr = getString(R.string.refund_ok)
            } else {
                payStatusStr = getString(R.string.payment_ok)
            }
        }

        //以IH开头的订单不显示支付状态
        if (infoEntity.bill_code.startsWith("IH")) {
            rlPayStatus_ConsultationRecordDetails.visibility = View.GONE
        } else {
            rlPayStatus_ConsultationRecordDetails.visibility = View.VISIBLE
            tvPayStatus_ConsultationRecordDetails.text = payStatusStr
        }

        // Starts from the payment text, so a status outside 0 to 4 shows the payment status
        // instead.
        var statusStr = payStatusStr
        if (infoEntity.status == 0) {
            statusStr = "未开始"
        } else if (1 == infoEntity.status) {
            statusStr = "会诊中"
        } else if (2 == infoEntity.status) {
            statusStr = "会诊结束"
        } else if (3 == infoEntity.status) {
            statusStr = "会诊完成"
        } else if (4 == infoEntity.status) {
            statusStr = "会诊关闭"
        }
        tvConsultationOrderState_ConsultationRecordDetails.text = statusStr
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
        // adapter is assigned in requestRuntimePermissions, which must therefore have run before
        // this.
        adapter.setItemClickListener(DoctorItemClickListener())
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_consultation_record_details)
        tvTitle.setText(R.string.consultation_record_details)
    }

    inner class DoctorItemClickListener : ConsultationMemberAdapter.OnItemClickListener {
        /**
         * position indexes infoEntity.doctors directly, so the adapter's rows must line up with
         * that list.
         */
        override fun onItemClick(view: View, position: Int) {
            alert {
                val vo = infoEntity.doctors!![position]
                title = getString(R.string.consutation_conclusion) + "[" + vo.receiver_name + "]"
                // A null or empty conclusion shows a fixed placeholder text instead.
                message = if (TextUtils.isEmpty(vo.consultation_conclusion)) "未书写结论" else vo.consultation_conclusion

                // 自己的结论可以去书写或修改
                if (vo.receiver_uid == UserSession.getInstance().uid) {
                    positiveButton(R.string.write_conclusion) {
                        // Only the bill code is passed, and no result is read back into this
                        // screen.
                        startActivity(Intent(mContext, ConsultationConclusionUpdateActivity::class.java)
                                .putExtra(ConsultationConclusionUpdateActivity.ExtraKeys.BILL_CODE, infoEntity.bill_code))
                    }
                } else positiveButton(android.R.string.yes) {

                }
            }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
