/*
 * Describes one step of a guide overlay for the consultation entry. It supplies the alignment,
 * offset and radius values for the step and builds the hint view shown next to the highlighted
 * target. That view is a vertical LinearLayout holding a white 18sp text, with a click listener
 * that does nothing.
 */
package com.zalratec.mtyl.doctor.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.publicutils.guideview.GuideStep

class ConsultationGuideView : GuideStep {
    override fun getAlignment(): Int {
        return 4
    }

    override fun createView(inflater: LayoutInflater): View {
        // setPadding takes pixels, so this gives 20 px on every side regardless of screen density.
        val paddingContent = 20
        val mLayout = LinearLayout(inflater.context)
        val mLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        mLayout.orientation = LinearLayout.VERTICAL
        mLayout.layoutParams = mLayoutParams
        mLayout.setPadding(paddingContent, paddingContent, paddingContent, paddingContent)

        val tvDesc = TextView(inflater.context)
        tvDesc.text = "这里可以进行会诊"
        tvDesc.setTextColor(inflater.context.resources.getColor(R.color.white))
        tvDesc.textSize = 18f
        val ivArrow = ImageView(inflater.context)
        ivArrow.setImageResource(R.drawable.arrow)


        // The layout was created just above, so it holds only the text view after this call.
        mLayout.removeAllViews()
        mLayout.addView(tvDesc)


        // Giving the layout a click listener makes it consume taps on the hint rather than passing
        // them to views behind it.
        mLayout.setOnClickListener(NoOpClickListener.instance)

        return mLayout
    }

    override fun getOffsetX(): Int {
        return -100
    }

    override fun getOffsetY(): Int {
        return 20
    }

    override fun getRadius(): Int {
        return 32
    }

    private class NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Do nothing.
        }

        companion object {
            /**
             * The listener holds no state, so a single shared instance serves every view this step
             * builds.
             */
            val instance = NoOpClickListener()
        }
    }
}
