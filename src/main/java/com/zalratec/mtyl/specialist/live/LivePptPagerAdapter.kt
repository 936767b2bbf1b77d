/*
 * Gives a ViewPager one page per slide in pptList. Each page is a layout inflated on demand, with
 * its image view loaded from the slide's image_url and a default drawable as placeholder. The page
 * is added to the container when it is created, and the inflated view is also returned as the page
 * key, so removal on destroy and isViewFromObject both work on that same view.
 */
package com.zalratec.mtyl.specialist.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.specialist.bean.TeachLivePPTInfoBean

import java.util.ArrayList

class LivePptPagerAdapter(dataList: ArrayList<TeachLivePPTInfoBean>) : PagerAdapter() {

    /**
     * Holds the list passed to the constructor, not a copy, and getCount reads its size on each
     * call, so changes to the list reach the pager only after the caller notifies the adapter.
     */
    var pptList = dataList

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun getCount(): Int {
        return pptList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView((`object`) as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_live_ppt, null)

        val ivPpt = view.findViewById<View>(R.id.ivPPt) as ImageView
        ImageLoader.loadImageFull(container.context, ivPpt, pptList[position].image_url, R.drawable.medical_video_default)
        container.addView(view)
        return view
    }
}
