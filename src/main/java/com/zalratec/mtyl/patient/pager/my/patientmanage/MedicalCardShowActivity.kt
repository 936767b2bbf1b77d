/*
 * Shows a stored medical card: the card number and hospital name come from the bean passed in by
 * the launcher, and a QR code comes from a server request. The companion's start serializes the
 * bean into the intent under the shared key. requestRuntimePermissions reads that bean back, fills
 * the text views and requests the card's dynamic code for the current user. ResultObserver draws
 * that code as a QR image on success.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.QrCodeUtils
import com.zalratec.mtyl.doctor.bean.MedicalCardNoInfoBean
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean
import com.zalratec.publicutils.statusbar.StatusBarUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

class MedicalCardShowActivity : BaseSwipeActivity() {
    companion object Launcher {
        /**
         * One key for both writing and reading the extra, so start and requestRuntimePermissions
         * stay in step.
         */
        private var dataKey = "data"

        fun getDataKey(): String {
            return dataKey
        }

        fun start(mContext: Context, item: MedicalRecordCardInfoBean) {
            val intent = Intent(mContext, MedicalCardShowActivity::class.java)
            // The cast picks the Serializable putExtra overload, which the receiver's
            // getSerializableExtra expects.
            intent.putExtra(getDataKey(), item as java.io.Serializable)
            mContext.startActivity(intent)
            (mContext as Activity).overridePendingTransition(0, 0)
        }
    }
    override fun initTitleBar() {
        StatusBarUtils.setStatusBarColorOnly(this@MedicalCardShowActivity,"")
    }

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_medical_card_show)
        val baseTitleBar = findViewById<TextView>(R.id.tvTitle_newTop)
        baseTitleBar.text = ""
    }


    @SuppressLint("")
    override fun requestRuntimePermissions() {
        // Needs the layout from initData to be set already, or the view lookups below find
        // nothing.
        val bean = intent.getSerializableExtra(dataKey) as MedicalRecordCardInfoBean
        findViewById<TextView>(R.id.tvNumber_barcode).text = bean.card_no.toString()
        // When is_qiankangcode is 1 the hospital name is blanked instead of shown.
        if (bean.is_qiankangcode == 1){
            findViewById<TextView>(R.id.tvHospitalName_barcode).text = ""
        } else {
            findViewById<TextView>(R.id.tvHospitalName_barcode).text = bean.hospital_name
        }


        showLoading()

        // The request runs on the IO scheduler and its result comes back on the main thread, so
        // ResultObserver may touch views.
        RetrofitManager.getInstance().apiService.getMedicalCardNoInfo(UserSession.getInstance().uid , bean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultObserver())


    }


    override fun initListener() {
        //返回
        findViewById<LinearLayout>(R.id.allBack_newTop).setOnClickListener {
            finish()
            // Closes without animation, the same way start opens it.
            overridePendingTransition(0, 0)
        }
    }

    inner class ResultObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>(){

        override fun onNext(t: ResponseDataBaseBean<*>) {
            handleResult(t)
        }


        override fun handleResult(baseBean: ResponseDataBaseBean<*>) {
            // The base handling runs first; only result 200 adds anything here.
            super.handleResult(baseBean)
            when (baseBean.result) {
                200 -> {
                    // For example, a successful reply's dynamic_code becomes a 600 by 600 QR
                    // bitmap; other result codes leave the image unchanged.
                    findViewById<ImageView>(R.id.ivQRCode_barcode).setImageBitmap(
                            QrCodeUtils.createQrCodeBitmap((baseBean.info as MedicalCardNoInfoBean).dynamic_code,
                                    BarcodeFormat.QR_CODE, 600, 600))
                }

            }

        }
    }
}
