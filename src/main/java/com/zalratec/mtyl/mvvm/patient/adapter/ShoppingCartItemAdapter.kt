/*
 * Binds one cart item per row into the order-confirmation row layout, showing the goods name, the
 * quantity prefixed with X, the price prefixed with ¥ and the goods image.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartItemInfoBean

class ShoppingCartItemAdapter : BaseRecyclerAdapter<ShoppingCartItemInfoBean>(ArrayList()) {

    override fun getLayoutId() = R.layout.item_shopping_order_commit

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, goods: ShoppingCartItemInfoBean) {

        //名称
        (holder.findView(R.id.tvName_shoppingOrderCommitItem) as TextView).text = goods.goods_name
        //数量
        (holder.findView(R.id.tvCount_shoppingOrderCommitItem) as TextView).text = "X" + goods.goods_num
        //价格
        (holder.findView(R.id.tvPrice_shoppingOrderCommitItem) as TextView).text = "¥" + goods.price
        //图片
        ImageLoader.loadImage(
            holder.context, holder.findView(R.id.iv_shoppingOrderCommitItem) as ImageView
            , goods.image, 0
        )
    }
}
