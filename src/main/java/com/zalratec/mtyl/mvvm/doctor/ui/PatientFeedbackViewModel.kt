/*
 * Loads a doctor's patient feedback ten items per request and publishes each page to patients,
 * advancing page only after a non-empty result.
 */
package com.zalratec.mtyl.mvvm.doctor.ui

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackInfoBean
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider

class PatientFeedbackViewModel : BaseViewModel() {
    var page = 0
    var patients = MutableLiveData<ArrayList<PatientFeedbackInfoBean>>()
    private val allRepository by lazy { DataRepositoryProvider.getRepository() }
    fun getHospitalVisitList(doctor_id : String?, complete: () -> Unit = {}) {
        launch({ allRepository.getPatientFeedbacks(doctor_id, page, 10) }, {
            // A null result throws here, so nothing is published and page stays the same.
            if (it!!.isNotEmpty()) {
                page++
            }
            patients.value = it
        }, null, complete, page == 0)
    }
}
