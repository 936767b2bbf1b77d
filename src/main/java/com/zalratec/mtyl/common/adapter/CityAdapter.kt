/*
 * Shows City2 items in a RecyclerView list, writing each item's shortname into the row's name
 * TextView.
 */
package com.zalratec.mtyl.common.adapter

import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.patient.bean.City2
import java.util.ArrayList

/**
 * Starts with an empty ArrayList, so no rows exist until data is put into the adapter.
 */
class CityAdapter : BaseRecyclerAdapter<City2>(ArrayList()) {

    var selectedIndex = 0

    override fun getLayoutId(): Int {
       return R.layout.item_liveinfo_filter_region_two
    }

    override fun bindItem(holder: GenericViewHolder, item: City2) {
        (holder.getView(R.id.tvName_liveinfoFilterRegionTwo) as TextView).text = item.shortname
    }

}
