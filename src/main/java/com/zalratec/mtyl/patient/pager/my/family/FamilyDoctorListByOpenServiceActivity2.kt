/*
 * Hosts a SpecialistListFragment made by newFamilyDoctorPrivateInstance, looked up first by
 * container id so an attached one is reused rather than duplicated. Back closes the fragment's
 * drop-down menu when it is showing, otherwise it falls through to normal back handling.
 */
package com.zalratec.mtyl.patient.pager.my.family

import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.pager.home.specialist.doctorlist.SpecialistListFragment

class FamilyDoctorListByOpenServiceActivity2 : BaseSwipeActivity() {
    lateinit var instance: SpecialistListFragment

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_family_doctor_list_by_open_service)
        // Same setup as FamilyDoctorListByOpenServiceActivity, but hosts SpecialistListFragment
        // in the same layout.
        instance = supportFragmentManager.findFragmentById(R.id.flContent_FamilyDoctor) as? SpecialistListFragment
            ?: SpecialistListFragment.newFamilyDoctorPrivateInstance()
        supportFragmentManager.beginTransaction().apply {
            // Skips the add when the lookup returned a fragment already attached, avoiding two
            // lists stacked in one container.
            if(!instance.isAdded){
                add(R.id.flContent_FamilyDoctor, instance).show(instance).commit()
            }
        }

    }

    override fun onBackPressed() {
        // Relies on instance having been assigned in initData before any back press.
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
