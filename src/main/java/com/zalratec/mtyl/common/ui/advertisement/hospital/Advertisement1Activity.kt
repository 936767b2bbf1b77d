/*
 * Shows a paged list of hospitals fetched from the API, filtered by the region and department that
 * the base class holds as selected values. setContentList creates the adapter and makes the first
 * request. initListener dereferences that adapter with !!, so setContentList must run before it.
 * Each request sends the current pageIndex, and HospitalListObserver appends the page, advances
 * pageIndex and marks the footer over when a page comes back empty. onFilter clears the list and
 * resets paging before fetching again.
 */
package com.zalratec.mtyl.common.ui.advertisement.hospital

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.SpecialityHospitalAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.bean.SpecialityHospitalBean
import com.zalratec.mtyl.common.repository.remote.RetrofitManager
import com.zalratec.mtyl.common.ui.advertisement.FilterRegionDepartmentBaseActivity
import com.zalratec.mtyl.common.uitls.AppConstants
import com.zalratec.mtyl.common.uitls.AppHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_net_error_and_no_data_and_recyclerview_loadmore.*
import org.jetbrains.anko.toast

@SuppressLint("RtlHardcoded")
class Advertisement1Activity : FilterRegionDepartmentBaseActivity(), OnRefreshListener, OnLoadMoreListener {


    /**页码，每次请求成功后加一
     * 筛选条件改变后pageIndex应重置为0
     */
    internal var pageIndex = 0
    //适配器
    internal var adapter : SpecialityHospitalAdapter? = null

    /**
     * Load-more requests the page at pageIndex. pageIndex only advances on a 200 result, so a
     * failed page is asked for again on the next pull.
     */
    override fun onLoadMore() {
        getDataFromNet()
    }

    override fun onRefresh() {
    }

    private fun startRefreshing() {
        swipeToLoadLayout.post {
            swipeToLoadLayout.isRefreshing = true
        }
    }

    override fun setTitle(): String {
        return getString(R.string.special_hospital)
    }

    /**
     * 加载当前界面数据*/
    override fun setContentList(recyclerView: RecyclerView) {

        adapter = SpecialityHospitalAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        //获取数据
        getDataFromNet()
    }

    /**
     * Clearing the data, unmarking the footer and zeroing pageIndex makes the next request start
     * from the first page. Without setOver(false), handleHospitalList would skip adding the new
     * results.
     */
    override fun onFilter(regionId: String?, departmentCode: String?) {
        adapter!!.dataList.clear()
        adapter!!.notifyDataSetChanged()
        swipe_load_more_footer!!.setOver(false)
        pageIndex = 0
        showLoading()
        getDataFromNet()

    }

    /**
     * 从网络获取特色医院列表的数据
     */
    fun getDataFromNet() {
        // Sends the department code, null, the region id, the current page index and the page
        // size, with the filter taken from the base class's selected values at call time.
        RetrofitManager.getInstance().getApiService().getSpecialityHospitalList(selectedDepartmentCode,null,selectedRegionId,pageIndex,AppConstants.LIST_PAGE_SIZE_SMALL)
                //异步调用
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HospitalListObserver())
    }

    override fun initListener() {
        super.initListener()
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)
        swipeToLoadLayout.setSwipeStyle(3)

        // Tapping the error view retries the same page, since a failure leaves pageIndex
        // unchanged.
        allNetworkError!!.setOnClickListener {
            showLoading()
            getDataFromNet()
        }
        adapter!!.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Opens the detail screen with the tapped item's hospital_id under the
                // "hospital_id" extra.
                val bean = adapter!!.getItem2(position)
                val intent = Intent(context, SpecialHospitalDetailsActivity::class.java)
                intent.putExtra("hospital_id", bean.hospital_id)
                startActivity(intent)
            }

        })
    }

    inner class HospitalListObserver : BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<SpecialityHospitalBean>>>() {

        override fun onNext(t: ResponseDataBaseBean<ArrayList<SpecialityHospitalBean>>) {
            handleHospitalList(t)
        }

        fun handleHospitalList(bean: ResponseDataBaseBean<ArrayList<SpecialityHospitalBean>>){
            // The inherited TokenObserver handling runs first, before the result code is checked.
            super.onNext(bean)
            if (bean.result == 200) {
                // For example, after pages 0 and 1 succeed, pageIndex is 2, so the next load-more
                // asks for page 2.
                pageIndex += 1
                allNetworkError!!.visibility = View.GONE
                // Once the footer is marked over, later results are not added, which keeps the
                // list unchanged after an empty page.
                if(!swipe_load_more_footer!!.isOver){
                    adapter!!.addData(bean.info)
                }

                //返回的数据为空，说明没有更多数据，标记加载结束
                if (bean.info.isEmpty()) {
                    swipe_load_more_footer!!.setOver(true)
                }


                // The no-data view shows only when the adapter holds nothing after this page, for
                // example when the first page after a filter change comes back empty.
                if (adapter!!.dataList.size == 0) {
                    allNoData!!.visibility = View.VISIBLE
                } else {
                    allNoData!!.visibility = View.GONE
                }
            }else{
                // For a non-200 result, pageIndex stays the same and the error view is shown with
                // the server's error text.
                allNetworkError!!.visibility = View.VISIBLE
                toast(bean.error)
            }
        }

        /**
         * On error the loading indicators are reset here, since onComplete is not called after
         * an error.
         */
        override fun onError(e: Throwable?) {
            dismissLoading()
            swipeToLoadLayout.isLoadingMore = false
            swipeToLoadLayout.isRefreshing = false
            AppHelper.showNetworkErrorWithView(context, e, allNetworkError)
        }

        /**
         * Stops both swipe indicators once the request stream finishes without error.
         */
        override fun onComplete() {
            super.onComplete()
            swipeToLoadLayout.isLoadingMore = false
            swipeToLoadLayout.isRefreshing = false
        }
    }


}
