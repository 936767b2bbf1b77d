/*
 * Lists consumption records for the bind_id and hospital_id held by the host activity, giving
 * BaseRecyclerFragment the shared recycler layout, a TotalConsumeAdapter and the request
 * Observable. The query ids and the data added to a tapped row all come from the host, so this
 * fragment must be attached to a TotalConsumeListActivity; with any other host the casts throw
 * ClassCastException.
 */
package com.zalratec.mtyl.patient.pager.my.totalconsumelist

import android.graphics.Color
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.mvvm.patient.ui.me.consumelist.TotalConsumeDetailActivity
import com.zalratec.mtyl.patient.adapter.TotalConsumeAdapter
import com.zalratec.mtyl.patient.bean.TotalConsumeListBean
import io.reactivex.Observable
import kotlinx.android.synthetic.main.layout_base_recyclerview_all.*

class TotalConsumeListFragment : BaseRecyclerFragment<TotalConsumeListBean.InfoBean>() {
    override fun getTitle() = ""

    override fun getLayoutId() = R.layout.layout_base_recyclerview_all
    override fun onViewReady() {
        super.onViewReady()
        rlTop.visibility = View.GONE
        rootView.setBackgroundColor(Color.parseColor("#FFF4F4F4"))
    }


    override fun <D> createAdapter() = TotalConsumeAdapter(ArrayList()) as BaseRecyclerAdapter<D>

    // No page number is sent, so each request asks for the whole list for that bind_id and
    // hospital_id.
    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<TotalConsumeListBean.InfoBean>>> = RetrofitManager.getInstance().apiService
            .getTotalConsumeList((mContext as TotalConsumeListActivity).bind_id,
                    (mContext as TotalConsumeListActivity).hospital_id)

    override fun onItemClick(position: Int, infoEntity: TotalConsumeListBean.InfoBean) {
        // The row entity is changed in place to carry the host's hospital id and patient name
        // before it is handed to the detail screen.
        infoEntity.hospital_id = (mContext as TotalConsumeListActivity).hospital_id
        infoEntity.name = (mContext as TotalConsumeListActivity).patientName
        TotalConsumeDetailActivity.start(mContext, infoEntity)
    }

    companion object {
        fun newInstance(): TotalConsumeListFragment {
            return TotalConsumeListFragment()
        }
    }
}
