/*
 * Shows a patient form that either creates a new patient or updates an existing one through the
 * API service, depending on an intent flag. In edit mode, requestRuntimePermissions fills the
 * fields from a serialized bean; in both modes it clears the shared SelectionStore. onResume
 * copies any region picked in SelectCity1Activity into the three region IDs. submit checks the
 * form and sends savePatient or updatePatient, then closes the screen with RESULT_OK when the
 * result is 200.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.patient.bean.PatientByPlagueInfoBean
import com.zalratec.mtyl.patient.bean.PlagueAddPatientInfoEntity
import com.zalratec.mtyl.patient.bean.PlagueUpdatePatientInfoEntity
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectCity1Activity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_add_patient_by_plague.*

import org.jetbrains.anko.toast

class AddPatientByPlagueActivity : BaseSwipeActivity() {
    companion object {
        /**
         * These keys are the extra names shared by start and requestRuntimePermissions; the
         * private setters mean only the companion can change them.
         */
        var editInfoKey = "edit_info"
            private set
        var patientInfoKey = "patient_info"
            private set

        /**
         * Every launch through start sets the edit flag to true. Any intent without the flag opens
         * add mode, because getBooleanExtra falls back to false.
         */
        fun start(mContext: Context, patientInfo: PatientByPlagueInfoBean) {
            val intent = Intent(mContext, AddPatientByPlagueActivity::class.java)
            intent.putExtra(patientInfoKey, patientInfo as Serializable)
            intent.putExtra(editInfoKey, true)
            mContext.startActivity(intent)
        }
    }

    /**
     * When false, patientInfo is never assigned, and reading it would throw
     * UninitializedPropertyAccessException; submit reads it only when this is true.
     */
    var isEdit = false
    /**
     * Zero means no region level has been chosen yet, and submit rejects the form while any of the
     * three IDs is zero.
     */
    var provinceID = 0
    var cityID = 0
    var countyID = 0
    lateinit var patientInfo: PatientByPlagueInfoBean

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_add_patient_by_plague)
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // Clearing the store keeps a region from an earlier pick from being copied into this form
        // by onResume.
        SelectionStore.getInstance().province = null
        SelectionStore.getInstance().city = null
        SelectionStore.getInstance().district = null
        isEdit = intent.getBooleanExtra(editInfoKey, false)
        if (isEdit) {
            patientInfo = intent.getSerializableExtra(patientInfoKey) as PatientByPlagueInfoBean
            etName_addPatientByPlague.setText(patientInfo.name)
            etAge_addPatientByPlague.setText(patientInfo.age.toString())
            etHouse_addPatientByPlague.setText(patientInfo.community_name)
            etMobile_addPatientByPlague.setText(patientInfo.mobile)
            // A sex value other than 1 or 2 leaves both boxes unchecked, so submit will ask for a
            // sex before saving.
            if (patientInfo.sex == 1) cbMan_addPatientByPlague.isChecked = true
            if (patientInfo.sex == 2) cbWomen_addPatientByPlague.isChecked = true
            provinceID = patientInfo.province_id
            cityID = patientInfo.city_id
            countyID = patientInfo.county_id
            // This uses the same comma-joined province, city, county format that onResume builds.
            etAddress_addPatientByPlague.setText("${patientInfo.province_name},${patientInfo.city_name},${patientInfo.county_name}")
            llHint_addPatientByPlague.visibility = View.GONE
            tvTitle.text = "编辑患者"
        } else {
            tvTitle.text = "添加患者"
        }
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
        btnSave_addPatientByPlague.setOnClickListener {
            submit()
        }
        // The two boxes act as a radio pair. Clicking either one forces it on and the other off,
        // so clicking a checked box never unchecks it.
        cbMan_addPatientByPlague.setOnClickListener {
            cbMan_addPatientByPlague.isChecked = true
            cbWomen_addPatientByPlague.isChecked = false
        }
        cbWomen_addPatientByPlague.setOnClickListener {
            cbMan_addPatientByPlague.isChecked = false
            cbWomen_addPatientByPlague.isChecked = true
        }
        vAddress_addPatientByPlague.setOnClickListener {
            // The picked region comes back through SelectionStore in onResume, not through an
            // activity result.
            startActivity(Intent(mContext, SelectCity1Activity::class.java))
        }
    }

    /**
     * The checks run in a fixed order (name, sex, age, region, mobile), and the first failure
     * shows a toast and stops. Only the trimmed text is validated and sent.
     */
    private fun submit() {
        val name = etName_addPatientByPlague.text.toString().trim()
        val age = etAge_addPatientByPlague.text.toString().trim()
        val house = etHouse_addPatientByPlague.text.toString().trim()
        val mobile = etMobile_addPatientByPlague.text.toString().trim()

        if (TextUtils.isEmpty(name)) {
            toast("请输入姓名")
            return
        }
        if (!cbMan_addPatientByPlague.isChecked && !cbWomen_addPatientByPlague.isChecked) {
            toast("请选择性别")
            return
        }
        if (TextUtils.isEmpty(age)) {
            toast("请输入年龄")
            return
        }
        // toIntOrNull gives null on text that is not a whole number within Int range, which is
        // treated like an empty age.
        val mAge = age.toIntOrNull()
        if (mAge == null) {
            toast("请输入年龄")
            return
        }
        // All three levels are required. For example, a new patient with a province and city but
        // no district still has countyID 0 and is rejected.
        if (provinceID == 0 || cityID == 0 || countyID == 0) {
            toast("请输入居住城市")
            return
        }
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号码")
            return
        }
        //保存信息
        val info = PlagueAddPatientInfoEntity(
                name,
                if (cbMan_addPatientByPlague.isChecked) 1 else 2,
                mAge,
                mobile,
                provinceID,
                cityID,
                countyID,
                house)
        showLoading()
        // Retrofit's RxJava observables are cold, so building the savePatient call here sends
        // nothing if it is replaced by the update call below.
        var observable: Observable<ResponseDataBaseBean<String>> = RetrofitManager.getInstance().apiService
                .savePatient(info)
        if (isEdit) {
            // Besides the form fields, the update carries patientInfo.id and uid, which identify
            // the existing record.
            val updateInfo = PlagueUpdatePatientInfoEntity(
                    name,
                    if (cbMan_addPatientByPlague.isChecked) 1 else 2,
                    mAge,
                    mobile,
                    provinceID,
                    cityID,
                    countyID,
                    patientInfo.id,
                    patientInfo.uid,
                    house)
            observable = RetrofitManager.getInstance().apiService
                    .updatePatient(updateInfo)
        }
        // The request runs on the io scheduler, and the result is handled on the main thread,
        // where the toast and activity calls are made.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseActivity.ResponseObserver<ResponseDataBaseBean<String>>() {
                    override fun handleResult(bean: ResponseDataBaseBean<String>?) {
                        super.handleResult(bean)
                        // A null bean would throw here. Any result other than 200 shows the
                        // server's error text and leaves the form open.
                        if (bean!!.result == 200) {
                            if (isEdit) toast("修改成功") else toast("添加成功")
                            val intent = Intent()
                            // The caller receives only the OK code; the intent carries no data.
                            setResult(RESULT_OK, intent)
                            onBackPressed()
                        } else {
                            toast(bean.error)
                        }

                    }
                })
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // SelectionStore holds the region picked in SelectCity1Activity; each non-null level
        // overwrites its ID, so a fresh pick replaces the values preloaded from patientInfo in
        // edit mode.
        val province = SelectionStore.getInstance().getProvince()
        val city = SelectionStore.getInstance().getCity()
        val district = SelectionStore.getInstance().getDistrict()
        // Each level that is present appends to the text. For example, picking province A, city B
        // and district C shows "A,B,C" and sets all three IDs.
        if (province != null) {
            etAddress_addPatientByPlague.setText(province.name)
            provinceID = province.id
        }
        if (city != null) {
            etAddress_addPatientByPlague.setText(etAddress_addPatientByPlague.text.toString() + "," + city.name)
            cityID = city.id
        }
        if (district != null) {
            etAddress_addPatientByPlague.setText(etAddress_addPatientByPlague.text.toString() + "," + district.name)
            countyID = district.id
        }
    }

}
