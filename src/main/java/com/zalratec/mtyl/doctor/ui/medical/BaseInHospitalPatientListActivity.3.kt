package com.zalratec.mtyl.doctor.ui.medical

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.view.View
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.bean.DoctorDepartmentInfoBean
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalDepartmentFragment
import java.util.Calendar

/**
 * 住院病人列表
 */
@SuppressLint("Registered")
open class BaseInHospitalPatientListActivity:
    BaseRecyclerViewActivity<HospitalMedicalInHospitalPatientInfoBean>()
{

    lateinit var inHospitalDepartmentFragment: InHospitalDepartmentFragment
    lateinit var clinicDepartmentFragment: DepartmentListFragment

    lateinit var tvStartDate_hospitalPatientSearch: TextView
    lateinit var tvEndDate_hospitalPatientSearch: TextView
    lateinit var cbDate_hospitalPatientSearch: CheckBox
    lateinit var cbNoDate_hospitalPatientSearch: CheckBox
    lateinit var cbStatusAll_hospitalPatientSearch: CheckBox
    lateinit var cbStatusIn_hospitalPatientSearch: CheckBox

    lateinit var departmentId2: String
    lateinit var departmentName2: String
    private lateinit var startDate: String
    private lateinit var endDate: String
    private var departmentId3: String? = null
    private var departmentName: String? = null
    private var likeName: String? = null
    private var status: String? = null
    private var startDate2: String? = null
    private var endDate2: String? = null
    private var searchText: String? = null

    private var departmentList: ArrayList<DoctorDepartmentInfoBean>? = null



    @SuppressLint("SetTextI18n")
    final fun loadData() {
        findViewById<LinearLayout>(R.id.allText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvText).text = "住院科室查找"
        findViewById<LinearLayout>(R.id.allText).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).openDrawer(GravityCompat.END)
        }

        inHospitalDepartmentFragment = InHospitalDepartmentFragment.newInstance(
            UserSession.getInstance().deviceToken)
        clinicDepartmentFragment = DepartmentListFragment.newInstance(
            UserSession.getInstance().deviceToken)

        // Both fragments share one container. The clinic list starts hidden, so the in-hospital
        // list is shown first.
        supportFragmentManager.beginTransaction()
            .add(R.id.frameLayout_inHospitalPatient, inHospitalDepartmentFragment)
            .add(R.id.frameLayout_inHospitalPatient, clinicDepartmentFragment)
            .hide(clinicDepartmentFragment)
            .show(inHospitalDepartmentFragment)
            .commit()

        inHospitalDepartmentFragment.setClickListener(object : HospitalDepartmentFragment.DepartmentClickListener{
            override fun onClick(departmentId: String?, departmentName: String?) {
                findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).closeDrawer(GravityCompat.END)
                showLoading()
                findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).isChecked = true
                findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).text = "科室病人($departmentName)"
                // The department is set and the filters are reset before onRefresh, so the reload
                // uses the new selection.
                setDepartmentIdSelected(departmentId)
                changeReset(true)
                setOtherDataOnInitData()
                onRefresh()
                layoutDoctor.visibility = View.VISIBLE
            }
        })

        clinicDepartmentFragment.setClickListener(object : HospitalDepartmentFragment.DepartmentClickListener {
            override fun onClick(departmentId: String?, departmentName: String?) {
                findViewById<DrawerLayout>(R.id.drawerLayout_inHospitalPatient).closeDrawer(GravityCompat.END)
                showLoading()
                findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).isChecked = true
                findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).text = "科室病人($departmentName)"
                setDepartmentIdSelected(departmentId)
                // This listener matches the one above, except that it passes false, so
                // departmentId3 is kept.
                changeReset(false)
                setOtherDataOnInitData()
                onRefresh()
                layoutDoctor.visibility = View.VISIBLE
            }
        })
    }

    /**
     * 重置搜索条件
     */
    private fun changeReset(isInhospital: Boolean = findViewById<RadioButton>(R.id.rbDepartment_inHospitalPatient).isChecked)
    {
        // In-hospital mode clears the date range and turns on "no date". The other mode limits the
        // search to today.
        if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) {
            cbDate_hospitalPatientSearch.isChecked = false
            cbNoDate_hospitalPatientSearch.isChecked = true
            likeName = null
            startDate2 = null
            endDate2 = null
            tvStartDate_hospitalPatientSearch.text = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            tvEndDate_hospitalPatientSearch.text = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            // Only the in-hospital department picker clears departmentId3. The clinic picker
            // passes false and keeps it.
            if (isInhospital)
                departmentId3 = null
            // The empty check runs before contains(), so null or blank roles fall through to the
            // in-hospital-only default. Users whose roles include either name see all statuses by
            // default.
            if (!android.text.TextUtils.isEmpty(UserSession.getInstance().hsp_roles)
                    && (UserSession.getInstance().hsp_roles.contains("院领导")
                    || UserSession.getInstance().hsp_roles.contains("信息管理员"))){
                cbStatusIn_hospitalPatientSearch.isChecked = false
                cbStatusAll_hospitalPatientSearch.isChecked = true
            } else {
                cbStatusIn_hospitalPatientSearch.isChecked = true
                cbStatusAll_hospitalPatientSearch.isChecked = false
            }
        } else {
            cbDate_hospitalPatientSearch.isChecked = true
            cbNoDate_hospitalPatientSearch.isChecked = false
            startDate = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            endDate = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            tvStartDate_hospitalPatientSearch.text = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            tvEndDate_hospitalPatientSearch.text = com.zalratec.publicutils.DateUtils2.formatNow("yyyy-MM-dd")
            likeName = null
            if (isInhospital)
                departmentId3 = null
        }
    }

    /**
     * 日期选择器
     */
    @SuppressLint("SetTextI18n")
    private fun pickDate(b: TextView): String {
        val c = Calendar.getInstance()
        val dialog = DatePickerDialog(context,
            object: DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                    val day = if (dayOfMonth<10) "0$dayOfMonth" else "$dayOfMonth"
                    // DatePicker months are zero-based, so one is added, and day and month are
                    // zero-padded to match "yyyy-MM-dd". For example, month 0 and day 5 give
                    // "-01-05".
                    val mon = if (month+1<10) "0${(month+1).toString()}" else "${(month+1).toString()}"
                    b.text = "$year-${mon}-${day}"
                    // Choosing a date turns the date filter on and the no-date filter off, so the
                    // two boxes never disagree.
                    cbDate_hospitalPatientSearch.isChecked = true
                    cbNoDate_hospitalPatientSearch.isChecked =false
                }
            },
            c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
        )
        // Cancelling or tapping outside leaves the text and both filter boxes unchanged.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        // The dialog is asynchronous, so this returns the text as it was when the dialog opened,
        // not the date the user later picks.
        return b.text.toString()
    }
}
