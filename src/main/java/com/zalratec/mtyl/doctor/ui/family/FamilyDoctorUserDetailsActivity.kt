/*
 * Shows the full profile of one family doctor user that arrives in the launching intent as a
 * serialized bean under the key held in the companion object. start packs the bean into that key,
 * initData sets the layout and title, and requestRuntimePermissions reads the bean back and fills
 * every text view, so it relies on the layout from initData already being set. initListener only
 * wires the back button.
 */
package com.zalratec.mtyl.doctor.ui.family

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean

import kotlinx.android.synthetic.main.activity_family_doctor_user_details.*

class FamilyDoctorUserDetailsActivity : BaseSwipeActivity() {

    companion object {
        private var extraDataKey = "data"

        fun getExtraDataKey(): String {
            return this.extraDataKey
        }

        /**
         * The bean is put as a Serializable extra and read back with getSerializableExtra, so both
         * sides must use getExtraDataKey.
         */
        fun start(context: Context, data: FamilyDoctorUserListInfoBean) {
            val intent = Intent(context, FamilyDoctorUserDetailsActivity::class.java)
            intent.putExtra(getExtraDataKey(), data)
            context.startActivity(intent)
        }
    }

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_family_doctor_user_details)
        tvTitle.text = "用户信息"
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // The cast is to a non-null type, so opening this screen without the extra fails here;
        // start is the way to supply it.
        val data = intent.getSerializableExtra(getExtraDataKey()) as FamilyDoctorUserListInfoBean
        tvName_familyDoctorUserDetails.text = data.user_name
        // A sex value of 1 shows male; every other value, including 0, shows female.
        tvSex_familyDoctorUserDetails.text = if (data.sex == 1) "男" else "女"
        tvAge_familyDoctorUserDetails.text = "${data.age}岁"
        tvEndTime_familyDoctorUserDetails.text = data.end_time
        // region_family_doctor equal to 1 labels a region resident user; any other value labels an
        // ordinary purchasing user.
        tvTag_familyDoctorUserDetails.text =   if (data.region_family_doctor ==1) "区域居民用户" else "普通购买用户"
        // Joins house name, building, unit and house number with two spaces; a null field prints
        // as "null" in the template.
        tvAddress_familyDoctorUserDetails.text = "${data.house_name}  ${data.building_number}号楼  ${data.unit}单元  ${data.house_number}"
        tvRegion_familyDoctorUserDetails.text = data.region
        tvDisease_familyDoctorUserDetails.text = data.disease
        tvPhoneNumber_familyDoctorUserDetails.text = data.mobile
        tvChronicDisease_familyDoctorUserDetails.text = data.chronic_disease
        // Region residents have no end time, so hide it
        if (data.region_family_doctor ==1){
            // The label and the value are both hidden so no empty end-time row is left.
            tvEndTimeL_familyDoctorUserDetails.visibility = View.GONE

            tvEndTime_familyDoctorUserDetails.visibility = View.GONE
        }
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
    }

}
