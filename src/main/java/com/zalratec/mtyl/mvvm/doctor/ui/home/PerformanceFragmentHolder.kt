/*
 * Runs a month-range performance query. Two picker dialogs, anchored at the bottom of the screen,
 * let the user choose a start and an end year and month. The choices are kept in the startYear,
 * startMonth, endYear and endMonth fields as a "yyyy" string and a zero-padded "MM" string. The
 * query button calls lazyLoad, which checks the range and asks the view model for the current
 * user's hospital performance. The observer in initViews takes entry 0 or 1 of the result, based
 * on the "type" argument, and shows either the list or the no-data view. The listeners set in
 * loadData show the dialogs built in init, so init must have run first.
 */
package com.zalratec.mtyl.mvvm.doctor.ui.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.common.base.BaseMvvmFragment
import com.zalratec.mtyl.mvvm.common.widget.PickerView
import com.zalratec.mtyl.mvvm.doctor.adapter.PerformanceTwoAdapter
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalPerformanceInfoBean3
import com.zalratec.publicutils.DateUtils2
import kotlinx.android.synthetic.main.layout_performance_appraisal_one.*

/**
 * 描述：绩效考核查询详情
 */
@SuppressLint("SetTextI18n")
class PerformanceFragmentHolder :
    BaseMvvmFragment<PerformanceAppraisalViewModel, ViewDataBinding>() {

    lateinit var dialog: Dialog
    lateinit var dialogEnd: Dialog
    var startYear = DateUtils2.formatNow("yyyy")
    var startMonth = DateUtils2.formatNow("MM")
    var endYear = DateUtils2.formatNow("yyyy")
    var endMonth = DateUtils2.formatNow("MM")
    // Set to 1 or 2 depending on which date field was tapped last; the list selection in initViews
    // reads the "type" fragment argument instead of this field.
    var type = 1

    companion object {
        /**
         * The type goes into the arguments bundle. initViews compares it only with 1, so any other
         * value picks the second result entry.
         */
        fun newInstance(type: Int): PerformanceFragmentHolder {
            val bundle = Bundle()
            val fragment = PerformanceFragmentHolder()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun init(bundle: Bundle?) {
        super.init(bundle)
        initStartDialog()
        initEndDialog()
        // Both fields start out showing the current month, as built from the defaults above.
        tvStartDate_performanceAppraisal.text = "$startYear-$startMonth"
        tvEndDate_performanceAppraisal.text = "$endYear-$endMonth"
    }

    override fun initViews() {
        viewModel.hospitalPerformance.observe(this, Observer<ArrayList<HospitalPerformanceInfoBean3>> {
            // A new adapter and layout manager are created and attached on every emission of
            // hospitalPerformance.
            val performanceTwoAdapter = PerformanceTwoAdapter()
            rvContent_performanceAppraisalOne.adapter = performanceTwoAdapter
            // Items default to filling the list in both directions
            rvContent_performanceAppraisalOne.layoutManager =
                object : LinearLayoutManager(activity) {
                    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                        return RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.MATCH_PARENT
                        )
                    }
                }
            // A missing argument reads as 0 and takes the else branch. Type 1 needs at least one
            // entry in the result; any other type needs at least two.
            if (arguments?.getInt("type",0) == 1){
                performanceTwoAdapter.replaceItems(it[0].list)
            } else{
                performanceTwoAdapter.replaceItems(it[1].list)
            }
            // Emptiness is checked on the adapter's items after the replace, so an empty list for
            // the chosen entry shows allNoData instead of the card.
            if (performanceTwoAdapter.items.isEmpty()) {
                cvContent_performanceAppraisalOne.visibility = View.GONE
                allNoData.visibility = View.VISIBLE
            } else {
                cvContent_performanceAppraisalOne.visibility = View.VISIBLE
                allNoData.visibility = View.GONE
            }
        })
    }

    override fun lazyLoad() {
        // Both bounds are passed as "yyyy-MM" strings. If the start is not on or before the end, a
        // toast is shown and no request is made.
        if (!DateUtils2.isMonthOnOrBefore(("$startYear-$startMonth"),("$endYear-$endMonth"))){
            showToast("结束时间不能小于开始时间！")
            return
        }
        // The same "yyyy-MM" strings checked above are sent as the range bounds.
        viewModel.getHospitalPerformance(UserSession.getInstance().uid.toString(), "$startYear-$startMonth", "$endYear-$endMonth")
    }

    override fun loadData() {
        super.loadData()
        tvStartDate_performanceAppraisal.setOnClickListener {
            type = 1
            dialog.show()
        }
        tvEndDate_performanceAppraisal.setOnClickListener {
            type = 2
            dialogEnd.show()
        }
        tvQuery_outPatientCountStatistics.setOnClickListener {
            // needsLoad is set before lazyLoad is called directly, so each tap re-runs the query
            // with the current fields.
            needsLoad = true
            lazyLoad()
        }
    }

    // Builds the start-date dialog once; its OK handler writes startYear and startMonth and
    // refreshes the start text field.
    private fun initStartDialog() {
        dialog = Dialog(activity, R.style.dialog_fullscreen)
        dialog.setContentView(R.layout.layout_select_date_dialog)
        dialog.setCanceledOnTouchOutside(true)
        // The window's width is set to the display width, so the dialog spans the screen and sits
        // at the bottom.
        val display = activity!!.windowManager.defaultDisplay
        val window = dialog.window
        val layoutParams = window!!.attributes
        window.setGravity(Gravity.BOTTOM)
        layoutParams.width = display.width
        dialog.window!!.attributes = layoutParams
        val okBtn = dialog.findViewById(R.id.okBtn) as TextView
        val closeBtn = dialog.findViewById(R.id.closeBtn) as TextView
        val pvYear = dialog.findViewById(R.id.pvYear_selectDateDialog) as PickerView
        val pvMouth = dialog.findViewById(R.id.pvMouth_selectDateDialog) as PickerView
        val mYearList: MutableList<String> =
            DateUtils2.getRecentYears(10)
        pvYear.setData(mYearList)
        // Month labels carry a 月 suffix, which the OK handler strips to get a number.
        val mMouthList = arrayListOf(
            "1月",
            "2月",
            "3月",
            "4月",
            "5月",
            "6月",
            "7月",
            "8月",
            "9月",
            "10月",
            "11月",
            "12月"
        )
        pvMouth.setData(mMouthList)
        closeBtn.setOnClickListener {
            dialog.dismiss()
        }
        okBtn.setOnClickListener {
            dialog.dismiss()
            // The year is taken straight from the picker. The label is written here with the old
            // month and rewritten below once the month is parsed.
            startYear = pvYear.data
            tvStartDate_performanceAppraisal.text = "$startYear-$startMonth"
            val pvMouthStr = pvMouth.data
            // A one-digit month label is two characters long: "3月" gives substring "3", so mm is
            // 3. "11月" is three characters and gives 11.
            val mm: Int = if (pvMouthStr.length == 2) {
                pvMouthStr.substring(0, 1).toInt()
            } else {
                pvMouthStr.substring(0, 2).toInt()
            }
            // Pads to two digits so the range strings stay "yyyy-MM": 3 becomes "03", while 11
            // stays "11".
            startMonth = if (mm < 10) {
                "0$mm"
            } else {
                mm.toString()
            }
            tvStartDate_performanceAppraisal.text = "$startYear-$startMonth"
        }
    }

    // Same setup as the start dialog, but its OK handler writes endYear and endMonth and the end
    // text field.
    private fun initEndDialog() {
        dialogEnd = Dialog(activity, R.style.dialog_fullscreen)
        dialogEnd.setContentView(R.layout.layout_select_date_dialog)
        dialogEnd.setCanceledOnTouchOutside(true)
        val display = activity!!.windowManager.defaultDisplay
        val window = dialogEnd.window
        val layoutParams = window!!.attributes
        window.setGravity(Gravity.BOTTOM)
        layoutParams.width = display.width
        dialogEnd.window!!.attributes = layoutParams
        val okBtn = dialogEnd.findViewById(R.id.okBtn) as TextView
        val closeBtn = dialogEnd.findViewById(R.id.closeBtn) as TextView
        val pvYear = dialogEnd.findViewById(R.id.pvYear_selectDateDialog) as PickerView
        val pvMouth = dialogEnd.findViewById(R.id.pvMouth_selectDateDialog) as PickerView
        val mYearList: MutableList<String> =
            DateUtils2.getRecentYears(10)
        pvYear.setData(mYearList)
        val mMouthList = arrayListOf(
            "1月",
            "2月",
            "3月",
            "4月",
            "5月",
            "6月",
            "7月",
            "8月",
            "9月",
            "10月",
            "11月",
            "12月"
        )
        pvMouth.setData(mMouthList)
        closeBtn.setOnClickListener {
            dialogEnd.dismiss()
        }
        okBtn.setOnClickListener {
            dialogEnd.dismiss()
            endYear = pvYear.data
            tvEndDate_performanceAppraisal.text = "$endYear-$endMonth"
            val pvMouthStr = pvMouth.data
            // Same month parsing as the start dialog: "9月" gives 9, "12月" gives 12.
            val mm: Int = if (pvMouthStr.length == 2) {
                pvMouthStr.substring(0, 1).toInt()
            } else {
                pvMouthStr.substring(0, 2).toInt()
            }
            // 9 is padded to "09"; 10 to 12 are kept as they are.
            endMonth = if (mm < 10) {
                "0$mm"
            } else {
                mm.toString()
            }
            tvEndDate_performanceAppraisal.text = "$endYear-$endMonth"
        }
    }

    override val layoutId: Int
        get() = R.layout.layout_performance_appraisal_one
}
