/*
 * Lists receive addresses through data binding. The layout gets the bean as its address variable,
 * and onBindItem sets up the views the binding does not cover: the default label, the selected
 * mark and the edit button. The selected mark is driven by selectedId, which setSelectedId
 * replaces before rebinding every row. Tapping edit opens ReceiveAddressAddActivity with the row's
 * bean.
 */
package com.zalratec.mtyl.mvvm.patient.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemReceiveAddressBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.patient.bean.ReceiveAddressInfoBean
import com.zalratec.mtyl.mvvm.patient.ui.home.help.shop.ReceiveAddressAddActivity
import java.io.Serializable

/**
 * 收货地址 列表
 */
class ReceiveAddressAdapter : BaseBindingAdapter<ReceiveAddressInfoBean, ItemReceiveAddressBinding>(ArrayList()) {

    // 已经选择的id
    private var selectedId: String? = ""

    /**
     * Only hands the bean to the layout. The visibility rules and the click handling are applied
     * separately in onBindItem.
     */
    override fun bindItem(dataBinding: ItemReceiveAddressBinding, bean: ReceiveAddressInfoBean) {
        dataBinding.address = bean
    }

    override fun onBindItem(
        holder: BindingViewHolder,
        dataBinding: ItemReceiveAddressBinding,
        bean: ReceiveAddressInfoBean,
        position: Int
    ) {
        val tvDefault: TextView = holder.getView(R.id.tvDefault_receiveAddressItem) as TextView
        // Only the exact string "Y" shows the default label. Any other value, including null,
        // hides it.
        if (bean.is_default == "Y") {
            tvDefault.visibility = View.VISIBLE
        } else
            tvDefault.visibility = View.GONE

        // 选择图片
        val imageViewChecked: AppCompatImageView = holder.getView(R.id.appCompatImageView61) as AppCompatImageView
        // A null or empty selectedId marks no row. The initial empty string therefore starts with
        // nothing selected.
        if (!TextUtils.isEmpty(selectedId) && selectedId == bean.id) {
            imageViewChecked.visibility = View.VISIBLE
        } else {
            imageViewChecked.visibility = View.GONE
        }


        val aivEdit: AppCompatImageView = holder.getView(R.id.aivEdit_receiveAddressItem) as AppCompatImageView
        aivEdit.setOnClickListener(EditClickListener(holder, bean))
    }

    /**
     * 设置 选择的id
     */
    fun setSelectedId(id: String?) {
        this.selectedId = id

        // Every row is rebound because the previously marked row has to hide its mark as well.
        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.item_receive_address


    private class EditClickListener(
        private val holder: BindingViewHolder,
        private val bean: ReceiveAddressInfoBean
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The bean is passed under the key "data". The cast throws if the bean type does not
            // implement Serializable.
            val intent = Intent(holder.context, ReceiveAddressAddActivity::class.java)
            intent.putExtra("data", bean as Serializable)

            holder.context.startActivity(intent)
        }
    }
}
