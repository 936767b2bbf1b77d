/*
 * Drives a paged list screen: subclasses supply the layout, adapter, title and an Observable for
 * one page, and this base wires them to a SwipeToLoadLayout with refresh and load-more.
 * requestRuntimePermissions builds the adapter and fires the first load, and initListener touches
 * adapter, so it needs that to have run first or the lateinit access throws. Each load subscribes
 * a DataObserver on the io scheduler and handles the result on the main thread. There, onNext
 * appends the page and advances page, while onError or a result other than 200 puts back the page
 * saved before a refresh.
 */
package com.zalratec.mtyl.common.base.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.widget.DropDownMenu
import com.zalratec.mtyl.common.widget.LoadMoreFooterView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

abstract class BaseNewRecyclerViewActivity<D> : BaseSwipeActivity(), OnLoadMoreListener,
        OnRefreshListener {
    protected lateinit var adapter: BaseRecyclerAdapter<D>
    /**
     * Count of pages loaded successfully. It starts at 0 and goes up once per successful onNext,
     * so 0 after a load means nothing has loaded yet.
     */
    private var page = 0
    /**
     * Value of page saved by onRefresh so a failed refresh can put the counter back; e.g. after 3
     * pages a refresh sets page to 0, and a failure restores 3.
     */
    private var pageBeforeRefresh = 0
    // 当前是否属于刷新，如果是刷新，需要清空数据源
    private var refresh = false

    protected fun setPage(page: Int) {
        this.page = page
    }

    protected fun getPage(): Int {
        return page
    }

    /**
     * The lookups sit in try so layouts lacking tvTitle or tvNoData are skipped silently. An empty
     * setNoDataText falls back to the no_data3 string.
     */
    override fun initData(bundle: Bundle?) {
        setContentView(setLayout())
        setSomething()
        try {
            this.findViewById<TextView>(R.id.tvTitle).text = setTitle()
            if (!TextUtils.isEmpty(setNoDataText())) {
                this.findViewById<TextView>(R.id.tvNoData).text = setNoDataText()
            } else {
                this.findViewById<TextView>(R.id.tvNoData).setText(R.string.no_data3)
            }
        } catch (e: Exception) {
        }
    }

    override fun requestRuntimePermissions() {
        showLoading()
        // adapter must be set before onLoadMore, since DataObserver.onNext writes into it.
        adapter = setAdapter<D>()
        this.findViewById<RecyclerView>(R.id.swipe_target).adapter = adapter
        this.findViewById<RecyclerView>(R.id.swipe_target).layoutManager = setLayoutManager()
        // The first page is requested as a load-more with refresh false, so nothing is cleared and
        // page goes from 0 to 1 on success.
        onLoadMore()
        setOtherDataOnInitData()
    }

    override fun initListener() {
        this.findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
        this.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnRefreshListener(this)
        this.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnLoadMoreListener(this)
        this.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setSwipeStyle(3)
        this.findViewById<LinearLayout>(R.id.allNetworkError).setOnClickListener {
            // Retry calls loadData without touching refresh or page, so it repeats whichever kind
            // of request failed last.
            showLoading()
            loadData()
        }
        adapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val infoEntityRecord = adapter.getItem2(position)
                onListClick(position, infoEntityRecord)
            }
        })
    }

    private fun autoRefresh() {
        this.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post {
            this.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setRefreshing(true)
        }
    }

    abstract fun onListClick(position: Int, infoEntityRecord: D)

    /**
     * Declares its own type parameter D, separate from the class's D; requestRuntimePermissions
     * calls it with the class's D.
     */
    abstract fun <D> setAdapter(): BaseRecyclerAdapter<D>

    abstract fun setTitle(): String

    abstract fun setNoDataText(): String

    abstract fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<D>>>

    open fun setSomething() {

    }

    open fun setOtherDataOnInitData() {

    }

    open fun setLayout(): Int {
        return R.layout.layout_base_recyclerview_loadmore
    }

    open fun setLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun onLoadMore() {
        refresh = false
        loadData()
    }

    /**
     * Resets page to 0 before loading and clears the footer's over flag so later pages can be
     * appended again. It sets refresh so onNext empties the adapter first.
     */
    override fun onRefresh() {
        refresh = true
        pageBeforeRefresh = page
        page = 0
        try {
            this.findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer).setOver(false)
        } catch (e: Exception) {

        }
        loadData()
    }

    private fun loadData() {
        // setObservable is called on every load, so it sees the page value current at that moment.
        val observable = setObservable()
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DataObserver())
    }

    override fun onBackPressed() {
        // Layouts without a dropDownMenu return null here, so the check comes before isShowing().
        if (this.findViewById<DropDownMenu>(R.id.dropDownMenu) != null) {
            if (this.findViewById<DropDownMenu>(R.id.dropDownMenu).isShowing()) {
                this.findViewById<DropDownMenu>(R.id.dropDownMenu).closeMenu()
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * Hook run from onComplete after each load, on success or failure, before the header and
     * footer are hidden.
     */
    open fun onSetDataComplete() {

    }

    inner class DataObserver : BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<D>>>() {

        override fun onError(throwable: Throwable) {
            dismissLoading()
            AppHelper.showNetworkErrorWithView(context, throwable, findViewById(R.id.allNetworkError))
            // Restores only a refresh that failed with page still 0. If pageBeforeRefresh was 2,
            // page returns to 2 and the error view stays hidden over the old list.
            if (refresh && page == 0) page = pageBeforeRefresh
            if (getPage() == 0) {
                findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.GONE
            }
            // onError calls onComplete itself so the refresh header and load-more footer are
            // hidden on failure as well.
            onComplete()
        }

        override fun onComplete() {
            super.onComplete()
            onSetDataComplete()
            this@BaseNewRecyclerViewActivity.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setLoadingMore(false) //loadData load数据完成后调用，隐藏header或footer
            this@BaseNewRecyclerViewActivity.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setRefreshing(false)
        }

        override fun onNext(data: ResponseDataBaseBean<ArrayList<D>>) {
            super.onNext(data)
            // Only a result of 200 counts as success. The adapter is cleared here rather than in
            // onRefresh so the old list stays visible until new data arrives.
            if (data!!.result == 200) {
                if (refresh) {
                    adapter.clear()
                }
                setPage(getPage() + 1)
                val list = data.info
                findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.GONE
                try {
                    // Once the footer is marked over, further pages are dropped. An empty page
                    // marks it over, so if page 4 returns an empty list, appending stops until the
                    // next refresh resets the flag. Layouts without the footer fall into the
                    // NullPointerException branch and always append.
                    if (!findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer).isOver()) {
                        adapter.addData(list)
                    }
                    if (list.isEmpty()) {
                        findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer).setOver(true)
                    }
                } catch (e: NullPointerException) {
                    adapter.addData(list)
                }
                // The no-data view follows the adapter's whole contents, not just this page.
                if (adapter.dataList.size == 0) {
                    findViewById<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
                }
                if (refresh) {
                    if (adapter.dataList.size != 0) {
                        findViewById<RecyclerView>(R.id.swipe_target).scrollToPosition(0)
                    }
                }
            } else {
                toast(data.error)
                // This path never advanced page, so restoring whenever refresh is set gives the
                // same result as the page == 0 check in onError.
                if (refresh) page = pageBeforeRefresh
                if (getPage() == 0) {
                    findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.GONE
                }
            }
        }
    }
}
