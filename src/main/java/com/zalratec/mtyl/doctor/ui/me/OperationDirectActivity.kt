/*
 * Hosts a SpecialistDoctorListFragment, titled with the operation_direct string, in the
 * aflContent_OperationDirect container. The back key closes the fragment's drop-down menu before
 * it leaves the screen. initData must run before initListener, because listener setup and
 * onBackPressed both read instance.
 */
package com.zalratec.mtyl.doctor.ui.me

import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.zalratec.mtyl.patient.pager.home.specialist.doctorlist.SpecialistDoctorListFragment

/**
 * 手术直通车
 */
class OperationDirectActivity : BaseSwipeActivity() {
    lateinit var instance: SpecialistDoctorListFragment
    override fun requestRuntimePermissions() {
    }

    override fun initListener() {
        // Needs instance, which is only assigned in initData, so that must run first.
        instance.setOpenListener(DoctorClickListener)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_operation_direct)
        // Reuses a fragment already in the container, as after recreation, and builds a new one
        // only when none is found.
        instance = supportFragmentManager.findFragmentById(R.id.aflContent_OperationDirect) as? SpecialistDoctorListFragment
            ?: SpecialistDoctorListFragment.newWithTitle(getString(R.string.operation_direct))

        with(supportFragmentManager.beginTransaction()) {
            // Skipping the add for a fragment that is already attached keeps it from being added
            // twice.
            if (!instance.isAdded)
                add(R.id.aflContent_OperationDirect, instance).show(instance).commit()

        }
    }

    override fun onBackPressed() {
        // An open menu is closed and consumes the back press; otherwise normal back handling runs.
        if (instance.dropDownMenu.isShowing()) {
            instance.dropDownMenu.closeMenu()
        } else {
            super.onBackPressed()
        }
    }

    object DoctorClickListener : SpecialistDoctorListFragment.DoctorOpenListener {
        override fun onClick(entity: DoctorListBean.InfoEntity) {
        }
    }
}
