/*
 * Shows a paged three-column grid of drug entries loaded from the remote API, filtered by a
 * disease code chosen in the base class's drawer or by typed search text. The fields illness_code,
 * like_name and pageNum hold the query state that getDataFromNet sends. Refresh, category
 * selection and keyboard search each reset that state, clear the adapter and the footer's over
 * flag, then request page 0. DrugListObserver applies each response on the main thread. It
 * advances the page, appends items, marks the end on an empty page and switches the empty and
 * error views. setupRecyclerView must assign adapter before initListener runs, since both
 * dereference it with !!.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.annotation.SuppressLint
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.DrugInfoAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.DrugInfoBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.ui.advertisement.RightDrawerFilterDiseaseTypeBaseActivity
import com.zalratec.mtyl.common.uitls.AppConstants
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.widget.LoadMoreFooterView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_advertisement3.*
import org.jetbrains.anko.find
import org.jetbrains.anko.toast

@SuppressLint("RtlHardcoded")
class Advertisement3Activity : RightDrawerFilterDiseaseTypeBaseActivity(), OnLoadMoreListener, OnRefreshListener {

    /**
     * Asks for the page at pageNum with the current filters, so it continues the list that is
     * already shown.
     */
    override fun onLoadMore() {
        getDataFromNet()
    }

    /**
     * Pull-to-refresh drops both filters and restarts at page 0, clearing old rows so the fresh
     * first page replaces them instead of being appended.
     */
    override fun onRefresh() {
        adapter!!.clear()
        // onNext skips adding data while the footer is over, so this flag must be reset before any
        // new query.
        swipe_load_more_footer.setOver(false)
        like_name = null
        illness_code = null
        pageNum = 0
        getDataFromNet()
    }

    private fun bindViews() {
        swipeToLoadLayout.post { swipeToLoadLayout.isRefreshing = true }
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        adapter = DrugInfoAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        // The first, unfiltered page is requested as soon as the adapter exists.
        getDataFromNet()
    }

    /**
     * Zero-based index of the next page to request; it advances only on a successful response.
     */
    var pageNum:Int=0
    override fun onClassifySelected(code: String?, name: String?) {
        adapter!!.clear()
        swipe_load_more_footer.setOver(false)
        illness_code = code
        // A chosen disease category replaces any earlier text search, which is cleared.
        like_name = null
        pageNum = 0
        showLoading()
        getDataFromNet()
    }
    var adapter:DrugInfoAdapter? = null
    private var illness_code: String? = null
    private var like_name: String? = null
    /**
     * Passing null for a filter leaves its meaning to the API. Work runs on the IO scheduler and
     * results arrive on the main thread, so the observer can update views.
     */
    fun getDataFromNet() {
        RetrofitManager.getInstance().apiService.getDrugInfoList(
                illness_code, //疾病代码
                like_name,
                pageNum,
                AppConstants.PAGE_SIZE
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DrugListObserver(this))
    }
    override fun getTitleText(): String {
        return "药品查询"
    }
    inner class DrugListObserver(private val activity: Advertisement3Activity)
        : BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<DrugInfoBean>>>() {
            override fun onError(e: Throwable?) {
                activity.dismissLoading()
                // Both spinners are stopped here because an Rx stream that errors does not also
                // call onComplete.
                activity.swipeToLoadLayout.isLoadingMore = false
                activity.swipeToLoadLayout.isRefreshing = false
                AppHelper.showNetworkErrorWithView(activity.mContext, e, activity.find<LinearLayout>(R.id.allNetworkError) )
            }

            override fun onNext(t: ResponseDataBaseBean<ArrayList<DrugInfoBean>>?) {
                super.onNext(t)

                if (t!!.result == 200) {
                        // For example, the first successful load moves pageNum from 0 to 1, so the
                        // next load-more asks for page 1.
                        activity.pageNum += 1
                    activity.find<LinearLayout>(R.id.allNetworkError).visibility = View.GONE
                    // Once an empty page has set the over flag, later responses on the same query
                    // are discarded.
                    if (!activity.find<LoadMoreFooterView>(R.id.swipe_load_more_footer).isOver()) {
                        activity.adapter!!.addData(t.info)
                    }
                    // An empty page marks the end. If page 3 returns no items, the footer is set
                    // over and further pages are ignored.
                    if (t.info.isEmpty()) {
                        activity.find<LoadMoreFooterView>(R.id.swipe_load_more_footer).setOver(true)
                    }
                    // The empty view appears only when nothing has loaded at all, such as an empty
                    // first page under a filter.
                    if (activity.adapter!!.dataList.size == 0) {
                        activity.find<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                    } else {
                        activity.find<LinearLayout>(R.id.allNoData).visibility = View.GONE
                    }

                }else{
                    // A result other than 200 shows the error view and the server's error text
                    // without touching pageNum.
                    activity.find<LinearLayout>(R.id.allNetworkError).visibility = View.VISIBLE
                    activity.toast(t.error)
                }

            }
            override fun onComplete() {
                super.onComplete()
                activity.swipeToLoadLayout.isLoadingMore = false
                activity.swipeToLoadLayout.isRefreshing = false
            }
    }

    override fun initListener() {
        super.initListener()
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)
        swipeToLoadLayout.swipeStyle = 3
        // Tapping the error view retries the same page with the same filters.
        allNetworkError.setOnClickListener {
            showLoading()
            getDataFromNet()
        }
        adapter!!.registerOnItemClickListener(object :BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                val item = adapter!!.getItem2(position)
                val intent = Intent(mContext, DrugInfoDetailsActivity::class.java)
                intent.putExtra("data", item)
                startActivity(intent)
            }
        })
        etEnter_Advertisement_3.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action runs a query, and it clears the disease filter. Returning
                // false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    like_name = etEnter_Advertisement_3.text.trim().toString()
                    etEnter_Advertisement_3.text.clear()
                    pageNum = 0
                    swipe_load_more_footer.setOver(false)
                    adapter!!.clear()
                    illness_code = null
                    showLoading()
                    getDataFromNet()
                }
                return false
            }

        })
    }



}
