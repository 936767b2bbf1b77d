/*
 * Shows one record page in a WebView, given its URL through start. initData sets the layout and
 * title. requestRuntimePermissions relies on that layout: it configures the WebView, wires the
 * progress bar and page client, and loads the URL with token and uid headers read from stored
 * preferences. Back navigation, from the header button or the system key, first steps back through
 * the page history and closes the screen only when no history remains.
 */
package com.zalratec.mtyl.patient.pager.my.medicalrecord

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.MyApplication
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.uitls.PreferenceStore
import com.orhanobut.logger.Logger
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import kotlinx.android.synthetic.main.activity_medical_web.*

class MedicalWebActivity : BaseSwipeActivity() {


    override fun initData(arg0: Bundle?) {
        setContentView(R.layout.activity_medical_web)

        val  mTvTitle: TextView = findViewById(R.id.tvTitle)
        mTvTitle.text = "详情"

    }

    override fun requestRuntimePermissions() {
        configureWebSettings()
        mWebView_medicalWeb.webViewClient = MedicalWebViewClient()
        mWebView_medicalWeb.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // At 100 the bar hides; any lower value, e.g. 40, shows the bar at 40.
                if (newProgress == 100) {
                    pb_medicalWeb.visibility = View.GONE
                } else {
                    pb_medicalWeb.visibility = View.VISIBLE
                    pb_medicalWeb.progress = newProgress
                }
            }
        }
        // Keeps child views of the WebView from taking focus.
        mWebView_medicalWeb.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        val extraHeaders = HashMap<String, String>()
        // A missing token is sent as an empty header value.
        val token = PreferenceStore.getPreferences(MyApplication.applicationContext)
            .get("token", "") as String
        extraHeaders["token"] = token
        // A missing uid defaults to -1, so the header becomes "-1"; a stored value that is not an
        // Int makes the cast throw ClassCastException.
        val uid = PreferenceStore.getPreferences(MyApplication.getInstance())
            .get("uid", -1) as Int
        extraHeaders["uid"] = uid.toString() + ""
        // The headers are sent with this first load; the URL comes from the extra that start put
        // under the same key.
        mWebView_medicalWeb.loadUrl(intent.getStringExtra(URL_KEY), extraHeaders)
    }

    /**
     * WebSettings基本设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings() {

        val webSettings = mWebView_medicalWeb.settings

        webSettings.setSupportZoom(true)       //支持缩放
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true  //允许JavaScript自动打开窗口
        webSettings.builtInZoomControls = true
        webSettings.pluginsEnabled = true //开启插件
        webSettings.useWideViewPort = true  //将图片调整到适合webView 的大小
        webSettings.loadWithOverviewMode = true  //缩放到最合适的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.LOAD_NORMAL  // 允许加载混合内容
        }
    }


    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        if (mWebView_medicalWeb.canGoBack()) {
            mWebView_medicalWeb.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        private val URL_KEY = "url"

        /**
         * Gives code outside this class the extra name without exposing URL_KEY directly.
         */
        val urlKey: String
            get() = URL_KEY

        fun start(mContext: Context, url: String) {
            val intent = Intent(mContext, MedicalWebActivity::class.java)
            intent.putExtra(urlKey, url)
            // Logs the full URL, including the uid, at error level under the tag web-medical.
            Logger.t("web-medical").e(url)
            mContext.startActivity(intent)
        }
    }


}
