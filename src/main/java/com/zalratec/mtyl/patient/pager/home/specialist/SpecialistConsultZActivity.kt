/*
 * Hosts a SpecialistDoctorListFragment built by newListZ in its own layout and container, reusing
 * the copy already attached after recreation. The back key first shuts an open drop-down menu, and
 * only a second press leaves.
 */
package com.zalratec.mtyl.patient.pager.home.specialist

import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.pager.home.specialist.doctorlist.SpecialistDoctorListFragment

class SpecialistConsultZActivity : BaseSwipeActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_specialist_consult_z)
        // Finding an existing fragment in the container avoids stacking duplicates on recreation.
        instance = supportFragmentManager.findFragmentById(R.id.flContent_specialistConsultZ) as? SpecialistDoctorListFragment
            ?: SpecialistDoctorListFragment.newListZ()
        supportFragmentManager.beginTransaction().also {
            // The add is committed only when the fragment is not yet attached.
            it.takeIf { !instance.isAdded }
                ?.also { it.add(R.id.flContent_specialistConsultZ, instance).show(instance).commit() }
        }
    }

    override fun onBackPressed() {
        if (instance.dropDownMenu.isShowing()) {
            instance.dropDownMenu.closeMenu()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Must be assigned in initData before onBackPressed reads it.
     */
    lateinit var instance: SpecialistDoctorListFragment

    override fun requestRuntimePermissions() {}

    override fun initListener() {}

}
