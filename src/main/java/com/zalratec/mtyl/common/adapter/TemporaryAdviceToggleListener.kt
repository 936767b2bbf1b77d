/*
 * Handles title-bar clicks for an advice row with the same steps as the checkbox listener: it
 * flips isOpen, then shows or hides the detail layout and sets the checkbox to match.
 */
package com.zalratec.mtyl.common.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.zalratec.mtyl.patient.bean.MedicalAdviceBean

class TemporaryAdviceToggleListener (private val entity: MedicalAdviceBean.InfoEntity, private val layout: LinearLayout, private val box: CheckBox): View.OnClickListener {
    override fun onClick(v: View) {
        entity.isOpen = !entity.isOpen
        layout!!.visibility = if (entity.isOpen) View.VISIBLE else View.GONE
        box!!.isChecked = entity.isOpen
    }
}
