package com.zalratec.mtyl.doctor.ui.medical

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.doctor.adapter.HospitalPatientAdapter
import com.zalratec.mtyl.doctor.adapter.InHospitalDoctorAdapter
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalRecordDetailActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.ArrayList
import org.jetbrains.anko.toast

@SuppressLint("Registered")
//住院患者的父类
open class BaseInHospitalPatientListActivity :
    BaseRecyclerViewActivity<HospitalMedicalInHospitalPatientInfoBean>() {
    private var patientAdapter: HospitalPatientAdapter = HospitalPatientAdapter(this, ArrayList())
    var doctorListAdapter: InHospitalDoctorAdapter? = null

    lateinit var rvDoctorList_hospitalPatientSearch: RecyclerView

    lateinit var cbStatusIn_hospitalPatientSearch : CheckBox

    private var departmentId: String? = null
    private var departmentName: String? = null

    private var departmentId2: String? = null
    private var departmentName2: String? = null
    private var departmentId3: String? = null

    private var likeName: String? = null
    private var searchText: String? = null
    private var endDate2: String? = null


    private var startDate: String? = null
    private var endDate: String? = null


    override fun setOtherDataOnInitData() {
        val userSession = UserSession.getInstance()
        // Doctors and departments are fetched only with a non-empty access token and a
        // departmentId2. Otherwise this step requests nothing.
        if (!TextUtils.isEmpty(userSession.accessToken) && departmentId2 != null) {
            var apiService = ApiClient.getInstance().apiService
            var observable = apiService.getDepartmentDoctors(departmentId2)
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // 获取医生列表
                    if (it.result == 200) {
                        // The adapter and 4-column grid are set up once. Later results go through
                        // updateData on the same adapter.
                        if (doctorListAdapter == null) {
                            doctorListAdapter = InHospitalDoctorAdapter(it.info)
                            rvDoctorList_hospitalPatientSearch.adapter = doctorListAdapter
                            rvDoctorList_hospitalPatientSearch.layoutManager = GridLayoutManager(context, 4)
                        } else {
                            doctorListAdapter?.updateData(it.info)
                        }
                    } else {
                        toast(it.error)
                    }
                }, Consumer {
                    AppHelper.showNetworkError(context, it)
                })

            // This starts right after the doctor request is subscribed, not after it returns, so
            // the two requests run side by side.
            loadDepartments()
        }
    }

    /**
     * 获取科室
     */
    private fun loadDepartments() {
        // The radio button decides in-hospital or clinic departments, matching the patient query
        // in setObservable.
        val observable = if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) {
            ApiClient.getInstance().apiService.getInHospitalDepartments(UserSession.getInstance().inviteCode)
        } else {
            ApiClient.getInstance().apiService.getClinicDepartments(UserSession.getInstance().inviteCode)
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (it.result == 200) {
                    setDepartments(it.info)
                } else {
                    toast(it.error)
                }
            }, Consumer {
                AppHelper.showNetworkError(context, it)
            })
    }

    override fun setTitle(): String {
        return getString(R.string.in_hospital_patient)
    }

    override
    fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        // This always returns the one patientAdapter instance, cast without a type check to the
        // requested element type.
        return patientAdapter as BaseRecyclerAdapter<D>
    }

    override
    fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<HospitalMedicalInHospitalPatientInfoBean>>> {
        // paged by 10 records
        return if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) {
            // Offset is pageIndex * 10 with a limit of 10, so pageIndex 2 skips 20 records and
            // asks for records 21 to 30. The in-hospital query sends status 1 only when the
            // checkbox is ticked, otherwise null, and filters by endDate2.
            ApiClient.getInstance().apiService.getInHospitalPatients(
                if (cbStatusIn_hospitalPatientSearch.isChecked) 1 else null,
                departmentName2,
                departmentId3,
                departmentId2,
                likeName,
                searchText,
                endDate2,
                pageIndex * 10,
                10)
        } else {
            // The clinic query has no status flag and filters by startDate and endDate instead of
            // endDate2.
            ApiClient.getInstance().apiService.getClinicPatients(
                departmentName2,
                departmentId3,
                departmentId2,
                likeName,
                startDate,
                endDate,
                pageIndex * 10,
                10)
        }
    }

    override fun onListClick(position: Int, infoEntityRecord: HospitalMedicalInHospitalPatientInfoBean) {
        val intent = Intent(context, MedicalRecordDetailActivity::class.java)
        // Each value follows the same radio button. In-hospital records open as type 2, event 1,
        // keyed by id. Clinic records open as type 1, event 0, keyed by clinic_record_id.
        intent.putExtra("medical_record_type", if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) 2 else 1)
        intent.putExtra("hospital_id", UserSession.getInstance().deviceToken)
        intent.putExtra("visit_id", if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) { infoEntityRecord.id } else { infoEntityRecord.clinic_record_id })
        intent.putExtra("event_type", if (findViewById<RadioButton>(R.id.rbInHospital_medicalPatient).isChecked) 1 else 0)
        // If the bean is not Serializable, this cast throws ClassCastException.
        intent.putExtra("patient_info", infoEntityRecord as Serializable)
        startActivity(intent)
    }


}
