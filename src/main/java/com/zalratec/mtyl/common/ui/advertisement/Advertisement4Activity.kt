/*
 * Shows an information section of a given type as tabs with a top banner. initData sends two
 * independent requests: the tab buttons, handled by TabResponseHandler, which calls initTab to
 * build one TabFragment per first-level button in a ViewPager, and the banner list, handled by
 * BannerResponseHandler. Each TabFragment adds a LiveInfoListFragment and two filter buttons; a
 * button first requests the columns and then opens a region or column popup, and a choice writes
 * regionId or column on the list fragment and reloads it. Each tab keeps at most one popup, and
 * changing or reselecting a tab closes the popups of every tab.
 */
package com.zalratec.mtyl.common.ui.advertisement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.CityAdapter
import com.zalratec.mtyl.common.adapter.CityRegionAdapter
import com.zalratec.mtyl.common.adapter.LiveInfoColumnAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.BannerItemBean
import com.zalratec.mtyl.common.bean.LiveInfoBean
import com.zalratec.mtyl.common.bean.LiveInfoBtnsBean2
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.ui.advertisement.liveinfo.LiveInfoDetailsActivity
import com.zalratec.mtyl.common.uitls.AppConstants
import com.zalratec.mtyl.patient.pager.home.web.H5Activity
import com.zalratec.publicutils.DisplayUtils
import com.stx.xhb.androidx.XBanner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

/**
 * Short name for the deeply nested column type used by the popup methods.
 */
typealias LiveInfoColumn = LiveInfoBtnsBean2.InfoBean.ListOneBean.ListTwoBean.LiveInfoColumnsBean

/**
 * 生活信息: the health-info section of the given type (the home tile passes 3). Its first-level
 * buttons are the tabs; each tab lists its articles, narrowed by a region (province, then city) and
 * by a column of the tab's first filter.
 */
class Advertisement4Activity : BaseSwipeActivity() {

    companion object {
        /**
         * The type extra is read in initData; a missing extra becomes 0.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, Advertisement4Activity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * Public so TabFragment can read it through the activity when it creates its list fragment.
     */
    var type = 0
    /**
     * Page titles come from here; initTab sets it before creating the adapter, so the !! in
     * getPageTitle holds.
     */
    private var tabIndicators: ArrayList<LiveInfoBtnsBean2.InfoBean.ListOneBean>? = null
    private val tabFragments = ArrayList<Fragment>()

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_advertisement7)
        findViewById<TextView>(R.id.tvTitle).text = "生活信息"
        type = intent.getIntExtra("type", 0)
        showLoading()
        // Tabs and banner load in parallel; neither response waits for the other.
        RetrofitManager.getInstance().apiService.getLiveInfoButtonList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TabResponseHandler(this))
        RetrofitManager.getInstance().apiService.getBannerList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BannerResponseHandler(this))
    }

    /**
     * The region popup reads the provinces and cities that the preloader keeps in SelectionStore.
     */
    override fun requestRuntimePermissions() {
        // Both callbacks are empty; if the regions are not in SelectionStore yet, the region popup
        // simply does not open.
        DataPreloader.getInstance(this).loadCoreData(object : MessageCallback {
            override fun onSuccess() {}
            override fun onFailure(msg: String) {}
        })
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
    }

    fun initTab(tabs: ArrayList<LiveInfoBtnsBean2.InfoBean.ListOneBean>) {
        tabIndicators = tabs
        // Cleared so a second response does not add duplicate pages.
        tabFragments.clear()
        for (tab in tabs) {
            tabFragments.add(TabFragment.newInstance(tab))
        }
        val pager = findViewById<ViewPager>(R.id.vpContent_Advertisement_4)
        pager.adapter = TabPagerAdapter(supportFragmentManager)
        // Keeps every page alive, so each tab keeps its list, filters and popup while others are
        // shown; e.g. 4 tabs give a limit of 4.
        pager.offscreenPageLimit = tabs.size
        val tabLayout = findViewById<TabLayout>(R.id.tl_Advertisement_7)
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.color_333333), ContextCompat.getColor(this, R.color.color_44C2AB))
        tabLayout.setupWithViewPager(pager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Both selecting and reselecting close the popups; unselect does nothing.
            override fun onTabSelected(tab: TabLayout.Tab?) = tabClick()
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) = tabClick()
        })
    }

    /**
     * The cast holds because initTab puts only TabFragment instances in tabFragments.
     */
    fun tabClick() {
        for (fragment in tabFragments) {
            (fragment as TabFragment).dismissPopup()
        }
    }

    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Returns the prebuilt fragments instead of creating new ones.
         */
        override fun getItem(position: Int): Fragment = tabFragments[position]

        override fun getCount(): Int = tabFragments.size

        override fun getPageTitle(position: Int): CharSequence = tabIndicators!![position].name
    }

    /**
     * Fills the top banner from the response, or shows the default image when there are no items.
     */
    inner class BannerResponseHandler(val activity: Advertisement4Activity)
        : TokenObserver<ResponseDataBaseBean<ArrayList<BannerItemBean>>>() {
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

    /**
     * onNext only delegates, so handleTabResponse also holds all the tab logic.
     */
    inner class TabResponseHandler(private val activity: Advertisement4Activity)
        : TokenObserver<ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean2.InfoBean>>>() {

        override fun onNext(t: ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean2.InfoBean>>) {
            handleTabResponse(t)
        }

        /**
         * Result 200 builds the tabs from the first info entry; any other result shows the error text as a
         * toast.
         */
        fun handleTabResponse(t: ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean2.InfoBean>>?) {
            // TokenObserver's own onNext runs first, before the tabs are built.
            super.onNext(t)
            // A null response throws here despite the nullable parameter.
            if (t!!.result == 200) {
                // An empty info list leaves no tabs.
                val listOne = t.info.firstOrNull()?.list_one ?: ArrayList()
                // Only the first info entry counts; e.g. info = [{list_one: [A, B]}] gives the two
                // tabs A and B, and later entries are ignored.
                activity.initTab(listOne)
            } else {
                activity.toast(t.error)
            }
        }
    }

    /**
     * One tab: its article list under two buttons, the region filter and the column filter. A button
     * asks the server for the columns first and opens its popup once the answer is good.
     */
    class TabFragment : BaseUiFragment() {

        companion object {
            /**
             * The button is serialized into the arguments and read back in
             * requestRuntimePermissions.
             */
            fun newInstance(infoEntity: LiveInfoBtnsBean2.InfoBean.ListOneBean): TabFragment {
                val fragment = TabFragment()
                val bundle = Bundle()
                bundle.putSerializable("infoEntity", infoEntity)
                fragment.arguments = bundle
                return fragment
            }
        }

        /**
         * Set in requestRuntimePermissions; ColumnsObserver reads both lateinit fields, so they
         * must be set before a filter button is tapped.
         */
        lateinit var infoEntity: LiveInfoBtnsBean2.InfoBean.ListOneBean
        private lateinit var listFragment: LiveInfoListFragment
        /**
         * The popup this tab has open, or null when none is showing.
         */
        private var popupWindow: PopupWindow? = null

        override fun createView(savedInstanceState: Bundle?): View {
            return View.inflate(activity, R.layout.layout_base_top_two_buttom2, null)
        }

        override fun requestRuntimePermissions() {
            infoEntity = arguments?.getSerializable("infoEntity") as LiveInfoBtnsBean2.InfoBean.ListOneBean
            // The cast means TabFragment works only inside Advertisement4Activity; the list takes
            // the section type and this button's id.
            listFragment = LiveInfoListFragment.newInstance((activity as Advertisement4Activity).type, infoEntity.id)
            childFragmentManager.beginTransaction().add(R.id.aflContent_BaseLayout, listFragment).commit()
        }

        override fun initData() {
            // The first button opens the region filter, the second the column filter.
            requireView().findViewById<RadioButton>(R.id.rbOne_BaseLayout).setOnClickListener { openFilter(true) }
            requireView().findViewById<RadioButton>(R.id.rbTwo_BaseLayout).setOnClickListener { openFilter(false) }
        }

        private fun openFilter(region: Boolean) {
            // Closes any open popup before the request, so a stale one does not stay up while
            // waiting.
            dismissPopup()
            RetrofitManager.getInstance().apiService.getLiveInfoColumns()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ColumnsObserver(region))
        }

        /**
         * Provinces on the left, the chosen province's cities on the right; a city narrows the list to
         * its region ("不限" lifts the filter).
         */
        fun showRegionPopup(fragment: LiveInfoListFragment, columns: ArrayList<LiveInfoColumn>, level: Int) {
            // Without provinces in SelectionStore no popup is shown.
            val provinces = SelectionStore.getInstance().cities ?: return
            // cityGroups is indexed like the province list, so index 0 holds the first province's
            // cities shown at open.
            val cityGroups = SelectionStore.getInstance().cityGroups
            val view = View.inflate(context, R.layout.layout_pop_liveinfo_region, null)
            val provinceAdapter = CityRegionAdapter()
            val cityAdapter = CityAdapter()
            provinceAdapter.setData(provinces)
            cityAdapter.setData(cityGroups[0])
            // Choosing a province highlights it and swaps the right-hand list to that province's
            // cities.
            provinceAdapter.registerOnItemClickListener { _, position ->
                provinceAdapter.selectPosition(position)
                cityAdapter.setData(cityGroups[position])
            }
            cityAdapter.registerOnItemClickListener { _, position ->
                val city = cityAdapter.getItem2(position)
                // "不限" clears the region so the request sends null; any other city sends its id as
                // text, e.g. id 120 becomes "120".
                fragment.regionId = if (city.shortname == "不限") null else city.id.toString()
                dismissPopup()
                fragment.onRefresh()
            }
            // Both lists share one view: the first call creates and shows the popup, the second
            // sees the same contentView and only sets its adapter.
            showPopup(view, R.id.rvRegionOne_liveinfo, provinceAdapter)
            showPopup(view, R.id.rvRegionTwo_liveinfo, cityAdapter)
        }

        /**
         * The columns of the tab's first filter; one narrows the list to that column.
         */
        fun showColumnPopup(fragment: LiveInfoListFragment, columns: ArrayList<LiveInfoColumn>, level: Int) {
            val view = View.inflate(context, R.layout.layout_pop_list, null)
            val adapter = LiveInfoColumnAdapter(columns)
            adapter.registerOnItemClickListener { _, position ->
                fragment.column = adapter.getItem2(position).name
                dismissPopup()
                fragment.onRefresh()
            }
            showPopup(view, R.id.rv_popList, adapter)
        }

        private fun showPopup(view: View, listId: Int, adapter: BaseRecyclerAdapter<*>) {
            val list = view.findViewById<RecyclerView>(listId)
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = adapter
            // A new popup is made only when none shows this view; any other popup is dismissed
            // first. It is focusable and drops below the button group.
            if (popupWindow?.contentView != view) {
                dismissPopup()
                popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                popupWindow!!.showAsDropDown(requireView().findViewById<View>(R.id.rgGroup_BaseLayout))
            }
        }

        /**
         * Does nothing when no popup is open, so tabClick can call it on every tab.
         */
        fun dismissPopup() {
            popupWindow?.dismiss()
            popupWindow = null
        }

        /**
         * Opens the region popup (or the column popup) with the tab's first filter once the server
         * answers the columns request.
         */
        internal inner class ColumnsObserver(private val region: Boolean) : ResponseObserver<ResponseDataBaseBean<*>>() {
            override fun handleResult(t: ResponseDataBaseBean<*>) {
                super.handleResult(t)
                // The columns come from the tab's own data, the list_three of its first list_two
                // entry, or an empty list when there is none.
                val columns = infoEntity.list_two.firstOrNull()?.list_three ?: ArrayList()
                if (region) showRegionPopup(listFragment, columns, 1) else showColumnPopup(listFragment, columns, 1)
                // Resets the first button's arrow icon to its normal drawable.
                requireView().findViewById<AppCompatImageView>(R.id.aiv_rbOneBaseLayout)
                        .setBackgroundResource(R.drawable.ic_icon_top_button_normal)
            }
        }
    }

    /**
     * The articles of one tab (type, type2), 10 a page, narrowed by column (type3) and region.
     */
    class LiveInfoListFragment : BaseRecyclerFragment<LiveInfoBean>() {

        companion object {
            /**
             * Both values are read back in createObservable on each page load.
             */
            fun newInstance(type: Int, buttonId: Int): LiveInfoListFragment {
                val fragment = LiveInfoListFragment()
                val bundle = Bundle()
                bundle.putInt("type", type)
                bundle.putInt("ims_liveinfo_btn_id", buttonId)
                fragment.arguments = bundle
                return fragment
            }
        }

        /**
         * Null means no filter; the popups set these and then call onRefresh.
         */
        var column: String? = null
        var regionId: String? = null

        override fun onViewReady() {
            // Hides the base layout's top bar; the tab's own buttons replace it.
            requireView().findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
        }

        @Suppress("UNCHECKED_CAST")
        override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
            // Reuses HealthyHouseholdActivity.LiveInfoAdapter; the cast only satisfies the base
            // class's generic signature.
            return HealthyHouseholdActivity.LiveInfoAdapter() as BaseRecyclerAdapter<D>
        }

        override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<LiveInfoBean>>> {
            // Each page request sends the current column and regionId, so a change takes effect on
            // the next onRefresh.
            return RetrofitManager.getInstance().apiService.getLiveInfoList(requireArguments().getInt("type"),
                    requireArguments().getInt("ims_liveinfo_btn_id"), column, regionId, page, AppConstants.LIST_PAGE_SIZE_SMALL)
        }

        override fun onItemClick(position: Int, data: LiveInfoBean) {
            // Items without page_url open the native detail screen with the bean; others report
            // the read and open the page in H5Activity.
            if (TextUtils.isEmpty(data.page_url)) {
                startActivity(Intent(context, LiveInfoDetailsActivity::class.java).putExtra("data", data))
            } else {
                // The read report is not awaited; the web page opens at once.
                RetrofitManager.getInstance().apiService.reportLiveInfoRead(data.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(DialogObserver<Any>())
                startActivity(Intent(context, H5Activity::class.java).putExtra("url", data.page_url))
            }
        }

        /**
         * Empty, as the tab already shows the button name.
         */
        override fun getTitle(): String = ""

        override fun getLayoutId(): Int = R.layout.layout_base_recyclerview_all
    }
}
