/*
 * Shows a doctor's profile page: initData installs the layout and the header title,
 * requestRuntimePermissions reads a FamousDoctorInfoBean from the intent extra "data" and copies
 * its fields into the views, and initListener wires the back button. The view fills need the
 * layout from initData to be in place first.
 */
package com.zalratec.mtyl.patient.pager.home.module

import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.FamousDoctorInfoBean
import kotlinx.android.synthetic.main.activity_famous_doctor_details.*

/**
 * 描述：名医主页
 */
class FamousDoctorDetailsActivity : BaseSwipeActivity() {
	override fun initData(savedInstanceState: Bundle?) {
		setContentView(R.layout.activity_famous_doctor_details)
		tvTitle.text = "信息介绍"
	}

	override fun requestRuntimePermissions() {
		// The as cast throws if the "data" extra is missing or holds another type, so callers must
		// put a FamousDoctorInfoBean under that key.
		val data = intent.getSerializableExtra("data") as FamousDoctorInfoBean
		ImageLoader.loadCircleImageWithPlaceholder(context, findViewById(R.id.tvAvatar_famousDoctorDetails), data
			.headimage, R.drawable.ic_message_doctor_man_loading)
		tvDoctorName_famousDoctorDetails.text = data.doctor_name
		tvTitleName_famousDoctorDetails.text = data.title_name
		tvDepartmentName_famousDoctorDetails.text = data.department_name
		tvHospitalName_famousDoctorDetails.text = data.hospital_name
		tvHospitalLevel_famousDoctorDetails.text = AppHelper.getLevelName(data.hospital_level)

		//擅长疾病
		val illness = data.illness
		// Up to three illness names are shown. With two entries the third text view keeps its
		// layout text, and entries past the third are ignored.
		if (illness.size >= 1) tvIllness1_famousDoctorItem.text = illness[0].illness_name
		if (illness.size >= 2) tvIllness2_famousDoctorItem.text = illness[1].illness_name
		if (illness.size >= 3) tvIllness3_famousDoctorItem.text = illness[2].illness_name
		tvSpecialist_famousDoctorItem.text = data.speciality
		tvProfile_famousDoctorItem.text = data.introduction

		tvFamousDetails_famousDoctorItem.text = data.famous_info
	}

	override fun initListener() {
		// Back taps go through the normal back handling, so the screen closes as with the system
		// back key.
		allBack.setOnClickListener { onBackPressed() }
	}
}
