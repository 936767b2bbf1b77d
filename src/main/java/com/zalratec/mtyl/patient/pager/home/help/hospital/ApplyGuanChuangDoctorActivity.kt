/*
 * Lets a patient apply for a ward doctor and nurse during a hospital stay. The user's patients are
 * loaded first, then each patient's medical cards are fetched and added to a horizontal list, with
 * the first valid card preselected. The doctor and nurse are picked in
 * SpecialHelpInHospitalDepartmentActivity under request codes 111 and 222, and onActivityResult
 * stores their ids and department ids. Submit checks the card, doctor, nurse, phone and matching
 * departments, then posts a HospitalHelpInfoEntity and shows the server's answer in a dialog.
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
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseBaseBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.patient.adapter.HospitalMedicalCardAdapter
import com.zalratec.mtyl.patient.bean.GuanChuangDoctorListBean
import com.zalratec.mtyl.patient.bean.HospitalHelpInfoEntity
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.bean.SpecialHelpByInHospitalInfoEntity
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_apply_guanchuang_help_in_hospital.*

//申请管床医生
class ApplyGuanChuangDoctorActivity : BaseSwipeActivity() {

    // Created in initData. MedicalCardObserver dereferences it with !!, so it must exist by the
    // time card responses arrive.
    internal var adapter: HospitalMedicalCardAdapter? = null
    // Holds either the card last tapped or the first card with a card_no. Its hospital_id gates
    // the pickers, and its isSelect flag gates submit. Tapping the same card twice keeps this
    // reference with isSelect false, so the pickers still open but submit refuses.
    internal var selectedCard: MedicalRecordCardInfoBean? = null

    // Both stay empty until request 111 returns. Submit refuses while doctorId is empty.
    private var doctorId = ""
    private var doctorDepartmentId = ""

    // Filled from request 222. Submit compares nurseDepartmentId with doctorDepartmentId.
    private var nurseId = ""
    private var nurseDepartmentId = ""

    // The patient list is fetched from here rather than from initData, so cards load only once
    // this hook runs.
    override fun requestRuntimePermissions() {

        loadPatientList()

    }

    // Runs on the io scheduler and delivers on the main thread to PatientListObserver, which then
    // calls getCardNoFromNet once per patient.
    private fun loadPatientList() {
        ApiClient.getInstance().apiService.getPatientList(UserSession.getInstance().uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PatientListObserver(this))
    }

    // One request is made per patient, and responses may arrive in any order. List order therefore
    // follows arrival, and the preselected card comes from whichever response with a valid card
    // lands first.
    internal fun getCardNoFromNet(patientId: String) {
        ApiClient.getInstance().apiService.getMedicalRecordCards(UserSession.getInstance().uid, patientId).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(MedicalCardObserver(this))
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The layout must be set before any synthetic view reference below, such as tvTitle or
        // card_list, is touched.
        setContentView(R.layout.activity_apply_guanchuang_help_in_hospital)
        tvTitle.text = "申请管床医护"

        //设置数据
        val layoutManager = LinearLayoutManager(this)
        // Cards scroll sideways in one row.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        card_list.layoutManager = layoutManager
        adapter = HospitalMedicalCardAdapter()
        card_list.adapter = adapter
        //切换点击的就诊卡的选中状态，其余卡取消选中
        adapter!!.setOnItemClickListener { adapter, view, position ->
            selectedCard = adapter.getItem(position) as MedicalRecordCardInfoBean?
            assert(selectedCard != null)
            selectedCard?.hospital_id = selectedCard!!.hospital_id
            selectedCard!!.isSelect = !selectedCard!!.isSelect
            // Only the tapped row's check image is changed directly. notifyDataSetChanged below
            // then asks the adapter to redraw every row after the other cards' flags are cleared.
            val imageView = view.findViewById<ImageView>(R.id.selected_card)
            imageView.visibility = if (selectedCard!!.isSelect) View.VISIBLE else View.GONE
            // Example: cards A, B and C with A selected. Tapping B sets B true and clears A and C.
            // Tapping B again sets B false and leaves no card selected.
            for (item in adapter.data as ArrayList<MedicalRecordCardInfoBean>) {
                if (item.id != selectedCard!!.id) {
                    item.isSelect = false
                }
            }
            adapter.notifyDataSetChanged()
        }


    }

    override fun initListener() {
        //返回
        allBack.setOnClickListener { onBackPressed() }

        //选择管床医生
        tvClickSelect_help.setOnClickListener {
            // The pickers are filtered by the selected card's hospital. With no hospital_id, the
            // tap does nothing and shows no toast.
            if (TextUtils.isEmpty(selectedCard?.hospital_id)) {
                return@setOnClickListener

            } else {
                // Request code 111 sends the picked doctor back into the doctor branch of
                // onActivityResult.
                SpecialHelpInHospitalDepartmentActivity.startWithHospital(this, 111, SpecialHelpInHospitalDepartmentActivity.getDoctorType(), selectedCard!!.hospital_id)
            }
        }

        // include6 is the doctor card revealed after a pick. Tapping it reopens the same picker so
        // the user can change the choice.
        include6.setOnClickListener {
            if (TextUtils.isEmpty(selectedCard?.hospital_id)) {
                return@setOnClickListener

            } else {
                SpecialHelpInHospitalDepartmentActivity.startWithHospital(this, 111, SpecialHelpInHospitalDepartmentActivity.getDoctorType(), selectedCard!!.hospital_id)
            }
        }

        // Request code 222 sends the picked nurse back into the nurse branch of onActivityResult.
        tvClickSelectNurse_help.setOnClickListener {
            if (TextUtils.isEmpty(selectedCard?.hospital_id)) {
                return@setOnClickListener

            } else {
                SpecialHelpInHospitalDepartmentActivity.startWithHospital(this, 222, SpecialHelpInHospitalDepartmentActivity.getNurseType(), selectedCard!!.hospital_id)
            }
        }
        // include16 is the nurse card. Tapping it reopens the nurse picker.
        include16.setOnClickListener {
            if (TextUtils.isEmpty(selectedCard?.hospital_id)) {
                return@setOnClickListener

            } else {
                SpecialHelpInHospitalDepartmentActivity.startWithHospital(this, 222, SpecialHelpInHospitalDepartmentActivity.getNurseType(), selectedCard!!.hospital_id)
            }
        }
        //语音录入
        ivInputVoice_helpByInHospital.setOnClickListener { SpeechManager.getInstance().startRecognition(context, true, etIllnessDescribe_helpByInHospital, null) }

        //提交
        btnCommit_helpByInHospital.setOnClickListener {
            //检查就诊卡
            if (selectedCard?.isSelect != true) {
                // Checks run in order: card, doctor, nurse, phone, then department. The first one
                // that fails shows a toast and ends the click.
                DisplayUtils.showCenteredShortToast(context, "请选择就诊卡")
                return@setOnClickListener
            }

            //检查医生和护士
            if (TextUtils.isEmpty(doctorId)) {
                DisplayUtils.showCenteredShortToast(context, "请选择你希望的管床医生")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(nurseId)) {
                DisplayUtils.showCenteredShortToast(context, "请选择你希望的管床护士")
                return@setOnClickListener
            }

            //检查病情
            val illness_description = etIllnessDescribe_helpByInHospital.text.toString().trim { it <= ' ' }

            // The illness description may be left empty; only the phone is required. The trim
            // drops every character up to and including space, control characters too.
            val tel_phone = etTelPhone_helpByInHospital.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(tel_phone)) {
                DisplayUtils.showCenteredShortToast(context, "请输入联系方式")
                return@setOnClickListener
            }

            // Department ids are set together with their person ids, so both come from picker
            // results. Example: a doctor from department 5 and a nurse from department 7 are
            // rejected.
            if (doctorDepartmentId != nurseDepartmentId) {
                DisplayUtils.showCenteredShortToast(context, "请选择同一科室的医生和护士")
                return@setOnClickListener
            }

            val infoEntity = SpecialHelpByInHospitalInfoEntity()
            infoEntity.illness_description = illness_description
            infoEntity.telphone = tel_phone
            infoEntity.uid = UserSession.getInstance().uid.toString()
            infoEntity.doctor_id = doctorId
            infoEntity.nurse_id = nurseId
            infoEntity.pay_amount = "300"

            showLoading()

            // Carries the uid, the selected card's hospital_id and card_no, the nurse and doctor
            // ids, the description and the phone. The other literal arguments are passed as they
            // stand.
            val info_new = HospitalHelpInfoEntity(UserSession.getInstance().uid, 2, 2, selectedCard!!.hospital_id, "", 3, nurseId, doctorId, selectedCard!!.card_no, illness_description, tel_phone, "", 0)

            // The response is handled on the main thread.
            ApiClient.getInstance().apiService.applyHospitalHelp(info_new).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseActivity.TokenObserver<Any>() {
                override fun onNext(o: Any) {
                    handleSubmitResult(o as ResponseBaseBean?)
                }

                // A null response does nothing. Result 200 shows the success text with true; any
                // other result shows the server's error with false.
                fun handleSubmitResult(responseBaseBean: ResponseBaseBean?) {
                    if (responseBaseBean != null) {
                        if (200 == responseBaseBean.result) {
                            showErrorDialog("管床医生申请提交成功！", true)
                        } else {
                            showErrorDialog(responseBaseBean.error, false)
                        }
                    }
                }
            })

        }
    }

    // The lint suppression covers the concatenated and literal texts set on TextViews below.
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick returns here and keeps the earlier choice.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 111) {
            // Assumes an OK result always carries a Serializable "data" extra of this type;
            // anything else throws.
            val infoEntity = data!!.getSerializableExtra("data") as GuanChuangDoctorListBean.InfoEntity
            ImageLoader.loadCircleImageWithPlaceholder(context, ivAvatar, infoEntity.headimage,
                    R.drawable.ic_message_doctor_man_loading)
            tvName.text = infoEntity.doctor_name
            tvDoctorTitle.text = infoEntity.title_name
            // Hospital and department names are joined with two spaces.
            tvAddress.text = infoEntity.hospital_name + "  " + infoEntity.department_name
            doctorId = infoEntity.doctor_id
            doctorDepartmentId = infoEntity.department_id
            include6.visibility = View.VISIBLE
        }

        if (requestCode == 222) {
            val infoEntity = data!!.getSerializableExtra("data") as GuanChuangDoctorListBean.InfoEntity
            // The nurse card reuses the doctor card's view ids. Its views are looked up inside
            // include16 so the doctor's views are not overwritten.
            ImageLoader.loadCircleImageWithPlaceholder(context, include16.findViewById(R.id.ivAvatar), infoEntity.headimage,
                    R.drawable.icon_hushi)
            (include16.findViewById<View>(R.id.tvName) as TextView).text = infoEntity.doctor_name
            (include16.findViewById<View>(R.id.tvDoctorTitle) as TextView).text = "护士"
            (include16.findViewById<View>(R.id.tvAddress) as TextView).text = infoEntity.hospital_name + "  " + infoEntity.department_name
            // Nurses come back as the same GuanChuangDoctorListBean.InfoEntity type, so their id is read
            // from doctor_id.
            nurseId = infoEntity.doctor_id
            nurseDepartmentId = infoEntity.department_id
            include16.visibility = View.VISIBLE
        }
    }

    // Receives the activity explicitly and calls back into it for errors and card requests.
    inner class PatientListObserver(private val activity: ApplyGuanChuangDoctorActivity) : BaseActivity.TokenObserver<Any>() {
        override fun onNext(o: Any) {
            handlePatientList(o as PatientListBean?)
        }

        fun handlePatientList(patientListBean: PatientListBean?) {
            if (patientListBean == null) {
                return
            }

            // A non-200 result shows the server error, and no card requests are made.
            if (200 != patientListBean.result) {
                activity.showErrorDialog(patientListBean.error, false)
                return
            }

            for (infoEntity in patientListBean.info) {
                // The patient id is turned into a String by concatenating it with an empty string.
                activity.getCardNoFromNet("" + infoEntity.id)
            }
        }
    }

    // Appends each valid card from one patient's response to the shared adapter.
    inner class MedicalCardObserver(private val activity: ApplyGuanChuangDoctorActivity) : BaseActivity.TokenObserver<Any>() {
        override fun onNext(o: Any) {
            handleMedicalCards(o as ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>?)
        }

        fun handleMedicalCards(medicalRecordCardInfoBeanResponseDataBaseBean: ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>?) {
            if (medicalRecordCardInfoBeanResponseDataBaseBean == null) {
                return
            }
            // A non-200 result shows the server error and adds no cards.
            if (200 != medicalRecordCardInfoBeanResponseDataBaseBean.result) {
                activity.showErrorDialog(medicalRecordCardInfoBeanResponseDataBaseBean.error, false)
                return
            }
            // A 200 response is assumed to carry a non-null info list.
            val medicalRecordCardInfoBeen = medicalRecordCardInfoBeanResponseDataBaseBean.info!!
            //填充
            for (medicalRecordCardInfoBean in medicalRecordCardInfoBeen) {
                // Null entries and cards with no card_no are skipped, so they never show up in the
                // list or become selected.
                if (medicalRecordCardInfoBean == null || TextUtils.isEmpty(medicalRecordCardInfoBean.card_no)) {
                    continue
                }
                // Only the first valid card across all responses is preselected. Later cards are
                // added with whatever isSelect value they arrived with.
                if (activity.selectedCard == null) {
                    activity.selectedCard = medicalRecordCardInfoBean
                    medicalRecordCardInfoBean.isSelect = true
                }
                activity.adapter!!.addData(medicalRecordCardInfoBean)
            }
        }
    }
}
