/*
 * Lists the pharmacies for one drug inside BaseRecyclerViewActivity. It supplies the title, a
 * PharmacyAdapter and a Retrofit call for the current page. A tap opens PharmacyDetailsActivity
 * with the tapped bean under the "data" extra, which is the key that activity reads.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.content.Intent

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.PharmacyAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.PharmacyBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.AppConstants

import io.reactivex.Observable

class PharmacyListActivity : BaseRecyclerViewActivity<PharmacyBean>() {





    override fun setTitle(): String {
        return getString(R.string.query_pharmacy)
    }

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        // The cast to the generic type is unchecked at runtime, so the adapter only works where D
        // is PharmacyBean.
        return PharmacyAdapter() as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<PharmacyBean>>> {
        // drug_id becomes 0 when the launching Intent lacks it. pageIndex belongs to the base
        // class, so each call fetches whatever page the base class is on.
        val drug_id=intent.getIntExtra("drug_id",0)
        return RetrofitManager.getInstance().apiService.getPharmacyList(drug_id, pageIndex, AppConstants.PAGE_SIZE)
    }


    override fun onListClick(position: Int, infoEntityRecord: PharmacyBean) {
        val intent=Intent(context,PharmacyDetailsActivity::class.java)
        intent.putExtra("data",infoEntityRecord)
        startActivity(intent)
    }


}
