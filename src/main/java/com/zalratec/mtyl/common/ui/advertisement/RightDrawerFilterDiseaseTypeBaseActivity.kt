/*
 * Provides a disease filter screen whose right-hand drawers let the user pick a disease category,
 * then a disease within it, then one of the classifications whose code falls in that disease's
 * code range. Subclasses supply the title, the RecyclerView setup and what happens with the final
 * choice. initData sets the layout and header texts, and requestRuntimePermissions loads shared
 * data through DataPreloader; on success it reads the lists from SelectionStore and binds three
 * ListViews. Category clicks swap the disease list, disease clicks open the inner drawer and
 * refilter filteredClassifies, and classification clicks close both drawers and call
 * onClassifySelected. filteredClassifies is one list, reused across selections and handed to the
 * classification adapter.
 */
package com.zalratec.mtyl.common.ui.advertisement

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.ClassifyAdapter
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.XmlParseUtils.DiseaseClassify
import com.zalratec.mtyl.common.uitls.XmlParseUtils.DiseaseType
import com.zalratec.mtyl.patient.adapter.DiseaseClassifyAdapter

abstract class RightDrawerFilterDiseaseTypeBaseActivity : BaseSwipeActivity() {
    private var categoryListView: ListView? = null
    private var diseaseNameListView: ListView? = null

    private var categoryAdapter: DiseaseClassifyAdapter? = null
    private var diseaseNameAdapter: DiseaseClassifyAdapter? = null
    /**
     * diseaseCategories and diseaseNamesByCategory run in parallel: a category click at position i
     * shows diseaseNamesByCategory[i], so entry i must hold the diseases of category i.
     */
    private var diseaseCategories: ArrayList<DiseaseType>? = null
    private var diseaseNamesByCategory: ArrayList<ArrayList<DiseaseType>>? = null

    // 所有疾病分类数据
    private var allDiseaseClassifies: ArrayList<DiseaseClassify>? = null

    // 当前选中的疾病分类数据
    private var filteredClassifies: ArrayList<DiseaseClassify>? = null

    private var classifyAdapter: ClassifyAdapter? = null

    /**
     * 设置RecyclerView适配器
     */
    protected abstract fun setupRecyclerView(recyclerView: RecyclerView)

    /**
     * 处理分类选择事件
     */
    protected abstract fun onClassifySelected(classifyCode: String?, classifyName: String?)

    /**
     * 获取标题文本
     */
    protected abstract fun getTitleText(): String

    /**
     * Data loading starts here instead of in initData, so the layout is already set when
     * bindViews runs in the callback; on failure the lists are never bound and their listeners
     * never set.
     */
    override fun requestRuntimePermissions() {
        // 初始化数据
        filteredClassifies = arrayListOf()

        // 显示加载动画
        showLoading()

        // 使用预加载器确保数据已加载完成
        DataPreloader.getInstance(this).loadFullData(object : MessageCallback {
            // Binding happens only on success, because bindViews dereferences the loaded lists
            // with !!.
            override fun onSuccess() {
                // 数据加载完成，隐藏加载动画
                dismissLoading()

                // 从SelectionStore获取数据
                diseaseCategories = SelectionStore.getInstance().diseaseTypes
                diseaseNamesByCategory = SelectionStore.getInstance().diseaseTypeGroups
                allDiseaseClassifies = SelectionStore.getInstance().diseaseClassifies

                // 初始化视图
                bindViews()
            }

            override fun onFailure(errorMsg: String) {
                // 数据加载失败，隐藏加载动画
                dismissLoading()
            }
        })
    }

    // 绑定视图项
    private fun bindViews() {
        // 查找主菜单列表
        categoryListView = findViewById(R.id.lv_content_drawer1_Advertisement_3)
        // 查找子菜单列表
        diseaseNameListView = findViewById(R.id.lv_content_drawer_2_Advertisement_3)

        // 创建疾病类别适配器
        categoryAdapter = DiseaseClassifyAdapter(diseaseCategories, true)

        // 初始化适配器
        categoryListView!!.adapter = categoryAdapter
        // The disease list starts out showing the first category's group, before any category has
        // been clicked.
        diseaseNameAdapter = DiseaseClassifyAdapter(diseaseNamesByCategory!![0], false)
        diseaseNameListView!!.adapter = diseaseNameAdapter
        // The selection is set to -1 here and after every list swap, so no position chosen in one
        // disease list carries over into another.
        diseaseNameAdapter!!.setSelectedPosition(-1)

        // 初始化分类适配器
        classifyAdapter = ClassifyAdapter(filteredClassifies!!)
        // The classification adapter was given filteredClassifies itself, and the click handler
        // below reads that same list by position, so the list order must match what the adapter
        // displays.
        val classifyListView = findViewById<ListView>(R.id.lvContentDrawer_2_Advertisement_3)
        classifyListView.adapter = classifyAdapter

        // 设置点击事件
        setupItemListeners()
    }

    // 设置菜单项点击事件
    private fun setupItemListeners() {
        // 一级菜单点击事件
        categoryListView!!.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                categoryAdapter!!.setSelectedPosition(position)
                // The clicked category's position picks the matching disease group from the
                // parallel list.
                diseaseNameAdapter!!.setDiseaseTypes(diseaseNamesByCategory!![position])
                diseaseNameAdapter!!.setSelectedPosition(-1)
            }

        // 二级菜单点击事件
        diseaseNameListView!!.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                diseaseNameAdapter!!.setSelectedPosition(position)
                // The disease code is split on "-" by filterClassifies, so it must hold a start
                // and an end code joined by a hyphen.
                val selectedDisease = diseaseNameAdapter!!.getDiseaseType(position)
                val id = selectedDisease.code
                val title = selectedDisease.name
                // 打开次二级目录（分类详情）
                findViewById<DrawerLayout>(R.id.dlTwo_Advertisement_3).openDrawer(GravityCompat.END)
                findViewById<TextView>(R.id.tvDrawerTitle_2_Advertisement_3).text = title

                // 根据疾病编码范围筛选相关的疾病分类
                filterClassifies(selectedDisease)
            }

        // 设置疾病分类选择监听器
        val classifyListView = findViewById<ListView>(R.id.lvContentDrawer_2_Advertisement_3)
        classifyListView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                findViewById<DrawerLayout>(R.id.dl_Advertisement_3).closeDrawer(GravityCompat.END)
                findViewById<DrawerLayout>(R.id.dlTwo_Advertisement_3).closeDrawer(GravityCompat.END)

                // The position indexes filteredClassifies, which holds whatever the last disease
                // click filtered into it.
                val selectedClassify = filteredClassifies!![position]
                // Replaces the header label set in initData with the chosen classification's name.
                findViewById<TextView>(R.id.tvText).text = selectedClassify.name

                // 调用子类实现的分类选择处理方法
                onClassifySelected(selectedClassify.code, selectedClassify.name)
            }
    }

    // 根据疾病编码范围筛选相关的疾病分类
    private fun filterClassifies(selectedDisease: DiseaseType) {
        // Clears in place rather than creating a new list, so the list object shared with the
        // adapter and the click handler is refilled.
        filteredClassifies!!.clear()
        val split = selectedDisease.code.split("-")
        for (classify in allDiseaseClassifies!!) {
            // Only the part of a classification code before the first dot is used; a code with no
            // dot is compared whole. The comparison is by string order, and both ends are
            // inclusive. For a disease code "A00-B99", the classification "A01.2" gives "A01",
            // which sorts between "A00" and "B99" and is kept, while "C10.1" gives "C10" and is
            // dropped.
            val code = classify.code.split(".")[0]
            if (code >= split[0] && code <= split[1]) {
                filteredClassifies!!.add(classify)
            }
        }

        // 更新适配器
        if (filteredClassifies!!.isEmpty()) {
            findViewById<TextView>(R.id.tvNoData_Advertisement3).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvNoData_Advertisement3).visibility = View.GONE
        }
        classifyAdapter!!.refreshData(filteredClassifies!!)
    }

    /**
     * The layout is set here, and every later findViewById in this class depends on it, including
     * the ones in bindViews after loading finishes.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_advertisement3)
        val allText = findViewById<LinearLayout>(R.id.allText)
        allText.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvText).text = "病种筛选"
        findViewById<TextView>(R.id.tvNoData).text = "暂无相关数据"
        // 主菜单标题
        findViewById<TextView>(R.id.tvDrawerTitle_Advertisement_3).text = "选择疾病分类"
        // 设置标题
        findViewById<TextView>(R.id.tvTitle).text = getTitleText()

        // 初始化背景颜色
        findViewById<RelativeLayout>(R.id.rlRoot_baseRV).setBackgroundColor(Color.parseColor("#F4F4F4"))
        findViewById<RecyclerView>(R.id.swipe_target).setBackgroundColor(Color.parseColor("#F4F4F4"))

        // 初始化RecyclerView
        val recyclerView = findViewById<RecyclerView>(R.id.swipe_target)
        // The subclass decides the adapter and content of the main list shown beside the drawers.
        setupRecyclerView(recyclerView)
    }

    override fun initListener() {
        val allBack = findViewById<LinearLayout>(R.id.allBack)
        val allText = findViewById<LinearLayout>(R.id.allText)
        // The back button goes through onBackPressed, so an open outer drawer is closed before the
        // activity is left.
        allBack.setOnClickListener {
            onBackPressed()
        }
        // Closes the inner drawer first and then opens the outer one, so the filter always
        // restarts from the category list.
        allText.setOnClickListener {
            findViewById<DrawerLayout>(R.id.dlTwo_Advertisement_3).also {
                it.closeDrawer(GravityCompat.END)
            }
            findViewById<DrawerLayout>(R.id.dl_Advertisement_3).also {
                it.openDrawer(GravityCompat.END)
            }
        }
    }

    // 处理返回按钮
    override fun onBackPressed() {
        // 关闭抽屉或退出Activity
        if (findViewById<DrawerLayout>(R.id.dl_Advertisement_3).isDrawerOpen(
                findViewById<LinearLayout>(
                    R.id.llDrawer_1_Advertisement_3
                )
            )
        ) {
            // Back closes the outer drawer when its panel llDrawer_1 is open and consumes the
            // press; otherwise normal back handling runs.
            findViewById<DrawerLayout>(R.id.dl_Advertisement_3).closeDrawer(GravityCompat.END)
            return
        }
        super.onBackPressed()
    }
}
