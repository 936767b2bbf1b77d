/*
 * Mirrors the shared scroller's horizontal offset onto one row's scrollerView with
 * smoothScrollTo(scrollX, 0), ignoring the vertical and old positions.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import com.zalratec.mtyl.doctor.widget.SynScrollerLayout

class DepartmentFeeScrollListener(private val holder: DepartmentFeeAdapter.DepartmentFeeViewHolder) : SynScrollerLayout.OnScrollListener {


  override fun onScrolled(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
    holder.scrollerView.smoothScrollTo(scrollX, 0)
  }
}
