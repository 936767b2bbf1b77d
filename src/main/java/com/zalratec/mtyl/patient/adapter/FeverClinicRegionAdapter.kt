/*
 * Binds HospitalByFeverRegionInfoBean.ChildrenEntity items into the same item_fever_clinic_nearby
 * rows as the nearby list: name, address, telephone and a distance label from the entry's lat and
 * lng. It also sets the map button's background on every bind. A tap on the map button reads the
 * location from SelectionStore at click time. It then passes that location, or nulls when there is
 * none, with the hospital coordinates to NavigationUtils.openMap.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.amap.api.maps2d.model.LatLng
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.NavigationUtils
import com.zalratec.mtyl.patient.bean.HospitalByFeverRegionInfoBean
import java.util.ArrayList

class FeverClinicRegionAdapter
    : BaseRecyclerAdapter<HospitalByFeverRegionInfoBean.ChildrenEntity>(ArrayList()) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, hospitalInfoBean: HospitalByFeverRegionInfoBean.ChildrenEntity) {
        holder.findView<TextView>(R.id.tvHospitalName_feverClinicNearbyAdapter).text = hospitalInfoBean.hospital_name
        holder.findView<TextView>(R.id.tvAddress_feverClinicNearbyAdapter).text = hospitalInfoBean.address
        holder.findView<TextView>(R.id.tvMobile_feverClinicNearbyAdapter).text = hospitalInfoBean.telephone
        holder.findView<TextView>(R.id.tvDistance_feverClinicNearbyAdapter).text = "· 距您" + AppHelper.getDistanceText(LatLng(hospitalInfoBean.lat, hospitalInfoBean.lng))

        val tvMap = holder.findView<View>(R.id.tvMap_feverClinicNearbyAdapter)
        // This is set on each bind rather than taken from the layout, so rows in this list show
        // this drawable while the nearby adapter keeps the layout's own background.
        tvMap.setBackgroundResource(R.drawable.bg_all_44c2ab_10)
        tvMap.setOnClickListener { v: View? ->
            val dataHolder = SelectionStore.getInstance()
            val location = dataHolder.location
            // Without a stored location, only the destination coordinates are passed and the
            // origin arguments are null.
            if (location == null) {
                NavigationUtils.openMap(holder.context, null, null, hospitalInfoBean.lat.toString(), hospitalInfoBean.lng.toString())
            } else {
                NavigationUtils.openMap(holder.context, location.latitude.toString(), location.longitude.toString(), hospitalInfoBean.lat.toString(), hospitalInfoBean.lng.toString())
            }
        }
    }

    override fun getLayoutId(): Int {
        // Because this adapter shares the nearby layout, every _feverClinicNearbyAdapter id used
        // above must stay in that layout.
        return R.layout.item_fever_clinic_nearby
    }
}
