/*
 * Shows a guide screen for binding a medical card to a patient. On start it loads the user's
 * patient list, picks one patient to show, and checks whether that patient's details still need
 * completing. The shared state is patientInfo: the list response, the patient picker result or a
 * refetch after editing sets it, and the bind and edit click handlers read it. A nonzero
 * patient_id extra pins the patient and makes the name field ignore taps; otherwise the id last
 * saved in preferences is preselected. For doctor logins a stored hospital JSON fills the hospital
 * name; for others the hospital row is hidden.
 */
package com.zalratec.mtyl.patient.pager.my.patientmanage

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.gson.Gson
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.publicutils.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

/**
 * 绑定就诊卡向导
 */
@SuppressLint("SetTextI18n")
class BindMedicalCardGuideActivity : BaseSwipeActivity() {
    override fun initData(savedInstanceState: Bundle?) {

        // Every later findViewById call relies on this layout being set.
        setContentView(R.layout.activity_bind_medical_card_guide)

        val title = findViewById<TextView>(R.id.tvTitle)
        title.text = "绑定向导"
    }

    /**
     * Zero means no patient was passed in; any other value pins the shown patient and blocks the
     * picker.
     */
    private var patientId = 0
    /**
     * Reading this before the list response, picker result or refetch has set it throws
     * UninitializedPropertyAccessException, for example a bind tap before the list has loaded.
     */
    private lateinit var patientInfo: PatientListBean.InfoEntity
    /**
     * Only set when a doctor is logged in and a stored hospital JSON is present.
     */
    private var hospitalInfo: HospitalBean.InfoEntity? = null

    override fun requestRuntimePermissions() {

        if (!UserSession.getInstance().isDoctorLogin()) {
            val rlHospital: RelativeLayout = findViewById(R.id.rlHospital_bindMedicalCardGuide)
            rlHospital.visibility = View.GONE
        }
        patientId = intent.getIntExtra("patient_id", 0)
        // appCompatImageView8 is hidden when a patient is pinned, matching the name field ignoring
        // taps in that case.
        if (patientId != 0) {
            val appCompatImageView8 = findViewById<AppCompatImageView>(R.id.appCompatImageView8)
            appCompatImageView8.visibility = View.GONE
        }
        // handlePatientList closes this loading state before it looks at the result, so both
        // outcomes close it.
        showLoading()
        RetrofitManager.getInstance().apiService
            .getPatientList(UserSession.getInstance().uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PatientListObserver())
    }


    override fun initListener() {

        val backIV = findViewById<LinearLayout>(R.id.allBack)
        backIV.setOnClickListener {
            onBackPressed()
        }

        /**
         * 选择就诊人
         */
        val mTvPatientName = this.findViewById<TextView>(R.id.tvPatientName_bindMedicalCardGuide)
        mTvPatientName.setOnClickListener {
            // With a pinned patient the picker never opens, so request code 1 never comes back.
            if (patientId != 0) {
                return@setOnClickListener
            }
            val intent = Intent(mContext, SelectPatientActivity::class.java)
            startActivityForResult(intent, 1)
        }

        // 绑定就诊卡
        val mTvBindMedicalCard: TextView =
            findViewById(R.id.tvBindMedicalCard_bindMedicalCardGuide)
        mTvBindMedicalCard.setOnClickListener {
            // Passes whichever patient is shown at the time of the tap, together with firstAction.
            BindMedicalCardActivity.startForPatient(
                this,
                patientInfo,
                BindMedicalCardActivity.IntentActionConstants.firstAction
            )
            this.overridePendingTransition(0, 0)
        }

        //完善信息
        val mTvUpdateInfo: TextView = findViewById(R.id.tvUpdateInfo_bindMedicalCardGuide)
        mTvUpdateInfo.setOnClickListener {
            val intent = Intent(mContext, AddPatientActivity::class.java)
            intent.putExtra("EDIT_INFO", true)
            intent.putExtra("PATIENT_INFO", patientInfo)
            // The result arrives under code 17, which makes onActivityResult refetch this patient.
            startActivityForResult(intent, REQUEST_CODE_UPDATE_PATIENT_INFO)
            this.overridePendingTransition(0, 0)
        }
    }

    /**
     * Must stay different from 1, the picker's request code, since onActivityResult tells the two
     * flows apart by this value.
     */
    val REQUEST_CODE_UPDATE_PATIENT_INFO = 17

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results are dropped for both request codes, so nothing changes on screen.
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == 1) {
            // Assumes an OK result always carries an intent with a serializable "patientInfo"
            // extra.
            patientInfo = data!!.getSerializableExtra("patientInfo") as PatientListBean.InfoEntity
            //患者名称
            val mTvPatientName = this.findViewById<TextView>(R.id.tvPatientName_bindMedicalCardGuide)
            mTvPatientName.text = patientInfo.name

            //身份证号码
            val mTvIDCard: TextView =
                findViewById(R.id.tvIDCard_bindMedicalCardGuide)
            mTvIDCard.text = patientInfo.cardno
            //手机号
            val mTvMobile: TextView =
                findViewById(R.id.tvMobile_bindMedicalCardGuide)
            mTvMobile.text = patientInfo.mobile

            // Saving the id here makes the next patient list load preselect this patient.
            PreferenceHelper.getInstance(mContext)
                .put("hospital_payment_select_patient", patientInfo.id)

            //是否完善信息
            isUpdateInfo(patientInfo.id.toString())

        }
        //更新就诊人信息
        if (requestCode == REQUEST_CODE_UPDATE_PATIENT_INFO) {
            showLoading()
            // The check below starts at once with the id already held, without waiting for this
            // refetch to return.
            RetrofitManager.getInstance().apiService.getPatientInfo(patientInfo.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PatientInfoObserver())
            //是否完善信息
            isUpdateInfo(patientInfo.id.toString())
        }
    }

    /**
     * 检查患者信息是否需要完善
     */
    fun isUpdateInfo(id: String) {
        val updateInfo: TextView = findViewById(R.id.tvUpdateInfo_bindMedicalCardGuide)
        // The edit entry is hidden first, and UpdateInfoObserver shows it again only when the
        // check returns an empty list.
        updateInfo.visibility = View.GONE
        RetrofitManager.getInstance().apiService.checkPatientInfo(
            UserSession.getInstance().uid,
            id
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UpdateInfoObserver())
    }

    /**
     * 结果为空时显示完善信息入口
     */
    inner class UpdateInfoObserver : ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun handleResult(t: ResponseDataBaseBean<*>) {
            super.handleResult(t)
            // Assumes info is an ArrayList; for example info [] makes the entry visible, while one
            // or more entries leave it hidden.
            if ((t.info as ArrayList<*>).size == 0) {
                val mTvUpdateInfo: TextView = findViewById(R.id.tvUpdateInfo_bindMedicalCardGuide)
                mTvUpdateInfo.visibility = View.VISIBLE

            }
        }
    }

    /**
     * 更新就诊人信息
     */
    inner class PatientInfoObserver : ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun handleResult(t: ResponseDataBaseBean<*>) {
            super.handleResult(t)
            // A result of 200 means success; any other value shows the server error instead of
            // updating the fields.
            if (200 == t.result) {
                patientInfo = t.info as PatientListBean.InfoEntity
                //患者名称
                val mTvPatientName = this@BindMedicalCardGuideActivity.findViewById<TextView>(R.id.tvPatientName_bindMedicalCardGuide)
                mTvPatientName.text = patientInfo.name

                //身份证号码
                val mTvIDCard: TextView = findViewById(R.id.tvIDCard_bindMedicalCardGuide)
                mTvIDCard.text = patientInfo.cardno
                //手机号
                val mTvMobile: TextView = findViewById(R.id.tvMobile_bindMedicalCardGuide)
                mTvMobile.text = patientInfo.mobile
            } else {
                showErrorDialog(t.error, true)
            }
        }
    }

    /**
     * 患者列表
     */
    inner class PatientListObserver : TokenObserver<Any>() {
        override fun onNext(t: Any) {
            // Casts the emission to PatientListBean; a different type would throw
            // ClassCastException here.
            this.handlePatientList((t as PatientListBean))
        }

        fun handlePatientList(resultBean: PatientListBean) {

            // Runs before the result check, so an error response also closes the loading state.
            dismissLoading()
            if (200 == resultBean.result) {
                // The id saved by the picker is used, but the pinned patient_id from the intent
                // wins when nonzero.
                var selectedPatientId = PreferenceHelper.getInstance(mContext).get("hospital_payment_select_patient", 0) as Int?
                if (this@BindMedicalCardGuideActivity.patientId != 0) {
                    selectedPatientId = this@BindMedicalCardGuideActivity.patientId
                }

                // sz counts the list entries whose id matches, and each match assigns patientInfo,
                // so with duplicates the last one wins. For example, selected 42 with ids [7, 42]
                // gives sz = 1 and shows patient 42; a null or zero id gives sz = 0.
                val sz = if (selectedPatientId == null || selectedPatientId == 0)
                             0
                         else
                             resultBean.info.filter {
                                 val patientId = it.id
                                 return@filter selectedPatientId.equals(patientId)
                             }.map {
                                 patientInfo = it
                                 return@map 1
                             }.sum()

                if (sz == 0) {
                    // Used when nothing was selected or the selected id is not in the list. With an
                    // empty info list the user is sent to add a patient, as the query screens do,
                    // since patientInfo must be set before the fields below are read.
                    if (resultBean.info.isEmpty()) {
                        toast("请先添加患者信息")
                        startActivity(Intent(mContext, PatientActivity::class.java), true)
                        return
                    }
                    // For example, selected 99 with ids [7, 42] gives sz = 0, so patient 7 is
                    // shown.
                    patientInfo = resultBean.info[0]
                }
                //患者名称
                val mTvPatientName = this@BindMedicalCardGuideActivity.findViewById<TextView>(R.id.tvPatientName_bindMedicalCardGuide)
                // From here on patientInfo is set on every path, because the empty-list case has
                // already returned.
                mTvPatientName.text = patientInfo.name


                //身份证号码
                val mTvIDCard: TextView =
                    findViewById(R.id.tvIDCard_bindMedicalCardGuide)
                mTvIDCard.text = patientInfo.cardno
                //手机号
                val mTvMobile: TextView =
                    findViewById(R.id.tvMobile_bindMedicalCardGuide)
                mTvMobile.text = patientInfo.mobile

                //是否完善信息
                isUpdateInfo(patientInfo.id.toString())


                // Non-doctor logins skip the stored hospital, matching the hospital row hidden in
                // requestRuntimePermissions.
                val hospitalJson = if (UserSession.getInstance().isDoctorLogin()) {
                    PreferenceHelper.getInstance(mContext)
                        .get("hospital_payment_select_auto", "") as String
                } else {
                    ""
                }

                if (!TextUtils.isEmpty(hospitalJson)) {
                    // The stored JSON is parsed as HospitalBean.InfoEntity and its name is shown;
                    // a blank value leaves hospitalInfo null.
                    hospitalInfo = Gson().fromJson(hospitalJson, HospitalBean.InfoEntity::class.java)
                    val mTvHospitalName: TextView =
                        findViewById(R.id.tvHospitalName_bindMedicalCardGuide)
                    mTvHospitalName.text = hospitalInfo!!.name
                }

            } else {
                // Any non-200 result shows the server error, and no patient fields are filled.
                showErrorDialog(resultBean.error, true)
            }
        }
    }
}
