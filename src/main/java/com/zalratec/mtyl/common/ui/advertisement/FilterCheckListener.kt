/*
 * Shows the type list only while the school-type radio button is checked and hides it for the
 * region button; any other checked id leaves its visibility unchanged.
 */
package com.zalratec.mtyl.common.ui.advertisement

import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R

class FilterCheckListener(private val rvType: RecyclerView) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rbRegoin_fillterLiveinfo -> {
                rvType.visibility = View.GONE

            }

            R.id.rbSchoolType_fillterLiveinfo -> {
                rvType.visibility = View.VISIBLE

            }
        }
    }
}
