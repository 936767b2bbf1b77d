/*
 * Shows one merchant's shopping cart for a hospital and lets the user either pick goods to settle
 * or, in edit mode, pick goods to delete. start passes the ids and an origin code as extras, which
 * requestRuntimePermissions reads before subscribing to the view model's cart list and delete
 * result. onResume fetches the cart, each list that arrives replaces the adapter data and
 * refreshes the total, and any delete reply fetches the list again. editMode is the shared switch
 * that decides what the bottom button does, which goods select-all may touch and whether the total
 * is shown.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.adapter.ShoppingCartAdapter
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartDeleteInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartItemInfoBean
import com.zalratec.publicutils.DisplayUtils
import kotlinx.android.synthetic.main.activity_shopping_cart.*

class ShoppingCartActivity : BaseSwipeDBActivity<HelpShoppingViewModel, ViewDataBinding>() {

    // These keys must match between start and the reads in requestRuntimePermissions.
    companion object {
        val fromKey = "from"
        val merchantIdKey = "merchant_id"
        val hospitalIdKey = "hospital_id"

        fun start(context: Context, merchantId:String, hospitalId: String, from: Int) {
            val intent = Intent(context, ShoppingCartActivity::class.java)
            intent.putExtra(merchantIdKey, merchantId)
            intent.putExtra(fromKey, from)
            intent.putExtra(hospitalIdKey, hospitalId)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_shopping_cart
    }

    // When true, checked items are marked for deletion; when false, they are marked for purchase.
    private var editMode = false
    private var from = 0
    private var merchantId = ""
    private var hospitalId = ""

    // dataList holds the items and their checked flags, which the button handlers, selectAll and
    // sum all read.
    private var adapter= ShoppingCartAdapter()

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
        tvEdit_shoppingCart.setOnClickListener {
            // Both branches uncheck every item and the select-all box, so purchase choices never
            // carry into deletion or the reverse.
            if (editMode) {
                tvEdit_shoppingCart.text = "编辑"
                tvBtn_shoppingCart.text = "结算"
                tvSumHint_shoppingCart.visibility = View.VISIBLE
                tvSum_shoppingCart.visibility = View.VISIBLE
                editMode = false
                adapter.dataList.forEach { it.isChecked = false }
                adapter.setEditable(false)
                adapter.notifyDataSetChanged()
                cbSelectAll_shoppingCart.isChecked = false
                // editMode is already false here, so the total is recomputed over no checked items
                // and shows zero; in the other branch setSum returns at once.
                setSum()
            } else {
                tvEdit_shoppingCart.text = "完成"
                tvBtn_shoppingCart.text = "删除"
                tvSumHint_shoppingCart.visibility = View.GONE
                tvSum_shoppingCart.visibility = View.GONE
                editMode = true
                adapter.dataList.forEach { it.isChecked = false }
                adapter.setEditable(true)
                adapter.notifyDataSetChanged()
                cbSelectAll_shoppingCart.isChecked = false
                setSum()
            }
        }
        tvBtn_shoppingCart.setOnClickListener {
            if (editMode) {
                // Checked ids are joined with commas, so "a" and "b" go out as "a,b" in one delete
                // request.
                val ids = mutableListOf<String>()
                adapter.dataList.forEach {
                    if (it.isChecked) ids.add(it.id)
                }
                if (ids.isEmpty()) {
                    DisplayUtils.showCenteredShortToast(mContext, R.string.please_select_need_delete_goods)
                } else {
                    viewModel.shoppingCartDelete(ShoppingCartDeleteInfoEntity(TextUtils.join(",", ids)))
                }
            } else {
                // An empty cart does nothing and shows no toast.
                if (adapter.dataList.isEmpty()) {
                    // nothing in the cart to settle
                } else {
                    val selectedGoods = arrayListOf<ShoppingCartItemInfoBean>()
                    adapter.dataList.forEach {
                        if (it.isChecked) selectedGoods.add(it)
                    }
                    if (selectedGoods.isEmpty()) {
                        DisplayUtils.showCenteredShortToast(mContext, R.string.please_select_buy_goods)
                    } else {
                        ShoppingOrderCommitActivity.start(mContext, merchantId, hospitalId, from, selectedGoods)
                    }
                }
            }
        }
        cbSelectAll_shoppingCart.setOnClickListener {
            selectAll(cbSelectAll_shoppingCart.isChecked)
        }
        tvSelectAll_shoppingCart.setOnClickListener {
            // Tapping the label flips the box first and then applies its new state, just as a tap
            // on the box would.
            cbSelectAll_shoppingCart.isChecked = !cbSelectAll_shoppingCart.isChecked
            selectAll(cbSelectAll_shoppingCart.isChecked)
        }
    }

    // Outside edit mode only items with goods_status 1 change, and the rest keep their current
    // flag; in edit mode every item changes.
    fun selectAll(select: Boolean) {
        adapter.dataList.forEach {
            if (it.goods_status == 1 || editMode) it.isChecked = select
        }
        adapter.notifyDataSetChanged()
        setSum()
    }

    override fun initData(intentExtra: Bundle?) {
        tvTitle.setText(R.string.shopping_cart)
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        from = intent.getIntExtra(fromKey, 0)
        merchantId = intent.getStringExtra(merchantIdKey)
        hospitalId = intent.getStringExtra(hospitalIdKey)
        // Each emission reattaches the layout manager and adapter and replaces the data; the
        // header keeps its old text when the list is empty.
        viewModel.shoppingCartItems.observe(this, Observer<ArrayList<ShoppingCartItemInfoBean>> {
            rvContent_shoppingCart.layoutManager = LinearLayoutManager(mContext)
            rvContent_shoppingCart.adapter = adapter
            adapter.setData(it)
            if (it.isNotEmpty()) textView246.text = it[0].shop_name
            setSum()
        })
        // The message text is ignored, and any emission reloads the cart.
        viewModel.shoppingCartDeleteMessage.observe(this, Observer<String> {
            getCartList()
        })
    }

    override fun onResume() {
        super.onResume()
        getCartList()
        // The list is fetched again, so the select-all box starts unchecked.
        cbSelectAll_shoppingCart.isChecked = false
    }

    @SuppressLint("SetTextI18n")
    fun setSum() {
        // While editing, the total is hidden and left as it was.
        if (editMode) return
        tvSum_shoppingCart.text = "¥" + DisplayUtils.formatMoney(sum().toString())
    }

    // Only checked items with goods_status 1 count, so one at price 12.5 with goods_num 2 adds
    // 25.0.
    fun sum(): Double {
        var _sum: Double = 0.0
        adapter.dataList.forEach {
            if (it.goods_status == 1 && it.isChecked) {
                _sum += it.price * it.goods_num.toDouble()
            }
        }
        return _sum
    }

    // The result arrives through the shoppingCartItems observer, not as a return value.
    fun getCartList() {
        viewModel.getHelpShoppingCartList(merchant_id = merchantId, hospital_id = hospitalId)
    }
}
