/*
 * Loads queue entries for one patient or for a whole hospital and shows them in one list under two
 * tabs. initData builds the list and tabs, and the inherited requestRuntimePermissions hook starts
 * the first personal load. After that, selecting or reselecting a tab calls switchTab, which picks
 * one of two loaders. Each loader sends its request on an IO thread and passes the reply, on the
 * main thread, to a new observer. That observer takes a number from loadSeq when it is created and
 * drops the reply if a newer load has started since; otherwise it clears and refills the shared
 * adapter or shows the empty panel.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.QueueAdapter
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.mvvm.common.base.BaseActivity
import com.zalratec.mtyl.patient.bean.InspectBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Screen with two tabs: tab 0 shows this patient's own queue, tab 1 the hospital-wide queue. Both
 * fill the same adapter, and only the answer to the latest load is shown.
 */
class WindowQueueActivity : BaseActivity() {

    var recyclerView: RecyclerView? = null
    /**
     * Read from the intent on each personal load. "LIS" switches the titles, icon and empty-list
     * text to the lab-test wording; any other value, null included, gives the examination wording.
     */
    private var type: String? = ""
    /**
     * Shared by both tabs. Each accepted reply clears it before adding rows, so the list never
     * mixes personal and hospital rows.
     */
    var adapter: BaseQuickAdapter<InspectBean, BaseViewHolder> = QueueAdapter()
    private var patientId: String? = ""
    /**
     * Set only inside loadPersonalQueue, so the hospital load relies on a personal load having run
     * first; until then it holds the empty string.
     */
    private var hospitalId: String? = ""
    /**
     * Counts the loads started; only the observer built for the newest load holds the current
     * value. Example: the first load takes 1, tapping tab 1 takes 2 and tapping tab 0 takes 3. If
     * the tab 1 reply then arrives, it sees 2 != 3 and is dropped.
     */
    private var loadSeq = 0

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
    }

    @SuppressLint("WrongConstant")
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.layout_window_queue)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView!!.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = adapter

        // Order matters: switchTab treats position 0 as the personal queue and any other position
        // as the hospital queue.
        val tabTitles = arrayOf("我的排队", "院内排队")
        findViewById<TabLayout>(R.id.tl_Advertisement_7).apply {
            tabMode = TabLayout.MODE_FIXED
            setTabTextColors(
                ContextCompat.getColor(this@WindowQueueActivity, R.color.color_333333),
                ContextCompat.getColor(this@WindowQueueActivity, R.color.color_44C2AB)
            )
        }
        // Each tab gets the custom layout with a text and a dot. The first tab is drawn in the
        // selected colour with its dot shown, matching the tab that TabLayout selects when the
        // first tab is added.
        for (index in tabTitles.indices) {
            val tabLayout = findViewById<TabLayout>(R.id.tl_Advertisement_7)
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[index]))
            val tab = findViewById<TabLayout>(R.id.tl_Advertisement_7).getTabAt(index)
            // 自定义布局
            tab!!.setCustomView(R.layout.layout_indicator_text2)

            val tvTab = tab.customView!!.findViewById<TextView>(R.id.tvTabText)
            var ivDot = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
            tvTab.text = tabTitles[index]
            if (index == 0) {
                // 选中状态
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x30).toFloat())
                tvTab.setTextColor(resources.getColor(R.color.color_44C2AB))
                ivDot.visibility = View.VISIBLE
            } else {
                // 未选中状态
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x30).toFloat())
                tvTab.setTextColor(resources.getColor(R.color.color_333333))
                ivDot.visibility = View.GONE
            }
        }
        // The listener is attached after the tabs exist, so the selection of the first tab during
        // addTab does not reach switchTab; the first data comes from requestRuntimePermissions
        // instead.
        findViewById<TabLayout>(R.id.tl_Advertisement_7).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tvTab = tab!!.customView!!.findViewById<TextView>(R.id.tvTabText)
                tvTab.text = tabTitles[tab.position]
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x30).toFloat())
                tvTab.setTextColor(resources.getColor(R.color.color_44C2AB))
                tvTab.paint.isFakeBoldText = true
                var ivDot = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
                ivDot.visibility = View.VISIBLE
                // Restyling runs before the load, so the new tab already looks selected while its
                // request is in flight.
                switchTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tvTab = tab!!.customView!!.findViewById<TextView>(R.id.tvTabText)
                tvTab.text = tabTitles[tab.position]
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.x30).toFloat())
                tvTab.setTextColor(resources.getColor(R.color.color_333333))
                var ivDot = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
                ivDot.visibility = View.GONE
                // Clears the bold flag that onTabSelected set; unlike selection, this path starts
                // no load.
                tvTab.paint.isFakeBoldText = false
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Tapping the current tab again reloads its queue, which also bumps loadSeq and
                // makes any reply still pending stale.
                tab?.let { switchTab(it.position) }
            }
        })
    }

    private fun switchTab(i: Int) {
        if (i == 0) {
            loadPersonalQueue()
        } else {
            loadHospitalQueue()
        }
    }

    /**
     * BaseActivity hook used here only to start the first personal-queue load.
     */
    override fun requestRuntimePermissions() {
        loadPersonalQueue()
    }

    private fun loadPersonalQueue() {
        // Extras are read again on every personal load, so patientId, hospitalId and type follow
        // the intent each time.
        patientId = intent.getStringExtra("hsp_patient_id")
        hospitalId = intent.getStringExtra("hospital_id")
        type = intent.getStringExtra("type")
        if (type == "LIS") {
            findViewById<TextView>(R.id.tvTitle).text = "化验等待排队"
            findViewById<TextView>(R.id.tv_1).text = "化验窗口"
            findViewById<ImageView>(R.id.image).setBackgroundResource(R.mipmap.huayan)
        } else {
            findViewById<TextView>(R.id.tvTitle).text = "检查排队"
            findViewById<TextView>(R.id.tv_1).text = "检查室"
            findViewById<ImageView>(R.id.image).setBackgroundResource(R.mipmap.window_bg_1)
        }
        showLoading()
        val instance = ApiClient.getInstance()
        // The observer is constructed at this call, so it takes its sequence number when the
        // request starts, not when the reply comes.
        instance.apiService.getPatientQueue(hospitalId, patientId, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PersonalQueueObserver())
    }

    private fun loadHospitalQueue() {
        showLoading()
        val instance = ApiClient.getInstance()
        instance.apiService.getHospitalQueue(hospitalId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HospitalQueueObserver())
    }

    inner class PersonalQueueObserver : TokenObserver<Any>() {
        /**
         * Initialised once per observer, at creation, which increments the shared counter.
         */
        private val seq = ++loadSeq

        override fun onNext(t: Any) {
            handleResult(t as ResponseDataBaseBean<ArrayList<InspectBean>>?)
        }

        fun handleResult(responseDataBaseBean: ResponseDataBaseBean<ArrayList<InspectBean>>?) {
            // A stale reply returns before dismissLoading, so the loading indicator stays up for
            // the newer load to close.
            if (seq != loadSeq) return
            responseDataBaseBean?.let {
                dismissLoading()
                // Only result 200 changes the list; any other code leaves the current rows in
                // place and shows the error text.
                if (it.result == 200) {
                    val bean = it.info as ArrayList<InspectBean>

                    // Empty reply: show the no-data panel and clear the old rows so the previous
                    // tab's entries do not linger.
                    if (bean.isEmpty()) {
                        findViewById<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                        if (type=="LIS"){
                            findViewById<TextView>(R.id.tvNoData).text="暂无化验"
                        }else{
                            findViewById<TextView>(R.id.tvNoData).text="暂无检查" }
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
                        // Clearing first, then adding, makes a reload replace the rows rather than
                        // append to them.
                        adapter.data.clear()
                        adapter.addData(bean)
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    showErrorDialog(it.error, true)
                }
            }
        }

    }

    inner class HospitalQueueObserver : TokenObserver<Any>() {
        /**
         * Same sequence scheme as PersonalQueueObserver. Both draw from one counter, so a personal
         * load also makes a pending hospital reply stale, and the other way round.
         */
        private val seq = ++loadSeq

        override fun onNext(t: Any) {
            handleResult(t as ResponseDataBaseBean<ArrayList<InspectBean>>?)
        }

        fun handleResult(responseDataBaseBean: ResponseDataBaseBean<ArrayList<InspectBean>>?) {
            if (seq != loadSeq) return
            responseDataBaseBean?.let {
                dismissLoading()
                if (it.result == 200) {
                    val bean = it.info as ArrayList<InspectBean>

                    if (bean.isEmpty()) {
                        findViewById<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                        // The wording depends on type from the intent, not on which tab asked for
                        // the data.
                        if (type=="LIS"){
                            findViewById<TextView>(R.id.tvNoData).text="暂无化验"
                        }else{
                            findViewById<TextView>(R.id.tvNoData).text="暂无检查" }
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
                        adapter.data.clear()
                        adapter.addData(bean)
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    showErrorDialog(it.error, true)
                }
            }
        }
    }

}
