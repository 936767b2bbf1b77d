/*
 * Lists hospital patients with one of two layouts: in-hospital, which is the default, or
 * outpatient, chosen by inHospital. getLayoutId and convert both branch on that flag, so it has to
 * match the rows being shown. convert fills each layout from the same bean type. It turns sex into
 * a coloured label and the age-unit code into a Chinese unit. For in-hospital rows, wardRound
 * enables a ward-round marker on patients whose uid is non-zero.
 */
package com.zalratec.mtyl.doctor.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean

/**
 * 住院患者 - 适配器
 */
class HospitalPatientAdapter(
        dataList: ArrayList<HospitalMedicalInHospitalPatientInfoBean>
) : BaseRecyclerAdapter<HospitalMedicalInHospitalPatientInfoBean>(dataList) {

    var inHospital: Boolean = true
    var wardRound: Boolean = false

    /**
     * Keeps inHospital at its default of true and only sets the ward-round flag.
     */
    constructor(dataList: ArrayList<HospitalMedicalInHospitalPatientInfoBean>, chaFang: Boolean) : this(dataList) {
        wardRound = chaFang
    }

    /**
     * Starts with an empty list, so data has to be supplied later through the base adapter.
     */
    constructor(isInHospital: Boolean, chaFang: Boolean) : this(ArrayList<HospitalMedicalInHospitalPatientInfoBean>()) {
        inHospital = isInHospital
        wardRound = chaFang
    }

    override fun getLayoutId(): Int {
        return if (inHospital) {
            R.layout.item_hospital_medical_in_hospital_list
        } else {
            R.layout.item_hospital_medical_outpatient_list
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: HospitalMedicalInHospitalPatientInfoBean) {
        if (inHospital) {
            val tvSex = holder.findView<TextView>(R.id.tvSex_InHospitalPatientList)
            //设置性别显示
            tvSex.visibility = View.VISIBLE
            // Any sex value other than the two handled strings hides the label.
            if (d.sex == "男") {
                tvSex.text = "男"
                tvSex.setTextColor(Color.parseColor("#97D1F6"))
            } else if (d.sex == "女") {
                tvSex.text = "女"
                tvSex.setTextColor(Color.parseColor("#F496E2"))
            } else tvSex.visibility = View.GONE

            holder.findView<TextView>(R.id.tvName_InHospitalPatientList).text = d.name

            var ageUnit = ""
            // Codes 1 to 4 map to day, week, month and year, and any other code leaves the unit
            // empty; for example, age "3" with unit "3" shows "3月".
            when (d.ageunit) {
                "1" -> ageUnit = "天"
                "2" -> ageUnit = "周"
                "3" -> ageUnit = "月"
                "4" -> ageUnit = "岁"
            }
            holder.findView<TextView>(R.id.tvAge_InHospitalPatientList).text = "${d.age}$ageUnit"
            // Department, two spaces, then the bed name followed by "床".
            holder.findView<TextView>(R.id.tvDepartment_InHospitalPatientList).text = d.departName + "  " + d.sickBedName + "床"
            holder.findView<TextView>(R.id.tvYB_InHospitalPatientList).text = d.patienttypeName
            holder.findView<TextView>(R.id.tvInHospitalCode_InHospitalPatientList).text = d.ihspcode
            holder.findView<TextView>(R.id.tvDoctorName_InHospitalPatientList).text = d.doctorName
            // Amounts lose trailing zeros, so "120.50" shows as "120.5".
            holder.findView<TextView>(R.id.tvYY).text = trimDecimal(d.feeamt)
            holder.findView<TextView>(R.id.tvSY).text = trimDecimal(d.balanceamt)
            holder.findView<TextView>(R.id.tvInHospitalDate_InHospitalPatientList).text = d.indate

            // Hidden first, so the marker stays hidden whenever wardRound is false.
            holder.findView<TextView>(R.id.tvChaFang_InHospitalPatientList).visibility = View.GONE

            if (wardRound) {
                // The marker shows only for patients with a non-zero uid.
                if (d.uid != 0) {
                    holder.findView<TextView>(R.id.tvChaFang_InHospitalPatientList).visibility = View.VISIBLE
                } else {
                    holder.findView<TextView>(R.id.tvChaFang_InHospitalPatientList).visibility = View.GONE
                }
            }

        } else {
            val tvSex = holder.findView<TextView>(R.id.tvSex_outPatientList)

            //设置性别显示
            tvSex.visibility = View.VISIBLE
            if (d.sex == "男") {
                tvSex.text = "男"
                tvSex.setTextColor(Color.parseColor("#97D1F6"))
            } else if (d.sex == "女") {
                tvSex.text = "女"
                tvSex.setTextColor(Color.parseColor("#F496E2"))
            } else tvSex.visibility = View.GONE

            holder.findView<TextView>(R.id.tvName_outPatientList).text = d.name
            var ageUnit = ""
            when (d.ageunit) {
                "1" -> ageUnit = "天"
                "2" -> ageUnit = "周"
                "3" -> ageUnit = "月"
                "4" -> ageUnit = "岁"
            }
            holder.findView<TextView>(R.id.tvAge_outPatientList).text = d.age + ageUnit
            holder.findView<TextView>(R.id.tvDepartment_outPatientList).text = d.departName
            // The outpatient layout shows patienttype, while the in-hospital layout shows
            // patienttypeName.
            holder.findView<TextView>(R.id.tvYB_outPatientList).text = d.patienttype
            holder.findView<TextView>(R.id.tvClinicCode_outPatientList).text = d.clinic_record_id
            holder.findView<TextView>(R.id.tvDoctorName_outPatientList).text = d.doctorName
            holder.findView<TextView>(R.id.tvClinicDate_outPatientList).text = d.createdate
        }
    }


    /**
     * For strings containing ".", trailing zeros are removed first and then a trailing dot:
     * "100.00" becomes "100." and then "100", while "12.50" becomes "12.5". Strings without a dot,
     * such as "100", are returned unchanged.
     */
    fun trimDecimal(str: String): String {
        return if (str.contains(".")) str.replace(Regex("0+?$"), "").replace(Regex("[.]$"), "") else str
    }
}
