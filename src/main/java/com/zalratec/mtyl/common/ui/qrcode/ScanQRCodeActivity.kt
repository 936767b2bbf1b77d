package com.zalratec.mtyl.common.ui.qrcode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.patient.pager.my.pendingpayment.OutpatientPaymentRecordDetailsActivity
import com.zalratec.publicutils.DisplayUtils

/**
 * 扫一扫. The camera is a device this build does not drive, so the code is typed in place of the
 * scan; it goes back to the caller as the "code" extra with RESULT_OK, as a scan's result would.
 * A caller that expects no result gets the scanned charge's details (at its "hospital_id").
 */
class ScanQRCodeActivity : BaseActivity() {

    override fun initData(arg0: Bundle?) {
        setContentView(R.layout.activity_scan_qrcode)
        findViewById<TextView>(R.id.tvTitle).text = "扫一扫"
    }

    override fun requestRuntimePermissions() {
    }

    override fun initListener() {
        findViewById<TextView>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.btnOk_scanQRCode).setOnClickListener {
            val code = findViewById<EditText>(R.id.etCode_scanQRCode).text.toString().trim()
            if (code.isEmpty()) {
                DisplayUtils.showCenteredShortToast(this, "请输入编码")
                return@setOnClickListener
            }
            if (callingActivity == null) {
                // a caller that expects no result (the outpatient payment query): the scanned charge's details
                OutpatientPaymentRecordDetailsActivity.start(this, code, intent.getStringExtra("hospital_id") ?: "")
            } else {
                setResult(Activity.RESULT_OK, Intent().putExtra("code", code))
            }
            finish()
        }
    }
}
