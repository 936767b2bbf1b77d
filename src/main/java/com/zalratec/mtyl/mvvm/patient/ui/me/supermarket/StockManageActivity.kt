/*
 * Shows a stock-management screen with three tabs, each backed by a fragment built from the
 * merchant and hospital ids in the launching intent. A radio group sets the tab index, and
 * switchFragment hides the previous fragment and adds or shows the chosen one. The tab labels show
 * totals that the view model's three stock sum LiveData deliver, and those totals are fetched
 * again on every resume. A search field and a goods-type popup grid set goods_name and type_id,
 * then ask only the visible fragment to refresh. An EventBus edit-success event refreshes the
 * first fragment.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow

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

import kotlinx.android.synthetic.main.activity_stock_manage.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StockManageActivity : BaseSwipeDBActivity<SupermarketManageViewModel, ViewDataBinding>(){
    companion object {
        private var MERCHANT_ID = "merchant_id"
        private var HOSPITAL_ID = "hospital_id"
        fun getMerchantIdKey() = MERCHANT_ID
        fun getHospitalIdKey() = HOSPITAL_ID
        /**
         * Both ids travel as string extras under the companion keys, which
         * requestRuntimePermissions reads back.
         */
        fun start(context: Context, merchant_id: String, hospital_id:String) {
            val intent = Intent(context, StockManageActivity::class.java)
            intent.putExtra(getMerchantIdKey(), merchant_id)
            intent.putExtra(getHospitalIdKey(), hospital_id)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_stock_manage
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // This pairs with the unregister in onDestroy, so onMessageEvent receives events only
        // between the two calls.
        EventBus.getDefault().register(this)
        merchantId = intent.getStringExtra(MERCHANT_ID)
        hospitalId = intent.getStringExtra(HOSPITAL_ID)
        // The order of this list is the tab index: radio positions 0, 1 and 2 pick these entries,
        // and initViewModel and onMessageEvent cast by that index, so reordering breaks the casts.
        fragments.add(StockManageFragment.newInstance(merchantId, hospitalId, 1))
        fragments.add(StockOnSaleFragment.newInstance(merchantId, hospitalId, 1))
        fragments.add(SpecialHelpGoodsFragment.newInstance(merchantId, hospitalId))
        // Each count relabels one radio button, e.g. a total_name of 12 on stockSumOfType2 shows
        // 仓库(12). Type2 feeds the first button and type0 feeds the third.
        viewModel.stockSumOfType2.observe(this, Observer {
            rb1_stockManageActivity.text = "仓库" + "(${it.total_name})"
        })
        viewModel.stockSumOfType1.observe(this, Observer {
            rb2_stockManageActivity.text = "出售中" + "(${it.total_name})"
        })
        viewModel.stockSumOfType0.observe(this, Observer {
            rb3_stockManageActivity.text = "已下架" + "(${it.total_name})"
        })
        // initBinding assigns searchPop, a lateinit field that initListener uses for its dismiss
        // listener, so it must run first or that access throws
        // UninitializedPropertyAccessException.
        initBinding()
    }

    private fun initBinding(){
        popView = View.inflate(mContext, R.layout.layout_goods_type_search, null)
        rvTypeList_goodsTypeSearch = popView.findViewById(R.id.rvTypeList_goodsTypeSearch)
        searchPop = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        searchPop.isOutsideTouchable = true
        // A focusable, outside-touchable popup closes on an outside tap or the back key, which
        // fires the dismiss listener.
        searchPop.isFocusable = true
        rvTypeList_goodsTypeSearch.adapter = typeListAdapter
        rvTypeList_goodsTypeSearch.layoutManager = GridLayoutManager(mContext, 3)
        viewModel.helpGoodsTypes.observe(this, Observer {
            // id 0 stands for "all types"
            val temp = HelpGoodsTypeInfoBean().apply {
                id =0
                name="全部"
            }
            // Hands the grid a new list with the "全部" entry first, so the list the LiveData
            // delivered stays as fetched when it is delivered again.
            typeListAdapter.setData(arrayListOf(temp).apply { addAll(it) })
        })
        // The types are fetched once, and the observer above then fills the grid.
        viewModel.getSupermarketStockClass(merchantId, hospitalId)
    }

    /**
     * Starts the three count requests, keyed by merchant id only; results arrive through the
     * stockSum LiveData observed in requestRuntimePermissions.
     */
    private fun observeViewModel(){
        viewModel.getSupermarketStockSum1(merchantId)
        viewModel.getSupermarketStockSum2(merchantId)
        viewModel.getSupermarketStockSum3(merchantId)
    }

    private var position = 0
    /**
     * lastPosition starts at 1, so the first selection of rb1 (position 0) differs and
     * switchFragment adds and shows fragment 0.
     */
    private var lastPosition = 1
    private var merchantId = ""
    private var hospitalId = ""
    /**
     * Runs on every return to the screen, so the tab totals are requested again each time.
     */
    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.setText(R.string.stock_manage)
    }
    override fun initListener() {
        allBack.setOnClickListener {onBackPressed()}
        rgBtn_stockManageActivity.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.rb1_stockManageActivity -> {position = 0}
                R.id.rb2_stockManageActivity -> {position = 1}
                R.id.rb3_stockManageActivity -> {position = 2}
            }
            switchFragment()
        }
        // When rb1 is not already checked, this fires the listener above and opens the first tab.
        rgBtn_stockManageActivity.check(R.id.rb1_stockManageActivity)

        etQuery_stockManageActivity.setOnEditorActionListener{_, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                // toggleSoftInput hides the keyboard while it is showing, which it normally is
                // when the search key is pressed.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                // Trims leading and trailing characters at or below space, e.g. "  milk\t" becomes
                // "milk".
                goods_name = etQuery_stockManageActivity.text.toString().trim { it <= ' ' }
                // A blank query becomes null, e.g. "   " trims to "" and then to null.
                if (TextUtils.isEmpty(goods_name)) {
                    goods_name = null
                }
                initViewModel()
                true
            }
            else{
                false
            }
        }
        etQuery_stockManageActivity.addTextChangedListener(object :TextWatcher{
            // This copies the text after each edit, so goods_name follows the field. The search
            // action reads the trimmed text again before refreshing.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Nothing is trimmed here: typing two spaces leaves goods_name as "  ", because
            // isEmpty checks only the length.
            override fun afterTextChanged(s: Editable?) {
                goods_name = s?.toString()
                if (TextUtils.isEmpty(goods_name)) {
                    goods_name = null
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Opens the type grid below the top bar, flips the arrow and shows the mask view. The
        // dismiss listener undoes both changes.
        llType_stockManageActivity.setOnClickListener {
            searchPop.showAsDropDown(llTop_stockManageActivity)
            aivOpen_stockManageActivity.setImageResource(R.drawable.ic_icon_xialajiantou_dakai)
            vMengBan_stockManageActivity.visibility = View.VISIBLE
        }
        searchPop.setOnDismissListener {
            aivOpen_stockManageActivity.setImageResource(R.drawable.ic_icon_xialajiantou_guanbi)
            vMengBan_stockManageActivity.visibility = View.GONE
        }
        typeListAdapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                val bean = typeListAdapter.dataList[position]
                tvType_stockManageActivity.text = bean.name
                // Id 0 is the 全部 entry added in initBinding and maps to null. Any other id is
                // kept, e.g. tapping id 5 sets type_id to 5.
                type_id = if(bean.id == 0){
                    null
                }
                else{
                    bean.id
                }
                // Dismissing also runs the dismiss listener, so the arrow and mask reset before
                // the refresh.
                searchPop.dismiss()
                initViewModel()
            }
        })
    }
    lateinit var popView: View
    lateinit var rvTypeList_goodsTypeSearch: RecyclerView
    lateinit var searchPop: PopupWindow
    /**
     * Current filters, null when unset. initViewModel does not pass them; it only tells the
     * visible fragment to refresh.
     */
    var type_id:Int? = null
    var goods_name:String? = null

    /**
     * Only the fragment at the current tab is refreshed, and the cast for each position must match
     * the list order built in requestRuntimePermissions.
     */
    private fun initViewModel(){
        when(position){
            0 ->{
                (fragments[position] as StockManageFragment).onRefresh()
            }
            1 ->{
                (fragments[position] as StockOnSaleFragment).onRefresh()
            }
            2 ->{
                (fragments[position] as SpecialHelpGoodsFragment).onRefresh()
            }
        }
    }
    var fragments:ArrayList<Fragment> = arrayListOf()

    /**
     * Does nothing when the tab is unchanged. Fragments are added on first selection and only
     * hidden and shown afterwards, e.g. going 0 to 2 hides 0, adds 2 and shows it, and going back
     * to 0 only hides 2 and shows 0.
     */
    private fun switchFragment(){
        if(lastPosition != position){
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(fragments[lastPosition])
            if(!fragments[position].isAdded){
                transaction.add(R.id.flContent_stockManageActivity, fragments[position])
            }
            transaction.show(fragments[position]).commit()
        }
        // This is updated even when nothing changed, so it always matches the tab last selected.
        lastPosition = position
    }

    var typeListAdapter = HelpGoodsTypeAdapter()
    /**
     * Runs on the main thread. Any edit success refreshes the first fragment at index 0, whichever
     * tab is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(info: EventBusInfoBean){
        when(info.type){
            EventBusType.GOODS_EDIT_SUCCESS -> {
                (fragments[0] as StockManageFragment).autoRefresh()
            }
        }
    }

    /**
     * Unregistering before super stops events from reaching this activity while it is torn down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
