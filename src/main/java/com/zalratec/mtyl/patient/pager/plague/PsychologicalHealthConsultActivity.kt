/*
 * Collects a patient and one of four consultation categories, then hands both to the doctor list
 * screen. The patient arrives from the picker through onActivityResult and is stored by
 * showPatientInfo. The category is stored by the radio group listener. The submit button reads
 * both fields and goes no further until each is set.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectPatientActivity
import org.jetbrains.anko.toast

/**
 * 心里咨询
 */

class PsychologicalHealthConsultActivity : BaseSwipeActivity(){

    /**
     * Stays null until the patient picker returns with RESULT_OK. The submit check depends on
     * this.
     */
    private var patientInfo: PatientListBean.InfoEntity?=null
    /**
     * Holds the text of the checked category, not the button id, and is passed unchanged to the
     * doctor list.
     */
    private var consultType: String?=null
    private val selectPatientRequestCode=1

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_psychological_health_consult)
        var tvTitle=findViewById<TextView>(R.id.tvTitle)
        tvTitle.text="心里健康咨询"
    }

    /**
     * The lookups below find views only because setContentView in initData has already attached
     * the layout.
     */
    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // 选择问诊人
        findViewById<TextView>(R.id.tvSelectPatient_healthConsult).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(mContext,SelectPatientActivity::class.java)
                // The reply this screen expects carries the patient under the key patientInfo.
                intent.putExtra("select","select")
                startActivityForResult(intent,selectPatientRequestCode)
            }
        })

        // 选择类型
        findViewById<RadioGroup>(R.id.radioGroup_healthConsult).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Any other checked id, such as the -1 a cleared group reports, leaves consultType
                // at its previous value.
                when(checkedId){
                    R.id.rbOne_healthConsult -> consultType="奋战在一线的医护、防疫人员及其家属"
                    R.id.rbTwo_healthConsult -> consultType="受疫情影响，产生焦虑、恐慌的来访者"
                    R.id.rbThree_healthConsult -> consultType="接触新型冠状病毒肺炎患者而被隔离的来访者"
                    R.id.rbFour_healthConsult -> consultType="确诊或疑似新型冠状病毒肺炎患者及其家属"
                }
            }
        })

        // 提交
        findViewById<Button>(R.id.btnCommit_healthConsult).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The patient is checked before the category, so with neither chosen only the
                // patient prompt shows.
                if (patientInfo==null){
                    toast("请选择问诊人")
                    return
                }
                // isEmpty treats both null, before any button is checked, and an empty string as
                // missing.
                if (TextUtils.isEmpty(consultType)){
                    toast("请选择类型")
                    return
                }
                // Both non-null assertions hold because each check above returns early otherwise.
                DoctorListActivity.launch(mContext,patientInfo!!, arrayListOf(),consultType!!,"心里健康咨询",5)
            }
        })

    }

    override fun requestRuntimePermissions() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or any other request code leaves the current patient untouched.
        if (selectPatientRequestCode == requestCode && resultCode == Activity.RESULT_OK){
            val patientInfo : PatientListBean.InfoEntity = data!!.getSerializableExtra("patientInfo") as PatientListBean.InfoEntity
            showPatientInfo(patientInfo)
        }
    }
    /**
     * 显示患者信息
     */
    private fun showPatientInfo(info: PatientListBean.InfoEntity){
        // Storing the patient here is what later lets the submit check pass.
        patientInfo=info
        var tvSelectPatient = findViewById<TextView>(R.id.tvSelectPatient_healthConsult)
        tvSelectPatient.text=info.name
    }
}
