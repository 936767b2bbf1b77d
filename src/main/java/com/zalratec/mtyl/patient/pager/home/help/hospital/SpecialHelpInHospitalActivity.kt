/*
 * Lets a patient choose a bed doctor and a bed nurse, describe the illness and leave a phone
 * number, then sends an in-hospital special-help request. Each choice launches
 * SpecialHelpInHospitalDepartmentActivity with request code 111 for a doctor or 222 for a nurse.
 * onActivityResult stores the returned id and department id in the four fields and fills the
 * matching card. The commit listener reads those fields, checks them together with the text
 * inputs, and on a 200 result opens SpecialHelpResultActivity with the returned bill code.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.zalratec.mtyl.patient.bean.SpecialHelpByInHospitalInfoEntity
import com.zalratec.mtyl.patient.pager.home.help.SpecialHelpResultActivity
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_special_help_in_hospital.*

/**
 * 住院特殊服务，选择医生和护士
 */
class SpecialHelpInHospitalActivity : BaseSwipeActivity() {
    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_special_help_in_hospital)
        tvTitle.setText(R.string.proxy_in_hospital)
    }

    override fun requestRuntimePermissions() {

    }

    // These four fields start empty and only onActivityResult fills them. Commit will not submit
    // while either id is still empty.
    private var doctor_id = ""
    private var doctor_department_id = ""
    private var nurse_id = ""
    private var nurse_department_id = ""
    // The text link and the card (include6 for the doctor, include16 for the nurse) open the same
    // picker with the same request code, so both paths reach the same onActivityResult branch.
    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }

        //点击选择管床医生
        tvClickSelect_help.setOnClickListener { v ->
            SpecialHelpInHospitalDepartmentActivity.startForType(this, 111, SpecialHelpInHospitalDepartmentActivity.getDoctorType())
        }
        //管床医生的头像区域也可以点击进行选择管床医生
        include6.setOnClickListener { v ->
            SpecialHelpInHospitalDepartmentActivity.startForType(this, 111, SpecialHelpInHospitalDepartmentActivity.getDoctorType())
        }
        //点击选择管床护士
        tvClickSelectNurse_help.setOnClickListener { v ->
            SpecialHelpInHospitalDepartmentActivity.startForType(this, 222, SpecialHelpInHospitalDepartmentActivity.getNurseType())
        }
        //管床护士的头像区域也可以选择管床护士
        include16.setOnClickListener { v ->
            SpecialHelpInHospitalDepartmentActivity.startForType(this, 222, SpecialHelpInHospitalDepartmentActivity.getNurseType())
        }
        //点击小话筒，进行语音输入病情提述
        ivInputVoice_helpByInHospital.setOnClickListener { v ->
            SpeechManager.getInstance().startRecognition(mContext, true, etIllnessDescribe_helpByInHospital, null)
        }

        //点击提交
        btnCommit_helpByInHospital.setOnClickListener {
            // The checks run in a fixed order and stop at the first failure with one toast:
            // doctor, then nurse, then description, then phone, then same department.
            if (TextUtils.isEmpty(doctor_id)) {
                DisplayUtils.showCenteredShortToast(mContext, "请选择你希望的管床医生")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(nurse_id)) {
                DisplayUtils.showCenteredShortToast(mContext, "请选择你希望的管床护士")
                return@setOnClickListener
            }
            val illnessDescribe = etIllnessDescribe_helpByInHospital.text.toString().trim()
            if (TextUtils.isEmpty(illnessDescribe)) {
                DisplayUtils.showCenteredShortToast(mContext, "请输入病情描述")
                return@setOnClickListener
            }
            val tellPhone = etTelPhone_helpByInHospital.text.toString().trim()
            if (TextUtils.isEmpty(tellPhone)) {
                DisplayUtils.showCenteredShortToast(mContext, "请输入联系方式")
                return@setOnClickListener
            }
            //所选医生和所选护士必须是同一科室的，否则提示
            if (doctor_department_id != nurse_department_id) {
                // Department ids are compared as strings. For example, a doctor from department 12
                // and a nurse from department 15 stop the submit here.
                DisplayUtils.showCenteredShortToast(mContext, "请选择同一科室的医生和护士")
                return@setOnClickListener
            }
            // Builds the request body. The uid is turned into a string, and the fee is the fixed
            // text 300, not taken from any selection.
            val entity = SpecialHelpByInHospitalInfoEntity()
            entity.illness_description = illnessDescribe
            entity.telphone = tellPhone
            entity.uid = UserSession.getInstance().uid.toString()
            entity.doctor_id = doctor_id
            entity.nurse_id = nurse_id
            entity.pay_amount = "300"
            showLoading()
            // The request runs on io and the response is handled on the main thread, so the result
            // screen can be started from the handler.
            RetrofitManager.getInstance().apiService.applySpecialHelpInHospital(entity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                        override fun onNext(value: ResponseDataBaseBean<*>) {
                            handleResult(value)
                        }

                        override fun handleResult(resultBean: ResponseDataBaseBean<*>) {
                            super.handleResult(resultBean)
                            // Only a result code of 200 opens the result screen, and info, cast to
                            // String, is passed on as bill_code.
                            if (resultBean.result == 200) {
                                //申请成功
                                val intent = Intent(mContext, SpecialHelpResultActivity::class.java)
                                intent.putExtra("bill_code", resultBean.info as String)
                                startActivity(intent, true)
                            }
                        }
                    })
        }


    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick returns early, so any earlier selection and its card stay as
        // they were.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 111) {
            //此时是医生的相关返回对象
            val result = data!!.getSerializableExtra("data") as DoctorListBean.InfoEntity
            ImageLoader.loadCircleImageWithPlaceholder(
                mContext,
                ivAvatar,
                result.headimage,
                R.drawable.ic_message_doctor_man_loading
            )
            tvName.text = result.name
            tvDoctorTitle.text = result.title_name
            // The hospital name and department name are joined by two spaces.
            tvAddress.text = "${result.hspName}  ${result.dep_name}"
            doctor_id = result.doctor_id
            doctor_department_id = result.department_id
            // The doctor card is made visible only after it has been filled.
            include6.visibility = View.VISIBLE

        }
        if (requestCode == 222) {
            // Nurse picks reuse DoctorListBean.InfoEntity, so the nurse id below comes from its
            // doctor_id field.
            val result = data!!.getSerializableExtra("data") as DoctorListBean.InfoEntity
            ImageLoader.loadCircleImageWithPlaceholder(
                mContext,
                include16.findViewById(R.id.ivAvatar_doctor_persion_card1),
                result.headimage, R.drawable.icon_hushi
            )
            include16.findViewById<TextView>(R.id.tvName).text = result.name
            // The nurse card always shows the fixed nurse label, not the entity's title_name.
            include16.findViewById<TextView>(R.id.tvDoctorTitle).text = "护士"
            include16.findViewById<TextView>(R.id.tvAddress).text = "${result.hspName}  ${result.dep_name}"
            nurse_id = result.doctor_id
            // The nurse's department id is saved so that commit can compare it with the doctor's
            // department id.
            nurse_department_id = result.department_id
            include16.visibility = View.VISIBLE
        }
    }
}
