/*
 * Binds each BZGGBean to an item_advertisement6_list row through the BaseRecyclerAdapter contract:
 * getLayoutId names the row layout, and convert fills a recycled holder with the bean's title,
 * sub_title and thumbnail.
 */
package com.zalratec.mtyl.common.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.common.uitls.ImageLoader

class BZGGAdapter : BaseRecyclerAdapter<BZGGBean> {
    constructor(dataList: ArrayList<BZGGBean>) : super(dataList)
    /**
     * The no-argument constructor hands the base class a new empty ArrayList.
     */
    constructor() : this(ArrayList())

    override fun getLayoutId(): Int {
        return R.layout.item_advertisement6_list
    }

    override fun convert(holder: GenericViewHolder, data: BZGGBean) {
        val tvItemTitle = holder.findView<TextView>(R.id.tvItemTitle_Advertisement6Adapter)
        val tvItemContent = holder.findView<TextView>(R.id.tvItemContent_Advertisement6Adapter)
        val ivg = holder.findView<ImageView>(R.id.iv_Advertisement6Adapter)

        tvItemTitle.text = data.title
        tvItemContent.text = data.sub_title
        // ic_ims_notify is passed to ImageLoader as the drawable argument that goes with
        // thumbnail_url.
        ImageLoader.loadImage(holder.context, ivg, data.thumbnail_url, R.drawable.ic_ims_notify)

    }
}
