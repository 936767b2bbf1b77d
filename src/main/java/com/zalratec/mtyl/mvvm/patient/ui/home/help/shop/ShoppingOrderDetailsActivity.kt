/*
 * Shows one shopping order, identified by a bill code, and lets the user act on it in either a
 * buyer view or a manage view chosen by an intent extra. requestRuntimePermissions reads the
 * launch extras into fields, binds both lists and subscribes to the view model's LiveData.
 * onResume then calls reloadOrderDetails, which picks one of four detail requests from the manage
 * and from fields. Either detail result lands in setOrderData, which fills the header, goods list,
 * totals and payment rows, and maps refund_status, apply_status and order_status to a status icon,
 * a status text and the button labels. Action results such as cancel, ship, complete, delete and
 * refund each show a toast, set RESULT_OK and close the screen, while button clicks go to listener
 * objects built around this activity.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.RefundReasonDialog
import com.zalratec.mtyl.common.widget.AnticlockwiseView
import com.zalratec.mtyl.common.widget.MaxHeightRecyclerView
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.adapter.ShoppingOrderGoodsItemAdapter
import com.zalratec.mtyl.mvvm.patient.adapter.ShoppingOrderRefundGoodsAdapter
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderRefundInfoEntity
import com.zalratec.publicutils.DateUtils2
import com.zalratec.publicutils.DisplayUtils

/**
 * The view model type parameter supplies every LiveData observed in requestRuntimePermissions and
 * the request methods called from reloadOrderDetails and from the tvBtn3 refund flow.
 */
class ShoppingOrderDetailsActivity : BaseSwipeDBActivity<HelpShoppingViewModel, ViewDataBinding>() {
    /**
     * Filled from required intent extras in requestRuntimePermissions; merchantId and hospitalId
     * are read only when a buy-again result forwards them to ShoppingCartActivity.start.
     */
    private var merchantId: String = ""
    private var hospitalId: String = ""
    /**
     * Order key sent with every detail request in reloadOrderDetails and placed in the canteen
     * refund entity built from the tvBtn3 dialog.
     */
    private var billCode: String = ""

    /**
     * Bound to rvContent_shoppingOrderDetails and given the order's goods_list each time
     * setOrderData runs, so the list follows every reload.
     */
    val adapter = ShoppingOrderGoodsItemAdapter()
    /**
     * Bound to rvOrderContent_shoppingOrderDetails in requestRuntimePermissions; this class never
     * sets its data itself.
     */
    val refundPartAdapter= ShoppingOrderRefundGoodsAdapter()
    /**
     * Taken from the from extra, default 0. Values 1 and 2 choose the detail request in
     * reloadOrderDetails. The value 2 also shows the tableware row, reveals tvBtn3 for paid orders
     * in manage view and hides the buyer's secondary button for paid orders. Any other value sends
     * no request, so the order fields stay unfilled.
     */
    var from=0
    //是否管理订单
    var manage=false
    /**
     * Order currently on screen. It stays null until the first detail result and is replaced on
     * every reload; setOrderData assigns it before any of its !! reads.
     */
    var data:ShoppingOrderInfoBean?=null

    override fun layoutId(): Int {
        return R.layout.activity_shopping_order_details
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).setText(R.string.order_details2)
    }

    /**
     * Despite the name, this override reads the launch extras and wires the lists and observers.
     * The three string extras use !!, so a launch without merchant_id, hospital_id or bill_code
     * throws. All three start helpers in the companion put these extras.
     */
    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        from=intent.getIntExtra(fromExtraKey,0)
        merchantId = intent.getStringExtra(merchantIdExtraKey)!!
        hospitalId = intent.getStringExtra(hospitalIdExtraKey)!!
        billCode = intent.getStringExtra(billCodeExtraKey)!!
        // Only startForResultManage puts this extra, so start and startForResult always open the
        // buyer view.
        manage=intent.getBooleanExtra(isManageExtraKey, false)

        // The max-height list holds refundPartAdapter, separate from the goods list bound at the
        // end of this method.
        findViewById<MaxHeightRecyclerView>(R.id.rvOrderContent_shoppingOrderDetails).layoutManager=LinearLayoutManager(mContext)
        findViewById<MaxHeightRecyclerView>(R.id.rvOrderContent_shoppingOrderDetails).adapter=refundPartAdapter

        // Every success observer below follows the same pattern: a toast, then RESULT_OK with an
        // empty Intent, then onBackPressed to close. The emitted value is never read, so only the
        // fact that the LiveData fired matters.
        viewModel.supermarketOrderRefundPartResult.observe(this){entity->
            DisplayUtils.showCenteredShortToast(mContext,"退款成功")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }
        // Cancel results from the shopping endpoint and from the canteen endpoint arrive on
        // separate LiveData but end identically.
        viewModel.cancelShoppingOrderMessage.observe(this) { message ->
            DisplayUtils.showCenteredShortToast(mContext,"取消成功")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }

        viewModel.cancelShoppingOrderByCanteenMessage.observe(this) { message ->
            DisplayUtils.showCenteredShortToast(mContext,"取消成功")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }

        // Shipping results from either source show the same toast and close the screen with
        // RESULT_OK.
        viewModel.handleShoppingOrderMessage.observe(this) { message ->
            DisplayUtils.showCenteredShortToast(mContext,"发货成功")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }

        viewModel.handleShoppingOrderByCanteenMessage.observe(this) { message ->
            DisplayUtils.showCenteredShortToast(mContext,"发货成功")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }

        // Completion results from either source close the screen the same way.
        viewModel.completeShoppingOrderMessage.observe(this) { message ->
            DisplayUtils.showCenteredShortToast(mContext,"订单已完成")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }

        viewModel.completeShoppingOrderByCanteenMessage.observe(this) { message ->
            DisplayUtils.showCenteredShortToast(mContext,"订单已完成")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }

        // Delete results from either source close the screen with RESULT_OK.
        viewModel.deleteShoppingOrderMessage.observe(this) { message ->
            DisplayUtils.showCenteredShortToast(mContext,"删除成功")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }

        viewModel.deleteShoppingOrderByCanteenMessage.observe(this) { message ->
            DisplayUtils.showCenteredShortToast(mContext,"删除成功")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }

        // A refund application result and a refund result both show the same submitted toast
        // before closing.
        viewModel.shoppingOrderApplyRefundMessage.observe(this) { message ->
            DisplayUtils.showCenteredShortToast(mContext,"退款申请已提交")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }
        viewModel.shoppingOrderRefundResult.observe(this) { entity ->
            DisplayUtils.showCenteredShortToast(mContext,"退款申请已提交")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }
        // Unlike the other results, this one does not close the screen. It opens the cart with the
        // stored merchant, hospital and from values, so pressing back returns here and onResume
        // reloads the order.
        viewModel.shoppingOrderBuyAgainMessage.observe(this) { message ->
            ShoppingCartActivity.start(mContext, merchantId, hospitalId, from)
        }
        // Print confirmation only opens a dialog; the screen stays open and nothing is reloaded.
        viewModel.supermarketPrintTicketResult.observe(this){data->
            CommonDialog(mContext).showConfirm("打印已发送",null)
        }
        viewModel.supermarketOrderRefundResult.observe(this){data->
            DisplayUtils.showCenteredShortToast(mContext,"退款成功")
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }

        // Both detail sources feed the same renderer, so manage and buyer, shopping and canteen
        // orders share one layout.
        viewModel.shoppingOrderDetails.observe(this) { orders ->
            setOrderData(orders)
        }
        viewModel.canteenShoppingOrderDetails.observe(this) { orders ->
            setOrderData(orders)
        }
        // The goods list uses a plain vertical layout and the adapter declared above.
        findViewById<RecyclerView>(R.id.rvContent_shoppingOrderDetails).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvContent_shoppingOrderDetails).adapter = adapter
    }

    /**
     * Renders orders[0] only. An empty list throws on indexing, and any extra elements are
     * ignored. Because this runs after every reload, it first restores default texts and
     * visibilities, and then the status branches override them.
     */
    @SuppressLint("SetTextI18n")
    fun setOrderData(orders: ArrayList<ShoppingOrderInfoBean>) {
        data = orders[0]
        // goods_list is passed as is; the item count below dereferences it with !!, so a null
        // goods_list throws there.
        adapter.setData(data!!.goods_list)
        // The tableware row appears only when from is 2; for example, tableware 2 shows as 2套.
        if(from==2){
            findViewById<ConstraintLayout>(R.id.constraintLayout51).visibility=View.VISIBLE
            findViewById<TextView>(R.id.textView281).text="${data!!.tableware}套"
        }else{
            findViewById<ConstraintLayout>(R.id.constraintLayout51).visibility=View.GONE
        }
        // Name and mobile are joined by two spaces, and the address line prefixes the hospital
        // name.
        findViewById<TextView>(R.id.tvName_shoppingOrderDetails).text = "${data!!.consignee_name}  ${data!!.consignee_mobile}"
        findViewById<TextView>(R.id.tvAddress_shoppingOrderDetails).text = "地址：${data!!.hospital_name} ${data!!.address}"
        findViewById<TextView>(R.id.textView246).text = data!!.shopName
        // Sums goods_amount over all goods lines. For example, lines with amounts 2 and 3 give 5
        // and show 共5件. A null goods line throws because of the !! inside the loop.
        var counter=0
        data!!.goods_list!!.forEach { goods->
            counter+=goods!!.goods_amount
        }
        findViewById<TextView>(R.id.tvCounter_shoppingOrderDetails).text = "共${counter}件"
        // order_fee fills both the price total and the sum field, so the two always match.
        findViewById<TextView>(R.id.tvPriceCount_shoppingOrderDetails).text = "¥${data!!.order_fee}"
        findViewById<TextView>(R.id.tvSum_shoppingOrderDetails).text = "¥${data!!.order_fee}"
        findViewById<TextView>(R.id.tvBillCode_shoppingOrderDetails).text = data!!.bill_code
        findViewById<TextView>(R.id.tvTime_shoppingOrderDetails).text = data!!.add_time
        findViewById<TextView>(R.id.textView260).text = data!!.remarks
        // Defaults for each render: the button bar constraintLayout35 is shown, the refund section
        // constraintLayout54 is hidden, the status icon and text are shown, the countdown is
        // hidden, and the status text is the 15-minute payment hint. Branches that leave these
        // views untouched then keep the defaults rather than state from a previous render.
        findViewById<ConstraintLayout>(R.id.constraintLayout35).visibility=View.VISIBLE
        findViewById<ConstraintLayout>(R.id.constraintLayout54).visibility=View.GONE
        findViewById<AppCompatImageView>(R.id.appCompatImageView59).visibility=View.VISIBLE
        findViewById<TextView>(R.id.textView250).visibility=View.VISIBLE
        findViewById<AnticlockwiseView>(R.id.chronometer_shoppingOrderDetails).visibility = View.GONE
        findViewById<TextView>(R.id.textView270).visibility = View.GONE
        findViewById<TextView>(R.id.textView250).text = "请在15分钟内完成支付，否则订单将自动取消。"
        //管理订单隐藏取消订单按钮
        if (manage) {
            // In manage view the secondary button starts hidden. Only the paid, shipping and
            // refund-requested branches show it again, with an orange outline.
            findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).visibility = View.GONE

            //退款成功
            if(data!!.refund_status==1){
                findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_tuikuanchenggong)
                findViewById<TextView>(R.id.textView250).text = "已退款"
                findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                findViewById<ConstraintLayout>(R.id.constraintLayout35).visibility=View.GONE
                findViewById<ConstraintLayout>(R.id.constraintLayout54).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tvRefundReason_shoppingOrderDetails).text = data!!.refundRemark
            }
            else if(data!!.apply_status==null) {
                //初始状态
                when (data!!.order_status) {
                    // Unpaid orders in manage view hide the whole button bar, because the manager
                    // has no action to take.
                    1 -> {
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_daojishi)
                        findViewById<TextView>(R.id.textView250).text = "等待支付"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<ConstraintLayout>(R.id.constraintLayout35).visibility=View.GONE
                    }
                    2 -> {
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_daojishi)
                        findViewById<TextView>(R.id.textView250).text = "支付完成，等待发货"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        // Paid orders get a ship label on the primary button and a print label on
                        // the secondary button; the click listeners set in initListener handle
                        // both.
                        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).text = "发货"
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).text = "打印单据"
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).setTextColor(Color.parseColor("#D7783F"))
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).setBackgroundResource(R.drawable.bg_side_round_d7783f_44)

                        if(from==2){//营养餐，管理员特殊
                            // tvBtn3 starts the canteen refund flow in initListener, which checks
                            // module roles before it calls the view model.
                            findViewById<TextView>(R.id.tvBtn3_shoppingOrderDetails).visibility = View.VISIBLE
                        }
                    }
                    3 -> {
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_daichuli)
                        // Orders being delivered relabel the primary button for completion and
                        // keep the print option.
                        findViewById<TextView>(R.id.textView250).text = "配送中，等待收货"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).text = "订单完成"
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).text = "打印单据"
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).setTextColor(Color.parseColor("#D7783F"))
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).setBackgroundResource(R.drawable.bg_side_round_d7783f_44)
                    }
                    4 -> {
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_yuyuechenggong)
                        findViewById<TextView>(R.id.textView250).text = "订单已完成"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<ConstraintLayout>(R.id.constraintLayout35).visibility=View.GONE
                    }
                    // Status codes 5 and 6 both render as cancelled. Any code outside 1 to 6
                    // renders the data error state without buttons.
                    5, 6 -> {
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_yiquxiao)
                        findViewById<TextView>(R.id.textView250).text = "订单已取消"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<ConstraintLayout>(R.id.constraintLayout35).visibility=View.GONE
                    }
                    else ->{
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_yuyueshibai)
                        findViewById<TextView>(R.id.textView250).text = "订单数据有误"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<ConstraintLayout>(R.id.constraintLayout35).visibility=View.GONE
                    }
                }
            }
            else{
             //其他状态
                findViewById<ConstraintLayout>(R.id.constraintLayout54).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tvRefundReason_shoppingOrderDetails).text = data!!.refundRemark
                // With a refund request present, the refund section is shown and apply_status
                // decides: 0 is requested, 1 is refunded, 2 is failed. Any other value leaves the
                // defaults apart from the refund section.
                when(data!!.apply_status){
                    0->{
                        // Generic requested text. It is replaced only when order_status is 2 or 4,
                        // so for example order_status 3 keeps 申请退款.
                        findViewById<TextView>(R.id.textView250).text = "申请退款"
                        when(data!!.order_status){
                            2->{
                                findViewById<TextView>(R.id.textView250).text = "未发货 ，已申请退款"
                            }
                            4->{
                                findViewById<TextView>(R.id.textView250).text = "订单已完成，申请退款"
                            }
                        }
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_shenqingtuikuan)
                        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).text = "退款"
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).visibility = View.VISIBLE
                        // Manager actions for a pending request: full refund on the primary
                        // button, partial refund on the secondary button.
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).text = "部分退款"
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).setTextColor(Color.parseColor("#D7783F"))
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).setBackgroundResource(R.drawable.bg_side_round_d7783f_44)
                    }
                    1->{
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_tuikuanchenggong)
                        findViewById<TextView>(R.id.textView250).text = "已退款"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<ConstraintLayout>(R.id.constraintLayout35).visibility=View.GONE
                    }
                    2->{
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_yuyueshibai)
                        findViewById<TextView>(R.id.textView250).text = "退款失败"
                        // This failed branch does not set a text colour, so the status text keeps
                        // its layout default.
                        findViewById<ConstraintLayout>(R.id.constraintLayout35).visibility=View.GONE
                    }
                }
            }
        } else {
            //退款成功
            if(data!!.refund_status==1){
                findViewById<TextView>(R.id.textView250).text = "已退款"
                findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_tuikuanchenggong)
                findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                findViewById<ConstraintLayout>(R.id.constraintLayout35).visibility=View.GONE

                findViewById<ConstraintLayout>(R.id.constraintLayout54).visibility=View.VISIBLE
                findViewById<TextView>(R.id.tvRefundReason_shoppingOrderDetails).text = data!!.refundRemark

            }
            else if(data!!.apply_status==null){
                //初始状态
                when (data!!.order_status) {
                    1 -> {
                        // Unpaid buyer orders replace the static icon and text with the countdown
                        // and its label. onActivityResult reverses this swap after a successful
                        // payment return.
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).visibility=View.INVISIBLE
                        findViewById<TextView>(R.id.textView250).visibility=View.INVISIBLE
                        findViewById<AnticlockwiseView>(R.id.chronometer_shoppingOrderDetails).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textView270).visibility = View.VISIBLE

                        var createTime=0L
                        try{
                           // Parses add_time as yyyy-MM-dd HH:mm:ss. If parsing throws, the error
                           // is printed and createTime stays 0.
                           createTime=  DateUtils2.parseToMillis(data!!.add_time,"yyyy-MM-dd HH:mm:ss")
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        val currentTime=System.currentTimeMillis()
                        // Remaining payment window in milliseconds. For example, add_time 10:00:00
                        // and a current time of 10:05:30 give 900000 − 330000 = 570000.
                        val activeTime=createTime+(1000*60*15)-currentTime
                         findViewById<AnticlockwiseView>(R.id.chronometer_shoppingOrderDetails).visibility = View.VISIBLE
                         // startCountdown takes seconds, so integer division truncates: 570999 ms
                         // becomes 570.
                         findViewById<AnticlockwiseView>(R.id.chronometer_shoppingOrderDetails).startCountdown(activeTime/1000)
                         findViewById<AnticlockwiseView>(R.id.chronometer_shoppingOrderDetails).setOnTimeCompleteListener(object : AnticlockwiseView.OnTimeCompleteListener{
                             override fun onTick(remainingTimeInSeconds: Long) {

                             }

                             // When the window ends the order is fetched again, so the next render
                             // shows its state after the payment window.
                             override fun onComplete() {
                                 reloadOrderDetails()
                             }

                         })
                    }
                    2 -> {
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_daojishi)
                        findViewById<TextView>(R.id.textView250).text = "支付已完成，等待发货"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))

                        // Paid buyer orders offer a refund request on the secondary button and buy
                        // again on the primary button.
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).text = "申请退款"
                        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).text = "再次购买"

                        // From 2 hides the refund request button, leaving only buy again.
                        if(from==2){//营养餐隐藏
                            findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).visibility = View.GONE
                        }
                    }
                    3 -> {
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_daichuli)
                        findViewById<TextView>(R.id.textView250).text = "配送中，等待收货"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).text = "删除订单"
                        // The delete label is set but the button is hidden, so during delivery
                        // only buy again is visible.
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).visibility = View.GONE
                        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).text = "再次购买"
                    }
                    4 -> {
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_yuyuechenggong)
                        findViewById<TextView>(R.id.textView250).text = "订单已完成"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).text = "申请退款"
                        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).text = "再次购买"
                    }
                    // Cancelled orders offer delete plus buy again.
                    5, 6 -> {
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_yiquxiao)
                        findViewById<TextView>(R.id.textView250).text = "订单已取消"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).text = "删除订单"
                        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).text = "再次购买"
                    }
                    else ->{
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_yuyueshibai)
                        findViewById<TextView>(R.id.textView250).text = "订单数据有误"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<ConstraintLayout>(R.id.constraintLayout35).visibility=View.GONE
                    }
                }
            }
            else {
            // With a refund request in the buyer view, the refund section and remark are shown,
            // the secondary button is hidden in every listed apply_status, and the primary button
            // offers buy again.
            findViewById<ConstraintLayout>(R.id.constraintLayout54).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tvRefundReason_shoppingOrderDetails).text = data!!.refundRemark
                //其他状态
                when (data!!.apply_status) {
                    0 -> {
                        findViewById<TextView>(R.id.textView250).text = "申请退款"
                        when (data!!.order_status) {
                            2 -> {
                                findViewById<TextView>(R.id.textView250).text = "未发货 ，已申请退款"
                            }
                            4 -> {
                                findViewById<TextView>(R.id.textView250).text = "订单已完成，申请退款"
                            }
                        }
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_shenqingtuikuan)
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).visibility = View.GONE
                        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).text = "再次购买"
                    }

                    1 -> {
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_tuikuanchenggong)
                        findViewById<TextView>(R.id.textView250).text = "已退款"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).visibility = View.GONE
                        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).text = "再次购买"
                    }
                    2->{
                        findViewById<AppCompatImageView>(R.id.appCompatImageView59).setImageResource(R.drawable.ic_icon_yuyueshibai)
                        findViewById<TextView>(R.id.textView250).text = "退款失败"
                        findViewById<TextView>(R.id.textView250).setTextColor(Color.parseColor("#333333"))
                        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).visibility = View.GONE
                        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).text = "再次购买"
                    }

                }
            }
        }
        // Payment rows are shown only for pay_status 1 or 2. Each row is a divider, a label and a
        // value: the fee from order_fee, the channel name from AppHelper.getPayChannelName and
        // pay_time.
        if(data!!.pay_status==1||data!!.pay_status==2){
            findViewById<View>(R.id.view66).visibility=View.VISIBLE
            findViewById<TextView>(R.id.textView254).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tvFeeCount_shoppingOrderDetails).visibility=View.VISIBLE

            findViewById<View>(R.id.view67).visibility=View.VISIBLE
            findViewById<TextView>(R.id.textView255).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tvPayMode_shoppingOrderDetails).visibility=View.VISIBLE

            findViewById<View>(R.id.view68).visibility=View.VISIBLE
            findViewById<TextView>(R.id.textView256).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tvPayTime_shoppingOrderDetails).visibility=View.VISIBLE

            findViewById<TextView>(R.id.tvFeeCount_shoppingOrderDetails).text = "¥${data!!.order_fee}"
            findViewById<TextView>(R.id.tvPayMode_shoppingOrderDetails).text = AppHelper.getPayChannelName(data!!.pay_channel)
            findViewById<TextView>(R.id.tvPayTime_shoppingOrderDetails).text = data!!.pay_time
        }else{
            //隐藏
            findViewById<View>(R.id.view66).visibility=View.GONE
            findViewById<TextView>(R.id.textView254).visibility=View.GONE
            findViewById<TextView>(R.id.tvFeeCount_shoppingOrderDetails).visibility=View.GONE

            findViewById<View>(R.id.view67).visibility=View.GONE
            findViewById<TextView>(R.id.textView255).visibility=View.GONE
            findViewById<TextView>(R.id.tvPayMode_shoppingOrderDetails).visibility=View.GONE

            findViewById<View>(R.id.view68).visibility=View.GONE
            findViewById<TextView>(R.id.textView256).visibility=View.GONE
            findViewById<TextView>(R.id.tvPayTime_shoppingOrderDetails).visibility=View.GONE
        }
    }

    /**
     * The Double uses Kotlin's default formatting, so 12.5 shows as ￥12.5 and 10.0 as ￥10.0.
     */
    @SuppressLint("SetTextI18n")
    fun setRefundSum(sum:Double) {
        findViewById<TextView>(R.id.tvRefundSum_shoppingOrderDetails).text="￥$sum"
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
        // Tapping this view hides both constraintLayout48 and the view itself, which closes the
        // panel it covers.
        findViewById<View>(R.id.vMengBan_shoppingOrderDetails).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.constraintLayout48).visibility=View.GONE
            findViewById<View>(R.id.vMengBan_shoppingOrderDetails).visibility=View.GONE
        }

        // Clicks on the refund, primary and secondary buttons go to listener objects built with
        // this activity, which can read its public fields such as data, manage and from.
        findViewById<TextView>(R.id.tvRefund_shoppingOrderDetails).setOnClickListener(RefundPartClickListener(this))
        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).setOnClickListener(OrderActionClickListener(this))
        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).setOnClickListener(OrderActionListener(this))
        findViewById<TextView>(R.id.tvBtn3_shoppingOrderDetails).setOnClickListener {
            // Only users whose moduleRoles contain 1001 or 2001 continue; everyone else gets a
            // notice dialog and nothing is sent.
            if(!(UserSession.getInstance().moduleRoles.contains(1001)||UserSession.getInstance().moduleRoles.contains(2001))
            ){
                CommonDialog(mContext).showConfirm("请通知管理员处理退款订单", null, true, true)
                return@setOnClickListener
            }
            // Two-step confirmation. The first dialog asks whether the refund was agreed;
            // confirming opens RefundReasonDialog, whose onConfirm sends the typed reason with
            // billCode and the login account to canteenOrderRefund. Cancelling either dialog sends
            // nothing.
            CommonDialog(mContext).showMessage(
                R.string.hint, "是否已与购买者协商退款事宜？", R.string.no2, R.string.yes, false, object : CommonDialog.EmptyDialogCallback() {
                    override fun onConfirm() {
                        super.onConfirm()
                        RefundReasonDialog(mContext,null,object :RefundReasonDialog.RefundConfirmListener{
                            override fun onConfirm(inputMsg: String, dialog: Dialog) {
                                viewModel.canteenOrderRefund(SupermarketOrderRefundInfoEntity(inputMsg,billCode,UserSession.getInstance().loginAccount,2))
                            }

                            override fun onCancel() {

                            }

                        })
                    }

                })
        }

    }

    /**
     * Every return to the foreground fetches the order again. The first display also comes from
     * here, and so does the refresh after coming back from the cart.
     */
    override fun onResume() {
        super.onResume()
        reloadOrderDetails()
    }

    /**
     * On request code 1 with RESULT_OK, the countdown is stopped and replaced by the static status
     * views. Android calls this before onResume, which then reloads the order and renders its new
     * state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            findViewById<AppCompatImageView>(R.id.appCompatImageView59).visibility=View.VISIBLE
            findViewById<TextView>(R.id.textView250).visibility=View.VISIBLE
            findViewById<AnticlockwiseView>(R.id.chronometer_shoppingOrderDetails).visibility = View.GONE
            findViewById<TextView>(R.id.textView270).visibility = View.GONE
            findViewById<AnticlockwiseView>(R.id.chronometer_shoppingOrderDetails).stop()
        }
    }
    /**
     * Chooses the request from two flags. manage selects the manage endpoints, always called with
     * false; from 1 or 2 selects the shopping or canteen variant. Any other from value sends
     * nothing.
     */
    fun reloadOrderDetails(){
        if(manage){
            if(from==1){//超市
                viewModel.getSupermarketManageOrderDetails(billCode,false)
            }
            if(from==2){//营养餐
                viewModel.getCanteenManageOrderDetails(billCode,false)
            }
        }else{
            if(from==1){//超市
                viewModel.getShoppingOrderDetails(billCode)
            }
            if(from==2){//营养餐
                viewModel.getShoppingOrderDetailsByCanteen(billCode)
            }
        }
    }

    /**
     * Hides both action buttons and the status icon and text.
     */
    private fun initBinding() {
        findViewById<TextView>(R.id.tvBtnOk_shoppingOrderDetails).visibility = View.GONE
        findViewById<TextView>(R.id.tvBtnNo_shoppingOrderDetails).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.appCompatImageView59).visibility = View.GONE
        findViewById<TextView>(R.id.textView250).visibility = View.GONE
    }

    /**
     * The extra names are private constants exposed through read-only getters, so the start
     * helpers here and the reads in requestRuntimePermissions share one set of strings.
     */
    companion object {
        private const val fromExtra: String="from"
        private const val merchantIdExtra: String="merchant_id"
        private const val hospitalIdExtra: String="hospital_id"
        private const val billCodeExtra: String = "bill_code"
        private const val isManageExtra: String = "is_manage"


        val fromExtraKey: String
            get() = fromExtra

        val merchantIdExtraKey: String
            get() = merchantIdExtra
        val hospitalIdExtraKey: String
            get() = hospitalIdExtra
        val billCodeExtraKey: String
            get() = billCodeExtra
        val isManageExtraKey: String
            get() = isManageExtra

        /**
         * Opens the buyer view without a request code, so the RESULT_OK set by the success
         * observers reaches no caller.
         */
        fun start(context: Context, merchantId: String, hospitalId: String, from:Int, billCode:String) {
            val intent = Intent(context, ShoppingOrderDetailsActivity::class.java)
            intent.putExtra(merchantIdExtraKey, merchantId)
            intent.putExtra(fromExtraKey,from)
            intent.putExtra(hospitalIdExtraKey, hospitalId)
            intent.putExtra(billCodeExtraKey, billCode)
            context.startActivity(intent)
        }
        /**
         * Opens the buyer view for a result, so the caller receives RESULT_OK after any successful
         * action on this screen.
         */
        fun startForResult(context: Activity, merchantId: String, hospitalId: String, from:Int, billCode:String, requestCode: Int) {
            val intent = Intent(context, ShoppingOrderDetailsActivity::class.java)
            intent.putExtra(merchantIdExtraKey, merchantId)
            intent.putExtra(fromExtraKey,from)
            intent.putExtra(hospitalIdExtraKey, hospitalId)
            intent.putExtra(billCodeExtraKey, billCode)
            context.startActivityForResult(intent, requestCode)
        }
        /**
         * Same as startForResult, but it also passes isManage, which switches setOrderData and
         * reloadOrderDetails to the manage branches.
         */
        fun startForResultManage(context: Activity, merchantId: String, hospitalId: String, from:Int, billCode:String, requestCode: Int,isManage:Boolean) {
            val intent = Intent(context, ShoppingOrderDetailsActivity::class.java)
            intent.putExtra(merchantIdExtraKey, merchantId)
            intent.putExtra(fromExtraKey,from)
            intent.putExtra(hospitalIdExtraKey, hospitalId)
            intent.putExtra(billCodeExtraKey, billCode)
            intent.putExtra(isManageExtraKey, isManage)
            context.startActivityForResult(intent, requestCode)
        }
    }

}
