package com.zalratec.mtyl.doctor.ui.medical

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.PreferenceStore
import com.zalratec.mtyl.doctor.adapter.HospitalPatientAdapter
import com.zalratec.mtyl.doctor.adapter.InHospitalDoctorAdapter
import com.zalratec.mtyl.doctor.bean.DoctorDepartmentInfoBean
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import org.jetbrains.anko.toast

@SuppressLint("Registered")
open class BaseInHospitalPatientListActivity : BaseRecyclerViewActivity<HospitalMedicalInHospitalPatientInfoBean>() {

    // Wires the click and dismiss listeners of the in-hospital patient search panel: the mode
    // radio buttons, the status and date checkboxes, the date pickers, the reset and search
    // buttons, and the search history.
    override fun initListener() {
        super.initListener()

        rbMy_inHospitalPatient.setOnClickListener {
            selectMyPatients()
        }

        rbDepartment_inHospitalPatient.setOnClickListener {
            selectDepartmentPatients()
        }

        tvSearch_inHospitalPatient.setOnClickListener {
            // The status filter applies only to in-hospital patients.
            if (rbInHospital_medicalPatient.isChecked) {
                layoutStatus.visibility = View.VISIBLE
            } else {
                layoutStatus.visibility = View.GONE
            }

            if (departmentIdSelected != null) {
                // Users with either of these two roles always see the doctor filter once a
                // department is chosen. Everyone else sees it only outside "my patients" mode.
                if (UserSession.getInstance().hsp_roles.contains("院领导")
                    || UserSession.getInstance().hsp_roles.contains("信息管理员")
                ) {
                    layoutDoctor.visibility = View.VISIBLE
                } else if (rbMy_inHospitalPatient.isChecked) {
                    layoutDoctor.visibility = View.GONE
                } else {
                    layoutDoctor.visibility = View.VISIBLE
                }
            } else {
                layoutDoctor.visibility = View.GONE
            }

            searchPop.showAsDropDown(tvSearch_inHospitalPatient)

            // The history is stored as a JSON string array. When nothing is stored, the in-memory
            // list stays as it is.
            val keyword = PreferenceStore.getPreferences(mContext)["search_keyword", ""] as String
            if (!TextUtils.isEmpty(keyword)) {
                searchHistory = Gson().fromJson(keyword, object : TypeToken<ArrayList<String>>() {}.type)
            }
            tagLayout.setTags(searchHistory)

            // This view is shown while the popup is open and hidden again by the dismiss listener.
            megnban_inHospitalPatient.visibility = View.VISIBLE
        }

        searchPop.setOnDismissListener {
            megnban_inHospitalPatient.visibility = View.GONE
        }

        // Each checkbox pair below acts like a radio group. Clicking either box or its label
        // checks that box and unchecks its partner, even if it was already checked, so one box in
        // each pair stays checked.
        cbStatusIn_hospitalPatientSearch.setOnClickListener {
            cbStatusIn_hospitalPatientSearch.isChecked = true
            cbStatusAll_hospitalPatientSearch.isChecked = false
        }
        tvStatusIn_hospitalPatientSearch.setOnClickListener {
            cbStatusIn_hospitalPatientSearch.isChecked = true
            cbStatusAll_hospitalPatientSearch.isChecked = false
        }
        cbStatusAll_hospitalPatientSearch.setOnClickListener {
            cbStatusIn_hospitalPatientSearch.isChecked = false
            cbStatusAll_hospitalPatientSearch.isChecked = true
        }
        tvStatusAll_hospitalPatientSearch.setOnClickListener {
            cbStatusIn_hospitalPatientSearch.isChecked = false
            cbStatusAll_hospitalPatientSearch.isChecked = true
        }
        cbDate_hospitalPatientSearch.setOnClickListener {
            cbDate_hospitalPatientSearch.isChecked = true
            cbNoDate_hospitalPatientSearch.isChecked = false
        }
        cbNoDate_hospitalPatientSearch.setOnClickListener {
            cbNoDate_hospitalPatientSearch.isChecked = true
            cbDate_hospitalPatientSearch.isChecked = false
        }
        // This label selects the "no date" option.
        textView217.setOnClickListener {
            cbNoDate_hospitalPatientSearch.isChecked = true
            cbDate_hospitalPatientSearch.isChecked = false
        }
        tvReset_hospitalPatientSearch.setOnClickListener {
            resetSearchConditions()
            // Reset also clears the doctors checked in the doctor list and the typed keyword.
            doctorListAdapter?.clearChecked()
            etEnterSearch.text.clear()
        }
        tvSearch_hospitalPatientSearch.setOnClickListener {
            // The dates shown are applied only when the date box is checked. Otherwise all four
            // date fields are cleared, so an earlier pick does not carry over.
            if (cbDate_hospitalPatientSearch.isChecked) {
                startDate = tvStartDate_hospitalPatientSearch.text.toString()
                endDate = tvEndDate_hospitalPatientSearch.text.toString()
                startDateIn = tvStartDate_hospitalPatientSearch.text.toString()
                endDateIn = tvEndDate_hospitalPatientSearch.text.toString()
            } else {
                startDate = null
                endDate = null
                startDateIn = null
                endDateIn = null
            }
            like_name = etEnterSearch.text.trim().toString()

            //搜索关键字
            val size = searchHistory?.size
            // History holds at most 15 keywords. Below that, a keyword not already present is put
            // first. At 15, the last entry is dropped and this search's keyword is not added.
            if (size!! < 15) {
                var judge = false
                for (mkeyword in searchHistory!!) {
                    if (mkeyword == like_name) {
                        judge = true
                    }
                }
                if (!judge) {
                    searchHistory?.add(0, like_name!!)
                }
            } else {
                searchHistory?.removeAt(searchHistory!!.size - 1)
            }
            val json = Gson().toJson(searchHistory)
            if (!TextUtils.isEmpty(json)) {
                PreferenceStore.getPreferences(mContext).put("search_keyword", json)
            }

            // This runs after the history is saved because the add above uses like_name!!. A blank
            // keyword is then turned into null so the search runs without a name.
            if (TextUtils.isEmpty(like_name)) {
                like_name = null
            }
            etEnterSearch.text.clear()
            // In "my patients" mode doctorId keeps its previous value instead of coming from the
            // doctor list.
            if (!rbMy_inHospitalPatient.isChecked) {
                doctorId = doctorListAdapter?.getCheckedDoctorId()
            }
            showLoading()
            onRefresh(false)
        }

        rbInHospital_medicalPatient.setOnClickListener {
            showLoading()
            // Switching mode builds a new adapter for the mode and attaches it to the list. It
            // then resets the filters and reloads departments before refreshing.
            patientAdapter = HospitalPatientAdapter(true, isChaFang())
            adapter = patientAdapter
            swipe_target!!.adapter = patientAdapter
            setListener()
            resetSearchConditions()
            loadDepartments()
            onRefresh()
            showSelectedFragment()
        }

        rbOutPatient_medicalPatient.setOnClickListener {
            // Outpatient mode is blocked for this screen. The selection goes back to in-hospital
            // and nothing reloads.
            if (!outPatientIsEnable()) {
                toast("门诊患者不可用于该功能，请选择住院患者")
                rbInHospital_medicalPatient.isChecked = true
                return@setOnClickListener
            }

            showLoading()
            patientAdapter = HospitalPatientAdapter(false, isChaFang())
            adapter = patientAdapter
            swipe_target!!.adapter = patientAdapter
            setListener()
            resetSearchConditions()
            loadDepartments()
            onRefresh()
            showSelectedFragment()
        }

        tvStartDate_hospitalPatientSearch.setOnClickListener {
            // The picked date goes into both date fields at once, the same way the search button
            // fills them.
            val date = pickDate(tvStartDate_hospitalPatientSearch)
            startDate = date
            startDateIn = date
        }

        tvEndDate_hospitalPatientSearch.setOnClickListener {
            val date = pickDate(tvEndDate_hospitalPatientSearch)
            endDate = date
            endDateIn = date
        }
    }

    lateinit var cbDate_hospitalPatientSearch: CheckBox
    lateinit var cbNoDate_hospitalPatientSearch: CheckBox
    lateinit var cbStatusAll_hospitalPatientSearch: CheckBox
    lateinit var cbStatusIn_hospitalPatientSearch: CheckBox
    lateinit var searchPop: PopupWindow
    lateinit var textView217: TextView
    lateinit var tvEndDate_hospitalPatientSearch: TextView
    lateinit var tvReset_hospitalPatientSearch: TextView
    lateinit var tvSearch_hospitalPatientSearch: TextView
    lateinit var tvStartDate_hospitalPatientSearch: TextView
    lateinit var tvStatusAll_hospitalPatientSearch: TextView
    lateinit var tvStatusIn_hospitalPatientSearch: TextView

    var like_name: String? = null
    private var chaFang = false
    private var departmentId2: String? = null
    var doctorListAdapter: InHospitalDoctorAdapter? = null
    private var searchHistory: ArrayList<String>? = ArrayList()
    private var allAccess = "0"
    private var departmentId: String? = null
    private var departmentName: String? = null
    private var departmentList: ArrayList<DoctorDepartmentInfoBean>? = null

    lateinit var patientAdapter: HospitalPatientAdapter

}
