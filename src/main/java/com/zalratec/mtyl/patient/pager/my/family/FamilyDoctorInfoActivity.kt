/*
 * Shows a purchase screen for a family doctor service, opened with a head image and doctor id
 * passed as intent extras. The three period checkboxes act as one exclusive choice, and each click
 * fetches that period's fee from the server and writes it into three price views. The pay button
 * builds a payment entity from the chosen product code, the shown total, the doctor id and the
 * session user, then starts PaymentActivity for a result. A RESULT_OK reply closes this screen.
 */
package com.zalratec.mtyl.patient.pager.my.family

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.doctor.bean.FamilyDoctorPaymentInfoEntity
import com.zalratec.mtyl.patient.bean.ConsultFeeBean
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import com.zalratec.publicutils.DateUtils2
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_family_doctor_info.*

import java.io.Serializable

class FamilyDoctorInfoActivity : BaseSwipeActivity() {

    companion object {
        private val headImageKey: String = "headimage"
        private val doctorIdKey: String = "doctorId"

        fun getHeadImageKey(): String {
            return headImageKey
        }

        fun getDoctorIdKey(): String {
            return doctorIdKey
        }

        /**
         * Stores both values under the companion keys. requestRuntimePermissions later reads the
         * image under headImageKey, and the pay button reads the id under doctorIdKey.
         */
        fun start(context: Context, headImage: String, doctorId: String) {
            val intent = Intent(context, FamilyDoctorInfoActivity::class.java)
            intent.putExtra(getHeadImageKey(), headImage)
            intent.putExtra(getDoctorIdKey(), doctorId)
            context.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_family_doctor_info)
        tvTitle.text = "商品详情"
    }

    /**
     * Fills the initial display: the doctor image (with a loading placeholder), the current date
     * and time, and "0" in every price view until a fee response arrives.
     */
    override fun requestRuntimePermissions() {
        ImageLoader.loadImage(mContext, imageView5,
                intent.getStringExtra(headImageKey), R.drawable.ic_message_doctor_man_loading)
        tvServiceDateStart_familyDoctorInfo.text = DateUtils2.getCurrentDateTime()
        tvOrderTime_familyDoctorInfo.text = DateUtils2.getCurrentDateTime()
        tvTotalPrice_familyDoctorInfo.text = "0"
        tvPrice2_familyDoctorInfo.text = "0"
        tvPrice_familyDoctorInfo.text = "0"
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
        // Each period handler checks its own box and clears the other two before requesting, so at
        // most one box is checked and the code sent matches it. Clicking an already checked box
        // requests the same fee again.
        cbOneMonth_familyDoctorInfo.setOnClickListener {
            cbOneMonth_familyDoctorInfo.isChecked = true
            cbSixMonth_familyDoctorInfo.isChecked = false
            cbOneYear_familyDoctorInfo.isChecked = false
            requestFee("11201")
        }
        cbSixMonth_familyDoctorInfo.setOnClickListener {
            cbSixMonth_familyDoctorInfo.isChecked = true
            cbOneYear_familyDoctorInfo.isChecked = false
            cbOneMonth_familyDoctorInfo.isChecked = false
            requestFee("11202")
        }
        cbOneYear_familyDoctorInfo.setOnClickListener {
            cbOneYear_familyDoctorInfo.isChecked = true
            cbSixMonth_familyDoctorInfo.isChecked = false
            cbOneMonth_familyDoctorInfo.isChecked = false
            requestFee("11203")
        }
        btnGoToPayment.setOnClickListener {
            // The amount is read back from the total text view rather than from the fee response,
            // so it is whatever that view shows at click time, for example "0" before any
            // successful response.
            if (cbOneMonth_familyDoctorInfo.isChecked || cbSixMonth_familyDoctorInfo.isChecked || cbOneYear_familyDoctorInfo.isChecked) {
                val familyDoctorPaymentInfoEntity = FamilyDoctorPaymentInfoEntity()
                familyDoctorPaymentInfoEntity.doctor_id = intent.getStringExtra(getDoctorIdKey())
                familyDoctorPaymentInfoEntity.pay_amount = tvTotalPrice_familyDoctorInfo.text.toString()
                // Maps the checked box to the same codes the click handlers send. The guard above
                // means one branch always matches, so the empty fallback is not reached from this
                // path.
                familyDoctorPaymentInfoEntity.product_code = when {
                    cbOneMonth_familyDoctorInfo.isChecked -> "11201"
                    cbSixMonth_familyDoctorInfo.isChecked -> "11202"
                    cbOneYear_familyDoctorInfo.isChecked -> "11203"
                    else -> ""
                }
                familyDoctorPaymentInfoEntity.user_name = UserSession.getInstance().displayName
                familyDoctorPaymentInfoEntity.user_uid = UserSession.getInstance().uid
                val intent = Intent(mContext, PaymentActivity::class.java)
                intent.putExtra("start_pay_for_family_doctor", true)
                intent.putExtra("data", familyDoctorPaymentInfoEntity as Serializable)
                // Request code 101 is what onActivityResult matches to close this screen.
                startActivityForResult(intent, 101)
            } else {
                DisplayUtils.showCenteredShortToast(mContext, "请选择需要购买的服务时限")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from payment closes the screen. A cancelled or failed payment
        // leaves it open so the user can pick again.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            onBackPressed()
        }
    }

    /**
     * Runs the fee call on the io scheduler and delivers the response on the main thread, where
     * ConsultFeeObserver may update the views.
     */
    private fun requestFee(productCode: String) {
        showLoading()
        RetrofitManager.getInstance().apiService
                .getFamilyDoctorFee(productCode, UserSession.getInstance().uid, AppHelper.getCurrentHospitalIdOrNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConsultFeeObserver())
    }

    inner class ConsultFeeObserver : BaseActivity.TokenObserver<ResponseDataBaseBean<ConsultFeeBean>?>() {

        override fun onNext(entity: ResponseDataBaseBean<ConsultFeeBean>?) {
            super.onNext(entity)

            // A null entity throws here. A result other than 200 leaves the previously shown
            // prices unchanged.
            if (entity!!.result == 200) {
                showTotalPrice(entity.info.fee)
            }
        }
    }

    /**
     * Writes the same string to all three price views, so they always agree after a response. A
     * null fee shows empty text in each.
     */
    private fun showTotalPrice(price: String?) {
        tvTotalPrice_familyDoctorInfo.text = price
        tvPrice2_familyDoctorInfo.text = price
        tvPrice_familyDoctorInfo.text = price
    }
}
