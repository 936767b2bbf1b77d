/*
 * Follows the same flow as PrivateDoctorDetailFragment. It uses the same layout and the same
 * PrivateDoctorDetailFragment.DATA key for its DoctorListBean.InfoEntity argument, and its button
 * opens FamilyDoctorInfoActivity with the doctor's headimage and doctor_id. newInstance writes the
 * argument, requestRuntimePermissions reads it into infoEntity, and initData wires the button.
 */
package com.zalratec.mtyl.patient.pager.home.specialist

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.zalratec.mtyl.patient.pager.my.family.FamilyDoctorInfoActivity

/**
 * 私人医生（联系家庭医生）
 */
class PrivateDoctorFragment : BaseUiFragment() {

    /**
     * The click handler reads this; being lateinit, reading it before requestRuntimePermissions
     * assigns it throws.
     */
    private lateinit var infoEntity: DoctorListBean.InfoEntity

    override fun createView(savedInstanceState: Bundle?): View {
        return View.inflate(mContext, R.layout.layout_private_doctor, null)
    }

    override fun requestRuntimePermissions() {
        infoEntity =
            arguments?.getSerializable(PrivateDoctorDetailFragment.DATA) as DoctorListBean.InfoEntity
    }

    override fun initData() {
        requireView().findViewById<Button>(R.id.btnPayService).setOnClickListener {
            FamilyDoctorInfoActivity.start(mContext, infoEntity.headimage, infoEntity.doctor_id)
        }
    }

    companion object {
        fun newInstance(infoEntity: DoctorListBean.InfoEntity): PrivateDoctorFragment {
            val fragment = PrivateDoctorFragment()
            val bundle = Bundle()
            bundle.putSerializable(PrivateDoctorDetailFragment.DATA, infoEntity)
            fragment.arguments = bundle
            return fragment
        }
    }
}
