/*
 * Scans a patient's medical card and loads the dispensing details for it through two chained
 * requests. Either image opens the QR scanner with request code 1. On a successful result, the
 * scanned code is normalized and sent for conversion. MedicalCardConvertFunction then uses the
 * conversion response to request the dispensing info. Both calls run on the IO scheduler, and
 * ScanResultObserver receives the result on the main thread.
 */
package com.zalratec.mtyl.doctor.ui.pharmacy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.repository.retrofit.ApiService
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.qrcode.ScanQRCodeActivity
import com.zalratec.mtyl.doctor.bean.DispensingInfoBean
import com.zalratec.mtyl.doctor.bean.MedicalCardConvertInfoEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_pharmacy_dispensing_scan.*

class PharmacyDispensingScanActivity : BaseSwipeActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_pharmacy_dispensing_scan)
        tvTitle.text="扫码发药"
    }

    override fun requestRuntimePermissions() {
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        // Both images start the same scan, asking the scanner for a "medical_card" code under
        // request code 1, which onActivityResult matches.
        imageView12.setOnClickListener {
            startActivityForResult(Intent(context, ScanQRCodeActivity::class.java).putExtra("type", "medical_card"), 1)
        }
        imageView13.setOnClickListener {
            startActivityForResult(Intent(context, ScanQRCodeActivity::class.java).putExtra("type", "medical_card"), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and other request codes are ignored. A result without a "code" extra is
        // also dropped before any loading indicator appears.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                1 -> {
                    var scanCode: String? = data?.getStringExtra("code")
                    if (scanCode != null) {
                        showLoading()

                        // codes with the "eyrvcard" prefix drop their first character
                        if (scanCode.startsWith("eyrvcard")){
                            // For example, "eyrvcard123" becomes "yrvcard123"; codes without that
                            // prefix are sent unchanged.
                            scanCode=scanCode.substring(1, scanCode.length)
                        }

                        // The same service instance is handed to the flatMap function, so the
                        // second request goes through it too.
                        val apiService = ApiClient.getInstance().apiService
                        apiService
                            .convertMedicalCard(MedicalCardConvertInfoEntity(UserSession.getInstance().deviceToken, scanCode))
                            .flatMap(MedicalCardConvertFunction(apiService))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ScanResultObserver(this))
                    }
                }
            }
        }
    }

    private class MedicalCardConvertFunction(private val apiService: ApiService) :
        Function<ResponseDataBaseBean<String>, Observable<ResponseDataBaseBean<DispensingInfoBean>>> {
        override fun apply(infoBean: ResponseDataBaseBean<String>): Observable<ResponseDataBaseBean<DispensingInfoBean>> {
            return fetchDispensingInfo(infoBean)
        }

        private fun fetchDispensingInfo(infoBean: ResponseDataBaseBean<String>): Observable<ResponseDataBaseBean<DispensingInfoBean>> {
            // A non-200 conversion result is thrown inside the flatMap, so the stream ends in an
            // error carrying infoBean.error and getDispensingInfo is never called.
            if (infoBean.result != 200)
                throw Throwable(infoBean.error)
            // On success, the conversion's info string is passed to getDispensingInfo together
            // with the session's device token.
            return apiService.getDispensingInfo(UserSession.getInstance().deviceToken, infoBean.info)
        }
    }
}
