/*
 * Shows specialist teams through data binding. bind hands the whole bean to the binding's teamInfo
 * variable, and onBindItem loads image_url into the row's image view through ImageLoader using the
 * holder's context.
 */
package com.zalratec.mtyl.patient.adapter

import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemSpecialistTeamListBinding
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean

class SpecialistTeamAdapter :
    BaseBindingAdapter<SpecialistTeamInfoBean, ItemSpecialistTeamListBinding>(
        ArrayList()
    ) {
    override fun getLayoutId(): Int {
        return R.layout.item_specialist_team_list
    }


    /**
     * Receives only the binding and the bean; the holder needed to reach the image view and its
     * context is available only in onBindItem.
     */
    override fun bind(
        dataBinding: ItemSpecialistTeamListBinding,
        bean: SpecialistTeamInfoBean
    ) {
        dataBinding.teamInfo = bean
    }

    override fun onBindItem(
        holder: BindingViewHolder,
        dataBinding: ItemSpecialistTeamListBinding,
        bean: SpecialistTeamInfoBean,
        position: Int
    ) {
        ImageLoader.loadImage(
            holder.context,
            holder.findView(R.id.iv_teamList),
            bean.image_url,
            0
        )
    }
}
