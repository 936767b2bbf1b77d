/*
 * Binds QuestionItemBean items through the list-style base adapter. It reuses the question list
 * row layout, and convert leaves each row view unchanged.
 */
package com.zalratec.mtyl.common.adapter

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.QuestionItemBean
import java.util.ArrayList

class QuestionDetailAdapter(dataList: ArrayList<QuestionItemBean> = ArrayList<QuestionItemBean>()) : BaseListRecyclerAdapter<QuestionItemBean>(dataList) {
    override fun getLayoutId(): Int {
        return R.layout.item_patient_question_list
    }

    override fun convert(holder: ListViewHolder, item: QuestionItemBean) {

    }

}
