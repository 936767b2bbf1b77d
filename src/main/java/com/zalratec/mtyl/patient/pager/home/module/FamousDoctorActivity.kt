/*
 * Shows a paged list of famous doctors that can be filtered by department, region and doctor class
 * through a three-tab drop-down menu. loadData builds the three filter panels, and after the
 * preloader reports success, startRefreshing attaches adapters built from lists copied out of
 * SelectionStore. The click handlers in initListener store the chosen filter in region_id,
 * pub_dep_code or doctor_class and call applyFilter, which reloads the list. setObservable reads
 * those three fields for each page request. initListener dereferences the list views with !!, so
 * loadData must have run before it.
 */
package com.zalratec.mtyl.patient.pager.home.module

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.XmlParseUtils
import com.zalratec.mtyl.common.widget.DropDownMenu
import com.zalratec.mtyl.patient.adapter.FamousDoctorAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentSubListAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentsAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.FiltrateLineAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter
import com.zalratec.mtyl.patient.bean.City2
import com.zalratec.mtyl.patient.bean.FamousDoctorInfoBean
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_famous_doctor.*
import java.io.Serializable

class FamousDoctorActivity : BaseRecyclerViewActivity<FamousDoctorInfoBean>() {



    private val filterTabTitles: Array<String> = arrayOf("专科名称", "所在地区", "医生类别")
    private val doctorClassNames: Array<String> = arrayOf("全部", "西医", "中医")

    /**
     * Level-one departments; each index lines up with the group of the same index in
     * departmentTwoLists.
     */
    private var departmentOneFilterList: ArrayList<XmlParseUtils.DepartmentsBean>? = null
    private var departmentTwoLists: ArrayList<ArrayList<XmlParseUtils.DepartmentsBean>>? = null
    /**
     * Provinces; each index lines up with a city group in cityList.
     */
    private var provinceList: ArrayList<City2>? = null
    private var cityList: ArrayList<ArrayList<City2>>? = null

    private lateinit var doctorTypeListView: ListView

    private var departmentOneListView: ListView? = null
    private var lvRight: ListView? = null
    private var subDepartmentAdapter: DepartmentSubListAdapter? = null
    private var departmentsAdapter: DepartmentsAdapter? = null

    private var provinceListView: ListView? = null
    private var lvCity: ListView? = null
    private var filterListAdapterProvince: FilterListAdapter? = null
    private var filterListAdapterCity: FilterListAdapter? = null

    /**
     * The three filter values sent with every page request; null means no filter on that field.
     */
    private var region_id: String? = null
    private var pub_dep_code: String? = null
    private var doctor_class: Int? = null

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return FamousDoctorAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<FamousDoctorInfoBean>>> {
        // A hospital id is sent only when a doctor is logged in; otherwise the request is not
        // limited to a hospital.
        val hospitaId: String? = if (UserSession.getInstance().isDoctorLogin)
            UserSession.getInstance().selectedHospital.hospital_id
        else null
        return RetrofitManager.getInstance().apiService
                .getFamousDoctors(doctor_class, pub_dep_code, region_id, hospitaId, pageIndex, 10)
    }

    override fun onListClick(position: Int, infoEntityRecord: FamousDoctorInfoBean) {
        val intent = Intent(context, FamousDoctorDetailsActivity::class.java)
        // The tapped bean is passed whole under the "data" key for the details screen to read.
        intent.putExtra("data", infoEntityRecord as Serializable)
        startActivity(intent)
    }

    override fun setLayout(): Int {
        return R.layout.activity_famous_doctor
    }

    override fun setTitle(): String {
        return "名医查询"
    }

    override fun initListener() {
        super.initListener()
        // Tapping level-one item 2 loads departmentTwoLists[2] into the right column, marks item 2
        // as selected and scrolls the right column back to its top.
        departmentOneListView!!.setOnItemClickListener { _, _, position, _ ->
            subDepartmentAdapter!!.setData(departmentTwoLists!![position])
            departmentsAdapter!!.setSelectedPosition(position)
            lvRight!!.setSelection(0)
        }
        lvRight!!.setOnItemClickListener { _, _, position, _ ->
            pub_dep_code = subDepartmentAdapter!!.getItem(position).code
            applyFilter(subDepartmentAdapter!!.getItem(position).name)
        }

        provinceListView!!.setOnItemClickListener { _, _, position, _ ->
            filterListAdapterProvince!!.setSelectedPosition(position)
            filterListAdapterCity!!.setData(cityList!![position])
            lvCity!!.setSelection(0)
        }
        lvCity!!.setOnItemClickListener { _, _, position, _ ->
            region_id = filterListAdapterCity!!.getItem(position).id.toString()
            applyFilter(filterListAdapterCity!!.getItem(position).shortname)
        }

        doctorTypeListView.setOnItemClickListener { _, _, position, _ ->
            doctor_class = position
            applyFilter(doctorClassNames[position])
        }
    }

    private fun applyFilter(text: String) {
        // Sentinel selections clear the corresponding filter
        pub_dep_code = if (pub_dep_code == "00") null else pub_dep_code

        region_id = if (region_id == "10") null else region_id

        doctor_class = if (doctor_class == 0) null else doctor_class

        // Shows the chosen label, then closes the menu and reloads from the first page with the
        // new filters.
        dropDownMenu.setTabText(text)
        dropDownMenu.closeMenu()
        showLoading()
        onRefresh()
    }

    override fun setSomething() {
        super.setSomething()
        loadData()
    }

    override fun requestRuntimePermissions() {
        super.requestRuntimePermissions()

        // Department and region lists are only available after this load succeeds; until then the
        // filter panels have no adapters.
        DataPreloader.getInstance(this).loadBasicData(object : MessageCallback {
            override fun onSuccess() {
                departmentOneFilterList = SelectionStore.getInstance().deptBeans
                departmentTwoLists = SelectionStore.getInstance().deptBeanGroups
                provinceList = SelectionStore.getInstance().cities
                cityList = SelectionStore.getInstance().cityGroups
                // Runs after the four lists are read, and is undone in onDestroy.
                SelectionStore.getInstance().addUnlimitedCities()
                startRefreshing()
            }

            override fun onFailure(errorMsg: String) {
                showErrorDialog(errorMsg, true)
                // This retry passes no callback, so its result never reaches startRefreshing.
                DataPreloader.getInstance(this@FamousDoctorActivity)
                        .loadBasicData(null)
            }
        })
    }

    /**
     * Each group list must have at least one entry, because index 0 fills the right columns before
     * any left item is tapped.
     */
    private fun startRefreshing() {
        departmentsAdapter = DepartmentsAdapter(context, departmentOneFilterList)
        departmentOneListView!!.adapter = departmentsAdapter

        subDepartmentAdapter = DepartmentSubListAdapter(context, departmentTwoLists!![0])
        lvRight!!.adapter = subDepartmentAdapter

        filterListAdapterProvince = FilterListAdapter(context, provinceList, FilterListAdapter.Use.LEFT)
        provinceListView!!.adapter = filterListAdapterProvince

        filterListAdapterCity = FilterListAdapter(context, cityList!![0], FilterListAdapter.Use.RIGHT)
        lvCity!!.adapter = filterListAdapterCity
    }

    private fun loadData() {
        val contentView = View.inflate(context, R.layout.layout_net_error_and_no_data_and_recyclerview_all, null)

        // Both two-column panels come from the same layout, so each inflation yields its own first
        // and second ListView.
        val departmentsView = View.inflate(context, R.layout.layout_filtrate_erji, null)
        departmentOneListView = departmentsView.findViewById(R.id.filtrate_first_listView)
        lvRight = departmentsView.findViewById(R.id.filtrate_second_listView)

        val departmentView = View.inflate(context, R.layout.layout_filtrate_erji, null)
        provinceListView = departmentView.findViewById(R.id.filtrate_first_listView)
        lvCity = departmentView.findViewById(R.id.filtrate_second_listView)

        // The doctor-class panel is a single column created in code, since its three choices are
        // fixed.
        doctorTypeListView = ListView(context)
        doctorTypeListView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val doctorTypeAdapter = FiltrateLineAdapter(context, listOf(*doctorClassNames))
        doctorTypeListView.dividerHeight = 0
        doctorTypeListView.adapter = doctorTypeAdapter

        // The panel order must match filterTabTitles, because the menu pairs each tab with the
        // view at the same index.
        val popupViews = ArrayList<View>()
        popupViews.add(departmentsView)
        popupViews.add(departmentView)
        popupViews.add(doctorTypeListView)

        dropDownMenu.setDropDownMenu(filterTabTitles.toMutableList(), popupViews, contentView)
    }

    override fun onDestroy() {
        // Removes the entries added in requestRuntimePermissions, so other screens reading
        // SelectionStore do not see them.
        SelectionStore.getInstance().removeUnlimitedCities()
        super.onDestroy()
    }
}
