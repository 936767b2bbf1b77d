package com.zalratec.mtyl.common.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalratec.publicutils.guideview.GuideStep

/**
 * A guide step aligned with the start of the bottom edge of its target (32, 4) and no offset, whose view is an empty
 * vertical LinearLayout.
 */
class GuideContentView : GuideStep {

    override fun getRadius(): Int {
        return 32
    }

    override fun getAlignment(): Int {
        return 4
    }

    override fun getOffsetX(): Int {
        return 0
    }

    override fun getOffsetY(): Int {
        return 0
    }

    override fun createView(inflater: LayoutInflater): View {
        val linearLayout = LinearLayout(inflater.context)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Full width and wrap height, so the step's height follows whatever is added.
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = layoutParams
        return linearLayout
    }
}
