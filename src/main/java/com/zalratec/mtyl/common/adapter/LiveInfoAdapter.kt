/*
 * Binds LiveInfoBean cards from one layout that holds two alternative sections. The row at adapter
 * position 0 shows the RelativeLayout with a large image from item.images, and every other row
 * shows the ConstraintLayout. The read count, title and thumbnail are set on every row.
 */
package com.zalratec.mtyl.common.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.LiveInfoBean
import com.zalratec.mtyl.common.uitls.ImageLoader

/**
 * 饮食 吃对什么卡片
 */
class LiveInfoAdapter(dataList: ArrayList<LiveInfoBean>) : BaseRecyclerAdapter<LiveInfoBean>(dataList) {

    /**
     * Starts with an empty list, which is filled later through setData or addData.
     */
    constructor() : this(ArrayList())

    override fun convert(helper: GenericViewHolder, item: LiveInfoBean) {
        val relativeLayout = helper.findView<RelativeLayout>(R.id.relativeLayout)
        val constraintLayout = helper.findView<ConstraintLayout>(R.id.constraintLayout1)
        val iv_first = helper.findView<ImageView>(R.id.iv_first)
        // 如果是第一个
        if (helper.adapterPosition == 0){
            // The check uses adapterPosition at bind time, so only the row bound as the first one
            // gets the large image.
            ImageLoader.loadImage(helper.context,iv_first ,item.images,R.drawable.icon_liveinfo_loading_default )
            relativeLayout.visibility = View.VISIBLE
            constraintLayout.visibility = View.GONE
        }else{
            // Visibility is set in both branches because a holder once used for row 0 can be
            // rebound to a later row.
            relativeLayout.visibility = View.GONE
            constraintLayout.visibility = View.VISIBLE
        }
        // Prefixes the count with 阅读, so a read_num of 12 shows 阅读12.
        helper.findView<TextView>(R.id.tv_read_num).text = "阅读" + item.read_num
        helper.findView<TextView>(R.id.tvItemTitle_Advertisement4Adapter).text = item.title
        ImageLoader.loadImage(
            helper.context,
            helper.findView<ImageView>(R.id.iv_Advertisement4Adapter),
            item.thumbnail_url,
            R.drawable.icon_liveinfo_loading_default
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.item_diet_list //列表布局
    }



}
