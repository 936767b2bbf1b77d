/*
 * Lets a patient ask the hospital for chaperon service. It shows the chaperon phone number passed
 * in at launch and collects a typed or dictated description plus a contact number. The start()
 * helper writes the number under the "tell" key, and requestRuntimePermissions reads it back from
 * the intent. The layout has to be set in initData before any view is used. On submit, the request
 * is built from the session uid and the two trimmed fields, runs on the IO scheduler and is
 * handled on the main thread; result code 200 opens the result screen with the returned bill code.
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
import kotlinx.android.synthetic.main.activity_special_help_by_chaperon.*

/**
 * 陪护服务
 *
 */
class SpecialHelpByChaperonActivity : BaseSwipeActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        // The layout must be set before any synthetic view reference such as tvTitle is used, or
        // those references have no view to resolve.
        setContentView(R.layout.activity_special_help_by_chaperon)
        tvTitle.setText(R.string.proxy_peihu)
    }

    override fun requestRuntimePermissions() {
        // Reads the number that start() stored under the same key; an empty string leaves the
        // phone text view with whatever visibility the layout gives it.
        val tell = intent.getStringExtra(tellKey)
        if (tell.isNotEmpty()) {
            tvPhoneNumber_specialHelpByChaperon.visibility = View.VISIBLE
            tvPhoneNumber_specialHelpByChaperon.text = "您可直接拨打我院陪护电话：$tell"
        }

    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }

        //点按语音输入
        ivInputVoice_specialHelpByChaperon.setOnClickListener {
            // The description field is handed to the recognizer as its target view.
            SpeechManager.getInstance().startRecognition(mContext, true, etDescribe_specialHelpByChaperon, null)
        }

        //点按提交
        btnCommit_specialHelpByChaperon.setOnClickListener {
            // Trimming makes input of only spaces count as empty in the check below.
            val describe = etDescribe_specialHelpByChaperon.text.toString().trim()
            val tellPhone = etTellPhone_specialHelpByChaperon.text.toString().trim()
            // Both fields are required; for example, a filled description with a blank phone goes
            // to the toast branch, and no request is sent.
            if (!TextUtils.isEmpty(describe) && !TextUtils.isEmpty(tellPhone)) {
                showLoading()
                //提交数据
                RetrofitManager
                        .getInstance()
                        .apiService
                        .submitChaperonHelp(SpecialHelpByChaperonInfoEntity(UserSession.getInstance().uid, describe, tellPhone))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                            // Every emitted response is routed through handleResult, so the
                            // success check lives in one place.
                            override fun onNext(httpResult: ResponseDataBaseBean<*>) {
                                handleResult(httpResult)
                            }

                            override fun handleResult(httpResult: ResponseDataBaseBean<*>) {
                                // The base handling runs first, before the result code is checked.
                                super.handleResult(httpResult)
                                // Only code 200 moves on; any other code leaves the user on this
                                // form with the input kept.
                                if (httpResult.result == 200) {
                                    //提交成功 进入交易完成页面
                                    val intent = Intent(mContext, SpecialHelpResultActivity::class.java)
                                    // The response's info is read as a String and handed to the
                                    // result screen as its bill code.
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
         * One key is shared by start() and requestRuntimePermissions, so the extra that is written
         * is the one read back.
         */
        private val tellKey = "tell"
        fun getTellKey(): String {
            return tellKey
        }

        /**
         * Entry point for this screen; tell is the phone number shown above the form, and an empty
         * string keeps the line hidden.
         */
        fun start(context: Context, tell: String) {
            val intent = Intent(context, SpecialHelpByChaperonActivity::class.java)
            intent.putExtra(getTellKey(), tell)
            context.startActivity(intent)
        }
    }

}
