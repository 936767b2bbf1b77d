/*
 * Hosts a SpecialistDoctorListFragment in team-invite mode for the team passed in the "info"
 * extra. A fragment already in the container is reused, and a new one is created only if none is
 * found. Back first closes the fragment's drop-down menu.
 */
package com.zalratec.mtyl.doctor.ui.team

import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean
import com.zalratec.mtyl.patient.pager.home.specialist.doctorlist.SpecialistDoctorListFragment

class SpecialistTeamInvitationActivity : BaseSwipeActivity() {

    lateinit var instance: SpecialistDoctorListFragment

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_specialist_team_invitation)
        // The cast to SpecialistTeamInfoBean runs only when no fragment is found, and it throws if
        // the extra is missing or of another type.
        instance = supportFragmentManager.findFragmentById(R.id.flContent_specialistTeamInv) as? SpecialistDoctorListFragment
            ?: SpecialistDoctorListFragment.newTeamInvite(intent.getSerializableExtra("info") as SpecialistTeamInfoBean)

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // This check keeps a fragment that is already attached from being added to the container a
        // second time.
        if (!instance.isAdded) {
            // 提交事务
            transaction.add(R.id.flContent_specialistTeamInv, instance)
            transaction.show(instance).commit()
        }
    }

    override fun requestRuntimePermissions() {

    }

    /**
     * If the menu is open, back only closes it, and the activity stays open.
     */
    override fun onBackPressed() {
        val dropDownMenu = instance.dropDownMenu
        if (dropDownMenu.isShowing) {
            instance.dropDownMenu.closeMenu()
        } else {
            super.onBackPressed()
        }
    }

    override fun initListener() {

    }


}
