/*
 * Fills one row per PatientQuestionListBean with doctor and patient names, add time and title. It
 * also sets a status label whose text and background both follow read_look.
 */
package com.zalratec.mtyl.common.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.PatientQuestionListBean
import java.util.ArrayList

class QuestionListAdapter(dataList: ArrayList<PatientQuestionListBean> = ArrayList<PatientQuestionListBean>()) : BaseRecyclerAdapter<PatientQuestionListBean>(dataList) {
    override fun getLayoutId(): Int {
        return R.layout.item_patient_question_list
    }

    override fun bindItem(holder: GenericViewHolder, data: PatientQuestionListBean) {
        (holder.getView(R.id.name) as TextView).text = "回访医生：${data.doctor_name}                 被回访人：${data.patient_name}"
        (holder.getView(R.id.time) as TextView).text = data.add_time
        (holder.getView(R.id.title) as TextView).text = data.title
        val viewState = holder.getView(R.id.tv_statu) as TextView
        // Only read_look equal to 0 means not finished; any other value, such as 1 or 2, shows the
        // finished text.
        viewState.text = if (data.read_look == 0) "未完成" else "已完成"
        // Uses the same test as the text, so img1 always pairs with 未完成 and img2 with 已完成.
        when (data.read_look == 0) {
            true -> viewState.setBackgroundResource(R.mipmap.patient_question_img1)
            false -> viewState.setBackgroundResource(R.mipmap.patient_question_img2)
        }
    }
}
