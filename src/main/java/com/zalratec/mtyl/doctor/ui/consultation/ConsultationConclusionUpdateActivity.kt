/*
 * Lets the user edit a consultation conclusion as text, typed or filled in by the voice button
 * through SpeechManager, and submit it. confirm checks the trimmed text and asks for confirmation
 * before commit runs. commit builds the request from the bill code passed in the launching intent,
 * the session uid and the text, sends it off the main thread, and hands the result to
 * CommitObserver. On success the user sees an alert whose button closes the screen.
 */
package com.zalratec.mtyl.doctor.ui.consultation

import android.os.Bundle
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.doctor.bean.ConsultationConclusionUpdateInfoEntity
import com.zalratec.publicutils.ValidateUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_edit_info.*
import org.jetbrains.anko.alert

/**
 * Update info: 修改会诊结论
 */
class ConsultationConclusionUpdateActivity : BaseSwipeActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_edit_info)
        tvTitle.text = "会诊结论"
    }

    override fun requestRuntimePermissions() {
        etInfo.hint = "点击编辑，或点击右下角图标使用语音智能输入"
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
        ivInputVoice_EditInfo.setOnClickListener {
            SpeechManager.getInstance().startRecognition(mContext, true, etInfo, null)
        }
    }

    fun confirm(v: View) {
        // Trimming first makes whitespace-only input count as empty, and strips outer spaces from
        // what is sent, e.g. "  ok " becomes "ok".
        val info = etInfo.text.trim().toString()

        if (info.isEmpty()) {
            alert {
                message = "请您书写会诊结论，您的会诊结论对组织会诊的医生至关重要"
                positiveButton(android.R.string.yes) {}
            }.show()
            return
        }
        if (ValidateUtils.containsEmoji(info)) {
            alert {
                message = "请勿包含表情等非法字符"
                positiveButton(android.R.string.yes) {}
            }.show()
            return
        }
        alert {
            message = "确定提交会诊结论吗？"
            // Nothing is sent unless the user presses the positive button.
            positiveButton(android.R.string.yes) { commit(info) }
        }.show()
    }

    object ExtraKeys {
        /**
         * Key under which the launching intent must supply the bill code that commit reads.
         */
        var BILL_CODE: String = "bill_code"
    }

    fun commit(info: String) {
        showLoading()
        val entity = ConsultationConclusionUpdateInfoEntity(
                intent.getStringExtra(ExtraKeys.BILL_CODE),
                UserSession.getInstance().getUid(),
                info)

        RetrofitManager
                .getInstance()
                .apiService
                .submitConclusion(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommitObserver())
    }

    inner class CommitObserver
        : BaseActivity.TokenObserver<ResponseDataBaseBean<String>>() {

        override fun onNext(data: ResponseDataBaseBean<String>?) {
            // The base observer handles the response before the success alert is shown.
            super.onNext(data)
            this@ConsultationConclusionUpdateActivity.run {
                alert {
                    message = "提交成功"
                    // The screen closes only after the user acknowledges success.
                    positiveButton(android.R.string.yes) { finish() }
                }.show()
            }
        }

        override fun onError(e: Throwable?) {
            // Errors are handled by the base observer alone.
            super.onError(e)
        }
    }
}
