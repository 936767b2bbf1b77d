/*
 * Binds store entries to rows with a name, a description and an image loaded through ImageLoader.
 * A separate view is shown only on the first row.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.bean.HelpStoreInfoBean

/**
 * 帮助 门店 列表
 */
class HelpStoreAdapter : BaseRecyclerAdapter<HelpStoreInfoBean>(ArrayList()) {

    override fun bindItem(holder: GenericViewHolder, bean: HelpStoreInfoBean) {
        val tvStoreName = holder.getView(R.id.tvStoreName_helpStoreItem) as TextView
        tvStoreName.text = bean.name

        val tvStoreDes = holder.getView(R.id.tvStoreDes_helpStoreItem) as TextView
        tvStoreDes.text = bean.describe

        val imageView = holder.getView(R.id.iv_helpStoreItem) as ImageView
        ImageLoader.loadImage(holder.context, imageView, bean.image_url, 0)

        val view26 = holder.getView(R.id.view26)
        // Both branches set the visibility, so a recycled view that was first on screen is hidden
        // again when it is bound to a later row.
        if (holder.layoutPosition == 0) {
            view26.visibility = View.VISIBLE
        } else
            view26.visibility = View.GONE
    }

    override fun getLayoutId(): Int = R.layout.item_help_store_list

}
