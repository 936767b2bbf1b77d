/*
 * Lists the signed-in user's watch records on a paged list screen. The base activity supplies
 * pageIndex and subscribes to setObservable for each page, and TeachingContentAdapter draws the
 * rows. A tap hands the chosen record to VideoPlayerActivity2.
 */
package com.zalratec.mtyl.patient.pager.home.teaching

import android.content.Intent
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.TeachingContentAdapter
import com.zalratec.mtyl.patient.bean.TeachingRecordBean
import io.reactivex.Observable

/**
 * The user's lecture watch history, 10 records a page; a record plays again as a bought video.
 */
class TeachingRecordActivity : BaseRecyclerViewActivity<TeachingRecordBean>() {

    override fun setTitle(): String {
        return "观看记录"
    }

    /**
     * The base class asks for an adapter of its own item type D, and the unchecked cast holds only
     * while D is TeachingRecordBean.
     */
    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return TeachingContentAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<TeachingRecordBean>>> {
        // The uid is sent as text and the page size is fixed at 10.
        return RetrofitManager.getInstance().apiService.getTeachingRecordList(UserSession.getInstance().uid.toString(), pageIndex, 10)
    }

    override fun onListClick(position: Int, infoEntityRecord: TeachingRecordBean) {
        val intent = Intent(mContext, VideoPlayerActivity2::class.java)
        intent.putExtra("data", infoEntityRecord)
        // With IS_PAY true the player skips its free-duration cut-off, so a record plays in full.
        intent.putExtra("IS_PAY", true)
        startActivity(intent)
    }
}
