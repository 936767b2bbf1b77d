package com.zalratec.mtyl.doctor.ui.medical

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.lujun.androidtagview.TagContainerLayout
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.HospitalPatientAdapter
import com.zalratec.mtyl.doctor.adapter.InHospitalDoctorAdapter
import com.zalratec.mtyl.doctor.bean.DoctorDepartmentInfoBean
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.publicutils.DateUtils2

/**
 * Lint's "Registered" check is suppressed because this open base activity is not declared in the
 * manifest itself.
 */
@SuppressLint("Registered")
open class BaseInHospitalPatientListActivity : BaseRecyclerViewActivity<HospitalMedicalInHospitalPatientInfoBean>() {
    var doctorListAdapter: InHospitalDoctorAdapter? = null
    var departments: java.util.ArrayList<DoctorDepartmentInfoBean>? = null
    var departmentIdSelected: String? = null
    private var endDate2: String? = null
    private var searchHistory: java.util.ArrayList<String> = java.util.ArrayList<String>()
    var isAllAccess: String = "0"
    /**
     * Zero selects the first department by default.
     */
    private var selectedDepartmentIndex = 0
    private var searchText: String? = null
    var departmentId: String? = null
    var department_name: String? = null
    var hospitalId: String? = null
    var doctorId: String? = null
    var like_name: String? = null
    var isChaFang = false
    /**
     * Reading any lateinit view or popup before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchPop: PopupWindow
    lateinit var popView: View
    /**
     * Non-null without lateinit, so the init block must assign it, starting from an empty list.
     */
    var patientAdapter: HospitalPatientAdapter
    private var startDate: String
    private var endDate: String
    lateinit var clinicDepartmentFragment: DepartmentListFragment

    lateinit var tvSearch_hospitalPatientSearch: TextView
    lateinit var tvReset_hospitalPatientSearch: TextView
    lateinit var layoutStatus: View
    lateinit var tvStatusAll_hospitalPatientSearch: TextView
    lateinit var cbStatusAll_hospitalPatientSearch: CheckBox
    lateinit var tvStatusIn_hospitalPatientSearch: TextView
    lateinit var cbStatusIn_hospitalPatientSearch: CheckBox
    lateinit var layoutDate: View
    lateinit var cbDate_hospitalPatientSearch: CheckBox
    lateinit var tvStartDate_hospitalPatientSearch: TextView
    lateinit var tvEndDate_hospitalPatientSearch: TextView
    lateinit var cbNoDate_hospitalPatientSearch: CheckBox
    lateinit var layoutDoctor: View
    lateinit var rvDoctorList_hospitalPatientSearch: RecyclerView
    lateinit var inHospitalDepartmentFragment: InHospitalDepartmentFragment
    lateinit var etEnterSearch: EditText
    lateinit var textView217: TextView
    lateinit var tagLayout: TagContainerLayout

    /**
     * Runs at construction, before onCreate, so these session values are read once and later
     * session changes are not picked up here.
     */
    init {
        departmentId = UserSession.getInstance().payAccount
        department_name = UserSession.getInstance().otherId
        hospitalId = UserSession.getInstance().deviceToken
        patientAdapter = HospitalPatientAdapter(java.util.ArrayList<HospitalMedicalInHospitalPatientInfoBean>())
        // Both dates start as today, so the default range covers one day, formatted like
        // "2024-05-01".
        startDate = DateUtils2.formatNow("yyyy-MM-dd")
        endDate = DateUtils2.formatNow("yyyy-MM-dd")
    }
}
