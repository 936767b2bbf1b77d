/*
 * Lists HospitalBean.InfoEntity hospitals in item_select_hospital2 rows, showing the name and,
 * when possible, a distance. The distance depends on shared state: it appears only if the
 * SelectionStore singleton reports isInitialized, and AppHelper.getDistanceText turns the
 * hospital's lat/lng into the displayed text.
 */
package com.zalratec.mtyl.common.adapter

import android.view.View
import android.widget.TextView
import com.amap.api.maps2d.model.LatLng
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.AppHelper

class HospitalAdapter : BaseRecyclerAdapter<HospitalBean.InfoEntity> {
    /**
     * Only a list-taking constructor exists, so callers must pass the initial list.
     */
    constructor(dataList: ArrayList<HospitalBean.InfoEntity>) : super(dataList)

    override fun getLayoutId(): Int {
        return R.layout.item_select_hospital2
    }

    override fun convert(holder: GenericViewHolder, data: HospitalBean.InfoEntity) {
        val hospitalName = holder.findView<TextView>(R.id.tvHospitalName_SelectHospital)
        val tvDistance = holder.findView<TextView>(R.id.tvDistance_SelectHospital)

        hospitalName.text = data.name

        val appDataHolder = SelectionStore.getInstance()
        // Distance shows only once SelectionStore is initialized; a missing coordinate leaves the
        // view visible but empty.
        if (appDataHolder.isInitialized()) {
            if (data.lat != null && data.lng != null) {
                // The null checks above guard this read. The !! is still required because the lat
                // and lng properties are not smart-cast to non-null.
                tvDistance.text = AppHelper.getDistanceText(LatLng(data.lat!!, data.lng!!))
            } else {
                tvDistance.text = ""
            }
            tvDistance.visibility = View.VISIBLE
        } else {
            tvDistance.visibility = View.GONE
        }
    }
}
