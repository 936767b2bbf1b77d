/*
 * Shows four income totals (single consultation, multi consultation, teaching video, teaching
 * live) and their sum, with a start/end date range the user can pick. On startup the two date
 * views are filled with the first day of the month and today. The four totals are then fetched
 * without dates in one chained sequence, and each value is added into totalIncome, which is
 * displayed after the last response. The query button sends four separate date-filtered requests
 * that refresh only the per-category views and leave the sum untouched. The date pickers write
 * into the same text views that those requests read back as parameters.
 */
package com.zalratec.mtyl.doctor.ui.income

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.publicutils.DateUtils2
import com.zalratec.publicutils.statusbar.StatusBarUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_income_statistics.*
import org.jetbrains.anko.toast

/**
 * 收入统计
 *
 */
@SuppressLint("")
class IncomeStatisticsActivity : BaseSwipeActivity() {

    private var totalIncome = 0.0

    override fun initTitleBar() {
        StatusBarUtils.setStatusBarColorOnly(this, "")

    }

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_income_statistics)
        tvTitle_newTop.setText(R.string.income_statistics)
    }

    override fun requestRuntimePermissions() {
        // These text views also serve as the query's date parameters: the load*Income methods read
        // them back with text.toString().
        tvStartDate_incomeStatistics.text=DateUtils2.getFirstDayOfMonth("yyyy-MM-dd")
        tvEndDate_incomeStatistics.text=DateUtils2.formatNow("yyyy-MM-dd")

        // One Typeface instance loaded from assets is shared by all five number views.
        val typeface = Typeface.createFromAsset(assets, "fonts/DIN-Medium.otf")
        tvTotal_incomeStatistics.typeface = typeface
        tvTotal_statisticsConsult.typeface = typeface
        tvTotal_statisticsConsultation.typeface = typeface
        tvTotal_statisticsTeaching.typeface = typeface
        tvTotal_statisticsLive.typeface = typeface

        // The initial request passes null dates, so the default range just set is not sent with
        // it.
        loadIncomeTotals()

    }

    /**
     * Each flatMap receives the previous response, shows it, adds it to totalIncome and returns
     * the next request, so the calls run strictly in order: single, multi, video, live. A non-200
     * result shows its error as a toast but does not stop the chain. For example, infos "10.5",
     * "20", "0" and "5" give totalIncome 35.5.
     */
    private fun loadIncomeTotals() {
        ApiClient.getInstance().apiService
                .getIncome("consultation/single/income", UserSession.getInstance().uid, null, null)
                .flatMap { b ->
                    if (b.result == 200) {
                        // The chain is subscribed on Schedulers.io() and observeOn comes after
                        // these flatMaps, so this lambda may run off the main thread. View updates
                        // and toasts are therefore posted with runOnUiThread.
                        runOnUiThread {
                            tvTotal_statisticsConsult.text = b.info.toString() + ""
                        }
                        // info is cast to String and parsed as a Double before being summed.
                        totalIncome += (b.info as String).toDouble()
                    } else {
                        runOnUiThread { toast(b.error) }
                    }
                    // Returning the next request's observable is what makes the following flatMap
                    // wait for this response.
                    ApiClient.getInstance().apiService
                            .getIncome("consultation/multi/income", UserSession.getInstance().uid, null, null)
                }
                .flatMap { b ->
                    if (b.result == 200) {
                        runOnUiThread {
                            tvTotal_statisticsConsultation.text = b.info.toString() + ""
                        }
                        totalIncome += (b.info as String).toDouble()
                    } else {
                        runOnUiThread { toast(b.error) }
                    }
                    ApiClient.getInstance().apiService
                            .getIncome("teaching/video/income", UserSession.getInstance().uid, null, null)
                }
                .flatMap { b ->
                    if (b.result == 200) {
                        runOnUiThread {
                            tvTotal_statisticsTeaching.text = b.info.toString() + ""
                        }
                        totalIncome += (b.info as String).toDouble()
                    } else {
                        runOnUiThread { toast(b.error) }
                    }
                    ApiClient.getInstance().apiService
                            .getIncome("teaching/live/income", UserSession.getInstance().uid, null, null)
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseActivity.ResponseObserver<ResponseDataBaseBean<String>>() {
                    // The base handler runs first, then the 200 case is applied on the main
                    // thread.
                    override fun handleResult(t: ResponseDataBaseBean<String>) {
                        super.handleResult(t)
                        when {
                            t.result == 200 -> {
                                tvTotal_statisticsLive.text = t.info.toString() + ""
                                totalIncome += (t.info as String).toDouble()
                                // The sum is shown only here, so it appears only if the fourth
                                // (live) response returns 200. A Double prints as, for example,
                                // "35.5".
                                tvTotal_incomeStatistics.text=totalIncome.toString()
                            }
                        }
                    }
                })
    }

    /**
     * Date-filtered live total. Like the other three query loaders, it updates a single view and
     * does not touch totalIncome.
     */
    private fun loadLiveIncome() {
        showLoading()
        // The start and end dates are sent exactly as displayed, in either the "yyyy-MM-dd"
        // defaults or the picker's format.
        ApiClient.getInstance().apiService.getIncome("teaching/live/income", UserSession.getInstance().uid, tvStartDate_incomeStatistics.text.toString() + "", tvEndDate_incomeStatistics.text.toString() + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseActivity.ResponseObserver<ResponseDataBaseBean<String>>() {
                    override fun handleResult(t: ResponseDataBaseBean<String>) {
                        super.handleResult(t)
                        when {
                            t.result == 200 -> {
                                tvTotal_statisticsLive.text = t.info.toString() + "" }
                        }
                    }
                })

    }

    private fun loadVideoIncome() {
        showLoading()
        ApiClient.getInstance().apiService.getIncome("teaching/video/income", UserSession.getInstance().uid, tvStartDate_incomeStatistics.text.toString() + "", tvEndDate_incomeStatistics.text.toString() + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseActivity.ResponseObserver<ResponseDataBaseBean<String>>() {
                    override fun handleResult(t: ResponseDataBaseBean<String>) {
                        super.handleResult(t)
                        when {
                            t.result == 200 -> tvTotal_statisticsTeaching.text = t.info.toString() + ""
                        }
                    }
                })
    }

    private fun loadMultiConsultationIncome() {
        showLoading()
        ApiClient.getInstance().apiService.getIncome("consultation/multi/income", UserSession.getInstance().uid, tvStartDate_incomeStatistics.text.toString() + "", tvEndDate_incomeStatistics.text.toString() + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseActivity.ResponseObserver<ResponseDataBaseBean<String>>() {
                    override fun handleResult(t: ResponseDataBaseBean<String>) {
                        super.handleResult(t)
                        when {
                            t.result == 200 -> tvTotal_statisticsConsultation.text = t.info.toString() + ""
                        }
                    }
                })
    }

    private fun loadSingleConsultationIncome() {
        showLoading()
        ApiClient.getInstance().apiService.getIncome("consultation/single/income", UserSession.getInstance().uid, tvStartDate_incomeStatistics.text.toString() + "", tvEndDate_incomeStatistics.text.toString() + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseActivity.ResponseObserver<ResponseDataBaseBean<String>>() {
                    override fun handleResult(t: ResponseDataBaseBean<String>) {
                        super.handleResult(t)
                        when {
                            t.result == 200 -> tvTotal_statisticsConsult.text = t.info.toString() + ""
                        }
                    }
                })
    }


    override fun initListener() {
        allBack_newTop.setOnClickListener {
            onBackPressed()
        }
        // The four requests are independent and run concurrently, so their views may update in any
        // order.
        tvQuery_incomeStatistics.setOnClickListener {
            loadSingleConsultationIncome()
            loadMultiConsultationIncome()
            loadVideoIncome()
            loadLiveIncome()
        }

        // Both date views open the same picker, which writes the chosen date back into the view
        // that was tapped.
        tvStartDate_incomeStatistics.setOnClickListener { showDatePicker(tvStartDate_incomeStatistics) }
        tvEndDate_incomeStatistics.setOnClickListener { showDatePicker(tvEndDate_incomeStatistics) }

    }
    @SuppressLint("")
    private fun showDatePicker(view: TextView) {
        val calendar = Calendar.getInstance()
        // DatePickerDialog months are zero-based, hence month + 1. Numbers are not zero-padded, so
        // month index 2 and day 5 produce "<year>-3-5". The picker opens on today's date.
        val datePicker = DatePickerDialog(mContext, DatePickerDialog.OnDateSetListener { datePicker1, year, month, dayOfMonth -> view.text = "" + year + "-" + (month + 1) + "-" + dayOfMonth },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        // The dialog can be dismissed with back or an outside touch, and the view keeps its
        // previous date.
        datePicker.setCancelable(true)
        datePicker.setCanceledOnTouchOutside(true)
        datePicker.show()
    }
}
