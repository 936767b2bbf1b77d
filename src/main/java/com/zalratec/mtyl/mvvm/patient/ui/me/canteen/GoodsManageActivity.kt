/*
 * Hosts the goods-management screen for one merchant and hospital, whose ids arrive as intent
 * extras and are passed to two stock fragments and the view model. A radio group switches between
 * the all-goods fragment and the on-sale fragment by hiding one and showing the other. A search
 * box and a type popup set goods_name and type_id, then ask the visible fragment to refresh. The
 * popup and its adapter are built in requestRuntimePermissions, so initListener depends on that
 * having run first, or the lateinit searchPop is unset.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.canteen

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.adapter.HelpGoodsTypeAdapter
import com.zalratec.mtyl.mvvm.patient.bean.EventBusInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.EventBusType
import com.zalratec.mtyl.mvvm.patient.bean.HelpGoodsTypeInfoBean
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.StockManageFragment
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.StockOnSaleFragment
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.SupermarketManageViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description：电子超市商品管理
 */
class GoodsManageActivity :
    BaseSwipeDBActivity<SupermarketManageViewModel, ViewDataBinding>() {

    /**
     * Index 0 holds the StockManageFragment and index 1 the StockOnSaleFragment; position,
     * lastPosition, initViewModel and onMessageEvent all rely on this order.
     */
    var fragments = arrayListOf<Fragment>()

    private var position = 0
    /**
     * Starts at 1 rather than 0 so the first selection of tab 0 differs from it, which makes
     * switchFragment add and show fragment 0.
     */
    private var lastPosition = 1
    private var merchantId = ""
    private var hospitalId = ""

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // Registered here and unregistered in onDestroy, so GOODS_EDIT_SUCCESS events reach
        // onMessageEvent only while the activity exists.
        EventBus.getDefault().register(this)
        merchantId = intent.getStringExtra(MERCHANT_ID)
        hospitalId = intent.getStringExtra(HOSPITAL_ID)

        fragments.add(StockManageFragment.newInstance(merchantId, hospitalId, 2))
        fragments.add(StockOnSaleFragment.newInstance(merchantId, hospitalId, 2))
        // Each count updates the label of its tab: a total_name of "12" from stockSumOfType2 shows
        // as "全部商品(12)" on the first button, while stockSumOfType1 labels the second button.
        viewModel.stockSumOfType2.observe(this, Observer {
            val rbAllGoods = findViewById<RadioButton>(R.id.rb1_goodsManageActivity)
            rbAllGoods.text = "全部商品(${it.total_name})"
        })

        viewModel.stockSumOfType1.observe(this, Observer {
            val rbOnSale = findViewById<RadioButton>(R.id.rb2_goodsManageActivity)
            rbOnSale.text = "正在出售(${it.total_name})"
        })
        observeViewModel()
        initBinding()
    }

    lateinit var popView: View
    lateinit var rvTypeList_goodsTypeSearch: RecyclerView
    lateinit var searchPop: PopupWindow

    /**
     * Builds the type-filter popup once, then fills its grid from the stock classes fetched for
     * this merchant and hospital.
     */
    private fun initBinding() {
        popView = View.inflate(mContext, R.layout.layout_goods_type_search, null)
        rvTypeList_goodsTypeSearch = popView.findViewById(R.id.rvTypeList_goodsTypeSearch)
        // The trailing true makes the popup focusable. The empty BitmapDrawable background is set
        // because older platform versions dismiss a PopupWindow on an outside touch only when it
        // has a background.
        searchPop = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        searchPop.isOutsideTouchable = true
        searchPop.isFocusable = true
        searchPop.setBackgroundDrawable(BitmapDrawable())

        rvTypeList_goodsTypeSearch.adapter = typeListAdapter
        // Type chips are laid out three per row.
        rvTypeList_goodsTypeSearch.layoutManager = GridLayoutManager(mContext, 3)

        viewModel.helpGoodsTypes.observe(this, Observer {
            val bean = HelpGoodsTypeInfoBean()
            bean.id = 0
            bean.name = "全部"
            // A synthetic "全部" entry with id 0 is put at the front of the list; the item click
            // handler maps id 0 back to type_id = null, meaning no type filter. It goes into a new
            // list, so the list the LiveData emitted stays as fetched when it is emitted again.
            typeListAdapter.setData(arrayListOf(bean).apply { addAll(it) })
        })
        // The fetch starts only after the observer above is attached, so its result fills the
        // adapter.
        viewModel.getSupermarketStockClass(merchantId, hospitalId)
    }


    companion object {
        val MERCHANT_ID = "merchant_id"
        val HOSPITAL_ID = "hospital_id"
        /**
         * Starts the screen with both ids. requestRuntimePermissions reads these extras back under
         * the same keys.
         */
        fun start(context: Context, merchant_id: String, hospital_id: String) {
            val intent = Intent(context, GoodsManageActivity::class.java)
            intent.putExtra(MERCHANT_ID, merchant_id)
            intent.putExtra(HOSPITAL_ID, hospital_id)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_goods_manage
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Requests both tab counts; the results land in the stockSumOfType1 and stockSumOfType2
     * observers.
     */
    private fun observeViewModel() {
        viewModel.getSupermarketStockSum1(merchantId)
        viewModel.getSupermarketStockSum2(merchantId)
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).setText(R.string.goods_manage)
    }

    override fun initListener() {

        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }

        // Maps the checked button to a fragment index, then swaps the visible fragment.
        findViewById<RadioGroup>(R.id.rgBtn_goodsManageActivity).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb1_goodsManageActivity -> position = 0
                R.id.rb2_goodsManageActivity -> position = 1
            }
            switchFragment()
        }
        // Selecting the first tab here is what triggers the first switchFragment call: position 0
        // against lastPosition 1 adds and shows the all-goods fragment.
        findViewById<RadioGroup>(R.id.rgBtn_goodsManageActivity).check(R.id.rb1_goodsManageActivity)

        //搜索
        findViewById<EditText>(R.id.etQuery_goodsManageActivity).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Hides the soft keyboard once the search key is pressed.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)

                val etQuery = findViewById<EditText>(R.id.etQuery_goodsManageActivity)
                // The trim drops leading and trailing spaces and control characters, so input of
                // only spaces becomes null, meaning no name filter.
                goods_name = etQuery.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(goods_name)) {
                    goods_name = null
                }
                initViewModel()
                return@setOnEditorActionListener true
            }
            false
        }

        //记录输入的搜索词
        findViewById<EditText>(R.id.etQuery_goodsManageActivity).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            // Keeps goods_name in step with every edit without trimming, so clearing the box
            // resets it to null even before a search is submitted.
            override fun afterTextChanged(charSequence: Editable?) {
                goods_name = if (charSequence.isNullOrEmpty()) {
                    null
                } else {
                    charSequence.toString()
                }
            }
        })

        // Opens the type popup below the top bar, flips the arrow icon open and shows the dim
        // overlay. The dismiss listener below reverses both.
        findViewById<LinearLayout>(R.id.llType_goodsManageActivity).setOnClickListener {
            searchPop.showAsDropDown(findViewById(R.id.llTop_goodsManageActivity))
            findViewById<AppCompatImageView>(R.id.aivOpen_goodsManageActivity).setImageResource(R.drawable
                .ic_icon_xialajiantou_dakai)
            findViewById<View>(R.id.vMengBan_goodsManageActivity).visibility = View.VISIBLE
        }

        searchPop.setOnDismissListener {
            findViewById<AppCompatImageView>(R.id.aivOpen_goodsManageActivity).setImageResource(R.drawable
                .ic_icon_xialajiantou_guanbi)
            findViewById<View>(R.id.vMengBan_goodsManageActivity).visibility = View.GONE
        }

        typeListAdapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val idBean = typeListAdapter.dataList[position]
                findViewById<TextView>(R.id.tvType_goodsManageActivity).text = idBean.name
                // The synthetic "全部" entry with id 0 clears the type filter. Any other id filters
                // by that type, and the visible fragment is refreshed at once.
                type_id = if (idBean.id == 0) {
                    null
                } else {
                    idBean.id
                }
                searchPop.dismiss()
                initViewModel()
            }
        })
    }

    var typeListAdapter = HelpGoodsTypeAdapter()

    var type_id: Int? = null
    var goods_name: String? = null

    /**
     * Any touch that reaches the activity closes an open type popup before normal handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (searchPop.isShowing) searchPop.dismiss()
        return super.onTouchEvent(event)
    }

    private fun initViewModel() {

        // Only the visible fragment is refreshed; the hidden one keeps its list until it is
        // refreshed.
        when (position) {
            0 -> (fragments[position] as StockManageFragment).onRefresh()
            1 -> (fragments[position] as StockOnSaleFragment).onRefresh()
        }
    }

    private fun switchFragment() {
        // Nothing happens when the same tab is chosen again. Otherwise the previous fragment is
        // hidden, and the new one is added on first use, then shown in the same transaction.
        if (lastPosition != position) {
            val ft = supportFragmentManager.beginTransaction()
            ft.hide(fragments[lastPosition])
            if (!fragments[position].isAdded) {
                ft.add(R.id.flContent_goodsManageActivity, fragments[position])
            }
            ft.show(fragments[position]).commit()
        }
        lastPosition = position
    }


    /**
     * Delivered on the main thread. Only the all-goods fragment is refreshed after an edit,
     * whichever tab is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(info: EventBusInfoBean) {
        if (info.type == EventBusType.GOODS_EDIT_SUCCESS) {
            (fragments[0] as StockManageFragment).autoRefresh()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
