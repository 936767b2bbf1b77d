/*
 * Lets a user check hospital queues for one of their patients. On start it loads the patient list,
 * picks a patient and a saved hospital, then checks whether that patient has a medical card bound
 * there and shows the first bound card. The fields hospitalInfo, patientInfo and medicalCardInfo
 * hold the state that the network observers fill in and the queue buttons read. The bind check
 * runs only once both a patient and a hospital are known; without a bound card it offers a dialog
 * that opens card binding and repeats the check when that returns OK. Each queue button fetches
 * the hospital's HSP_WAIT_HOSPITAL_QUEUE_CODE_SET config and opens a queue screen only when that
 * config lists the matching code and a card is selected.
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
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.SelectHospitalActivity
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.patient.bean.MedicalCardAddInfoEntity
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.bean.QueueFunctionBean
import com.zalratec.mtyl.patient.pager.my.patientmanage.BindMedicalCardActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.PatientActivity
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

/**
 * Silences the lint check on text built by concatenation, as done for the name-and-card-number
 * labels below.
 */
@SuppressLint("SetTextI18n")
class QueryQueueActivity : BaseSwipeActivity(){

    companion object {
        /**
         * Opens the screen with a plain intent and no extras; the screen loads all of its state
         * itself.
         */
        fun start(mContext: Context) {
            mContext.startActivity(Intent(mContext,QueryQueueActivity::class.java))
        }
    }

    /**
     * Selected hospital; null until it is restored from preferences in PatientListObserver or
     * picked in SelectHospitalActivity. Every queue button refuses to run while it is null.
     */
    var hospitalInfo: HospitalBean.InfoEntity? = null
    /**
     * Selected patient; set only by PatientListObserver. Its id is sent with both the bind check
     * and the card list request.
     */
    var patientInfo: PatientListBean.InfoEntity? = null
    /**
     * Card shown next to the patient name; cleared whenever the hospital changes, and required by
     * all four queue observers before they open a queue screen.
     */
    var medicalCardInfo: MedicalRecordCardInfoBean? = null
    /**
     * Request codes told apart in onActivityResult; REQUEST_REFRESH is the one passed to card
     * binding in startBindMedicalCard.
     */
    private val REQUEST_BIND_CARD = 2
    private val REQUEST_SELECT_HOSPITAL = 3
    private val REQUEST_REFRESH = 4
    /**
     * Inflates the layout. For a doctor login the hospital selector's icon is hidden, matching the
     * hospital row's click handler, which does nothing for doctors.
     */
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_query_queue)
        val userSession = UserSession.getInstance()
        if (userSession.isDoctorLogin) {
            findViewById<ImageView>(R.id.ivSelectIcon).visibility = View.GONE
        }
    }

    /**
     * Sets the title and hint texts, then starts the patient list request. The loading indicator
     * shown here is dismissed first thing in PatientListObserver.
     */
    override fun requestRuntimePermissions() {
        findViewById<TextView>(R.id.tvTitle).text="查询排队"
        findViewById<TextView>(R.id.tvPatientNameHint_HospitalPaymentQuery).setText(R.string.query_patient)
        findViewById<TextView>(R.id.tvHospitalNameHint_HospitalPaymentQuery).setText(R.string.query_hospital)
        showLoading()
        RetrofitManager.getInstance().apiService.getPatientList(UserSession.getInstance().uid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(PatientListObserver(this))
    }
    /**
     * Asks the server whether the user has a card bound for the given value and hospital; every
     * caller passes the patient's id as requestType, and it is sent as a string.
     * BindCardCheckObserver handles the answer.
     */
    private fun queryIsBindMedicalCard(requestType: Int, hospitalId: String) {
        showLoading()
        RetrofitManager.getInstance().apiService.queryBindMedicalCard(UserSession.getInstance().uid, requestType.toString(), hospitalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        BindCardCheckObserver(this)
                )
    }
    /**
     * Asks the user to bind a card, naming the patient and the hospital, so patientInfo and
     * hospitalInfo must both be set. BindCardCheckObserver calls this only after the check for
     * those two came back empty.
     */
    fun showNeedBindMedicalCardDialog() {
        CommonDialog(mContext)
                .showConfirm(patientInfo!!.name + "在" + hospitalInfo!!.name + "还没有绑定就诊卡，"
                        + "无法查询" + "，请点击确定按钮先进行绑卡",
                        object : CommonDialog.EmptyDialogCallback() {
                            override fun onConfirm() {
                                super.onConfirm()
                                // Prefills the binding form from the selected patient and
                                // hospital. The arguments are positional, so their order must
                                // follow the MedicalCardAddInfoEntity constructor.
                                val info = MedicalCardAddInfoEntity(hospitalInfo!!.hospital_id,
                                        UserSession.getInstance().uid, patientInfo!!.birthdate,
                                        0, patientInfo!!.id, patientInfo!!.name,
                                        "", "", "",
                                        patientInfo!!.cardno)
                                startBindMedicalCard(info)
                            }
                        })
    }
    override fun initListener() {

        findViewById<LinearLayout>(R.id.allBack).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        findViewById<RelativeLayout>(R.id.rlPatientIDCard_HospitalPaymentQuery).setOnClickListener{
            PatientActivity.startActivityForResult(mContext as QueryQueueActivity)
        }
        findViewById<RelativeLayout>(R.id.rlHospitalName_HospitalPaymentQuery).setOnClickListener{
            val userSession = UserSession.getInstance()
            // Doctors cannot change hospital here; their hospital comes from the
            // hospital_payment_select_auto preference read in PatientListObserver.
            if (!userSession.isDoctorLogin) {
                val intent = Intent(mContext, SelectHospitalActivity::class.java)
                startActivityForResult(intent, REQUEST_SELECT_HOSPITAL)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, including a cancelled picker, leave all state unchanged.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_BIND_CARD) {
            // A card returned under this code is kept only when it belongs to the selected
            // hospital.
            medicalCardInfo = data!!.getSerializableExtra("bean") as MedicalRecordCardInfoBean
            if (medicalCardInfo != null) {
                // a card from another hospital is discarded
                if (!medicalCardInfo!!.hospital_id.equals(hospitalInfo!!.hospital_id)) {
                    medicalCardInfo = null
                    return
                }
            }

            // Shows the card as name, two spaces and card number, the same format
            // MedicalCardConsumer uses.
            findViewById<TextView>(R.id.tvPatientName_HospitalPaymentQuery).text = medicalCardInfo!!.name + "  " + medicalCardInfo!!.card_no
        } else if (requestCode == REQUEST_SELECT_HOSPITAL) {
            hospitalInfo = data!!.getSerializableExtra("info") as HospitalBean.InfoEntity
            // The old card belongs to the previous hospital, so it is cleared before the bind
            // check runs again for the new one.
            medicalCardInfo = null
            findViewById<TextView>(R.id.tvHospitalName_HospitalPaymentQuery).text = hospitalInfo!!.name
            // Saved as JSON under the key PatientListObserver reads for non-doctor logins, so the
            // choice is restored the next time the screen opens.
            PreferenceHelper.getInstance(mContext).put("hospital_payment_select", Gson().toJson(hospitalInfo))
            // patientInfo is set only after the patient list loaded successfully; until then the
            // lookup is left to its observer, which starts one from the saved hospital.
            if (patientInfo != null) queryIsBindMedicalCard(patientInfo!!.id, hospitalInfo!!.hospital_id)
        } else if (requestCode == REQUEST_REFRESH) {
            // Returning OK from card binding repeats the bind check, so the newly bound card is
            // loaded and shown.
            if (hospitalInfo != null) queryIsBindMedicalCard(patientInfo!!.id, hospitalInfo!!.hospital_id)
        }
    }
    private fun startBindMedicalCard(entity: MedicalCardAddInfoEntity) {
        // Launches binding with REQUEST_REFRESH, so that its OK result re-runs the bind check in
        // onActivityResult.
        BindMedicalCardActivity.startForAddInfoForResult(this@QueryQueueActivity,
                entity,
                hospitalInfo!!.name,
                BindMedicalCardActivity.IntentActionConstants.thirdAction,
                REQUEST_REFRESH)
        // Zero enter and exit animations make the switch into the binding screen instant.
        overridePendingTransition(0, 0)
    }

    /**
     * Each of the four queue handlers sends the same config request for the selected hospital and
     * differs only in the observer that reads the answer; the View parameter is not used.
     */
    fun menzhenqueue(view: View){
        if(hospitalInfo==null){
            DisplayUtils.showLastToast(mContext,"请先选择医院！")
            return
        }
        RetrofitManager.getInstance().apiService.getHospitalConfig(hospitalInfo!!.hospital_id,"HSP_WAIT_HOSPITAL_QUEUE_CODE_SET")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MenzhenQueueObserver(this))
    }

    /**
     * Answered by MedicineQueueObserver, which looks for MED in the code set.
     */
    fun getMedicine(view: View){
        if(hospitalInfo==null){
            DisplayUtils.showLastToast(mContext,"请先选择医院！")
            return
        }
        RetrofitManager.getInstance().apiService.getHospitalConfig(hospitalInfo!!.hospital_id,"HSP_WAIT_HOSPITAL_QUEUE_CODE_SET")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MedicineQueueObserver(this))
    }

    /**
     * Answered by CheckQueueObserver, which looks for INS in the code set.
     */
    fun check(view: View){
        if(hospitalInfo==null){
            DisplayUtils.showLastToast(mContext,"请先选择医院！")
            return
        }
        RetrofitManager.getInstance().apiService.getHospitalConfig(hospitalInfo!!.hospital_id,"HSP_WAIT_HOSPITAL_QUEUE_CODE_SET")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CheckQueueObserver(this))
    }

    /**
     * Answered by AssayQueueObserver, which looks for ASS in the code set.
     */
    fun huayan(view: View){
        if(hospitalInfo==null){
            DisplayUtils.showLastToast(mContext,"请先选择医院！")
            return
        }
        RetrofitManager.getInstance().apiService.getHospitalConfig(hospitalInfo!!.hospital_id,"HSP_WAIT_HOSPITAL_QUEUE_CODE_SET")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(AssayQueueObserver(this))
    }

    fun closetip(view: View){
        // Hides the tip banner; the choice is not saved anywhere.
        findViewById<RelativeLayout>(R.id.rl_tip).visibility = View.GONE
    }
    private fun showError(s: String) {
    }

    /**
     * Reads the queue config for the check button and opens WindowQueueActivity with type CHK when
     * the code set holds INS.
     */
    inner class CheckQueueObserver(private val activity: QueryQueueActivity) : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {

        override fun onNext(value: ResponseDataBaseBean<*>) {
            handleResult(value)
        }

        override fun handleResult(bean: ResponseDataBaseBean<*>) {
            super.handleResult(bean)
            // Only result 200 is read; any other result shows the server's error text.
            if (bean.result == 200) {
                if (!TextUtils.isEmpty((bean.info as QueueFunctionBean).hsP_WAIT_HOSPITAL_QUEUE_CODE_SET)) {
                    // Split on commas and matched exactly: "CAL,INS" gives [CAL, INS], so INS is
                    // found, while "CAL, INS" gives " INS" with a leading space, which does not
                    // match.
                    val set = (bean.info as QueueFunctionBean).hsP_WAIT_HOSPITAL_QUEUE_CODE_SET.split(",")
                    if(!(set).contains("INS")){
                        activity.toast("暂未开通,敬请期待！")
                    }else{
                        // The feature check comes first, so a hospital without the feature says so
                        // even when no card is chosen.
                        if (activity.medicalCardInfo == null) {
                            DisplayUtils.showLastToast(activity.mContext,"请先选择就诊卡！")
                            return
                        }
                        val intent = Intent(activity.mContext,WindowQueueActivity::class.java)
                        intent.putExtra("hospital_id",activity.hospitalInfo!!.hospital_id)
                        // The queue screen gets the card's hsp_patient_id, not the id from
                        // patientInfo.
                        intent.putExtra("hsp_patient_id",activity.medicalCardInfo!!.hsp_patient_id)
                        intent.putExtra("type","CHK")
                        activity.startActivity(intent)
                    }
                }else{
                    activity.toast("暂未开通,敬请期待！")
                }
            }else{
                DisplayUtils.showLastToast(activity.mContext,bean.error)
            }

        }

    }

    /**
     * Same flow keyed on MED, but it opens GetMedicineQueueActivity and passes the card number as
     * bind_id instead of hsp_patient_id.
     */
    inner class MedicineQueueObserver(private val activity: QueryQueueActivity) : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {

        override fun onNext(value: ResponseDataBaseBean<*>) {
            handleResult(value)
        }

        override fun handleResult(bean: ResponseDataBaseBean<*>) {
            super.handleResult(bean)
            if (bean.result == 200) {
                if (!TextUtils.isEmpty((bean.info as QueueFunctionBean).hsP_WAIT_HOSPITAL_QUEUE_CODE_SET)) {
                    val set = (bean.info as QueueFunctionBean).hsP_WAIT_HOSPITAL_QUEUE_CODE_SET.split(",")
                    if(!(set).contains("MED")){
                        activity.toast("暂未开通,敬请期待！")
                    }else{
                        if (activity.medicalCardInfo == null) {
                            DisplayUtils.showLastToast(activity.mContext,"请先选择就诊卡！")
                            return
                        }
                        val intent = Intent(activity.mContext,GetMedicineQueueActivity::class.java)
                        intent.putExtra("hospital_id",activity.hospitalInfo!!.hospital_id)
                        intent.putExtra("bind_id",activity.medicalCardInfo!!.card_no)
                        activity.startActivity(intent)
                    }
                }else{
                    activity.toast("暂未开通,敬请期待！")
                }
            }else{
                DisplayUtils.showLastToast(activity.mContext,bean.error)
            }

        }

    }

    /**
     * Same flow keyed on ASS; it opens WindowQueueActivity with type LIS.
     */
    inner class AssayQueueObserver(private val activity: QueryQueueActivity) : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {

        override fun onNext(value: ResponseDataBaseBean<*>) {
            handleResult(value)
        }

        override fun handleResult(bean: ResponseDataBaseBean<*>) {
            super.handleResult(bean)
            if (bean.result == 200) {
                if (!TextUtils.isEmpty((bean.info as QueueFunctionBean).hsP_WAIT_HOSPITAL_QUEUE_CODE_SET)) {
                    val set = (bean.info as QueueFunctionBean).hsP_WAIT_HOSPITAL_QUEUE_CODE_SET.split(",")
                    if(!(set).contains("ASS")){
                        activity.toast("暂未开通,敬请期待！")
                    }else{
                        if (activity.medicalCardInfo == null) {
                            DisplayUtils.showLastToast(activity.mContext,"请先选择就诊卡！")
                            return
                        }
                        val intent = Intent(activity.mContext,WindowQueueActivity::class.java)
                        intent.putExtra("hospital_id",activity.hospitalInfo!!.hospital_id)
                        intent.putExtra("hsp_patient_id",activity.medicalCardInfo!!.hsp_patient_id)
                        intent.putExtra("type","LIS")
                        activity.startActivity(intent)
                    }
                }else{
                    activity.toast("暂未开通,敬请期待！")
                }
            }else{
                DisplayUtils.showLastToast(activity.mContext,bean.error)
            }

        }
    }

    /**
     * Same flow keyed on CAL; it opens MenzhenQueueActivity, which receives no type extra.
     */
    inner class MenzhenQueueObserver(private val activity: QueryQueueActivity) : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {

        override fun onNext(value: ResponseDataBaseBean<*>) {
            handleResult(value)
        }

        override fun handleResult(bean: ResponseDataBaseBean<*>) {
            super.handleResult(bean)
            if (bean.result == 200) {
                if (!TextUtils.isEmpty((bean.info as QueueFunctionBean).hsP_WAIT_HOSPITAL_QUEUE_CODE_SET)) {
                    val set = (bean.info as QueueFunctionBean).hsP_WAIT_HOSPITAL_QUEUE_CODE_SET.split(",")
                    if(!(set).contains("CAL")){
                        activity.toast("暂未开通,敬请期待！")
                    }else{
                        if (activity.medicalCardInfo == null) {
                            DisplayUtils.showLastToast(activity.mContext,"请先选择就诊卡！")
                            return
                        }
                        val intent = Intent(activity.mContext,MenzhenQueueActivity::class.java)
                        intent.putExtra("hospital_id",activity.hospitalInfo!!.hospital_id)
                        intent.putExtra("hsp_patient_id",activity.medicalCardInfo!!.hsp_patient_id)
                        activity.startActivity(intent)
                    }
                }else{
                    activity.toast("暂未开通,敬请期待！")
                }
            }else{
                DisplayUtils.showLastToast(activity.mContext,bean.error)
            }

        }
    }

    /**
     * Handles the patient list that starts the screen. It picks the patient, restores the hospital
     * and starts the bind check, and it is the only place where patientInfo is set.
     */
    inner class PatientListObserver(private val activity: QueryQueueActivity) : BaseActivity.TokenObserver<Any>() {

        override fun onNext(value: Any) {
            // The stream is typed Any, so this cast relies on the response being a
            // PatientListBean.
            handlePatientList(value as PatientListBean)
        }

        fun handlePatientList(patientListBean: PatientListBean) {
            activity.dismissLoading()
            if (200 == patientListBean.result) {
                // With no patients the user is sent to the patient screen and nothing else is
                // loaded, so hospitalInfo and patientInfo stay null.
                if (patientListBean.info.isEmpty()) {
                    activity.toast("请先添加患者就诊卡信息")
                    activity.startActivity(Intent(activity.mContext, PatientActivity::class.java),true)
                    return
                }
                // The saved patient id defaults to 0, which is treated as no earlier choice.
                val patient_id = PreferenceHelper.getInstance(activity.mContext).get("hospital_payment_select_patient", 0) as Int?
                var ints = 0
                // prefer the patient selected last time, otherwise fall back to the first one
                if (patient_id != 0) {
                    val list = patientListBean.info
                    val fliterByPreview = ArrayList<PatientListBean.InfoEntity>()
                    for (personInfoEntity in list) {
                        val selfOwn = personInfoEntity.id
                        if (patient_id != null) {
                            if (selfOwn == patient_id) {
                                fliterByPreview.add(personInfoEntity)
                            }
                        }
                    }
                    // Each match is assigned in turn, so the last one wins, and ints counts the
                    // matches. For a saved id 7 and ids [3, 7], patientInfo becomes the entry with
                    // id 7 and ints is 1.
                    for (entity in fliterByPreview) {
                        activity.patientInfo = entity
                        ints++
                    }

                }
                // Covers both no saved id and no match. For a saved id 9 and ids [3, 7], ints
                // stays 0 and the entry with id 3 is used.
                if (ints == 0) {
                    activity.patientInfo = patientListBean.info[0]
                }
                val data: String
                // Doctors and other users keep their last hospital under different keys; only
                // hospital_payment_select is written in this class.
                if (UserSession.getInstance().isDoctorLogin) {
                    data = PreferenceHelper.getInstance(activity.mContext).get("hospital_payment_select_auto", "") as String
                } else {
                    data = PreferenceHelper.getInstance(activity.mContext).get("hospital_payment_select", "") as String
                }
                // Without a saved hospital the user must pick one, and the bind check then starts
                // from onActivityResult.
                if (!TextUtils.isEmpty(data)) {
                    activity.hospitalInfo = Gson().fromJson(data, HospitalBean.InfoEntity::class.java)
                    activity.findViewById<TextView>(R.id.tvHospitalName_HospitalPaymentQuery).text = activity.hospitalInfo!!.name

                    val userSession = UserSession.getInstance()
                    userSession.bindCode = activity.hospitalInfo!!.name
                    activity.queryIsBindMedicalCard(activity.patientInfo!!.id, activity.hospitalInfo!!.hospital_id)
                }
            } else {
                // A failed list request ends in the error dialog, with no patient chosen.
                activity.showErrorDialog(patientListBean.error, true)
            }
        }


    }

    /**
     * Turns the bind check into either a loaded card or the bind dialog. A result other than 200
     * leads to nothing further in this method.
     */
    inner class BindCardCheckObserver(private val activity: QueryQueueActivity) : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun onNext(value: ResponseDataBaseBean<*>) {
            handleResult(value)
        }

        override fun handleResult(bean: ResponseDataBaseBean<*>?) {
            super.handleResult(bean)
            if (bean!!.result == 200) {
                // A non-empty info list means a card is bound, so the patient's full card list is
                // fetched, with network errors shown by AppHelper.showNetworkError. An empty list
                // leads to the bind dialog instead.
                if (!(bean.info as ArrayList<*>).isEmpty()) {
                    RetrofitManager.getInstance().apiService.getMedicalCardList(UserSession.getInstance().uid, activity.patientInfo!!.id.toString())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(MedicalCardConsumer(), Consumer<Throwable> { t -> AppHelper.showNetworkError(activity.mContext, t) })
                } else {
                    activity.showNeedBindMedicalCardDialog()
                }
            }
        }

        /**
         * Takes the first card in the returned list, in server order, as the selected card and
         * shows it beside the patient's name. An empty list leaves medicalCardInfo as it was.
         */
        private inner class MedicalCardConsumer : Consumer<ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>> {

            override fun accept(info: ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>) {
                handleBoundCards(info)
            }

            private fun handleBoundCards(info: ResponseDataBaseBean<ArrayList<MedicalRecordCardInfoBean>>) {
                if (info.result == 200) {
                    if (!info.info.isEmpty()) {
                        activity.medicalCardInfo = info.info[0]
                        activity.findViewById<TextView>(R.id.tvPatientName_HospitalPaymentQuery).text = activity.patientInfo!!.name + "  " + activity.medicalCardInfo!!.card_no
                    }
                } else {
                    // A card list result other than 200 only shows the server's error text.
                    activity.toast(info.error)
                }
            }
        }

    }


}
