/*
 * Fetches the hospital management list through the shared repository and publishes it as LiveData.
 */
package com.zalratec.mtyl.mvvm.doctor.ui.home

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalManageInfoBean

class HospitalManageViewModel : BaseViewModel() {
    /**
     * Resolved on first use, not at construction.
     */
    private val allRepository by lazy { DataRepositoryProvider.getRepository() }

    var mangageList: MutableLiveData<ArrayList<HospitalManageInfoBean>> = MutableLiveData()


    /**
     * Only a successful fetch sets mangageList, and complete runs as the launch's completion
     * callback.
     */
    fun fetchHospitalManage(hospital_id:String,complete: () -> Unit = {}) {
        launch(block = {
            allRepository.getHospitalManageInfos(hospital_id)
        }, success = {
            mangageList.value = it
        }, complete = complete, isShowDialog = true)
    }

}
