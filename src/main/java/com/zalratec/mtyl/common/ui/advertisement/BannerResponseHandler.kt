package com.zalratec.mtyl.common.ui.advertisement

import android.view.View
import android.widget.ImageView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.BannerItemBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.publicutils.DisplayUtils
import com.stx.xhb.androidx.XBanner

/**
 * Fills the top banner from the response, or shows the default image when there are no items.
 */
class BannerResponseHandler(val activity: Advertisement4Activity)
    : BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<BannerItemBean>>>() {
    override fun onNext(t: ResponseDataBaseBean<ArrayList<BannerItemBean>>) {
        handleBannerResponse(t)
    }

    fun handleBannerResponse(t: ResponseDataBaseBean<ArrayList<BannerItemBean>>) {
        val data = t
        // Neither banner nor default image visibility changes on a non-200 result; only a toast is
        // shown.
        if (200 == data.result) {
            if (data.info.isNotEmpty()) {
                activity.findViewById<ImageView>(R.id.default_banner).visibility = View.GONE
                activity.findViewById<XBanner>(R.id.banner).visibility = View.VISIBLE
                // Auto-play only with two or more items, so a single item stays still.
                activity.findViewById<XBanner>(R.id.banner).setAutoPlayAble(data.info.size > 1)
                //设置XBanner是否显示指示器
                activity.findViewById<XBanner>(R.id.banner).setPointsIsVisible(false)
                //设置XBanner的数据源
                activity.findViewById<XBanner>(R.id.banner).setBannerData(R.layout.item_life_banner, data.info)
                // Loader and click listener get this handler so they can reach the activity
                // context.
                activity.findViewById<XBanner>(R.id.banner).loadImage(BannerImageLoader(this))
                activity.findViewById<XBanner>(R.id.banner).setOnItemClickListener(BannerClickListener(this))
            } else {
                // An empty list swaps in the default image and hides the banner.
                activity.findViewById<ImageView>(R.id.default_banner).visibility = View.VISIBLE
                activity.findViewById<XBanner>(R.id.banner).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.default_banner).setBackgroundResource(R.mipmap.banner_default)
            }


        } else {
            DisplayUtils.showLastToast(activity.mContext, activity.getString(R.string.loading_picture_error))
        }
    }
}
