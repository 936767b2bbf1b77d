/*
 * Reuses HospitalDepartmentFragment's list but fetches departments from the clinic endpoint for a
 * hospital id held in the fragment arguments. newInstance places that id in the arguments.
 */
package com.zalratec.mtyl.doctor.ui.medical

import android.os.Bundle

import com.zalratec.mtyl.common.bean.HospitalDepartmentBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalDepartmentFragment

import io.reactivex.Observable

class DepartmentListFragment : HospitalDepartmentFragment() {

    override fun fetchDepartments(): Observable<HospitalDepartmentBean> {
        // Null if the fragment was built without newInstance; the value is passed on unchanged.
        val hospital_id = arguments?.getString("hospital_id")
        return RetrofitManager.getInstance().apiService.getDepartmentsListClinic(hospital_id)
    }

    companion object FragmentFactory {
        fun newInstance(hospital_id: String): DepartmentListFragment {
            val fragment = DepartmentListFragment()
            val bundle = Bundle()
            bundle.putString("hospital_id", hospital_id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
