/*
 * Lets a volunteer write a titled notification and send it for their county. The screen first
 * fetches the current user's volunteer info. It labels the send button with the county name and
 * keeps the county id in countyId. The send button checks that the title and body fields are
 * filled, then posts them with the user id and that county id. A failed or empty info reply closes
 * the screen. A separate helper gathers one city and its districts for a hospital into list and
 * citys.
 */
package com.zalratec.mtyl.doctor.ui.plague

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalInfoBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.callback.MessageCallback
import com.zalratec.mtyl.common.helper.DataPreloader
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.doctor.bean.SendNotifyByVolunteerInfoEntity
import com.zalratec.mtyl.doctor.bean.VolunteerInfoBean
import com.zalratec.mtyl.patient.bean.City2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_send_notify_by_volunteer.*
import org.jetbrains.anko.toast


@SuppressLint("SetTextI18n")
class SendNotifyByVolunteerActivity : BaseSwipeActivity() {
    /**
     * Shows the loading indicator and requests volunteer info for the logged-in user id.
     * CountyObserver handles the reply on the main thread, and that reply is the only thing that
     * sets countyId.
     */
    override fun requestRuntimePermissions() {
        showLoading()
        ApiClient.getInstance().apiService.getVolunteerInfo(UserSession.getInstance().uid.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CountyObserver())
    }

    /**
     * Only a 200 result with non-null info is accepted. Anything else shows the server error and
     * leaves the screen.
     */
    inner class CountyObserver : TokenObserver<ResponseDataBaseBean<VolunteerInfoBean>>() {
        override fun onNext(t: ResponseDataBaseBean<VolunteerInfoBean>) {
            super.onNext(t)
            if (t.result == 200 && t.info != null) {
                btnSend_sendNotifyByVolunteer.text = "按区域发送（${t.info.county_name}）"
                // Until this runs, countyId is 0, so a send made before the reply arrives posts
                // "0" as the county.
                countyId = t.info.county_id
            } else {
                toast(t.error)
                onBackPressed()
            }
        }

    }

    /**
     * Only loadCitysByHospital assigns this, and only when it finds a match. Because it is
     * lateinit, reading it before then throws.
     */
    lateinit var citys: Array<String>
    val list = ArrayList<City2>()
    /**
     * Waits for the shared region data to load. It then finds the entry in cities whose id equals
     * hospital.regprovince, at index j, and the entry in cityGroups[j] whose id equals regcity, at
     * index k. That city and districtGroups[j][k] are appended to list, and their names go to
     * citys. For example, a city with three districts gives four names, with the city first. The
     * search stops at the first match. With no match, or on load failure, nothing is set.
     */
    private fun loadCitysByHospital(hospital: HospitalInfoBean) {
        DataPreloader.getInstance(this).loadCoreData(object : MessageCallback {
            override fun onSuccess() {
                val cities = SelectionStore.getInstance().cities
                val cityGroups = SelectionStore.getInstance().cityGroups
                val districtGroups = SelectionStore.getInstance().districtGroups
                for ((j, city) in cities.withIndex()) {
                    if (city.id == hospital.regprovince) {
                        val cityList = cityGroups[j]
                        for ((k, c) in cityList.withIndex()) {
                            if (c.id == hospital.regcity) {
                                list.add(c)
                                list.addAll(districtGroups[j][k])

                                val names = ArrayList<String>()
                                for (d in list) {
                                    names.add(d.name)
                                }
                                citys = names.toTypedArray()
                                return
                            }
                        }
                    }
                }
            }

            override fun onFailure(message: String?) {
            }
        })
    }


    var city: City2? = null
    var countyId = 0
    override fun initListener() {
        allBack.setOnClickListener {

            onBackPressed()
        }
        ivInputVoice_sendNotifyByVolunteer.setOnClickListener {
            SpeechManager.getInstance().startRecognition(mContext, true, etInfo_sendNotifyByVolunteer, null)
        }
        // Both fields are trimmed first, so input with only whitespace is rejected. The request
        // then carries the title, the body, the user id, null and countyId as a string.
        btnSend_sendNotifyByVolunteer.setOnClickListener {
            val title = etTitle_sendNotifyByVolunteer.text.trim().toString()
            val msg = etInfo_sendNotifyByVolunteer.text.trim().toString()
            if (TextUtils.isEmpty(title)) {
                toast("请输入标题")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(msg)) {
                toast("请输入内容")
                return@setOnClickListener
            }
            val bean = SendNotifyByVolunteerInfoEntity(title, msg, UserSession.getInstance().uid.toString(), null, countyId.toString())
            showLoading()
            ApiClient.getInstance().apiService.sendNotifyByVolunteer(bean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<ResponseDataBaseBean<*>>() {
                        // A 200 result shows a confirmation dialog. Any other result shows the
                        // server's error text.
                        override fun handleResult(bean: ResponseDataBaseBean<*>?) {
                            super.handleResult(bean)
                            if (bean!!.result == 200)
                                CommonDialog(mContext).showConfirm("发送成功", null, true, true)
                            else
                                toast(bean.error)
                        }
                    })
        }
    }

    override fun initData(icicle: Bundle?) {
        setContentView(R.layout.activity_send_notify_by_volunteer)
        tvTitle.text = "发送通知"

    }
}
