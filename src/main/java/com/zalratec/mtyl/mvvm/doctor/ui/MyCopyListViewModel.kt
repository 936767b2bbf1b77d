/*
 * Loads one page of report summaries into the copyList LiveData. The pageStart and pageSize values
 * go to the repository unchanged, so callers do their own paging.
 */
package com.zalratec.mtyl.mvvm.doctor.ui

import androidx.lifecycle.MutableLiveData
import com.zalratec.mtyl.mvvm.common.base.BaseViewModel
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean
import com.zalratec.mtyl.mvvm.common.data.ApiRepository
import com.zalratec.mtyl.mvvm.common.provider.DataRepositoryProvider

class MyCopyListViewModel : BaseViewModel() {
    private val allRepository: ApiRepository by lazy { DataRepositoryProvider.getRepository() }
    var copyList = MutableLiveData<ArrayList<ReportInfoBean>>()
    /**
     * Counts the non-empty pages received. Only while it is 0 does the request show a loading
     * indicator, so after one non-empty page it is 1 and later loads stay quiet.
     */
    var pageIndex = 0

    fun loadCopyList(hospital_id: String?, id: Int, pageStart: Int,pageSize: Int, complete: () -> Unit = {}) {
        launchRequest({ allRepository.getReportSummaries(hospital_id,id,pageStart,pageSize) }, {
            if (it != null) {
                copyList.value = it
                if (it.isNotEmpty()) pageIndex++
            } else {
                // A null result still posts an empty list, so observers always get a value.
                copyList.value = ArrayList()
            }
        }, complete = complete, showLoading = pageIndex == 0)
    }
}
