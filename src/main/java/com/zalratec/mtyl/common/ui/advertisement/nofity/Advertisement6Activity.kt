/*
 * Hosts two NotifyListFragment tabs, of types 1 and 2, switched by a radio group.
 * requestRuntimePermissions fills fragments and reuses any fragment the FragmentManager restored
 * under the tag notify_0 or notify_1. initListener then checks the rbXZ button, which runs
 * switchFragment to show position 0. switchFragment hides the previous fragment, adds the new one
 * the first time it is used, and shows it.
 */
package com.zalratec.mtyl.common.ui.advertisement.nofity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity

import kotlinx.android.synthetic.main.activity_advertisement6.*

class Advertisement6Activity : BaseSwipeActivity() {

    private var position = 0 //标识符
    var fragments= ArrayList<Fragment>() //fragment列表
    // Starts at 1 so that the first selection, position 0, counts as a change and runs a
    // transaction.
    private var lastPosition: Int = 1 //标识最后一个fragment的位置

    override fun requestRuntimePermissions() {
        fragments.add(supportFragmentManager.findFragmentByTag("notify_0") ?: NotifyListFragment.newInstance(1))
        fragments.add(supportFragmentManager.findFragmentByTag("notify_1") ?: NotifyListFragment.newInstance(2))
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_advertisement6)
        tvTitle.setText(R.string.pt_center)
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
        rgBtn_Advertisement_6.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbTZ_Advertisement_6 -> {
                    position = 1
                }
                R.id.rbXZ_Advertisement_6 -> {
                    position = 0
                }

            }
            switchFragment()
        }
        // Checking the button here fires the listener above at once, so fragments must already be
        // filled before initListener runs.
        rgBtn_Advertisement_6.check(R.id.rbXZ_Advertisement_6)


    }

    private fun switchFragment() {
        if (lastPosition != position) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.hide(fragments[lastPosition])
            if (!fragments[position].isAdded) {
                // The tag "notify_$position" matches the tags that requestRuntimePermissions looks
                // up, so a restored fragment is reused instead of being duplicated.
                beginTransaction.add(R.id.flContent__Advertisement_6, fragments[position], "notify_$position")
            }
            beginTransaction.show(fragments[position]).commit()
        }
        lastPosition = position
    }
}
