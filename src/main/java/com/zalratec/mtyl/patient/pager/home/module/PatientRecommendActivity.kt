/*
 * Shows a paged list of shared treatment records, fetched ten per page and filtered by a disease
 * code and a region id chosen from a two-tab drop-down menu. loadData builds the menu's two
 * two-column list panels and the list header. The preload callback in requestRuntimePermissions
 * then fills those panels from the shared SelectionStore, so loadData has to have run before
 * startRefreshing. Picking an item in a right-hand column stores the filter value, renames the tab
 * and refreshes through the base class, which calls setObservable with the current filters.
 * Scrolling and dragging the list hide or show the rl_bed_pay and banner views.
 */
package com.zalratec.mtyl.patient.pager.home.module

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView.OnItemClickListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.XmlParseUtils.DiseaseType
import com.zalratec.mtyl.common.widget.DropDownMenu
import com.zalratec.mtyl.patient.adapter.RecommendPatientAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.DiseaseTypeAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter.Use
import com.zalratec.mtyl.patient.bean.City2
import com.zalratec.mtyl.patient.bean.PatientRecommendInfoBean
import com.zalratec.mtyl.patient.pager.home.discovery.ImportantDiscoveryCommitActivity
import com.zalratec.mtyl.patient.pager.home.discovery.ImportantDiscoveryHistoryActivity
import io.reactivex.Observable
import java.io.Serializable

class PatientRecommendActivity : BaseRecyclerViewActivity<PatientRecommendInfoBean>() {
/**
 * Set once the first visible row leaves position 0, so the header views are shown again only on a
 * return to the top, not on every scroll-state change while already at the top.
 */
private var scrolledAwayFromTop = false
    /**
     * Raw screen Y of the last ACTION_DOWN; the drag distance that hides the header views is
     * measured from here.
     */
    private var touchDownY = 0f
    override fun setLayout(): Int {
        return R.layout.activity_patient_recommend
    }

    override fun setTitle(): String {
        return "就医分享"
    }

    /*************************************************************
     * 数据请求和adapter
     */
    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        // Unchecked cast: the base class is generic in D, but this list only ever holds
        // PatientRecommendInfoBean rows.
        return RecommendPatientAdapter() as BaseRecyclerAdapter<D>
    }


    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<PatientRecommendInfoBean>>> {
        // The filters are passed as they stand, null until a choice is made or after a sentinel
        // choice; pageIndex comes from the base class and the page size is fixed at 10.
        return ApiClient.getInstance().apiService.getPatientRecommendList(illness_code, regionid, pageIndex, 10)
    }

    override fun onListClick(position: Int, infoEntityRecord: PatientRecommendInfoBean) {
        val intent = Intent(context, PatientRecommendDetailsActivity::class.java)
        // The detail screen reads this same "data" key back with getSerializableExtra and casts it
        // to PatientRecommendInfoBean.
        intent.putExtra("data", infoEntityRecord as Serializable)
        startActivity(intent)
    }

    /**
     * 获得我的分享记录
     */
    fun getShareRecord() {
        val intent = Intent(context, ImportantDiscoveryHistoryActivity::class.java)
        startActivity(intent)
    }

    /**
     * 跳转到分享患者就医记录的页面
     */
    fun goShare(view: View) {
        val intent = Intent(context, ImportantDiscoveryCommitActivity::class.java)
        intent.putExtra("type", 1)
        startActivity(intent)
    }

    override fun initListener() {
        super.initListener()

        // Shows the title bar's extra text area as the "我的分享" entry, which opens the history
        // screen.
        findViewById<LinearLayout>(R.id.allText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvText).text = "我的分享 "
        findViewById<LinearLayout>(R.id.allText).setOnClickListener { getShareRecord() }
        // Left disease column: the right column gets the group at the same index, so
        // diseaseTypeLists must be index-aligned with diseaseTypeOne; tapping row 3 shows
        // diseaseTypeLists[3] and scrolls the right column back to its first row.
        diseaseTypeLeftList!!.onItemClickListener = OnItemClickListener { parent, view, position, id ->
            diseaseTypeRightAdapter!!.setData(diseaseTypeLists!![position])
            diseaseTypeLeftAdapter!!.setSelectedPosition(position)
            lvDiseaseRight!!.setSelection(0)
        }
        lvDiseaseRight!!.onItemClickListener = OnItemClickListener { parent, view, position, id ->
            val diseaseType = diseaseTypeRightAdapter!!.getItem(position) as DiseaseType
            // Only the disease filter changes here; regionid keeps its earlier value, so both
            // filters combine in the next request.
            illness_code = diseaseType.code
            applyFilterLabel(diseaseType.name)
        }
        // Same pattern for regions: province row i loads cityLists[i] into the city column, and
        // nothing is requested until a city is chosen.
        leftListView!!.onItemClickListener = OnItemClickListener { parent, view, position, l ->
            filterListAdapterProvince!!.setSelectedPosition(position)
            filterListAdapterCity!!.setData(cityLists!![position])
            lvCity!!.setSelection(0)
        }
        lvCity!!.onItemClickListener = OnItemClickListener { parent, view, position, l ->
            regionid = filterListAdapterCity!!.getItem(position).id.toString()
            applyFilterLabel(filterListAdapterCity!!.getItem(position).shortname)
        }
    }

    private fun applyFilterLabel(label: String) {
        // Sentinel values map to null on every pick, so choosing code "00" or region "10" clears
        // that filter; both fields are normalized each time, whichever tab was used.
        illness_code = if (illness_code == "00") null else illness_code
        regionid = if (regionid == "10") null else regionid
        findViewById<DropDownMenu>(R.id.dropDownMenu).setTabText(label)
        findViewById<DropDownMenu>(R.id.dropDownMenu).closeMenu()
        // Loading indicator first, then onRefresh restarts the list through the base class with
        // the new filter values.
        showLoading()
        onRefresh()
    }

    //筛选列表
    private var leftListView: ListView? = null
    private var lvCity: ListView? = null
    private var provinceList: ArrayList<City2>? = null
    private var cityLists: ArrayList<ArrayList<City2>>? = null
    private var filterListAdapterProvince: FilterListAdapter? = null
    private var filterListAdapterCity: FilterListAdapter? = null

    //疾病分类
    private var diseaseTypeLeftAdapter: DiseaseTypeAdapter? = null
    private var diseaseTypeRightAdapter: DiseaseTypeAdapter? = null
    private var diseaseTypeLeftList: ListView? = null
    private var lvDiseaseRight: ListView? = null
    private var diseaseTypeOne: ArrayList<DiseaseType>? = null
    private var diseaseTypeLists: java.util.ArrayList<ArrayList<DiseaseType>>? = null

    /**
     * Current filters, read by setObservable on each page request.
     */
    private var regionid: String? = null
    private var illness_code: String? = null

    /**
     * Builds the menu views right after the base setup; startRefreshing dereferences the list
     * views created here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun setSomething() {
        super.setSomething()
        loadData()
    }

    override fun requestRuntimePermissions() {
        super.requestRuntimePermissions()
        // On success the four lists are copied from SelectionStore and the panels are filled; on
        // failure the message is shown in an error dialog and the panels stay empty.
        DataPreloader.getInstance(this).loadExtendedData(object : MessageCallback {
            override fun onSuccess() {
                diseaseTypeOne = SelectionStore.getInstance().diseaseTypes
                diseaseTypeLists = SelectionStore.getInstance().diseaseTypeGroups
                provinceList = SelectionStore.getInstance().cities
                cityLists = SelectionStore.getInstance().cityGroups
                // Paired with removeUnlimited in onDestroy, which undoes it on the shared
                // SelectionStore instance.
                SelectionStore.getInstance().addUnlimited()
                this@PatientRecommendActivity.startRefreshing()
            }

            override fun onFailure(errorMsg: String) {
                this@PatientRecommendActivity.showErrorDialog(errorMsg, true)
            }
        })
    }

    /**
     * Left columns get the full top-level lists and right columns start on group 0, matching each
     * left column's first row; an empty group list makes the [0] lookup throw.
     */
    private fun startRefreshing() {
        diseaseTypeLeftAdapter = DiseaseTypeAdapter(diseaseTypeOne, true)
        diseaseTypeLeftList!!.adapter = diseaseTypeLeftAdapter
        diseaseTypeRightAdapter = DiseaseTypeAdapter(diseaseTypeLists!![0], false)
        lvDiseaseRight!!.adapter = diseaseTypeRightAdapter


        /*******************************************************************************
         * 筛选列表
         */
        filterListAdapterProvince = FilterListAdapter(context, provinceList, Use.LEFT)
        leftListView!!.adapter = filterListAdapterProvince
        filterListAdapterCity = FilterListAdapter(context, cityLists!![0], Use.RIGHT)
        lvCity!!.adapter = filterListAdapterCity
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun loadData() {

        // The header layout holds the RecyclerView and is handed to the drop-down menu as its
        // content view.
        val head = View.inflate(context, R.layout.layout_net_error_and_no_data_and_recyclerview_all, null)
        val listView = head.findViewById<View>(R.id.recyclerView_layout_net_error_and_no_data_and_recyclerview_all) as RecyclerView
        listView.addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Log.e("haha", newState.toString())
                // Only a LinearLayoutManager is handled; with any other layout manager the header
                // views are never shown again here.
                val layoutManager: RecyclerView.LayoutManager? = recyclerView.getLayoutManager()
                if (layoutManager is LinearLayoutManager) {
                    val lastPosition: Int = layoutManager.findLastVisibleItemPosition()
                    val firstPosition: Int = layoutManager.findFirstVisibleItemPosition()
                    if (firstPosition != 0) {
                        scrolledAwayFromTop = true
                    }
                    // back at the top after scrolling away: show the header views again
                    if (scrolledAwayFromTop && firstPosition == 0) {
                        scrolledAwayFromTop = false
                        val bedRecommendRl = findViewById<RelativeLayout>(R.id.rl_bed_pay)
                        bedRecommendRl.visibility = View.VISIBLE
                        val bed_pay = findViewById<ImageView>(R.id.banner)
                        bed_pay.visibility = View.VISIBLE
                    }
                    println("$lastPosition   $firstPosition")
                }
            }
        })
        // Returning false leaves every event to the RecyclerView, so scrolling still works while
        // this listener watches the drag.
        listView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    event.rawX
                    touchDownY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // The distance is measured from where the touch went down; a drag of more
                    // than 20 pixels hides the header views.
                    val dy = Math.abs(event.rawY - touchDownY)
                    if (dy > 20) {
                        // Hides only when more than one row is loaded, so an empty or one-row list
                        // keeps its header; a 25 px drag over ten rows hides both views.
                        if (adapter!!.dataList!!.size > 1) {
                            val bedRecommendRl = findViewById<RelativeLayout>(R.id.rl_bed_pay)
                            bedRecommendRl.visibility = View.GONE
                            val bed_pay = findViewById<ImageView>(R.id.banner)
                            bed_pay.visibility = View.GONE
                        }
                    } else if (dy < 20) {
                    }
                    event.rawX
                }
            }
            false
        }


        //----------------------以下是菜单 ----------------------
        //疾病的列表view
        val diseaseTypeView: View = View.inflate(context, R.layout.layout_filtrate_erji, null)
        diseaseTypeLeftList = diseaseTypeView.findViewById<View>(R.id.lv_leftList) as ListView
        lvDiseaseRight = diseaseTypeView.findViewById<View>(R.id.lv_rightList) as ListView

        //筛选的列表view
        val filtrateView: View = View.inflate(context, R.layout.layout_filtrate_erji, null)
        leftListView = filtrateView.findViewById(R.id.lv_leftList)
        lvCity = filtrateView.findViewById(R.id.lv_rightList)
        // The order must match tabTitles: index 0 is the disease panel, index 1 the region panel.
        val views: MutableList<View> = ArrayList()
        views.add(diseaseTypeView)
        views.add(filtrateView)

        findViewById<DropDownMenu>(R.id.dropDownMenu).setDropDownMenu(tabTitles.toMutableList(), views, head)
    }

    /**
     * Undoes addUnlimited before the base teardown, because SelectionStore is a shared instance
     * obtained through getInstance.
     */
    override fun onDestroy() {
        SelectionStore.getInstance().removeUnlimited()
        super.onDestroy()
    }

    /**
     * Initialized at construction, so it is ready when loadData reads it even though it is
     * declared later.
     */
    private val tabTitles = arrayOf("疾病名称", "所在地区")


}
