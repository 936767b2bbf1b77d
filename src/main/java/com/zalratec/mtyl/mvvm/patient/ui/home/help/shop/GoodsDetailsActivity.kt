/*
 * Shows a product detail screen for a SpecialHelpGoodsInfoBean that start() passes as a
 * serializable intent extra. requestRuntimePermissions reads the bean into info, fills the image,
 * name, description, price and sales labels, and subscribes to the view model's cart-add result.
 * Tapping the add-to-cart area sends the product id to viewModel.shoppingCartAdd unless stock has
 * run out. The click handler reads info, so it relies on requestRuntimePermissions having assigned
 * it first.
 */
package com.zalratec.mtyl.mvvm.patient.ui.home.help.shop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.common.base.BaseSwipeDBActivity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartAddInfoEntity
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean
import com.zalratec.publicutils.DisplayUtils
import kotlinx.android.synthetic.main.activity_goods_details.*

class GoodsDetailsActivity : BaseSwipeDBActivity<HelpShoppingViewModel, ViewDataBinding>() {

    // Assigned only in requestRuntimePermissions from the intent extra.
    private lateinit var info: SpecialHelpGoodsInfoBean




    override fun layoutId(): Int {

        return R.layout.activity_goods_details
    }

    override fun initData(bundle: Bundle?) {
        tvTitle.setText(R.string.goods_details)
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // The extra must be stored under the same key that start() uses, or this cast fails.
        info = intent.getSerializableExtra(extraKey) as SpecialHelpGoodsInfoBean

        ImageLoader.loadImage(mContext,iv_goodsDetails,info.image, 0)
        tvName_goodsDetails.text = info.name
        tvDes_goodsDetails.text = info.describe
        // A price of 12.5 is shown as "¥12.5".
        tvPrice_goodsDetails.text ="¥"+ info.price
        // A sales_volume of 30 is shown as "销量：30件".
        tvSales_goodsDetails.text = "销量：" + info.sales_volume + "件"

        // Every emission shows the success toast, whatever value it carries, for as long as this
        // activity is active.
        viewModel.shoppingCartAddMessage.observe(this, Observer {
            DisplayUtils.showCenteredShortToast(mContext, "加入购物车成功")
        })
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }

        constraintLayout46.setOnClickListener {
            // A stock of 0 or below shows the sold-out toast and sends no request.
            if (info.stock <= 0) {
                DisplayUtils.showCenteredShortToast(mContext, "商品已售馨")
                return@setOnClickListener
            }
            val entity = ShoppingCartAddInfoEntity(info.id)
            viewModel.shoppingCartAdd(entity)

        }
    }

    companion object {
        private val extraKey = "data"
        /**
         * Exposes the private key so that start() and readers outside this class use the same
         * value.
         */
        val extraKey_ : String
            get() = extraKey
        fun start(context: Context, data: SpecialHelpGoodsInfoBean) {
            val intent = Intent(context, GoodsDetailsActivity::class.java)
            intent.putExtra(extraKey_, data)
            context.startActivity(intent)
        }
    }
}
