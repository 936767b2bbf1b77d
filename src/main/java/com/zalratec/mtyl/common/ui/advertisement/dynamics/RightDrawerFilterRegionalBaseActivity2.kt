/*
 * Gives the same region-filter drawer as the RecyclerView variant, but the subclass builds its own
 * main content in initContent instead of receiving a list. initData sets a different layout and
 * the labels, then calls initContent. requestRuntimePermissions loads core data, reads province
 * and city groups from SelectionStore and builds the two drawer adapters. A province tap swaps the
 * right list to its group, a city tap reports the choice and closes the drawer, and onDestroy
 * removes the no-limit entries added on load.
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

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.patient.adapter.filtratelist.FilterListAdapter
import com.zalratec.mtyl.patient.bean.City2

abstract class RightDrawerFilterRegionalBaseActivity2 : BaseSwipeActivity() {

    protected abstract fun getTitleText(): String

    /**
     * Called from initData after the layout and labels are set, so the subclass can look up its
     * own views there.
     */
    protected abstract fun initContent()


    /**
     * selectedId is null when the no-limit entry was picked; cityName is the short name shown in
     * the filter label.
     */
    protected abstract fun onFilterSelected(selectedId: String?, cityName: String)


    private var provinceList: ArrayList<City2>? = null

    /**
     * Parallel to provinceList: the group at index i belongs to the province at position i.
     */
    private var cityLists: ArrayList<ArrayList<City2>>? = null

    private var listProvince: ListView? = null
    private var lvCity: ListView? = null

    private var filterListAdapterProvince: FilterListAdapter? = null

    private var filterListAdapterCity: FilterListAdapter? = null

    /**
     * Acts as the data-loading hook. If loadCoreData fails, the loading indicator is dismissed and
     * the drawer lists are never filled.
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
                    // Adds no-limit entries to the shared store; onDestroy removes them again.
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
        // Shows the first group at first, which needs cityLists to be non-empty.
        filterListAdapterCity = FilterListAdapter(context, cityLists!![0], FilterListAdapter.Use.RIGHT)
        lvCity!!.adapter = filterListAdapterCity
        setItemListeners()
    }

    private fun setItemListeners() {
        // For example, tapping position 1 puts cityLists[1] into the right list, marks position 1
        // on the left and scrolls the right list to its top.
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
                // Both values come from whatever group the city adapter currently holds.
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
        setContentView(R.layout.activity_advertisement55)

        findViewById<LinearLayout>(R.id.allText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvText).text = "地区筛选"
        findViewById<TextView>(R.id.tvTitle).text = getTitleText()

        // The subclass builds its main content only after setContentView has run.
        initContent()
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener(View.OnClickListener { onBackPressed() })

        // Tapping the filter label opens the region drawer from the end edge.
        findViewById<LinearLayout>(R.id.allText).setOnClickListener(View.OnClickListener {
            findViewById<DrawerLayout>(R.id.dl_Advertisement_5).openDrawer(GravityCompat.END)
        })
    }


    /**
     * Back first closes an open drawer; only a closed drawer lets the screen finish.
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
     * Runs even when loading failed, before the base class teardown.
     */
    override fun onDestroy() {
        SelectionStore.getInstance().removeUnlimitedCities()
        super.onDestroy()
    }
}
