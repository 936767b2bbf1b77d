/*
 * Collects a description and phone number for a special-help goods request and sends it to one of
 * two server endpoints, chosen by how the screen was launched. start puts SHOP_TYPE or MEAL_TYPE
 * under EXTRA_FROM. requestRuntimePermissions reads that value into from and sets the matching
 * title. The commit listener later reads the same from to choose between applySpecialHelpShop and
 * applySpecialHelpMeal. When the result is 200, the returned info goes to
 * SpecialHelpResultActivity as bill_code.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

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

import kotlinx.android.synthetic.main.activity_special_help_goods_apply.*

class SpecialHelpGoodsApplyActivity : BaseSwipeActivity() {

    companion object {
        var EXTRA_FROM = "from"
        /**
         * Callers should pass SHOP_TYPE or MEAL_TYPE. Any other value, including a missing extra
         * that reads as 0, leaves the title unset and sends the shop request.
         */
        fun start(context: Context, from: Int) {
            val intent = Intent(context, SpecialHelpGoodsApplyActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            context.startActivity(intent)
        }

        /**
         * Both the title choice and the endpoint choice compare from against these two values.
         */
        var SHOP_TYPE = 0x01 //商城类型
        var MEAL_TYPE = 0x02 //救济粮类型
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_special_help_goods_apply)
    }

    override fun requestRuntimePermissions() {
        // from is stored in a field so the commit listener can branch on it later.
        from = intent.getIntExtra(EXTRA_FROM, 0)
        when (from) {
            SHOP_TYPE -> {//商城类型
                tvTitle.setText(R.string.proxy_shop)
            }
            MEAL_TYPE -> {//救济粮类型
                tvTitle.setText(R.string.proxy_meal)
            }
        }
    }

    private var from = 0

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }

        ivInputVoice_specialHelpGoodsApply.setOnClickListener { v ->
            SpeechManager.getInstance().startRecognition(mContext, true, etDescribe_specialHelpGoodsApply, null)
        }

        btnCommit_specialHelpGoodsApply.setOnClickListener { v ->
            //提交
            val describe = etDescribe_specialHelpGoodsApply.text.toString().trim()
            val tellPhone = etTellPhone_specialHelpGoodsApply.text.toString().trim()
            // Both inputs are trimmed first, so text made only of spaces counts as empty and no
            // request is sent.
            if (TextUtils.isEmpty(describe) || TextUtils.isEmpty(tellPhone)) {
                DisplayUtils.showShortToastQuietly(mContext, R.string.no_information)
                return@setOnClickListener
            }
            showLoading()
            // The shop request is the fallback: if from matches neither branch below, this
            // observable is the one that gets subscribed to.
            var observable = RetrofitManager.getInstance().apiService.applySpecialHelpShop(SpecialHelpByChaperonInfoEntity(UserSession.getInstance().uid, describe, tellPhone))
            when (from) {
                SHOP_TYPE -> {//商城类型
                    observable = RetrofitManager.getInstance().apiService.applySpecialHelpShop(SpecialHelpByChaperonInfoEntity(UserSession.getInstance().uid, describe, tellPhone))
                }
                MEAL_TYPE -> {//救济粮类型
                    observable = RetrofitManager.getInstance().apiService.applySpecialHelpMeal(SpecialHelpByChaperonInfoEntity(UserSession.getInstance().uid, describe, tellPhone))
                }
            }
            // The call runs on the io scheduler and the response arrives on the main thread, so
            // the handler can open another activity.
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                        override fun onNext(value: ResponseDataBaseBean<*>) {
                            handleResult(value)
                        }

                        // super.handleResult runs first, and only a result code of 200 then opens
                        // the result screen.
                        override fun handleResult(response: ResponseDataBaseBean<*>) {
                            super.handleResult(response)
                            if (response.result == 200) {
                                //申请成功
                                val intent = Intent(mContext, SpecialHelpResultActivity::class.java)
                                // info is cast to String and passed on as the bill code.
                                intent.putExtra("bill_code", response.info as String)
                                startActivity(intent, true)
                            }
                        }
                    })
        }
    }
}
