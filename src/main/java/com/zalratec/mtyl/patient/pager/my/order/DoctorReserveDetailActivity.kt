/*
 * Shows one reservation passed as the "data" extra and lets the doctor handle it. statusText and
 * defaultTime turn the status and segment codes into text and a starting time, and the
 * confirm-time field starts at that time. Accepting sends the reservation date joined with the
 * picked time. Refusing sends the typed reason in the describe field. Both requests are built by
 * reserveEntity and end in a FinishingObserver that carries the success message.
 */
package com.zalratec.mtyl.patient.pager.my.order

import android.app.TimePickerDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.ReserveConfirmEntity
import com.zalratec.mtyl.common.bean.ReserveListBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 医生端预约详情：就诊人、病情描述、预约日期与时段、费用和状态。等待医生接受（状态 1）的预约可选好就诊时间后接受，
 * 或写明理由后拒绝；处理成功即返回 RESULT_OK，预约列表随之刷新。
 */
class DoctorReserveDetailActivity : BaseActivity() {
    /**
     * Set from the intent in requestRuntimePermissions, then read by the click handlers and by
     * reserveEntity.
     */
    private lateinit var bean: ReserveListBean

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_doctor_reserve_detail)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.reserve_details)
    }

    override fun requestRuntimePermissions() {
        bean = intent.getSerializableExtra("data") as ReserveListBean
        findViewById<TextView>(R.id.tvName_doctorReserveDetail).text = bean.patient_name
        findViewById<TextView>(R.id.tvStatus_doctorReserveDetail).text = statusText(bean.reserve_status)
        findViewById<TextView>(R.id.tvDescribe_doctorReserveDetail).text = bean.describe
        // 1 上午 2 下午 3 晚上
        val segment = when (bean.reserve_segment) {
            1 -> "上午"
            2 -> "下午"
            3 -> "晚上"
            else -> ""
        }
        // A null date shows as an empty string, and an unknown segment leaves only the date and a
        // trailing space.
        findViewById<TextView>(R.id.tvDate_doctorReserveDetail).text = "${bean.reserve_date ?: ""} $segment"
        findViewById<TextView>(R.id.tvFee_doctorReserveDetail).text = bean.fee
        // Example: segment 2 starts the field at 14:00, and any segment other than 2 or 3 falls
        // back to 08:00.
        findViewById<TextView>(R.id.tvConfirmTime_doctorReserveDetail).text = defaultTime(bean.reserve_segment)
        // 只有等待医生接受的预约可以接受或拒绝
        findViewById<View>(R.id.llHandle_doctorReserveDetail).visibility = if (bean.reserve_status == 1) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        val tvConfirmTime = findViewById<TextView>(R.id.tvConfirmTime_doctorReserveDetail)
        tvConfirmTime.setOnClickListener {
            // Reads the field's HH:mm text back into hour and minute for the dialog. defaultTime
            // and the picker both write that two-part form.
            val time = tvConfirmTime.text.split(":")
            TimePickerDialog(mContext, { _, hour, minute ->
                tvConfirmTime.text = String.format("%02d:%02d", hour, minute)
            }, time[0].toInt(), time[1].toInt(), true).show()
        }
        findViewById<TextView>(R.id.btnAccept_doctorReserveDetail).setOnClickListener {
            val entity = reserveEntity()
            // Example: reserve date D and a picked 14:30 give "D 14:30:00"; seconds are fixed at
            // 00.
            entity.reserve_confirm_time = "${bean.reserve_date} ${tvConfirmTime.text}:00"
            showLoading()
            RetrofitManager.getInstance().apiService.confirmReserve(entity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FinishingObserver("已接受预约"))
        }
        findViewById<TextView>(R.id.btnRefuse_doctorReserveDetail).setOnClickListener {
            // The reason is trimmed, so input of only spaces counts as empty and no request is
            // sent.
            val reason = findViewById<EditText>(R.id.etReason_doctorReserveDetail).text.toString().trim()
            if (TextUtils.isEmpty(reason)) {
                DisplayUtils.showCenteredShortToast(mContext, "请填写拒绝理由")
                return@setOnClickListener
            }
            val entity = reserveEntity()
            // The refusal reason travels in describe, the same field name the reservation uses for
            // its description.
            entity.describe = reason
            showLoading()
            RetrofitManager.getInstance().apiService.refuseReserve(entity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FinishingObserver("已拒绝预约"))
        }
    }

    private fun reserveEntity(): ReserveConfirmEntity {
        val entity = ReserveConfirmEntity()
        entity.uid = UserSession.getInstance().uid
        // The reservation id is sent as text, while the uid stays numeric.
        entity.consult_reserve_id = bean.id.toString()
        return entity
    }

    companion object {
        /**
         * Codes outside 1 to 8 map to an empty string, leaving the status blank.
         */
        fun statusText(status: Int): String = when (status) {
            1 -> "等待医生接受"
            2 -> "等待患者支付确认"
            3 -> "待问诊"
            4 -> "患者取消预约"
            5 -> "医生拒绝预约"
            6 -> "过期未接受"
            7 -> "过期未支付"
            8 -> "待咨询"
            else -> ""
        }

        /**
         * 时段的开始时间：上午 08:00，下午 14:00，晚上 19:00
         */
        fun defaultTime(segment: Int): String = when (segment) {
            2 -> "14:00"
            3 -> "19:00"
            else -> "08:00"
        }
    }
}
