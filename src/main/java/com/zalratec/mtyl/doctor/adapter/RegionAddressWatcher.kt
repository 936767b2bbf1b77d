/*
 * After each edit, copies the address typed in a region-service row back into that row's bean, so
 * saving in FamilyDoctorRegionServiceAdapter reads the current text. The text is read from the
 * holder's EditText rather than from the Editable argument, and the other two callbacks do
 * nothing.
 */
package com.zalratec.mtyl.doctor.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.FamilyDoctorRegionServiceInfoBean

/**
 * 家庭医生 - 区域服务 EditText文本变化监听器
 */
class RegionAddressWatcher(
        private val bean: FamilyDoctorRegionServiceInfoBean,
        private val holder: BaseRecyclerAdapter.GenericViewHolder

) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        bean.address = holder.findView<EditText>(R.id.etRegionName_regionServiceItem).text.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
