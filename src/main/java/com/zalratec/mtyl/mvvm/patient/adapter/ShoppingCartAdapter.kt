/*
 * Renders shopping cart rows for ShoppingCartActivity and handles their check boxes and quantity
 * buttons. An item with goods_status 0 is shown as invalid, and its count buttons do nothing. Its
 * check box is only shown and usable while editable is set. Count changes go to the server first
 * and are applied locally only when the call succeeds. Decreasing from 1 asks for confirmation and
 * deletes the item instead. After every local change, the activity's setSum is called so its
 * totals follow the beans.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartDeleteInfoEntity
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartItemInfoBean
import com.zalratec.mtyl.mvvm.patient.bean.ShoppingCartUpdateInfoEntity
import com.zalratec.mtyl.mvvm.patient.ui.home.help.shop.ShoppingCartActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 购物车 列表
 */
class ShoppingCartAdapter : BaseRecyclerAdapter<ShoppingCartItemInfoBean>(ArrayList()) {

    /**
     * When true, invalid items show and toggle their check box. setEditable does not rebind, so
     * the caller has to refresh the list for the change to appear.
     */
    private var editable: Boolean = false

    @SuppressLint("SetTextI18n")
    override fun bindItem(holder: GenericViewHolder, bean: ShoppingCartItemInfoBean) {

        // 失效
        val tvInvalid = holder.getView(R.id.tvInvalid_shoppingCartItem) as TextView
        if (bean.goods_status == 0) {
            tvInvalid.visibility = View.VISIBLE
        } else
            tvInvalid.visibility = View.GONE

        val tvName = holder.getView(R.id.tvName_shoppingCartItem) as TextView
        tvName.text = bean.goods_name

        val tvPrice = holder.getView(R.id.tvPrice_shoppingCartItem) as TextView
        // The price is shown as stored, after a ¥ prefix, with no formatting of decimals.
        tvPrice.text = "¥${bean.price}"

        val tvCount = holder.getView(R.id.tvCount_shoppingCartItem) as TextView
        tvCount.text = "${bean.goods_num}"

        val imageView = holder.getView(R.id.iv_shoppingCartItem) as ImageView
        ImageLoader.loadImage(holder.context, imageView, bean.image, 0)

        val activity: ShoppingCartActivity = holder.context as ShoppingCartActivity

        val cbSelectAll = holder.getView(R.id.cbSelectAll_shoppingCartItem) as CheckBox
        if (bean.goods_status == 0 && editable == false) {
            cbSelectAll.visibility = View.GONE
        } else {
            cbSelectAll.visibility = View.VISIBLE
        }
        cbSelectAll.isChecked = bean.isChecked
        // A new listener is set on every bind, so it always refers to the bean currently bound to
        // this row.
        cbSelectAll.setOnClickListener(CartItemCheckListener(bean, cbSelectAll, activity))

        val aivCountUp = holder.getView(R.id.aivCountUp_shoppingCartItem)
        val aivCountDown = holder.getView(R.id.aivCountDown_shoppingCartItem)
        // This is the same view as tvCount. The count buttons read and update this text.
        val tvCount2 = holder.getView(R.id.tvCount_shoppingCartItem) as TextView
        aivCountUp.setOnClickListener(CartCountUpListener(bean, tvCount2, activity, holder))
        aivCountDown.setOnClickListener {
            if (bean.goods_status == 0) {
                return@setOnClickListener
            }

            // The count is taken from the displayed text rather than goods_num. toInt throws if
            // the text is not an integer.
            val num = tvCount2.text.toString().toInt()
            // At a count of 1, decreasing never goes to 0. The item is deleted after the user
            // confirms, and nothing happens on cancel.
            if (num == 1) {
                CommonDialog(holder.context).showConfirm(
                    "是否删除此商品？",
                    object : CommonDialog.EmptyDialogCallback() {
                        override fun onConfirm() {
                            super.onConfirm()

                            // The delete request runs on the io scheduler, and its result is
                            // handled on the main thread because it changes the adapter.
                            ApiClient.getInstance().apiService.delete(ShoppingCartDeleteInfoEntity(bean.id))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // 删除item
                                    val index = dataList.indexOf(bean)
                                    dataList.remove(bean)
                                    // The position is taken from the bean's place in the list when
                                    // the delete succeeds, so a row moved since the click is removed
                                    // at its current place.
                                    if (index >= 0) notifyItemRemoved(index)

                                    // Called after removal so the totals no longer include the
                                    // deleted item.
                                    activity.setSum()

                                }, {
                                    // On failure the item stays in the list unchanged.
                                    AppHelper.showNetworkError(holder.context, it)
                                })
                        }
                    })

                return@setOnClickListener
            }

            ApiClient.getInstance().apiService.update(ShoppingCartUpdateInfoEntity(bean.id, "minus"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // The count changes locally only after the server accepts it, from the count
                    // shown then, so two quick taps each take one off. From 3, the view and
                    // goods_num both become 2, and on failure both stay at 3.
                    tvCount2.text = "${tvCount2.text.toString().toInt().minus(1)}"
                    bean.goods_num = tvCount2.text.toString().toInt()

                    activity.setSum()
                }, {
                    AppHelper.showNetworkError(holder.context, it)
                })
        }
    }

    /**
     * Only stores the flag. Rows already bound keep their current check box visibility until they
     * are bound again.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    override fun getLayoutId(): Int = R.layout.item_shopping_cart

    /**
     * An inner class, so it reads editable when clicked rather than the value it had at bind time.
     */
    private inner class CartItemCheckListener(
        private val item: ShoppingCartItemInfoBean,
        private val checkBox: CheckBox,
        private val activity: ShoppingCartActivity
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // 失效
            if (item.goods_status == 0 && !editable) {
                return
            }

            // Toggles the bean's own flag and then sets the box to match. The checked state comes
            // from the data, not from the widget's click handling.
            item.isChecked = !item.isChecked
            checkBox.isChecked = item.isChecked
            activity.setSum()
        }

    }

    /**
     * Not inner and does not read editable, so an invalid item ignores increases even while
     * editing.
     */
    private class CartCountUpListener(
        private val item: ShoppingCartItemInfoBean,
        private val countText: TextView,
        private val activity: ShoppingCartActivity,
        private val holder: GenericViewHolder
    ) :
        View.OnClickListener {

        override fun onClick(v: View) {
            // 失效
            if (item.goods_status == 0) {
                return
            }

            // The count is read when each response arrives, so two quick taps each add one to
            // the latest value.
            ApiClient.getInstance().apiService.update(ShoppingCartUpdateInfoEntity(item.id, "plus"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val num = countText.text.toString().toInt()
                    countText.text = "${num.plus(1)}"
                    item.goods_num = num.plus(1)

                    activity.setSum()
                }, {
                    // On failure neither the text nor goods_num changes, so the row keeps showing
                    // the server's last accepted count.
                    AppHelper.showNetworkError(holder.context, it)
                })
        }
    }

}
