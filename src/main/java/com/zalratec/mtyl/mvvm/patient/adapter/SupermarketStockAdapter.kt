/*
 * Lists goods for stock management, showing name, sales, remaining stock (hidden for type 2),
 * price and image, with an up action and an edit action. The up action passes the bean and the
 * adapter's hospital_id, merchant_id and type to StockManageFragment.changeStock. Its callback
 * then subtracts the changed amount from margin_num and refreshes the list. Edit opens
 * StockAddGoodsActivity in edit mode with the same ids, bean and type.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketStockInfoBean
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.BaseListFragment
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.StockAddGoodsActivity
import com.zalratec.mtyl.mvvm.patient.ui.me.supermarket.StockManageFragment
import com.zalratec.publicutils.DisplayUtils

/**
 * 商品库存管理
 * */

class SupermarketStockAdapter(var hospital_id:String, var merchant_id:String, var fragment: StockManageFragment, var type:Int) :
    BaseRecyclerAdapter<SupermarketStockInfoBean>(ArrayList()) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, bean: SupermarketStockInfoBean) {
        holder.findView<TextView>(R.id.tvName_supermarketStockItem).text = bean.goods_name
        holder.findView<TextView>(R.id.tvSales_supermarketStockItem).text =
            "销量：${(bean.sales_volume)}件"
        var stock = holder.findView<TextView>(R.id.tvStock_supermarketStockItem)
        stock.text =
            "库存：${(bean.margin_num)}件"
        // Visibility is set only for type 2; other types keep whatever visibility the view already
        // has.
        if(type == 2){
            stock.visibility = View.GONE
        }
        holder.findView<TextView>(R.id.tvPrice_supermarketStockItem).text =
            "¥${(bean.selling_price)}"
        ImageLoader.loadImage(
            holder.context,
            holder.findView<ImageView>(R.id.iv_supermarketStockItem),
            (bean.image),
            0
        )
        // Listeners are replaced on every bind, so a click always acts on the bean currently bound
        // to the row.
        holder.findView<TextView>(R.id.tvUp_supermarketStockItem).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // For type 1, a bean with margin_num of 0 or less gets a toast and no request;
                // type 2 skips this check.
                if(bean.margin_num <= 0 && type == 1){
                    DisplayUtils.showCenteredShortToast(holder.context, "没有库存了")
                    return
                }
                // For type 2, margin_num is overwritten with 50 before changeStock runs, so the
                // fragment receives the bean with that value.
                if(type == 2){//类型2时默认库存为50
                    bean.margin_num = 50
                }
                fragment.changeStock(bean, hospital_id, merchant_id, object : BaseListFragment.StockChangeCallback{
                    override fun onStockChanged(amount: Int) {
                        // margin_num drops by the reported amount, e.g. 50 with amount 10 becomes
                        // 40; notifyDataSetChanged rebinds every row so the new stock text
                        // appears.
                        bean.margin_num = bean.margin_num - amount
                        notifyDataSetChanged()
                    }
                },type)
            }
        })
        holder.findView<TextView>(R.id.tvEdit_supermarketStockItem).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                StockAddGoodsActivity.startEdit(holder.context, merchant_id, hospital_id, bean,type)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.item_supermarket_stock
    }
}
