/*
 * Shows an alert for a supermarket order that needs shipping. It turns the screen on, shows over
 * the lock screen and speaks the prompt aloud. While open it is registered in ActivityStack, and
 * onDestroy removes it and releases SpeechManager. Confirm opens SupermarketOrderManageActivity
 * with the merchant, hospital and type extras from this activity's own intent, then closes. Cancel
 * and back only close it.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.uitls.ActivityStack
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.publicutils.statusbar.StatusBarUtils
import com.orhanobut.logger.Logger

class OrderPromptActivity : Activity() {
    /**
     * The init block runs when the activity is constructed, before onCreate.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //锁定竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // Activity在锁屏的时候弹出,并保持常亮的屏幕
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        ActivityStack.getInstance().addActivity(this)
        StatusBarUtils.setStatusBarColorWithDarkIcons(this, "#00000000")
        setContentView(R.layout.activity_order_prompt)
        val tvCancel: TextView = findViewById(R.id.tvCancel_orderPromptActivity)
        val tvConfirm: TextView = findViewById(R.id.tvConfirm_orderPromptActivity)
        tvCancel.setOnClickListener{ finish() }
        tvConfirm.setOnClickListener{
            // A missing merchant_id or hospital_id extra arrives as null, and a missing type
            // defaults to 0.
            SupermarketOrderManageActivity.start(this, intent.getStringExtra("merchant_id"),
                    intent.getStringExtra("hospital_id"),intent.getIntExtra("type", 0), true)
            finish()
        }
        // SpeechManager is initialised with this activity before speak is called.
        SpeechManager.getInstance().init(this)
        SpeechManager.getInstance().speak("${"你有超市购物订单需要发货，请及时处理。"}")
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * 唤醒设备
     */
    fun wakeDevice() {
        // 解除锁屏
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // newKeyguardLock takes a tag, and disableKeyguard lifts only a keyguard that is not
        // secure.
        val keyguardLock = keyguardManager.newKeyguardLock("")
        keyguardLock.disableKeyguard()
        Logger.e("突破锁屏")
    }

    override fun onDestroy() {
        // Both calls run before super.onDestroy, undoing the stack entry and speech setup made in
        // onCreate.
        ActivityStack.getInstance().removeActivity(this)
        SpeechManager.getInstance().release()
        super.onDestroy()
    }
}
