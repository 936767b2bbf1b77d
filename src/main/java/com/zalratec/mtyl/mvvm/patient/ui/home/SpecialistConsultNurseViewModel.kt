/*
 * Loads doctor list pages from the repository and publishes each loaded page through
 * consultNurseList.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider
import com.zalratec.mtyl.patient.bean.DoctorListBean

class SpecialistConsultNurseViewModel : BaseViewModel() {

    private val allRepository by lazy {
        DataRepositoryProvider.getRepository()
    }

    /**
     * The next page to request; it starts at 0 and is sent with a page size of 10.
     */
    var pageIndex = 0

    var consultNurseList= MutableLiveData<ArrayList<DoctorListBean.InfoEntity>>()

    fun loadConsultNurseList(
        departmentId: String?,
        name: String?,
        hospital_id: String,
        complete: () -> Unit = {}
    ) {
        // refresh is true only while pageIndex is still 0 when the request starts.
        launchRequest({
            allRepository.getDoctorList(
                departmentId,
                name,
                hospital_id,
                pageIndex,
                10
            )

        }, { infoEntity ->
            if (infoEntity!!.isNotEmpty()) {
                // Advances only on a non-empty page, so an empty result asks for the same page
                // again next time.
                pageIndex++
            }
            consultNurseList.value = infoEntity

        },complete = complete, refresh = pageIndex == 0)

    }

}
