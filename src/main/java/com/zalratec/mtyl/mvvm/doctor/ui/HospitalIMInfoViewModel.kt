/*
 * Fetches the hospital IM info list with no loading indicator and keeps it in ChatDataStore. Only
 * a non-null, non-empty result is saved, and then AppHelper's cached list is reset to null.
 */
package com.zalratec.mtyl.mvvm.doctor.ui

import com.zalratec.mtyl.common.repository.db.ChatDataStore
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.bean.base.HospitalIMInfoBean
import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider

class HospitalIMInfoViewModel : BaseViewModel() {

    private val allRepository: ApiRepository by lazy { DataRepositoryProvider.getRepository() }

    fun getHospitalIMInfoList(){
        launchRequest({ allRepository.getHospitalImInfos() },{ it: ArrayList<HospitalIMInfoBean>? ->
            if (it !=null&&it.isNotEmpty()){
                // A null or empty result skips both steps and leaves earlier stored data and cache
                // as they were.
                ChatDataStore.saveHospitalImInfos(it)
                AppHelper.setCachedList(null)
            }
        }, showLoading = false)
    }

    companion object{
        private var sharedInstance: HospitalIMInfoViewModel? = null

        val instance: HospitalIMInfoViewModel
            @Synchronized get() {
                // The first call creates the instance and stores it in sharedInstance, and later
                // calls return that same object. @Synchronized stops two threads from each
                // creating one.
                return sharedInstance ?: HospitalIMInfoViewModel().apply { sharedInstance = this }
            }
    }
}
