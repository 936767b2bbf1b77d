/*
 * Shows the personal-doctor application screen with two actions: one opens
 * FamilyDoctorListByOpenServiceActivity2 to start a purchase, and the other opens
 * FamilyDoctorByUserActivity for the user's existing services.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zalratec.mtyl.R
import com.zalratec.mtyl.mvvm.common.base.BaseActivity
import com.zalratec.mtyl.patient.pager.my.family.FamilyDoctorByUserActivity
import com.zalratec.mtyl.patient.pager.my.family.FamilyDoctorListByOpenServiceActivity2

import kotlinx.android.synthetic.main.layout_personal_doctor.*

/**
 * @ClassName PersonalDoctorActivity
 * @Description 申请私医-列表
 */
class PersonalDoctorActivity : BaseActivity() {
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.layout_personal_doctor)
        tvTitle.text = "申请私医"
    }

    override fun requestRuntimePermissions() {
        prepareData()
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
    }

    private fun prepareData() {
    }

    // Opens the list of doctors whose service can be bought.
    fun gobuy(view: View){
        startActivity(Intent(this, FamilyDoctorListByOpenServiceActivity2::class.java))
    }

    fun getBuyyedList(view: View){

        // Passes 2 to FamilyDoctorByUserActivity.start as its second argument.
        FamilyDoctorByUserActivity.start(mContext,2)


    }
}
