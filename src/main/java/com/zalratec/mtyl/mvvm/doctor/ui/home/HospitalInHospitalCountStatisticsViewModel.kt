package com.zalratec.mtyl.mvvm.doctor.ui.home

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalInHospitalCountStatisticsInfoBean

class HospitalInHospitalCountStatisticsViewModel : BaseViewModel() {

    // 通过 by lazy 声明一个 AllRepository 类型的属性，避免不必要的初始化
    private val allRepository: ApiRepository by lazy {
        DataRepositoryProvider.getRepository()
    }

    var listLiveData: MutableLiveData<ArrayList<HospitalInHospitalCountStatisticsInfoBean>> =
        MutableLiveData()

    /**
     * complete defaults to a no-op so the activity can call this without a callback; isShowLoading
     * makes launch show the loading view while the request runs.
     */
    fun getHospitalInHospitalCountStatistics(uid: String,begin_date: String,end_date: String,complete: () -> Unit = {}) {
        launch({
            allRepository.getHospitalInHospitalCounts(uid, begin_date, end_date)
        }, {
            // The fetched list is posted as-is; the activity shows it after its own totals row.
            listLiveData.value = it
        }, complete = complete, isShowDialog = true)
    }
}
