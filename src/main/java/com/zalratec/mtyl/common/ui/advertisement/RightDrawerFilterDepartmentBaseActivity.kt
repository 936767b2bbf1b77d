/*
 * Shows a list page with a right-side drawer for filtering by department in two levels: top-level
 * departments on the left and their sub-departments on the right. initData sets up the layout and
 * titles and passes the RecyclerView to the subclass. Separately, requestRuntimePermissions loads
 * the department data and only then builds both list adapters and their click handlers. Tapping a
 * left row swaps the right list's contents. Tapping a right row updates the filter label, closes
 * the drawer and reports the choice through onDepartmentSelected. Back closes an open drawer
 * before leaving the page.
 */
package com.zalratec.mtyl.common.ui.advertisement

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.XmlParseUtils
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentSubListAdapter
import com.zalratec.mtyl.patient.adapter.filtratelist.DepartmentsAdapter

/**
 * 带有右侧科室筛选侧栏的列表基类。
 * 封装两级联动科室 ListView 的逻辑，子类实现 getTitleText()、bindRecyclerView() 和 onDepartmentSelected()。
 */
abstract class RightDrawerFilterDepartmentBaseActivity : BaseSwipeActivity() {

    /**
     * Both list views stay null until initAdapters runs after a successful load, and the click
     * listeners that dereference them with !! are attached only at that point.
     */
    private var leftListView: ListView? = null
    private var lvRight: ListView? = null
    private var departmentOneFilterList: ArrayList<XmlParseUtils.DepartmentsBean>? = null
    /**
     * Read at the same index as the left list's rows, so group i is shown on the right when left
     * row i is tapped.
     */
    private var departmentTwoLists: ArrayList<ArrayList<XmlParseUtils.DepartmentsBean>>? = null
    private var departmentsAdapter: DepartmentsAdapter? = null
    private var departmentSubListAdapter: DepartmentSubListAdapter? = null

    /** 返回当前页的标题文本，子类必须实现 */
    protected abstract fun getTitleText(): String

    /**
     * 绑定列表的 RecyclerView。
     */
    protected abstract fun bindRecyclerView(recyclerView: RecyclerView)

    /**
     * 科室被用户选中后的回调；departmentCode 为科室编码（"不限" 对应 null），departmentName 为科室名称。
     */
    protected abstract fun onDepartmentSelected(departmentCode: String?, departmentName: String?)

    /**
     * The department data load is started from this hook rather than from initData.
     */
    override fun requestRuntimePermissions() {
        // The loading overlay is dismissed in both callbacks, so it never stays up after the load
        // finishes.
        showLoading()
        DataPreloader.getInstance(this).loadSecondaryData(object : MessageCallback {
            override fun onSuccess() {
                dismissLoading()
                departmentOneFilterList = SelectionStore.getInstance().deptBeans
                departmentTwoLists = SelectionStore.getInstance().deptBeanGroups
                // Adapters are built only after the department data has loaded, because both lists
                // read directly from SelectionStore.
                initAdapters()
            }

            // On failure no adapters or listeners are created, so the drawer's lists stay empty
            // and do not respond to taps.
            override fun onFailure(errorMsg: String) {
                dismissLoading()
            }
        })
    }

    private fun initAdapters() {
        leftListView = findViewById(R.id.left_lv)
        lvRight = findViewById(R.id.right_lv)
        departmentsAdapter = DepartmentsAdapter(context, departmentOneFilterList)
        leftListView!!.adapter = departmentsAdapter
        // The right list starts on group 0, which requires at least one group; an empty groups
        // list would throw here.
        departmentSubListAdapter = DepartmentSubListAdapter(context, departmentTwoLists!![0])
        lvRight!!.adapter = departmentSubListAdapter
        setItemClickListeners()
    }

    private fun setItemClickListeners() {
        leftListView!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For example, tapping left row 2 shows departmentTwoLists[2] on the right and
                // highlights row 2 on the left.
                departmentSubListAdapter!!.setData(departmentTwoLists!![position])
                departmentsAdapter!!.setSelectedPosition(position)
                // 右侧列表回到顶部
                lvRight!!.setSelection(0)
            }
        }
        lvRight!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The item is read from the right adapter's current data, so it belongs to the
                // group of the most recently tapped left row.
                val departmentCode = departmentSubListAdapter!!.getItem(position).code
                val departmentName = departmentSubListAdapter!!.getItem(position).name
                val tvText = findViewById<TextView>(R.id.tvText)
                tvText.text = departmentName
                findViewById<DrawerLayout>(R.id.dl_Advertisement_1).closeDrawer(Gravity.END)
                // 不限 = 无筛选，传 null
                onDepartmentSelected(if (departmentName == "不限") null else departmentCode, departmentName)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must run before every findViewById below, because the views exist only once this layout
        // is set.
        setContentView(R.layout.activity_advertisement1)

        val llText = findViewById<LinearLayout>(R.id.allText)
        llText.visibility = View.VISIBLE

        val tvText = findViewById<TextView>(R.id.tvText)
        // Default label text, which a right-list tap later replaces with the chosen department's
        // name.
        tvText.text = "专科筛选"

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = getTitleText()

        findViewById<TextView>(R.id.tvNoData).setText(R.string.no_data3)

        val tvDrawerTitle = findViewById<TextView>(R.id.tvDrawerTitle_Advertisement_1)
        tvDrawerTitle.text = "选择科室"

        val recyclerView = findViewById<RecyclerView>(R.id.swipe_target)
        // Subclasses attach their own adapter and layout to this RecyclerView.
        bindRecyclerView(recyclerView)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
        // The same label that shows the current filter also opens the drawer from the end side.
        findViewById<LinearLayout>(R.id.allText).setOnClickListener {
            findViewById<DrawerLayout>(R.id.dl_Advertisement_1).openDrawer(Gravity.END)
        }
    }

    override fun onBackPressed() {
        // When the drawer panel is open, Back only closes it; otherwise the default back handling
        // runs.
        if (findViewById<DrawerLayout>(R.id.dl_Advertisement_1)
                .isDrawerOpen(findViewById<LinearLayout>(R.id.llDrawer_Advertisement_1))
        ) {
            findViewById<DrawerLayout>(R.id.dl_Advertisement_1).closeDrawer(Gravity.END)
        } else {
            super.onBackPressed()
        }
    }
}
