/*
 * Opens the tapped banner item: its video plays when one is set, otherwise its page_url opens in
 * the web screen, both started from the handler's activity context.
 */
package com.zalratec.mtyl.common.ui.advertisement

import android.text.TextUtils
import android.view.View
import com.zalratec.mtyl.common.bean.BannerItemBean
import com.zalratec.mtyl.patient.pager.home.web.H5Activity
import com.stx.xhb.androidx.XBanner

class BannerClickListener(private val handler: Advertisement4Activity.BannerResponseHandler) : XBanner.OnItemClickListener {
    override fun onItemClick(banner: XBanner?, model: Any?, view: View?, position: Int) {
        // The cast throws ClassCastException if the banner holds models other than BannerItemBean.
        val bannerItem = model as BannerItemBean
        val context = handler.activity.mContext
        if (!TextUtils.isEmpty(bannerItem.video)) {
            TopBannerVideoPlayerActivity.start(context, bannerItem.video)

        } else {
            H5Activity.startActivity(context, bannerItem.page_url, 0)
        }
    }
 }
