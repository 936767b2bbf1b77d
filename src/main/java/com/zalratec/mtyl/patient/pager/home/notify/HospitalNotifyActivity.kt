/*
 * Shows a hospital's notices as two tabs, each a NotifyListFragment for the same hospital id, with
 * types 4 and 3. start() passes the id in as an extra, and requestRuntimePermissions reads it to
 * fill the fragment list. switchFragment indexes that list, so it must be filled before the radio
 * group's first check. The title and the right-hand feedback link are set up in initData.
 */
package com.zalratec.mtyl.patient.pager.home.notify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.setting.feedback.FeedbackListActivity

class HospitalNotifyActivity : BaseSwipeActivity() {

    companion object {
        /**
         * The same key writes the extra in start() and reads it in requestRuntimePermissions.
         */
        val getHospitalIdKey = "hospital_id"

        fun start(context: Context, hospital_id: String) {
            val intent = Intent(context, HospitalNotifyActivity::class.java)
            intent.putExtra(getHospitalIdKey, hospital_id)
            context.startActivity(intent)
        }
    }

    private var position = 0      // fragment 位置
    private var lastPosition = 0
    private val fragments = ArrayList<Fragment>()


    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_hospital_notify)
        val userSession = UserSession.getInstance()
        // When the session's sex2 is 1, the title is a literal string; otherwise it comes from the
        // inner_notify resource.
        if (userSession.sex2 == 1) {
            findViewById<TextView>(R.id.tvTitle).setText("院务公开")
        } else {
            findViewById<TextView>(R.id.tvTitle).setText(R.string.inner_notify)
        }
        findViewById<TextView>(R.id.tvText).setText(R.string.opinion_feedback)
        val text = findViewById<LinearLayout>(R.id.allText)
        text.visibility = View.VISIBLE
    }

    override fun requestRuntimePermissions() {
        val hospital_id = intent.getStringExtra(getHospitalIdKey)
        // List order must match the tab positions: index 0 is type 4 (short tab) and index 1 is
        // type 3 (long tab).
        fragments.add(NotifyListFragment.newInstance(hospital_id, 4))
        fragments.add(NotifyListFragment.newInstance(hospital_id, 3))
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<RadioGroup>(R.id.rg_hospitalNotify).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbShort_hospitalNotify -> {
                    position = 0
                }

                R.id.rbLong_hospitalNotify -> {
                    position = 1
                }
            }
            switchFragment()
        }
        // Checking the long tab fires the listener above, so the type 3 list is the one shown
        // first.
        findViewById<RadioGroup>(R.id.rg_hospitalNotify).check(R.id.rbLong_hospitalNotify)
        val allText = findViewById<LinearLayout>(R.id.allText)
        allText.setOnClickListener {
            startActivity(Intent(mContext, FeedbackListActivity::class.java))
        }
    }

    /**
     * Fragments are hidden and shown rather than replaced, so each list keeps its loaded state.
     * Example: both positions start at 0, and the initial check sets position 1. Since 0 ≠ 1,
     * fragment 0 is hidden and fragment 1 is added once and shown. Re-checking the same tab
     * commits nothing.
     */
    private fun switchFragment() {
        if (lastPosition != position) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(fragments[lastPosition])
            if (!fragments[position].isAdded) {
                transaction.add(R.id.aflContent_hospitalNotify, fragments[position])
            }
            transaction.show(fragments[position]).commit()
        }
        lastPosition = position
    }
}
