/*
 * Lets the user pick an inpatient department, then opens the doctor-or-nurse picker and relays its
 * choice back to whoever started this screen. Callers start it for a result through a companion
 * start function, which puts the type and optionally a hospital id into the intent. setSomething
 * reads both back, and setObservable loads that hospital's departments. A tapped row opens the
 * second picker with request code 111, and a RESULT_OK reply is passed on as this screen's result.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital

import android.app.Activity
import android.content.Intent

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.patient.adapter.InHospitalDepartmentAdapter2
import com.zalratec.mtyl.patient.bean.InHospitalDepartmentListBean

import io.reactivex.Observable

/**
 * 选择住院科室界面，列出传入医院下的科室，选中后进入管床医生或管床护士选择，并把选择结果回传
 */
class SpecialHelpInHospitalDepartmentActivity : BaseRecyclerViewActivity<InHospitalDepartmentListBean.InfoEntity>() {
    override fun setTitle(): String = "选择住院科室"

    override fun setLayout(): Int = R.layout.layout_base_recyclerview

    companion object {

        private val DOCTOR_TYPE = "doctor"
        private val NURSE_TYPE = "nurse"
        /**
         * Intent key under which the role type travels through both pickers.
         */
        private val TYPE = "type"

        fun getTypeKey() = TYPE

        fun getDoctorType() = DOCTOR_TYPE

        fun getNurseType() = NURSE_TYPE


        /**
         * Puts no "hospital_id" extra, so hospitalId stays null and the department request is sent
         * with a null id.
         */
        fun startForType(context: Activity, requestCode: Int, type: String) {
            val intent = Intent(context, SpecialHelpInHospitalDepartmentActivity::class.java)
            intent.putExtra(getTypeKey(), type)
            context.startActivityForResult(intent, requestCode)
        }

        fun startWithHospital(context: Activity, requestCode: Int, type: String, hospitalId: String) {
            val intent = Intent(context, SpecialHelpInHospitalDepartmentActivity::class.java)
            intent.putExtra(getTypeKey(), type)
            intent.putExtra("hospital_id", hospitalId)
            context.startActivityForResult(intent, requestCode)
        }
    }


    private lateinit var type: String
    private var hospitalId: String? = null
    override fun setSomething() {
        type = intent.getStringExtra(TYPE)
        hospitalId = intent.getStringExtra("hospital_id")
    }

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return InHospitalDepartmentAdapter2() as BaseRecyclerAdapter<D>
    }

    /**
     * The hospital id comes only from the intent read in setSomething.
     */
    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<InHospitalDepartmentListBean.InfoEntity>>> = RetrofitManager.getInstance().getApiService().getInHospitalDepartmentList(hospitalId)


    override fun onListClick(position: Int, infoEntityRecord: InHospitalDepartmentListBean.InfoEntity) {
        val intent = Intent(context, SpecialHelpInHospitalDepartmentDoctorActivity::class.java)
        intent.putExtra("department_id", infoEntityRecord.department_id)
        intent.putExtra(TYPE, type)
        // The type is passed on so the next screen knows whether to list doctors or nurses.
        startActivityForResult(intent, 111)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves this screen open so another department can be chosen; the
        // request code is not checked.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Only "data" is forwarded, under the same key, and the type extra set by the next screen
        // is dropped.
        val obj = data!!.getSerializableExtra("data")
        val intent = Intent()
        intent.putExtra("data", obj)
        setResult(Activity.RESULT_OK, intent)
        onBackPressed()
    }
}
