/*
 * Lets the user pick a hospital from a paged server list and returns it to the caller as a result.
 * Setup builds the content view and adapter and fetches the first page at once. Once basic data
 * has loaded, a drop-down menu with a two-level region list and a sort list is built over that
 * content. Choosing a city or the distance sort resets paging and fetches again. Paging state
 * lives in pageIndex and the footer's over flag, which the inner observer advances as responses
 * arrive; tapping a row puts the hospital in the result under "info" and closes the screen.
 */
package com.zalratec.mtyl.common.ui

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.HospitalAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.widget.DropDownMenu
import com.zalratec.mtyl.common.widget.LoadMoreFooterView
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.FiltrateLineAdapter
import com.zalratec.mtyl.patient.bean.City2
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import org.jetbrains.anko.toast

/**
 * 更换医院
 */
class SelectHospitalActivity : BaseSwipeActivity() {

    private lateinit var contentVieww: View
    private lateinit var dropDownMenu: DropDownMenu
    private lateinit var lvProvince: ListView
    private lateinit var lvCity: ListView
    private lateinit var provinceList: ArrayList<City2>
    private lateinit var cityList: ArrayList<ArrayList<City2>>
    private lateinit var filterListAdapterProvince: FilterListAdapter
    private lateinit var filterListAdapterCity: FilterListAdapter
    /**
     * Region filter sent with each request; null means no region filter, both before any city is
     * chosen and when the chosen city's id is "10".
     */
    private var regionId: String? = null
    private lateinit var allNoData: LinearLayout
    private lateinit var allNetworkError: LinearLayout
    private lateinit var swipeToLoadLayout: SwipeToLoadLayout
    private lateinit var loadMoreFooterView: LoadMoreFooterView
    /**
     * Zero-based page sent to the server; onFilter resets it to 0 and each response with result
     * 200 increments it, so after pages 0 and 1 load, the next load-more asks for page 2.
     */
    private var pageIndex = 0

    private lateinit var adapter: HospitalAdapter


    /**
     * Their order must match popupViews, where the region list is added first and the sort list
     * second.
     */
    private val tabTitles = arrayOf("地区查找", "综合排序")


    private val sortTitles = arrayOf("离我最近")

    //下拉菜单的弹出视图
    private val popupViews = ArrayList<View>()
    //综合排序列表
    private lateinit var synthesizeSortListView: ListView

    /**
     * When true, requests carry the stored longitude and latitude. It starts as whether location
     * was already initialized when the activity was created, and the sort menu sets it to true;
     * nothing here sets it back to false.
     */
    private var isDistance = SelectionStore.getInstance().isInitialized

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_select_hospital)

        findViewById<TextView>(R.id.tv_header_title).setText(R.string.select_hospital)

        dropDownMenu = findViewById(R.id.dropDownMenu)
        //内容
        contentVieww = View.inflate(mContext, R.layout.layout_net_error_and_no_data_and_recyclerview_loadmore, null)

        allNoData = contentVieww.findViewById(R.id.all_no_data)
        allNetworkError = contentVieww.findViewById(R.id.all_network_error)
        swipeToLoadLayout = contentVieww.findViewById(R.id.swipeToLoadLayout)
        loadMoreFooterView = contentVieww.findViewById(R.id.swipe_load_more_footer)
        contentVieww.findViewById<TextView>(R.id.tv_no_data).setText(R.string.no_data3)
        // Creates the adapter and sends the first request; the adapter and the views found above
        // must be set before initListener uses them.
        setContentList(contentVieww.findViewById(R.id.swipe_target))
    }

    override fun requestRuntimePermissions() {
        showLoading()
        // Region lists are read from SelectionStore only after the preloader succeeds, so the
        // drop-down menu is built only on success; on failure an error dialog is shown and no menu
        // is set up.
        DataPreloader.getInstance(this).loadBasicData(object : MessageCallback {
            override fun onSuccess() {
                dismissLoading()
                provinceList = SelectionStore.getInstance().cities
                cityList = SelectionStore.getInstance().cityGroups
                setupDropDownMenu()
            }

            override fun onFailure(errorMsg: String) {
                dismissLoading()
                showErrorDialog(errorMsg, true)
            }
        })
    }


    private fun setupDropDownMenu() {
        /*---------------地区-----------------*/

        val districtListView = View.inflate(mContext, R.layout.layout_filtrate_erji, null)

        lvProvince = districtListView.findViewById(R.id.lv_province)
        lvCity = districtListView.findViewById(R.id.lv_city)

        filterListAdapterProvince = FilterListAdapter(mContext, provinceList, FilterListAdapter.Use.LEFT)
        lvProvince.setAdapter(filterListAdapterProvince)

        // The right list starts on the first group, so cityGroups must hold at least one group;
        // groups are indexed like the province list.
        filterListAdapterCity = FilterListAdapter(mContext, cityList[0], FilterListAdapter.Use.RIGHT)
        lvCity.setAdapter(filterListAdapterCity)

        /*---------------综合排序-----------------*/

        //创建ListView
        synthesizeSortListView = ListView(mContext)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        synthesizeSortListView.layoutParams = params
        val sortAdapter = FiltrateLineAdapter(mContext, sortTitles.toList())
        synthesizeSortListView.dividerHeight = 0
        synthesizeSortListView.adapter = sortAdapter

        popupViews.add(districtListView)
        popupViews.add(synthesizeSortListView)

        // The content view built in initData is passed to the menu along with the two popups, in
        // the same order as tabTitles.
        dropDownMenu.setDropDownMenu(tabTitles.toList(), popupViews, contentVieww)

        setFilterListeners()
    }

    private fun setFilterListeners() {
        //设置选中各个地区的事件
        lvProvince.setOnItemClickListener { parent, _, position, _ ->
            filterListAdapterCity.updateCities(cityList[position])
            // Swaps the right list to the group at the same index as the tapped province and
            // highlights that province; tapping the third province shows cityList[2].
            filterListAdapterProvince.setSelectedPosition(position)

            // Scrolls the city list back to its first row for the new group.
            lvCity.setSelection(0)
        }
        lvCity.setOnItemClickListener { _, _, position, _ ->

            val cityId = filterListAdapterCity.getItem(position).id.toString()
            // A city id of "10" clears the region filter, so the request goes out with a null
            // region; any other id is sent as a string.
            regionId = if (cityId == "10") null else cityId

            selectRegion(filterListAdapterCity.getItem(position).shortname)
        }
        synthesizeSortListView.setOnItemClickListener { parent, view, position, id ->
            if (SelectionStore.getInstance().isInitialized) {
                // Distance sort turns on only when a location is initialized; otherwise the user
                // gets a toast and a permission request, and the list is not fetched again.
                isDistance = true
                selectRegion(sortTitles[position])
            } else {
                DisplayUtils.showShortToastQuietly(mContext, R.string.no_gps2)
                requestLocationPermission2()
            }
        }
    }

    private fun requestLocationPermission2() {
        //实现动态权限申请的方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val mPermissionList = arrayOf(ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE)
            // Asks for location, storage and phone-state permissions with request code 1; below
            // Android M nothing is requested.
            ActivityCompat.requestPermissions(this, mPermissionList, 1)
        }
    }

    private fun selectRegion(selectedText: String) {
        // Shows the chosen label on the menu tab, closes the menu and restarts paging with the new
        // filter.
        dropDownMenu.setTabText(selectedText)
        dropDownMenu.closeMenu()
        onFilter()
    }


    override fun initListener() {
        findViewById<View>(R.id.btn_header_back).setOnClickListener { onBackPressed() }
        // Tapping the error view retries from the current pageIndex without clearing the list.
        allNetworkError.setOnClickListener {
            showLoading()
            getDataFromNet()
        }
        adapter!!.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //返回选中的医院
                val intent = Intent()
                // The empty-list check keeps getItem2 from being reached with no data; the
                // hospital is passed back under "info" with RESULT_OK before the screen closes.
                if (adapter!!.dataList.size > 0) {
                    intent.putExtra("info", adapter!!.getItem2(position) as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    onBackPressed()
                }
            }
        })
        swipeToLoadLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Load-more fetches pageIndex, which the observer has already advanced past the
                // last loaded page.
                getDataFromNet()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 具体操作内容
     */
    fun setContentList(recyclerView: RecyclerView) {
        adapter = HospitalAdapter(ArrayList())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)

        // The first page is fetched during initData, before region data loads. So it goes out
        // with no region and, unless location was already initialized, no coordinates.
        getDataFromNet()
    }

    fun onFilter() {
        // Clearing the list and the footer's over flag before fetching page 0 lets the observer
        // append results again; if over stayed true, addData would be skipped.
        adapter!!.dataList!!.clear()
        adapter.notifyDataSetChanged()
        loadMoreFooterView.setOver(false)
        pageIndex = 0
        showLoading()
        getDataFromNet()
    }

    fun getDataFromNet() {

        val location = SelectionStore.getInstance().location
        // Each request asks for 10 hospitals at pageIndex, with an empty first argument and the
        // store's displayName; coordinates are sent only when isDistance is true and a location
        // exists, otherwise both are null.
        RetrofitManager.getInstance().apiService
                .getHospitals("", SelectionStore.getInstance().displayName
                        , regionId
                        , if (isDistance && location != null) location.longitude.toString() else null
                        , if (isDistance && location != null) location.latitude.toString() else null
                        , pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HospitalObserver(this))
    }

    /**
     * Updates the activity from each page response on the main thread; it holds the activity and
     * reaches its private fields through it.
     */
    inner class HospitalObserver(private val activity: SelectHospitalActivity) : TokenObserver<Any>() {

        override fun onNext(o: Any?) {
            handleHospitalBean(o as HospitalBean?)
        }

        fun handleHospitalBean(bean: HospitalBean?) {
            // Passes the bean to TokenObserver first, then checks the result code; anything other
            // than 200 shows the error view and toasts bean.error.
            super.onNext(bean)
            if (bean!!.result == 200) {
                activity.pageIndex++
                activity.allNetworkError.setVisibility(View.GONE)
                // Once a page comes back empty the footer is over, and later pages are not
                // appended until onFilter resets it. For example, pages 0 and 1 load, page 2
                // returns no items, so over becomes true and further load-mores add nothing.
                if (!activity.loadMoreFooterView.isOver()) {
                    activity.adapter.addData(bean.info)
                }
                if (bean.info.isEmpty()) {
                    activity.loadMoreFooterView.setOver(true)
                }
                // The no-data view follows the size of the whole list, not just this page.
                if (activity.adapter!!.dataList.size == 0) {
                    activity.allNoData.setVisibility(View.VISIBLE)
                } else {
                    activity.allNoData.setVisibility(View.GONE)
                }
            } else {
                activity.allNetworkError.setVisibility(View.VISIBLE)
                activity.toast(bean.error)
            }
        }

        override fun onError(throwable: Throwable?) {
            activity.dismissLoading()
            // Both onError and onComplete stop the load-more spinner, so it ends whether the
            // request fails or finishes.
            activity.swipeToLoadLayout.setLoadingMore(false)
            AppHelper.showNetworkErrorWithView(activity.mContext, throwable, activity.allNetworkError)
        }

        override fun onComplete() {
            super.onComplete()
            activity.swipeToLoadLayout.setLoadingMore(false)
        }
    }

    override fun onBackPressed() {
        // Back closes an open drop-down first; only a second back leaves the screen.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu()
        } else {
            super.onBackPressed()
        }
    }
}
