/*
 * Renders BZGGBean items through the ItemPolicyBinding of item_policy, so the layout's binding
 * expressions decide what is shown.
 */
package com.zalratec.mtyl.patient.adapter

import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemPolicyBinding
import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import java.util.ArrayList

class PolicyAdapter(dataList: ArrayList<BZGGBean> = ArrayList()) :
    BaseBindingAdapter<BZGGBean, ItemPolicyBinding>(dataList) {
    override fun getLayoutId() = R.layout.item_policy

    /**
     * Only hands the item to the binding and sets nothing on views directly.
     */
    override fun bind(dataBinding: ItemPolicyBinding, item: BZGGBean) {
        dataBinding.setItem(item)
    }
}
