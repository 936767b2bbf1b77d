/*
 * Binds the volunteer's patient list. Each row shows sex, age, report date, name, address, phone,
 * temperature, symptom flags, note and health status from one bean. Two buttons get new listeners
 * on each bind: one opens the daily-report screen, the other starts a video call for the same row.
 * A divider view shows only on the first row.
 */
package com.zalratec.mtyl.doctor.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.doctor.bean.PatientByVolunteerInfoBean
import com.zalratec.publicutils.DateUtils2

/**
 * 一致用户数据渲染器（志愿者）
 */
class PatientByVolunteerAdapter : BaseRecyclerAdapter<PatientByVolunteerInfoBean> {

    constructor(dataList: ArrayList<PatientByVolunteerInfoBean>) : super(dataList)

    /**
     * Starts empty, so data is set through the base adapter.
     */
    constructor() : this(ArrayList<PatientByVolunteerInfoBean>())

    override fun getLayoutId(): Int {
        return R.layout.item_patient_list_by_volunteer
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: PatientByVolunteerInfoBean) {
        val tvSex = holder.findView<TextView>(R.id.tvSex_patientListByVolunteer)
        // Sex values other than 1 and 2 clear the label.
        when (item.sex) {
            1 -> {
                tvSex.text = "男"
                tvSex.setTextColor(Color.parseColor("#4A8EC7"))
            }
            2 -> {
                tvSex.text = "女"
                tvSex.setTextColor(Color.parseColor("#DB5E98"))
            }
            else -> tvSex.text = ""
        }
        val tvAge = holder.findView<TextView>(R.id.tvAge_patientListByVolunteer)
        tvAge.text = item.age.toString() + "岁"
        val tvTiDate = holder.findView<TextView>(R.id.tvTiDate_patientListByVolunteer)
        // Only the date part of add_time is kept: a time in "yyyy-MM-dd HH:mm:ss" is reformatted
        // to "yyyy-MM-dd" and shown in brackets.
        tvTiDate.text = "(" + DateUtils2.convertDateFormat(item.add_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd") + ")"
        val tvName = holder.findView<TextView>(R.id.tvName_patientListByVolunteer)
        tvName.text = item.name
        val tvAddress = holder.findView<TextView>(R.id.tvAddress_patientListByVolunteer)
        val sb = StringBuilder()
        sb.append("居住地址：")
        // City, county and community are joined with no separator; an empty community adds
        // nothing.
        sb.append(item.city_name)
        sb.append(item.county_name)
        sb.append(if (TextUtils.isEmpty(item.community_name)) "" else item.community_name)
        tvAddress.text = sb.toString()
        val tvMobile = holder.findView<TextView>(R.id.tvMobile_patientListByVolunteer)
        tvMobile.text = "联系电话：" + item.mobile
        val tvTi = holder.findView<TextView>(R.id.tvTi_patientListByVolunteer)
        tvTi.text = "今日体温：" + item.animal_heat + "度"
        val tvKeSou = holder.findView<TextView>(R.id.tvKeSou_patientListByVolunteer)
        val sb1 = StringBuilder()
        sb1.append(if (item.if_cough == 1) "咳嗽" else "没有咳嗽")
        sb1.append('、')
        sb1.append(if (item.if_catch_cold == 1) "感冒" else "没有感冒")
        sb1.append('、')
        sb1.append(if (item.if_fever == 1) "发烧" else "没有发烧")
        sb1.append('\n')
        sb1.append(if (item.if_stranger == 1) "有接触外来人员" else "没有接触外来人员")
        sb1.append('\n')
        sb1.append(if (item.if_wuhan == 1) "有接触武汉返乡人员" else "没有接触武汉返乡人员")
        tvKeSou.text = sb1.toString()
        val tvFuJia = holder.findView<TextView>(R.id.tvFuJia_patientListByVolunteer)
        tvFuJia.text =
                if (TextUtils.isEmpty(item.content))
                    "--"
                else
                    item.content

        val tvJiaoKe = holder.findView<TextView>(R.id.tvJK_patientListByVolunteer)
        // Status codes 1 to 4 map to 发烧, 咳嗽, 隔离 and 住院; every other value, including 0, shows 健康.
        tvJiaoKe.text =
                if (item.health_status == 1)
                    "发烧"
                else if (item.health_status == 2)
                    "咳嗽"
                else if (item.health_status == 3)
                    "隔离"
                else if (item.health_status == 4)
                    "住院"
                else
                    "健康"

        val tvDayInfo = holder.findView<View>(R.id.tvDayInfo_patientListByVolunteer)
        // The listeners are created again on each bind and hold the current item, so a reused view
        // never opens the previous row.
        tvDayInfo.setOnClickListener(DayInfoClickListener(holder, item))

        val tvVideo = holder.findView<View>(R.id.tvVideo_patientListByVolunteer)
        tvVideo.setOnClickListener(VideoCallClickListener(holder, item))

        val view32 = holder.findView<View>(R.id.view32)
        // The layout position decides the divider, so only the row at position 0 shows it.
        if(holder.layoutPosition == 0){
            view32.visibility = View.VISIBLE
        }else{
            view32.visibility = View.GONE
        }


    }
}
