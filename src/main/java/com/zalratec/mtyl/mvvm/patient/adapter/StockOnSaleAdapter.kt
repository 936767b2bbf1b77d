/*
 * Binds rows of on-sale goods, showing name, sales, stock, price, a hot-sale tag, an invalid label
 * and a selection checkbox. The checkbox state is kept in each item's isChecked, so it survives
 * rebinding. Tapping the row toggles isChecked and the box. Tapping the box copies its already
 * toggled state back to the item. Either way the whole list is redrawn.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean
import java.util.ArrayList

class StockOnSaleAdapter(var displayMode: Int) :
    BaseRecyclerAdapter<SpecialHelpGoodsInfoBean>(ArrayList<SpecialHelpGoodsInfoBean>()) {
    override fun getLayoutId() = R.layout.item_stock_on_sale

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: SpecialHelpGoodsInfoBean) {
        holder.findView<TextView>(R.id.tvName_stockOnSaleItem).text = item.name
        holder.findView<TextView>(R.id.tvSales_stockOnSaleItem).text =
            "销量：" + item.sales_volume + "件"
        holder.findView<TextView>(R.id.tvStock_stockOnSaleItem).text =
            "库存：" + item.stock + "件"
        // displayMode 2 hides the stock line, and nothing in this adapter sets it visible again.
        if (displayMode==2) {
            holder.findView<TextView>(R.id.tvStock_stockOnSaleItem).visibility =View.GONE;
        }
        holder.findView<TextView>(R.id.tvPrice_stockOnSaleItem).text =
            "¥" + item.price
        // Only the exact string "Y" shows the hot tag; null or any other value hides it.
        holder.findView<TextView>(R.id.tvHot_stockOnSaleItem).visibility =
            if ("Y" == item.is_hot_sale) View.VISIBLE else View.GONE
        ImageLoader.loadImage(
            holder.context,
            holder.findView<ImageView>(R.id.iv_stockOnSaleItem),
            item.image,
            0
        )
        val tvInvalid = holder.findView<TextView>(R.id.tvInvalid_stockOnSaleItem)
        // Items with zero or negative stock show the invalid label but can still be selected.
        if (item.stock <= 0) {
            tvInvalid.visibility = View.VISIBLE
        } else {
            tvInvalid.visibility = View.GONE
        }
        val select = holder.findView<CheckBox>(R.id.cbSelect_stockOnSaleItem)
        select.isChecked = item.isChecked
        holder.rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                item.isChecked = !(item.isChecked)
                select.isChecked = item.isChecked
                notifyDataSetChanged()
            }
        })
        // A CheckBox flips its own checked state before onClick runs, so reading isChecked here
        // gives the new value.
        select.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                item.isChecked = select.isChecked
                notifyDataSetChanged()
            }
        })
    }
}
