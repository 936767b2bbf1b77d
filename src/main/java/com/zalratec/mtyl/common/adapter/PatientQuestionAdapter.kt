/*
 * Binds each PatientQuestionListBean's add time and title into the item_doctor_question_list row
 * layout.
 */
package com.zalratec.mtyl.common.adapter

import android.widget.TextView
import androidx.media.R
import com.zalratec.mtyl.common.bean.PatientQuestionListBean

class PatientQuestionAdapter(dataList: ArrayList<PatientQuestionListBean>) : BaseRecyclerAdapter<PatientQuestionListBean>(dataList) {

    constructor() : this(ArrayList())

    override fun convert(helper: GenericViewHolder, item: PatientQuestionListBean) {
        val tv_state = helper.findView<TextView>(com.zalratec.mtyl.R.id.tv_state)
        // R here is the imported androidx.media.R, so this id is taken from that class, while the
        // other lookups name the app's own R in full.
        helper.findView<TextView>(R.id.time).text = item.add_time
        helper.findView<TextView>(com.zalratec.mtyl.R.id.title).text = item.title
    }

    override fun getLayoutId(): Int {
        return com.zalratec.mtyl.R.layout.item_doctor_question_list
    }
}
