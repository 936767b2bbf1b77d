/*
 * Shows the current user's consultation records as a paged list. The base class loads pages
 * through setObservable, shows them with the adapter given here, and passes taps to onListClick,
 * which opens the details screen.
 */
package com.zalratec.mtyl.doctor.ui.me

import android.content.Intent
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.ConsultationRecordListAdapter
import com.zalratec.mtyl.doctor.bean.ConsultationRecordInfoBean
import io.reactivex.Observable

/**
 * Des:会诊记录
 *
 */
class ConsultationRecordActivity : BaseRecyclerViewActivity<ConsultationRecordInfoBean>() {

    override fun setTitle(): String = getString(R.string.consultation_record)

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        // The adapter is cast to the generic item type the base class asks for; the cast is not
        // checked.
        return ConsultationRecordListAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<ConsultationRecordInfoBean>>> {
        // Asks for 10 items starting at pageIndex times 10, so pageIndex 2 passes a start of 20.
        return RetrofitManager.getInstance().apiService.getRecordList(UserSession.getInstance().uid, pageIndex * 10, 10)
    }

    override fun onListClick(position: Int, infoEntityRecord: ConsultationRecordInfoBean) {
        val it = Intent(context, ConsultationRecordDetailsActivity::class.java)
        // The details screen reads the tapped record from the "data" extra.
        it.putExtra("data", infoEntityRecord)
        startActivity(it)
    }


}
