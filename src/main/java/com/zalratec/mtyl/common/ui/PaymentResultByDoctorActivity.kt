/*
 * Shows a doctor-side screen that follows a user's payment, starting in a loading state and
 * switching to a success or cancellation result. It can be opened through the companion's start
 * methods with intent extras, or updated live by chat command messages from the Hyphenate listener
 * registered in onCreate. Both paths end in showPaySuccess or showPayCancel, which update the
 * views on the UI thread and close the screen after three seconds. The activity registers itself
 * with ActivityStack and the chat manager on creation and removes both registrations in onDestroy.
 */
package com.zalratec.mtyl.common.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.exceptions.HyphenateException
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.uitls.ActivityStack
import com.zalratec.mtyl.common.widget.CustomStatusView
import com.zalratec.publicutils.statusbar.StatusBarUtils
import com.orhanobut.logger.Logger

class PaymentResultByDoctorActivity : Activity() {
    companion object {
        /**
         * The nick_name extra key has the same text as the message attribute read in the listener,
         * but the amount attribute is read as attribute_pay_amount, not under payAmountKey.
         */
        private var nickNameKey = "nick_name"
        private var actionKey = "action"
        private var payAmountKey = "pay_amount"

        fun getNickNameKey(): String {
            return nickNameKey
        }

        fun getActionKey(): String {
            return actionKey
        }

        fun getPayAmountKey(): String {
            return payAmountKey
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity Context. With
         * no action extra, handleIntent leaves the screen loading until a command message arrives.
         */
        fun startPaymentResult(mContext: Context, nickName: String) {
            val intent = Intent(mContext, PaymentResultByDoctorActivity::class.java)
            intent.putExtra(getNickNameKey(), nickName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        }

        /**
         * An action of action_user_pay_success or action_user_pay_cancel shows that result at
         * once; a null payAmount is shown as an empty amount.
         */
        fun startPaymentResultWithAction(mContext: Context, nickName: String, action: String, payAmount: String?) {
            val intent = Intent(mContext, PaymentResultByDoctorActivity::class.java)
            intent.putExtra(getNickNameKey(), nickName)
            intent.putExtra(getActionKey(), action)
            intent.putExtra(getPayAmountKey(), payAmount)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        }
    }

    private var messageListener: EMMessageListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before the layout is inflated.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().addActivity(this)
        setContentView(R.layout.activity_payment_result_by_doctor)
        StatusBarUtils.setStatusBarColorWithDarkIcons(this, "#00000000")
        val intent = intent
        handleIntent(intent)

        // Registered after the extras are applied, so a later command message overrides what they
        // showed.
        registerMessageListener()
    }

    /**
     * A new start request for the existing instance resets the views and applies the new extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // Clearing the amount and showing loading first keeps a repeat intent from showing a stale
        // result. For example, a cancel intent after a success leaves the amount blank.
        findViewById<TextView>(R.id.tvSymbol_paymentResultStatus).text = ""
        findViewById<TextView>(R.id.tvAmount_paymentResultStatus).text = ""
        findViewById<CustomStatusView>(R.id.cvPaymentResultStatus).showLoading()

        val nickName = intent.getStringExtra(getNickNameKey())
        findViewById<TextView>(R.id.tvUserPaymentStatus).text = getString(R.string.user_paying, nickName)
        val action = intent.getStringExtra(getActionKey())
        val payAmount = intent.getStringExtra(getPayAmountKey())
        // Any other action, including null, leaves the loading view and the paying text in place.
        when(action){
            "action_user_pay_success" ->{
                showPaySuccess(nickName,payAmount ?: "")
            }
            "action_user_pay_cancel" ->{
                showPayCancel(nickName)
            }

        }
    }

    // Listens for command messages that report the user's payment status
    private fun registerMessageListener() {
        val listener = object : EMMessageListener {
            override fun onMessageReceived(messages: MutableList<EMMessage>?) {}

            override fun onCmdMessageReceived(messages: MutableList<EMMessage>) {
                for (message in messages) {
                    // This fallback nickname is kept when the message has no nick_name attribute
                    // and getStringAttribute throws.
                    var nickName = "用户"
                    try {
                        nickName = message.getStringAttribute("nick_name")
                    } catch (e1: HyphenateException) {
                        e1.printStackTrace()
                    }

                    // Every message delivered to onCmdMessageReceived is treated as having a
                    // command body, and its action string picks the result.
                    val cmdMsgBody = message.body as EMCmdMessageBody
                    val action = cmdMsgBody.action()
                    // action_user_paying needs no change because the screen already shows loading.
                    // Unknown actions are ignored too, but they are still logged below.
                    when(action){
                        "action_user_paying" ->{
                        }
                        "action_user_pay_success" ->{
                            // A missing amount attribute falls back to an empty string, so the
                            // success view shows the currency symbol with no number.
                            var payAmount = ""
                            try {
                                payAmount = message.getStringAttribute("attribute_pay_amount")
                            } catch (e1: HyphenateException) {
                                e1.printStackTrace()
                            }
                            showPaySuccess(nickName,payAmount)
                        }
                        "action_user_pay_cancel" ->{
                            showPayCancel(nickName)
                        }

                    }
                    Logger.e("收到透传消息 >> " + action + "," + nickName)
                }
            }

            override fun onMessageRead(messages: MutableList<EMMessage>?) {}
            override fun onMessageDelivered(messages: MutableList<EMMessage>?) {}
            override fun onMessageRecalled(messages: MutableList<EMMessage>?) {}
            override fun onMessageChanged(message: EMMessage?, change: Any?) {}
        }
        messageListener = listener
        // The reference kept in messageListener is what onDestroy uses to unregister.
        EMClient.getInstance().chatManager().addMessageListener(listener)
    }

    @SuppressLint("SetTextI18n")
    private fun showPaySuccess(nickName:String,payAmount:String){
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so both
        // the intent path and the listener can call this. As a result, the Handler created inside
        // is bound to the main looper.
        this@PaymentResultByDoctorActivity.runOnUiThread {
            findViewById<TextView>(R.id.tvUserPaymentStatus).text = nickName + "成功支付"
            findViewById<TextView>(R.id.tvSymbol_paymentResultStatus).text = "：¥"
            findViewById<TextView>(R.id.tvAmount_paymentResultStatus).text = payAmount
            // The font is loaded from assets again on every success call.
            val tf = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf")
            findViewById<TextView>(R.id.tvAmount_paymentResultStatus).typeface= tf
            findViewById<CustomStatusView>(R.id.cvPaymentResultStatus).showSuccess()
            // Each success or cancel schedules its own finish after 3000 ms. If several arrive,
            // the first timer to fire closes the screen.
            Handler().postDelayed({finish()},3000)
        }
    }

    private fun showPayCancel(nickName:String){
        this@PaymentResultByDoctorActivity.runOnUiThread {
            findViewById<TextView>(R.id.tvUserPaymentStatus).text = getString(R.string.user_pay_cancel, nickName)
            findViewById<CustomStatusView>(R.id.cvPaymentResultStatus).showFailure()
            Handler().postDelayed({finish()},3000)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Passing 0,0 removes the exit animation when back closes the screen.
        overridePendingTransition(0,0)
    }

    override fun onDestroy() {
        ActivityStack.getInstance().removeActivity(this)
        // Unregistering stops the chat manager from calling into the destroyed activity. Clearing
        // the field makes the let block skip on any later call.
        messageListener?.let { EMClient.getInstance().chatManager().removeMessageListener(it) }
        messageListener = null
        super.onDestroy()
    }
}
