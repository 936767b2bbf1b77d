/*
 * Shows a paged list of patients in the county of the volunteer passed in through newInstance,
 * plus a button that opens the notification-sending screen. The volunteer travels as a
 * Serializable argument under "info". requestRuntimePermissions restores it into volunteerInfo
 * before calling super, and createObservable reads its county_id for each page of 10 rows.
 */
package com.zalratec.mtyl.doctor.ui.plague

import android.content.Intent
import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.doctor.adapter.PatientByVolunteerAdapter
import com.zalratec.mtyl.doctor.bean.PatientByVolunteerInfoBean
import com.zalratec.mtyl.doctor.bean.VolunteerInfoBean
import io.reactivex.Observable
import kotlinx.android.synthetic.main.layout_patient_list_by_volunteer.*

class PatientListByVolunteerFragment: BaseRecyclerFragment<PatientByVolunteerInfoBean>(){
    companion object {
        private const val argKey = "info"
        fun newInstance(info: VolunteerInfoBean): PatientListByVolunteerFragment {
            val args = Bundle()
            val fragment = PatientListByVolunteerFragment()
            args.putSerializable(key, info)
            fragment.arguments = args
            return fragment
        }

        val key: String
            get() = argKey
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        // Unchecked cast: the concrete adapter is returned as whatever item type D the base class
        // asks for.
        return PatientByVolunteerAdapter() as BaseRecyclerAdapter<D>
    }

    // Loads one page of patients for the volunteer's county, 10 rows per page starting at
    // page.
    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<PatientByVolunteerInfoBean>>> {
        return RetrofitManager.getInstance().getApiService()
                .getPatientListByVolunteer(volunteerInfo.county_id.toString(), page, 10
                )
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_patient_list_by_volunteer
    }

    override fun onItemClick(
        position: Int,
        infoEntity: PatientByVolunteerInfoBean
    ) {
    }

    // lateinit: createObservable dereferences it, so a page request made before
    // requestRuntimePermissions would throw UninitializedPropertyAccessException.
    lateinit var volunteerInfo: VolunteerInfoBean
    override fun requestRuntimePermissions() {
        // This must come before super.requestRuntimePermissions so the field is already set for
        // any loading that follows.
        volunteerInfo = arguments?.getSerializable(key) as VolunteerInfoBean
        super.requestRuntimePermissions()
    }

    override fun initData() {
        super.initData()

        btnSendNotify_patientListByVolunteer.setOnClickListener {
            // The activity is started with no extras, so the volunteer shown in this list is not
            // passed along to it.
            startActivity(Intent(mContext,SendNotifyByVolunteerActivity::class.java))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTitle(): String {
        return ""
    }
}
