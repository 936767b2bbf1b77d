/*
 * Implements GuideStep for one step of a guide overlay, with alignment code 4, radius 32 and
 * offsets of 0 and 20. createView builds a vertical LinearLayout with 20-pixel padding that holds
 * the message as white 18sp text. It also attaches a click listener that does nothing.
 */
package com.zalratec.mtyl.patient.guide

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.publicutils.guideview.GuideStep

/**
 * 引导页提示
 */
class GuideTipOne(msg: String) : GuideStep {
    /**
     * The message is read when createView runs, so changing it later does not alter a view that
     * already exists.
     */
    var message: String = msg

    override fun getAlignment(): Int {
        return 4
    }

    override fun getRadius(): Int {
        return 32
    }

    override fun getOffsetX(): Int {
        return 0
    }

    override fun getOffsetY(): Int {
        return 20
    }

    override fun createView(inflater: LayoutInflater): View {
        val layout = LinearLayout(inflater.context)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = params
        layout.setPadding(20, 20, 20, 20)
        val view = TextView(inflater.context)
        view.text = message
        view.setTextColor(Color.WHITE)
        view.textSize = 18f

        val imageView = ImageView(inflater.context)
        imageView.setImageResource(R.drawable.arrow)

        layout.removeAllViews()
        layout.addView(view)
        layout.setOnClickListener(NoOpClickListener)
        return layout
    }

    /**
     * Registering even an empty listener makes the layout clickable, so taps on the tip are
     * consumed by it and do not reach the views behind it.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // This is a no-op click handler
        }
    }
}
