/*
 * Binds one banner item into its item view: it shows or hides the title based on sub_title and
 * loads the thumbnail with a default background, using the handler's activity context.
 */
package com.zalratec.mtyl.common.ui.advertisement

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalratec.mtyl.common.bean.BannerItemBean
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.stx.xhb.androidx.XBanner
import com.umeng.umcrash.R

class BannerImageLoader(private val handler: Advertisement4Activity.BannerResponseHandler) : XBanner.XBannerAdapter {
    override fun loadBanner(banner: XBanner?, model: Any, view: View?, position: Int) {
        val bannerItem = model as BannerItemBean
        val layout = view as RelativeLayout?
        val imageView = layout?.findViewById<ImageView>(R.id.image)
        val tv_title = layout?.findViewById<TextView>(com.zalratec.mtyl.R.id.title)
        if (tv_title != null) {
            // Because of the trim, a sub_title made only of whitespace also hides the title.
            if (TextUtils.isEmpty(bannerItem.sub_title.trim())) {
                tv_title.visibility = View.GONE

            } else {
                tv_title.visibility = View.VISIBLE
                tv_title.text = bannerItem.sub_title
            }
        }else{
            // This branch runs only when tv_title is null, so there is no title to hide here.
            tv_title?.visibility = View.GONE

        }
        ImageLoader.loadImage(handler.activity.mContext, imageView, bannerItem.thumbnail_url, com.zalratec.mtyl.R.drawable.bg_top_default)
    }
 }
