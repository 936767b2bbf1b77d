/*
 * Loads patient-feedback patient lists ten at a time from the shared repository and publishes each
 * page to patients. Both loaders send the current page, then advance it only when a non-empty page
 * arrives. Callers reset page to 0 to start over from the first page.
 */
package com.zalratec.mtyl.mvvm.doctor.ui

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.bean.PatientFeedbackPatientInfoBean
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider

class PatientFeedbackPatientListViewModel:BaseViewModel() {
    var page = 0
    var patients = MutableLiveData<ArrayList<PatientFeedbackPatientInfoBean>>()
    private val allRepository by lazy { DataRepositoryProvider.getRepository() }
    fun getHospitalVisitPatientList(id:Int, patientName:String?, complete: () -> Unit = {}){
        launch({ allRepository.getPatientFeedbackPatients(id,patientName,page,10) }, {
            // A null result is published as an empty list, so observers still receive a value and
            // page stays unchanged.
            if (it == null){
                patients.value = ArrayList()

            }else{
                patients.value = it
                if (it.isNotEmpty()){
                    page++
                }
            }
        }, null, complete,page==0)
    }

    fun getDoctorPatientList(id: String, complete: () -> Unit = {}){
        launch({ allRepository.searchPatientFeedbackPatients(id,page,10) }, {
            if (it == null){
                patients.value = ArrayList()

            }else{
                patients.value = it
                if (it.isNotEmpty()){
                    page++
                }
            }
        }, null, complete,page==0)
    }

}
