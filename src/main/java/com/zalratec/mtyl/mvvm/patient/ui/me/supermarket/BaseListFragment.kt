/*
 * Shows a bottom dialog for putting one item on sale, and sends the confirmed quantity to the
 * server. Each changeStock overload fills the same layout from a goods bean. It wires the minus
 * and plus buttons to listeners that edit the shared quantity field. On confirm it checks the
 * quantity, builds a request with the session user, and calls Retrofit on the io scheduler,
 * observing on the main thread. A 200 result shows a toast, closes the dialog and passes the
 * submitted quantity to the optional callback. The SupermarketStockInfoBean overload also branches
 * on category, choosing between the same on-sale endpoint and a canteen endpoint.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.supermarket

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.base.ui.BaseUiFragment.ResponseObserver
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOnSaleCanteenInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOnSaleGoodsInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.GoodsOnSaleInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.SupermarketStockInfoBean
import com.zalratec.mtyl.patient.bean.SpecialHelpGoodsInfoBean
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Base for recycler fragments whose rows can open the on-sale dialog; D is the row type handed on
 * to BaseRecyclerFragment.
 */
abstract class BaseListFragment<D : Any> : BaseRecyclerFragment<D>() {

    /**
     * Called only after the server returns result 200; the value passed is the quantity the user
     * confirmed, not a figure read back from the server.
     */
    interface StockChangeCallback {
        fun onStockChanged(surplus: Int)
    }

    /**
     * Opens the dialog for a SpecialHelpGoodsInfoBean, using stock as the upper bound; the
     * fragment must be attached to an activity, because activity!! throws otherwise.
     */
    @SuppressLint("SetTextI18n")
    fun changeStock(
            info: SpecialHelpGoodsInfoBean,
            hospital_id: String,
            merchant_id: String,
            stockChangeCallback: StockChangeCallback?
    ) {
        val dialog = Dialog(mContext, R.style.floag_dialog)
        dialog.setContentView(R.layout.layout_on_sale_dialog)

        // The window width is set to the activity display width and the gravity to bottom, so the
        // dialog spans the screen along the bottom edge.
        val display = activity!!.windowManager.defaultDisplay
        val window = dialog.window
        val lp = window!!.attributes
        window.setGravity(Gravity.BOTTOM)
        lp.width = display.width
        window.attributes = lp

        val productImg: ImageView = dialog.findViewById(R.id.iv_onSaleDialog)
        ImageLoader.loadImage(mContext, productImg, info.image, 0)
        val productName: TextView = dialog.findViewById(R.id.tvName_onSaleDialog)
        productName.text = info.name
        val productSales: TextView = dialog.findViewById(R.id.tvSales_onSaleDialog)
        productSales.text = "销量：${info.sales_volume}件"
        val productStock: TextView = dialog.findViewById(R.id.tvStock_onSaleDialog)
        productStock.text = "库存：${info.stock}件"
        val productPrice: TextView = dialog.findViewById(R.id.tvPrice_onSaleDialog)
        productPrice.text = "¥${info.price}"
        val productCount: EditText = dialog.findViewById(R.id.tvCount_onSaleDialog)
        // The quantity starts at the full stock, e.g. stock 5 gives "5", so the plus button does
        // nothing until the user lowers the value.
        productCount.setText(info.stock.toString())
        val productCountDown: View = dialog.findViewById(R.id.aivCountDown_onSaleDialog)
        // Both listeners hold the same EditText and bean, so they read and write one shared field
        // rather than keeping their own count.
        productCountDown.setOnClickListener(SpecialGoodsDecrementListener(productCount, info))
        val productCountUp: View = dialog.findViewById(R.id.aivCountUp_onSaleDialog)
        productCountUp.setOnClickListener(SpecialGoodsIncrementListener(productCount, info))

        val okBtn: View = dialog.findViewById(R.id.btnOnSale_onSaleDialog)
        okBtn.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // The value is read when the button is pressed, so typed edits count as
                        // well as button clicks.
                        var storeNum = productCount.text.toString()
                        if (TextUtils.isEmpty(storeNum)) {
                            DisplayUtils.showCenteredShortToast(mContext, "请调整商品数量")
                            return
                        }
                        // Only 1 through stock is accepted; with stock 5, "0" and "6" get the
                        // toast and the dialog stays open, while "3" goes on.
                        if (storeNum.toInt() == 0 || storeNum.toInt() > info.stock) {
                            DisplayUtils.showCenteredShortToast(mContext, "请调整商品数量")
                            return
                        }
                        // The request always carries a one-element list holding this goods_code
                        // and quantity.
                        val goods = GoodsOnSaleGoodsInfoEntity(info.goods_code, storeNum.toInt())
                        val goodsList = ArrayList<GoodsOnSaleGoodsInfoEntity>()
                        goodsList.add(goods)
                        // The uid and name2 come from UserSession when the button is pressed, not
                        // when the dialog was opened.
                        val requestBean = GoodsOnSaleInfoEntity(goodsList, hospital_id, merchant_id, UserSession.getInstance().uid, UserSession.getInstance().name2)
                        showLoading()

                        RetrofitManager.getInstance().apiService
                                .putGoodsOnSale(requestBean)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : ResponseObserver<ResponseDataBaseBean<String>>() {
                                    // Only result 200 closes the dialog and fires the callback;
                                    // for any other result this override does nothing beyond
                                    // super.handleResult, so the dialog stays open for a retry.
                                    override fun handleResult(t: ResponseDataBaseBean<String>) {
                                        super.handleResult(t)
                                        if (t.result == 200) {
                                            DisplayUtils.showCenteredShortToast(mContext, "上架成功")
                                            dialog.dismiss()
                                            if (stockChangeCallback != null) {
                                                stockChangeCallback.onStockChanged(storeNum.toInt())
                                            }
                                        }
                                    }
                                })
                    }
                }
        )
        dialog.show()
    }

    /**
     * Lowers the quantity but never below 1 when the field holds a number; "3" becomes "2", while
     * "1" and "0" are left as they are.
     */
    private class SpecialGoodsDecrementListener(text: EditText, product: SpecialHelpGoodsInfoBean) : View.OnClickListener {
        private val text: EditText = text
        private val bean = product

        override fun onClick(p0: View?) {
            val curStr = text.text.toString()
            // An empty field is reset instead of decremented: "1" if there is any stock, otherwise
            // "0", which the confirm check then rejects.
            if (TextUtils.isEmpty(curStr)) {
                if (bean.stock > 0) {
                    text.setText("1")
                } else {
                    text.setText("0")
                }
                return
            }
            val curNum = curStr.toInt()
            if (curNum <= 1) {
                return
            }
            text.setText((curNum - 1).toString())
        }
    }

    /**
     * Raises the quantity but never above bean.stock; with stock 5, "4" becomes "5" and "5" stays,
     * while an empty field becomes "1", or "0" when there is no stock.
     */
    private class SpecialGoodsIncrementListener(text: EditText, product: SpecialHelpGoodsInfoBean) : View.OnClickListener {
        private val text: EditText = text
        private val bean = product

        override fun onClick(p0: View?) {
            if (TextUtils.isEmpty(text.text.toString())) {
                if (bean.stock <= 0) {
                    text.setText("0")
                } else {
                    text.setText("1")
                }
                return
            }
            val curStr = text.text.toString().toInt()
            if (curStr >= bean.stock) {
                return
            }
            text.setText((curStr + 1).toString())
        }
    }

    /**
     * The same dialog for a SupermarketStockInfoBean, with margin_num as the bound and
     * selling_price as the price; category picks the endpoint, and only 1 and 2 send a request.
     */
    @SuppressLint("SetTextI18n")
    fun changeStock(
            info: SupermarketStockInfoBean,
            hospital_id: String,
            merchant_id: String,
            stockChangeCallback: StockChangeCallback?,
            category: Int
    ) {
        val dialog = Dialog(mContext, R.style.floag_dialog)
        dialog.setContentView(R.layout.layout_on_sale_dialog)

        val display = activity!!.windowManager.defaultDisplay
        val window = dialog.window
        val lp = window!!.attributes
        window.setGravity(Gravity.BOTTOM)
        lp.width = display.width
        window.attributes = lp

        val productImg: ImageView = dialog.findViewById(R.id.iv_onSaleDialog)
        ImageLoader.loadImage(mContext, productImg, info.image, 0)
        val productName: TextView = dialog.findViewById(R.id.tvName_onSaleDialog)
        productName.text = info.goods_name
        val productSales: TextView = dialog.findViewById(R.id.tvSales_onSaleDialog)
        productSales.text = "销量：${info.sales_volume}件"
        val productStock: TextView = dialog.findViewById(R.id.tvStock_onSaleDialog)
        productStock.text = "库存：${info.margin_num}件"
        val productPrice: TextView = dialog.findViewById(R.id.tvPrice_onSaleDialog)
        productPrice.text = "¥${info.selling_price}"
        val productCount: EditText = dialog.findViewById(R.id.tvCount_onSaleDialog)
        // As in the other overload, the field starts at the full margin_num.
        productCount.setText(info.margin_num.toString())
        val productCountDown: View = dialog.findViewById(R.id.aivCountDown_onSaleDialog)
        productCountDown.setOnClickListener(SupermarketStockDecrementListener(productCount, info))
        val productCountUp: View = dialog.findViewById(R.id.aivCountUp_onSaleDialog)
        productCountUp.setOnClickListener(SupermarketStockIncrementListener(productCount, info))
        // For category 2 the stock line and quantity controls are hidden, so the user cannot
        // change the quantity and the submitted value is always "999".
        if (category == 2){
            productStock.visibility=View.GONE
            // This writes to the caller's bean, so the change outlives the dialog. It must happen
            // before confirm, because the check below reads info.margin_num, and 999 is what lets
            // "999" pass.
            info.margin_num=999
            productCountDown.visibility=View.GONE
            productCount.visibility=View.GONE
            productCountUp.visibility=View.GONE
            productCount.setText("999")
        }

        val okBtn: View = dialog.findViewById(R.id.btnOnSale_onSaleDialog)
        okBtn.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        var storeNum = productCount.text.toString()
                        if (TextUtils.isEmpty(storeNum)) {
                            DisplayUtils.showCenteredShortToast(mContext, "请调整商品数量")
                            return
                        }
                        // The range is 1 through margin_num, the same rule as the other overload;
                        // in category 2 both values are 999, so this check passes.
                        if (storeNum.toInt() == 0 || storeNum.toInt() > info.margin_num) {
                            DisplayUtils.showCenteredShortToast(mContext, "请调整商品数量")
                            return
                        }
                        val goods = GoodsOnSaleGoodsInfoEntity(info.goods_code, storeNum.toInt())
                        val goodsList = ArrayList<GoodsOnSaleGoodsInfoEntity>()
                        goodsList.add(goods)

                        // Category 1 sends the goods_code list to the same on-sale endpoint as the
                        // special-help overload.
                        if (category == 1){
                            val requestBean = GoodsOnSaleInfoEntity(goodsList, hospital_id, merchant_id, UserSession.getInstance().uid, UserSession.getInstance().name2)
                            showLoading()

                            RetrofitManager.getInstance().apiService
                                    .putGoodsOnSale(requestBean)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : ResponseObserver<ResponseDataBaseBean<String>>() {
                                        override fun handleResult(t: ResponseDataBaseBean<String>) {
                                            super.handleResult(t)
                                            if (t.result == 200) {
                                                DisplayUtils.showCenteredShortToast(mContext, "上架成功")
                                                dialog.dismiss()
                                                if (stockChangeCallback != null) {
                                                    stockChangeCallback.onStockChanged(storeNum.toInt())
                                                }
                                            }
                                        }
                                    })
                        }
                        // Category 2 sends a canteen request that names the goods by info.id plus
                        // the quantity, with null in one slot, instead of the goods_code list. Any
                        // category other than 1 or 2 passes validation but sends nothing, and the
                        // dialog stays open.
                        if (category == 2){
                            val requestBean = GoodsOnSaleCanteenInfoEntity(hospital_id, merchant_id
                                    , UserSession.getInstance().uid,storeNum.toInt(),info.id,null,UserSession.getInstance().name2)
                            showLoading()

                            RetrofitManager.getInstance().apiService
                                    .putCanteenGoodsOnSale(requestBean)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : ResponseObserver<ResponseDataBaseBean<String>>() {
                                        // The result handling is the same as category 1: only 200
                                        // closes the dialog and reports the quantity.
                                        override fun handleResult(t: ResponseDataBaseBean<String>) {
                                            super.handleResult(t)
                                            if (t.result == 200) {
                                                DisplayUtils.showCenteredShortToast(mContext, "上架成功")
                                                dialog.dismiss()
                                                if (stockChangeCallback != null) {
                                                    stockChangeCallback.onStockChanged(storeNum.toInt())
                                                }
                                            }
                                        }
                                    })
                        }

                    }
                }
        )
        dialog.show()
    }

    /**
     * Same rules as SpecialGoodsDecrementListener, but an empty field is judged against
     * margin_num. It is unused in practice for category 2, where its button is hidden.
     */
    private class SupermarketStockDecrementListener(text: EditText, product: SupermarketStockInfoBean) : View.OnClickListener {
        private val text: EditText = text
        private val bean = product

        override fun onClick(p0: View?) {
            val curStr = text.text.toString()
            if (TextUtils.isEmpty(curStr)) {
                if (bean.margin_num > 0) {
                    text.setText("1")
                } else {
                    text.setText("0")
                }
                return
            }
            val curNum = curStr.toInt()
            if (curNum <= 1) {
                return
            }
            text.setText((curNum - 1).toString())
        }
    }

    /**
     * Caps the quantity at margin_num, so with margin_num 3, "3" stays and "2" becomes "3".
     */
    private class SupermarketStockIncrementListener(text: EditText, product: SupermarketStockInfoBean) : View.OnClickListener {
        private val text: EditText = text
        private val bean = product

        override fun onClick(p0: View?) {
            if (TextUtils.isEmpty(text.text.toString())) {
                if (bean.margin_num <= 0) {
                    text.setText("0")
                } else {
                    text.setText("1")
                }
                return
            }
            // The field text is parsed again here rather than reused, so any typed value is the
            // one compared with the cap.
            val curStr = text.text.toString().toInt()
            if (curStr >= bean.margin_num) {
                return
            }
            text.setText((curStr + 1).toString())
        }
    }

    /**
     * Only delegates to the parent; no dialog reference is kept in a field, so nothing from
     * changeStock is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
