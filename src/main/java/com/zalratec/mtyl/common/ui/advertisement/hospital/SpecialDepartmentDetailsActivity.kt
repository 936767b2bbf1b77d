/*
 * Shows one department of a hospital, with its name, an image and combined description text. start
 * packs the department and the hospital as serializable extras under ExtraKeys, and
 * requestRuntimePermissions casts them back and fills the views. registration reads
 * departmentBean, so it needs that method to have run first.
 */
package com.zalratec.mtyl.common.ui.advertisement.hospital

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.SpecialityHospitalBean
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.DepartmentsDoctorListActivity
import kotlinx.android.synthetic.main.activity_special_department_details.*

/**
 * 特色科室详情页面
 * - 科室图片
 * - 科室简介
 */
class SpecialDepartmentDetailsActivity : BaseSwipeActivity() {
    // start writes these keys and requestRuntimePermissions reads them, so both sides must use the
    // same key.
    object ExtraKeys {
        val hospitalKey = "special_hospital"
        val departmentKey = "special_department"
    }

    companion object {
        fun start(mContext: Context, item : SpecialityHospitalBean.DepartmentsEntity, hospitalBean : SpecialityHospitalBean){
            val intent = Intent(mContext, SpecialDepartmentDetailsActivity::class.java)
            intent.putExtra(ExtraKeys.departmentKey, item)
            intent.putExtra(ExtraKeys.hospitalKey, hospitalBean)
            mContext.startActivity(intent)
        }
    }
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_special_department_details)
        tvTitle.setText(R.string.special_department)
    }

    private lateinit var departmentBean : SpecialityHospitalBean.DepartmentsEntity
    private lateinit var hospitalBean : SpecialityHospitalBean
    // Reading the extras and filling the views happens in this override rather than in initData,
    // which only sets the layout and title.
    override fun requestRuntimePermissions() {
        // Casting with as to a non-null type throws if the extra is absent or of another type, so
        // this screen expects to be opened through start.
        departmentBean = intent.getSerializableExtra(ExtraKeys.departmentKey) as SpecialityHospitalBean.DepartmentsEntity
        hospitalBean = intent.getSerializableExtra(ExtraKeys.hospitalKey) as SpecialityHospitalBean
        ivHospitalName_SpecialDepartment.text = hospitalBean.name
        ivDepartmentName_SpecialDepartment.text = departmentBean.name

        // For example, hospital text A, department text B and one speciality C give "\t\tA\n\t\t
        // B\n\t\t    C\n", with the hospital line indented less than the rest.
        var details = "\t\t" + hospitalBean.speciality_details + "\n"
        details += "\t\t    " + departmentBean.speciality_details + "\n"
        // The !! throws if the department has no speciality list.
        for(spDoctor in departmentBean.speciality!!){
            details += "\t\t    " + spDoctor.speciality_details + "\n"
        }
        ivDetails_SpecialDepartment.text = details

        ImageLoader.loadImage(context, ivDepartment_SpecialDepartment, departmentBean.image, R.drawable.bg_home_hospital_loading)
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
    }

    // Opens the doctor list for this department. departmentBean is lateinit, so reading it before
    // requestRuntimePermissions has set it throws.
    fun registration(view : View){
        DepartmentsDoctorListActivity.startActivity2(context, departmentBean)
    }
}
