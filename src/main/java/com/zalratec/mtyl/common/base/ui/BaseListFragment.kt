/*
 * Drives a paged, pull-to-refresh list. A subclass supplies the adapter, the request and the item
 * clicks, and this class wires the swipe layout, the RecyclerView and the error and empty views
 * from the layout. Each refresh or load-more runs createRequest on an IO thread and passes the
 * result to ResponseObserver on the main thread, which appends to or replaces the adapter data and
 * counts page. onRefresh and onLoadMore set page, refreshing and pageBeforeRefresh before
 * loadData, and the observer reads them when the response arrives. Views are found through a
 * per-instance cache that is emptied when the view is destroyed.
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
import java.util.ArrayList
import java.util.HashMap

abstract class BaseListFragment<D> : BaseUiFragment(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Counts successful responses since the last refresh: onRefresh resets it to 0 and each result
     * of 200 adds one. A value of 0 after a failure is what shows the full-screen network error.
     */
    open var page = 0
    /**
     * Set by onRefresh and cleared only by onLoadMore, so a retry from the error view after a
     * refresh is also handled as a refresh. While set, a successful response clears the adapter
     * first and a failed one restores page.
     */
    private var refreshing = false
    /**
     * Holds page as it was before the latest refresh, so a failed refresh can put it back.
     */
    private var pageBeforeRefresh = 0
    protected var adapter: BaseRecyclerAdapter<D>? = null


    override fun createView(bundle: Bundle?): View = View.inflate(activity, getLayoutId(), null)


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (findViewCached(R.id.tvNoData) as TextView).setText(R.string.no_data3)
        try {
            // The title view is optional: a missing tvTitle, or one that is not a TextView, is
            // skipped.
            findViewCached(R.id.tvTitle)?.let { (it as? TextView)?.text = title }
        } catch (e: Exception) {
        }
        onViewReady()
    }

    override fun requestRuntimePermissions() {
        showLoading()
        // Builds the first adapter and loads the first page; swipe_target must exist in the
        // layout, because the casts below are non-null.
        adapter = createAdapter()
        (findViewCached(R.id.swipe_target) as RecyclerView?)!!.adapter = adapter
        (findViewCached(R.id.swipe_target) as RecyclerView?)!!.layoutManager = createLayoutManager()
        loadData()
    }

    open fun onViewReady() {}


    fun setItems(items : ArrayList<D>){
        // Replaces the adapter with a new one that holds only items and has its own click
        // listener; page and the footer state are left as they were.
        adapter = createAdapter()
        adapter?.registerOnItemClickListener { parentView, position ->
            val item = adapter!!.getItem2(position)
            onItemClick(position, item)
        }
        adapter?.addData(items)
        (findViewCached(R.id.swipe_target) as RecyclerView?)!!.adapter = adapter
        adapter?.notifyDataSetChanged()

    }

    override fun initData() {
        try {
            // The back row is optional; a click on it finishes the host activity.
            findViewCached(R.id.allBack)?.let { (it as? LinearLayout)?.setOnClickListener { finishActivity() } }
        } catch (ex: Exception) {

        }
        (findViewCached(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)!!.setOnRefreshListener(this)
        (findViewCached(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)!!.setOnLoadMoreListener(this)
        (findViewCached(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)!!.setSwipeStyle(3)

        (findViewCached(R.id.allNetworkError) as LinearLayout?)!!.setOnClickListener {
            // A retry from the error view reloads with the current page and refreshing flag,
            // without resetting either.
            showLoading()
            loadData()
        }

        // Looks the item up at click time, so the lookup always uses the current adapter; setItems
        // gives a new adapter its own listener.
        adapter?.registerOnItemClickListener { parentView, position ->
            val item = adapter!!.getItem2(position)
            onItemClick(position, item)
        }
    }

    /**
     * 刷新加载数据
     */
    fun autoRefresh() {
        (findViewCached(R.id.swipeToLoadLayout) as SwipeToLoadLayout).post(object : Runnable{
            // Posted to the view's queue so the refresh indicator starts after pending view work;
            // onRefresh then takes the same path as a user pull.
            override fun run() {
                (findViewCached(R.id.swipeToLoadLayout) as SwipeToLoadLayout).setRefreshing(true)
                this@BaseListFragment.onRefresh()
            }
        })
    }

    abstract fun <D> createAdapter(): BaseRecyclerAdapter<D>

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(mContext)


    abstract fun onItemClick(position: Int, item: D)

    open fun getLayoutId(): Int = R.layout.layout_base_recyclerview_loadmore

    override fun onLoadMore() {
        // page is left as it is, and the response is appended rather than replacing the list.
        refreshing = false
        loadData()
    }

    override fun onRefresh() {
        refreshing = true
        pageBeforeRefresh = page
        // Reset before the request so the response starts a fresh count; the footer's end-of-list
        // flag is also cleared so that new data is shown again.
        page = 0
        try {
            findViewCached(R.id.swipe_load_more_footer)?.let {
                (it as? LoadMoreFooterView)?.isOver = false
            }
        } catch (e: Exception) {

        }
        loadData()
    }

    private fun loadData() {
        val observer = ResponseObserver()
        // The request runs on an IO thread, and the observer callbacks run on the main thread,
        // where they touch views and the adapter.
        createRequest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    abstract fun createRequest(): Observable<ResponseDataBaseBean<ArrayList<D>>>

    /**
     * A hook called after every request ends, on success or error, once both swipe indicators are
     * stopped.
     */
    open fun onRequestFinished() {}

    private inner class ResponseObserver : DialogObserver<Any>() {
        override fun onNext(t: Any) {
            // An unchecked cast: every item emitted by createRequest is treated as a
            // ResponseDataBaseBean.
            handleResponse(t as ResponseDataBaseBean<ArrayList<D>>)
        }

        fun handleResponse(response: ResponseDataBaseBean<ArrayList<D>>) {
            super.onNext(response)
            // Only result 200 counts as success; any other value shows response.error as a toast.
            if (response.result == 200) {
                if (refreshing) {
                    adapter?.clear()
                }
                page++
                findViewCached(R.id.allNetworkError)!!.visibility = LinearLayout.GONE

                try {
                    // Once the footer is marked over, later pages are not appended until onRefresh
                    // clears the flag, and an empty page sets that flag. If the footer view is
                    // missing, the non-null cast throws NullPointerException and the catch appends
                    // unconditionally.
                    if (!(findViewCached(R.id.swipe_load_more_footer) as LoadMoreFooterView?)!!.isOver) {
                        adapter?.addData(response.info)
                    }
                    if (response.info.isEmpty()){
                        (findViewCached(R.id.swipe_load_more_footer) as LoadMoreFooterView?)!!.isOver = true
                    }
                } catch (e: NullPointerException) {
                    adapter?.addData(response.info)
                }

                // allNoData reflects the whole list, not just this page: for example, a refresh
                // that returns an empty list after the clear shows it.
                if (adapter?.dataList?.size == 0) {
                    findViewCached(R.id.allNoData)!!.visibility = LinearLayout.VISIBLE
                } else {
                    findViewCached(R.id.allNoData)!!.visibility = LinearLayout.GONE
                }

                // After a refresh that produced items, the list jumps to the top, because the old
                // items were replaced.
                if (refreshing && adapter?.dataList?.size!=0) {
                    (findViewCached(R.id.swipe_target) as RecyclerView).scrollToPosition(0)
                }
            } else {
                showToast(response.error)
                // A failed refresh from page 3 sets page to 0 and then back to 3, so the list is
                // kept and the error view is hidden. A failed first load leaves page at 0 and
                // shows the error view.
                if (refreshing) page = pageBeforeRefresh
                if (page == 0) {
                    findViewCached(R.id.allNetworkError)!!.visibility = LinearLayout.VISIBLE
                } else {
                    findViewCached(R.id.allNetworkError)!!.visibility = LinearLayout.GONE
                }
            }
        }

        override fun onError(e: Throwable) {
            hideLoading()
            AppHelper.showNetworkErrorWithView(mContext, e, findViewCached(R.id.allNetworkError) as LinearLayout?)
            // Restores page only while nothing has loaded since the refresh began, which is when
            // page is still 0.
            if (refreshing && page == 0) page = pageBeforeRefresh
            if (page == 0) {
                findViewCached(R.id.allNetworkError)!!.visibility = LinearLayout.VISIBLE
            } else {
                findViewCached(R.id.allNetworkError)!!.visibility = LinearLayout.GONE
            }
            // RxJava does not call onComplete after onError, so it is called here to stop both
            // swipe indicators and run onRequestFinished.
            onComplete()
        }

        override fun onComplete() {
            super.onComplete()
            //加载更多
            (findViewCached(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)!!.setLoadingMore(false)
            //刷新
            (findViewCached(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)!!.setRefreshing(false)
            onRequestFinished()
        }
    }


    abstract val title: String

    private val viewCache = HashMap<Int, View?>()

    /**
     * A null lookup is stored but then looked up again, so a missing id is searched on every call;
     * before the view exists, nothing is stored.
     */
    override fun findViewCached(id: Int): View? {
        var result: View? = viewCache[id]
        if (result == null) {
            view?.let {
                result = it.findViewById(id)
                viewCache[id] = result
            }
        }
        return result
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the cache here keeps views of a destroyed hierarchy from being returned after
        // the view is recreated.
        clearViewCache()
    }
}
