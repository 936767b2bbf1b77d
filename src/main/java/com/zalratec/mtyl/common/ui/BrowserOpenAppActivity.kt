/*
 * Entry point for links opened from a browser: it reads the action query parameter of the incoming
 * URI and forwards to either the starting page or the registration screen. For the appointment
 * action, when ActivityStack holds a single activity, the action is stored in pendingAction and
 * the starting page opens instead. createUri builds and logs an intent-scheme string that carries
 * the appointment action.
 */
package com.zalratec.mtyl.common.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseStartingActivity
import com.zalratec.mtyl.common.uitls.ActivityStack
import com.zalratec.mtyl.patient.pager.home.registration.RegistrationActivity

/**
 * <pre>
 * desc   : 浏览器打开app
 * </pre>
 */
class BrowserOpenAppActivity : BaseStartingActivity() {
    companion object {
        /**
         * Process-wide and mutable, it keeps its value until some code overwrites it.
         */
        var pendingAction: String = ""
        const val ACTION_BROWSER_TO_APPOINTMENT = "action_browser_to_appointment"
    }

    override fun initData(savedInstanceState: Bundle?) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_browser_open_app)
    }

    override fun initListener() {}

    override fun requestRuntimePermissions() {
        try {
            val uri = intent.data
            // A missing data URI makes uri!! throw, and the empty catch swallows the exception, so
            // no screen is started at all.
            val action = uri!!.getQueryParameter("action")
            // A missing, empty or unrecognised action falls back to the starting page.
            if (TextUtils.isEmpty(action)){
                startActivity(Intent(context, StartingPagerActivity::class.java), true)
                return
            }

            when(action) {
                ACTION_BROWSER_TO_APPOINTMENT -> {
                    if (ActivityStack.getInstance().activities.size == 1) {
                        pendingAction = ACTION_BROWSER_TO_APPOINTMENT
                        startActivity(Intent(context, StartingPagerActivity::class.java), true)
                    } else {
                        startActivity(Intent(context, RegistrationActivity::class.java), true)
                    }
                }
                else -> startActivity(Intent(context, StartingPagerActivity::class.java), true)
            }

        }catch (e:Exception){}
    }


    fun createUri() {
        val intent =  Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val uri = Uri.parse("medapp://open/action?action=$ACTION_BROWSER_TO_APPOINTMENT")
        intent.data = uri
        // URI_INTENT_SCHEME yields an intent: string that includes the action, categories and data
        // set above.
        val out = intent.toUri(Intent.URI_INTENT_SCHEME)
        Log.e("create_uri",out)
    }

}
