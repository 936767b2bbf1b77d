/*
 * Lists the signed-in user's reservation records by filling in the hooks of BaseRecyclerFragment:
 * the shared recycler layout, a ReservationRecordAdapter and an Observable that requests one page
 * of records for the session's uid. Tapping a row opens the order detail screen for a result, and
 * onActivityResult reacts only to the request and result code pair noted there.
 */
package com.zalratec.mtyl.patient.pager.my.reservation

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.ReservationRecordAdapter
import com.zalratec.mtyl.patient.bean.ReservationRecordBean
import io.reactivex.Observable
import kotlinx.android.synthetic.main.layout_base_recyclerview_all.*

class ReservationRecordFragment : BaseRecyclerFragment<ReservationRecordBean.InfoEntity>() {
    override fun getTitle() = ""

    override fun getLayoutId() = R.layout.layout_base_recyclerview_all
    // Runs after the base setup so the synthetic rlTop view and rootView already exist; rlTop is
    // hidden and the page gets an opaque light gray background.
    override fun onViewReady() {
        super.onViewReady()
        rlTop.visibility = View.GONE
        rootView.setBackgroundColor(Color.parseColor("#FFF4F4F4"))
    }

    override fun <D> createAdapter() = ReservationRecordAdapter(ArrayList()) as BaseRecyclerAdapter<D>

    // Requests the page number held by the base class, 10 records per page, with the second
    // argument left null.
    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<ReservationRecordBean.InfoEntity>>> = RetrofitManager.getInstance().apiService
            .getReservationRecords(UserSession.getInstance().uid, null, page, 10)

    override fun onItemClick(position: Int, infoEntity: ReservationRecordBean.InfoEntity) {
        ReservationOrderDetailActivity.startActivityForResult(mContext, infoEntity, false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The order detail screen reports a change with these codes
        if (resultCode == 1100 && requestCode == 1000) {
            createObservable()
        }
    }

    companion object {
        fun newInstance(): ReservationRecordFragment {
            return ReservationRecordFragment()
        }
    }
}
