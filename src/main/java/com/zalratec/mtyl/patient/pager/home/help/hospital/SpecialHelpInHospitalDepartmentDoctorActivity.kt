/*
 * Lists the ward doctors or ward nurses of one department and returns the tapped entry. The "type"
 * extra chosen upstream drives the title, the adapter and which list request runs. The department
 * id comes from the intent, and the hospital id comes from the selected hospital in UserSession. A
 * tap finishes with RESULT_OK, carrying the entry as "data" plus the type.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital

import android.app.Activity
import android.content.Intent

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.DoctorListAdapter2
import com.zalratec.mtyl.patient.bean.GuanChuangDoctorListBean

import io.reactivex.Observable

/**
 * 选择科室下面的管床医生或者管床护士
 */
class SpecialHelpInHospitalDepartmentDoctorActivity : BaseRecyclerViewActivity<GuanChuangDoctorListBean.InfoEntity>() {
    override fun setTitle(): String {
        if (type == SpecialHelpInHospitalDepartmentActivity.getDoctorType()) {
            return "选择管床医生"
        } else if (type == SpecialHelpInHospitalDepartmentActivity.getNurseType()) {
            return "选择管床护士"
        } else {
            // Any type other than the two known ones gets an empty title.
            return ""
        }
    }

    override fun setLayout(): Int = R.layout.layout_base_recyclerview


    private lateinit var type: String
    /**
     * This must run before setTitle, setAdapter and setObservable, because each of them reads the
     * lateinit type.
     */
    override fun setSomething() {
        type = intent.getStringExtra(SpecialHelpInHospitalDepartmentActivity.getTypeKey())
    }

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return DoctorListAdapter2(type) as BaseRecyclerAdapter<D>
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<GuanChuangDoctorListBean.InfoEntity>>> {
        // Compared with a literal rather than getDoctorType(), so any value other than "doctor",
        // including "nurse", requests the nurse list.
        if (type == "doctor") {
            return RetrofitManager.getInstance().getApiService().getInHospitalDoctorList(UserSession.getInstance().selectedHospital.hospital_id, intent.getStringExtra("department_id"))
        } else {
            return RetrofitManager.getInstance().getApiService().getInHospitalNurseList(UserSession.getInstance().selectedHospital.hospital_id, intent.getStringExtra("department_id"))
        }
    }

    override fun onListClick(position: Int, infoEntityRecord: GuanChuangDoctorListBean.InfoEntity) {
        val intent = Intent()
        intent.putExtra("data",infoEntityRecord)
        intent.putExtra(SpecialHelpInHospitalDepartmentActivity.getTypeKey(), type)
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }

}
