/*
 * Builds the doctor home screen from text tiles, each opening another screen, chosen by the
 * session's roles. createView inflates the tile container and initData fills it: provider tiles
 * first, then tiles shared with nurses, then hospital statistics, then the embedded
 * epidemic-prevention fragment. The fragment registers on the EventBus in
 * requestRuntimePermissions and unregisters in onDestroy. In between, each DoctorInfoBean posted
 * clears the tiles and reruns initData, so the set follows the latest roles. Tiles appear in the
 * order of the addTile calls.
 */
package com.zalratec.mtyl.doctor.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.DoctorInfoBean
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.doctor.ui.consultation.ConsultationBillActivity
import com.zalratec.mtyl.doctor.ui.family.FamilyDoctorByDoctorActivity
import com.zalratec.mtyl.doctor.ui.income.IncomeStatisticsActivity
import com.zalratec.mtyl.doctor.ui.medical.InHospitalPatientActivity
import com.zalratec.mtyl.doctor.ui.pharmacy.PharmacyDispensingScanActivity
import com.zalratec.mtyl.doctor.ui.plague.PlagueHomeFragment
import com.zalratec.mtyl.doctor.ui.statistics.PresidentStatisticsActivity
import com.zalratec.mtyl.doctor.ui.statistics.StatisticsAppActivity
import com.zalratec.mtyl.doctor.ui.statistics.StatisticsInHospitalIncomeActivity
import com.zalratec.mtyl.doctor.ui.statistics.StatisticsInHospitalPatientActivity
import com.zalratec.mtyl.doctor.ui.statistics.StatisticsOutPatientCountActivity
import com.zalratec.mtyl.doctor.ui.statistics.StatisticsOutPatientIncomeActivity
import com.zalratec.mtyl.doctor.ui.teaching.TeachingVideoByDoctorActivity
import com.zalratec.mtyl.mvvm.doctor.ui.PatientFeedbackActivity
import com.zalratec.mtyl.mvvm.doctor.ui.home.HospitalDepartmentFeeStatisticsActivity
import com.zalratec.mtyl.mvvm.doctor.ui.home.HospitalInHospitalCountStatisticsActivity
import com.zalratec.mtyl.mvvm.doctor.ui.home.HospitalManageActivity
import com.zalratec.mtyl.mvvm.doctor.ui.home.HospitalPerformanceActivity
import kotlinx.android.synthetic.main.layout_home_tiles.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 医生首页：按角色显示医生端的功能入口（查房、会诊、家庭医生、教学、随访、发药、统计），下方为防疫入口。
 */
class HomeDoctorFragment : BaseUiFragment() {
    /**
     * No arguments are passed; everything shown is read from UserSession and AppHelper when
     * initData runs.
     */
    companion object factory {
        fun newInstance(): HomeDoctorFragment {
            return HomeDoctorFragment()
        }
    }

    override fun createView(savedInstanceState: Bundle?): View {
        return View.inflate(mContext, R.layout.layout_home_tiles, null)
    }

    override fun requestRuntimePermissions() {
        // This registration pairs with the unregister in onDestroy; without it onMessageEvent
        // never fires, and the tiles stay as the first initData built them.
        EventBus.getDefault().register(this)
    }

    /** The doctor's info (hospital roles) comes after the login: the tiles follow it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DoctorInfoBean) {
        // initData only appends tiles, so clearing first keeps a second event from doubling every
        // entry.
        llTiles_home.removeAllViews()
        initData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initData() {
        // The title is read again on each rebuild, so it follows the session as it stands when the
        // event arrives.
        tvTitle_home.text = UserSession.getInstance().displayName
        // This is read once and reused below, so a provider gets both the provider tiles and the
        // shared ones; a nurse who is not a provider gets only 患者随访 and 扫码发药 from these two
        // blocks.
        val provider = AppHelper.isProvider()
        if (provider) {
            addTile("远程查房") { InHospitalPatientActivity.startForType(mContext, InHospitalPatientActivity.chaFangType) }
            addTile("病历查阅") { InHospitalPatientActivity.startForType(mContext, InHospitalPatientActivity.bingLiType) }
            addTile("会诊") { ConsultationBillActivity.start(mContext, false) }
            addTile("院内会诊") { ConsultationBillActivity.start(mContext, true) }
            addTile(getString(R.string.family_doctor)) { FamilyDoctorByDoctorActivity.start(mContext, 1) }
            addTile(getString(R.string.family_doctor_private)) { FamilyDoctorByDoctorActivity.start(mContext, 2) }
            addTile("教学视频", TeachingVideoByDoctorActivity::class.java)
        }
        if (provider || AppHelper.isNurse()) {
            addTile("患者随访", PatientFeedbackActivity::class.java)
            addTile("扫码发药", PharmacyDispensingScanActivity::class.java)
        }
        // 院领导、信息管理员看医院的统计与管理
        val hspRoles = UserSession.getInstance().hsp_roles ?: ""
        // This is a substring test on the roles text. A null hsp_roles became empty above and
        // matches neither role, while a value such as 院长,院领导 matches and adds all twelve
        // statistics and management tiles.
        if (hspRoles.contains("院领导") || hspRoles.contains("信息管理员")) {
            addTile("院长统计", PresidentStatisticsActivity::class.java)
            addTile("医院管理", HospitalManageActivity::class.java)
            addTile("医疗质量") { HospitalPerformanceActivity.start(mContext, 1) }
            addTile("运营效率") { HospitalPerformanceActivity.start(mContext, 2) }
            addTile("科室费用", HospitalDepartmentFeeStatisticsActivity::class.java)
            addTile("在院人数", HospitalInHospitalCountStatisticsActivity::class.java)
            addTile("收入统计", IncomeStatisticsActivity::class.java)
            addTile("门诊人次", StatisticsOutPatientCountActivity::class.java)
            addTile("门诊收入", StatisticsOutPatientIncomeActivity::class.java)
            addTile("住院收入", StatisticsInHospitalIncomeActivity::class.java)
            addTile("住院患者", StatisticsInHospitalPatientActivity::class.java)
            addTile("应用统计", StatisticsAppActivity::class.java)
        }
        // 防疫：志愿者、人员管理、监测（权限由服务器按志愿者信息判断）
        if (childFragmentManager.findFragmentById(R.id.flPlague_home) == null) {
            // This is reached only while flPlague_home holds no fragment, so the reruns of
            // initData after each DoctorInfoBean event keep the first PlagueHomeFragment instead
            // of adding another.
            val plague = PlagueHomeFragment.newInstance()
            childFragmentManager.beginTransaction().add(R.id.flPlague_home, plague).commit()
        }
    }

    /**
     * Shorthand for tiles that open an activity by class with a plain Intent carrying no extras.
     */
    private fun addTile(label: String, activity: Class<*>) = addTile(label) { startActivity(Intent(mContext, activity)) }

    private fun addTile(label: String, open: () -> Unit) {
        // The item layout must have a TextView as its root, or this cast throws.
        val tile = View.inflate(mContext, R.layout.item_home_tile, null) as TextView
        tile.text = label
        tile.setOnClickListener { open() }
        llTiles_home.addView(tile)
    }
}
