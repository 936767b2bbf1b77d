/*
 * Lists the record types for one hospital visit and, on a tap, opens MedicalRecordListActivity for
 * that type. The hospital, visit and event type arrive through start and are read back in
 * setSomething. setObservable sends them with the session uid, and onListClick forwards them
 * unchanged together with the tapped type's NAME as the content name.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord

import android.content.Context
import android.content.Intent
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.MedicalRecordTypeInfoBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.MedicalRecordTypeAdapter
import io.reactivex.Observable

class MedicalRecordTypeListActivity : BaseRecyclerViewActivity<MedicalRecordTypeInfoBean>() {


    lateinit var hospital_id: String

            lateinit var visit_id: String
    /**
     * Replaced in setSomething, where a missing extra gives 0.
     */
    var event_type: Int = -1

    override fun setTitle(): String {
        return "病历列表"
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<MedicalRecordTypeInfoBean>>> {
        return ApiClient.getInstance().apiService.getMedicalRecordTypeList(
            UserSession.getInstance().uid,
            event_type,
            hospital_id,
            visit_id
        )
    }

    override fun setLayout(): Int {
        // Uses the plain list layout, while MedicalRecordListActivity uses the refreshing one.
        return R.layout.layout_base_recyclerview
    }

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        // Unchecked cast that relies on the base class asking for a D equal to
        // MedicalRecordTypeInfoBean.
        return MedicalRecordTypeAdapter() as BaseRecyclerAdapter<D>
    }

    override fun onListClick(position: Int, medicalRecordTypeInfoBean: MedicalRecordTypeInfoBean) {
        MedicalRecordListActivity.start(
            mContext,
            hospital_id,
            visit_id,
            event_type,medicalRecordTypeInfoBean.NAME
        )

    }

    companion object {
        /**
         * These are the same strings MedicalRecordListActivity uses, but each class reads only its
         * own intent, so they need to match only within this file.
         */
        private val HOSPITAL_ID="hospital_id"
        private val VISIT_ID="visit_id"
        private val EVENT_TYPE="event_type"

        fun start(mContext: Context,
                  hospital_id : String,
                  visit_id : String,
                          eventType : Int){
            val intent = Intent(mContext, MedicalRecordTypeListActivity::class.java)
            intent.putExtra(HOSPITAL_ID, hospital_id)
            intent.putExtra(VISIT_ID, visit_id)
            intent.putExtra(EVENT_TYPE, eventType)
            mContext.startActivity(intent)
        }
    }

    override fun setSomething() {
        hospital_id = intent.getStringExtra(HOSPITAL_ID)
         visit_id = intent.getStringExtra(VISIT_ID)
        event_type = intent.getIntExtra(EVENT_TYPE,0)

    }


}
