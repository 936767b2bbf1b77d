/*
 * Lists the signed-in user's reservations a page at a time, keyed by the uid from UserSession.
 * Tapping one opens DoctorReserveDetailActivity with request code 1. When a result comes back as
 * RESULT_OK, the list resets to the first page and reloads by rerunning the base class hooks
 * requestRuntimePermissions and initListener.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.app.Activity
import android.content.Intent

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.ReserveListAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ReserveListBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppConstants
import com.zalratec.mtyl.patient.pager.my.order.DoctorReserveDetailActivity

import io.reactivex.Observable

class ReserveListActivity : BaseRecyclerViewActivity<ReserveListBean>() {





    override fun setTitle(): String {
        return getString(R.string.my_reserve)
    }

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return ReserveListAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<ReserveListBean>>> {
        // The uid is sent as a string, together with the base class pageIndex and the shared page
        // size.
        return RetrofitManager.getInstance().apiService.getReserveList(UserSession.getInstance().getUid().toString(), pageIndex, AppConstants.PAGE_SIZE)

    }


    override fun setLayout(): Int {
        return R.layout.layout_base_recyclerview_refresh
    }

    override fun onListClick(position: Int, infoEntityRecord: ReserveListBean) {
        val intent=Intent(context,DoctorReserveDetailActivity::class.java)
        intent.putExtra("data",infoEntityRecord)
        startActivityForResult(intent,1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The check does not look at requestCode, so any result that comes back as RESULT_OK
        // triggers the reload.
        if (resultCode == Activity.RESULT_OK) {
            // Setting pageIndex to 0 before the rerun makes setObservable request the first page
            // again instead of continuing from the current page.
            pageIndex = 0
            requestRuntimePermissions()
            initListener()
        }
    }
}
