/*
 * Hosts a SpecialistDoctorListFragment in flContent_FamilyDoctor, reusing one already attached
 * there so a recreated activity does not add a second copy. Back first closes the fragment's open
 * drop-down menu and only otherwise leaves the screen.
 */
package com.zalratec.mtyl.patient.pager.my.family

import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.pager.home.specialist.doctorlist.SpecialistDoctorListFragment

class FamilyDoctorListByOpenServiceActivity : BaseSwipeActivity() {
    lateinit var instance: SpecialistDoctorListFragment

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_family_doctor_list_by_open_service)

        instance = supportFragmentManager.findFragmentById(R.id.flContent_FamilyDoctor) as? SpecialistDoctorListFragment
            ?: SpecialistDoctorListFragment.newFamilyDoctorPrivate()
        supportFragmentManager.beginTransaction().apply {
            // A fragment found by id is already added, so only a freshly created one gets added
            // and committed.
            if(!instance.isAdded){
                add(R.id.flContent_FamilyDoctor, instance).show(instance).commit()
            }
        }

    }

    override fun onBackPressed() {
        // An open menu takes one back press to close; the next one finishes the activity.
        if (instance.dropDownMenu.isShowing()) {
            instance.dropDownMenu.closeMenu()
        } else {
            super.onBackPressed()
        }
    }

    override fun initListener() {

    }

    override fun requestRuntimePermissions() {

    }
}
