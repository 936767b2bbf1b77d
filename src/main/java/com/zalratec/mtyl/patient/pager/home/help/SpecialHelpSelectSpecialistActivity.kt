package com.zalratec.mtyl.patient.pager.home.help

import android.os.Bundle

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.pager.home.specialist.doctorlist.SpecialistDoctorListFragment

/**
 * 选择代约专家
 * */

class SpecialHelpSelectSpecialistActivity : BaseSwipeActivity() {

    private var specialistFragment: SpecialistDoctorListFragment? = null

    override fun requestRuntimePermissions() {

    }

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_special_help_select_specialist)
        // A fragment restored with the screen is kept; otherwise a new one is created and added below.
        specialistFragment = supportFragmentManager.findFragmentById(R.id.aflContent_helpBySelectSpecialist) as? SpecialistDoctorListFragment
            ?: SpecialistDoctorListFragment.newSpecialistHelp()
        val transaction = supportFragmentManager.beginTransaction()
        if (!specialistFragment!!.isAdded) {
            transaction.add(R.id.aflContent_helpBySelectSpecialist, specialistFragment!!).show(
                    specialistFragment!!).commit()
        }
    }

    override fun initListener() {

    }

    override fun onBackPressed() {
        // Back closes an open filter menu first and leaves only when none is showing; this relies
        // on the fragment having been set in initData.
        val dropDownMenu = specialistFragment!!.dropDownMenu
        if (dropDownMenu.isShowing) {
            dropDownMenu.closeMenu()
        } else {
            super.onBackPressed()
        }
    }
}
