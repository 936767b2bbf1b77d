/*
 * Shows a refreshable list of medical records for one visit and opens a tapped record as an HTML
 * page. start puts the hospital, visit, event type and optional content name into the intent, and
 * setSomething copies them into the fields. setObservable sends those fields with the session uid
 * to the record-list request. onListClick builds a view URL from the same fields plus the record
 * id and passes it to MedicalWebActivity, so setSomething must run before either of them reads the
 * lateinit fields.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord

import android.content.Context
import android.content.Intent
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.MedicalRecordListInfoBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.MedicalRecordListAdapter
import io.reactivex.Observable

class MedicalRecordListActivity : BaseRecyclerViewActivity<MedicalRecordListInfoBean>() {



    lateinit var hospital_id: String
        lateinit var visit_id: String
    /**
     * Nullable because start accepts a null content name, and it is passed to the request as it
     * is.
     */
    var emr_content_name: String? =null
    /**
     * -1 holds only until setSomething runs; an intent without the extra then gives 0, not -1.
     */
    var event_type: Int = -1

    override fun setTitle(): String {
        return "病历列表"
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<MedicalRecordListInfoBean>>> {
        return ApiClient.getInstance().apiService.getMedicalRecordList(
            UserSession.getInstance().uid,
            event_type,
            hospital_id,
            visit_id,
            emr_content_name
        )
    }

    override fun setLayout(): Int {
        return R.layout.layout_base_recyclerview_refresh
    }

    /**
     * Unchecked cast that relies on the base class asking for a D that matches the adapter's item
     * type.
     */
    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return MedicalRecordListAdapter() as BaseRecyclerAdapter<D>
    }

    override fun onListClick(position: Int, MedicalRecordListInfoBean: MedicalRecordListInfoBean) {
       // Values are appended as they are, e.g. uid 7, event type 2, record id 15 and hospital H1
       // end in ?uid=7&event_type=2&emr_record_id=15&hospital_id=H1.
       val  strUrl = "https://records.example/api/v1.1/emr/records/htmlview?uid=" + UserSession.getInstance().uid +
                "&event_type=" + event_type +
                "&emr_record_id=" + MedicalRecordListInfoBean.id +
                "&hospital_id=" + hospital_id
        MedicalWebActivity.start(mContext, strUrl)
    }

    companion object {
        /**
         * start and setSomething share these keys, so changing one side alone loses the extra.
         */
        private val HOSPITAL_ID = "hospital_id"
        private val VISIT_ID = "visit_id"
        private val EVENT_TYPE = "event_type"
        private val EMR_CONTENT_NAME = "emr_content_name"

        fun start(
            mContext: Context,
            hospital_id: String,
            visit_id: String,
            eventType: Int,
            emrContentName: String?
        ) {
            val intent = Intent(mContext, MedicalRecordListActivity::class.java)
            intent.putExtra(HOSPITAL_ID, hospital_id)
            intent.putExtra(VISIT_ID, visit_id)
            intent.putExtra(EVENT_TYPE, eventType)
            intent.putExtra(EMR_CONTENT_NAME, emrContentName)

            mContext.startActivity(intent)
        }
    }

    override fun setSomething() {
        hospital_id = intent.getStringExtra(HOSPITAL_ID)
        visit_id = intent.getStringExtra(VISIT_ID)
        emr_content_name = intent.getStringExtra(EMR_CONTENT_NAME)
        event_type = intent.getIntExtra(EVENT_TYPE, 0)
    }


}
