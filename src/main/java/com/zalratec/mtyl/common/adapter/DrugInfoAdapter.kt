/*
 * Shows DrugInfoBean entries in item_advertisement3_list rows, each with the drug name and its
 * cover_image loaded through ImageLoader.
 */
package com.zalratec.mtyl.common.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.DrugInfoBean
import com.zalratec.mtyl.common.uitls.ImageLoader

class DrugInfoAdapter : BaseRecyclerAdapter<DrugInfoBean> {
    constructor(dataList: ArrayList<DrugInfoBean>) : super(dataList)
    constructor() : this(ArrayList())

    override fun getLayoutId(): Int {
        return R.layout.item_advertisement3_list
    }

    override fun convert(holder: GenericViewHolder, data: DrugInfoBean) {
        val tvDrugsName = holder.findView<TextView>(R.id.tvDrugsName_Advertisement3Adapter)
        val ivDrug = holder.findView<ImageView>(R.id.iv_Advertisement3Adapter)
        tvDrugsName.text = data.name

        // The drug-query loading drawable is passed to ImageLoader as the drawable argument paired
        // with cover_image. The load uses the holder's context.
        ImageLoader.loadImage(holder.context, ivDrug, data.cover_image, R.drawable.icon_drug_query_loading_default)

    }
}
