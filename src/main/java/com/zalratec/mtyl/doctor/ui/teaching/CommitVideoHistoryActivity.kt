/*
 * Lists the current user's teaching video publish records by filling in the hooks of
 * BaseRecyclerViewActivity: title, layout, adapter and the request observable. Clicking a row does
 * nothing.
 */
package com.zalratec.mtyl.doctor.ui.teaching

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.TeachingVideoCommitHistoryAdapter
import com.zalratec.mtyl.doctor.bean.TeachingVideoCommitHistoryInfoBean
import io.reactivex.Observable

/**
 * 教学视频发布记录
 */
class CommitVideoHistoryActivity : BaseRecyclerViewActivity<TeachingVideoCommitHistoryInfoBean>() {
    override fun onListClick(position: Int, infoEntityRecord: TeachingVideoCommitHistoryInfoBean) {

    }

    override fun <D : Any?> setAdapter(): BaseRecyclerAdapter<D> {
        // The adapter starts with an empty list; the cast matches the base class's generic
        // signature.
        return TeachingVideoCommitHistoryAdapter(ArrayList()) as BaseRecyclerAdapter<D>
    }

    override fun setTitle(): String {
        return "发布记录"
    }

    override fun setLayout(): Int {
        return R.layout.layout_base_recyclerview
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<TeachingVideoCommitHistoryInfoBean>>> {
        // Records are fetched for the signed-in user's uid, with null as the second argument.
        return RetrofitManager.getInstance().getApiService().getTeachingVideoCommitHistory(
                UserSession.getInstance().uid, null)
    }


}
