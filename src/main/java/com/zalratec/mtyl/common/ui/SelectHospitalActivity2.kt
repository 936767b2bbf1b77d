/*
 * Shows a pageable hospital list for the user to pick from, with a drop-down menu that filters it
 * by region or sorts it by distance. initData builds the list and sends the first page request.
 * requestRuntimePermissions loads basic data into SelectionStore and only then builds the filter
 * popups, so the filter views and their adapters stay uninitialized until that load succeeds. A
 * filter choice sets regionId or isDistance and goes through selectRegion to onFilter, which
 * resets paging and fetches again. Each response lands in HospitalObserver, which advances
 * pageIndex, appends rows and switches the empty, error and load-more views.
 */
package com.zalratec.mtyl.common.ui

import android.Manifest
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
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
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

class SelectHospitalActivity2 : BaseSwipeActivity() {
    /**
     * The list layout in contentView is inflated without a parent and handed to dropDownMenu in
     * initFilterViews; nothing else in this class attaches it.
     */
    private lateinit var dropDownMenu: DropDownMenu
    private lateinit var contentView: View
    private val tabTitles = arrayOf("地区查找", "综合排序")
    private val sortTitles = arrayOf("离我最近")
    /**
     * Order must match tabTitles: index 0 is the district view and index 1 is the sort list. Each
     * call to initFilterViews appends again, so it is meant to run once.
     */
    private val popupViews = ArrayList<View>()
    private lateinit var provinceListView: ListView
    private lateinit var cityListView: ListView
    private lateinit var sortListView: ListView

    private lateinit var filterListAdapterProvince: FilterListAdapter
    private lateinit var filterListAdapterCity: FilterListAdapter
    /**
     * Distance sorting starts enabled whenever SelectionStore was already initialized when the
     * activity was built, before the user picks the sort option.
     */
    private var isDistance = SelectionStore.getInstance().isInitialized

    /**
     * A null value sends no region filter; only a city click sets it.
     */
    private var regionId: String? = null

    lateinit var allNoData: LinearLayout
    lateinit var allNetworkError: LinearLayout
    lateinit var swipeToLoadLayout: SwipeToLoadLayout
    lateinit var loadMoreFooterView: LoadMoreFooterView

    /**
     * Zero-based page number sent with each request. It rises only on a result of 200, so a failed
     * page is asked for again on retry. The first success makes it 1, which triggers the prepended
     * entry.
     */
    var pageIndex = 0
    lateinit var adapter: HospitalAdapter

    /**
     * The final setContentList call also sends the first request, before any filter data is
     * loaded, so that request carries a null regionId.
     */
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_select_hospital)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.select_hospital)
        dropDownMenu = findViewById<DropDownMenu>(R.id.drop_down_menu)
        contentView = View.inflate(mContext, R.layout.layout_net_error_and_no_data_and_recyclerview_loadmore, null)
        allNoData = contentView.findViewById<LinearLayout>(R.id.all_no_data)
        allNetworkError = contentView.findViewById<LinearLayout>(R.id.all_network_error)
        swipeToLoadLayout = contentView.findViewById<SwipeToLoadLayout>(R.id.swipe_to_load_layout)
        loadMoreFooterView = contentView.findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer)
        contentView.findViewById<TextView>(R.id.all_state_tv_hint).setText(R.string.no_data3)
        setContentList(contentView.findViewById<RecyclerView>(R.id.swipe_target))
    }

    /**
     * On success, SelectionStore's cities and cityGroups are copied into the two filter lists
     * before initFilterViews, which reads both. On failure an error dialog is shown and the filter
     * menu is never built.
     */
    override fun requestRuntimePermissions() {
        showLoading()
        DataPreloader.getInstance(this).loadBasicData(object: MessageCallback {
            override fun onSuccess() {
                dismissLoading()
                provinceList = SelectionStore.getInstance().cities
                cityList = SelectionStore.getInstance().cityGroups
                initFilterViews()
            }

            override fun onFailure(errorMsg: String) {
                dismissLoading()
                showErrorDialog(errorMsg, true)
            }
        })
    }

    /**
     * The two lists run in parallel: cityList[i] holds the cities for provinceList[i]. cityList
     * must not be empty, because cityList[0] seeds the right column.
     */
    private lateinit var provinceList: ArrayList<City2>
    private lateinit var cityList: ArrayList<ArrayList<City2>>

    /**
     * Builds a two-column district popup whose right column starts on the first province's cities,
     * and a one-column sort popup, then gives both popups and the list to dropDownMenu before
     * listeners are attached.
     */
    private fun initFilterViews() {
        var districtView = View.inflate(mContext, R.layout.layout_filtrate_erji, null)

        provinceListView = districtView.findViewById<ListView>(R.id.listView1)
        cityListView = districtView.findViewById<ListView>(R.id.listView2)

        filterListAdapterProvince = FilterListAdapter(mContext, provinceList, FilterListAdapter.Use.LEFT)
        provinceListView.adapter = filterListAdapterProvince

        filterListAdapterCity = FilterListAdapter(mContext, cityList[0], FilterListAdapter.Use.RIGHT)
        cityListView.adapter = filterListAdapterCity

        sortListView = ListView(mContext).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        val sortAdapter = FiltrateLineAdapter(mContext, sortTitles.asList())
        sortListView.dividerHeight = 0
        sortListView.adapter = sortAdapter

        popupViews.add(districtView)
        popupViews.add(sortListView)

        dropDownMenu.setDropDownMenu(tabTitles.asList(), popupViews, contentView)

        setFilterListeners()
    }

    /**
     * On API 23 and above this asks at runtime for location, storage and phone-state permissions
     * with request code 1; below that nothing is requested. The result is not handled in this
     * class.
     */
    private fun requestLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE), 1)
        }
    }

    private fun setFilterListeners() {
        // A province click only swaps the right column to that province's cities and scrolls it to
        // the top; no request is sent until a city is picked.
        provinceListView.setOnItemClickListener { parent, view, position, id ->
            filterListAdapterCity.setData(cityList[position])
            filterListAdapterProvince.setSelectedPosition(position)
            cityListView.setSelection(0)
        }

        // A city with id 25 sends regionId "25"; a city with id 10 clears the filter. In both
        // cases the tab shows the city's shortname.
        cityListView.setOnItemClickListener { parent, view, position, id ->
            // Region id "10" means no region filter
            regionId = "${filterListAdapterCity.getItem(position)!!.id}".let {
                if (it == "10") null else it
            }
            selectRegion(filterListAdapterCity.getItem(position)!!.shortname)
        }

        // Distance sorting only takes effect when SelectionStore is initialized. Otherwise the
        // user gets a toast and a permission request, and isDistance is left as it was.
        sortListView.setOnItemClickListener { parent, view, position, id ->
            if (SelectionStore.getInstance().isInitialized) {
                isDistance = true
                selectRegion(sortTitles[position])
            } else {
                DisplayUtils.showShortToastQuietly(mContext, R.string.no_gps2)
                requestLocationPermissions()
            }
        }
    }

    /**
     * The tab text is set before the menu closes, and onFilter then discards the old rows and
     * fetches page 0.
     */
    private fun selectRegion(shortname: String) {
        dropDownMenu.setTabText(shortname)
        dropDownMenu.closeMenu()
        onFilter()
    }

    /**
     * Reads adapter and allNetworkError, both lateinit fields set in initData, so it must run
     * after initData.
     */
    override fun initListener() {
        findViewById<View>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // A retry keeps the current pageIndex, so it repeats the page that failed.
        allNetworkError.setOnClickListener {
            showLoading()
            getDataFromNet()
        }
        // The "8888" entry clears the doctor-login flag and any other row sets it. The row goes
        // back under the "info" extra with RESULT_OK before the screen closes.
        adapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                var intent = Intent().apply {
                    putExtra("info", adapter.getItem2(position) as Serializable)
                }
                if (adapter.getItem2(position).hospital_id == "8888") {
                    UserSession.getInstance().setDoctorLogin(false)
                } else {
                    UserSession.getInstance().setDoctorLogin(true)
                }
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            }
        })
        swipeToLoadLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                getDataFromNet()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Starts with an empty adapter, so rows only appear once a response is added.
     */
    fun setContentList(recyclerView: RecyclerView) {
        adapter = HospitalAdapter(ArrayList())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        getDataFromNet()
    }

    /**
     * Also resets the footer's over flag and pageIndex to 0, so the next success counts as page 1
     * and the "8888" entry is added again at the top.
     */
    fun onFilter() {
        adapter.dataList.clear()
        adapter.notifyDataSetChanged()
        loadMoreFooterView.setOver(false)
        pageIndex = 0
        showLoading()
        getDataFromNet()
    }

    /**
     * Longitude and latitude are sent only when isDistance is set and a location exists; otherwise
     * both are null. Pages hold 10 rows. The call runs on the io scheduler and delivers on the
     * main thread, because the observer touches views.
     */
    fun getDataFromNet() {
        val loc = SelectionStore.getInstance().location
        RetrofitManager.getInstance().apiService.getHospitalList("", SelectionStore.getInstance().displayName, regionId,
                if (isDistance && loc != null) loc.longitude.toString() else null,
                if (isDistance && loc != null) loc.latitude.toString() else null,
                pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HospitalObserver())
    }

    /**
     * A new observer is made for each request, so it keeps no state of its own between pages.
     */
    inner class HospitalObserver : TokenObserver<HospitalBean>() {
        override fun onNext(value: HospitalBean?) {
            super.onNext(value)
            // A non-200 result shows the error view and toasts value.error, and pageIndex is left
            // unchanged.
            if (value!!.result == 200) {
                pageIndex++
                allNetworkError.visibility = View.GONE
                val isEmptyPage = value.info.isEmpty()
                // When the footer is already over, the page's rows are dropped, but pageIndex has
                // still advanced. For example, a first page with 10 rows sets pageIndex to 1 and
                // shows 11 rows, including the prepended entry.
                if (!loadMoreFooterView.isOver()) {
                    // Entry standing for hospitals nationwide
                    var hospitalBean = HospitalBean.InfoEntity("面向全国医院", "8888")
                    // The "8888" entry is prepended only to the first page, so it appears once at
                    // the top of the list.
                    if (pageIndex == 1) {
                        value.info.add(0, hospitalBean)
                    }
                    adapter.addData(value.info)
                }
                // An empty page marks the list as finished; emptiness is taken before the insert
                // above, so the inserted entry does not hide it.
                if (isEmptyPage) {
                    loadMoreFooterView.setOver(true)
                }
                // After a first page, the prepended entry keeps this count at 1 or more even when
                // the server returned no rows, so the no-data view then stays hidden.
                if (adapter.dataList.size == 0) {
                    allNoData.visibility = View.VISIBLE
                } else {
                    allNoData.visibility = View.GONE
                }
            } else {
                allNetworkError.visibility = View.VISIBLE
                toast(value.error)
            }
        }

        /**
         * Clears the spinner and load-more state and shows the error through AppHelper. pageIndex
         * is untouched, so a retry asks for the same page.
         */
        override fun onError(e: Throwable?) {
            dismissLoading()
            swipeToLoadLayout.isLoadingMore = false
            AppHelper.showNetworkErrorWithView(mContext, e, allNetworkError)
        }

        override fun onComplete() {
            super.onComplete()
            // Load-more state is cleared on completion; onError resets it as well.
            swipeToLoadLayout.isLoadingMore = false
        }
    }

    /**
     * While a filter popup is open, back only closes it, and a second press leaves. The item-click
     * path also goes through here.
     */
    override fun onBackPressed() {
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu()
        } else {
            super.onBackPressed()
        }
    }
}
