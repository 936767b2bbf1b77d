/*
 * Shows a list of healthy-diet info articles. setObservable first fetches the category buttons for
 * "健康饮食" and takes the first entry's id, then chains the list request for that id using the
 * inherited pageIndex and the small page size. Tapping a row sends a read-count update through
 * getReads and opens the article's page_url in H5Activity.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.content.Intent
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.LiveInfoAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.LiveInfoBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.AppConstants
import com.zalratec.mtyl.patient.pager.home.web.H5Activity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

//健康饮食资讯列表
class DietaryListActivity : BaseRecyclerViewActivity<LiveInfoBean>() {

    override fun setTitle(): String = getString(R.string.healthy_diet)

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> = LiveInfoAdapter() as BaseRecyclerAdapter<D>

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<LiveInfoBean>>> {
        // The flatMap lambda captures this id. It stays 0 when the category call does not return
        // 200, and that 0 is still passed to getLiveInfoList.
        var id = 0
        return RetrofitManager
                .getInstance()
                .apiService
                .getLiveInfoBtns("健康饮食")
                .flatMap {
                    if (it!!.result == 200) {
                        // Only the first returned category's id is used.
                        id = it.info[0].id
                    } else
                        toast(it.error)

                    // pageIndex is read when this lambda runs, which is after the category
                    // response arrives.
                    return@flatMap RetrofitManager
                            .getInstance()
                            .apiService
                            .getLiveInfoList(id, "", pageIndex, AppConstants.LIST_PAGE_SIZE_SMALL)
                }
    }

    override fun onListClick(position: Int, infoEntity: LiveInfoBean) {
        // The read-count call runs on its own, and opening the page does not wait for its result.
        getReads(infoEntity.id)
        val intent = Intent(mContext, H5Activity::class.java)
        intent.putExtra("url", infoEntity.page_url)
        startActivity(intent)
    }

    override fun setLayout(): Int = R.layout.layout_base_recyclerview_all

    //资讯浏览次数
    fun getReads(id: Int) {
        // The update runs on the IO scheduler and reports to ReadsObserver on the main thread. The
        // returned subscription is not kept.
        RetrofitManager
                .getInstance()
                .apiService
                .updateReads(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReadsObserver())
    }

    inner class ReadsObserver : BaseActivity.TokenObserver<ResponseDataBaseBean<String>>() {

        /**
         * Forwards to the TokenObserver handling; the response itself is not otherwise used.
         */
        override fun onNext(bean: ResponseDataBaseBean<String>?) {
            super.onNext(bean)
            bean!!.result
        }
    }
}
