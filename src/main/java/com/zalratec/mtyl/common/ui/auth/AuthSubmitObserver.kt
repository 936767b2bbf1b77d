package com.zalratec.mtyl.common.ui.auth

import android.content.Intent
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean

/**
 * Handles the audit submission response: on result 200 it opens AuditDoctorInfoActivity, otherwise
 * it shows the server error in a dialog.
 */
class AuthSubmitObserver(private val activity: InfoAuthActivity) : BaseActivity.TokenObserver<ResponseDataBaseBean<String>>() {
    override fun onNext(o: ResponseDataBaseBean<String>) {
        handleAuditResult(o)
    }

    fun handleAuditResult(t: ResponseDataBaseBean<String>) {
        // The base TokenObserver sees every response first, before the result code is checked
        // here.
        super.onNext(t)
        if (t.result == 200) {
            activity.startActivity(Intent(activity.context, AuditDoctorInfoActivity::class.java), true)
        } else {
            activity.showErrorDialog(t.error, false)
        }
    }
}
