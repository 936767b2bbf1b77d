/*
 * Hosts an order management screen with three tabbed order lists, built from launch extras, where
 * a radio group picks which list fragment is shown and a search field sets a bill code before the
 * visible list is refreshed. Launching goes through start, which packs the merchant, hospital,
 * type and prompt extras that requestRuntimePermissions reads to build the three fragments and
 * connect the count observers. On each onResume, the view model is asked for three statistics when
 * type is 3 or 4, and the observers write the returned totals into the tab labels. The tab
 * listener and observeViewModel share the position and lastPosition fields to hide the old
 * fragment and add or show the new one.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketOrderSumInfoBean

/**
 * 超市订单管理
 */
class SupermarketOrderManageActivity : BaseSwipeDBActivity<SupermarketManageViewModel, ViewDataBinding>() {

    override fun layoutId(): Int {
        return R.layout.activity_supermarket_order_manage
    }
    companion object {
        /**
         * These extra keys are shared by start and requestRuntimePermissions, and the getters
         * below expose them so both sides read the same strings.
         */
        private val typeIdExtra: String = "type_id"
        private val merchantIdExtra: String = "merchant_id"
        private val hospitalIdExtra: String = "hospital_id"
        private val promptExtra: String = "prompt"

        fun getTypeIdKey(): String {
            return typeIdExtra
        }

        fun getMerchantIdKey(): String {
            return merchantIdExtra
        }

        fun getHospitalIdKey(): String {
            return hospitalIdExtra
        }

        fun getPromptKey(): String {
            return promptExtra
        }

        /**
         * “开启”打开SupermarketOrderManageActivity类
         *
         * @param context     context对象
         * @param merchant_id 商家id
         * @param hospital_id 医院号
         * @param type        订单类型
         * @param prompt      是否先显示待发货
         */
        @JvmOverloads
        fun start(context: Context, merchant_id: String, hospital_id: String, type: Int, prompt: Boolean = false) {
            // @JvmOverloads also gives Java callers a four-argument form with prompt false. The
            // type is stored as an Int and the ids as Strings, which matches getIntExtra and
            // getStringExtra on the reading side.
            val intent = Intent(context, SupermarketOrderManageActivity::class.java)
            intent.putExtra(getMerchantIdKey(), merchant_id)
            intent.putExtra(getTypeIdKey(), type)
            intent.putExtra(getHospitalIdKey(), hospital_id)
            intent.putExtra(getPromptKey(), prompt)
            context.startActivity(intent)
        }
    }

    /**
     * Indexes 0, 1 and 2 hold the lists created with status 1, 2 and 3, and they match rb1, rb2
     * and rb3. Both position and lastPosition index this list.
     */
    var fragments = arrayListOf<Fragment>()
    private var position: Int = 0
    private var type: Int = 0
    var bill_code: String? = null
    var prompt = false

    /**
     * This starts at 2 so that the first tab check, to index 0 or 1, differs from it and commits
     * the first add transaction. For example, prompt false checks rb1, which moves from 2 to 0.
     */
    private var lastPosition = 2
    private var merchantId = ""
    private var hospitalId = ""

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // If the merchant or hospital id extra is absent, getStringExtra with !! throws. Type
        // falls back to 0 and prompt falls back to false.
        type = intent.getIntExtra(getTypeIdKey(), 0)
        merchantId = intent.getStringExtra(getMerchantIdKey())!!
        hospitalId = intent.getStringExtra(getHospitalIdKey())!!
        prompt = intent.getBooleanExtra(getPromptKey(), false)
        // These fragments must exist before initListener checks a radio button, because that check
        // fires observeViewModel, which indexes fragments.
        fragments.add(ShoppingOrderListFragment.newInstance(type, merchantId, hospitalId, 1))
        fragments.add(ShoppingOrderListFragment.newInstance(type, merchantId, hospitalId, 2))
        fragments.add(ShoppingOrderListFragment.newInstance(type, merchantId, hospitalId, 3))

        // Each observer rewrites one tab label from total_num, so a total of 5 gives 全部(5单). The
        // bean!! throws if a null value is posted.
        viewModel.orderSumAll.observe(this, Observer<SupermarketOrderSumInfoBean> { bean -> findViewById<RadioButton>(R.id.rb1_supermarketOrderManage).text = "全部(" + bean!!.total_num + "单)" })
        viewModel.orderSumOfStatus2.observe(this, Observer<SupermarketOrderSumInfoBean> { bean -> findViewById<RadioButton>(R.id.rb2_supermarketOrderManage).text = "待发货(" + bean!!.total_num + "单)" })
        viewModel.orderSumOfStatus1.observe(this, Observer<SupermarketOrderSumInfoBean> { bean -> findViewById<RadioButton>(R.id.rb3_supermarketOrderManage).text = "待退款(" + bean!!.total_num + "单)" })
    }


    override fun onResume() {
        super.onResume()
        // The three counts are requested again on every resume. A type other than 3 or 4 requests
        // nothing, so the labels keep their layout text.
        if (type == 3) {
            viewModel.getSupermarketManageOrderStatistic(merchantId, null)
            viewModel.getSupermarketManageOrderStatistic(merchantId, 1)
            viewModel.getSupermarketManageOrderStatistic(merchantId, 2)
        }
        if (type == 4) {
            viewModel.getCanteenManageOrderStatistic(merchantId, null)
            viewModel.getCanteenManageOrderStatistic(merchantId, 1)
            viewModel.getCanteenManageOrderStatistic(merchantId, 2)
        }
    }

    override fun initData(saveInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).setText(R.string.order_manage)
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<RadioGroup>(R.id.rgBtn_supermarketOrderManage).setOnCheckedChangeListener{
             group, checkedId ->
            when (checkedId) {
                R.id.rb1_supermarketOrderManage -> {
                    // Clearing the field fires onTextChanged, which resets bill_code to null, so
                    // switching tabs drops any search filter.
                    findViewById<EditText>(R.id.etQuery_supermarketOrderManage).setText("")
                    position = 0
                }
                R.id.rb2_supermarketOrderManage -> {
                    findViewById<EditText>(R.id.etQuery_supermarketOrderManage).setText("")
                    position = 1
                }
                R.id.rb3_supermarketOrderManage -> {
                    findViewById<EditText>(R.id.etQuery_supermarketOrderManage).setText("")
                    position = 2
                }
            }
            // This runs after position is set, including for the programmatic check made just
            // below.
            observeViewModel()
        }
        // Checking a button here fires the listener that was just set, which attaches the first
        // list: rb2 (index 1) when prompt is true, otherwise rb1 (index 0).
        if (prompt) {
            findViewById<RadioGroup>(R.id.rgBtn_supermarketOrderManage).check(R.id.rb2_supermarketOrderManage)
        } else {
            findViewById<RadioGroup>(R.id.rgBtn_supermarketOrderManage).check(R.id.rb1_supermarketOrderManage)
        }
        findViewById<EditText>(R.id.etQuery_supermarketOrderManage).setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // toggleSoftInput flips the keyboard state rather than only hiding it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                // The trim drops leading and trailing characters at or below a space. A blank
                // result then becomes null, so searching an empty field refreshes without a
                // filter.
                bill_code = findViewById<EditText>(R.id.etQuery_supermarketOrderManage).getText().toString().trim { it <= ' ' }
                bill_code = if (TextUtils.isEmpty(bill_code)) null else bill_code
                // Only the fragment currently shown is refreshed. The other lists keep their data
                // until they are refreshed themselves.
                initBinding()
                true
            } else
                false
        }

        findViewById<EditText>(R.id.etQuery_supermarketOrderManage).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Unlike the search action, this stores the text untrimmed, so bill_code can hold
            // surrounding spaces until a search trims it.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // This runs after the edit, so bill_code follows the field and a cleared field
                // drops the filter.
                bill_code = if (TextUtils.isEmpty(charSequence)) null else charSequence.toString()
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
    }

    /**
     * Position is always 0 to 2 here, because the tab listener only ever sets those values.
     */
    private fun initBinding() {
        (fragments[position] as ShoppingOrderListFragment).onRefresh()
    }

    /**
     * 切换到当前选中的订单列表
     */
    private fun observeViewModel() {
        // Rechecking the same index commits nothing. Otherwise the old fragment is hidden, the new
        // one is added on first use and then shown, so hidden lists stay attached with their
        // state.
        if (lastPosition != position) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(fragments[lastPosition])
            if (!fragments[position].isAdded) {
                transaction.add(R.id.flContent_supermarketOrderManage, fragments[position])
            }
            transaction.show(fragments[position]).commit()
        }
        lastPosition = position
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 1 with RESULT_OK reloads every list that is already added, and
        // each one is cast to BaseRecyclerFragment. Lists never shown are skipped because they are
        // not attached yet.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            for (fragment in fragments) {
                if (fragment.isAdded) {
                    (fragment as BaseRecyclerFragment<*>).autoRefresh()
                }
            }
        }
    }
}
