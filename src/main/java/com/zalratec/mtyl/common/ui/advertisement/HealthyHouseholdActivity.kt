/*
 * Builds a tabbed screen from a server call for one fixed category name. loadTabInfo fetches the
 * button list, initTab turns the first entry's list_one into one TabFragment per tab and wires a
 * ViewPager to a TabLayout with custom tab views, and getRollingPicture fills a banner using that
 * entry's id. Each TabFragment hosts a child LiveInfoFragment in a frame and switches between
 * child fragments through a two-option radio group. LiveInfoFragment pages LiveInfoBean items
 * through the base recycler fragment, drawn by LiveInfoAdapter. The activity's tabIndicators and
 * tabFragments lists are shared by the pager adapter, the tab listener and the fragments, and stay
 * null until the tab response arrives.
 */
package com.zalratec.mtyl.common.ui.advertisement

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.base.ui.BaseUiFragment.DialogObserver
import com.zalratec.mtyl.common.bean.BannerItemBean
import com.zalratec.mtyl.common.bean.LiveInfoBean
import com.zalratec.mtyl.common.bean.LiveInfoBtnsBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.ui.advertisement.liveinfo.LiveInfoDetailsActivity
import com.zalratec.mtyl.common.uitls.AppConstants
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.pager.home.web.H5Activity
import com.zalratec.publicutils.DisplayUtils
import com.stx.xhb.androidx.XBanner

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_advertisement7.*

import org.jetbrains.anko.toast

/**
 * Nothing here draws tabs or the banner until loadTabInfo's response arrives.
 */
class HealthyHouseholdActivity : BaseSwipeActivity() {

    companion object {
        /**
         * The type is passed as an extra and read back in initData, where it defaults to 0 when
         * the extra is absent.
         */
        fun launch(mContext: Context, type: Int) {
            var intent = Intent(mContext, HealthyHouseholdActivity::class.java)
            intent.putExtra("type",type)
            mContext.startActivity(intent);
        }
    }

    /**
     * Assigned in initTab from the response. TabPagerAdapter reads it for count and titles, and
     * the tab listener reads it to reset each tab's text by position, so its order must match
     * tabFragments.
     */
    private var tabIndicators: ArrayList<LiveInfoBtnsBean.ListOneBean>? = null
    /**
     * Holds one TabFragment per entry of tabIndicators at the same index. tabClick and
     * TabFragment.selectTwo cast every element to TabFragment.
     */
    private var tabFragments: ArrayList<Fragment>? = null
    private var pagerAdapter: TabPagerAdapter? = null
    private var pageType = 0

    /**
     * The layout is set before loadTabInfo so the synthetic view references used later in initTab
     * resolve; tabs and banner appear only after the asynchronous responses.
     */
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_advertisement7)
        findViewById<TextView>(R.id.tvTitle).text="健康家居"
        pageType = intent.getIntExtra("type",0)
        loadTabInfo()
    }


    /**
     * The request runs on the io scheduler and is observed on the main thread, so initTab and
     * getRollingPicture touch views from the main thread.
     */
    private fun loadTabInfo() {
        ApiClient.getInstance()
                .apiService
                .getLiveInfoBtns("健康家居")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean>>?>() {
                    override fun onNext(bean: ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean>>?) {
                        super.onNext(bean)
                        // Only the first entry of the response list is used: its list_one builds
                        // the tabs and its id selects the banner pictures. A non-200 result shows
                        // the server's error text and builds nothing; an empty list builds nothing.
                        if (bean!!.result == 200) {
                            if (bean.info.isNullOrEmpty()) return
                            initTab(bean.info[0].list_one)
                            getRollingPicture(bean.info[0].id)
                        } else {
                            toast(bean.error)
                        }
                    }
                })
    }


    /**
     * Fills the shared lists before creating the adapter, because TabPagerAdapter dereferences
     * both with !! when the pager asks for pages.
     */
    @SuppressLint("WrongConstant")
    private fun initTab(tabs: ArrayList<LiveInfoBtnsBean.ListOneBean>) {
        tabIndicators = tabs
        tabFragments = ArrayList()
        // Fragments are created in tab order, so pager page i and tab i describe the same
        // ListOneBean.
        for (bean in tabs) {
            tabFragments!!.add(TabFragment.newInstance(bean))
        }
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        vpContent_Advertisement_4.setAdapter(pagerAdapter)
        // The offscreen limit equals the tab count, so no tab page is torn down while swiping;
        // with 3 tabs the limit is 3.
        vpContent_Advertisement_4.setOffscreenPageLimit(tabs.size)
        tl_Advertisement_7.setTabMode(TabLayout.MODE_FIXED)
        tl_Advertisement_7.setTabTextColors(ContextCompat.getColor(this, R.color.color_333333),ContextCompat.getColor(this,R.color.color_44C2AB))
        // setupWithViewPager creates one tab per adapter page, so getTabAt(index) below returns a
        // tab only after this call; the custom views set next replace the default titles.
        tl_Advertisement_7.setupWithViewPager(vpContent_Advertisement_4)

        // Initial styling mirrors the pager's starting page 0: tab 0 gets the highlight color and
        // a visible dot, every other tab the grey color with the dot gone. Both branches use the
        // same x30 size, and neither sets bold text.
        var index=0
        for (bean in tabs){
            val tab = tl_Advertisement_7.getTabAt(index)
            tab!!.setCustomView(R.layout.layout_indicator_text2)
            val tabView = tab.customView
            val tvTab: TextView = tabView!!.findViewById(R.id.tvTabText)
            val ivDot: ImageView = tab.customView!!.findViewById(R.id.ivDot)
            tvTab.text = bean.name
            if(!(index==0)){//判断当前对下标所在 position
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x30).toFloat())
                tvTab.setTextColor(resources.getColor(R.color.color_333333))
                ivDot.visibility = View.GONE
            }else{
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x30).toFloat())
                tvTab.setTextColor(resources.getColor(R.color.color_44C2AB))
                ivDot.visibility = View.VISIBLE
            }
            index+=1
        }

        // Keeps the custom views in step with selection: selected tabs get the highlight color,
        // dot and fake bold; unselected tabs get grey, no dot and no bold. The first tab only
        // turns bold after a selection event.
        tl_Advertisement_7.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabView = tab!!.customView
                val tvTab: TextView = tabView!!.findViewById(R.id.tvTabText)
                // Text is reset from tabIndicators by tab position, so that list must still line
                // up with the TabLayout's tabs.
                tvTab.text = tabIndicators!![tab.position].name
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x30).toFloat())
                tvTab.setTextColor(resources.getColor(R.color.color_44C2AB))
                //设置tab选中效果
                tvTab.getPaint().setFakeBoldText(true)
                val ivDot: ImageView = tab.customView!!.findViewById(R.id.ivDot)
                ivDot.visibility = View.VISIBLE
                // Selecting or reselecting any tab dismisses the popup of every tab fragment
                // through tabClick.
                tabClick()
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab!!.customView
                val tvTab: TextView = tabView!!.findViewById(R.id.tvTabText)
                tvTab.text = tabIndicators!![tab.position].name
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x30).toFloat())
                tvTab.setTextColor(resources.getColor(R.color.color_333333))
                val ivDot: ImageView = tab.customView!!.findViewById(R.id.ivDot)
                ivDot.visibility = View.GONE
                //设置tab非选中效果
                tvTab.getPaint().setFakeBoldText(false)
            }
            // Reselection changes no styling; it only dismisses popups.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tabClick()
            }
        })
    }

    /**
     * The id is the first button entry's id. A non-empty list hides the default image and shows
     * the banner, a 200 result with an empty list shows the default image instead, and any other
     * result only shows a toast, leaving both views as the layout set them.
     */
    private fun getRollingPicture(id : Int) {
        ApiClient.getInstance()
                .apiService
                .getBannerList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseDataBaseBean<ArrayList<BannerItemBean>>>() {
                    override fun onNext(bean: ResponseDataBaseBean<ArrayList<BannerItemBean>>) {
                        if (200 == bean.result) {
                            if (bean.info!!.isNotEmpty()) {
                                findViewById<ImageView>(R.id.default_banner).visibility = View.GONE
                                findViewById<XBanner>(R.id.banner).visibility = View.VISIBLE
                                // Autoplay is on only when there is more than one picture: 1
                                // picture gives false, 2 give true. Indicator points are always
                                // hidden.
                                findViewById<XBanner>(R.id.banner).setAutoPlayAble(bean.info!!.size > 1)
                                findViewById<XBanner>(R.id.banner).setPointsIsVisible(false)
                                findViewById<XBanner>(R.id.banner).setBannerData(R.layout.item_life_banner, bean.info!!)
                                // Runs per banner page. The title is shown only when sub_title is
                                // non-empty after trimming, so a sub_title of "  " hides it; the
                                // thumbnail is loaded in both branches with bg_top_default as
                                // placeholder.
                                findViewById<XBanner>(R.id.banner).loadImage { banner, model, view, position ->
                                    val item = model as BannerItemBean
                                    val itemLayout = view as RelativeLayout?
                                    val image = itemLayout?.findViewById<ImageView>(com.umeng.umcrash.R.id.image)
                                    val title = itemLayout?.findViewById<TextView>(R.id.title)

                                    if (title != null && !TextUtils.isEmpty(item.sub_title.trim())) {
                                        title.visibility = View.VISIBLE
                                        title.text = item.sub_title
                                        ImageLoader.loadImage(mContext, image, item.thumbnail_url, R.drawable.bg_top_default)
                                        return@loadImage
                                    }
                                    title?.visibility = View.GONE
                                    ImageLoader.loadImage(mContext, image, item.thumbnail_url, R.drawable.bg_top_default)
                                }
                                // A non-empty video opens the video player; otherwise the item's
                                // page_url is opened in H5Activity with 0 as the third argument.
                                // page_url itself is not checked here.
                                findViewById<XBanner>(R.id.banner).setOnItemClickListener { banner, o, view, position ->
                                    val bannerItem = o as BannerItemBean
                                    if (!TextUtils.isEmpty(bannerItem.video)) {
                                        TopBannerVideoPlayerActivity.start(mContext, bannerItem.video)
                                    } else {
                                        H5Activity.startActivity(mContext, bannerItem.page_url,0)
                                    }
                                }
                            } else {
                                findViewById<ImageView>(R.id.default_banner).visibility = View.VISIBLE
                                findViewById<XBanner>(R.id.banner).visibility = View.GONE
                                findViewById<ImageView>(R.id.default_banner).setBackgroundResource(R.mipmap.banner_default)
                            }
                        } else {
                            DisplayUtils.showLastToast(mContext, getString(R.string.loading_picture_error))
                        }
                    }
                })
    }

    /**
     * Dismisses the popup of every tab page. It relies on tabFragments being non-null, which holds
     * because the only caller is the tab listener registered in initTab after the list is built.
     */
    fun tabClick(){
        for (fragment in tabFragments!!) {
            var tabFragment:TabFragment=fragment as TabFragment
            tabFragment.dismissPopup()
        }
    }

    /**
     * Reads the activity's lists at call time rather than copying them; getItem and getCount stay
     * consistent because both lists are built from the same tabs argument.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = tabFragments!![position]

        override fun getCount(): Int = tabIndicators!!.size

        override fun getPageTitle(position: Int): CharSequence = tabIndicators!![position].name
    }

    /**
     * One page per tab. It stores its ListOneBean in arguments, inflates a layout with a
     * two-option radio group above a content frame, and shows child fragments from the fragments
     * list in that frame.
     */
    class TabFragment : BaseUiFragment() {

        companion object Factory {
            /**
             * The bean is stored as Serializable under "infoEntity" and read back under the same
             * key in requestRuntimePermissions.
             */
            fun newInstance(infoEntity: LiveInfoBtnsBean.ListOneBean): TabFragment = TabFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("infoEntity", infoEntity)
                arguments = bundle
            }
        }

        /**
         * selectedIndex is the child requested by selectOne or selectTwo; currentIndex is the
         * child now shown. switchFragment compares the two and then makes them equal.
         */
        private var selectedIndex = 0
        private var currentIndex = 0



        lateinit var radioGroup: RadioGroup
        lateinit var rbOne: RadioButton
        lateinit var rlOne: View
        lateinit var rbTwo: RadioButton
        lateinit var rlTwo: View
        lateinit var flContent: FrameLayout


        private lateinit var infoEntity: LiveInfoBtnsBean.ListOneBean

        /**
         * dismissPopup does nothing while this is null.
         */
        private var popupWindow: PopupWindow? = null

        var fragments = ArrayList<Fragment>()

        /**
         * Caches the views into the lateinit fields; initData's listeners read them, so createView
         * must run before initData.
         */
        override fun createView(bundle: Bundle?): View {
            val view = View.inflate(activity, R.layout.layout_base_top_two_buttom2, null)
            radioGroup = view!!.findViewById(R.id.rgGroup_BaseLayout)
            rbOne = view.findViewById(R.id.rbOne_BaseLayout)
            rlOne = view.findViewById(R.id.rlOne_BaseLayout)
            rbTwo = view.findViewById(R.id.rbTwo_BaseLayout)
            rlTwo = view.findViewById(R.id.rlTwo_BaseLayout)
            flContent = view.findViewById(R.id.aflContent_BaseLayout)
            return view
        }

        /**
         * Reads the tab bean and adds the first child LiveInfoFragment, built from the bean's id,
         * into aflContent_BaseLayout. fragments[0] must exist before switchFragment can hide or
         * show it.
         */
        override fun requestRuntimePermissions() {
            infoEntity = arguments?.getSerializable("infoEntity") as LiveInfoBtnsBean.ListOneBean
            fragments.add(LiveInfoFragment.newInstance(infoEntity.id))
            childFragmentManager.beginTransaction().add(R.id.aflContent_BaseLayout, fragments[0]).show(fragments[0]).commit()
        }

        /**
         * The row and its radio button share one handler, so tapping either area selects the same
         * option.
         */
        override fun initData() {
            rlOne.setOnClickListener {
                selectOne()
            }
            rbOne.setOnClickListener {
                selectOne()
            }
            rlTwo.setOnClickListener {
                selectTwo()
            }
            rbTwo.setOnClickListener {
                selectTwo()
            }
        }

        /**
         * Switches to child 0 first, then syncs both buttons so exactly one is checked.
         */
        fun selectOne() {
            selectedIndex = 0
            switchFragment()
            rbOne.isChecked = true
            rbTwo.isChecked = false
        }

        fun selectTwo() {
            // With only one child fragment, choosing the second option falls back to the first:
            // fragments.size 1 calls selectOne and keeps option one checked.
            if (fragments.size <= 1) { selectOne(); return }
            selectedIndex = 1
            switchFragment()
            rbOne.isChecked = false
            rbTwo.isChecked = true
            var list = (activity as HealthyHouseholdActivity).tabFragments!!
            for (fragment in list) {
                var tabFragment:TabFragment=fragment as TabFragment
            }
        }

        /**
         * Hides the current child and shows the selected one in a single transaction, adding the
         * selected one on first use. Example: current 0, selected 1 hides 0, adds 1 if not added,
         * shows 1, then currentIndex becomes 1. With equal indices nothing is committed.
         */
        private fun switchFragment() {
            if (currentIndex != selectedIndex) {
                childFragmentManager.beginTransaction().hide(fragments[currentIndex]).apply {
                    if (!fragments[selectedIndex].isAdded) {
                        add(R.id.aflContent_BaseLayout, fragments[selectedIndex])
                    }
                }.show(fragments[selectedIndex]).commit()
            }
            currentIndex = selectedIndex
        }

        override fun onDestroy() {
            // Clears the unlimited-cities selection in SelectionStore each time a tab fragment is
            // destroyed, before the base class tears down.
            SelectionStore.getInstance().removeUnlimitedCities()
            super.onDestroy()
        }

        /**
         * Called by the activity's tabClick for every tab page.
         */
        public fun dismissPopup(){
            popupWindow?.dismiss()
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    /**
     * The base recycler fragment drives paging and list display; this class supplies the adapter,
     * the request, the layout and the click handling.
     */
    class LiveInfoFragment : BaseRecyclerFragment<LiveInfoBean>() {
        /**
         * Holds 0 until onViewReady reads the argument; createObservable sends whatever value it
         * holds when the base class calls it.
         */
        private var btnId = 0
        companion object Factory {
            fun newInstance(id: Int): LiveInfoFragment = LiveInfoFragment().apply {
                val bundle = Bundle()
                bundle.putInt("ims_liveinfo_btn_id",id)
                arguments = bundle
            }
        }

        override fun onViewReady() {
            btnId = arguments!!.getInt("ims_liveinfo_btn_id")
            // The shared list layout has a top bar that this screen hides.
            requireView().findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
        }

        /**
         * The cast is unchecked because of generic erasure; LiveInfoAdapter itself only binds
         * LiveInfoBean rows.
         */
        override fun <D> createAdapter(): BaseRecyclerAdapter<D> = LiveInfoAdapter() as BaseRecyclerAdapter<D>

        /**
         * page comes from the base class, and each request asks for
         * AppConstants.LIST_PAGE_SIZE_SMALL items for this tab's btnId, with an empty string as
         * the second argument.
         */
        override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<LiveInfoBean>>> = ApiClient.getInstance().apiService.getLiveInfoList(btnId,"",page,AppConstants.LIST_PAGE_SIZE_SMALL)

        /**
         * Items without page_url open the detail screen with the whole bean under "data". Items
         * with page_url first report a read, then open the web page under "url", so only the web
         * path reports reads.
         */
        override fun onItemClick(position: Int, infoEntity: LiveInfoBean) {
            if(TextUtils.isEmpty(infoEntity.page_url)) {
                val intent = Intent(context, LiveInfoDetailsActivity::class.java)
                intent.putExtra("data", infoEntity)
                startActivity(intent)
            }else{
                reportRead(infoEntity.id)
                val intent = Intent(context, H5Activity::class.java)
                intent.putExtra("url", infoEntity.page_url)
                startActivity(intent)
            }
        }

        /**
         * Sends the read report on the io scheduler and observes it on the main thread; the
         * response is only passed to the DialogObserver base.
         */
        private fun reportRead(id: Int) {
            ApiClient.getInstance()
                    .apiService
                    .reportLiveInfoRead(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DialogObserver<ResponseDataBaseBean<String>?>() {
                        override fun onNext(bean: ResponseDataBaseBean<String>?) {
                            super.onNext(bean)
                            bean!!.result
                        }
                    })
        }


        /**
         * An empty title is returned to the base fragment.
         */
        override fun getTitle(): String {
            return ""
        }

        override fun getLayoutId(): Int = R.layout.layout_base_recyclerview_all

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    /**
     * Each row uses the constraintLayout variant of item_advertisement4_list; relativeLayout is
     * hidden on every bind, so recycled rows never show it.
     */
    class LiveInfoAdapter(dataList: ArrayList<LiveInfoBean> = ArrayList()) : BaseRecyclerAdapter<LiveInfoBean>(dataList) {
        override fun convert(holder: GenericViewHolder, bean: LiveInfoBean) {
            val relativeLayout = holder.findView<RelativeLayout>(R.id.relativeLayout)
            val constraintLayout = holder.findView<ConstraintLayout>(R.id.constraintLayout)
            val imageView = holder.findView<ImageView>(R.id.iv_first)


            relativeLayout.visibility = View.GONE
            constraintLayout.visibility = View.VISIBLE
            // The read count is appended to a fixed label, so read_num 12 shows the label followed
            // directly by 12.
            holder.findView<TextView>(R.id.tv_read_num).text = "阅读"+bean.read_num
            val tvTitle = holder.findView<TextView>(R.id.tvItemTitle_Advertisement4Adapter)
            val ivIcon = holder.findView<ImageView>(R.id.iv_Advertisement4Adapter)
            tvTitle.text=bean.title
            // The thumbnail loads with icon_liveinfo_loading_default as its placeholder.
            ImageLoader.loadImage(holder.context, ivIcon, bean.thumbnail_url,R.drawable.icon_liveinfo_loading_default)
        }

        override fun getLayoutId(): Int = R.layout.item_advertisement4_list
    }



    /**
     * The activity requests no permissions of its own; the override is empty.
     */
    override fun requestRuntimePermissions() {
    }

    /**
     * The back control calls onBackPressed, so it takes the same path as the system back action.
     */
    override fun initListener() {
        allBack.setOnClickListener{
            onBackPressed()
        }
    }

}
