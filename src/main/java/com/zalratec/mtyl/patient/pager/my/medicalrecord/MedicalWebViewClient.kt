/*
 * Page client for MedicalWebActivity: it loads followed links in the same WebView and cancels any
 * load whose HTTPS certificate reports an error, so such pages are not shown.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord

import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

internal class MedicalWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?):
            Boolean {
        // A null WebView raises NullPointerException instead of being skipped.
        if (webView == null) throw NullPointerException()
        webView.loadUrl(url)//使用当前WebView处理跳转
        return super.shouldOverrideUrlLoading(webView, url)
    }

    //处理https证书错误
    override fun onReceivedSslError(
        webView: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        if (handler == null) throw NullPointerException()
        handler.cancel() // 证书无效时取消加载
    }
}
