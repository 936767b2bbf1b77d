/*
 * Shows one merchant's daily statement for a chosen day. `start` packs the merchant id, hospital
 * id and `from` flag into the intent, and `requestRuntimePermissions` reads them back. It then
 * sets the date to today, subscribes to `viewModel.dailyStatements` and makes the first request.
 * Picking a date in the dialog updates the label and `date`, then calls `getData` again. Each
 * result either shows the no-data panel or fills the list and the summed sales figure.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.adapter.SupermarketDailyStatementAdapter
import com.zalratec.publicutils.DateUtils2
import java.util.Calendar

/**
 *超市日结报表
 */
class SupermarketDailyStatementActivity : BaseSwipeDBActivity<SupermarketManageViewModel, ViewDataBinding>() {
    private var merchantId: String=""
    private var hospitalId: String=""
    /**
     * Kept as "yyyy-MM-dd" because that is the form passed to the view model. It starts as today
     * and is replaced whenever a date is picked.
     */
    private var date: String=""
    /**
     * 1 selects the supermarket query and 2 the canteen query; 0 is the default when the extra is
     * missing, and then `getData` sends nothing.
     */
    private var from: Int=0
    override fun layoutId(): Int {
        return R.layout.activity_supermarket_daily_statement
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {onBackPressed()}
        findViewById<TextView>(R.id.tvSelectDate_supermarketDailyStatement).setOnClickListener{
            showDatePicker(findViewById<TextView>(R.id.tvSelectDate_supermarketDailyStatement))
        }
    }
    @SuppressLint("SetTextI18n")
    private fun showDatePicker(dateView: TextView) {
        val calendar = Calendar.getInstance()
        val mYear: Int
        val mMonth: Int
        val mDay: Int

        mYear = calendar.get(Calendar.YEAR)

        mMonth = calendar.get(Calendar.MONTH)

        mDay = calendar.get(Calendar.DAY_OF_MONTH)

        //直接创建一个DatePickerDialog对话框实例，并将它显示出来
        val datePickerDialog = DatePickerDialog(mContext,object : DatePickerDialog.OnDateSetListener{
            override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // Pads day and month to two digits; `monthOfYear` is zero-based, so 2 becomes "03",
            // and day 5 becomes "05".
            val day = if (dayOfMonth < 10) "0$dayOfMonth" else "" + dayOfMonth
            val month = if (monthOfYear + 1 < 10) "0" + (monthOfYear + 1) else "" + (monthOfYear + 1)
            dateView.setText(
                DateUtils2.convertDateFormat(
                    year.toString() + "-" + month + "-" + day,
                    "yyyy-MM-dd", "yyyy年MM月dd日"
                )
            )
            // Same format as the initial `formatNow` value, so the view model gets one date shape
            // either way. The refetch happens only on a confirmed date.
            date = "$year-$month-$day"
            getData()
        }
        }, mYear, mMonth, mDay);
        // Cancelling leaves both the label and `date` unchanged and triggers no request.
        datePickerDialog.setCancelable(true);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.show();
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).text="日结报表"
    }

    override fun requestRuntimePermissions() {
        // The values read here are held in fields so later `getData` calls from the date picker
        // reuse them.
        merchantId = intent.getStringExtra(MERCHANT_ID)
        hospitalId= intent.getStringExtra(HOSPITAL_ID)
        from=intent.getIntExtra(mFromKey,0)
        date=DateUtils2.formatNow("yyyy-MM-dd")
        findViewById<TextView>(R.id.tvSelectDate_supermarketDailyStatement).text=DateUtils2.formatNow("yyyy年MM月dd日")
        // The observer is registered before the first `getData`, so the first result is handled.
        // An empty list only shows the no-data panel.
        viewModel.dailyStatements.observe(this){
            if(it.isEmpty()){
                findViewById<LinearLayout>(R.id.allNoData).visibility=View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.allNoData).visibility=View.GONE
                // A new layout manager and adapter are set on every non-empty emission, and
                // `replaceItems` fills the adapter with the whole list.
                findViewById<RecyclerView>(R.id.rvContent_supermarketDailyStatement).layoutManager=LinearLayoutManager(mContext)
                val mAdapter = SupermarketDailyStatementAdapter()
                findViewById<RecyclerView>(R.id.rvContent_supermarketDailyStatement).adapter=mAdapter
                mAdapter.replaceItems(it)
                // Sums `goods_totalfee` over all rows and shows it with `Double.toString`, e.g.
                // 12.5 and 3.0 give "15.5".
                var mSales=0.0
                for (mStatement in it){
                    mSales+=mStatement.goods_totalfee
                }
                findViewById<TextView>(R.id.tvSales_supermarketDailyStatement).text=mSales.toString()
            }

        }
        getData()
    }
    /**
     * Chooses the request by `from`; the result arrives through `dailyStatements`, not a return
     * value.
     */
    fun getData() {
        if (from==1){
            viewModel.getSupermarketDailyStatement(merchantId,date)
        }
        if (from==2){
            viewModel.getCanteenDailyStatement(merchantId,date)
        }
    }
    companion object {
        private const val MERCHANT_ID="merchant_id"
        private const val HOSPITAL_ID="hospital_id"
        private const val mFromKey="from"
        /**
         * The keys match the ones read in `requestRuntimePermissions`, so callers should launch
         * this screen through here.
         */
        fun start(context: Context, merchant_id: String,hospital_id: String,from: Int) {
            val starter = Intent(context, SupermarketDailyStatementActivity::class.java)
            starter.putExtra(MERCHANT_ID, merchant_id)
            starter.putExtra(HOSPITAL_ID, hospital_id)
            starter.putExtra(mFromKey, from)
            context.startActivity(starter)
        }

        /**
         * Exposes the private keys to code that builds or reads these extras itself.
         */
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
