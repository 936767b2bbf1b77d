/*
 * RxJava observer that decides, from the hospital's medical-record access setting and the user's
 * roles, whether the in-hospital patient list may load. onNext passes each response to
 * handleResult, which stores the access flag on the activity and calls its loadData only when
 * allowed. Errors are shown through AppHelper.
 */
package com.zalratec.mtyl.doctor.ui.medical

import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.patient.bean.HospitalSupportMedicalCardInfoBean
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AccessCheckSubscriber constructor(private val activity: BaseInHospitalPatientListActivity) :
    Observer<ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(o: ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>) {
        handleResult(o)
    }

    override fun onError(e: Throwable) {
        AppHelper.showNetworkError(activity, e)
    }

    override fun onComplete() {
    }

    /**
     * Only result 200 is processed. Load when isAllAccess is "1" and the roles include 住院医生 or
     * 门诊医生, or otherwise when the roles include 院领导 or 信息管理员. Example: flag "0" with only 住院医生
     * returns without loading.
     */
    fun handleResult(t: ResponseDataBaseBean<HospitalSupportMedicalCardInfoBean>) {
        if (t.result == 200) {
            val accessCheckBean = t.info
            // The flag is stored before the role checks, so the activity keeps it even when
            // loading is refused.
            activity.isAllAccess =
                accessCheckBean.hsP_EMR_ALL_ACCESS_BY_DOCTOR
            if ((activity.isAllAccess == "1")
                    && (UserSession.getInstance().hsp_roles.contains("住院医生") || UserSession.getInstance().hsp_roles.contains("门诊医生"))
            ) {
                activity.loadData()
                return
            }
            if (!(UserSession.getInstance().hsp_roles.contains("院领导") || UserSession.getInstance().hsp_roles.contains(
                    "信息管理员"))
            ) {
                return
            }
            activity.loadData()

        } else {
            // Any non-200 result shows the server's error text as a toast.
            DisplayUtils.showLastToast(activity.mContext, t.error)
        }
    }

}
