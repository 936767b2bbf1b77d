/*
 * Submits the commitment through the shared repository and posts the returned string to
 * resultLiveData, which the activity observes to close itself. Only the success branch writes the
 * LiveData.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.registration

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import com.zalratec.mtyl.mvvm.patient.bean.RegistrationCommitmentInfoEntity

class RegistrationCommitmentViewModel : BaseViewModel() {

    /**
     * lazy fetches the repository on the first commitment call.
     */
    private val allRepository by lazy { DataRepositoryProvider.getRepository() }

    var resultLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * complete defaults to a no-op and is passed on to launch.
     */
    fun commitment(infoEntity: RegistrationCommitmentInfoEntity, complete: () -> Unit = {}) {
        launch({//请求
            allRepository.submitRegistrationCommitment(infoEntity)
        }, { data ->//成功
            resultLiveData.value = data
        }, complete = complete)
    }
}
