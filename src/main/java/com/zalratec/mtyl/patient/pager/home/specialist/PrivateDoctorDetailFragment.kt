/*
 * Shows a private-doctor screen whose one button opens FamilyDoctorInfoActivity for a doctor.
 * newInstance stores a DoctorListBean.InfoEntity in the arguments under DATA.
 * requestRuntimePermissions reads it back into infoEntity, and the click handler set in initData
 * passes its headimage and doctor_id on.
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
 * 私人医生
 */
class PrivateDoctorDetailFragment : BaseUiFragment() {

    private lateinit var infoEntity: DoctorListBean.InfoEntity

    override fun createView(savedInstanceState: Bundle?): View {
        return View.inflate(mContext, R.layout.layout_private_doctor, null)
    }

    override fun requestRuntimePermissions() {
        // The cast is to a non-null type, so missing arguments or no entry under DATA throw here;
        // build the fragment through newInstance.
        infoEntity =
            arguments?.getSerializable(DATA) as DoctorListBean.InfoEntity
    }

    override fun initData() {
        //联系家庭医生
        requireView().findViewById<Button>(R.id.btnPayService).setOnClickListener {
            FamilyDoctorInfoActivity.start(mContext, infoEntity.headimage, infoEntity.doctor_id)
        }
    }

    companion object {
        /**
         * PrivateDoctorFragment also stores and reads its argument under this key, so changing it
         * affects both fragments.
         */
        const val DATA = "data"
        fun newInstance(infoEntity: DoctorListBean.InfoEntity): PrivateDoctorDetailFragment {
            val fragment = PrivateDoctorDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(DATA, infoEntity)
            fragment.arguments = bundle
            return fragment
        }
    }
}
