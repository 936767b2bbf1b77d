/*
 * Runs the business-volume request through launchRequest with loading enabled and publishes the
 * returned list in resultLiveData, which the activity observes. The repository is fetched lazily
 * on the first request.
 */
package com.zalratec.mtyl.mvvm.doctor.ui.home

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalBusinessVolumeStatisticsInfoBean

class HospitalBusinessVolumeStatisticsViewModel : BaseViewModel() {

    private val allRepository : ApiRepository by lazy {
        DataRepositoryProvider.getRepository()
    }

    var resultLiveData = MutableLiveData<ArrayList<HospitalBusinessVolumeStatisticsInfoBean>>()


    /**
     * complete defaults to a no-op and is passed on to launchRequest unchanged.
     */
    fun getHospitalBusinessVolumeStatistics(uid:String,begin_date:String,end_date:String,complete: () -> Unit = {}) {
        launchRequest({
            allRepository.getHospitalBusinessVolume(uid,begin_date,end_date)
        }, {
                resultLiveData.value = it
            },complete = complete,showLoading = true)
    }


}
