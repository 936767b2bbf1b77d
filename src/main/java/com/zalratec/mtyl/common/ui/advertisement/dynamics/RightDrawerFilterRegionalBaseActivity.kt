/*
 * Base screen that pairs a main list set up by the subclass with a right-side drawer of two linked
 * lists for choosing a region. initData sets the layout and labels and hands the RecyclerView to
 * the subclass, and initListener wires the back and filter-label taps. requestRuntimePermissions
 * loads core data through DataPreloader, then reads province and grouped city lists from the
 * shared SelectionStore and builds both adapters. A city tap updates the label, closes the drawer
 * and reports the choice, and onDestroy undoes the store change made on load.
 */
package com.zalratec.mtyl.common.ui.advertisement.dynamics

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter
import com.zalratec.mtyl.patient.bean.City2

abstract class RightDrawerFilterRegionalBaseActivity : BaseSwipeActivity() {

    protected abstract fun initRecyclerView(recyclerView: RecyclerView)

    protected abstract fun getTitleText(): String


    /**
     * Called after a city tap: selectedId is null when the no-limit entry was picked, and cityName
     * is the short name also written into the filter label.
     */
    protected abstract fun onFilterSelected(selectedId: String?, cityName: String)


    private var provinceList: ArrayList<City2>? = null

    /**
     * Indexed in parallel with provinceList, so the group at index i is shown when the province at
     * position i is tapped.
     */
    private var cityLists: ArrayList<ArrayList<City2>>? = null

    private var listProvince: ListView? = null
    private var lvCity: ListView? = null

    private var filterListAdapterProvince: FilterListAdapter? = null

    private var filterListAdapterCity: FilterListAdapter? = null

    /**
     * Serves as the data-loading hook. The drawer lists stay empty until loadCoreData reports
     * success, and on failure only the loading indicator is dismissed.
     */
    override fun requestRuntimePermissions() {
        showLoading()

        val dataPreloader = DataPreloader.getInstance(this)
        dataPreloader.loadCoreData(
            object : MessageCallback {
                override fun onSuccess() {
                    dismissLoading()

                    provinceList = SelectionStore.getInstance().cities
                    cityLists = SelectionStore.getInstance().cityGroups
                    // Adds the no-limit entries to the shared store. removeUnlimitedCities in
                    // onDestroy takes them out again, pairing each add with one removal per
                    // activity.
                    SelectionStore.getInstance().addUnlimitedCities()
                    initAdapters()
                }

                override fun onFailure(errorMsg: String) {
                    dismissLoading()
                }
            }
        )

    } // requestRuntimePermissions

    private fun initAdapters() {
        listProvince = findViewById<View>(R.id.listProvince) as ListView
        lvCity = findViewById<View>(R.id.listCity) as ListView
        filterListAdapterProvince = FilterListAdapter(context, provinceList, FilterListAdapter.Use.LEFT)
        listProvince!!.adapter = filterListAdapterProvince
        // The city list starts on the first group, so cityLists must hold at least one group once
        // loading succeeds.
        filterListAdapterCity = FilterListAdapter(context, cityLists!![0], FilterListAdapter.Use.RIGHT)
        lvCity!!.adapter = filterListAdapterCity
        setItemListeners()
    }

    private fun setItemListeners() {
        // For example, tapping the province at position 2 loads cityLists[2] into the right list,
        // highlights position 2 on the left and scrolls the city list back to its top.
        listProvince!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                filterListAdapterCity!!.setData(cityLists!![position])
                filterListAdapterProvince!!.setSelectedPosition(position)
                lvCity!!.setSelection(0)
            }

        lvCity!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                // Both values are read from the city adapter's current data, so they belong to the
                // group loaded by the last province tap, or to the first group if no province was
                // tapped.
                val selectedId = filterListAdapterCity!!.getItem(position).id.toString()
                val filterName = filterListAdapterCity!!.getItem(position).shortname
                findViewById<TextView>(R.id.tvText).text = filterName

                findViewById<DrawerLayout>(R.id.dl_Advertisement_5).closeDrawer(GravityCompat.END)

                // "不限" (no limit) clears the region filter
                onFilterSelected(if (filterName == "不限") null else selectedId, filterName)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_advertisement5)

        findViewById<LinearLayout>(R.id.allText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvText).text = "地区筛选"
        findViewById<TextView>(R.id.tvNoData).text = "暂无相关数据"
        findViewById<TextView>(R.id.tvTitle).text = getTitleText()

        // The subclass receives this list from the layout and sets it up as it needs.
        val swipeTarget = findViewById<RecyclerView>(R.id.swipe_target)

        initRecyclerView(swipeTarget)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener(View.OnClickListener { onBackPressed() })

        // Tapping the filter label opens the region drawer from the end edge.
        findViewById<LinearLayout>(R.id.allText).setOnClickListener(View.OnClickListener {
            findViewById<DrawerLayout>(R.id.dl_Advertisement_5).openDrawer(GravityCompat.END)
        })
    }


    /**
     * While the drawer is open, Back closes it instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.dl_Advertisement_5)
                .isDrawerOpen(findViewById<LinearLayout>(R.id.llDrawer_Advertisement_5))
        ) {
            findViewById<DrawerLayout>(R.id.dl_Advertisement_5).closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }


    /**
     * This runs whether or not loading succeeded, before the base class teardown.
     */
    override fun onDestroy() {
        SelectionStore.getInstance().removeUnlimitedCities()
        super.onDestroy()
    }
}
