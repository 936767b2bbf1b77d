/*
 * Home screen with three entries, and each one checks the current user's volunteer record before
 * it opens anything. Every click shows the loading indicator, requests getVolunteerInfo for the
 * session uid on the io scheduler, and handles the reply on the main thread through a
 * DialogObserver. A non-200 result shows the server's error text. On a 200 result each entry
 * applies its own check: the monitor needs a record and forwards it, the observe entry needs a
 * record but forwards nothing, and personnel management needs is_admin equal to 1.
 */
package com.zalratec.mtyl.doctor.ui.plague

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.bean.VolunteerInfoBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_plague_home.*

class PlagueHomeFragment : BaseUiFragment() {
    companion object {
        fun newInstance(): PlagueHomeFragment {
            val fragment = PlagueHomeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createView(savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root's XML layout params are not resolved against a
        // container.
        return View.inflate(mContext, R.layout.layout_plague_home,null)
    }

    override fun requestRuntimePermissions() {

    }

    override fun initData() {
        tvPlagueMonitor_doctorHome.setOnClickListener { it->
            showLoading()
            // The uid is read from UserSession at click time, so the check applies to whoever is
            // logged in when the entry is tapped.
            RetrofitManager.getInstance().getApiService()
                .getVolunteerInfo(
                    UserSession.getInstance().uid.toString(), )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DialogObserver<ResponseDataBaseBean<VolunteerInfoBean?>>() {
                    override fun onNext(volunteerInfoBeanResponseDataBaseBean: ResponseDataBaseBean<VolunteerInfoBean?>) {
                        // super.onNext runs first, so the base DialogObserver handles the reply
                        // before any navigation or toast happens here.
                        super.onNext(volunteerInfoBeanResponseDataBaseBean)
                        if (volunteerInfoBeanResponseDataBaseBean.result == 200){
                            // A 200 reply can still carry null info, which this code treats as a
                            // user without a volunteer record. That case gets the no-permission
                            // toast instead of opening the monitor.
                            if (volunteerInfoBeanResponseDataBaseBean.info != null){
                                // The checked record is passed to PlagueMonitorActivity.start; the
                                // !! is needed because info is a property and was only tested just
                                // above.
                                PlagueMonitorActivity.start(mContext,volunteerInfoBeanResponseDataBaseBean.info!!)
                            } else {
                                showToast("没有使用权限")
                            }
                        } else {
                            showToast(volunteerInfoBeanResponseDataBaseBean.error)
                        }
                    }
                })
        }
        tvPlagueObserve_doctorHome.setOnClickListener {
            showLoading()
            RetrofitManager.getInstance().getApiService()
                    .getVolunteerInfo(
                            UserSession.getInstance().uid.toString(), )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DialogObserver<ResponseDataBaseBean<VolunteerInfoBean?>>() {
                        override fun onNext(volunteerInfoBeanResponseDataBaseBean: ResponseDataBaseBean<VolunteerInfoBean?>) {
                            super.onNext(volunteerInfoBeanResponseDataBaseBean)
                            if (volunteerInfoBeanResponseDataBaseBean.result == 200){
                                // This entry checks only that a record is present, the same test
                                // as the monitor entry.
                                if (volunteerInfoBeanResponseDataBaseBean.info != null){
                                    // VolunteerActivity is started without the record, unlike the
                                    // monitor entry.
                                    startActivity(Intent(mContext,VolunteerActivity::class.java))
                                } else {
                                    showToast("没有使用权限")
                                }
                            } else {
                                showToast(volunteerInfoBeanResponseDataBaseBean.error)
                            }
                        }
                    })
        }
        tvPersonnelManagement_doctorHome.setOnClickListener {
            showLoading()
            RetrofitManager.getInstance().getApiService()
                    .getVolunteerInfo(
                            UserSession.getInstance().uid.toString(), )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : DialogObserver<ResponseDataBaseBean<VolunteerInfoBean?>>() {
                        override fun onNext(volunteerInfoBeanResponseDataBaseBean: ResponseDataBaseBean<VolunteerInfoBean?>) {
                            super.onNext(volunteerInfoBeanResponseDataBaseBean)
                            if (volunteerInfoBeanResponseDataBaseBean.result == 200){
                                // The ?. call yields null when info is missing, and null == 1 is
                                // false. So a missing record and a non-admin record (e.g. is_admin
                                // 0) both reach the toast.
                                if (volunteerInfoBeanResponseDataBaseBean.info?.is_admin == 1) {
                                    startActivity(Intent(mContext,PersonnelManagementActivity::class.java))
                                } else {
                                    showToast("没有使用权限")
                                }
                            } else {
                                // Non-200 results show the error text the server returned rather
                                // than the fixed permission message.
                                showToast(volunteerInfoBeanResponseDataBaseBean.error)
                            }
                        }
                    })
        }
    }
}
