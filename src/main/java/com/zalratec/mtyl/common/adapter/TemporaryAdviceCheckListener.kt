/*
 * Flips an advice entity's isOpen flag when its checkbox is clicked, then makes the detail layout
 * and the checkbox match the new value.
 */
package com.zalratec.mtyl.common.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.zalratec.mtyl.patient.bean.MedicalAdviceBean

class TemporaryAdviceCheckListener(private val entity: MedicalAdviceBean.InfoEntity,
                                   private val layout: LinearLayout,
                                   private val box: CheckBox) : View.OnClickListener {
    override fun onClick(v: View) {
        entity.isOpen = !entity.isOpen
        layout!!.visibility = if (entity.isOpen) View.VISIBLE else View.GONE
        // isChecked is set from the flag so the box follows isOpen rather than its own toggle.
        box!!.isChecked = entity.isOpen
    }
}
