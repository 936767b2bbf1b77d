/*
 * Lets a patient request stretcher service from the hospital. It shows the stretcher phone number
 * passed in at launch and collects a typed or dictated description with a contact number. The
 * start() helper stores the number under the "tell" key, and requestRuntimePermissions reads it
 * back. The submit handler checks both trimmed fields, builds a SpecialHelpByChaperonInfoEntity
 * with the session uid, and posts it through submitStretcherHelp on the IO scheduler, observing on
 * the main thread. A result code of 200 opens the result screen with the returned bill code.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.patient.bean.SpecialHelpByChaperonInfoEntity
import com.zalratec.mtyl.patient.pager.home.help.SpecialHelpResultActivity
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_special_help_by_stretcher.*

/**
 * 担架服务
 *
 */
class SpecialHelpByStretcherActivity : BaseSwipeActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        // The layout must be set before tvTitle or any other synthetic view reference is used.
        setContentView(R.layout.activity_special_help_by_stretcher)
        tvTitle.setText(R.string.proxy_stretcher)
    }

    override fun requestRuntimePermissions() {
        // Reads the extra written by start(); an empty number leaves the phone line as the layout
        // defines it.
        val tell = intent.getStringExtra(tellKey)
        if (tell.isNotEmpty()) {
            tvPhoneNumber_specialHelpByStretcher.visibility = View.VISIBLE
            tvPhoneNumber_specialHelpByStretcher.text = "您可直接拨打我院担架服务电话：$tell"
        }

    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }

        //点按语音输入
        ivInputVoice_specialHelpByStretcher.setOnClickListener {
            // The recognizer is given the description field as its target view.
            SpeechManager.getInstance().startRecognition(mContext, true, etDescribe_specialHelpByStretcher, null)
        }

        //点按提交
        btnCommit_specialHelpByStretcher.setOnClickListener {
            // Trimmed, so input of only whitespace fails the emptiness check below.
            val describe = etDescribe_specialHelpByStretcher.text.toString().trim()
            val tellPhone = etTellPhone_specialHelpByStretcher.text.toString().trim()
            // Both fields must be non-empty; for example, an empty description with a filled phone
            // shows the no_information toast and sends nothing.
            if (!TextUtils.isEmpty(describe) && !TextUtils.isEmpty(tellPhone)) {
                // Shown only on the branch that actually sends the request.
                showLoading()
                //提交数据
                RetrofitManager
                        .getInstance()
                        .apiService
                        .submitStretcherHelp(SpecialHelpByChaperonInfoEntity(UserSession.getInstance().uid, describe, tellPhone))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                            // Responses are passed to handleResult so the success check sits in
                            // one method.
                            override fun onNext(httpResult: ResponseDataBaseBean<*>) {
                                handleResult(httpResult)
                            }

                            override fun handleResult(httpResult: ResponseDataBaseBean<*>) {
                                // Base handling runs before the code check.
                                super.handleResult(httpResult)
                                // Only code 200 leads on; any other code keeps the form and its
                                // input on screen.
                                if (httpResult.result == 200) {
                                    //提交成功 进入交易完成页面
                                    val intent = Intent(mContext, SpecialHelpResultActivity::class.java)
                                    // info is read as a String and handed to the result screen as
                                    // its bill code.
                                    intent.putExtra("bill_code", httpResult.info as String)
                                    startActivity(intent, true)
                                }
                            }
                        })
            } else {
                DisplayUtils.showShortToastQuietly(mContext, R.string.no_information)
            }
        }
    }

    /**
     * Launcher
     */
    companion object {
        /**
         * Key shared by start() and requestRuntimePermissions.
         */
        private val tellKey = "tell"
        fun getTellKey(): String {
            return tellKey
        }

        /**
         * Entry point; tell is the stretcher phone number, and an empty string keeps that line
         * hidden.
         */
        fun start(context: Context, tell: String) {
            val intent = Intent(context, SpecialHelpByStretcherActivity::class.java)
            intent.putExtra(getTellKey(), tell)
            context.startActivity(intent)
        }
    }
}
