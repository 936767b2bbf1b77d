package com.zalratec.mtyl.common.ui.auth

import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.DoctorApplyPassedBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import org.jetbrains.anko.toast

/**
 * Handles a single doctor application response and passes its info to the activity.
 */
class DoctorApplyObserver(private val activity: InfoAuthActivity): BaseActivity.TokenObserver<ResponseDataBaseBean<DoctorApplyPassedBean>>() {


    override fun onNext(o: ResponseDataBaseBean<DoctorApplyPassedBean>) {
        handleDoctorApply(o)
    }

    fun handleDoctorApply(bean: ResponseDataBaseBean<DoctorApplyPassedBean>) {
        // The base handling runs first, whatever the result code.
        super.onNext(bean)
        if (bean.result == 200) {
            activity.setData(bean.info)
        } else {
            // On failure only a toast is shown and the activity data is left unchanged.
            activity.toast(bean.error)
        }
    }
}
