/*
 * Menu screen for managing one merchant as either a supermarket (`from` 1) or a canteen (`from`
 * 2). `requestRuntimePermissions` reads the ids and flag from the intent and sets the title. It
 * reveals the goods and daily-statement entries only when the session's `moduleRoles` hold 1001
 * for `from` 1 or 2001 for `from` 2. The click handlers forward the same ids to the matching
 * stock, goods, order or statement screen. The `findViewById` calls depend on the layout set in
 * `initData`.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.patient.ui.me.canteen.GoodsManageActivity

/**
 * 超市卖品管理
 */
class SupermarketManageActivity : BaseSwipeActivity() {
    private var merchant_id: String=""
    private var hospital_id: String=""
    /**
     * 1 means supermarket and 2 means canteen; 0 is the default when the extra is absent.
     */
    private  var from: Int=0

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {onBackPressed()}
        // `from` 1 opens stock management and 2 opens goods management; any other value makes this
        // entry do nothing.
        findViewById<ConstraintLayout>(R.id.constraintLayout42).setOnClickListener{
            if (from==1){
                StockManageActivity.start(mContext,merchant_id, hospital_id)
            }
            if (from==2){
                GoodsManageActivity.start(mContext,merchant_id, hospital_id)
            }
        }
        findViewById<ConstraintLayout>(R.id.constraintLayout43).setOnClickListener{
            // Order management gets 3 only for `from` 1; every other value, including 2, maps to
            // 4.
            SupermarketOrderManageActivity.start(mContext,merchant_id,hospital_id,if (from==1){3}else{4})
        }
        findViewById<ConstraintLayout>(R.id.constraintLayout44).setOnClickListener{
            // Passes `from` through unchanged so the statement screen runs the matching
            // supermarket or canteen query.
            SupermarketDailyStatementActivity.start(mContext,merchant_id,hospital_id,from)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_supermarket_manage)
    }

    override fun requestRuntimePermissions() {
        merchant_id = intent.getStringExtra(MERCHANT_ID)
        hospital_id= intent.getStringExtra(HOSPITAL_ID)
        from=intent.getIntExtra(mFromKey,0)
        if (from==1){
            findViewById<TextView>(R.id.tvTitle).text=getString(R.string.supermarket_manage)
            // Without the role, these two entries keep whatever visibility the layout defines.
            if (UserSession.getInstance().moduleRoles.contains(1001)) {
                findViewById<ConstraintLayout>(R.id.constraintLayout42).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.constraintLayout44).visibility = View.VISIBLE
            }
        }
        if (from==2){
            findViewById<TextView>(R.id.tvTitle).text=getString(R.string.canteen_manage)
            if (UserSession.getInstance().moduleRoles.contains(2001)) {
                findViewById<ConstraintLayout>(R.id.constraintLayout42).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.constraintLayout44).visibility = View.VISIBLE
                // The canteen reuses the supermarket layout, so the entry texts are replaced here.
                findViewById<TextView>(R.id.textView261).text="商品管理"
                findViewById<TextView>(R.id.textView276).text="一日三餐食品上架及出售情况"
            }
        }

    }
    // 定义一些唯一的键值.
    companion object {
        private const val MERCHANT_ID="merchant_id"
        private const val HOSPITAL_ID="hospital_id"
        private const val mFromKey="from"
        /**
         * Uses the same keys `requestRuntimePermissions` reads; the `getXxxKey` functions below
         * expose them to other callers.
         */
        fun start(context: Context, merchant_id: String,hospital_id: String,from: Int) {
            val starter = Intent(context, SupermarketManageActivity::class.java)
            starter.putExtra(MERCHANT_ID, merchant_id)
            starter.putExtra(HOSPITAL_ID, hospital_id)
            starter.putExtra(mFromKey, from)
            context.startActivity(starter)
        }

        fun getMerchantIdKey(): String {
            return MERCHANT_ID
        }

        fun getHospitalIdKey(): String {
            return HOSPITAL_ID
        }

        fun getFromKey(): String {
            return mFromKey
        }


    }

}
