/*
 * Binds rows of off-sale goods, showing name, sales, stock, price and image, and lets the user put
 * an item back on sale with its up button. When stock is zero or below, the button shows a toast
 * and stops. Otherwise it hands the item, with this adapter's hospitalId and merchantId, to the
 * fragment's changeStock. When the fragment reports a change through StockChangeCallback, the
 * reported count is taken off the item's stock and the whole list is redrawn.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.BaseListFragment
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.SpecialHelpGoodsFragment
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean
import com.zalratec.publicutils.DisplayUtils
import java.util.ArrayList

class StockOffSaleAdapter  constructor(
    var hospitalId: String,
    var merchantId:String,
    var fragment: SpecialHelpGoodsFragment
) :
    BaseRecyclerAdapter<SpecialHelpGoodsInfoBean>(ArrayList<SpecialHelpGoodsInfoBean>()) {
    override fun getLayoutId() = R.layout.item_stock_off_sale

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: SpecialHelpGoodsInfoBean) {
        holder.findView<TextView>(R.id.tvName_stockOffSaleItem).text = item.name
        holder.findView<TextView>(R.id.tvSales_stockOffSaleItem).text =
            "销量：" + item.sales_volume + "件"
        holder.findView<TextView>(R.id.tvStock_stockOffSaleItem).text =
            "库存：" + item.stock + "件"
        holder.findView<TextView>(R.id.tvPrice_stockOffSaleItem).text =
            "¥" + item.price
        ImageLoader.loadImage(
            holder.context,
            holder.findView<ImageView>(R.id.iv_stockOffSaleItem),
            item.image,
            0
        )
        // The listener is set again on every bind, so it always captures the item currently bound
        // to this holder.
        holder.findView<TextView>(R.id.tvUp_stockOffSaleItem)
            .setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (item.stock <= 0) {
                    DisplayUtils.showCenteredShortToast(holder.context, "没有库存了")
                    return
                }
                fragment.changeStock(
                    item,
                    hospitalId,
                    merchantId,
                    object : BaseListFragment.StockChangeCallback {
                        // For stock 10 and sum 3, the item shows 7 after the redraw; sum is
                        // subtracted as given, with no lower bound.
                        override fun onStockChanged(sum: Int) {
                            item.stock = item.stock - sum
                            notifyDataSetChanged()
                        }
                    })
            }
        })
    }
}
