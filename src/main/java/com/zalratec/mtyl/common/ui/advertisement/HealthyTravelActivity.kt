/*
 * Fetches a category's button groups by the name passed in the intent, then uses the first group's
 * id to load a banner carousel and its list_one buttons to build a single paged TabFragment.
 * TabFragment turns up to two of those buttons into radio buttons, each backed by a
 * LiveInfoListFragment that pages articles for that button id and the current region code. Picking
 * a region in the drawer stores the code, resets selectedIndex and reruns the button request, so
 * the banner, pager and lists are all rebuilt. Taps on list items and banners open detail, web or
 * video screens, and web items are reported as read first.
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
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.BannerItemBean
import com.zalratec.mtyl.common.bean.LiveInfoBean
import com.zalratec.mtyl.common.bean.LiveInfoBtnsBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.ui.advertisement.dynamics.RightDrawerFilterRegionalBaseActivity2
import com.zalratec.mtyl.common.ui.advertisement.liveinfo.LiveInfoDetailsActivity
import com.zalratec.mtyl.common.uitls.AppConstants
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.pager.home.web.H5Activity
import com.zalratec.publicutils.DisplayUtils
import com.stx.xhb.androidx.XBanner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

class HealthyTravelActivity : RightDrawerFilterRegionalBaseActivity2() {

    companion object {
        /**
         * Puts the category name under the "name" extra, which initContent reads back as
         * categoryName.
         */
        fun start(mContext: Context, name: String) {
            val intent = Intent(mContext, HealthyTravelActivity::class.java)
            intent.putExtra("name", name)
            mContext.startActivity(intent)
        }
    }

    /**
     * Sent as the query to getLiveInfoBtns; it becomes null if the intent carried no "name" extra.
     */
    private var categoryName: String? = ""
    /**
     * The list_one of the first info entry; it supplies both the page titles and the tab label
     * text.
     */
    private var tabIndicators: ArrayList<LiveInfoBtnsBean.ListOneBean>? = null
    /**
     * Each initTab call fills this with exactly one TabFragment. tabClick and TabPagerAdapter both
     * dereference it with !!, so they must not run before the first successful button response.
     */
    private var tabFragments: ArrayList<Fragment>? = null
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Copied into LiveInfoListFragment's page when its view is ready; onFilterSelected sets it
     * back to 0.
     */
    private var selectedIndex: Int = 0
    /**
     * Stays empty until a region is picked, and is passed as the region argument of
     * getLiveInfoList.
     */
    private var regionCode: String? = ""

    /**
     * Nothing else is built here; the banner and tabs wait for InfoObserver to receive the button
     * response.
     */
    override fun initContent() {
        categoryName = intent.getStringExtra("name")
        initAdapters()
    }

    override fun getTitleText(): String {
        return "安全出行"
    }

    /**
     * The request runs on the io scheduler and is delivered on the main thread, which InfoObserver
     * needs because it touches views.
     */
    private fun initAdapters() {
        RetrofitManager.getInstance().apiService.getLiveInfoBtns(categoryName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(InfoObserver())
    }

    /**
     * Each call replaces the fragment list and the pager adapter. The TabLayout is hidden but
     * still bound to the pager, so its tabs take their titles from getPageTitle.
     */
    @SuppressLint("WrongConstant")
    private fun initTab(indicators: ArrayList<LiveInfoBtnsBean.ListOneBean>) {
        tabIndicators = indicators
        tabFragments = ArrayList()
        tabFragments?.add(TabFragment.newInstance(tabIndicators!!))
        //viewpager
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vpContent_Advertisement_4).adapter = pagerAdapter
        // With one page held on each side of the current page, the single TabFragment is never
        // destroyed by paging.
        findViewById<ViewPager>(R.id.vpContent_Advertisement_4).offscreenPageLimit = 1
        findViewById<TabLayout>(R.id.tl_Advertisement_7).visibility = View.GONE
        findViewById<TabLayout>(R.id.tl_Advertisement_7).tabMode = TabLayout.MODE_FIXED
        findViewById<TabLayout>(R.id.tl_Advertisement_7).setTabTextColors(ContextCompat.getColor(this, R.color.color_333333), ContextCompat.getColor(this, R.color.color_44C2AB))
        findViewById<TabLayout>(R.id.tl_Advertisement_7).setupWithViewPager(findViewById<ViewPager>(R.id.vpContent_Advertisement_4))
        //切换文字样式
        findViewById<TabLayout>(R.id.tl_Advertisement_7).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selection reads the label from tabIndicators at the tab's position and enlarges it
            // to x31, then closes any open popups. Any exception, such as a tab with no custom
            // view, is caught and printed so it cannot crash the listener.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                try {
                    val view = tab!!.customView!!
                    val tabText = view.findViewById<View>(R.id.tvTabText) as TextView
                    tabText.text = tabIndicators!![tab.position].name
                    tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x31).toFloat())
                    tabClick()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Unselection restores the smaller x27 size. Exceptions are handled the same way as on
            // selection.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                try {
                    val view = tab!!.customView!!
                    val tabText = view.findViewById<View>(R.id.tvTabText) as TextView
                    tabText.text = tabIndicators!![tab.position].name
                    tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x27).toFloat())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Reselecting a tab only closes popups; it does not restyle the label.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tabClick()
            }

        })
    }

    /**
     * Every entry is cast to TabFragment, which holds because initTab adds nothing else to the
     * list.
     */
    fun tabClick() {
        for (f in tabFragments!!) {
            (f as TabFragment).dismissPopup()
        }
    }

    /**
     * The id passed here is that of the first info entry in the button response.
     */
    private fun getRollingPicture(buttonId: Int) {
        RetrofitManager.getInstance().apiService.getBannerList(buttonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BannerObserver())
    }

    /**
     * Only the code is kept, and the display name is ignored. Resetting selectedIndex makes the
     * rebuilt lists start from page 0.
     */
    override fun onFilterSelected(code: String?, name: String) {
        regionCode = code
        selectedIndex = 0
        showLoading()
        initAdapters()
    }

    /**
     * This accessor and getRegionCode are read by LiveInfoListFragment by casting its context to
     * this activity.
     */
    private fun getSelectedIndex(): Int {
        return selectedIndex
    }

    private fun getRegionCode(): String? {
        return regionCode
    }

    /**
     * Shows one or two radio buttons, each of which toggles between child list fragments held in
     * fragments. position is the requested index and previousPosition is the one currently shown.
     */
    class TabFragment : BaseUiFragment() {

        lateinit var rgGroup_BaseLayout: RadioGroup
        lateinit var rbOne_BaseLayout: RadioButton
        lateinit var rlOne_BaseLayout: View
        lateinit var rbTwo_BaseLayout: RadioButton
        lateinit var rlTwo_BaseLayout: View
        lateinit var aflContent_BaseLayout: FrameLayout
        /**
         * Filled in requestRuntimePermissions, where index 0 and index 1 match the first and
         * second radio buttons.
         */
        var fragments = ArrayList<Fragment>()
        private var position: Int = 0
        private var previousPosition: Int = 0
        private lateinit var infoEntity: ArrayList<LiveInfoBtnsBean.ListOneBean>
        private var popupWindow:PopupWindow?=null

        companion object Factory {
            /**
             * The list is stored as a Serializable argument, so the fragment can be recreated from
             * its arguments alone.
             */
            fun newInstance(infoEntity: ArrayList<LiveInfoBtnsBean.ListOneBean>): TabFragment {
                val fragment = TabFragment()
                val bundle = Bundle()
                bundle.putSerializable("infoEntity", infoEntity)
                fragment.arguments = bundle
                return fragment
            }
        }

        /**
         * The view is inflated without a parent, and the cached lateinit views are used later by
         * requestRuntimePermissions and initData.
         */
        override fun createView(savedInstanceState: Bundle?): View {
            val view = View.inflate(activity, R.layout.layout_base_top_two_buttom, null)
            rgGroup_BaseLayout = view.findViewById(R.id.rgGroup_BaseLayout)
            rbOne_BaseLayout = view.findViewById(R.id.rbOne_BaseLayout)
            rlOne_BaseLayout = view.findViewById(R.id.rlOne_BaseLayout)
            rbTwo_BaseLayout = view.findViewById(R.id.rbTwo_BaseLayout)
            rlTwo_BaseLayout = view.findViewById(R.id.rlTwo_BaseLayout)
            aflContent_BaseLayout = view.findViewById(R.id.aflContent_BaseLayout)
            return view
        }

        override fun requestRuntimePermissions() {
            //值传递
            infoEntity = arguments?.getSerializable("infoEntity") as ArrayList<LiveInfoBtnsBean.ListOneBean>
            // The "infoEntity" list comes from the first entry of the getLiveInfoBtns response and
            // must hold at least one button; index 0 feeds the first radio button and index 1 the
            // second, which is hidden when there is no second entry.
            rbOne_BaseLayout.text = infoEntity[0].name
            // Each child list is keyed by its button's id.
            fragments.add(LiveInfoListFragment.newInstance(infoEntity[0].id))
            if (infoEntity.size > 1) {
                rbTwo_BaseLayout.text = infoEntity[1].name
                fragments.add(LiveInfoListFragment.newInstance(infoEntity[1].id))
            } else {
                rlTwo_BaseLayout.visibility = View.GONE
                rbTwo_BaseLayout.visibility = View.GONE
            }
            // Only the first child is put into the container here; the second is added lazily the
            // first time switchFragment shows it.
            childFragmentManager.beginTransaction().add(R.id.aflContent_BaseLayout, fragments[0]).show(fragments[0]).commit()
        }

        /**
         * Both the row container and the radio button call the same selector, so tapping either
         * area switches the list.
         */
        override fun initData() {
            //tab切换
            rlOne_BaseLayout.setOnClickListener { selectFirstTab() }
            rbOne_BaseLayout.setOnClickListener { selectFirstTab() }
            rlTwo_BaseLayout.setOnClickListener { selectSecondTab() }
            rbTwo_BaseLayout.setOnClickListener { selectSecondTab() }
        }

        /**
         * position must be set before switchFragment runs. The checked states are set by hand
         * rather than left to the RadioGroup.
         */
        fun selectFirstTab() {
            position = 0
            switchFragment()
            rbOne_BaseLayout.isChecked = true
            rbTwo_BaseLayout.isChecked = false
        }

        fun selectSecondTab() {
            position = 1
            switchFragment()
            rbOne_BaseLayout.isChecked = false
            rbTwo_BaseLayout.isChecked = true

            (activity as HealthyTravelActivity).apply {

                for(f in tabFragments!!){
                    (f as TabFragment).apply {

                    }
                }

            }

        }

        /**
         * For example, on the first switch from 0 to 1 the code hides fragments[0], adds
         * fragments[1] because it is not yet added, and shows it. Switching back to 0 hides 1 and
         * shows 0 without adding anything. When the same index is picked again, no transaction is
         * made.
         */
        private fun switchFragment() {
            if (previousPosition != position) {
                val ft = childFragmentManager.beginTransaction()
                ft.hide(fragments[previousPosition])// 隐藏当前的fragment
                if (!fragments[position].isAdded) {// 先判断是否被add过
                    ft.add(R.id.aflContent_BaseLayout, fragments[position])// 添加到布局容器中
                }
                ft.show(fragments[position]).commit()// 显示相应的fragment
            }
            // This is updated even when no switch happened, so it always names the fragment now
            // shown.
            previousPosition = position
        }

        /**
         * The unlimited cities are cleared from the shared SelectionStore before the base teardown
         * runs.
         */
        override fun onDestroy() {
            SelectionStore.getInstance().removeUnlimitedCities()
            super.onDestroy()
        }

        fun dismissPopup(){
            popupWindow?.dismiss()
        }

    }

    /**
     * Shows a paged list of LiveInfoBean for one button id. It must be hosted by
     * HealthyTravelActivity, because it casts its context to that class to read the page index and
     * region code.
     */
    class LiveInfoListFragment : BaseRecyclerFragment<LiveInfoBean>() {
        private var buttonId: Int = 0
        var filterText: String = ""

        companion object Factory {
            fun newInstance(buttonId: Int): LiveInfoListFragment {
                val fragment = LiveInfoListFragment()
                val bundle = Bundle()
                bundle.putInt("ims_liveinfo_btn_id", buttonId)
                fragment.arguments = bundle
                return fragment
            }
        }

        override fun onViewReady() {
            // arguments!! throws if the fragment was not created through newInstance. The top bar
            // rlTop of the shared layout is hidden.
            buttonId = arguments!!.getInt("ims_liveinfo_btn_id")
            val view = requireView().findViewById<View>(R.id.rlTop) as RelativeLayout
            view.visibility = View.GONE
            page = (context as HealthyTravelActivity).getSelectedIndex()
        }

        @Suppress("UNCHECKED_CAST")
        override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
            // LiveInfoAdapter is a BaseRecyclerAdapter<LiveInfoBean>, and the cast to D relies on
            // the base class asking for that item type.
            return LiveInfoAdapter() as BaseRecyclerAdapter<D>
        }

        override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<LiveInfoBean>>> {
            // The request is built from the button id, the activity's region code (an empty string
            // before any filter), the current page and the small page-size constant.
            return RetrofitManager.getInstance().apiService.getLiveInfoList(buttonId, (context as HealthyTravelActivity).getRegionCode(), page, AppConstants.LIST_PAGE_SIZE_SMALL)
        }

        /**
         * An item with an empty page_url opens the native detail screen with the whole bean under
         * "data". Otherwise the item is reported as read and opened in H5Activity. The report does
         * not wait for a response, so the web page opens whatever its outcome.
         */
        override fun onItemClick(position: Int, infoEntity: LiveInfoBean) {
            if (TextUtils.isEmpty(infoEntity.page_url)) {
                val intent = Intent(context, LiveInfoDetailsActivity::class.java)
                intent.putExtra("data", infoEntity)
                startActivity(intent)
            } else {
                collect(infoEntity.id)
                val intent = Intent(context, H5Activity::class.java)
                intent.putExtra("url", infoEntity.page_url)
                startActivity(intent)
            }
        }

        fun collect(id : Int) {
            RetrofitManager.getInstance().apiService.reportLiveInfoRead(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CollectObserver())
        }

        override fun getTitle(): String {
            return ""
        }

        override fun getLayoutId(): Int {
            return R.layout.layout_base_recyclerview_all
        }

        /**
         * Passes the read-report response on to DialogObserver.onNext; t!! throws if the response
         * is null.
         */
        inner class CollectObserver : DialogObserver<Any>() {
            override fun onNext(t: Any) {
                @Suppress("UNCHECKED_CAST")
                handleResponse(t as ResponseDataBaseBean<String>?)
            }

            fun handleResponse(t: ResponseDataBaseBean<String>?) {
                super.onNext(t)
                val result = t!!.result
            }
        }
    }

    /**
     * Binds each item into item_advertisement4_list. The default empty list lets the fragment
     * create it with no data.
     */
    class LiveInfoAdapter(dataList: ArrayList<LiveInfoBean> = ArrayList()) : BaseRecyclerAdapter<LiveInfoBean>(dataList) {

        override fun convert(holder: BaseRecyclerAdapter.GenericViewHolder, model: LiveInfoBean) {
            val first_relativelayout = holder.findView(R.id.relativeLayout) as RelativeLayout
            val contentConstraintLayout = holder.findView(R.id.rlv_content) as ConstraintLayout
            val ivFirst = holder.findView(R.id.iv_first) as ImageView
            // This item view hides the relativeLayout block and always shows the content block.
            first_relativelayout.setVisibility(View.GONE)
            contentConstraintLayout.setVisibility(View.VISIBLE)
            val tvItemTitle_Advertisement4Adapter: TextView = holder.findView(R.id.tvItemTitle_Advertisement4Adapter) as TextView
            val tv_read_num = holder.findView(R.id.tv_read_num) as TextView
            // The read count is shown after a fixed label prefix.
            tv_read_num.text = "阅读" + model.read_num
            val ivThumbnail: ImageView = holder.findView(R.id.iv_Advertisement4Adapter) as ImageView
            tvItemTitle_Advertisement4Adapter.text = model.title
            // icon_liveinfo_loading_default is the placeholder passed to ImageLoader for the
            // thumbnail.
            ImageLoader.loadImage(holder.context, ivThumbnail, model.thumbnail_url, R.drawable.icon_liveinfo_loading_default)
        }


        override fun getLayoutId(): Int {
            return R.layout.item_advertisement4_list
        }
    }

    /**
     * Reads the activity's fragment and indicator lists directly, because it is an inner class.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return tabFragments!!.size
        }

        override fun getItem(position: Int): Fragment {
            return tabFragments!![position]
        }

        override fun getItemId(position: Int): Long {
            // FragmentPagerAdapter reuses a fragment already tagged with the same item id.
            // Deriving the id from the fragment instance means the new TabFragment built after a
            // region change is used instead of the cached one at position 0.
            return System.identityHashCode(tabFragments!![position]).toLong()
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabIndicators!![position].name
        }

    }


    /**
     * super.onNext runs before the response is inspected, and t!! throws on a null response.
     */
    inner class InfoObserver : TokenObserver<Any>() {
        override fun onNext(t: Any) {
            @Suppress("UNCHECKED_CAST")
            handleResponse(t as ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean>>?)
        }

        fun handleResponse(t: ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean>>?) {
            super.onNext(t)
            val result = t!!.result
            val resultInfo = t.info
            // Only result 200 counts as success; any other code shows the server's error text as a
            // toast.
            if (result == 200) {
                // Both the banner and the tabs use only the first element of info; an empty info
                // list sets up neither.
                if (resultInfo.isNullOrEmpty()) return
                getRollingPicture(resultInfo[0].id)//滚动图片id
                initTab(resultInfo[0].list_one)
            } else {
                toast(t.error)
            }
        }

    }

    /**
     * Unlike InfoObserver, this observer does not call super.onNext before inspecting the banner
     * response.
     */
    inner class BannerObserver : TokenObserver<Any>() {
        override fun onNext(t: Any) {
            @Suppress("UNCHECKED_CAST")
            handleResponse(t as ResponseDataBaseBean<ArrayList<BannerItemBean>>)
        }

        fun handleResponse(bean: ResponseDataBaseBean<ArrayList<BannerItemBean>>) {
            // A 200 result with an empty list leaves the banner untouched, while a non-200 result
            // shows the picture-loading error toast.
            if (200 == bean.result) {
                val bannerItemList = bean.info!!
                if (!bannerItemList.isEmpty()) {
                    // Autoplay is on only when there is more than one slide. For example, a single
                    // banner item stays still.
                    findViewById<XBanner>(R.id.banner).setAutoPlayAble(bannerItemList.size > 1)
                    findViewById<XBanner>(R.id.banner).setPointsIsVisible(false)
                    findViewById<XBanner>(R.id.banner).setBannerData(R.layout.item_life_banner, bannerItemList)
                    findViewById<XBanner>(R.id.banner).loadImage(BannerLoader())
                    //设置item的点击事件，
                    findViewById<XBanner>(R.id.banner).setOnItemClickListener(BannerClickListener())
                }
            } else {
                DisplayUtils.showLastToast(mContext, getString(R.string.loading_picture_error))
            }
        }

        /**
         * The subtitle is shown only when it is non-blank after trimming; otherwise the title is
         * hidden. In both branches the thumbnail loads with bg_top_default as its placeholder.
         */
        inner class BannerLoader : XBanner.XBannerAdapter {

            override fun loadBanner(banner: XBanner?, model: Any, view: View?, i: Int) {
                val entity = model as BannerItemBean
                val layout = view as RelativeLayout?
                val imageView = if (layout != null) layout.findViewById<ImageView>(R.id.image) else null
                val title = if (layout != null) layout.findViewById<TextView>(R.id.title) else null
                if (title != null && !TextUtils.isEmpty(entity.sub_title.trim())) {
                    title.visibility = View.VISIBLE
                    title.text = entity.sub_title
                    ImageLoader.loadImage(mContext, imageView, entity.thumbnail_url, R.drawable.bg_top_default)
                } else {
                    // A null layout or missing title leaves no title to hide.
                    title?.visibility = View.GONE
                    ImageLoader.loadImage(mContext, imageView, entity.thumbnail_url, R.drawable.bg_top_default)
                }
            }
        }

        internal inner class BannerClickListener : XBanner.OnItemClickListener {


            /**
             * A banner with a non-empty video opens the video player; otherwise its page_url opens
             * in H5Activity with 0 as the third argument.
             */
            override fun onItemClick(mBanner: XBanner?, model: Any?, view: View?, i: Int) {
                val entity = model as BannerItemBean
                if (!TextUtils.isEmpty(entity.video)) {
                    TopBannerVideoPlayerActivity.start(mContext, entity.video)
                } else {
                    H5Activity.startActivity(mContext, entity.page_url,0)
                }
            }
        }
    }

}
