/*
 * Fetches hospital performance records for a user and date range from the repository and exposes
 * them to observers as LiveData.
 */
package com.zalratec.mtyl.mvvm.doctor.ui.home

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3

class PerformanceAppraisalViewModel : BaseViewModel() {
    /**
     * Resolved lazily, on the first fetch.
     */
    private val allRepository: ApiRepository by lazy { DataRepositoryProvider.getRepository() }

    var hospitalPerformance = MutableLiveData<ArrayList<HospitalPerformanceInfoBean3>>()
    fun getHospitalPerformance( uid: String, begin_date: String, end_date: String, complete: () -> Unit = {}) {
        launch({
            allRepository.getHospitalPerformance(uid, begin_date, end_date)
        }, {
            // Assigning value rather than calling postValue requires this callback to run on the
            // main thread.
            hospitalPerformance.value =  it
        }, complete = complete,isShowDialog = true)
    }
}
