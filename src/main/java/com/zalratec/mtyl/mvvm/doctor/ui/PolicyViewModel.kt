/*
 * Fetches policy pages of ten items for a hospital and publishes each page through policies. The
 * page counter moves forward only when a page had items.
 */
package com.zalratec.mtyl.mvvm.doctor.ui

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider

class PolicyViewModel: BaseViewModel() {
    private val allRepository by lazy {
        DataRepositoryProvider.getRepository()
    }
    var page = 0
    var policies = MutableLiveData<ArrayList<BZGGBean>>()
    //获取政策列表
    fun getPolicyList(hospital_id:String, complete: () -> Unit = {}){
        launchRequest({allRepository.getBzggList(hospital_id, page, 10)},{
            // For example, if page 0 returns 10 items, page becomes 1 before observers see them;
            // an empty result keeps page where it is.
            if(it!!.isNotEmpty()){
                page++
            }
            policies.value = it
        }, complete = complete, showLoading = page == 0)
    }
}
