/*
 * Fills each item_fever_clinic_nearby row from a HospitalByFeverInfoBean with the name, address,
 * telephone and a distance label computed by AppHelper.getDistanceText from the bean's lat and
 * lng. The map button reads the user's location from SelectionStore when it is clicked, not when
 * the row is bound. It passes that location, with the hospital's coordinates, to
 * NavigationUtils.openMap.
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
import com.zalratec.mtyl.patient.bean.HospitalByFeverInfoBean
import java.util.ArrayList

class FeverClinicNearbyAdapter
    : BaseRecyclerAdapter<HospitalByFeverInfoBean>(ArrayList()) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, hospitalInfoBean: HospitalByFeverInfoBean) {
        holder.findView<TextView>(R.id.tvHospitalName_feverClinicNearbyAdapter).text = hospitalInfoBean.hospital_name
        holder.findView<TextView>(R.id.tvAddress_feverClinicNearbyAdapter).text = hospitalInfoBean.address
        holder.findView<TextView>(R.id.tvMobile_feverClinicNearbyAdapter).text = hospitalInfoBean.telephone
        // The fixed prefix is placed in front of whatever getDistanceText returns for the
        // hospital's position.
        holder.findView<TextView>(R.id.tvDistance_feverClinicNearbyAdapter).text = "· 距您" + AppHelper.getDistanceText(LatLng(hospitalInfoBean.lat, hospitalInfoBean.lng))
        holder.findView<View>(R.id.tvMap_feverClinicNearbyAdapter).setOnClickListener { v: View? ->
            val dataHolder = SelectionStore.getInstance()
            val location = dataHolder.location
            // With no stored location, the origin latitude and longitude go to openMap as null, so
            // only the destination is supplied.
            if (location == null) {
                NavigationUtils.openMap(holder.context, null, null, hospitalInfoBean.lat.toString(), hospitalInfoBean.lng.toString())
            } else {
                NavigationUtils.openMap(holder.context, location.latitude.toString(), location.longitude.toString(), hospitalInfoBean.lat.toString(), hospitalInfoBean.lng.toString())
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_fever_clinic_nearby
    }
}
