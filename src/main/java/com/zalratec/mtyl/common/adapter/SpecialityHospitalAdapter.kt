/*
 * Renders SpecialityHospitalBean hospitals in item_advertisement1_list rows: image, name, level
 * text, insurance badge, reg_name, distance and a joined list of department names. Distance
 * visibility is decided in two passes. The first pass checks for nonzero coordinates, and the
 * second hides the distance again whenever the shared SelectionStore is not initialized.
 */
package com.zalratec.mtyl.common.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps2d.model.LatLng
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.SpecialityHospitalBean
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader

class SpecialityHospitalAdapter : BaseRecyclerAdapter<SpecialityHospitalBean> {
    constructor(dataList: ArrayList<SpecialityHospitalBean>) : super(dataList)
    constructor() : this(ArrayList())

    override fun getLayoutId(): Int {
        return R.layout.item_advertisement1_list
    }

    override fun convert(holder: GenericViewHolder, data: SpecialityHospitalBean) {
        val ivAvatar = holder.findView<ImageView>(R.id.ivAvatar_Advertisement1Adapter)
        val tvName = holder.findView<TextView>(R.id.tvName_Advertisement1Adapter)
        val tvLevelName = holder.findView<TextView>(R.id.tvLevelName_Advertisement1Adapter)
        val tvMedicineInsurance = holder.findView<TextView>(R.id.tvMedicineInsurance_Advertisement1Adapter)
        val tvHospitalAddress = holder.findView<TextView>(R.id.tvHospitalAddress_Advertisement1Adapter)
        val tvDistance = holder.findView<TextView>(R.id.tvDistance_Advertisement1Adapter)
        val tvSpecialityName = holder.findView<TextView>(R.id.tvSpecialityName_Advertisement1Adapter)

        ImageLoader.loadImage(holder.context, ivAvatar, data.imgurl, R.drawable.bg_home_hospital_loading)
        tvName.text = data.name
        // AppHelper.getLevelName maps data.level to the displayed level text.
        tvLevelName.text = AppHelper.getLevelName(data.level)
        // Only the values 0 and 1 change the badge. Any other medinsurance value leaves the
        // visibility the recycled view already had.
        if (data.medinsurance == 0){
            tvMedicineInsurance.visibility = View.GONE
        }else if (data.medinsurance == 1){
            tvMedicineInsurance.visibility = View.VISIBLE
        }
        tvHospitalAddress.text = data.reg_name

        // A coordinate of exactly 0.0 counts as missing, so a hospital whose lat is 0.0 shows no
        // distance even when lng is set.
        if (0.0 != data.lat && 0.0 != data.lng) {
            tvDistance.visibility = View.VISIBLE
            tvDistance.visibility = View.VISIBLE
            tvDistance.text = AppHelper.getDistanceText(LatLng(data.lat, data.lng))
        }else{
            tvDistance.visibility = View.GONE
        }
        val appDataHolder = SelectionStore.getInstance()
        // This runs after the coordinate check, so an uninitialized SelectionStore hides the
        // distance even when coordinates exist.
        if (!appDataHolder.isInitialized()) {
            tvDistance.visibility = View.GONE
        }

        var departmentText = ""
        // Names are joined with the ideographic comma, so departments A, B and C give "A、B、C". An
        // empty list leaves departmentText empty and clears the old text, while a null departments
        // list makes the !! throw.
        for ((i, department) in data.departments!!.withIndex()) {
            if (i == 0){
                departmentText = department.name!!
            }else {
                departmentText += "、" + department.name
            }
        }
        tvSpecialityName.text = departmentText
    }

}
