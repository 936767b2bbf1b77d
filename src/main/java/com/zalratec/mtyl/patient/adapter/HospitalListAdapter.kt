/*
 * Binds each HospitalBean.InfoEntity into an item_hospital_list row: an image through ImageLoader
 * with a loading placeholder, the name, the level text from AppHelper.getLevelName, the address
 * and the distance, plus the insurance and recommend badges. The distance is first computed from
 * the hospital's coordinates. It is then cleared again if SelectionStore is not initialized, so
 * the later check wins.
 */
package com.zalratec.mtyl.patient.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.amap.api.maps2d.model.LatLng
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader
import java.util.ArrayList

class HospitalListAdapter : BaseRecyclerAdapter<HospitalBean.InfoEntity>(ArrayList()) {
    override fun convert(holder: GenericViewHolder, infoBean: HospitalBean.InfoEntity) {
        val hospitalIcon = holder.findView<ImageView>(R.id.hospitalIcon) //医院图片
        val hospitalName = holder.findView<TextView>(R.id.hospitalName) //医院名称
        val hospitalGrade = holder.findView<TextView>(R.id.hospitalGrade) //医院等级
        val hospitalInsurance = holder.findView<TextView>(R.id.hospitalInsurance) //医保类型
        val hospitalAddress = holder.findView<TextView>(R.id.hospitalAddress) //医院地址
        val hospitalDistance = holder.findView<TextView>(R.id.hospitalDistance) //距离

        val arlRecommend = holder.findView<RelativeLayout>(R.id.arlRecommend) //是否推荐

        ImageLoader.loadImage(holder.context, hospitalIcon, infoBean.imgurl, R.drawable.bg_home_hospital_loading)

        hospitalName.text = infoBean.name
        hospitalGrade.text = AppHelper.getLevelName(infoBean.level)

        //医保类型：0 隐藏，1 显示
        val medinsurance = infoBean.medinsurance
        // Only 0 and 1 change the visibility; any other value leaves whatever state the recycled
        // view already had.
        if (medinsurance == 0) {
            hospitalInsurance.visibility = View.GONE
        } else if (medinsurance == 1) {
            hospitalInsurance.visibility = View.VISIBLE
        }

        hospitalAddress.text = infoBean.regaddr
        // A missing latitude or longitude gives an empty distance instead of a computed one.
        if (infoBean.lat == null || infoBean.lng == null)
            hospitalDistance.text = ""
        else
            hospitalDistance.text = AppHelper.getDistanceText(LatLng(infoBean.lat!!, infoBean.lng!!))

        val dataHolder = SelectionStore.getInstance()
        // Runs after the distance is set and overrides it, so without an initialized
        // SelectionStore the label is blank even when coordinates exist.
        if (!dataHolder.isInitialized) {
            hospitalDistance.text = ""
        }

        // As with insurance, values other than 0 and 1 leave the badge visibility unchanged.
        if (infoBean.recommend == 1) {
            arlRecommend.visibility = View.VISIBLE
        } else if (infoBean.recommend == 0) {
            arlRecommend.visibility = View.GONE
        }

    }

    override fun getLayoutId(): Int = R.layout.item_hospital_list
}
