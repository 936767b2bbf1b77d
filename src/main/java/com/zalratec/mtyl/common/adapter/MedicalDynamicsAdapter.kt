/*
 * Binds MedicalDynamicsBean items to item_advertisement5_list rows: title, sub_title, cover image,
 * a line joining reg_name with a reformatted add_time, and the read count.
 */
package com.zalratec.mtyl.common.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.MedicalDynamicsBean
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.publicutils.DateUtils2

class MedicalDynamicsAdapter : BaseRecyclerAdapter<MedicalDynamicsBean> {
    constructor(dataList: ArrayList<MedicalDynamicsBean>) : super(dataList)
    constructor() : this(ArrayList())

    override fun getLayoutId(): Int {
        return R.layout.item_advertisement5_list
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, data: MedicalDynamicsBean) {
        val tvItemTitle = holder.findView<TextView>(R.id.tvItemTitle_Advertisement5Adapter)
        val tvItemContent = holder.findView<TextView>(R.id.tvItemContent_Advertisement5Adapter)
        val tvPubTime = holder.findView<TextView>(R.id.tvPubTime_Advertisement5Adapter)
        val tvReadCount = holder.findView<TextView>(R.id.tvReadCount_Advertisement5Adapter)
        val ivCoverImage = holder.findView<ImageView>(R.id.ivCoverImage_Advertisement5Adapter)

        tvItemTitle.text = data.title
        tvItemContent.text = data.sub_title
        // 0 is not a valid resource id, so no drawable resource is supplied with this cover image
        // load.
        ImageLoader.loadImage(holder.context, ivCoverImage, data.cover_image, 0)
        // DateUtils2 is asked to turn add_time from the full "yyyy-MM-dd HH:mm:ss" pattern into
        // date-only "yyyy-MM-dd". Two spaces separate the result from reg_name, and the
        // SetTextI18n suppression covers this concatenation.
        tvPubTime.text = data.reg_name + "  " + DateUtils2.convertDateFormat(data.add_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        // toString is required because the text property takes a CharSequence.
        tvReadCount.text = data.read_count.toString()


    }
}
