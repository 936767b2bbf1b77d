/*
 * Copies the shared scroller's horizontal offset onto one row's scrollerView with
 * smoothScrollTo(scrollX, 0), ignoring the vertical and old positions.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import com.zalratec.mtyl.doctor.widget.SynScrollerLayout

class BusinessVolumeScrollListener(private val holder: BusinessVolumeAdapter.BusinessVolumeViewHolder) : SynScrollerLayout.OnScrollListener {


  override fun onScrolled(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
    holder.scrollerView.smoothScrollTo(scrollX, 0)
  }
}
