/*
 * Shows a paged list from a subclass-supplied Observable, with pull-to-refresh and pull-up
 * load-more. initData sets the layout and title, and requestRuntimePermissions builds the adapter
 * and fetches the first page. Each fetch subscribes a LoadObserver on the io scheduler and handles
 * the result on the main thread. A successful result appends rows, advances pageIndex and toggles
 * the empty and error views. A refresh resets paging, and a failed refresh puts the previous page
 * index back.
 */
package com.zalratec.mtyl.common.base.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.uitls.AppHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_base_recyclerview_loadmore.*
import org.jetbrains.anko.toast

abstract class BaseRecyclerViewActivity<D> : BaseSwipeActivity(), OnLoadMoreListener, OnRefreshListener {

    protected lateinit var adapter: BaseRecyclerAdapter<D>// 数据源
    /**
     * Counts pages loaded successfully, because it is incremented only on result 200;
     * setObservable implementations can read it to ask for the next page.
     */
    protected var pageIndex: Int = 0                                   // 页数，从第0页开始计算

    override fun initData(bundle: Bundle?) {
        setContentView(setLayout())
        setSomething()
        try {
            tvTitle.text = setTitle()
            tvNoData.setText(R.string.no_data3)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun requestRuntimePermissions() {
        showLoading()
        // adapter is lateinit, so it must be assigned before onNext or the click registration
        // touches it.
        adapter = setAdapter()
        swipe_target.adapter = adapter
        swipe_target.layoutManager = setLayoutManager()
        // The first page goes through onLoadMore, so it appends rather than clearing the list.
        onLoadMore()
        setOtherDataOnInitData()
    }


    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)
        swipeToLoadLayout.setSwipeStyle(3)
        allNetworkError.setOnClickListener {
            showLoading()
            loadData()
        }
        // Each click is forwarded with the adapter's item at that position.
        adapter.registerOnItemClickListener { view, position -> onListClick(position, adapter.getItem2(position)) }
    }

    private fun startRefreshing() {
        swipeToLoadLayout.post { swipeToLoadLayout.setRefreshing(true) }
    }

    /**
     * 布局管理器，默认为竖向线性布局，子类可重写
     */
    open fun setLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }


    /**
     * 设置布局layout
     */
    open fun setLayout(): Int {
        return R.layout.layout_base_recyclerview_loadmore
    }


    private var refresh: Boolean = false
    /**
     * Holds the paging position so a failed refresh can restore it. For example, if the list is at
     * page 3 and a refresh fails, pageIndex returns to 3.
     */
    private var pageIndexBeforeRefresh: Int = 0

    override fun onLoadMore() {
        refresh = false
        loadData()
    }

    override fun onRefresh() {
        refresh = true
        pageIndexBeforeRefresh = pageIndex
        pageIndex = 0
        try {
            // Clearing the end-of-data flag lets later loads append again after a refresh; any
            // exception here is ignored.
            swipe_load_more_footer.setOver(false)
        } catch (e: Exception) {
        }
        loadData()
    }

    private fun loadData() {
        setObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadObserver())
    }

    inner class LoadObserver() : BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<D>>>() {

        override fun onNext(t: ResponseDataBaseBean<ArrayList<D>>) {
            super.onNext(t)
            if (t == null) throw NullPointerException()
            if (t.result == 200) {
                // The old rows are cleared only once a successful response arrives, so they stay
                // visible while the request is in progress.
                if (refresh) adapter.clear()
                pageIndex++
                allNetworkError.visibility = View.GONE
                try {
                    // After an empty page marks the footer as over, later pages are not appended
                    // until onRefresh resets the flag.
                    if (!swipe_load_more_footer.isOver()) {
                        adapter.addData(t.info)
                    }
                    if (t.info.isEmpty()) {
                        swipe_load_more_footer.setOver(true)
                    }
                } catch (e: NullPointerException) {
                    // When the footer access throws a NullPointerException, the rows are still
                    // appended, but no end-of-data tracking happens.
                    adapter.addData(t.info)
                } finally {
                }
                if (adapter.dataList.size == 0) {
                    allNoData.visibility = View.VISIBLE
                } else {
                    allNoData.visibility = View.GONE
                }
                if (refresh && adapter.dataList.size != 0) {
                    swipe_target.scrollToPosition(0)
                }
            } else {
                toast(t.error)
                if (refresh) pageIndex = pageIndexBeforeRefresh
                // pageIndex 0 means no page has been loaded, so the full-screen error view is
                // shown instead of keeping an empty list.
                if (pageIndex == 0) {
                    allNetworkError.visibility = View.VISIBLE
                } else {
                    allNetworkError.visibility = View.GONE
                }
            }
        }

        override fun onError(thr: Throwable) {
            dismissLoading()
            AppHelper.showNetworkErrorWithView(context, thr, allNetworkError)
            // After a failed refresh, no success has incremented pageIndex, so it is still 0 and
            // the saved index is restored.
            if (refresh && pageIndex == 0) pageIndex = pageIndexBeforeRefresh
            if (pageIndex == 0) {
                allNetworkError.visibility = View.VISIBLE
            } else {
                allNetworkError.visibility = View.GONE
            }
            // An Rx observer receives no onComplete after onError, so it is called here to stop
            // both swipe indicators and run onSetDataComplete.
            onComplete()
        }

        override fun onComplete() {
            super.onComplete()
            onSetDataComplete()
            swipeToLoadLayout.setLoadingMore(false)//上拉加载完成
            swipeToLoadLayout.setRefreshing(false) //下拉刷新完成
        }
    }


    abstract fun <D> setAdapter(): BaseRecyclerAdapter<D>

    override fun onBackPressed() {
        // While the drop-down menu is open, Back only closes it.
        if (dropDownMenu != null && dropDownMenu.isShowing()) dropDownMenu.closeMenu()
        else super.onBackPressed()
    }

    abstract fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<D>>>
    abstract fun onListClick(position: Int, infoEntityRecord: D)

    open fun setOtherDataOnInitData() {}

    abstract fun setTitle(): String

    open fun setSomething() {}

    open fun onSetDataComplete() {}
}
