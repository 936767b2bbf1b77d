/*
 * Shows one user's teaching-live schedule as a vertical list, with the base recycler activity
 * doing the loading and list handling. start() puts an integer "uid" extra on the intent, and
 * setSomething turns it back into the string userId. setObservable fetches the list from ApiClient
 * by that userId, so the fetch only sees the right user if setSomething has run first. Tapping a
 * row opens TeachLiveDetailsActivity with that row's bean.
 */
package com.zalratec.mtyl.specialist.ui.live

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.specialist.bean.TeachLiveBean
import com.zalratec.mtyl.specialist.live.TeachLiveListAdapter
import io.reactivex.Observable

class TeachLiveActivity : BaseRecyclerViewActivity<TeachLiveBean>() {

    override fun <D : Any?> setAdapter(): BaseRecyclerAdapter<D> {
        // The list adapter is cast to the caller's type parameter D, which lines up with the
        // TeachLiveBean items this activity declares.
        return TeachLiveListAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<TeachLiveBean>>> {
        return ApiClient.getInstance().apiService.getTeachLiveListMainByUid(userId)
    }

    override fun onListClick(position: Int, infoEntityRecord: TeachLiveBean) {
        TeachLiveDetailsActivity.start(context,infoEntityRecord)
    }

    override fun setLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    private var userId : String = ""

    override fun setSomething() {
        super.setSomething()
        // A missing "uid" extra reads as 0, so userId becomes "0".
        userId = intent.getIntExtra("uid",0).toString()
    }

    override fun setLayout(): Int {
        return R.layout.layout_base_recyclerview
    }

    override fun setTitle(): String {
        return "课程安排"
    }

    companion object {
        fun start(mContext: Context, uid:Int){
            val intent = Intent(mContext,TeachLiveActivity::class.java)
            intent.putExtra("uid",uid)
            mContext.startActivity(intent)
        }
    }

}
