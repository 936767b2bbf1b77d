/*
 * Shows one family doctor service product and starts payment for it. start() puts the head image
 * URL, doctor id, type label, fee and type index into the intent, and requestRuntimePermissions
 * reads them back to fill the label, image, current dates and three price fields. The user must
 * pick a patient through SelectPatientActivity (request code 2) before the pay button builds a
 * FamilyDoctorPaymentInfoEntity and opens PaymentActivity with request code 101. An OK result for
 * 101 closes this screen.
 */
package com.zalratec.mtyl.patient.pager.my.family

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.doctor.bean.FamilyDoctorPaymentInfoEntity
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectPatientActivity
import com.zalratec.publicutils.DateUtils2
import kotlinx.android.synthetic.main.activity_family_doctor_info2.*
import org.jetbrains.anko.toast

class FamilyDoctorInfoActivity2 : BaseSwipeActivity() {

    private var patientInfo: PatientListBean.InfoEntity? = null

    /**
     * Stays -1 when the launching intent has no "type_index", and then maps to an empty product
     * code at payment time.
     */
    private var typeIndex = 0
    private var fee: String? = ""
    private var type: String? = ""

    /**
     * Request code for patient selection, kept apart from 101, which onActivityResult treats as
     * the payment request.
     */
    private val patientRequestCode = 2


    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_family_doctor_info2)

        tvTitle.text = "商品详情"
    }

    override fun requestRuntimePermissions() {
        type = intent.getStringExtra("type")
        typeIndex = intent.getIntExtra("type_index",-1)
        fee = intent.getStringExtra("fee")

        textView32.text = type
        // Reads with the same key that start() wrote through getHeadImageKey(), so both must stay
        // on headImageExtra.
        ImageLoader.loadImage(mContext, imageView5, intent.getStringExtra(headImageExtra),R.drawable.ic_message_doctor_man_loading)

        tvServiceDateStart_familyDoctorInfo.text = DateUtils2.getCurrentDateTime()
        tvOrderTime_familyDoctorInfo.text = DateUtils2.getCurrentDateTime()

        // The fee is both shown and, through tvTotalPrice_familyDoctorInfo, later sent as
        // pay_amount.
        setPriceText(fee)
    }

    //获取从选择患者界面传递的数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful return from PaymentActivity (request 101) leaves this screen too; the when
        // below ignores 101.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            onBackPressed()
        }

        when(resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == patientRequestCode) {
                    // Assumes an OK result always carries an intent with a serializable
                    // "patientInfo"; a null data would throw here.
                    patientInfo = data!!.getSerializableExtra("patientInfo") as PatientListBean.InfoEntity
                    tvPatientName_HospitalPaymentQuery.text = patientInfo!!.name.toString()
                }
            }
        }
    }

    override fun initListener() {
        allBack.setOnClickListener {
            this.onBackPressed()
        }

        tvPatientName_HospitalPaymentQuery.setOnClickListener {
            //选择就诊人
            startActivityForResult(Intent(mContext, SelectPatientActivity::class.java), patientRequestCode)
        }

        btnGoToPayment.setOnClickListener {
            // patientInfo is only set by onActivityResult, so payment is blocked until a patient
            // has been chosen.
            if (patientInfo == null) {
                toast("请选择患者！")
                return@setOnClickListener
            }

            val entity = FamilyDoctorPaymentInfoEntity()
            // Still reads the activity's launching intent, because the local intent below is
            // declared after this line.
            entity.doctor_id = intent.getStringExtra(getDoctorIdKey())
            // The amount comes from the on-screen total, which setPriceText filled with the "fee"
            // extra.
            entity.pay_amount = tvTotalPrice_familyDoctorInfo.text.toString()
            // Example: typeIndex 2 gives "11202"; any value outside 1 to 3, including the default
            // -1, gives "".
            entity.product_code = if (typeIndex == 1) "11201" else if (typeIndex == 2) "11202" else if (typeIndex == 3) "11203" else ""
            entity.user_name = UserSession.getInstance().displayName
            entity.user_uid = UserSession.getInstance().uid
            entity.patient_id = patientInfo!!.id

            // This local intent shadows the activity's intent for the rest of the listener.
            val intent = Intent(mContext, PaymentActivity::class.java)
            intent.putExtra("start_pay_for_personal_doctor", true)
            intent.putExtra("data", entity)
            startActivityForResult(intent, 101)
        }
    }

    private fun setPriceText(price: String?) {
        tvTotalPrice_familyDoctorInfo.text = price
        tvPrice2_familyDoctorInfo.text = price
        tvPrice_familyDoctorInfo.text = price
    }

    companion object {
        /**
         * Shared by start() and the readers so the extra keys cannot drift apart.
         */
        private var headImageExtra = "headimage"
        private var doctorIdExtra = "doctorId"
        fun getHeadImageKey() = headImageExtra
        fun getDoctorIdKey() = doctorIdExtra
        fun start(context: Context, headimage: String, doctorId: String,constantType:String,fee:String,typeIndex:Int) {
            val intent = Intent(context, FamilyDoctorInfoActivity2::class.java)
            intent.putExtra(getHeadImageKey(), headimage)
            intent.putExtra(getDoctorIdKey(), doctorId)
            intent.putExtra("type",constantType)
            intent.putExtra("fee",fee)
            intent.putExtra("type_index",typeIndex)
            context.startActivity(intent)
        }
    }
}
