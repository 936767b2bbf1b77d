/*
 * Provides a paged list screen on a fixed layout with a title, a swipe-to-refresh and load-more
 * RecyclerView, and empty and network-error placeholders. initData fills the title and installs
 * the subclass's adapter and layout manager. initListener wires refresh, load-more, back and
 * retry, and every fetch goes through getDataFromNet, which subclasses override. Item taps become
 * Message2 events on the view model and come back through handleEvent.
 */
package com.zalratec.mtyl.mvvm.common.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.zalratec.mtyl.R
import com.zalratec.mtyl.mvvm.common.event.Message2
import kotlinx.android.synthetic.main.layout_base_recyclerview_loadmore.*

/**
 * title = title
 * swipe_target = rv
 * swipe_load_more_footer = loadMoreView
 * allNetworkError = errorView
 * tvNoData = noDataView
 * allBack = back
 *
 */
abstract class BaseRecyclerViewDBActivity<VM : BaseViewModel, DB : ViewDataBinding, D> :
    BaseDBActivity<VM, DB>(),
    OnLoadMoreListener, OnRefreshListener {

    protected lateinit var dbAdapter: BaseBindingAdapter<D, DB>
    var isRefresh: Boolean = false // 是否正在刷新
    // Reset to 0 on refresh; nothing here advances it, so paging forward is up to the subclass.
    protected var pageIndex: Int = 0 // 当前页，主要一般网络请求都有

    abstract fun setTitle(): String
    abstract fun setAdapter(): BaseBindingAdapter<D, DB>
    open fun setLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun layoutId(): Int {
        return R.layout.layout_base_recyclerview_loadmore
    }

    override fun initData(bundle: Bundle?) {
        tvTitle.text = setTitle()
        tvNoData.text = "暂无相关数据"
        dbAdapter = setAdapter()
        swipe_target!!.adapter = dbAdapter  //recyclerView设置数据适配器
        swipe_target!!.layoutManager = setLayoutManager()
    }

    override fun requestRuntimePermissions() {
        // The first load is started from this hook rather than from initData.
        getDataFromNet()
    }

    /******* 上拉刷新下拉加载更多 ********/
    override fun onLoadMore() {
        // Marks the request as a load-more; pageIndex is left unchanged.
        isRefresh = false
        getDataFromNet()
    }

    override fun onRefresh() {
        isRefresh = true
        pageIndex = 0
        try {
            // Reopens load-more on the footer; any exception is swallowed so the refresh request
            // still goes out.
            swipe_load_more_footer!!.setOver(false)
        } catch (e: Exception) {
        }

        getDataFromNet()
    }

    /*********** 子类实现 ****************/
    open fun getDataFromNet() {}

    override fun initListener() {
        allBack.setOnClickListener {
            this@BaseRecyclerViewDBActivity.onBackPressed()
        }
        swipeToLoadLayout!!.setOnRefreshListener(this)
        swipeToLoadLayout!!.setOnLoadMoreListener(this)
        swipeToLoadLayout!!.setSwipeStyle(3)

        // 点击网络错误界面占位图
        allNetworkError!!.setOnClickListener {
            showLoading()
            getDataFromNet()
        }
        // dbAdapter must already be set by initData before this runs, or lateinit access throws.
        dbAdapter.registerItemClickListener(object : BaseBindingAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val d = dbAdapter.getItem(position)
                // The tapped item travels as obj, with its position in arg1 and code 0;
                // BaseDBActivity's messageEvent observer passes it on to handleEvent.
                viewModel.uiChange().messageEvent().postValue(Message2(0, "", position, 0, d))
            }
        })
    }
}
