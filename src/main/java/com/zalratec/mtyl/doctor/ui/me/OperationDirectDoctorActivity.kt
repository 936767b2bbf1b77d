/*
 * Shows one doctor's profile card. initData sets the layout and title. requestRuntimePermissions
 * reads a DoctorListBean.InfoEntity from the "data" extra and fills the avatar, name, title,
 * hospital, department and specialty views. initListener makes the back row call onBackPressed.
 * The view lookups depend on the layout set in initData.
 */
package com.zalratec.mtyl.doctor.ui.me

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.widget.ExpandableTextView.ExpandableTextView
import com.zalratec.mtyl.patient.bean.DoctorListBean

/**
 * 手术直通车
 */
class OperationDirectDoctorActivity : BaseSwipeActivity() {
    lateinit var infoEntity: DoctorListBean.InfoEntity

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_operation_direct_doctor)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.operation_direct)
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // The caller must put a DoctorListBean.InfoEntity under "data"; the non-null cast requires
        // it.
        infoEntity = intent.getSerializableExtra("data") as DoctorListBean.InfoEntity
        // The avatar loads only when headimage is non-empty, so otherwise the layout's default
        // image stays.
        if (!TextUtils.isEmpty(infoEntity?.headimage)) {
            ImageLoader.loadCircleImage(mContext, findViewById<ImageView>(R.id.ivAvatar), infoEntity!!.headimage)
        }

        findViewById<TextView>(R.id.tvName).text=infoEntity.name
        findViewById<TextView>(R.id.tvDoctorTitle).text=infoEntity.title_name
        // Hospital and department share one line, separated by three spaces.
        findViewById<TextView>(R.id.tvAddress).text=infoEntity.hspName+"   "+infoEntity.dep_name
        // With no specialty, the expandable text keeps its layout text instead of showing a bare
        // prefix.
        if (!TextUtils.isEmpty(infoEntity.speciality)){
            findViewById<ExpandableTextView>(R.id.tvForte).text=getString(R.string.specialty)+infoEntity.speciality
        }

    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }

    }

    fun operationDirect(view: View) {

    }

}
