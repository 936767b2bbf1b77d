/*
 * Shows a paged list in a RecyclerView inside a SwipeToLoadLayout, with each page supplied by the
 * subclass's createObservable. requestRuntimePermissions builds the adapter and layout manager and
 * starts the first load. Pull-to-refresh and load-more both go through fetchData, and
 * ListLoadObserver handles each result on the main thread. The observer appends or replaces items,
 * advances page, and toggles the no-data and network-error views. The fields page, refreshing and
 * pageBeforeRefresh are shared between the swipe listeners and the observer.
 */
package com.zalratec.mtyl.common.base.ui

import android.os.Bundle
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
import com.zalratec.mtyl.common.widget.LoadMoreFooterView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseRecyclerFragment<D> : BaseUiFragment(), OnLoadMoreListener, OnRefreshListener {

    protected lateinit var adapter: BaseRecyclerAdapter<D>
    /**
     * Counts successful loads since the last refresh: onRefresh resets it to 0, and each response
     * with result 200 adds one.
     */
    open var page = 0
    /**
     * Set by onRefresh and cleared by onLoadMore; it decides whether a successful response clears
     * the adapter first or appends to it.
     */
    private var refreshing: Boolean = false
    /**
     * Remembers page at the start of a refresh so a failed refresh can restore it.
     */
    private var pageBeforeRefresh = 0

    override fun createView(savedInstanceState: Bundle?): View {
        return View.inflate(activity, getLayoutId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvNoData).setText(R.string.no_data3)
        // Layouts from getLayoutId may lack tvTitle; the failed lookup is swallowed so the
        // fragment still starts.
        try {
            requireView().findViewById<TextView>(R.id.tvTitle).text = getTitle()
        } catch (e: Exception) {
        }

        onViewReady()
    }

    override fun requestRuntimePermissions() {
        // The loading indicator is shown before the first request; DialogObserver and onError are
        // where it is expected to end.
        showLoading()
        adapter = createAdapter()
        requireView().findViewById<RecyclerView>(R.id.swipe_target).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.swipe_target).layoutManager = createLayoutManager()
        fetchData()
    }

    /**
     * A fresh adapter replaces the old one, so the item click listener is registered on it again
     * here.
     */
    fun setData(list: ArrayList<D>) {
        adapter = createAdapter()
        adapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                this@BaseRecyclerFragment.onItemClick(position, adapter.getItem2(position))
            }
        })
        // Replaces whatever was shown; page and the footer's over flag are left as they were.
        adapter.addData(list)
        requireView().findViewById<RecyclerView>(R.id.swipe_target).adapter = adapter
        adapter.notifyDataSetChanged()
    }

    open fun onViewReady() {

    }

    abstract fun getTitle(): String

    override fun initData() {
        try {
            requireView().findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
                finishActivity()
            }
        } catch (e: Exception) {
        }
        // The fragment itself answers both swipe gestures, so onRefresh and onLoadMore are the
        // only entry points from the layout.
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnRefreshListener(this)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnLoadMoreListener(this)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setSwipeStyle(3)
        // Retry reuses the current page and refreshing flag, so it repeats whichever kind of load
        // last failed.
        requireView().findViewById<LinearLayout>(R.id.allNetworkError).setOnClickListener {
            showLoading()
            fetchData()
        }
        // adapter is lateinit, so requestRuntimePermissions or setData must have assigned it
        // before initData runs.
        adapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                this@BaseRecyclerFragment.onItemClick(position, adapter.getItem2(position))
            }

        })
    }

    fun autoRefresh() {
        // Posting defers the spinner and the request until the layout has processed its pending
        // work.
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).post {
            requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing = true
            onRefresh()
        }
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }


    override fun onLoadMore() {
        // Clearing the flag makes the next response append to the existing items instead of
        // replacing them.
        refreshing = false
        fetchData()
    }

    override fun onRefresh() {
        refreshing = true
        // For example, with page 3 a refresh stores 3 here and sets page to 0; if the refresh
        // fails, page goes back to 3.
        pageBeforeRefresh = page
        page = 0
        try {
            // Reopens the footer so the new first page is accepted even if an earlier empty page
            // had closed it.
            requireView().findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer).setOver(false)
        } catch (e: Exception) {
        }
        fetchData()
    }

    private fun fetchData() {
        // The request runs on the io scheduler, and results are delivered on the main thread
        // because the observer touches views.
        createObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListLoadObserver())
    }

    abstract fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<D>>>

    abstract fun onItemClick(position: Int, data: D)

    abstract fun <D> createAdapter(): BaseRecyclerAdapter<D>

    /**
     * 返回layout res id, 子类可修改
     */
    open fun getLayoutId(): Int {
        return R.layout.layout_base_recyclerview_loadmore
    }

    open fun onLoadComplete(){

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected inner class ListLoadObserver : DialogObserver<ResponseDataBaseBean<ArrayList<D>>>() {


        override fun onNext(data: ResponseDataBaseBean<ArrayList<D>>) {
            handleResponse(data)
        }

        open fun handleResponse(data: ResponseDataBaseBean<ArrayList<D>>) {
            super.onNext(data)
            // Only result 200 counts as success; any other value is reported through data.error.
            if (data!!.result == 200) {
                if (refreshing) {
                    adapter.clear()
                }

                page++

                requireView().findViewById<LinearLayout>(R.id.allNetworkError).visibility=View.GONE
                try {
                    // Once the footer is over, further pages are not added. An empty page closes
                    // it, so only a refresh reopens loading.
                    if (!requireView().findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer).isOver) {
                        adapter.addData(data.info)
                    }
                    if (data.info.isEmpty()) {
                        requireView().findViewById<LoadMoreFooterView>(R.id.swipe_load_more_footer).setOver(true)
                    }
                } catch (e: NullPointerException) {
                    adapter.addData(data.info)
                }
                if (adapter.dataList.size == 0) {
                    requireView().findViewById<LinearLayout>(R.id.allNoData).visibility=View.VISIBLE
                }else{
                    requireView().findViewById<LinearLayout>(R.id.allNoData).visibility=View.GONE
                }
                // Only a refresh that produced items jumps back to the top.
                if (refreshing && adapter.dataList.size != 0) {
                    requireView().findViewById<RecyclerView>(R.id.swipe_target).scrollToPosition(0)
                }
            }  else {
                showToast(data.error)
                // After a failed refresh page is restored. The error view shows only when page is
                // 0, meaning nothing has ever loaded.
                if (refreshing) page = pageBeforeRefresh
                if (page == 0) {
                    requireView().findViewById<LinearLayout>(R.id.allNetworkError).visibility=View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.allNetworkError).visibility=View.GONE
                }
            }

        }

        override fun onError(throwable: Throwable) {
            hideLoading()
            AppHelper.showNetworkErrorWithView(context, throwable, requireView().findViewById<LinearLayout>(R.id.allNetworkError))
            // A refresh always leaves page at 0 until a success, so this restores the earlier
            // count. For example, 2 becomes 0 and then 2 again, and the error view stays hidden.
            if (refreshing && page == 0) page = pageBeforeRefresh
            if (page == 0) {
                requireView().findViewById<LinearLayout>(R.id.allNetworkError).visibility=View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.allNetworkError).visibility=View.GONE
            }
            // RxJava does not call onComplete after onError, so it is invoked here to stop both
            // spinners.
            onComplete()
        }

        override fun onComplete() {
            super.onComplete()
            // Both spinners are cleared whichever gesture started the load.
            requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadingMore = false
            requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing = false
            onLoadComplete()
        }


    }
}
