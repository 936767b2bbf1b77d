/*
 * Shows a paged list of medical dynamics for the selected region and keyword, with pull-to-refresh
 * and load-more. initRecyclerView creates the adapter and requests the first page; getDataFromNet
 * sends the current pageIndex, and ListObserver appends the items and advances pageIndex. Refresh
 * and a new filter clear the list, reset the footer's over flag and set pageIndex to 0 before
 * fetching again. Tapping an item opens a detail screen or a web page and reports the view to the
 * server.
 */
package com.zalratec.mtyl.common.ui.advertisement.dynamics

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.MedicalDynamicsAdapter
import com.zalratec.mtyl.common.bean.MedicalDynamicsBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.AppConstants
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.pager.home.web.H5Activity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.layout_net_error_and_no_data_and_recyclerview.*

import org.jetbrains.anko.toast

class Advertisement5Activity : RightDrawerFilterRegionalBaseActivity() , OnLoadMoreListener, OnRefreshListener {

    override fun onLoadMore() {
        getDataFromNet()
    }

    override fun onRefresh() {
        // Clearing the list and resetting the over flag lets the next response be appended from
        // page 0; otherwise onNext would keep skipping data once the end had been reached.
        adapter!!.dataList.clear()
        swipe_load_more_footer!!.setOver(false)
        pageIndex=0
        getDataFromNet()
    }


    private fun initAdapters() {

        swipeToLoadLayout.post {
            swipeToLoadLayout.isRefreshing = true
        }
    }

    override fun getTitleText(): String {
        return "医疗动态"
    }

    private var adapter: MedicalDynamicsAdapter? = null

    override fun initRecyclerView(recyclerView: RecyclerView) {

        // initListener registers a click listener on this adapter, so the adapter has to exist
        // first.
        adapter = MedicalDynamicsAdapter()
        recyclerView.adapter= adapter
        recyclerView.layoutManager =LinearLayoutManager(mContext)
        getDataFromNet()
    }


  private  var keyword: String? = null
    /**
     * 地区回调
     */
    override fun onFilterSelected(keyword: String?, name: String) {
        // Same reset as onRefresh, plus notifyDataSetChanged so the old region's rows disappear
        // while loading; keyword is kept so later pages use the same filter.
        adapter!!.dataList.clear()
        adapter!!.notifyDataSetChanged()
        swipe_load_more_footer!!.setOver(false)
        this.keyword =keyword
        pageIndex=0
        showLoading()
        getDataFromNet()
    }

    /**
     * Zero-based page counter, advanced only by a successful response: after two loaded pages it
     * is 2, and the next request asks for page 2.
     */
    var pageIndex =0
    fun getDataFromNet() {
        RetrofitManager.getInstance()
                .apiService
                .getMedicalDynamics( SelectionStore.getInstance().displayName,keyword,pageIndex,AppConstants.LIST_PAGE_SIZE_SMALL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListObserver())
    }

    override fun initListener() {
        super.initListener()
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)
        swipeToLoadLayout.setSwipeStyle(3)


        // Retry requests the same page again, since pageIndex does not advance on failure.
        allNetworkError!!.setOnClickListener {
            showLoading()
            getDataFromNet()
        }


        adapter!!.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                val medicalDynamicsBean = adapter!!.getItem2(i)
                // Items without a page_url open the native detail screen, which reads the bean
                // from the "data" extra; the others open their URL in H5Activity.
                if (medicalDynamicsBean.page_url.isEmpty()) {
                    startActivity(Intent(mContext, MedicalDynamicsDetailsActivity::class.java).putExtra("data", medicalDynamicsBean))
                } else {
                    startActivity(Intent(mContext, H5Activity::class.java).putExtra("url", medicalDynamicsBean.page_url))
                }

                // Reports the view without waiting for it; the consumers below discard both the
                // result and any error.
                RetrofitManager.getInstance()
                        .apiService
                        .recordView( medicalDynamicsBean.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NoOpResultConsumer, ErrorLogConsumer)
            }
        })

    }

    inner class ListObserver : TokenObserver<ResponseDataBaseBean<ArrayList<MedicalDynamicsBean>>>() {
        /**
         * 请求网络数据后进入此方法
         */
        override fun onNext(bean: ResponseDataBaseBean<ArrayList<MedicalDynamicsBean>>) {
            super.onNext(bean)
            // Only a result of 200 counts as success; any other result shows the error view and
            // toasts the server's message.
            if (bean!!.result == 200) {
                pageIndex++
                allNetworkError!!.visibility = View.GONE
                // An empty page marks the end, and after that any further page is dropped.
                if (!swipe_load_more_footer!!.isOver)
                    adapter!!.addData(bean.info)
                if (bean.info.isEmpty()) {
                    swipe_load_more_footer!!.setOver(true)
                }
                // Checked after appending, so the no-data view shows only when nothing has been
                // loaded since the last reset.
                if (adapter!!.dataList.size == 0) {
                    allNoData!!.visibility = View.VISIBLE
                } else {
                    allNoData!!.visibility = View.GONE
                }

            } else {
                allNetworkError!!.visibility = View.VISIBLE
                toast(bean.error)
            }

        }

        override fun onError(e: Throwable?) {
            dismissLoading()
            AppHelper.showNetworkErrorWithView(mContext, e, allNetworkError)
            // Both indicators are stopped here because RxJava does not call onComplete after
            // onError.
            swipeToLoadLayout.isLoadingMore = false
            swipeToLoadLayout.isRefreshing = false
        }

        override fun onComplete() {
            super.onComplete()
            swipeToLoadLayout.isLoadingMore = false
            swipeToLoadLayout.isRefreshing = false
        }
    }

    private object NoOpResultConsumer : Consumer<ResponseDataBaseBean<String>> {
        override fun accept(bean: ResponseDataBaseBean<String>) {}
    }

    /**
     * Swallows recordView errors so a failed report does not go to RxJava's global error handler.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {}
    }


}
