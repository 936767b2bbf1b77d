/*
 * Lets the user pick a patient and a hospital, loads that patient's medical records, and shows
 * check reports for the newest visit in one of two fragments. requestRuntimePermissions fetches
 * the patient list. PatientListObserver then picks the last saved patient (or the first one),
 * starts the record load, and restores a saved hospital, which starts a bind-card lookup.
 * BindCardObserver keeps the first bound card or asks the user to bind one, and the result from
 * the bind screen repeats the lookup. Records are sorted newest first and merged when their dates
 * normalize to the same day; the newest merged record feeds both report fragments, and the radio
 * group switches between them through updateFragmentDisplay.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.helper.MedicalRecordLoader
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.SelectHospitalActivity
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoEntity
import com.zalratec.mtyl.patient.bean.MedicalCardIsBindInfoBean
import com.zalratec.mtyl.patient.bean.MedicalRecordBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.pager.my.medicalrecord.report.CheckReportAllFragment
import com.zalratec.mtyl.patient.pager.my.patientmanage.BindMedicalCardActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.PatientActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectPatientActivity
import com.zalratec.publicutils.DateUtils2
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast
import java.text.ParseException
import java.util.Collections

@SuppressLint("SetTextI18n")
class ApplyCopyActivity : BaseSwipeActivity() {

    companion object {
        /**
         * Starts the screen with no extras; the patient and hospital come from the network and
         * from saved preferences.
         */
        fun start(mContext: Context) {
            mContext.startActivity(Intent(mContext, ApplyCopyActivity::class.java))
        }
    }

    /**
     * Index into fragments chosen by the radio group: 0 for all reports, 1 for PACS reports.
     */
    private var position = 0
    private lateinit var checkReportFragment: CheckReportAllFragment
    private lateinit var pacsReportFragment: CheckReportAllFragment
    private lateinit var fragments: ArrayList<Fragment>
    /**
     * Newest merged record; it is lateinit, so every read is guarded by isInitialized.
     */
    private lateinit var bean: MedicalRecordBean.InfoEntity
    private lateinit var entityList: ArrayList<MedicalRecordBean.InfoEntity>
    var hospitalInfo: HospitalBean.InfoEntity? = null
        set(value) {
            field = value
        }
    /**
     * Set by PatientListObserver or by the REQUEST_PATIENT result; getDataFromNet and
     * queryIsBindMedicalCard read it, so they must run after one of those.
     */
    lateinit var patientInfo: PatientListBean.InfoEntity
    /**
     * First bound card from BindCardObserver; reset to null before each lookup.
     */
    var medicalCard: MedicalCardIsBindInfoBean? = null
        get() {
            return field
        }
        set(value) {
            field = value
        }
    /**
     * First record of the raw response, taken before sorting and merging.
     */
    private var entity: MedicalRecordBean.InfoEntity? = null
    /**
     * Index of the fragment now shown; updateFragmentDisplay compares it with position to skip
     * needless transactions.
     */
    private var currentPosition: Int = 0
    private val REQUEST_PATIENT = 2

    private val REQUEST_HOSPITAL = 3
    private val REQUEST_BIND_CARD = 4


    // |******************************************************************************************|
    // | # 重写抽象方法
    // |******************************************************************************************|
    override fun initData(bundle: Bundle?) {
        // Doctors get no hospital-select icon, which matches the hospital click handler doing
        // nothing for them.
        setContentView(R.layout.activity_apply_copy)
        if (UserSession.getInstance().isDoctorLogin()) {
            findViewById<ImageView>(R.id.ivSelectIcon).visibility = View.GONE
        }
    }

    /**
     * 这个方法中主要是 为特定的控件设置一些变量数据
     */
    override fun requestRuntimePermissions() {
        findViewById<TextView>(R.id.tvTitle).text = "选择复印病历"
        findViewById<TextView>(R.id.tvPatientNameHint_HospitalPaymentQuery).setText(R.string.query_patient)
        findViewById<TextView>(R.id.tvHospitalNameHint_HospitalPaymentQuery).setText(R.string.query_hospital)

        //开启进度条
        showLoading()

        // The request runs on the io thread and the result is delivered on the main thread, where
        // PatientListObserver updates views.
        ApiClient.getInstance().apiService.getPatientList(UserSession.getInstance().uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PatientListObserver(this))
    }

    /**
     * 排序
     */
    private fun sortEntities(list: MutableList<MedicalRecordBean.InfoEntity>) {
        // Sorts in place, newest visit first.
        Collections.sort(list, SortByVisitTimeComparator)
    }

    /**
     * 查询绑卡情况
     */
    private fun queryIsBindMedicalCard(patientId: Int, hospitalId: String) {
        showLoading()
        // Cleared so that a card from the previous patient or hospital is not kept while the new
        // lookup runs.
        medicalCard = null;
        ApiClient.getInstance().apiService.isBindMedicalCard(UserSession.getInstance().uid, patientId.toString(), hospitalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BindCardObserver(this))
    }

    fun showNeedBindMedicalCardDialog() {
        val dialog = CommonDialog(mContext)
        // hospitalInfo is non-null here because the only caller is BindCardObserver, and a lookup
        // starts only once a hospital is set.
        val hint = "${patientInfo.name}在${hospitalInfo!!.name}还没有绑定就诊卡，" + "无法查询" + "，请点击确定按钮先进行绑卡"
        dialog.showConfirm(hint, object : CommonDialog.EmptyDialogCallback() {
            override fun onConfirm() {
                super.onConfirm()
                // Prefills the bind request with the selected hospital and the patient's
                // birthdate, id, name and cardno.
                val entity = MedicalCardAddInfoEntity(
                        hospitalInfo!!.hospital_id, UserSession.getInstance().uid,
                        patientInfo.birthdate, 0, patientInfo.id,
                        patientInfo.name, "", "",
                        "", patientInfo.cardno
                )
                startBindMedicalCard(entity)
            }
        })
    }


    /**
     * 设置点击与切换监听
     */
    override fun initListener() {
        //返回
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            onBackPressed()
        }
        //选择患者
        findViewById<RelativeLayout>(R.id.rlPatientIDCard_HospitalPaymentQuery).setOnClickListener {
            // The chosen patient comes back in onActivityResult under REQUEST_PATIENT.
            startActivityForResult(Intent(mContext, SelectPatientActivity::class.java), REQUEST_PATIENT)
        }
        //选择医院
        findViewById<RelativeLayout>(R.id.rlHospitalName_HospitalPaymentQuery).setOnClickListener {
            // Doctors cannot change the hospital; PatientListObserver gives them the one saved
            // under "hospital_payment_select_auto".
            if (!UserSession.getInstance().isDoctorLogin()) {
                val intent = Intent(mContext, SelectHospitalActivity::class.java)
                startActivityForResult(intent, REQUEST_HOSPITAL)
            }
        }
        //选择检查报告：查看全部、PACS
        findViewById<RadioGroup>(R.id.rgCheckReport).setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.rbCheckAll -> {
                    // The all-reports tab makes no new request and only shows the date of the
                    // record already loaded.
                    position = 0
                    findViewById<TextView>(R.id.time_left).text = "选择就诊日期"
                    try {
                        // bean is lateinit, so the date is shown only once a record has loaded.
                        if (::bean.isInitialized) {
                            // normalizeDate can throw ParseException, which is caught below.
                            findViewById<TextView>(R.id.confirm_time).text = DateUtils2.normalizeDate(bean.visit_time)
                        }
                    } catch (ee: ParseException) {
                        ee.printStackTrace()
                    }
                }
                R.id.rbCheckPACS -> {
                    findViewById<TextView>(R.id.time_left).text = "选择入院日期"
                    position = 1
                    // The PACS tab reloads records with type 1, and a successful load rebuilds
                    // both fragments.
                    getDataFromNet(1)
                }
            }
            // Runs after every tab change, including the programmatic check below.
            updateFragmentDisplay()
        }
        // Checking programmatically fires the listener; position and currentPosition are both 0 at
        // that point, so updateFragmentDisplay does not read fragments, which may not be set yet.
        findViewById<RadioGroup>(R.id.rgCheckReport).check(R.id.rbCheckAll)
    }

    private fun updateFragmentDisplay() {
        // Switching tabs, for example from 0 to 1, hides fragments[0], adds fragments[1] if it is
        // not yet added, and shows it in one transaction.
        if (currentPosition != position) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.hide(fragments[currentPosition])
            if (!fragments[position].isAdded) {
                fragmentTransaction.add(R.id.aflCheckReport, fragments[position])
            }
            fragmentTransaction.show(fragments[position]).commit()
        }
        currentPosition = position
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selection leaves the current patient, hospital and card untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_PATIENT) {
            patientInfo = data!!.getSerializableExtra("patientInfo") as PatientListBean.InfoEntity
            // The ID card number is masked before it is shown next to the name.
            val oldID = AppHelper.maskIdCardNumbers(patientInfo.cardno)
            findViewById<TextView>(R.id.tvPatientName_HospitalPaymentQuery).text = patientInfo.name + "  " + oldID

            // Records for the new patient are always loaded with type 0, whichever tab is checked.
            getDataFromNet(0)
            if (null != hospitalInfo) {
                queryIsBindMedicalCard(patientInfo.id, hospitalInfo!!.hospital_id)
            }
            // The saved id lets PatientListObserver select this patient again next time.
            PreferenceHelper.getInstance(mContext).put("hospital_payment_select_patient", patientInfo.id)
        } else if (requestCode == REQUEST_HOSPITAL) {
            hospitalInfo = data!!.getSerializableExtra("info") as HospitalBean.InfoEntity
            findViewById<TextView>(R.id.tvHospitalName_HospitalPaymentQuery).text = hospitalInfo!!.name
            // The hospital is saved as JSON and read back by PatientListObserver for users who are
            // not doctors.
            PreferenceHelper.getInstance(mContext).put("hospital_payment_select", Gson().toJson(hospitalInfo))
            // Unlike the other two branches this has no null check on hospitalInfo, because it was
            // assigned just above; until the patient list has loaded, the lookup is left to its
            // observer, which starts one from the saved hospital.
            if (this::patientInfo.isInitialized) {
                queryIsBindMedicalCard(patientInfo.id, hospitalInfo!!.hospital_id)
            }
        } else if (requestCode == REQUEST_BIND_CARD) {
            // Returning from the bind screen repeats the lookup so a newly bound card is picked
            // up.
            if (null != hospitalInfo) {
                queryIsBindMedicalCard(patientInfo.id, hospitalInfo!!.hospital_id)
            }
        }
    }

    /**
     * 启动绑定就诊卡
     */
    private fun startBindMedicalCard(entity: MedicalCardAddInfoEntity) {
        BindMedicalCardActivity.startForAddInfoForResult(
                mContext = this@ApplyCopyActivity,
                entity = entity,
                hospitalName = hospitalInfo!!.name,
                actionType = BindMedicalCardActivity.IntentActionConstants.thirdAction,
                requestCode = REQUEST_BIND_CARD
        )
        // Passing 0 for both animations turns off the transition to the bind screen.
        overridePendingTransition(0, 0)
    }

    // |******************************************************************************************|
    // | # 功能函数
    // |******************************************************************************************|
    /**
     * 加载病历记录，同一天的记录合并为一条
     */
    private fun getDataFromNet(type: Int) {
        showLoading()
        // The type is 0 for patient changes and the all-reports tab, and 1 for the PACS tab.
        MedicalRecordLoader.loadRecordsByType(UserSession.getInstance().uid, patientInfo.id, type, object : MedicalRecordLoader.LoadCallback<MedicalRecordBean> {

            override fun onSuccess(bean: MedicalRecordBean) {
                dismissLoading()
                // A null or empty result leaves the header and the fragments as they were.
                if (bean.info != null && bean.info!!.size > 0) {
                    entity = bean.info!![0]
                    // entityList is the response's own list cast to ArrayList, so the sort and
                    // clear below change it in place.
                    entityList = bean.info as ArrayList
                    try {
                        // Sorting first makes the newest record of each day the map value, and the
                        // older same-day visit_ids are appended to it; for example, records at
                        // 10:00 (id A) and 09:00 (id B) on one day become one entry with visit_id
                        // "A,B".
                        sortEntities(entityList)
                        val map = HashMap<String, MedicalRecordBean.InfoEntity>()
                        for (entity in entityList) {
                            var existingEntity = map[DateUtils2.normalizeDate(entity.visit_time)]
                            if (existingEntity == null) {
                                map[DateUtils2.normalizeDate(entity.visit_time)] = entity
                            } else {
                                // This changes the response object itself, which is then kept in
                                // entityList.
                                existingEntity.visit_id = existingEntity.visit_id + "," + entity.visit_id
                            }
                        }
                        // HashMap values have no defined order, so the merged list is sorted again
                        // before index 0 is taken.
                        entityList.clear()
                        for (value in map.values) {
                            entityList.add(value)
                        }
                        sortEntities(entityList)
                        // Newest merged visit; the header and both fragments are built from it.
                        this@ApplyCopyActivity.bean = entityList[0]
                        findViewById<TextView>(R.id.confirm_time).text = DateUtils2.normalizeDate(this@ApplyCopyActivity.bean.visit_time)
                        findViewById<TextView>(R.id.tvID_checkReport).text = "诊号：" + this@ApplyCopyActivity.bean.medical_no
                        findViewById<TextView>(R.id.tvDoctorName_checkReport).text = "医生：" + this@ApplyCopyActivity.bean.doctor_name + "/" +
                                this@ApplyCopyActivity.bean.dep_name
                    } catch (e: Exception) {
                        // A date that cannot be parsed stops the merge here, and the header fields
                        // are cleared.
                        e.printStackTrace()
                        findViewById<TextView>(R.id.confirm_time).text = ""
                        findViewById<TextView>(R.id.tvID_checkReport).text = ""
                        findViewById<TextView>(R.id.tvDoctorName_checkReport).text = ""
                    }
                    // bean stays uninitialized only if no load has ever reached the assignment
                    // above; then the patient info row is hidden.
                    if (!this@ApplyCopyActivity::bean.isInitialized) {
                        findViewById<RelativeLayout>(R.id.tvPatientInfo_checkReport).visibility = View.GONE
                    }

                    // Both fragments start from the newest merged visit; index 0 shows all reports
                    // and index 1 the PACS reports, matching position 0 and 1.
                    val visitId = if (this@ApplyCopyActivity::bean.isInitialized) this@ApplyCopyActivity.bean.visit_id else ""
                    // An empty hospital id is passed when no hospital has been chosen yet.
                    checkReportFragment = CheckReportAllFragment.newInstance(hospitalInfo?.hospital_id ?: "", visitId, 0, 0, null, 0)
                    pacsReportFragment = CheckReportAllFragment.newInstance(hospitalInfo?.hospital_id ?: "", visitId, 1, 0, null, 0)
                    fragments = arrayListOf(checkReportFragment, pacsReportFragment)
                    // Every successful load adds both new fragments to the same container, with
                    // the PACS one hidden and the all-reports one shown.
                    supportFragmentManager.beginTransaction().add(R.id.aflCheckReport, fragments[0]).add(R
                            .id.aflCheckReport, fragments[1]).hide(fragments[1]).show(fragments[0]).commit()
                }

            }

            override fun onError(e: Throwable) {
                dismissLoading()
                // Network or parse failures show a generic toast.
                DisplayUtils.showLastToast(mContext, "获取数据失败！")
            }

            override fun onMessage(message: String) {
                dismissLoading()
                // A message from the loader, such as a server error text, is shown as given.
                DisplayUtils.showLastToast(mContext, message)
            }
        })
    }

    /**
     * 加载患者列表后选定患者，并恢复上次选择的医院
     */
    inner class PatientListObserver(private val activity: ApplyCopyActivity) : TokenObserver<Any>() {
        override fun onNext(t: Any) {
            // The response is cast to PatientListBean; any other type throws ClassCastException.
            onPatientListLoaded(t as PatientListBean)
        }

        fun onPatientListLoaded(bean: PatientListBean) {
            activity.dismissLoading()
            // 200 is the success code; any other result shows the server error dialog.
            if (200 == bean.result) {
                var isFound = false
                // With no patients the user is sent to PatientActivity, and the return skips the
                // record load.
                if (bean.info.isEmpty()) {
                    activity.toast("请先添加患者信息")
                    activity.startActivity(Intent(activity.mContext, PatientActivity::class.java), true)
                    return
                }
                // 0 is the stored default and means that no patient was saved before.
                var lastSelectPatientId: Int? = PreferenceHelper.getInstance(activity.mContext).get("hospital_payment_select_patient", 0) as Int?
                if (lastSelectPatientId != 0) {
                    // If several patients share the saved id, the last match is kept.
                    for (item in bean.info.filter { it.id == lastSelectPatientId }) {
                        isFound = true
                        activity.patientInfo = item
                    }
                }
                // Falls back to the first patient when the saved one is missing from the list.
                if (!isFound) {
                    activity.patientInfo = bean.info[0]
                }
                activity.getDataFromNet(0)
                val oldID = AppHelper.maskIdCardNumbers(activity.patientInfo!!.cardno)
                activity.findViewById<TextView>(R.id.tvPatientName_HospitalPaymentQuery).text = activity.patientInfo!!.name + "  " + oldID
                var json: String
                // Doctors read "hospital_payment_select_auto", which this activity never writes;
                // other users read the key written when a hospital is picked.
                json = if (UserSession.getInstance().isDoctorLogin()) {
                    PreferenceHelper.getInstance(activity.mContext).get("hospital_payment_select_auto", "") as String
                } else {
                    PreferenceHelper.getInstance(activity.mContext).get("hospital_payment_select", "") as String
                }
                if (!TextUtils.isEmpty(json)) {
                    val hospitalInfo = Gson().fromJson(json, HospitalBean.InfoEntity::class.java)
                    activity.hospitalInfo = hospitalInfo
                    activity.findViewById<TextView>(R.id.tvHospitalName_HospitalPaymentQuery).text = activity.hospitalInfo!!.name
                    // The lookup uses the restored hospital, so a card check also runs after the
                    // list loads.
                    activity.queryIsBindMedicalCard(activity.patientInfo.id, hospitalInfo.hospital_id)
                }
            } else {
                activity.showErrorDialog(bean.error, true)
            }
        }
    }

    /**
     * 监听绑卡的情况
     */
    inner class BindCardObserver(private val activity: ApplyCopyActivity) : ResponseObserver<ResponseDataBaseBean<*>>() {

        override fun onNext(t: ResponseDataBaseBean<*>) {
            handleResult(t)
        }

        override fun handleResult(bean: ResponseDataBaseBean<*>?) {
            // A null response is turned into a NullPointerException after the base handler has
            // run.
            super.handleResult(bean)
            if (bean == null) {
                throw NullPointerException()
            }
            // Any result other than 200 is ignored here and medicalCard stays null.
            if (bean.result == 200) {
                // info is read as a list; an empty list means no card is bound, so the user is
                // asked to bind one.
                if ((bean.info as ArrayList<*>).isNotEmpty()) {
                    activity.medicalCard = (bean.info as ArrayList<MedicalCardIsBindInfoBean>)[0];
                } else {
                    activity.showNeedBindMedicalCardDialog();
                }
            }
        }
    }
}
