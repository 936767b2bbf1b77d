/*
 * Loads report pages from the repository and publishes each one through reports. It also owns the
 * page counter that the list screen resets and reads.
 */
package com.zalratec.mtyl.mvvm.doctor.ui

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean
import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider

class ReportListViewModel : BaseViewModel() {

    private val allRepository: ApiRepository by lazy {
        DataRepositoryProvider.getRepository()
    }

    var reports = MutableLiveData<ArrayList<ReportInfoBean>>()
    /**
     * This is a page number, not an item offset. It moves up by one only after a non-empty page,
     * so an empty page is requested again with the same index.
     */
    var pageIndex = 0

    fun getReportList(
        hospital_id: String?,
        id: Int,
        pageStart: Int,
        pageSize: Int,
        complete: () -> Unit = {}
    ) {
        launchRequest({
            allRepository.getReports(hospital_id, id, pageStart, pageSize)
        }, {
            // A null response is published as an empty list, so observers always receive a
            // non-null value.
            it?.let {
                reports.value = it
                if (it.isNotEmpty())
                    pageIndex++
            } ?: run {
                reports.value = ArrayList()
            }
        }, complete = complete, refresh = pageIndex == 0)

    }

}
