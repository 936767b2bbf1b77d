/*
 * Shows help goods as cards and lets the user add one to the shopping cart from each card.
 * isCanteen picks one of two item layouts. convert fills the name, price, image and the sold-out
 * and hot labels, then attaches a GoodsAddToCartListener holding the bound bean. A click posts the
 * item id to the cart API off the main thread.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartAddInfoEntity
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean
import com.zalratec.mtyl.patient.pager.home.help.hospital.SpecialHelpGoodsActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GoodsContentAdapter(var isCanteen: Boolean = false) :
    BaseRecyclerAdapter<SpecialHelpGoodsInfoBean>(ArrayList()) {


    override fun getLayoutId(): Int {
        // Both layouts must define the same view ids, because convert looks up the same ids
        // whichever layout is used.
        return if (isCanteen) {
            R.layout.item_goods_content_2
        } else {
            R.layout.item_goods_content
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: GenericViewHolder,
        d: SpecialHelpGoodsInfoBean
    ) {
        holder.findView<TextView>(R.id.tvName_goodsContent).text = d.name
        holder.findView<TextView>(R.id.tvPrice_goodsContent).text = "¥" + d.price
        ImageLoader.loadImage(holder.context, holder.findView(R.id.iv_goodsContent), d.image, 0)

        val vTvOver = holder.findView<TextView>(R.id.tvOver_goods)
        val vPicCart = holder.findView<AppCompatImageView>(R.id.appCompatImageView58)
        // An item is unavailable when status is 0 or stock is 0 or below. Both branches set
        // visibility, so a recycled row never keeps the previous item's state.
        if (d.status == 0 || d.stock <= 0) {
            //已下架或库存为0
            vTvOver.visibility = View.VISIBLE
            vPicCart.visibility = View.GONE
        } else {
            vTvOver.visibility = View.GONE
            vPicCart.visibility = View.VISIBLE
        }
        val vTvHot = holder.findView<View>(R.id.tvHot_goods)
        // Only the exact string "Y" shows the hot label; null or any other value hides it.
        if (d.is_hot_sale == "Y") {
            vTvHot.visibility = View.VISIBLE
        } else {
            vTvHot.visibility = View.GONE
        }


        // A new listener is set on every bind, so a click always acts on the bean now shown in
        // this row.
        vPicCart.setOnClickListener(
            GoodsAddToCartListener(
                d,
                holder,
                vPicCart
            )
        )
    }

    /**
     * Adds one item to the cart; on success the host activity runs its cart effect from the add
     * button and the item image.
     */
    private class GoodsAddToCartListener(
        private val bean: SpecialHelpGoodsInfoBean,
        private val holder: GenericViewHolder,
        private val view: View
    ) :
        View.OnClickListener {
        /**
         * Repeats the availability check from convert, so no request is sent for an unavailable
         * item.
         */
        override fun onClick(v: View?) {
            if (bean.status == 0 || bean.stock <= 0) {
                //已下架或库存为0
                return
            }
            // On success, holder.context is cast to SpecialHelpGoodsActivity, so the adapter must
            // be hosted by that activity or the cast throws; errors go to
            // AppHelper.showNetworkError.
            ApiClient
                .getInstance()
                .apiService
                .addShoppingCart(
                    ShoppingCartAddInfoEntity(
                        bean.id
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        (holder.context as SpecialHelpGoodsActivity).setCartUp(view, bean.image)
                    },
                    { error ->
                        AppHelper.showNetworkError(holder.context, error)
                    }
                )
        }
    }
}
