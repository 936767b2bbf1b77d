/*
 * Binds PharmacyBean items into list rows. Each row shows the name in a TextView, and the image
 * field goes to ImageLoader together with a default drawable.
 */
package com.zalratec.mtyl.common.adapter

import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.PharmacyBean
import com.zalratec.mtyl.common.uitls.ImageLoader
import java.util.ArrayList

/**
 * When no list is given, a new empty ArrayList is used.
 */
class PharmacyAdapter(dataList:ArrayList<PharmacyBean> = ArrayList<PharmacyBean>()): BaseRecyclerAdapter<PharmacyBean>(dataList) {
    override fun getLayoutId(): Int {
      return R.layout.item_pharmacy_list
    }

    override fun bindItem(holder: GenericViewHolder, data: PharmacyBean) {
        (holder.getView(R.id.tvDrugsName_PharmacyListAdapter) as TextView).text = data.name
        // bg_top_default is passed next to data.image for this row's ImageView.
        ImageLoader.loadImage(holder.context,holder.getView(R.id.iv_PharmacyListAdapter) as ImageView,data.image,R.drawable.bg_top_default)
    }
}
