/*
 * Requests hospital department fee statistics for a user, date range, clinic type and department
 * type from the shared repository, and publishes the result through LiveData. The request and the
 * success handler are both passed to BaseViewModel's launch.
 */
package com.zalratec.mtyl.mvvm.doctor.ui.home

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalDepartmentFeeStatisticsInfoBean

class HospitalDepartmentFeeStatisticsViewModel : BaseViewModel() {

    /**
     * Resolved on first use, so creating the view model does not touch the provider.
     */
    private val allRepository by lazy { DataRepositoryProvider.getRepository() }

    /**
     * Holds only the latest result, because each successful request replaces it.
     */
    var statistics: MutableLiveData<HospitalDepartmentFeeStatisticsInfoBean> = MutableLiveData()

    fun getHospitalDepartmentFeeStatistics(
        uid: String,
        begin_date: String,
        end_date: String,
        clinic_type: String,
        depart_type: String,
        complete: () -> Unit = {}
    ) {
        // The first lambda performs the fetch, and the second receives its result; the caller's
        // complete callback is forwarded unchanged.
        launch(
            {
                allRepository.getHospitalDepartmentFees(
                    uid,
                    begin_date,
                    end_date,
                    clinic_type,
                    depart_type
                )
            },
            {
                statistics.value = it
            },
            complete = complete,
            isShowDialog = true
        )
    }
}
