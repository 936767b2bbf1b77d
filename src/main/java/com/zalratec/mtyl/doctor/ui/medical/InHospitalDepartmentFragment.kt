/*
 * Supplies one hospital's departments to the inherited department screen by overriding its fetch
 * hook; newInstance stores the hospital id in the arguments bundle, and fetchDepartments reads it
 * back under the same "hospital_id" key.
 */
package com.zalratec.mtyl.doctor.ui.medical

import android.os.Bundle
import com.zalratec.mtyl.common.bean.HospitalDepartmentBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalDepartmentFragment
import io.reactivex.Observable

class InHospitalDepartmentFragment : HospitalDepartmentFragment() {

    override fun fetchDepartments(): Observable<HospitalDepartmentBean> {
        // If the fragment was built without newInstance there are no arguments, so the id is null
        // and goes to the request as null.
        val hospital_id = arguments?.getString("hospital_id")
        return ApiClient.getInstance().apiService.getDepartmentListInHospital(hospital_id)
    }

    companion object {
        fun newInstance(hospital_id: String): InHospitalDepartmentFragment {
            val fragment = InHospitalDepartmentFragment()
            val args = Bundle()
            args.putString("hospital_id", hospital_id)
            fragment.arguments = args
            return fragment
        }
    }
}
