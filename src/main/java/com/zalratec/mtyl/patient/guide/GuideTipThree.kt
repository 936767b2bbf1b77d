/*
 * Implements GuideStep for a guide overlay step that uses the same tip view as GuideTipOne, with
 * the message as white 18sp text in a padded vertical LinearLayout. This step uses alignment code
 * 2, radius 32, and offsets of -90 horizontally and -10 vertically. The tip layout also gets a
 * click listener that does nothing.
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

class GuideTipThree(msg: String) : GuideStep {
    /**
     * The message is read only inside createView, so later changes do not affect a view that was
     * already built.
     */
    var message: String = msg;

    override fun getAlignment(): Int {
        return 2
    }

    override fun getRadius(): Int {
        return 32
    }

    override fun getOffsetX(): Int {
        return -90
    }

    override fun getOffsetY(): Int {
        return -10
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
     * Setting this listener makes the tip layout clickable, so taps on the tip are consumed by it
     * and do not reach the views behind it.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // This is a no-op click handler
        }
    }
}
