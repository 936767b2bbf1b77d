/*
 * Shows a paged list of medical-skill entries loaded from the API, filtered by a disease code and
 * a region chosen in a two-tab drop-down menu. loadData builds two two-pane filter views and
 * installs them in dropDownMenu. requestRuntimePermissions preloads the selection data, copies the
 * lists out of SelectionStore, adds the "unlimited" entries and then binds the adapters. Clicking
 * a left-pane item swaps the right pane's data. Clicking a right-pane item sets illness_code or
 * regionid, and refreshFilter reloads the list through setObservable. The list views are
 * dereferenced with !! in initListener and startRefreshing, so they rely on loadData having
 * created them first.
 */
package com.zalratec.mtyl.patient.pager.home.module

import android.content.Intent
import android.view.View
import android.widget.ListView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.XmlParseUtils.DiseaseType
import com.zalratec.mtyl.common.widget.DropDownMenu
import com.zalratec.mtyl.patient.adapter.MedicalSkillAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.DiseaseTypeAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter
import com.zalratec.mtyl.patient.bean.City2
import com.zalratec.mtyl.patient.bean.MedicalSkillInfoBean
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_medical_skills.*

/**
 * 主页 -> 医技展播
 */
class MedicalSkillsActivity : BaseRecyclerViewActivity<MedicalSkillInfoBean>() {

    // listView
    private var provinceListView: ListView? = null
    // Right pane of the address filter; its adapter's data is replaced with the clicked province's
    // cities.
    private var lvCity: ListView? = null

    // data
    private var provinceList: ArrayList<City2>? = null
    // Indexed in step with provinceList: cityLists[i] holds the cities of the province at position
    // i.
    private var cityLists: ArrayList<ArrayList<City2>>? = null

    // adapter
    private var filterListAdapterProvince: FilterListAdapter? = null
    private var filterListAdapterCity: FilterListAdapter? = null

    private var diseaseTypeLeftAdapter: DiseaseTypeAdapter? = null
    private var diseaseTypeRightAdapter: DiseaseTypeAdapter? = null

    // listView
    private var diseaseTypeLeftListView: ListView? = null
    private var lvDiseaseRight: ListView? = null

    // data
    private var diseaseTypeOne: ArrayList<DiseaseType>? = null
    // Indexed in step with diseaseTypeOne: diseaseTypeTwo[i] holds the child types of the
    // top-level type at position i.
    private var diseaseTypeTwo: ArrayList<ArrayList<DiseaseType>>? = null

    // 按照条件搜索
    private var regionid: String? = null//地区ID
    // Both start null, so the first request carries no disease or region condition.
    private var illness_code: String? = null // 疾病码

    override fun setLayout(): Int {
        return R.layout.activity_medical_skills
    }

    override fun setTitle(): String {
        return "医技展播"
    }

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        // Unchecked cast; it works only when D is MedicalSkillInfoBean, the type the base class is
        // parameterised with.
        return MedicalSkillAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<MedicalSkillInfoBean>>> {
        // Fetches the page given by pageIndex, ten items per page, with the current filter values;
        // a null filter is passed through unchanged.
        return RetrofitManager.getInstance().apiService
                .getMedicalSkills(illness_code,regionid,pageIndex,10)
    }

    override fun onListClick(position: Int, infoEntityRecord: MedicalSkillInfoBean) {
        val intent = Intent(context, MedicalSkillDetailsActivity::class.java)
        // The clicked record is handed to the detail screen under the key "data".
        intent.putExtra("data", infoEntityRecord)
        startActivity(intent)
    }

    override fun initListener() {
        super.initListener()

        // Shows the children of the clicked type in the right pane, highlights the clicked row,
        // and scrolls the right pane back to the top.
        diseaseTypeLeftListView!!.setOnItemClickListener { _, _, position, _ ->
            diseaseTypeRightAdapter!!.data = diseaseTypeTwo!![position]
            diseaseTypeLeftAdapter!!.selectedPosition = position
            lvDiseaseRight!!.setSelection(0)
        }

        lvDiseaseRight!!.setOnItemClickListener { _, _, position, _ ->
            val diseaseType = diseaseTypeRightAdapter!!.getItem(position) as DiseaseType
            // The code is stored before refreshFilter runs, so refreshFilter can clear it when it
            // is the no-filter value.
            illness_code = diseaseType.code
            refreshFilter(diseaseType.name)
        }

        provinceListView!!.setOnItemClickListener { _, _, position, _ ->
            filterListAdapterProvince!!.selectedPosition = position
            filterListAdapterCity!!.data = cityLists!![position]
            lvCity!!.setSelection(0)
        }

        lvCity!!.setOnItemClickListener { _, _, position, _ ->
            regionid = filterListAdapterCity!!.getItem(position).id.toString()
            refreshFilter(filterListAdapterCity!!.getItem(position).shortname)
        }
    }

    /**
     * 刷新筛选和列表
     */
    private fun refreshFilter(str: String) {
        // 疾病码为 00、地区码为 10 时不作为筛选条件
        illness_code = if (illness_code == "00") null else illness_code
        // Both fields are normalised on every refresh, so choosing a region also clears a leftover
        // "00" disease code.
        regionid = if (regionid == "10") null else regionid

        dropDownMenu.setTabText(str)
        // Closing the menu before the reload hides the filter panes while the list refreshes.
        dropDownMenu.closeMenu()

        showLoading()
        // Reloads from the first page using the filter values that were just set.
        onRefresh()
    }

    override fun setSomething() {
        super.setSomething()
        loadData()
    }

    override fun requestRuntimePermissions() {
        super.requestRuntimePermissions()
        DataPreloader.getInstance(this).loadExtendedData(object : MessageCallback {
            override fun onSuccess() {
                diseaseTypeOne = SelectionStore.getInstance().diseaseTypes
                diseaseTypeTwo = SelectionStore.getInstance().diseaseTypeGroups
                provinceList = SelectionStore.getInstance().cities
                // The lists are copied out before the unlimited entries are added below.
                cityLists = SelectionStore.getInstance().cityGroups

                // 添加不限
                SelectionStore.getInstance().addUnlimited()
                SelectionStore.getInstance().addUnlimitedCities()

                // Adapters are bound only after the preload succeeds, so the filter panes stay
                // empty until then.
                startRefreshing()
            }

            override fun onFailure(errorMsg: String) {
                // On failure the adapters are never bound.
                showErrorDialog(errorMsg, true)
            }
        })
    }

    private fun startRefreshing() {
        // 初始化筛选控件的数据
        diseaseTypeLeftAdapter = DiseaseTypeAdapter(diseaseTypeOne, true)
        diseaseTypeLeftListView!!.adapter = diseaseTypeLeftAdapter
        // The right pane starts with group 0, so diseaseTypeTwo must hold at least one group;
        // cityLists[0] below has the same requirement.
        diseaseTypeRightAdapter = DiseaseTypeAdapter(diseaseTypeTwo!![0], false)
        lvDiseaseRight!!.adapter = diseaseTypeRightAdapter


        filterListAdapterProvince = FilterListAdapter(context, provinceList, FilterListAdapter.Use.LEFT)
        provinceListView!!.adapter = filterListAdapterProvince
        filterListAdapterCity = FilterListAdapter(context, cityLists!![0], FilterListAdapter.Use.RIGHT)
        lvCity!!.adapter = filterListAdapterCity
    }

    private fun loadData() {
        // 来自view的xml获取布局
        val contentView = View.inflate(context, R.layout.layout_net_error_and_no_data_and_recyclerview_all, null)
        // The same layout is inflated twice, so each tab gets its own separate pair of left and
        // right list views.
        val illnessView = View.inflate(context, R.layout.layout_filtrate_erji, null)
        diseaseTypeLeftListView = illnessView.findViewById<View>(R.id.lv_filtrate_erji_left) as ListView
        lvDiseaseRight = illnessView.findViewById<View>(R.id.lv_filtrate_erji_right) as ListView

        val addressView = View.inflate(context, R.layout.layout_filtrate_erji, null)
        provinceListView = addressView.findViewById<View>(R.id.lv_filtrate_erji_left) as ListView?
        lvCity = addressView.findViewById<View>(R.id.lv_filtrate_erji_right) as ListView?

        val popupViews = ArrayList<View>()
        popupViews.add(illnessView)
        popupViews.add(addressView)
        // Tab titles and popupViews pair up by index: disease filter first, address filter second.
        dropDownMenu.setDropDownMenu(tabTitles.toMutableList(), popupViews, contentView)
    }

    override fun onDestroy() {
        // Removes the unlimited entries added in onSuccess from the shared store before the
        // activity is destroyed.
        SelectionStore.getInstance().removeUnlimited()
        SelectionStore.getInstance().removeUnlimitedCities()
        super.onDestroy()
    }

    // A property initialiser, so it is set when the activity is constructed, before loadData reads
    // it.
    private val tabTitles = arrayOf("疾病名称", "所在地区")
}
