package com.zalratec.mtyl.common.ui.auth

import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.DoctorApplyPassedBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import org.jetbrains.anko.toast

class ApplyListObserver(private val activity: InfoAuthActivity): BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<DoctorApplyPassedBean>>>() {
    override fun onNext(o: ResponseDataBaseBean<ArrayList<DoctorApplyPassedBean>>) {
        handleApplyList(o)
    }

    /**
     * Of the returned application list, only the first entry is used.
     */
    fun handleApplyList(bean: ResponseDataBaseBean<ArrayList<DoctorApplyPassedBean>>) {
        super.onNext(bean)
        if (bean.result == 200) {
            // An empty list yields setData(null), so the activity gets null rather than an index
            // error.
            activity.setData(if (bean.info.size == 0) null else bean.info[0])
        } else {
            activity.toast(bean.error)
        }
    }
}
