/*
 * Binds one goods line of a placed order per row into the same row layout the cart item adapter
 * uses. It shows the name, the X-prefixed amount, the ¥-prefixed fee and the image.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingOrderGoodsInfoBean

class ShoppingOrderGoodsItemAdapter : BaseRecyclerAdapter<ShoppingOrderGoodsInfoBean>(ArrayList()) {

    override fun getLayoutId() = R.layout.item_shopping_order_commit

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, goods: ShoppingOrderGoodsInfoBean) {

        //名称
        (holder.findView(R.id.tvName_shoppingOrderCommitItem) as TextView).text = goods.goods_name
        //数量
        (holder.findView(R.id.tvCount_shoppingOrderCommitItem) as TextView).text = "X" + goods.goods_amount
        //价格
        (holder.findView(R.id.tvPrice_shoppingOrderCommitItem) as TextView).text = "¥" + goods.goods_fee
        //图片
        ImageLoader.loadImage(
            holder.context, holder.findView(R.id.iv_shoppingOrderCommitItem) as ImageView
            , goods.image, 0
        )
    }
}
