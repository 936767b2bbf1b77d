/*
 * Shows a paged list of the current user's lecture records, rendered by TeachLiveHistoryAdapter.
 * setObservable builds the request for the page named by the inherited pageIndex, and item clicks
 * do nothing.
 */
package com.zalratec.mtyl.specialist.ui.live

import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.specialist.bean.TeachLiveBean
import com.zalratec.mtyl.specialist.live.TeachLiveHistoryAdapter
import io.reactivex.Observable

class TeachLiveHistoryActivity : BaseRecyclerViewActivity<TeachLiveBean>() {
    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return TeachLiveHistoryAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setTitle(): String {
        return "讲课记录"
    }

    override fun initListener() {
        super.initListener()
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<TeachLiveBean>>> {
        return RetrofitManager.getInstance()
                .apiService.getTeachLiveHistory(
                UserSession.getInstance().uid.toString(), pageIndex, 10
        )
    }

    override fun onListClick(position: Int, infoEntityRecord: TeachLiveBean) {
    }
}
