/*
 * Runs a qualification-authentication screen that checks the current user's profile before letting
 * them continue. The identity type arrives as an intent extra from start and is read in
 * requestRuntimePermissions. prove calls getUserInfo, which fetches person info on an IO thread
 * and hands it to PersonInfoObserver on the main thread. A missing or non-200 result is shown as a
 * toast. An empty ID card or name opens a dialog leading to the profile editor. Otherwise
 * InfoAuthActivity opens with the identity type and this screen closes.
 */
package com.zalratec.mtyl.common.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.PersonInfoBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.patient.pager.my.UserInfoDetailsActivity
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginDoctorOrSpecialistClientBeforeActivity : BaseSwipeActivity() {
    /**
     * Stays 0 until requestRuntimePermissions copies the extra in, so it is only reliable after
     * that call.
     */
    var identityType = 0
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_login_doctor_or_specialist_client_before)
        (findViewById<View>(R.id.primary_title) as TextView).setText(R.string.qualifications_authentication)
    }

    /**
     * identityType is read here instead of in initData; it defaults to 0 when the extra is
     * missing.
     */
    override fun requestRuntimePermissions() {
        identityType = intent.getIntExtra("identityType", 0)
    }

    override fun initListener() {
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }
    }

    /**
     * The view argument is ignored; each call starts a new fetch.
     */
    fun prove(view: View) {
        getUserInfo()
    }

    fun getUserInfo() {
        // The uid is sent as a string; the main-thread observe lets the result handler show toasts
        // and dialogs directly.
        ApiClient.getInstance().apiService.getPersonInfo(UserSession.getInstance().uid.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PersonInfoObserver())
    }

    inner class PersonInfoObserver : BaseActivity.TokenObserver<PersonInfoBean>() {
        override fun onNext(o: PersonInfoBean) {
            handlePersonInfo(o)
        }

        fun handlePersonInfo(bean: PersonInfoBean) {
            // Runs the base TokenObserver handling before any of the checks below.
            super.onNext(bean)
            // A null result counts as failure too, and the toast shows the result code itself.
            if (bean.result==null || bean.result != 200) {
                DisplayUtils.showShortToastQuietly(context, bean.result)
            } else {
                val info = bean.info
                // Both fields must be non-empty, so a set name with an empty ID card still
                // triggers the prompt.
                if (TextUtils.isEmpty(info.idcard) || TextUtils.isEmpty(info.name)) {
                    CommonDialog(context).showMessage(R.string.hint, "请先完善个人信息后再认证", R.string.cancel, R.string.begin2, false, ProfileHintListener())
                } else {
                    InfoAuthActivity.startWithType(context, identityType)
                    // Closing here keeps back navigation from returning to this screen.
                    finish()
                }
            }
        }

        inner class ProfileHintListener : BaseUiFragment.EmptyDialogListener() {
            override fun onConfirm() {
                super.onConfirm()
                // This screen stays open, so the user can come back from the profile editor and
                // try again.
                startActivity(Intent(context, UserInfoDetailsActivity::class.java))
            }

            override fun onCancel() {
                super.onCancel()
            }
        }
    }

    companion object {
        /**
         * Stores identityType under the same key that requestRuntimePermissions reads.
         */
        fun start(context: Context, identityType: Int) {
            val intent = Intent(context, LoginDoctorOrSpecialistClientBeforeActivity::class.java)
            intent.putExtra("identityType", identityType)
            context.startActivity(intent)
        }
    }
}
