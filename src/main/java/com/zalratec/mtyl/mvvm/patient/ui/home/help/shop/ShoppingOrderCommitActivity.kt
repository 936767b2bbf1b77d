/*
 * Shows an order-confirmation screen for shopping-cart items passed in through the launching
 * Intent and submits them as an order. Extras are read and the list, item count and total are
 * filled in inside requestRuntimePermissions, which also registers the view-model observers and
 * requests the address list. The submit handler needs selectedAddress, which comes either from the
 * fetched default address or from the address picker's result. On a successful submit the screen
 * opens the order details and finishes.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.adapter.ShoppingCartItemAdapter
import com.zalratec.mtyl.mvvm.patient.bean.ReceiveAddressInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartItemInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCommitOrderGoodsInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCommitOrderInfoEntity
import com.zalratec.publicutils.DisplayUtils

class ShoppingOrderCommitActivity : BaseSwipeDBActivity<HelpShoppingViewModel, ViewDataBinding>() {
    companion object{
        val fromExtraKey = "from"
        val merchantIdExtraKey = "merchant_id"
        val hospitalIdExtraKey = "hospital_id"
        val shopInfoExtraKey = "shop_info"
        /**
         * Packs the four extras that requestRuntimePermissions reads back; shop_info travels as a
         * Serializable ArrayList.
         */
        fun start(context: Context, merchant_id: String, hospital_id: String, from: Int, shop_info: ArrayList<ShoppingCartItemInfoBean>) {
            val intent = Intent(context, ShoppingOrderCommitActivity::class.java)
            intent.putExtra(merchantIdExtraKey, merchant_id)
            intent.putExtra(fromExtraKey, from)
            intent.putExtra(hospitalIdExtraKey, hospital_id)
            intent.putExtra(shopInfoExtraKey, shop_info)

            context.startActivity(intent)
        }
    }

    /**
     * The submit handler builds the order's goods entries from this adapter's dataList, so it has
     * to hold the items loaded from the extras.
     */
    val adapter = ShoppingCartItemAdapter()

    /**
     * Chooses both the order_type and the view-model call used on submit; 1 and 2 are the only
     * values with a submit path.
     */
    private var from = 0

    private var merchantId = ""
    private var hospitalId = ""
    private var shopInfo = ArrayList<ShoppingCartItemInfoBean>()
    /**
     * Stays null until a default address arrives or the picker returns one, and submitting is
     * blocked while it is null.
     */
    private var selectedAddress: ReceiveAddressInfoBean? = null

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<ConstraintLayout>(R.id.constraintLayout44).setOnClickListener {
            // onActivityResult accepts a returned address only for requestCode 1, the same value
            // passed here.
            ReceiveAddressActivity.start(this, selectedAddress?.id, hospitalId, 1)
        }
        findViewById<TextView>(R.id.tvBtn_shoppingCart).setOnClickListener {
            val address = selectedAddress
            if (address == null) {
                DisplayUtils.showCenteredShortToast(context, "请选择收货地址")
                return@setOnClickListener
            }

            val item_list = ArrayList(adapter.dataList.map {
                ShoppingCommitOrderGoodsInfoEntity(it.id)
            })

            val merchant_id = merchantId
            // For example, from == 2 gives order_type 4; any value other than 1 also gives 4.
            val order_type = if (from == 1) 3 else 4
            val address_id = address.id
            val hospital_id = hospitalId
            val remark = findViewById<EditText>(R.id.etBuyMessage_shoppingCart).text.toString().trim()
            val uid = UserSession.getInstance().uid

            val entity = ShoppingCommitOrderInfoEntity(merchant_id, order_type, address_id, hospital_id, item_list, remark, uid)
            // The two branches are exclusive; when from is neither 1 nor 2, the entity is built
            // but no request is made.
            if (from == 1) {
                viewModel.shoppingCommitOrder(entity)
            }
            if (from == 2) {
                val tableware = findViewById<EditText>(R.id.etTablewareNum_shoppingCart).text.toString().trim()
                // When the tableware field is left blank, a fixed default text is sent in its
                // place.
                if (TextUtils.isEmpty(tableware)) {
                    entity.tableware = "按餐量提供"
                } else {
                    entity.tableware = tableware
                }
                viewModel.shoppingCommitOrderByCanteen(entity)
            }

        }
    }

    override fun initData(params: Bundle?) {
        findViewById<TextView>(R.id.tvTitle).setText(R.string.edit_order)
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // Intent extras are read here rather than in initData; from defaults to 0 when the extra
        // is absent, which matches neither submit branch.
        from = intent.getIntExtra(fromExtraKey, 0)
        merchantId = intent.getStringExtra(merchantIdExtraKey) ?: ""
        hospitalId = intent.getStringExtra(hospitalIdExtraKey) ?: ""
        if (from == 2) {
            findViewById<ConstraintLayout>(R.id.constraintLayout49).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.constraintLayout50).visibility = View.VISIBLE
        }
        val serializableExtra = intent.getSerializableExtra(shopInfoExtraKey)
        if (serializableExtra != null) {
            // The cast is unchecked, so the extra must be the ArrayList written by start().
            shopInfo = serializableExtra as ArrayList<ShoppingCartItemInfoBean>
            findViewById<RecyclerView>(R.id.rvContent_shoppingCart).adapter = adapter
            // Default child layout params are overridden so that generated item params fill the
            // parent in both dimensions.
            findViewById<RecyclerView>(R.id.rvContent_shoppingCart).layoutManager = object : LinearLayoutManager(context) {
                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                    return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
                }
            }
            adapter.setData(shopInfo)
            findViewById<TextView>(R.id.tvCounter_shoppingCart).text = "共${shopInfo.size}件"
            // For example, items priced 12.5 × 2 and 3.0 × 1 give sum 28.0, which is formatted
            // from the string "28.0" and shown in both price views.
            var sum = 0.0
            shopInfo.forEach {
                sum += it.price * it.goods_num
            }
            findViewById<TextView>(R.id.tvPriceCount_shoppingCart).text = "¥" + DisplayUtils.formatMoney(sum.toString())
            findViewById<TextView>(R.id.tvSum_shoppingCart).text = "¥" + DisplayUtils.formatMoney(sum.toString())

            // The shop name is taken from the first item only.
            findViewById<TextView>(R.id.textView246).text = shopInfo[0].shop_name
        }

        viewModel.receiveAddresses.observe(this, Observer {
            // Show the first default address only
            it.forEach { bean ->
                if (bean.is_default == "Y") {
                    this.selectedAddress = bean
                    showAddress(bean)
                    // The labelled return leaves the whole observer lambda, so later default
                    // entries are never looked at. If no entry is marked "Y", the current
                    // selection stays as it is.
                    return@Observer
                }
            }
        })
        // The request is issued after the observer is registered, so its result is handled by the
        // code above.
        viewModel.getReceiveAddressList(hospitalId)

        viewModel.shoppingCommitOrderMessage.observe(this, Observer {
            // Finishing after opening the details means Back does not return to an order that has
            // already been submitted; the canteen observer below does the same.
            ShoppingOrderDetailsActivity.start(context, merchantId, hospitalId, from, it)
            finish()
        })
        viewModel.shoppingCommitOrderByCanteenMessage.observe(this, Observer {
            ShoppingOrderDetailsActivity.start(context, merchantId, hospitalId, from, it)
            finish()
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick keeps the address already chosen.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> {
                // Any result other than RESULT_OK has already returned above. The cast expects a
                // ReceiveAddressInfoBean under the "data" key.
                val bean: ReceiveAddressInfoBean = data?.getSerializableExtra("data") as ReceiveAddressInfoBean
                this.selectedAddress = bean
                showAddress(bean)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showAddress(bean: ReceiveAddressInfoBean) {
        // Hides the placeholder prompt once an address is on screen.
        findViewById<TextView>(R.id.tvSelectAddress_shoppingOrderCommit).visibility = View.GONE
        // The default badge depends on the bean itself, so an address picked by the user that is
        // not the default hides the badge.
        findViewById<TextView>(R.id.tvDefault_shoppingOrderCommit).visibility = if (bean.is_default == "Y") View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tvHospitalName_shoppingOrderCommit).text = bean.hospital_name
        findViewById<TextView>(R.id.tvSickroom_shoppingOrderCommit).text = bean.address
        findViewById<TextView>(R.id.tvName_shoppingOrderCommit).text = bean.consignee_name + " " + bean.consignee_mobile
    }

    override fun layoutId(): Int {
        return R.layout.activity_shopping_order_commit
    }
}
