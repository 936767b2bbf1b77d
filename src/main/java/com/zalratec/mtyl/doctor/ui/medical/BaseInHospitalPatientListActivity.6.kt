package com.zalratec.mtyl.doctor.ui.medical

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.HospitalPatientAdapter
import com.zalratec.mtyl.doctor.adapter.InHospitalDoctorAdapter
import com.zalratec.mtyl.doctor.bean.DoctorDepartmentInfoBean
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import org.jetbrains.anko.toast
import java.util.ArrayList

@SuppressLint("Registered")
open class BaseInHospitalPatientListActivity : BaseRecyclerViewActivity<HospitalMedicalInHospitalPatientInfoBean>() {


    private lateinit var patientAdapter: HospitalPatientAdapter
    lateinit var inHospitalDepartmentFragment: InHospitalDepartmentFragment
    lateinit var clinicDepartmentFragment: DepartmentListFragment
    /**
     * Null means no name keyword. clearSearchKeyword() resets it to this state.
     */
    private var likeName: String? = null
    private var doctorListAdapter: InHospitalDoctorAdapter? = null
    private var allAccess: String = "0"
    private var chaFang: Boolean = false
    lateinit var layoutDoctor: View
    lateinit var searchPop: PopupWindow

    private var departmentId2: String? = null
    private var departmentId3: String? = null
    private var departmentList: ArrayList<DoctorDepartmentInfoBean>? = null


    private fun clearSearchKeyword() {
        likeName = null
    }

    private fun showSelectedFragment() {

        // Inpatient or outpatient doctors (when allAccess is "1"), hospital leaders and
        // information administrators may switch between the department lists
        if (allAccess == "1" && (UserSession.getInstance().hsp_roles.contains("住院医生") ||
                        UserSession.getInstance().hsp_roles.contains("门诊医生")) ||
                UserSession.getInstance().hsp_roles.contains("院领导") ||
                UserSession.getInstance().hsp_roles.contains("信息管理员")) {
            val isChecked = findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked
            val transaction = supportFragmentManager.beginTransaction()
            // Both arguments test the same flag, so exactly one department fragment is visible.
            // The checked inpatient button shows the inpatient list and hides the outpatient one.
            transaction.hide(if (isChecked) {
                clinicDepartmentFragment
            } else {
                inHospitalDepartmentFragment
            })
                    .show(if (isChecked) {
                        inHospitalDepartmentFragment
                    } else {
                        clinicDepartmentFragment
                    })
                    .commit()
            findViewById<TextView>(R.id.tvText).text = if (isChecked) {
                "住院科室查找"
            } else {
                "门诊科室查找"
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun selectMyPatients() {
        // Requires a non-empty role string and a loaded department list. Without either, the user
        // only sees a toast and nothing reloads.
        if (!TextUtils.isEmpty(UserSession.getInstance().hsp_roles) && departmentList != null) {
            // With exactly one department, the filter is applied and reloaded at once. Otherwise a
            // menu is shown so a department can be chosen first.
            if (departmentList!!.size == 1) {
                showLoading()
                // departmentId2 and departmentId3 are kept mutually exclusive. "My patients"
                // filters by departmentId3 only, and "department patients" filters by
                // departmentId2 only.
                departmentId2 = null
                departmentId3 = UserSession.getInstance().inviteCode
                findViewById<RadioButton>(R.id.rbMy_inHospitalPatient).text = "我的病人(${UserSession.getInstance().otherId})"
                resetSearchConditions(false)
                onRefresh()
            } else {
                if (layoutDoctor.visibility == View.VISIBLE) {
                    findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).isChecked = true
                }
                showMenu(findViewById<RadioButton>(R.id.rbMy_inHospitalPatient), false)
            }
            searchPop.dismiss()
        } else {
            toast("账号缺少医务角色")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun selectDepartmentPatients() {
        if (!TextUtils.isEmpty(UserSession.getInstance().hsp_roles) && departmentList != null) {
            if (departmentList!!.size == 1) {
                showLoading()
                departmentId3 = null
                departmentId2 = UserSession.getInstance().payAccount
                findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).text = "科室病人(${UserSession.getInstance().otherId})"
                resetSearchConditions(true)
                setOtherDataOnInitData()
                onRefresh()
            } else {
                if (layoutDoctor.visibility == View.GONE) {
                    findViewById<RadioButton>(R.id.rbMy_inHospitalPatient).isChecked = true
                }
                showMenu(findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient), true)
            }
        } else {
            toast("账号缺少医务角色")
        }
    }


    /**
     * A no-argument onRefresh() call resolves to this override, not to the defaulted overload, so
     * every such call clears the search keyword. Only onRefresh(false) keeps it.
     */
    override fun onRefresh() {
        onRefresh(true)
    }

    fun onRefresh(isLikeName: Boolean = false) {
        // The search popup is closed before reloading, so it never stays open over refreshed
        // results.
        if (searchPop.isShowing) {
            searchPop.dismiss()
        }

        if (isLikeName) {
            clearSearchKeyword()
        }
        super.onRefresh()
    }
}
