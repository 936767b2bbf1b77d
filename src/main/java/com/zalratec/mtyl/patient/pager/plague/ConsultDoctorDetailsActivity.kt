/*
 * Shows the chosen doctor and patient from the intent and fetches the consult fee unless the
 * doctor object already carries one; a fetched fee is cached there. The consult button builds an
 * AddConsultRecordBean from the intent, the session, the doctor, the patient and the fee. A zero
 * fee posts the record directly; any other fee opens PaymentActivity and waits for its result.
 * Either path then passes the order id to startConsult, which updates the order status and opens
 * ChatMessageActivity. The type extra defaults to 1 wherever it is read.
 */
package com.zalratec.mtyl.patient.pager.plague

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.AddConsultRecordBean
import com.zalratec.mtyl.common.bean.ConsultStatusBean
import com.zalratec.mtyl.common.bean.ResponseBaseBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.ChatMessageActivity
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.ConsultFeeBean
import com.zalratec.mtyl.patient.bean.ConsultOrderCommitSuccessBean
import com.zalratec.mtyl.patient.bean.DoctorListBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast
import java.math.BigDecimal

/**
 * The doctor chosen for a pneumonia (type 4) or psychological (type 5) consult, with the fee of that
 * consult. Consulting places the order (through the cashier when it costs anything) and opens the
 * chat with the doctor, where the patient's description is sent first.
 */
class ConsultDoctorDetailsActivity : BaseSwipeActivity() {

    companion object {
        /**
         * onActivityResult matches this code to tell the cashier's reply apart from other results.
         */
        private const val paymentRequestCode = 21

        fun launch(context: Context, doctor_info: DoctorListBean.InfoEntity, patient_info: PatientListBean.InfoEntity,
                   images: ArrayList<String>?, disease: String?, disease_name: String?, type: Int) {
            context.startActivity(Intent(context, ConsultDoctorDetailsActivity::class.java).apply {
                putExtra("doctor_info", doctor_info)
                // All keys except the doctor's come from DoctorListActivity's getters, and this
                // screen reads them back with the same getters.
                putExtra(DoctorListActivity.getPatientInfo(), patient_info)
                putExtra(DoctorListActivity.getImages(), images)
                putExtra(DoctorListActivity.getDisease(), disease)
                putExtra(DoctorListActivity.getDiseaseName(), disease_name)
                putExtra(DoctorListActivity.getTpye(), type)
            })
        }
    }

    private lateinit var doctor: DoctorListBean.InfoEntity
    private lateinit var patient: PatientListBean.InfoEntity

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_consult_doctor_details)
        findViewById<TextView>(R.id.tvTitle).text = "医生详情"
        doctor = intent.getSerializableExtra("doctor_info") as DoctorListBean.InfoEntity
        patient = intent.getSerializableExtra(DoctorListActivity.getPatientInfo()) as PatientListBean.InfoEntity
        ImageLoader.loadCircleImageWithPlaceholder(mContext, findViewById(R.id.ivAvatar_consultDoctorDetails), doctor.headimage, R.drawable.ic_message_doctor_man_loading)
        findViewById<TextView>(R.id.tvName_consultDoctorDetails).text = doctor.name
        findViewById<TextView>(R.id.tvTitle_consultDoctorDetails).text = doctor.title_name
        // Hospital and department are joined by two spaces.
        findViewById<TextView>(R.id.tvHospital_consultDoctorDetails).text = doctor.hspName + "  " + doctor.dep_name
        findViewById<TextView>(R.id.tvSpeciality_consultDoctorDetails).text = "【擅长】：" + doctor.speciality
        findViewById<TextView>(R.id.tvIntroduction_consultDoctorDetails).text = doctor.introduction
        findViewById<TextView>(R.id.tvPatient_consultDoctorDetails).text = patient.name
    }

    override fun requestRuntimePermissions() {
        // A fee already cached on the doctor object is shown without a request; the fetch below
        // caches its answer in the same place.
        if (doctor.consultFeeBean != null) {
            showFee(doctor.consultFeeBean)
            return
        }
        // The type extra falls back to 1 when it is absent.
        RetrofitManager.getInstance().apiService.getConsultFee(intent.getIntExtra(DoctorListActivity.getTpye(), 1), doctor.doctor_id,
                UserSession.getInstance().uid.toString(), AppHelper.getCurrentHospitalIdOrNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseDataBaseBean<ConsultFeeBean>>() {
                    override fun onNext(bean: ResponseDataBaseBean<ConsultFeeBean>) {
                        super.onNext(bean)
                        if (bean.result == 200 && bean.info != null) {
                            // Caching the fee on doctor is what enables the consult button. Until
                            // then a tap only shows a wait message, and a failed fetch leaves it
                            // that way.
                            doctor.consultFeeBean = bean.info
                            showFee(bean.info)
                        } else {
                            toast(bean.error)
                        }
                    }
                })
    }

    private fun showFee(fee: ConsultFeeBean) {
        findViewById<TextView>(R.id.tvFee_consultDoctorDetails).text = "¥" + fee.fee
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btnConsult_consultDoctorDetails).setOnClickListener {
            val fee = doctor.consultFeeBean
            if (fee == null) {
                toast("正在获取问诊费用，请稍候")
                return@setOnClickListener
            }
            val record = createConsultRecord(fee)
            // BigDecimal compareTo ignores scale, so "0", "0.0" and "0.00" all count as free,
            // where equals would treat them as different.
            if (BigDecimal(fee.fee).compareTo(BigDecimal.ZERO) == 0) {
                commitFreeConsult(record)
            } else {
                val intent = Intent(mContext, PaymentActivity::class.java)
                // The record travels inside a Bundle extra named data, under the key
                // addConsultRecordBean.
                intent.putExtra("new_ask", true)
                intent.putExtra("data", Bundle().apply { putSerializable("addConsultRecordBean", record) })
                startActivityForResult(intent, paymentRequestCode)
            }
        }
    }

    private fun createConsultRecord(fee: ConsultFeeBean): AddConsultRecordBean {
        val session = UserSession.getInstance()
        // The arguments are positional and follow the constructor's order. They hold the disease
        // name, the type, the fee text, the patient's card number and name, the doctor's name and
        // two ids, the session's account, display name and uid, the fee's product code, price and
        // preferential way, and the patient id; empty strings fill the slots this screen has no
        // value for.
        val record = AddConsultRecordBean(intent.getStringExtra(DoctorListActivity.getDiseaseName()),
                intent.getIntExtra(DoctorListActivity.getTpye(), 1), fee.fee, "", patient.cardno, patient.name, "", "",
                doctor.name, doctor.uid, doctor.doctor_id, session.loginAccount, "", session.displayName, session.uid,
                fee.product_code, fee.price, fee.preferential_way, patient.id)
        record.describe = intent.getStringExtra(DoctorListActivity.getDisease())
        val images = intent.getSerializableExtra(DoctorListActivity.getImages()) as ArrayList<*>?
        record.images = if (images == null) "" else TextUtils.join(",", images)
        // Platform 1 marks a doctor's login; any other session sends 2.
        record.platform = if (session.isDoctorLogin) 1 else 2
        return record
    }

    private fun commitFreeConsult(record: AddConsultRecordBean) {
        showLoading()
        RetrofitManager.getInstance().apiService.addConsultRecord(record)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ConsultOrderCommitSuccessBean>() {
                    override fun onNext(bean: ConsultOrderCommitSuccessBean) {
                        super.onNext(bean)
                        // A free order goes straight to startConsult with the id the server
                        // returns.
                        if (bean.result == 200) {
                            startConsult(bean.info.id)
                        } else {
                            showErrorDialog(bean.error, false)
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK carrying PayResult true starts the consult, so a cancelled or failed
        // payment leaves the user here. A missing order id would read as 0.
        if (requestCode == paymentRequestCode && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("PayResult", false)) {
            startConsult(data.getIntExtra("ConsultOrderId", 0))
        }
    }

    /**
     * Starts the paid or free order, then opens the chat with the doctor.
     */
    private fun startConsult(orderId: Int) {
        showLoading()
        // The status update must succeed before the chat opens; on any other result only a toast
        // shows and no chat starts.
        RetrofitManager.getInstance().apiService.updateConsultStatus(ConsultStatusBean(orderId, UserSession.getInstance().uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : TokenObserver<ResponseBaseBean>() {
                    override fun onNext(bean: ResponseBaseBean) {
                        super.onNext(bean)
                        if (bean.result != 200) {
                            toast(bean.error)
                            return
                        }
                        val chat = Intent(mContext, ChatMessageActivity::class.java)
                        // The chat is keyed by the doctor's uid as text, while name carries the
                        // patient's name.
                        chat.putExtra("userId", "" + doctor.uid)
                        chat.putExtra("name", patient.name)
                        chat.putExtra("diseaseName", intent.getStringExtra(DoctorListActivity.getDiseaseName()))
                        chat.putExtra("diseaseDetail", intent.getStringExtra(DoctorListActivity.getDisease()))
                        chat.putExtra("isConsultEnd", false)
                        // 15 * 60 = 900 seconds goes in as the time left for this new consult,
                        // next to isConsultEnd false.
                        chat.putExtra("surplusTime", 15 * 60)
                        startActivity(chat, true)
                    }
                })
    }
}
