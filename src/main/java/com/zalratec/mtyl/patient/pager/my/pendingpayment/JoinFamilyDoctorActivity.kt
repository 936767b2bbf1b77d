/*
 * Joining screen for the family doctor service, with a back button and two actions. gobuy opens
 * the doctor list activity, and join hands the context and the value 1 to
 * UserInfoEnterActivity.checkUserInfo.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.mvvm.common.base.BaseActivity
import com.zalratec.mtyl.patient.pager.my.family.FamilyDoctorListByOpenServiceActivity2
import com.zalratec.mtyl.patient.pager.my.family.UserInfoEnterActivity

class JoinFamilyDoctorActivity : BaseActivity() {

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.layout_family_doctor)
        findViewById<TextView>(R.id.tvTitle).text = "加入家医"
    }

    override fun requestRuntimePermissions() {
        loadData()
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
    }

    /**
     * Takes a View, the shape that XML onClick bindings need; initListener sets no listener for
     * this method or for join.
     */
    fun gobuy(view: View) {
        startActivity(Intent(this, FamilyDoctorListByOpenServiceActivity2::class.java))
    }

    fun join(view: View) {
        UserInfoEnterActivity.checkUserInfo(mContext, 1)
    }

    private fun loadData() {
    }

}
