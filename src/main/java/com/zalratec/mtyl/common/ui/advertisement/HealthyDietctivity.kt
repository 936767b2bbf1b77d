/*
 * Shows a healthy-diet screen with a banner carousel above a tab bar, where each tab page switches
 * between up to two article lists. initData sets the layout, then loadTabs fetches button groups
 * on an IO thread. Back on the main thread, the first group's id drives loadBanners and its
 * list_one drives initTab. initTab stores the tab names and fragments in activity fields that
 * TabPagerAdapter and tabClick read later, so those fields must be set before the pager asks for
 * pages. Each TabFragment holds LiveInfoListFragment children that page articles by button id and
 * render rows through LiveInfoAdapter.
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
import android.widget.LinearLayout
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
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.BannerItemBean
import com.zalratec.mtyl.common.bean.LiveInfoBean
import com.zalratec.mtyl.common.bean.LiveInfoBtnsBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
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
import org.jetbrains.anko.toast

/**
 * 健康饮食
 */
class HealthyDietctivity : BaseSwipeActivity() {

    /**
     * Holds the "type" extra passed to start, or 0 when the intent carries none.
     */
    private var type = 0

    /**
     * Null until initTab runs. TabPagerAdapter and tabClick dereference it with !!, so they must
     * only be reached after loadTabs has succeeded.
     */
    private var tabFragments: ArrayList<Fragment>? = null
    /**
     * The list also given to the TabFragment. TabPagerAdapter and the tab listener index it by tab
     * position to get the tab title.
     */
    private var tabIndicators: ArrayList<LiveInfoBtnsBean.ListOneBean>? = null

    private var pagerAdapter: TabPagerAdapter? = null

    /**
     * setContentView must come first, because every findViewById in this activity reads from the
     * layout it sets.
     */
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_healthydiet)
        findViewById<TextView>(R.id.tvTitle).text = "健康饮食"
        type = intent.getIntExtra("type", 0)
        loadTabs()
    }

    /**
     * Fetches banners for the group id. On result 200 with a non-empty list, it configures
     * banner1's data, image binding and clicks. An empty list leaves the banner untouched, and any
     * other result shows a toast instead.
     */
    private fun loadBanners(tab_id: Int) {
        RetrofitManager.getInstance().getApiService().getBannerList(tab_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseDataBaseBean<ArrayList<BannerItemBean>>>() {
                    override fun onNext(bean: ResponseDataBaseBean<ArrayList<BannerItemBean>>) {
                        if (200 == bean.result) {
                            if (!bean.info!!.isEmpty()) {
                                // Autoplay turns on only when more than one banner exists: 1 item
                                // gives false, 3 items give true.
                                findViewById<XBanner>(R.id.banner1).setAutoPlayAble(bean.info!!.size > 1);
                                findViewById<XBanner>(R.id.banner1).setPointsIsVisible(false);


                                // Each page inflates item_life_banner, and the image callback
                                // below looks up the image and title views inside that layout.
                                findViewById<XBanner>(R.id.banner1).setBannerData(
                                        R.layout.item_life_banner, bean.info!!
                                )

                                // Runs per page. It hides the title when sub_title is blank after
                                // trimming, so "  " gives GONE while "Tips" is shown as is.
                                findViewById<XBanner>(R.id.banner1).loadImage { banner, model, view, position ->
                                    var item = model as BannerItemBean
                                    val picContainer = view as RelativeLayout?
                                    val ivPic = picContainer?.findViewById<ImageView>(R.id.image)
                                    //标题
                                    val tv_title = picContainer?.findViewById<TextView>(R.id.title)
                                    if (tv_title != null) {
                                        if (TextUtils.isEmpty(item.sub_title.trim())) {
                                            tv_title.visibility = View.GONE
                                        } else {
                                            tv_title.visibility = View.VISIBLE
                                            tv_title.text = item.sub_title
                                        }

                                    } else
                                        tv_title?.visibility = View.GONE
                                    // Shows bg_top_default as the placeholder while thumbnail_url
                                    // loads.
                                    ImageLoader.loadImage(mContext, ivPic, item.thumbnail_url, R.drawable.bg_top_default)
                                }
                                // A banner with a non-empty video opens the video player.
                                // Otherwise page_url opens in H5Activity.
                                findViewById<XBanner>(R.id.banner1).setOnItemClickListener { banner, model, view, position ->
                                    val item = model as BannerItemBean
                                    if (!TextUtils.isEmpty(item.video)) {
                                        TopBannerVideoPlayerActivity.start(mContext, item.video)
                                    } else {
                                        H5Activity.startActivity(mContext, item.page_url, 0)
                                    }
                                }
                            }
                        } else {
                            // Any result other than 200 shows the picture-loading error toast.
                            DisplayUtils.showLastToast(mContext, getString(R.string.loading_picture_error));
                        }
                    }
                })
    }

    /**
     * The string key selects which button groups the server returns. Banner loading and tab
     * building both wait for this response.
     */
    private fun loadTabs() {
        RetrofitManager.getInstance().getApiService().getLiveInfoBtns("健康饮食")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean>>?>() {
                    override fun onNext(bean: ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean>>?) {
                        super.onNext(bean)
                        if (bean!!.result == 200) {
                            // Only the first entry of info is used. Its id selects the banners and
                            // its list_one builds the tabs. An empty info list loads neither.
                            if (bean.info.isNullOrEmpty()) return
                            loadBanners(bean.info[0].id)
                            initTab(bean.info[0].list_one)

                        } else {
                            // On a non-200 result, only the server's error text is toasted, and no
                            // tabs or banners are built.
                            toast(bean.error)
                        }
                    }
                })
    }

    /**
     * Builds exactly one pager page: a TabFragment holding the whole list. getCount is 1 and the
     * single tab is titled with infoList[0].name, so two entries give one tab with two radio
     * buttons inside it.
     */
    @SuppressLint("WrongConstant")
    private fun initTab(infoList: ArrayList<LiveInfoBtnsBean.ListOneBean>) {
        tabIndicators = infoList
        tabFragments = ArrayList()
        tabFragments!!.add(TabFragment.newInstance(infoList))

        // The adapter is created after tabFragments is filled, because getCount and getItem read
        // that field when the pager attaches.
        pagerAdapter = TabPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vpContent_Advertisement_4).adapter = pagerAdapter
        findViewById<ViewPager>(R.id.vpContent_Advertisement_4).offscreenPageLimit = 1
        // Unselected tab text uses color_333333 and selected tab text uses color_44C2AB.
        findViewById<TabLayout>(R.id.tl_Advertisement_4).tabMode = TabLayout.MODE_FIXED
        findViewById<TabLayout>(R.id.tl_Advertisement_4).setTabTextColors(
                ContextCompat.getColor(this,
                        R.color.color_333333),
                ContextCompat.getColor(this,
                        R.color.color_44C2AB))
        // setupWithViewPager creates the tabs from the adapter's page titles, so it has to follow
        // the adapter assignment above.
        findViewById<TabLayout>(R.id.tl_Advertisement_4).setupWithViewPager(findViewById(R.id.vpContent_Advertisement_4))
        // Selection enlarges the tab text to x31 and shows the dot, while unselection shrinks it
        // to x27 and hides the dot. Both rely on each tab having a custom view with tvTabText and
        // ivDot.
        findViewById<TabLayout>(R.id.tl_Advertisement_4).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val view = tab!!.customView!!
                val tvTabText = view.findViewById<TextView>(R.id.tvTabText)
                tvTabText.text = tabIndicators!![tab.position].name
                tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x31).toFloat())
                val ivDot = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
                ivDot.visibility = View.VISIBLE

                // Selecting or reselecting a tab closes any popup held by every TabFragment.
                tabClick()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val view = tab!!.customView!!
                val tvTabText = view.findViewById<TextView>(R.id.tvTabText)
                tvTabText.text = tabIndicators!![tab.position].name
                tvTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x27).toFloat())
                val ivDot = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
                ivDot.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tabClick()
            }
        })


    }

    /**
     * Reads the activity's fields on every call instead of keeping its own copy, so it reflects
     * whatever initTab last stored.
     */
    inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return tabFragments!![position]
        }

        override fun getCount(): Int {
            return tabFragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabIndicators!![position].name
        }
    }

    /**
     * Casts every entry to TabFragment. This holds because initTab only adds TabFragment
     * instances.
     */
    fun tabClick() {
        for (fragment in tabFragments!!) {
            val tabFragment = fragment as TabFragment
            tabFragment.dismissPopup()
        }
    }

    /**
     * A page with two radio buttons that swap child lists inside aflContent_BaseLayout by hiding
     * and showing them.
     */
    class TabFragment : BaseUiFragment() {

        companion object {
            /**
             * Stores the list as a Serializable under "infoEntity", which
             * requestRuntimePermissions reads back. The ArrayList and its items travel inside the
             * arguments Bundle.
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
         * Index 0 and 1 line up with the position values set by selectFirstTab and
         * selectSecondTab.
         */
        var fragments = ArrayList<Fragment>()

        /**
         * position is the requested child and selectedIndex is the one on screen. switchFragment
         * compares the two.
         */
        private var position = 0
        private var selectedIndex = 0

        /**
         * Bound in createView, so any use before createView runs fails on the lateinit properties.
         */
        lateinit var rgGroup_BaseLayout: RadioGroup
        lateinit var rbOne_BaseLayout: RadioButton
        lateinit var rlOne_BaseLayout: View
        lateinit var rbTwo_BaseLayout: RadioButton
        lateinit var rlTwo_BaseLayout: View
        lateinit var aflContent_BaseLayout: FrameLayout

        private var selectedBean: LiveInfoBtnsBean.ListOneBean? = null

        private var infoEntity: ArrayList<LiveInfoBtnsBean.ListOneBean>? = arrayListOf()

        override fun createView(savedInstanceState: Bundle?): View {
            val view = View.inflate(activity, R.layout.layout_base_top_two_buttom_diet, null)
            rgGroup_BaseLayout = view.findViewById(R.id.rgGroup_BaseLayout)
            rbOne_BaseLayout = view.findViewById(R.id.rbOne_BaseLayout)
            rlOne_BaseLayout = view.findViewById(R.id.rlOne_BaseLayout)
            rbTwo_BaseLayout = view.findViewById(R.id.rbTwo_BaseLayout)
            rlTwo_BaseLayout = view.findViewById(R.id.rlTwo_BaseLayout)
            aflContent_BaseLayout = view.findViewById(R.id.aflContent_BaseLayout)
            return view
        }


        /**
         * Both the row container and the radio button route to the same handler, so a tap on
         * either one switches the list.
         */
        override fun initData() {
            rlOne_BaseLayout.setOnClickListener { selectFirstTab() }
            rbOne_BaseLayout.setOnClickListener { selectFirstTab() }
            rlTwo_BaseLayout.setOnClickListener { selectSecondTab() }
            rbTwo_BaseLayout.setOnClickListener { selectSecondTab() }
        }

        /**
         * Argument parsing and child setup happen here, after createView has bound the views. The
         * list needs at least one entry. The second button is hidden when there is no second entry.
         */
        override fun requestRuntimePermissions() {
            infoEntity = arguments?.getSerializable("infoEntity") as ArrayList<LiveInfoBtnsBean.ListOneBean>
            rbOne_BaseLayout.text = infoEntity!![0].name
            // Only the first child is added here. The second is added lazily the first time
            // switchFragment shows it.
            fragments.add(LiveInfoListFragment.newInstance(infoEntity!![0].id))
            if (infoEntity!!.size > 1) {
                rbTwo_BaseLayout.text = infoEntity!![1].name
                fragments.add(LiveInfoListFragment.newInstance(infoEntity!![1].id))
            } else {
                // With a single entry, fragments has size 1 and both second-button views are
                // hidden, so there is no visible control that reaches selectSecondTab.
                rlTwo_BaseLayout.visibility = View.GONE
                rbTwo_BaseLayout.visibility = View.GONE
            }
            // Puts the first list into the container so the page opens showing entry 0, matching
            // selectedIndex 0.
            val beginTransaction = childFragmentManager.beginTransaction()
            beginTransaction.add(R.id.aflContent_BaseLayout, fragments[0])
            beginTransaction.show(fragments[0])
            beginTransaction.commit()
        }

        /**
         * Switches the list first and then updates the checked states by hand, keeping the two
         * buttons mutually exclusive.
         */
        fun selectFirstTab() {
            position = 0
            switchFragment()
            rbOne_BaseLayout?.isChecked = true
            rbTwo_BaseLayout?.isChecked = false
        }

        fun selectSecondTab() {
            position = 1
            switchFragment()
            rbOne_BaseLayout?.isChecked = false
            rbTwo_BaseLayout?.isChecked = true
            val tabFragments = (activity as HealthyDietctivity).tabFragments
            for (fragment in tabFragments!!) {
                val tabFragment = fragment as TabFragment

            }
        }

        /**
         * For example, with selectedIndex 0 and position 1, it hides fragments[0], adds
         * fragments[1] if not yet added, shows it, and sets selectedIndex to 1. A repeat tap on
         * the same button finds the two values equal and commits nothing.
         */
        private fun switchFragment() {
            if (selectedIndex != position) {
                val ft = childFragmentManager.beginTransaction()

                ft.hide(fragments[selectedIndex])
                if (!fragments[position].isAdded) {
                    ft.add(R.id.aflContent_BaseLayout, fragments[position])
                }
                ft.show(fragments[position]).commit()
            }
            selectedIndex = position
        }

        override fun onDestroy() {
            // Clears SelectionStore's unlimited cities before the base class teardown.
            SelectionStore.getInstance().removeUnlimitedCities()
            super.onDestroy()
        }

        /**
         * Dismisses only when a popup is currently held. Otherwise it does nothing.
         */
        fun dismissPopup() {
            if (null != popupWindow) {
                popupWindow!!.dismiss()
            }
        }

        private var popupWindow: PopupWindow? = null

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }


    /**
     * The back row behaves like the system back action.
     */
    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Binds each row from item_advertisement4_list. Every bind hides relativeLayout and shows
     * constraintLayout, so recycled rows always show the same variant.
     */
    class LiveInfoAdapter : BaseRecyclerAdapter<LiveInfoBean> {

        constructor(dataList: ArrayList<LiveInfoBean>) : super(dataList)
        constructor() : this(ArrayList())

        override fun getLayoutId(): Int {
            return R.layout.item_advertisement4_list
        }

        override fun convert(holder: GenericViewHolder, infoEntity: LiveInfoBean) {
            val relativeLayout = holder.findView<RelativeLayout>(R.id.relativeLayout)
            val constraintLayout = holder.findView<ConstraintLayout>(R.id.constraintLayout)
            relativeLayout.visibility = View.GONE
            constraintLayout.visibility = View.VISIBLE
            // Prefixes the read count with "阅读", so a read_num of 12 displays "阅读12".
            holder.findView<TextView>(R.id.tv_read_num).text = "阅读" + infoEntity.read_num
            val ivPicAdvertisement4 = holder.findView<ImageView>(R.id.iv_Advertisement4Adapter)

            val tvItemTitleAdvertisement4Adapter = holder.findView<TextView>(R.id.tvItemTitle_Advertisement4Adapter)
            tvItemTitleAdvertisement4Adapter.text =
                    infoEntity.title
            // Shows icon_liveinfo_loading_default while the thumbnail loads.
            ImageLoader.loadImage(holder.context,
                    ivPicAdvertisement4,
                    infoEntity.thumbnail_url,
                    R.drawable.icon_liveinfo_loading_default)
        }
    }

    /**
     * A paged list of articles for one button id, with loading and paging handled by
     * BaseRecyclerFragment.
     */
    class LiveInfoListFragment : BaseRecyclerFragment<LiveInfoBean>() {

        companion object {
            fun newInstance(id: Int): LiveInfoListFragment {
                val fragment = LiveInfoListFragment()
                val bundle = Bundle()
                bundle.putInt("ims_liveinfo_btn_id", id)
                fragment.arguments = bundle
                return fragment
            }
        }

        private var btnId = 0

        /**
         * btnId stays 0 until this reads it from the arguments set in newInstance. The rlTop
         * header from the base layout is hidden for this list.
         */
        override fun onViewReady() {
            btnId = arguments!!.getInt("ims_liveinfo_btn_id")
            val liveinfoLayoutView = requireView().findViewById<RelativeLayout>(R.id.rlTop)

            liveinfoLayoutView.visibility = View.GONE
        }

        override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
            // The unchecked cast lets the generic base receive this LiveInfoBean adapter.
            return LiveInfoAdapter() as BaseRecyclerAdapter<D>
        }

        /**
         * Requests one page of articles for btnId, using the base class's current page and
         * LIST_PAGE_SIZE_SMALL. The second argument is passed as an empty string.
         */
        override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<LiveInfoBean>>> {
            return RetrofitManager.getInstance().getApiService().getLiveInfoList(
                    btnId!!,
                    "",
                    page,
                    AppConstants.LIST_PAGE_SIZE_SMALL
            )
        }

        override fun getLayoutId(): Int {
            return R.layout.layout_base_recyclerview_all
        }

        override fun getTitle(): String {
            return ""
        }

        /**
         * An item without page_url opens the details screen with the whole bean under "data". An
         * item with a URL first reports the read, then opens the URL in H5Activity, so reads are
         * only reported on the web path.
         */
        override fun onItemClick(position: Int, infoEntity: LiveInfoBean) {
            if (TextUtils.isEmpty(infoEntity.page_url)) {
                val intent = Intent(mContext, LiveInfoDetailsActivity::class.java)
                intent.putExtra("data", infoEntity)
                startActivity(intent)
            } else {
                recordRead(infoEntity.id)
                val intent = Intent(mContext, H5Activity::class.java)
                intent.putExtra("url", infoEntity?.page_url)
                startActivity(intent)
            }
        }

        private fun recordRead(tab_id: Int) {

            // Reports the article id through DialogObserver. The result code is checked, but both
            // branches take no action.
            RetrofitManager.getInstance().getApiService().reportLiveInfoRead(tab_id!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DialogObserver<ResponseDataBaseBean<String>?>() {
                        override fun onNext(bean: ResponseDataBaseBean<String>?) {
                            super.onNext(bean)

                            if (200 == bean!!.result) {
                            } else {
                            }
                        }
                    })
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    override fun requestRuntimePermissions() {
    }

    companion object {
        /**
         * This is the entry point that supplies the "type" extra read in initData.
         */
        fun start(mContext: Context, type: Int) {
            // Starts the activity from any Context with the given type as an intent extra.
            val intent = Intent(mContext, HealthyDietctivity::class.java)
            intent.putExtra("type", type)
            mContext.startActivity(intent)
        }
    }
}
