/*
 * Lists City2 short names with one highlighted row. convert compares each holder's layoutPosition
 * with selectedPosition, giving the matching row a white background and green text and every other
 * row a grey background and dark text. Row 0 starts selected.
 */
package com.zalratec.mtyl.common.adapter

import android.graphics.Color
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.patient.bean.City2

class CityRegionAdapter : BaseRecyclerAdapter<City2>(ArrayList()) {
   override fun convert(helper: GenericViewHolder, item: City2) {
       val textView:TextView = helper.findView(R.id.tvName_liveinfoFilterRegionOne)
       textView.text = item.shortname
       // Both branches set colours because holders are reused between rows.
       if (helper.layoutPosition == selectedPosition){
           textView.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
           textView.setTextColor(Color.parseColor("#FF5CC96D"))
       }else{
           textView.setBackgroundColor(Color.parseColor("#FFF8F8F8"))
           textView.setTextColor(Color.parseColor("#FF333333"))
       }

   }

    override fun getLayoutId(): Int {
        return R.layout.item_liveinfo_filter_region_one
    }
   private var selectedPosition:Int = 0
    fun setSelectedPosition(position:Int ){
        // Stores the choice without redrawing, so rows show it only after their next bind, whereas
        // selectPosition redraws at once.
        this@CityRegionAdapter.selectedPosition = position
    }
    fun getSelectedPosition():Int{
        return this@CityRegionAdapter.selectedPosition
    }
    fun selectPosition(position: Int) {
        this.selectedPosition = position
        notifyDataSetChanged()
    }
}
