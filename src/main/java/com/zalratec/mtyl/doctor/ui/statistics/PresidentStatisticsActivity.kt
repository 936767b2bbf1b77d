/*
 * Shows a decision-management menu. A header label shows today's total income for the logged-in
 * user, and each menu entry opens a report page or another statistics screen. The income request
 * runs on an IO thread, and its result reaches an inner observer on the main thread, which writes
 * straight into the activity's views. Entries tv1 to tv_8 each build a report URL from the session
 * uid and the stored token at click time, so a change of login is picked up on the next tap.
 */
package com.zalratec.mtyl.doctor.ui.statistics

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity.ResponseObserver
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.PreferenceStore
import com.zalratec.mtyl.doctor.bean.StatisticsTotalIncomeBean
import com.zalratec.mtyl.mvvm.doctor.ui.home.HospitalBusinessVolumeStatisticsActivity
import com.zalratec.mtyl.patient.pager.home.web.H5Activity
import com.zalratec.mtyl.patient.pager.my.medicalrecord.MedicalWebActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_president_statistics.*

class PresidentStatisticsActivity : BaseSwipeActivity() {

    // Setting the layout here lets tvTitle and the other synthetic views resolve, so any method
    // that touches them needs this to have run first.
    override fun initData(mSavedInstanceState: Bundle?) {
        setContentView(R.layout.activity_president_statistics)
        tvTitle.text = "决策管理"
    }

    // Despite its name, this override only sends the income request and asks for no permissions;
    // the uid is read when the call is made.
    override fun requestRuntimePermissions() {
        RetrofitManager.getInstance().apiService
            .getTotalIncome(UserSession.getInstance().uid)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(TotalIncomeObserver(this))
    }

    // The observer holds the activity explicitly and can write to its views because observeOn
    // moved delivery to the main thread.
    inner class TotalIncomeObserver(private val activity: PresidentStatisticsActivity)
        : ResponseObserver<ResponseDataBaseBean<StatisticsTotalIncomeBean>>() {
        override fun onNext(t: ResponseDataBaseBean<StatisticsTotalIncomeBean>) {
            handleResult(t)
        }

        /**
         * Only a result code of 200 updates the label, after the base handling in super has run;
         * any other code or a null response leaves the text as it was.
         */
        override fun handleResult(t: ResponseDataBaseBean<StatisticsTotalIncomeBean>?) {
            super.handleResult(t)
            if (t != null && t.result == 200) {
                // info must be non-null, or the !! throws. An empty or null total_fee keeps the old
                // text, so "今日收入 元" is never shown.
                if (!TextUtils.isEmpty(t.info!!.total_fee)) {
                    // The value is shown as received, with no formatting, so a total_fee of
                    // "1200.50" gives "今日收入 1200.50元".
                    activity.total_income.text = "今日收入 " +
                            (t.info!!.total_fee) + "元"
                }
            }
        }
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }

        // The token is read from preferences on each tap and defaults to an empty string; uid and
        // token are appended to the query without URL encoding.
        tv1.setOnClickListener {
            var uid = UserSession.getInstance().uid
            var path = "https://www.hospital-portal.example/h5/statistic/decision/html/report-3.html?uid="+
                    uid+"&token="+PreferenceStore.getPreferences(mContext).getString("token", "")

            // Only this entry opens its page in MedicalWebActivity; the other report entries use
            // H5Activity, all with the same third argument.
            MedicalWebActivity.start(mContext,path)
        }

        // The views do not follow the report numbers: tv1 opens report-3, tv2 report-1, tv3
        // report-4 and tv4 report-2, while tv5 to tv_8 open reports 5 to 8 in order.
        tv2.setOnClickListener {
            var uid = UserSession.getInstance().uid
            var path = "https://www.hospital-portal.example/h5/statistic/decision/html/report-1.html?uid="+
                                        uid+"&token="+PreferenceStore.getPreferences(mContext).getString("token", "")

            H5Activity.startActivity(mContext, path, 3)
        }

        tv3.setOnClickListener {
            var uid = UserSession.getInstance().uid
            var path = "https://www.hospital-portal.example/h5/statistic/decision/html/report-4.html?uid="+
                    uid+"&token="+PreferenceStore.getPreferences(mContext).getString("token", "")

            H5Activity.startActivity(mContext, path, 3)
        }

        tv4.setOnClickListener {
            var uid = UserSession.getInstance().uid
            var path = "https://www.hospital-portal.example/h5/statistic/decision/html/report-2.html?uid="+
                    uid+"&token="+PreferenceStore.getPreferences(mContext).getString("token", "")

            H5Activity.startActivity(mContext, path, 3)
        }

        tv5.setOnClickListener {
            var uid = UserSession.getInstance().uid
            var path = "https://www.hospital-portal.example/h5/statistic/decision/html/report-5.html?uid="+
                    uid+"&token="+PreferenceStore.getPreferences(mContext).getString("token", "")

            H5Activity.startActivity(mContext, path, 3)
        }

        tv_6.setOnClickListener {
            var uid = UserSession.getInstance().uid
            var path = "https://www.hospital-portal.example/h5/statistic/decision/html/report-6.html?uid="+
                    uid+"&token="+PreferenceStore.getPreferences(mContext).getString("token", "")

            H5Activity.startActivity(mContext, path, 3)
        }

        tv_7.setOnClickListener {
            var uid = UserSession.getInstance().uid
            var path = "https://www.hospital-portal.example/h5/statistic/decision/html/report-7.html?uid="+
                    uid+"&token="+PreferenceStore.getPreferences(mContext).getString("token", "")

            H5Activity.startActivity(mContext, path, 3)
        }

        tv_8.setOnClickListener {
            var uid = UserSession.getInstance().uid
            var path = "https://www.hospital-portal.example/h5/statistic/decision/html/report-8.html?uid="+
                    uid+"&token="+PreferenceStore.getPreferences(mContext).getString("token", "")

            H5Activity.startActivity(mContext, path, 3)
        }

        //院区经营数据
        tv9.setOnClickListener {
            // Unlike the other entries, this one passes no uid or token and starts the target
            // screen with a plain explicit Intent.
            startActivity(Intent(mContext,HospitalBusinessVolumeStatisticsActivity::class.java))
        }

    }
}
