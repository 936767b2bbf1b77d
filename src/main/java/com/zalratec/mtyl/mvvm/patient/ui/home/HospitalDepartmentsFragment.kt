/*
 * Reuses HospitalDepartmentFragment for one hospital, whose id it stores in its arguments under
 * "hospital_id". It turns on the parent's unlimited option and fetches the hospital's full
 * department list through ApiClient.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home

import android.os.Bundle
import com.zalratec.mtyl.common.bean.HospitalDepartmentBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalDepartmentFragment
import io.reactivex.Observable

class HospitalDepartmentsFragment : HospitalDepartmentFragment() {

    companion object {
        fun newInstance(hospital_id: String): HospitalDepartmentsFragment {
            val args = Bundle()
            val fragment = HospitalDepartmentsFragment()
            args.putString("hospital_id", hospital_id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun showUnlimitedOption(): Boolean {
        return true
    }

    override fun fetchDepartments(): Observable<HospitalDepartmentBean> {
        // Passes null as the id when there are no arguments or the key is absent.
        return ApiClient.getInstance().apiService.getDepartmentsListAll(arguments?.getString("hospital_id"))
    }
}
