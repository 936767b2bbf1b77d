package com.zalratec.mtyl.common.ui.auth

import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.DoctorLabelInfoBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import org.jetbrains.anko.toast

/**
 * Stores the doctor label list on the activity when the response succeeds, and shows a toast
 * otherwise.
 */
class LabelListObserver(private val activity:InfoAuthActivity): BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<DoctorLabelInfoBean>>>() {


    override fun onNext(o: ResponseDataBaseBean<ArrayList<DoctorLabelInfoBean>>) {
        handleLabelList(o)
    }

    fun handleLabelList(bean: ResponseDataBaseBean<ArrayList<DoctorLabelInfoBean>>) {
        super.onNext(bean)
        if (bean.result == 200) {
            // The list is assigned as it comes and replaces any earlier labels.
            activity.labelList = bean.info
        } else {
            activity.toast(bean.error)
        }
    }
}
