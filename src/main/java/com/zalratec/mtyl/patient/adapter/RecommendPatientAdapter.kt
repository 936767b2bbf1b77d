/*
 * Shows shared patient recommendations with the share date, illness name, treatment effect and a
 * masked patient name. A marker view appears only on the first row.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.patient.bean.PatientRecommendInfoBean
import com.zalratec.publicutils.DateUtils2

class RecommendPatientAdapter : BaseRecyclerAdapter<PatientRecommendInfoBean>(arrayListOf()) {
    @SuppressLint("SetTextI18n")
    public override fun bindItem(holder: GenericViewHolder, d: PatientRecommendInfoBean) {
        val date: TextView = holder.findView(R.id.date)
        date.setText("分享日期: " + DateUtils2.toChineseDate(d.getAdd_time()))
        val tvIllnessName2: TextView = holder.findView(R.id.tvIllnessName2_patientRecommendItem)
        val tvContent: TextView = holder.findView(R.id.tvContent_patientRecommendItem)
        val patientName: TextView = holder.findView(R.id.patient_name)
        // The name keeps its first character and the rest becomes a single asterisk, written back
        // into the bean. A three-character name becomes two characters, and rebinding leaves it
        // unchanged. A one-character name gains a trailing asterisk. Empty names skip both steps.
        if (!TextUtils.isEmpty(d.getUname())) {
            d.setUname(d.getUname().replaceRange(1, d.getUname().length, "*"))
            patientName.setText(d.getUname())
        }
        tvIllnessName2.setText(d.getIllness_name_custom())
        tvContent.setText(d.getTherapeutic_effect())
        val view: View = holder.findView(R.id.view27)
        // Only layout position 0 shows view27. Every other row hides it, so a recycled view does
        // not keep it visible.
        if (holder.getLayoutPosition() == 0) {
            view.setVisibility(View.VISIBLE)
        } else {
            view.setVisibility(View.GONE)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_patient_recommend
    }
}
