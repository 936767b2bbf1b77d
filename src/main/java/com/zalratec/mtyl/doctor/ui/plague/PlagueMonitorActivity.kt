/*
 * Shows epidemic-monitoring figures for the city of the VolunteerInfoBean passed in the launch
 * intent. Once the layout is set, requestRuntimePermissions reads that bean, fills the header
 * views and starts three independent API calls keyed by city id, two of them also by today's date.
 * Each call runs on an IO thread and reports on the main thread to its own inner observer. Counts
 * go to the list adapter, sums fill the summary text views, and per-day statistics build a
 * two-line chart of quarantine and in-hospital totals. The replies may arrive in any order,
 * because none depends on another.
 */
package com.zalratec.mtyl.doctor.ui.plague

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.doctor.adapter.PlagueMonitorAdapter
import com.zalratec.mtyl.doctor.bean.PlagueCountInfoBean
import com.zalratec.mtyl.doctor.bean.PlagueStatisticsInfoBean
import com.zalratec.mtyl.doctor.bean.PlagueSumInfoBean
import com.zalratec.mtyl.doctor.bean.VolunteerInfoBean
import com.zalratec.publicutils.DateUtils2
import com.zalratec.publicutils.DensityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_plague_monitor.*
import org.jetbrains.anko.toast

/**
 * 疫情监测
 */
class PlagueMonitorActivity : BaseSwipeActivity() {

    /**
     * Set only in requestRuntimePermissions from the intent extra, so reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var info: VolunteerInfoBean
    /**
     * Fixed when the activity object is built, so the date label and both date-keyed requests use
     * the same day even if the screen stays open past midnight.
     */
    val dateDay = DateUtils2.formatNow("yyyy-MM-dd")

    /**
     * The extra key is shared between start, which writes it, and requestRuntimePermissions, which
     * reads it back.
     */
    companion object {
        private val dataKey = "data"
        fun getDataKey() = dataKey
        // This is the way to open the screen with the bean it needs, because
        // requestRuntimePermissions casts the extra with as and fails when the extra is absent.
        fun start(mContext: Context, info: VolunteerInfoBean) {
            val starter = Intent(mContext, PlagueMonitorActivity::class.java).apply {
                putExtra(dataKey, info)
            }
            mContext.startActivity(starter)
        }
    }

    /**
     * Truncates left-axis values toward zero for labels, so 2.7 is shown as "2".
     */
    class IntegerAxisFormatter : ValueFormatter() {
        override fun getFormattedValue(f: Float): String {
            val x = f.toInt()
            return x.toString()
        }
    }

    /**
     * Chart x values are epoch milliseconds stored as floats, so they are turned back into a Long
     * and shown as month/day.
     */
    class DateAxisFormatter : ValueFormatter() {
        override fun getFormattedValue(f: Float): String {
            val x = f.toLong()
            return DateUtils2.formatMillis(x, "MM/dd")
        }
    }

    /**
     * Created with the activity and attached in requestRuntimePermissions, then refilled by
     * CountObserver whenever a count reply succeeds.
     */
    val adapter = PlagueMonitorAdapter()

    /**
     * The content view must be set here, before requestRuntimePermissions touches the synthetic
     * view properties.
     */
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_plague_monitor)
        //初始化沉浸式
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    @SuppressLint("SetTextI18n")
    override fun requestRuntimePermissions() {
        // Relies on the extra written by start; a missing or differently typed extra makes this
        // cast throw.
        info = intent.getSerializableExtra(dataKey) as VolunteerInfoBean
        tvCity_plagueMonitor.text = info.city_name
        // Default params of MATCH_PARENT in both directions apply to items the adapter creates
        // without their own layout params.
        rvContent_plagueMonitor.layoutManager = object :
            LinearLayoutManager(context) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
        rvContent_plagueMonitor.adapter = adapter
        // The current time is reformatted into the displayed Chinese date pattern. The source
        // pattern must match what getCurrentDateTime returns, or the conversion has nothing valid
        // to parse.
        val dataTime = DateUtils2.getCurrentDateTime()
        val date2 = DateUtils2.convertDateFormat(dataTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm:ss")
        tvDataTime_plagueMonitor.text = "*数据时间：截至$date2"
        tvDate_plagueMonitor.text = dateDay

        // Called after the adapter is attached, so a fast count reply always finds the list ready.
        loadStatistics(info.city_id)

    }


    //请求数据
    private fun loadStatistics(cityId: Int) {
        // Each of the three requests has its own subscription and observer, so a failure in one
        // leaves the others untouched.
        ApiClient.getInstance().apiService.getPlagueCount(
            dateDay,
            cityId.toString()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CountObserver())
        ApiClient.getInstance().apiService.getPlagueSum(
            dateDay,
            cityId.toString()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(SumObserver())
        // Unlike the other two calls, this one sends only the city id, without the day.
        ApiClient.getInstance().apiService.getPlagueStatistics(
            cityId.toString(),
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(StatisticsObserver())
    }

    override fun initListener() {
        ivBack_plagueMonitor.setOnClickListener { onBackPressed() }
    }

    /**
     * Configures styling on every call and then replaces the chart data, so running it again with
     * new statistics redraws from scratch.
     */
    private fun initLineChart(list: ArrayList<PlagueStatisticsInfoBean>) {
        mChart_plagueMonitor.setScaleEnabled(false)
        with(mChart_plagueMonitor.legend) {
            //设置样式
            verticalAlignment = Legend.LegendVerticalAlignment.TOP//垂直方向 顶部
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT//水平方向 右侧
            textColor = Color.parseColor("#FF666666")
            textSize = DensityUtils.convertDimension(context, resources.getDimension(R.dimen.x15))
        }

        with(mChart_plagueMonitor.description) {
            isEnabled = false
        }
        mChart_plagueMonitor.setDrawGridBackground(false)
        with(mChart_plagueMonitor.xAxis) {
            setPosition(XAxis.XAxisPosition.BOTTOM)//显示在底部
            setDrawAxisLine(false)
            // Forces exactly ten evenly spaced x labels, whatever the number of data points.
            setLabelCount(10, true)
            textColor = Color.parseColor("#FF333333")
            textSize = DensityUtils.convertDimension(context, resources.getDimension(R.dimen.x13))
            valueFormatter = DateAxisFormatter()
            setDrawGridLines(false)
        }

        with(mChart_plagueMonitor.axisLeft) {
            setLabelCount(5, true)
            setDrawGridLines(true)
            setDrawAxisLine(false)
            textColor = Color.parseColor("#FF666666")
            textSize = DensityUtils.convertDimension(context, resources.getDimension(R.dimen.x15))
            // Pins the y axis at zero, so small totals are not drawn on a baseline that starts
            // below zero.
            axisMinimum = 0f
            valueFormatter = IntegerAxisFormatter()
        }
        mChart_plagueMonitor.axisRight.isEnabled = false
        // The chart renders only after data is set, and animateX then draws the lines left to
        // right over 300 ms.
        mChart_plagueMonitor.data = buildChartData(list)
        mChart_plagueMonitor.animateX(300)
    }

    private fun buildChartData(list: ArrayList<PlagueStatisticsInfoBean>): LineData {
        val values = ArrayList<Entry>()
        for (i in list) {
            // The fixed time of day gives every date the same offset within its day, so points are
            // evenly spaced by day and format back to the right MM/dd.
            val millis = DateUtils2.parseToMillis(i.date + " 12:12:12", "yyyy-MM-dd HH:mm:ss")
            values.add(Entry(millis.toFloat(), i.children.quarantine.toFloat()))
        }
        val set1 = LineDataSet(values, "累计隔离人数")
        with(set1) {
            isHighlightEnabled = false
            lineWidth = 2f
            circleRadius = 1f
            color = Color.parseColor("#FFF6AA33")
            setCircleColor(Color.parseColor("#FFF6AA33"))
            setCircleHoleColor(Color.parseColor("#FFF6AA33"))
            setDrawValues(false)
        }
        // The second series reuses the same x values as the first, so the two lines share their
        // dates point for point.
        val values2 = ArrayList<Entry>()
        for (i in list) {
            val millis = DateUtils2.parseToMillis(i.date + " 12:12:12", "yyyy-MM-dd HH:mm:ss")
            values2.add(Entry(millis.toFloat(), i.children.inhospital.toFloat()))
        }
        val set2 = LineDataSet(values2, "累计住院人数")
        with(set2) {
            isHighlightEnabled = false
            lineWidth = 2f
            circleRadius = 1f
            color = Color.parseColor("#FFD7783F")
            setCircleColor(Color.parseColor("#FFD7783F"))
            setCircleHoleColor(Color.parseColor("#FFD7783F"))
            setDrawValues(false)
        }

        // The order of the sets decides the legend order: quarantine first, then in-hospital.
        val dataSets = ArrayList<LineDataSet>()
        dataSets.add(set1)
        dataSets.add(set2)
        return LineData(dataSets)
    }


    /**
     * Handles the per-category count list. It fills the adapter only when the reply is successful.
     */
    inner class CountObserver :
        BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<PlagueCountInfoBean>>>() {

        override fun onNext(t: ResponseDataBaseBean<ArrayList<PlagueCountInfoBean>>) {
            super.onNext(t)
            // Only result 200 is treated as success. Any other code shows the server's error text
            // and leaves the list as it was.
            if (t.result == 200) {
                adapter.setData(t.info)
            } else {
                toast(t.error)
            }

        }
    }

    /**
     * Fills five pairs of views with a total and its change. On a non-200 result, all ten views
     * keep their previous text.
     */
    inner class SumObserver :
        BaseActivity.TokenObserver<ResponseDataBaseBean<PlagueSumInfoBean>>() {

        @SuppressLint("SetTextI18n")
        override fun onNext(t: ResponseDataBaseBean<PlagueSumInfoBean>) {
            super.onNext(t)
            if (t.result == 200) {
                val info = t.info
                tvJK_plagueMonitor.text = info.health_count.toString()
                tvJK2_plagueMonitor.text = formatDelta(info.healths)
                tvKS_plagueMonitor.text = info.heat_count.toString()
                tvKS2_plagueMonitor.text = formatDelta(info.heats)
                tvFS_plagueMonitor.text = info.fever_count.toString()
                tvFS2_plagueMonitor.text = formatDelta(info.fevers)
                tvGL_plagueMonitor.text = info.quarantine_count.toString()
                tvGL2_plagueMonitor.text = formatDelta(info.quarantines)
                tvZY_plagueMonitor.text = info.inhospital_count.toString()
                tvZY2_plagueMonitor.text = formatDelta(info.inhospitals)
            } else {
                toast(t.error)
            }
        }

        /**
         * Positive values get a leading plus, so 3 becomes "+3". Negative values already carry
         * their minus, so -2 stays "-2". Zero stays "0".
         */
        private fun formatDelta(i: Int): String {
            return when {
                i > 0 -> {
                    if (i.toString().contains("+"))
                        "$i"
                    else
                        "+$i"
                }

                i < 0 -> {
                    if (i.toString().contains("-"))
                        "$i"
                    else
                        "-$i"
                }

                else -> {
                    "$i"
                }
            }
        }
    }

    /**
     * Builds the line chart only from a successful statistics reply. If no reply succeeds, the
     * chart is never configured.
     */
    inner class StatisticsObserver :
        BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<PlagueStatisticsInfoBean>>>() {

        override fun onNext(t: ResponseDataBaseBean<ArrayList<PlagueStatisticsInfoBean>>) {
            super.onNext(t)
            if (t.result == 200) {
                initLineChart(t.info)
            } else {
                toast(t.error)
            }
        }
    }

}
