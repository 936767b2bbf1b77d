/*
 * Hosts a SpecialistDoctorListFragment, built by newListZl, in flContent_specialistConsultZL and
 * lets the back key close its drop-down menu before leaving. initData sets the content and fills
 * instance, and onBackPressed depends on that.
 */
package com.zalratec.mtyl.patient.pager.home.specialist

import android.os.Bundle

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.pager.home.specialist.doctorlist.SpecialistDoctorListFragment

class SpecialistConsultZLActivity : BaseSwipeActivity() {
    /**
     * Assigned in initData; onBackPressed reads it, so it must be set before back can be pressed.
     */
    lateinit var instance: SpecialistDoctorListFragment

    override fun initData(extras: Bundle?) {
        // 初始化视图
        setContentView(R.layout.activity_specialist_consult_zl)
        // Reuses a fragment already in the container, as after the activity is recreated, and only
        // builds a new one when none is found.
        instance = supportFragmentManager.findFragmentById(R.id.flContent_specialistConsultZL) as? SpecialistDoctorListFragment
            ?: SpecialistDoctorListFragment.newListZl()
        supportFragmentManager.beginTransaction().apply {
            // Adding only when not yet added avoids a second copy; when it is already added, the
            // begun transaction is never committed.
            if (!instance.isAdded) {
                add(R.id.flContent_specialistConsultZL, instance)
                show(instance).commit()
            }
        }

    }

    override fun requestRuntimePermissions() {
    }

    override fun initListener() {
    }
    override fun onBackPressed() {
        if (instance.dropDownMenu.isShowing) {
            instance.dropDownMenu.closeMenu()
        } else {
            super.onBackPressed()
        }
    }
}
