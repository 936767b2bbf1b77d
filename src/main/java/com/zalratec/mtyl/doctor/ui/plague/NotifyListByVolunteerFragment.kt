/*
 * Shows a paged list of day-info records for the county of the volunteer passed in through
 * newInstance, with a dismissible hint banner at the top. newInstance stores the volunteer as a
 * Serializable argument. requestRuntimePermissions reads it back into volunteerInfo before calling
 * super, and createObservable uses its county_id for every page request. Closing the banner writes
 * a preference flag that keeps it hidden on later visits.
 */
package com.zalratec.mtyl.doctor.ui.plague

import android.os.Bundle
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.PreferenceStore
import com.zalratec.mtyl.doctor.adapter.NotifyListByVolunteerAdapter
import com.zalratec.mtyl.doctor.bean.VolunteerInfoBean
import com.zalratec.mtyl.patient.bean.PatientQueryDayInfoBean
import io.reactivex.Observable
import kotlinx.android.synthetic.main.layout_notify_list_by_volunteer.*

class NotifyListByVolunteerFragment: BaseRecyclerFragment<PatientQueryDayInfoBean>(){
    companion object {
        private const val argKey = "info"
        fun newInstance(info: VolunteerInfoBean): NotifyListByVolunteerFragment {
            val args = Bundle()
            val fragment = NotifyListByVolunteerFragment()
            args.putSerializable(key, info)
            fragment.arguments = args
            return fragment
        }

        val key: String
            get() = argKey
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        // The adapter is built from the host activity, so the !! throws if the fragment is not
        // attached, and the cast to BaseRecyclerAdapter<D> is unchecked.
        return NotifyListByVolunteerAdapter(activity!!) as BaseRecyclerAdapter<D>
    }

    // Loads one page of day-info records, filtered only by the volunteer's county. The four
    // leading nulls leave the other filters unset, and each page holds 10 rows starting at
    // page.
    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<PatientQueryDayInfoBean>>> {
        return RetrofitManager.getInstance().getApiService()
                .getPatientQueryDayInfoList(null,null,
                        null, null, volunteerInfo.county_id.toString(), page, 10
                )
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_notify_list_by_volunteer
    }

    override fun onItemClick(
        position: Int,
        infoEntity: PatientQueryDayInfoBean
    ) {
    }

    // createObservable reads this, so any page request before requestRuntimePermissions assigns it
    // throws UninitializedPropertyAccessException.
    lateinit var volunteerInfo: VolunteerInfoBean
    override fun requestRuntimePermissions() {
        // This lookup uses PatientListByVolunteerFragment.key, which also resolves to "info", so
        // it finds the volunteer stored by this class's own newInstance.
        volunteerInfo = arguments?.getSerializable(PatientListByVolunteerFragment.key) as VolunteerInfoBean
        super.requestRuntimePermissions()

        // 0, the default, means the banner was never closed; 1 is written by the close click set
        // up in initData.
        val isShowClose = PreferenceStore.getPreferences(mContext).get("notify_handle_list_top_hint",0)
        if (isShowClose == 1) {
            constraintLayout20.visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()

        appCompatImageView16.setOnClickListener {
            constraintLayout20.visibility = View.GONE
            // Storing 1 makes the check in requestRuntimePermissions hide the banner the next time
            // this fragment is created.
            PreferenceStore.getPreferences(mContext).put("notify_handle_list_top_hint",1)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTitle(): String {
        return ""
    }
}
