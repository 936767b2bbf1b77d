/*
 * Shows the detailed form of a patient recommendation: illness, doctor, hospital, department and
 * region. The illness name and the treatment effect are labeled and passed to TextHelper for
 * coloring. Only the first row shows the view27 marker.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.TextHelper
import com.zalratec.mtyl.patient.bean.PatientRecommendInfoBean

class RecommendPatientDetailAdapter : BaseRecyclerAdapter<PatientRecommendInfoBean>(
    ArrayList<PatientRecommendInfoBean>()
) {
    @SuppressLint("SetTextI18n")
    override fun bindItem(
        holder: GenericViewHolder,
        d: PatientRecommendInfoBean
    ) {
        val tvIllnessName: TextView = holder.findView(R.id.tvIllnessName_patientRecommendItem)
        tvIllnessName.setText(d.getIllness_name_custom())
        val tvDoctorName: TextView = holder.findView(R.id.tvDoctorName_patientRecommendItem)
        tvDoctorName.setText(d.getDoctor_name())
        val tvHospitalName: TextView = holder.findView(R.id.tvHospitalName_patientRecommendItem)
        tvHospitalName.setText(d.getHospital_name())
        val tvDepartmentName: TextView = holder.findView(R.id.tvDepartmentName_patientRecommendItem)
        tvDepartmentName.setText(d.getDepartment_name())
        val tvLocation: TextView = holder.findView(R.id.tvLocation_patientRecommendItem)
        tvLocation.setText(d.getRegion_name())
        val tvIllnessName2: TextView = holder.findView(R.id.tvIllnessName2_patientRecommendItem)
        // tvIllnessName2 and tvContent first receive the region name. The TextHelper calls below
        // are then handed the same views together with the labeled text.
        tvIllnessName2.setText(d.getRegion_name())
        val tvContent: TextView = holder.findView(R.id.tvContent_patientRecommendItem)
        tvContent.setText(d.getRegion_name())
        // Each call gets the whole labeled string and the part to color, here the illness name
        // after its 疾病名称 label. The color is given as an ARGB hex string.
        TextHelper.setHighlightTextColor(
            tvIllnessName2,
            "疾病名称 : " + d.getIllness_name_custom(),
            d.getIllness_name_custom(),
            "#FF333333"
        )
        // The treatment effect follows the same pattern, with 治疗效果 as its label and the effect
        // text as the colored part.
        TextHelper.setHighlightTextColor(
            tvContent,
            "治疗效果 : " + d.getTherapeutic_effect(),
            d.getTherapeutic_effect(),
            "#FF333333"
        )
        val view: View = holder.findView(R.id.view27)
        // Only layout position 0 shows view27. All other rows hide it, so a recycled view does not
        // keep it visible.
        if (holder.getLayoutPosition() == 0) {
            view.setVisibility(View.VISIBLE)
        } else {
            view.setVisibility(View.GONE)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_patient_recommend2
    }
}
