/*
 * Fetches teaching video items and shows them as an auto-scrolling ViewPager banner with a row of
 * dot indicators. When requestRuntimePermissions runs, fetchVideos sends the request.
 * TopPictureObserver receives the result on the main thread and hands it to showVideos, which sets
 * the adapter, builds the dots and starts the handler loop. PageChangeListener maps pager
 * positions onto dots and pauses auto-scroll while the user drags. The dot list and
 * currentPosition are shared by these parts and reset in onDestroyView so a new view rebuilds
 * them.
 */
package com.zalratec.mtyl.patient.pager.home.teaching

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.TeachingBannerAdapter
import com.zalratec.mtyl.patient.bean.TeachingVideoBean
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TeachingTopPictureFragment : BaseUiFragment() {
    private var adapter: TeachingBannerAdapter? = null
    private var viewPager: ViewPager? = null
    /**
     * Index into topFocusViews of the selected dot, not a pager position.
     */
    private var currentPosition = 0
    private var focusContainer: LinearLayout? = null

    // Advances the banner one page at a time until auto-scrolling is stopped
    @SuppressLint("HandlerLeak")
    private val scrollHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == scrollMessageWhat) {
                // Dropping pending ticks first leaves at most one queued, so overlapping sends
                // never speed up the scroll.
                this.removeMessages(scrollMessageWhat)
                // Stopping at Int.MAX_VALUE - 1 keeps currentItem + 1 in Int range, and returning
                // here ends the loop because nothing is rescheduled.
                if (viewPager!!.currentItem == Int.MAX_VALUE - 1) {
                    return
                }
                viewPager!!.setCurrentItem(viewPager!!.currentItem + 1, true)
                // Each tick schedules the next one, so the loop runs until its messages are
                // removed.
                this.sendEmptyMessageDelayed(scrollMessageWhat, 3000)
            }
        }
    }

    /**
     * Message id used by every send and remove on scrollHandler.
     */
    private var scrollMessageWhat = 0
    /**
     * Holds one dot per item, in item order, so a dot's index equals pager position modulo the
     * item count.
     */
    private val topFocusViews = ArrayList<ImageView>()
    private var scrollDelay = 3000
    override fun createView(bundle: Bundle?): View {
        val view = View.inflate(context, R.layout.layout_teaching_top_picture, null)
        viewPager = view.findViewById(R.id.vp_TeachingTopPictureFragment)
        focusContainer = view.findViewById(R.id.allTopFocus_TeachingTopPictureFragment)
        return view
    }

    override fun initData() {

    }

    override fun requestRuntimePermissions() {
        fetchVideos()
    }

    private fun fetchVideos() {
        // Stays null unless a doctor is logged in, and is passed to the request as is.
        var hospitalId: String? = null
        if (UserSession.getInstance().isDoctorLogin) {
            val infoEntity = UserSession.getInstance().selectedHospital
            hospitalId = infoEntity.hospital_id
        }
        val retrofit = ApiClient.getInstance().apiService
        // Runs on the io scheduler and delivers on the main thread, since showVideos touches
        // views.
        retrofit.getTeachingVideos(hospitalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TopPictureObserver())
    }

    private fun showVideos(infos: ArrayList<TeachingVideoBean>) {
        // With no items, only a default background is shown: no adapter, dots or auto-scroll.
        if (infos.isEmpty()) {
            viewPager!!.setBackgroundResource(R.drawable.bg_top_default)
            return
        }
        adapter = TeachingBannerAdapter(context, infos)
        viewPager!!.adapter = adapter
        viewPager!!.offscreenPageLimit = infos.size
        // Dots, listener and scroll loop are set up once per view, so a later response only swaps
        // the adapter.
        if (topFocusViews.size != 0) return
        for (i in infos.indices) {
            val imageView = ImageView(context)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.leftMargin = 11
            params.rightMargin = 11
            imageView.setBackgroundResource(R.drawable.ic_home_top_image_new)
            topFocusViews.add(imageView)
            if (i == 0) imageView.isSelected = true
            focusContainer!!.addView(imageView, params)
        }
        viewPager!!.addOnPageChangeListener(PageChangeListener())
        // With a single item nothing auto-scrolls. The listener is already attached when
        // currentItem is set below, so the first dot is re-selected: with 4 items the start is
        // 4000 and 4000 % 4 = 0.
        if (infos.size > 1) scrollHandler.sendEmptyMessageDelayed(scrollMessageWhat, scrollDelay.toLong())
        // Start far from the first page so the banner can be swiped in both directions
        viewPager!!.currentItem = infos.size * 1000
    }

    override fun onDestroy() {
        // Stops queued ticks from reaching viewPager after the fragment is gone.
        scrollHandler.removeMessages(scrollMessageWhat)
        super.onDestroy()
    }

    internal inner class TopPictureObserver : DialogObserver<Any>() {
        override fun onNext(o: Any) {
            handleResponse(o as ResponseDataBaseBean<ArrayList<TeachingVideoBean>>)
        }

        fun handleResponse(bean: ResponseDataBaseBean<ArrayList<TeachingVideoBean>>) {
            // A result of 200 shows the items; anything else shows a toast and leaves the banner
            // as it was.
            if (200 == bean.result) {
                showVideos(bean.info)
            } else {
                DisplayUtils.showLastToast(context, getString(R.string.loading_picture_error))
            }
        }
    }

    internal inner class PageChangeListener : ViewPager.OnPageChangeListener {
        /**
         * Set only by a user drag, so only the end of a drag restarts auto-scroll.
         */
        private var dragging = false
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            // For example, with 3 items, position 3001 maps to dot 1.
            val i = position % topFocusViews.size
            // The old dot is cleared before the new one is set, so the new dot stays selected
            // when both indices are equal.
            topFocusViews[currentPosition].isSelected = false
            topFocusViews[i].isSelected = true
            currentPosition = i
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // Auto-scroll is paused for the whole drag and restarted with scrollDelay once the
                // pager is idle again.
                scrollHandler.removeMessages(scrollMessageWhat)
                dragging = true
            } else if (state == ViewPager.SCROLL_STATE_IDLE && dragging) {
                scrollHandler.sendEmptyMessageDelayed(scrollMessageWhat, scrollDelay.toLong())
                dragging = false
            }
        }
    }

    override fun onDestroyView() {
        // Emptied so the size check in showVideos lets a recreated view build fresh dots.
        topFocusViews.clear()
        currentPosition = 0
        super.onDestroyView()
    }
}
