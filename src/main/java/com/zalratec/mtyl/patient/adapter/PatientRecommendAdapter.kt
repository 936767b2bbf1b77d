/*
 * Binds shared patient recommendations: a Chinese-formatted share date, the illness name, the
 * therapeutic effect and a masked patient name. A divider is shown only on the first row.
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

/**
 * des: 患者推荐列表
 */
class PatientRecommendAdapter : BaseRecyclerAdapter<PatientRecommendInfoBean>(ArrayList()) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: PatientRecommendInfoBean) {
        holder.findView<TextView>(R.id.date).text = "分享日期: ${DateUtils2.toChineseDate(d.add_time)}"
        val tvIllnessName = holder.findView<TextView>(R.id.tvIllnessName2_patientRecommendItem)
        val tvContent = holder.findView<TextView>(R.id.tvContent_patientRecommendItem)
        val userName = holder.findView<TextView>(R.id.patient_name)
        // Empty or null names are left as they are and the name view is cleared.
        if (!TextUtils.isEmpty(d.uname)){
            //患者姓名隐私处理
            val temp: String = d.uname
            // Keeps the first character and replaces the rest with one "*", so "ABC" becomes "A*"
            // and "A" becomes "A*". The masked value is written back into the bean, but rebinding
            // gives the same result because "A*" masks to "A*".
            d.uname = temp.replaceRange(1, d.uname.length, "*")
            userName.text = d.uname
        } else {
            userName.text = ""
        }
        tvIllnessName.text = d.illness_name_custom
        tvContent.text = d.therapeutic_effect
        val view = holder.findView<View>(R.id.view27)
        // layoutPosition is the row's current place in the layout, so view27 is visible only on
        // the top row and hidden on recycled rows further down.
        if (holder.layoutPosition == 0) view.visibility = View.VISIBLE else view.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.item_copy_layout
    }
}
