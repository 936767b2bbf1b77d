/*
 * A form for asking that an appointment be booked with a specialist on the patient's behalf.
 * Picking a specialist opens SpecialHelpSelectSpecialistActivity with request code 111, and
 * onActivityResult fills the doctor card and stores doctorId, which commit requires. Three
 * checkboxes act as a single choice of outpatient, surgery or consultation. On commit the form is
 * checked in order and built into a SpecialHelpBySpecialistInfoEntity, then submitted on an io
 * thread, and on result 200 the returned bill code is passed to SpecialHelpResultActivity.
 */
package com.zalratec.mtyl.patient.pager.home.help

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.zalratec.mtyl.patient.bean.SpecialHelpBySpecialistInfoEntity
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 专家代约
 * */

class SpecialHelpBySpecialistActivity : BaseSwipeActivity() {

    /**
     * Empty until a specialist is picked in onActivityResult; commit refuses to submit while it is
     * empty.
     */
    private var doctorId = ""

    override fun requestRuntimePermissions() {

    }

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_special_help_by_specialist)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.Proxy_specialist)
    }

    override fun initListener() {
        /** 返回  */
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }

        // Both the text link and the doctor card (include6) open the picker with the same request
        // code 111, which onActivityResult checks.
        findViewById<TextView>(R.id.tvClickSelect_help).setOnClickListener(View.OnClickListener { //选择专家
            startActivityForResult(
                    Intent(context, SpecialHelpSelectSpecialistActivity::class.java),
                    111)
        })

        findViewById<View>(R.id.include6).setOnClickListener(View.OnClickListener { //选择专家
            startActivityForResult(
                    Intent(context, SpecialHelpSelectSpecialistActivity::class.java),
                    111)
        })

        findViewById<ImageView>(R.id.ivInputVoice_helpBySpecialist)
                .setOnClickListener { //输入语音
                    // Hands the illness description field to SpeechManager's recognition.
                    SpeechManager.getInstance()
                            .startRecognition(context, true, findViewById<EditText>(R.id.etIllnessDescribe_helpBySpecialist), null)
                }


        // The three boxes behave like radio buttons: each click checks its own box and clears the
        // other two, so clicking an already checked box leaves it checked.
        findViewById<CheckBox>(R.id.cbMZ).setOnClickListener { //门诊
            findViewById<CheckBox>(R.id.cbMZ).isChecked = true
            findViewById<CheckBox>(R.id.cbSS).isChecked = false
            findViewById<CheckBox>(R.id.cbHZ).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbSS).setOnClickListener { //手术
            findViewById<CheckBox>(R.id.cbMZ).isChecked = false
            findViewById<CheckBox>(R.id.cbSS).isChecked = true
            findViewById<CheckBox>(R.id.cbHZ).isChecked = false
        }

        findViewById<CheckBox>(R.id.cbHZ).setOnClickListener { //会诊
            findViewById<CheckBox>(R.id.cbMZ).isChecked = false
            findViewById<CheckBox>(R.id.cbSS).isChecked = false
            findViewById<CheckBox>(R.id.cbHZ).isChecked = true
        }

        findViewById<Button>(R.id.btnCommit_helpBySpecialist).setOnClickListener(View.OnClickListener { //提交预约请求

            // Checks run in this order: sub-type, specialist, description, phone; the first
            // failure shows a toast and stops the submit.
            if (!findViewById<CheckBox>(R.id.cbMZ).isChecked && !findViewById<CheckBox>(R.id.cbSS).isChecked && !findViewById<CheckBox>(
                            R.id.cbHZ).isChecked) {
                DisplayUtils.showCenteredShortToast(context, "请选择代约事项")
                return@OnClickListener
            }

            if (TextUtils.isEmpty(doctorId)) {
                DisplayUtils.showCenteredShortToast(context, "请选择需要代约的专家")
                return@OnClickListener
            }

            // Trimmed, so input of only spaces counts as empty.
            val illnessDescription = findViewById<EditText>(R.id.etIllnessDescribe_helpBySpecialist).text.toString()
                    .trim()
            if (TextUtils.isEmpty(illnessDescription)) {
                DisplayUtils.showCenteredShortToast(context, "请输入病情描述")
                return@OnClickListener
            }
            val telfone = findViewById<EditText>(R.id.etTelPhone_helpBySpecialist).text.toString()
                    .trim()
            if (TextUtils.isEmpty(telfone)) {
                DisplayUtils.showCenteredShortToast(context, "请输入联系方式")
                return@OnClickListener
            }

            //提交医生代约请求
            val specialistInfo = SpecialHelpBySpecialistInfoEntity()
            specialistInfo.illness_description = illnessDescription
            specialistInfo.telphone = telfone
            specialistInfo.uid = UserSession.getInstance().uid
            specialistInfo.request_object = doctorId
            // The click handlers allow only one checked box, so the first checked box picks the
            // code; for example, surgery checked gives DYSH. The final else is reached only when
            // cbHZ is checked, because the earlier check already rejected the case of no box
            // checked.
            val spe_sub_type = if (findViewById<CheckBox>(R.id.cbMZ).isChecked)
                "DYMZ"
            else if (findViewById<CheckBox>(R.id.cbSS).isChecked)
                "DYSH"
            else
                "DYHZ"
            specialistInfo.spe_sub_type = spe_sub_type//预约专家门诊DYMZ 专家手术DYSH 专家会诊DYHZ
            // A fixed amount, sent as a string whatever the sub-type.
            specialistInfo.pay_amount = "300"

            // The request runs on an io thread and its result is delivered on the main thread, so
            // the handler can start an activity.
            showLoading()
            ApiClient.getInstance().apiService.submitSpecialHelp(
                    specialistInfo).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(object :
                    ResponseObserver<ResponseDataBaseBean<*>>() {
                override fun handleResult(t: ResponseDataBaseBean<*>) {
                    super.handleResult(t)
                    // Only result 200 navigates; other results do nothing here beyond what
                    // super.handleResult does.
                    if (t.result == 200) {
                        val intent = Intent(context, SpecialHelpResultActivity::class.java)
                        // info is cast to a String and passed as bill_code to the result screen.
                        intent.putExtra("bill_code", t.info as String?)
                        startActivity(intent, true)
                    }
                }
            })
        })

    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the picker (request 111) is handled; a cancelled pick
        // leaves the previous doctor and doctorId unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            // data must be non-null and carry a DoctorListBean.InfoEntity under "data"; otherwise
            // this line throws.
            val infoEntity = data!!.getSerializableExtra("data") as DoctorListBean.InfoEntity
            ImageLoader.loadCircleImage(context, findViewById<ImageView>(R.id.ivAvatar), infoEntity.headimage)
            findViewById<TextView>(R.id.tvName).text = infoEntity.name
            findViewById<TextView>(R.id.tvDoctorTitle).text = infoEntity.title_name
            findViewById<TextView>(R.id.tvAddress).text = infoEntity.hspName + "  " + infoEntity.dep_name
            doctorId = infoEntity.doctor_id
            // The card is made visible only once a doctor has been filled in.
            findViewById<View>(R.id.include6).visibility = View.VISIBLE
        }
    }

}
