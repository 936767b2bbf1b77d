package com.zalratec.mtyl.patient.pager.home.help.hospital

import android.os.Bundle

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.pager.home.specialist.doctorlist.SpecialistDoctorListFragment

/**
 * Hosts the specialist doctor list in help-in-hospital mode.
 */
class SpecialHelpSelectManageDoctorActivity : BaseSwipeActivity() {

    override fun requestRuntimePermissions() {

    }

    private var specialistFragment:SpecialistDoctorListFragment?=null

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_special_help_select_manage_doctor)

        //跳进择专科。显示服务里的医生列表
        specialistFragment=supportFragmentManager.findFragmentById(R.id.aflContent_helpBySelectManageDoctor) as? SpecialistDoctorListFragment
            ?: SpecialistDoctorListFragment.newHelpInHospital()
        val transaction = supportFragmentManager.beginTransaction()
        // A fragment restored with the screen is already added, so the check keeps it from being
        // added twice.
        if (!specialistFragment!!.isAdded) {
            transaction
                .add(
                    R.id.aflContent_helpBySelectManageDoctor,
                    specialistFragment!!
                )
                .show(specialistFragment!!)
                .commit()
        }
    }

    override fun initListener() {

    }

    override fun onBackPressed() {

        // Back first closes the fragment's open dropdown menu and only leaves the page when no
        // menu is showing. This assumes initData already set specialistFragment, or !! throws.
        if (specialistFragment!!.dropDownMenu.isShowing()) {
            specialistFragment!!.dropDownMenu.closeMenu()
        } else {
            super.onBackPressed()
        }


    }
}
