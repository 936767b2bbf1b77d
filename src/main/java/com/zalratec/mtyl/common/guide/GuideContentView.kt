package com.zalratec.mtyl.common.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalratec.publicutils.guideview.GuideStep

/**
 * A guide step with a fixed indent of 32, spacing of 4 and no offset, whose view is an empty
 * vertical LinearLayout.
 */
class GuideContentView : GuideStep {

    override fun getIndent(): Int {
        return 32
    }

    override fun getSpacing(): Int {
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
