/*
 * Lets the user pick a patient and a hospital, then opens record screens (check reports,
 * prescriptions, outpatient charges, report list) for that pair. On start it loads the patient
 * list and picks the cached or the first patient. It loads that patient's records and restores the
 * saved hospital from preferences, which triggers a medical-card binding lookup. Picker and
 * bind-card results come back through onActivityResult, which updates the selection and reruns the
 * lookups. The buttons check the shared fields hospitalInfo, medicalCard and entity in that order
 * before opening a screen.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.helper.MedicalRecordLoader
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.SelectHospitalActivity
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.mvvm.doctor.ui.ReportListActivity
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoEntity
import com.zalratec.mtyl.patient.bean.MedicalCardIsBindInfoBean
import com.zalratec.mtyl.patient.bean.MedicalRecordBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient.OutpatientChargesActivity
import com.zalratec.mtyl.patient.pager.my.medicalrecord.outpatient.PrescriptionActivity
import com.zalratec.mtyl.patient.pager.my.medicalrecord.report.NewCheckReportActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.BindMedicalCardActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.PatientActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectPatientActivity
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_auto_query.*
import org.jetbrains.anko.toast

@SuppressLint("SetTextI18n")
class AutoQueryActivity : BaseSwipeActivity() {

    /**
     * Whole record list for the current patient, set only when loadMedicalRecords gets a non-empty
     * result; passed unchanged to the check-report screen.
     */
    private var entityList: ArrayList<MedicalRecordBean.InfoEntity>? = null
    /**
     * Set by handleGetPatientList or by the patient picker; as a lateinit, reading it before
     * either runs throws UninitializedPropertyAccessException.
     */
    lateinit var patientInfo: PatientListBean.InfoEntity
    /**
     * Restored from the preferences JSON or set by the hospital picker; while null, every button
     * shows the select-hospital toast instead.
     */
    var hospitalInfo: HospitalBean.InfoEntity? = null
    /**
     * First binding returned for the current patient–hospital pair; null while a lookup is
     * pending, after a failed one, or when none is bound.
     */
    var medicalCard: MedicalCardIsBindInfoBean? = null
    /**
     * These request codes route picker and bind results in onActivityResult.
     */
    private val requestSelectPatient = 2
    private val requestSelectHospital = 3
    private val requestBindCard = 4
    /**
     * First record of entityList; its visit_id feeds the prescription and charges screens, and
     * null makes the record buttons show the no-record toast.
     */
    private var entity: MedicalRecordBean.InfoEntity? = null

    // 启动页面的便捷方法
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AutoQueryActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Doctors cannot change hospital (initListener ignores the tap), so the arrow suggesting a
     * choice is hidden.
     */
    override fun initData(bundle: Bundle?) {
        this.setContentView(R.layout.activity_auto_query)

        // 如果是医生登录，则隐藏下拉箭头
        val userSession = UserSession.getInstance()
        if (userSession.isDoctorLogin) {
            val ivSelectIcon = findViewById<ImageView>(R.id.ivSelectIcon)
            ivSelectIcon.visibility = View.GONE
        }
    }

    override fun requestRuntimePermissions() {
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "自助查询"

        val tvPatientNameHint_HospitalPaymentQuery = findViewById<TextView>(R.id.tvPatientNameHint_HospitalPaymentQuery)
        tvPatientNameHint_HospitalPaymentQuery.setText(R.string.query_patient)

        val tvHospitalNameHint_HospitalPaymentQuery = findViewById<TextView>(R.id.tvHospitalNameHint_HospitalPaymentQuery)
        tvHospitalNameHint_HospitalPaymentQuery.setText(R.string.query_hospital)

        //获取指定就诊人信息
        showLoading()
        // The response is cast to PatientListBean and handled on the main thread by
        // handleGetPatientList.
        RetrofitManager.getInstance()
                .apiService.getPatientList(UserSession.getInstance().uid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : TokenObserver<Any>() {
                    override fun onNext(responseInfo: Any) {
                        handleGetPatientList(responseInfo as PatientListBean)
                    }
                })
    }

    private fun handleGetPatientList(bean: PatientListBean?) {
        //获取指定就诊人信息
        dismissLoading()
        if (200 == bean!!.result) {
            if (bean.info.isEmpty()) {
                toast("请先添加患者信息")
                // Returns before patientInfo is assigned, so nothing else on this screen loads.
                startActivity(Intent(mContext, PatientActivity::class.java), true)
                return
            }

            // 0 is the default, meaning no patient was saved by an earlier pick.
            val patientId: Int? = PreferenceHelper.getInstance(mContext).get("hospital_payment_select_patient", 0) as Int?

            // 只有缓存的就诊人仍在列表中时才沿用它
            var autoSelect = false
            // Example: saved id 17 with list ids [5, 17] selects 17; with [5, 9] no match, so
            // patient 5 (the first) is used.
            if (patientId != 0) {
                for (info in bean.info) {
                    if (patientId != null && info.id == patientId) {
                        patientInfo = info
                        autoSelect = true
                    }
                }
            }

            // 默认选择第一个
            if (!autoSelect) {
                patientInfo = bean.info[0]
            }
            // Records are loaded by user and patient only, so this need not wait for the hospital.
            loadMedicalRecords()

            // 获取身份证号反显
            val idCard = AppHelper.maskIdCardNumbers(patientInfo.cardno)
            val tvPatientName_HospitalPaymentQuery = findViewById<TextView>(R.id.tvPatientName_HospitalPaymentQuery)
            tvPatientName_HospitalPaymentQuery.text = patientInfo.name + "  " + idCard

            //缓存
            val hospitalJson: String?
            if (UserSession.getInstance().isDoctorLogin) {
                // 医生端是单独缓存
                hospitalJson = PreferenceHelper.getInstance(mContext).get("hospital_payment_select_auto", "") as String
            } else {
                hospitalJson = PreferenceHelper.getInstance(mContext).get("hospital_payment_select", "") as String
            }

            // An empty string means no hospital was saved; hospitalInfo stays null and the card
            // lookup waits for a picker result.
            if (!TextUtils.isEmpty(hospitalJson)) {
                hospitalInfo = Gson().fromJson(hospitalJson, HospitalBean.InfoEntity::class.java)

                tvHospitalName_HospitalPaymentQuery.text = hospitalInfo!!.name

                queryIsBindMedicalCard(patientInfo.id, hospitalInfo!!.hospital_id)
            }

        } else {
            showErrorDialog(bean.error, true)
        }
    }


    // 查询是否绑定就诊卡，若绑定则获取就诊卡号，若没有绑定，则绑定就诊卡。
    private fun queryIsBindMedicalCard(patientId: Int, hospitalId: String) {
        // Clearing first keeps a card from the previous pair from being used while this request is
        // pending or if it fails.
        showLoading()
        medicalCard = null
        RetrofitManager.getInstance()
                .apiService.getMedicalCardBindInfo(UserSession.getInstance().uid, patientId.toString(), hospitalId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                    override fun onNext(responseInfo: ResponseDataBaseBean<*>) {
                        handleResult(responseInfo)
                    }

                    override fun handleResult(bean: ResponseDataBaseBean<*>?) {
                        super.handleResult(bean)

                        // Any other result code leaves medicalCard null, so the buttons fall
                        // through to the bind dialog.
                        if (bean!!.result == 200) {
                            val medicalCardIsBindInfoBeans = bean.info as ArrayList<MedicalCardIsBindInfoBean>?
                            if (!medicalCardIsBindInfoBeans!!.isEmpty()) {
                                medicalCard = medicalCardIsBindInfoBeans[0]
                            } else {
                                // Example: 200 with an empty list means the patient has no card at
                                // this hospital, so the user is prompted to bind at once.
                                showNeedBindMedicalCardDialog()
                            }
                        }
                    }

                })
    }

    fun showNeedBindMedicalCardDialog() {
        // Reads hospitalInfo with !!; callers reach this only after checking it or from a lookup
        // started with a hospital set.
        CommonDialog(mContext)
                .showConfirm(patientInfo.name + "在" + hospitalInfo!!.name + "还没有绑定就诊卡，" + "无法查询" + "，请点击确定按钮先进行绑卡", object : CommonDialog.EmptyDialogCallback() {
                    override fun onConfirm() {
                        super.onConfirm()
                        var hospitalId = hospitalInfo!!.hospital_id
                        // The bind form entity is prefilled from the patient and hospital; the
                        // remaining string fields are empty and the integer is 0.
                        var newObj = MedicalCardAddInfoEntity(hospitalId, UserSession.getInstance().uid, patientInfo.birthdate, 0,
                                patientInfo.id, patientInfo.name, "", "", "", patientInfo.cardno)

                        startBindMedicalCard(newObj)
                    }
                })
    }


    override fun initListener() {
        val allBack = findViewById<LinearLayout>(R.id.allBack)
        allBack.setOnClickListener {
            onBackPressed()
        }


        // 选择患者
        rlPatientIDCard_HospitalPaymentQuery.setOnClickListener {
            val intent = Intent(mContext, SelectPatientActivity::class.java)
            startActivityForResult(intent, requestSelectPatient)
        }

        // 选择医院
        rlHospitalName_HospitalPaymentQuery.setOnClickListener {
            // Doctor logins ignore this tap, matching the hidden arrow from initData.
            if (!UserSession.getInstance().isDoctorLogin) {
                // 选择医院
                val intent = Intent(mContext, SelectHospitalActivity::class.java)
                startActivityForResult(intent, requestSelectHospital)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or bind screen leaves the current selection, fields and caches as
        // they were.
        if (resultCode != RESULT_OK) return

        if (requestCode == requestSelectPatient) {
            patientInfo = data!!.getSerializableExtra("patientInfo") as PatientListBean.InfoEntity
            val idCard = AppHelper.maskIdCardNumbers(patientInfo.cardno)
            tvPatientName_HospitalPaymentQuery.text = patientInfo.name + "  " + idCard

            // A new patient invalidates both the records and the card, so both are reloaded; the
            // id is then saved so handleGetPatientList reselects it next time.
            loadMedicalRecords()
            if (hospitalInfo != null) {
                queryIsBindMedicalCard(patientInfo.id, hospitalInfo!!.hospital_id)
            }

            PreferenceHelper.getInstance(mContext).put("hospital_payment_select_patient", patientInfo.id)
        } else if (requestCode == requestSelectHospital) {
            hospitalInfo = data!!.getSerializableExtra("info") as HospitalBean.InfoEntity
            tvHospitalName_HospitalPaymentQuery.text = hospitalInfo!!.name
            // Saved under the patient-side key read by handleGetPatientList; doctors never reach
            // here because their hospital row opens no picker.
            PreferenceHelper.getInstance(mContext).put("hospital_payment_select", Gson().toJson(hospitalInfo))

            // patientInfo is lateinit; until the patient list has loaded, the lookup is left to
            // its callback, which starts one from the saved hospital.
            if (this::patientInfo.isInitialized) {
                queryIsBindMedicalCard(patientInfo.id, hospitalInfo!!.hospital_id)
            }
        } else if (requestCode == requestBindCard) {
            // After binding succeeds, repeating the lookup fills medicalCard so the record buttons
            // can proceed.
            if (hospitalInfo != null) {
                queryIsBindMedicalCard(patientInfo.id, hospitalInfo!!.hospital_id)
            }
        }
    }


    private fun startBindMedicalCard(obj: MedicalCardAddInfoEntity) {
        val hospitalname = hospitalInfo!!.name
        // Started for result with requestBindCard, so a successful bind comes back to
        // onActivityResult.
        BindMedicalCardActivity.Companion.startForAddInfoForResult(this, obj, hospitalname, BindMedicalCardActivity.IntentActionConstants.thirdAction, requestBindCard)

        // Zero resources turn off the transition animation for this launch.
        overridePendingTransition(0, 0)
    }


    private fun loadMedicalRecords() {
        showLoading()
        // Cleared before the request so the buttons show the no-record toast, rather than another
        // patient's records, until this load returns.
        entity = null
        entityList = null
        // Each success, error or message callback dismisses the loading indicator shown above.
        MedicalRecordLoader.loadRecordsByType(UserSession.getInstance().uid, patientInfo.id, 0, object : MedicalRecordLoader.LoadCallback<MedicalRecordBean> {
            override fun onSuccess(result: MedicalRecordBean) {
                dismissLoading()
                // An empty or null result leaves entity and entityList cleared, so records from
                // the previous patient are not shown after switching patients.
                if (result.info != null && result.info.size > 0) {
                    // Only the first record's visit_id is used by the prescription and charges
                    // screens.
                    entity = result.info[0]
                    entityList = result.info as ArrayList<MedicalRecordBean.InfoEntity>?
                }
            }

            override fun onError(throwable: Throwable) {
                dismissLoading()
                // On error entity and entityList stay null from the reset above.
                DisplayUtils.showLastToast(mContext, "获取数据失败！")
            }

            override fun onMessage(message: String) {
                dismissLoading()
                DisplayUtils.showLastToast(mContext, message)

            }
        })

    }


    /**
     * Gates run in order: hospital chosen, then card bound (else the bind dialog), then at least
     * one record loaded; the View argument is not read.
     */
    fun menzhenassay(view: View) {
        if (hospitalInfo != null) {
            if (medicalCard != null) {
                if (entity == null) {
                    DisplayUtils.showLastToast(mContext, "您当前没有记录！")
                    return
                }
                // Opens the same screen as checkreport; the only difference is the fifth argument,
                // 1 here and 0 there.
                NewCheckReportActivity.startActivity(mContext, patientInfo.id, hospitalInfo!!.hospital_id, 0, 1, entityList)
            } else {
                showNeedBindMedicalCardDialog()
            }
        } else {
            DisplayUtils.showShortToastQuietly(mContext, R.string.please_select_hospital)
        }
    }

    fun checkreport(view: View) {
        if (hospitalInfo != null) {
            if (medicalCard != null) {
                if (entity == null) {
                    DisplayUtils.showLastToast(mContext, "您当前没有记录！")
                    return
                }
                NewCheckReportActivity.startActivity(mContext, patientInfo.id, hospitalInfo!!.hospital_id, 0, 0, entityList)
            } else {
                showNeedBindMedicalCardDialog()
            }
        } else {
            DisplayUtils.showShortToastQuietly(mContext, R.string.please_select_hospital)
        }
    }

    fun chufangdan(view: View) {

        if (hospitalInfo != null) {
            if (medicalCard != null) {
                if (entity == null) {
                    DisplayUtils.showLastToast(mContext, "您当前没有记录！")
                    return
                }
                // Passes only the first record's visit_id, not the list.
                PrescriptionActivity.startActivity(mContext, hospitalInfo!!.hospital_id, entity?.visit_id)
            } else {
                showNeedBindMedicalCardDialog()
            }
        } else {
            DisplayUtils.showShortToastQuietly(mContext, R.string.please_select_hospital)
        }

    }

    fun consumelist(view: View) {
        if (hospitalInfo != null) {
            if (medicalCard != null) {
                if (entity == null) {
                    DisplayUtils.showLastToast(mContext, "您当前没有记录！")
                    return
                }
                // Like chufangdan, this uses the first record's visit_id; the trailing arguments
                // are 0.
                OutpatientChargesActivity.startActivity(mContext, hospitalInfo!!.hospital_id, entity?.visit_id, 0, 0)
            } else {
                showNeedBindMedicalCardDialog()
            }
        } else {
            DisplayUtils.showShortToastQuietly(mContext, R.string.please_select_hospital)
        }


    }

    /**
     * Unlike the other buttons, this needs only a hospital: no card binding or loaded record is
     * checked.
     */
    fun checkresult(view: View) {
        if (hospitalInfo != null) {
            ReportListActivity.Companion.start(mContext, UserSession.getInstance().uid, hospitalInfo!!.hospital_id)
        } else {
            DisplayUtils.showShortToastQuietly(mContext, R.string.please_select_hospital)
        }
    }
}
