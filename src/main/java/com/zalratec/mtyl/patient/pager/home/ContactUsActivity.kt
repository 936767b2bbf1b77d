/*
 * Shows the selected hospital's phone number and address. Once permission handling starts, the
 * activity asks the API for the hospital's base contact info and hands the reply to
 * ContactInfoObserver on the main thread. The observer splits the first contact entry into a phone
 * part and an address part and fills the two text views. When the data is missing or malformed it
 * shows a toast instead. Tapping the underlined phone text opens the dialer with that text as the
 * number.
 */
package com.zalratec.mtyl.patient.pager.home

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.patient.bean.HospitalBaseContactInfoBean
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_contact_us.*
import java.util.ArrayList

/**
 * 联系我们
 */
class ContactUsActivity : BaseSwipeActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_contact_us)
        tvTitle.setText(R.string.contact_us)
        // Assigning flags replaces every paint flag, so anti-aliasing is switched back on in the
        // next line.
        tvCall1.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvCall1.paint.isAntiAlias = true
    }

    override fun requestRuntimePermissions() {
        showLoading()
        // The request is made from the permission hook, so the contact info loads once permission
        // handling starts, not in initData.
        ApiClient.getInstance().apiService.getHospitalBaseContactInfo(UserSession.getInstance().selectedHospital.hospital_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ContactInfoObserver())
    }

    /**
     * Stays null until the first response arrives and is replaced by the list from each later
     * response.
     */
    var info: ArrayList<HospitalBaseContactInfoBean.HSPCONTACTEntity>? = null

    inner class ContactInfoObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        @SuppressLint("SetTextI18n")
        override fun handleResult(responseDataBaseBean: ResponseDataBaseBean<*>?) {
            // The base observer's handling runs before the contact list is read.
            super.handleResult(responseDataBaseBean)
            info = (responseDataBaseBean!!.info as HospitalBaseContactInfoBean).HSP_CONTACT
            // A null or empty list reaches the toast below.
            if (info?.isEmpty() == false) {
                // 格式：电话$院址
                val infoStr = info!![0].value
                // Without a separator there is no address part, so index 1 below would not exist.
                // For "A$B" the phone is A and the address is B, and any text after a second
                // separator is dropped.
                if (infoStr.contains("$")) {
                    val infoList = infoStr.split("$")
                    tvAddress_hospitalContact.text = "院址：" + infoList[1]
                    tvCall1.text = infoList[0]
                } else {
                    DisplayUtils.showCenteredShortToast(mContext, "数据格式有误")
                }

            } else {
                DisplayUtils.showCenteredShortToast(mContext, "医院未提交数据")
            }
        }
    }

    override fun initListener() {
        allBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
        tvCall1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent()
                intent.action = Intent.ACTION_DIAL
                // The number is whatever tvCall1 shows at the moment of the tap, so before a
                // response arrives it is the layout's own text. ACTION_DIAL only fills in the
                // dialer and places no call.
                val data = Uri.parse("tel:" + tvCall1.text)
                intent.data = data
                startActivity(intent)
            }
        })
    }
}
