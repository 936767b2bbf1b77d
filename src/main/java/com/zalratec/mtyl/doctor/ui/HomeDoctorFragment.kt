package com.zalratec.mtyl.doctor.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.DoctorInfoBean
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import kotlinx.android.synthetic.main.layout_home_tiles.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 医生首页：按角色显示医生端的功能入口（查房、会诊、家庭医生、教学、随访、发药、统计），下方为防疫入口。
 * The screens are started by class name, so this page does not wait on them to be built.
 */
class HomeDoctorFragment : BaseUiFragment() {
    companion object factory {
        fun newInstance(): HomeDoctorFragment {
            return HomeDoctorFragment()
        }
    }

    override fun createView(savedInstanceState: Bundle?): View {
        return View.inflate(mContext, R.layout.layout_home_tiles, null)
    }

    override fun requestRuntimePermissions() {
        EventBus.getDefault().register(this)
    }

    /** The doctor's info (hospital roles) comes after the login: the tiles follow it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DoctorInfoBean) {
        llTiles_home.removeAllViews()
        initData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initData() {
        tvTitle_home.text = UserSession.getInstance().displayName
        val provider = AppHelper.isProvider()
        if (provider) {
            addTile("远程查房", "com.zalratec.mtyl.doctor.ui.medical.InHospitalPatientActivity", "type", "cha_fang")
            addTile("病历查阅", "com.zalratec.mtyl.doctor.ui.medical.InHospitalPatientActivity", "type", "bing_li")
            addTile("会诊", "com.zalratec.mtyl.doctor.ui.consultation.ConsultationBillActivity", "in_hospital", false)
            addTile("院内会诊", "com.zalratec.mtyl.doctor.ui.consultation.ConsultationBillActivity", "in_hospital", true)
            addTile(getString(R.string.family_doctor), "com.zalratec.mtyl.doctor.ui.family.FamilyDoctorByDoctorActivity", "type", 1)
            addTile(getString(R.string.family_doctor_private), "com.zalratec.mtyl.doctor.ui.family.FamilyDoctorByDoctorActivity", "type", 2)
            addTile("教学视频", "com.zalratec.mtyl.doctor.ui.teaching.TeachingVideoByDoctorActivity")
        }
        if (provider || AppHelper.isNurse()) {
            addTile("患者随访", "com.zalratec.mtyl.mvvm.doctor.ui.PatientFeedbackActivity")
            addTile("扫码发药", "com.zalratec.mtyl.doctor.ui.pharmacy.PharmacyDispensingScanActivity")
        }
        // 院领导、信息管理员看医院的统计与管理
        val hspRoles = UserSession.getInstance().hsp_roles ?: ""
        if (hspRoles.contains("院领导") || hspRoles.contains("信息管理员")) {
            addTile("院长统计", "com.zalratec.mtyl.doctor.ui.statistics.PresidentStatisticsActivity")
            addTile("医院管理", "com.zalratec.mtyl.mvvm.doctor.ui.home.HospitalManageActivity")
            addTile("医疗质量", "com.zalratec.mtyl.mvvm.doctor.ui.home.HospitalPerformanceActivity", "type", 1)
            addTile("运营效率", "com.zalratec.mtyl.mvvm.doctor.ui.home.HospitalPerformanceActivity", "type", 2)
            addTile("科室费用", "com.zalratec.mtyl.mvvm.doctor.ui.home.HospitalDepartmentFeeStatisticsActivity")
            addTile("在院人数", "com.zalratec.mtyl.mvvm.doctor.ui.home.HospitalInHospitalCountStatisticsActivity")
            addTile("收入统计", "com.zalratec.mtyl.doctor.ui.income.IncomeStatisticsActivity")
            addTile("门诊人次", "com.zalratec.mtyl.doctor.ui.statistics.StatisticsOutPatientCountActivity")
            addTile("门诊收入", "com.zalratec.mtyl.doctor.ui.statistics.StatisticsOutPatientIncomeActivity")
            addTile("住院收入", "com.zalratec.mtyl.doctor.ui.statistics.StatisticsInHospitalIncomeActivity")
            addTile("住院患者", "com.zalratec.mtyl.doctor.ui.statistics.StatisticsInHospitalPatientActivity")
            addTile("应用统计", "com.zalratec.mtyl.doctor.ui.statistics.StatisticsAppActivity")
        }
        // 防疫：志愿者、人员管理、监测（权限由服务器按志愿者信息判断）
        if (childFragmentManager.findFragmentById(R.id.flPlague_home) == null) {
            val plague = Fragment.instantiate(mContext, "com.zalratec.mtyl.doctor.ui.plague.PlagueHomeFragment")
            childFragmentManager.beginTransaction().add(R.id.flPlague_home, plague).commit()
        }
    }

    private fun addTile(label: String, activity: String, key: String? = null, value: Any? = null) {
        val tile = View.inflate(mContext, R.layout.item_home_tile, null) as TextView
        tile.text = label
        tile.setOnClickListener {
            val intent = Intent().setClassName(mContext, activity)
            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
            }
            startActivity(intent)
        }
        llTiles_home.addView(tile)
    }
}
