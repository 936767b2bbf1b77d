package com.zalratec.mtyl.common.ui.auth

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.HospitalBean

class HospitalObserver(private val activity:InfoAuthActivity): BaseActivity.TokenObserver<HospitalBean>() {
    override fun onNext(o: HospitalBean) {
        handleHospitalList(o)
    }

    /**
     * Picks the hospital whose hospital_id matches activity.hospitalId and stores it as
     * infoEntity.
     */
    fun handleHospitalList(hospitalBean: HospitalBean) {
        super.onNext(hospitalBean)
        if (200 == hospitalBean.result) {
            // A null or empty list shows the no_hospital3 dialog and stops here.
            if(hospitalBean.info == null || hospitalBean.info.isEmpty()){
                activity.showErrorDialog(activity.getString(R.string.no_hospital3), true)
                return
            }
            // The loop does not break, so if ids repeat the last match wins; with no match
            // infoEntity is left unchanged.
            for (infoBean in hospitalBean.info) {
                if (infoBean.hospital_id == activity.hospitalId){
                    activity.infoEntity = infoBean
                }
            }
        } else {
            activity.showErrorDialog(hospitalBean.error, true)
        }
    }
}
