/*
 * Lets the user apply for accompanying care at a hospital and submit the application to the
 * server. Loading runs in two stages: the patient list is fetched first, and then each patient's
 * medical cards are fetched and added to a horizontal card list. At most one card is selected at a
 * time, and its hospital is passed on to the department pickers. The gender boxes, the age dialog
 * and the text fields are checked at submit time. The selected card, hospitalId and entity.ages
 * are shared between the network callbacks, the click handlers and submit, so a card must be
 * loaded and selected before submit is accepted.
 */
package com.zalratec.mtyl.patient.pager.home.help.hospital

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseBaseBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.dialog.AgeRangeDialog
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.patient.adapter.HospitalMedicalCardAdapter
import com.zalratec.mtyl.patient.bean.HospitalHelpInfoEntity
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.bean.SpecialHelpByInHospitalInfoEntity
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_apply_peihu_help_in_hospital.*

import org.jetbrains.anko.toast

class ApplyGuanChuangNurseActivity : BaseSwipeActivity() {

    /**
     * Holds the age range picked in the dialog, and gets the form fields copied into it at submit.
     * Of these, only ages and sex are passed into the request bean.
     */
    var entity = SpecialHelpByInHospitalInfoEntity()

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_apply_peihu_help_in_hospital)
        val title = findViewById<TextView>(R.id.tvTitle)
        title.text = "申请陪护"
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        card_list.layoutManager = layoutManager
        adapter = HospitalMedicalCardAdapter()
        card_list.adapter = adapter

        // Toggles the clicked card's select flag and then clears the flag on every other card, so
        // at most one card stays selected. Clicking the selected card again deselects it:
        // selectedCard still points to it, but submit rejects it because its flag is false.
        // hospitalId is updated even when the click deselects.
        adapter!!.setOnItemClickListener { baseQuickAdapter, view, i ->
            selectedCard = baseQuickAdapter.getItem(i) as MedicalRecordCardInfoBean?
            assert(selectedCard != null)
            hospitalId = selectedCard!!.hospital_id
            selectedCard!!.select = !selectedCard!!.select
            // The check icon is set directly on the clicked row, and every row is then refreshed
            // so the cards that were just cleared are redrawn.
            view.findViewById<ImageView>(R.id.selected_card).visibility = if (selectedCard!!.select) View.VISIBLE else View.GONE
            val data = baseQuickAdapter.data as ArrayList<MedicalRecordCardInfoBean>
            for (card in data) {
                if (card.id != selectedCard!!.id) {
                    card.select = false
                }
            }
            baseQuickAdapter.notifyDataSetChanged()
        }
    }

    override fun requestRuntimePermissions() {
        // The patient and card lists load from here, not from initData.
        loadPatientList()

    }

    // 先获取就诊人列表，再按就诊人获取就诊卡
    private fun loadPatientList() {
        RetrofitManager.getInstance().apiService
                .getPatientList(UserSession.getInstance().uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PatientListObserver())
    }

    /**
     * One request is made per patient, and each response appends to the same adapter, so cards
     * from all patients appear in the order the responses arrive.
     */
    private fun getCardNoFromNet(patient_id: String) {
        RetrofitManager.getInstance().apiService
                .getCardList(UserSession.getInstance().uid, patient_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CardListObserver())
    }

    /**
     * The response comes in typed as Any and is cast to PatientListBean before it is handled.
     */
    private inner class PatientListObserver : TokenObserver<Any>() {
        override fun onNext(o: Any) {
            handlePatientList(o as PatientListBean)
        }

    }

    private inner class CardListObserver : TokenObserver<Any>() {
        override fun onNext(o: Any) {
            handleCardList(o as ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>)
        }

        /**
         * Only cards with a non-empty card_no are shown. The first such card across all responses
         * becomes the preselected one. For example, if the first response holds [card with empty
         * number, card X], then X is preselected and cards from later responses only get appended.
         */
        private fun handleCardList(bean: ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>?) {
            if (bean != null) {
                if (200 == bean.result) {
                    for (card in bean.info!!) {
                        if (card != null && !TextUtils.isEmpty(card.card_no)) {
                            // A preselected card sets hospitalId just as a click on a card does.
                            if (selectedCard == null) {
                                selectedCard = card
                                card.select = true
                                hospitalId = card.hospital_id
                            }
                            adapter!!.addData(card)
                        }
                    }
                } else {
                    showErrorDialog(bean.error, false)
                }
            }
        }
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }

        // The two boxes act as a radio pair. A click checks the clicked box and unchecks the
        // other, so clicking a box that is already checked leaves it checked.
        cbMan_addPatientByPlague.setOnClickListener {
            cbMan_addPatientByPlague.isChecked = true
            cbWomen_addPatientByPlague.isChecked = false
        }

        cbWomen_addPatientByPlague.setOnClickListener {
            cbMan_addPatientByPlague.isChecked = false
            cbWomen_addPatientByPlague.isChecked = true
        }


        tvClickSelect_help.setOnClickListener {
            // Request code 111 is used with the primary select type and 222 with the secondary
            // type. Both pass the hospitalId of the last preselected or clicked card, which is
            // empty before any card is loaded.
            SpecialHelpInHospitalDepartmentActivity.startWithHospital(this@ApplyGuanChuangNurseActivity,
                    111,
                    SpecialHelpInHospitalDepartmentActivity.getDoctorType(),
                    hospitalId)
        }

        // Opens the same primary-type picker as tvClickSelect_help.
        include6.setOnClickListener {
            SpecialHelpInHospitalDepartmentActivity.startWithHospital(this@ApplyGuanChuangNurseActivity,
                    111,
                    SpecialHelpInHospitalDepartmentActivity.getDoctorType(),
                    hospitalId)
        }

        tvClickSelectNurse_help.setOnClickListener {
            // The dialog is created once and reused, and its listener is replaced each time the
            // dialog opens.
            if (ageDialog == null) {
                ageDialog = AgeRangeDialog(mContext)
            }
            ageDialog!!.setListener(object : AgeRangeDialog.OnAgeSelectListener {
                override fun onAgeSelected(ageRange: String) {
                    // The range shown in tv_age is the same value that submit checks through
                    // entity.ages.
                    entity.ages = ageRange
                    tv_age.text = ageRange
                }
            })
            ageDialog!!.show()
        }

        // Opens the picker with the secondary nurse type and request code 222.
        include16.setOnClickListener {
            SpecialHelpInHospitalDepartmentActivity.startWithHospital(this@ApplyGuanChuangNurseActivity,
                    222,
                    SpecialHelpInHospitalDepartmentActivity.getNurseType(),
                    hospitalId)
        }

        ivInputVoice_helpByInHospital.setOnClickListener {
            // The illness description field is passed to SpeechManager as the target of the
            // recognition.
            SpeechManager.getInstance().startRecognition(mContext, true, etIllnessDescribe_helpByInHospital, null)
        }

        btnCommit_helpByInHospital.setOnClickListener {
            // Submit needs a card whose flag is true. After that, phone, gender and age are
            // checked in that order, and the first missing value shows a toast and stops the
            // submit.
            if (selectedCard?.select == true) {
                val illness_describe = etIllnessDescribe_helpByInHospital.text.toString().trim()
                val telPhone = etTelPhone_helpByInHospital.text.toString().trim()
                if (TextUtils.isEmpty(telPhone)) {
                    DisplayUtils.showCenteredShortToast(mContext, "请输入联系方式")
                    return@setOnClickListener
                }
                if (!cbMan_addPatientByPlague.isChecked && !cbWomen_addPatientByPlague.isChecked) {
                    toast("请选择性别")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(entity.ages)) {
                    toast("请选择年龄")
                    return@setOnClickListener
                }
                // These entity fields are filled in, but the request is built from the separate
                // HospitalHelpInfoEntity below.
                entity.illness_description = illness_describe
                entity.telphone = telPhone
                entity.uid = UserSession.getInstance().uid.toString()
                entity.pay_amount = "300"
                // Validation above guarantees that one box is checked, so sex is 1 for the first
                // box and 2 otherwise.
                entity.sex = if (cbMan_addPatientByPlague.isChecked) 1 else 2

                showLoading()

                // hospital_id and card_no come straight from selectedCard, not from the hospitalId
                // field.
                val bean = HospitalHelpInfoEntity(
                        UserSession.getInstance().uid,
                        2,
                        2,
                        selectedCard!!.hospital_id,
                        "",
                        2,
                        "",
                        "",
                        selectedCard!!.card_no,
                        illness_describe,
                        telPhone,
                        entity.ages,
                        entity.sex
                )
                RetrofitManager.getInstance().apiService
                        .submitHospitalHelp(bean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : TokenObserver<Any>() {
                            override fun onNext(o: Any) {
                                handleSubmitResult(o as ResponseBaseBean)
                            }

                        })
            } else {
                DisplayUtils.showCenteredShortToast(mContext, "请选择就诊卡")
            }
        }
    }

    private var ageDialog: AgeRangeDialog? = null
    private var adapter: HospitalMedicalCardAdapter? = null
    private var selectedCard: MedicalRecordCardInfoBean? = null
    private var hospitalId = ""
    private var cardNo = ""
    private var hospitalName = ""
    private var departmentName = ""

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
    }

    /**
     * A result of 200 shows the success message with the flag set to true, and any other result
     * shows the server's error with false. A null response is ignored.
     */
    private fun handleSubmitResult(bean: ResponseBaseBean?) {
        if (bean != null) {
            if (200 == bean.result) {
                showErrorDialog("申请陪护提交成功！", true)
            } else {
                showErrorDialog(bean.error, false)
            }
        }
    }

    /**
     * Each patient gets its own card request. An empty patient list starts no requests, so the
     * card list stays empty and submit keeps asking for a card.
     */
    private fun handlePatientList(bean: PatientListBean?) {
        if (bean != null) {
            if (200 == bean.result) {
                for (item in bean.info) {
                    // The numeric id is turned into a string by concatenation before it is sent.
                    getCardNoFromNet("" + item.id)
                }
            } else {
                showErrorDialog(bean.error, false)
            }
        }
    }

}
