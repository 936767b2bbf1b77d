/*
 * Forwards each horizontal offset from the shared scroller to one row's scrollerView with
 * smoothScrollTo(scrollX, 0), keeping the vertical position at 0.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import com.zalratec.mtyl.doctor.widget.SynScrollerLayout

class InHospitalCountScrollListener(private val holder: InHospitalCountAdapter.InHospitalCountViewHolder) : SynScrollerLayout.OnScrollListener {


  override fun onScrolled(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
    holder.scrollerView.smoothScrollTo(scrollX, 0)
  }
}
