/*
 * Shows the patient's own outpatient queue and the hospital-wide queue as two tabs that share one
 * RecyclerView, with a separate adapter for each tab. initData builds the tabs.
 * requestRuntimePermissions reads the patient and hospital ids from the launching intent and
 * starts the first load. The own-queue request repeats every 12 seconds until every entry's
 * waitnum is 0, and any entry at waitnum 1 raises an alert dialog and a spoken call notice. Both
 * observers read curTab to decide whether a response may still change the visible list.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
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
import com.zalratec.mtyl.common.adapter.MenzhenQueueAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.common.uitls.SpeechManager
import com.zalratec.mtyl.mvvm.common.base.BaseActivity
import com.zalratec.mtyl.patient.bean.InspectBean
import com.zalratec.mtyl.patient.pager.my.reservation.ReservationOrderDetailActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_menzhen_queue.*
import java.util.concurrent.TimeUnit

class MenzhenQueueActivity : BaseActivity () {
    var recyclerView: RecyclerView? = null
    /**
     * Backs the own-queue tab. switchTab only swaps which of the two adapters the RecyclerView
     * shows, and each adapter keeps its own data list.
     */
    var adapter: BaseQuickAdapter<InspectBean, BaseViewHolder> = MenzhenQueueAdapter()
    var hospitalQueueAdapter: BaseQuickAdapter<InspectBean, BaseViewHolder> = MenzhenQueueAdapter()
    /**
     * Both ids start empty and are overwritten from intent extras in requestRuntimePermissions,
     * which sets them to null when an extra is absent. They are then passed unchanged into the API
     * calls.
     */
    private var patientId: String? = ""
    private var hospitalId: String? = ""

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
    }

    @SuppressLint("WrongConstant")
    override fun initData(savedInstanceState: Bundle?) {
        // The layout must be set first so the synthetic references used later (image, tv_3,
        // tvNoData, allBack) and the findViewById calls can resolve.
        setContentView(R.layout.layout_menzhen_queue)
        image.setBackgroundResource(R.mipmap.menzhen_top_queue)
        recyclerView = findViewById(R.id.rv_tab3)
        recyclerView!!.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        recyclerView!!.layoutManager = LinearLayoutManager(mContext)
        // Starts on the own-queue adapter, matching tab 0, which is styled as selected below.
        recyclerView!!.adapter = adapter
        var tl_Advertisement = findViewById<TabLayout>(R.id.tl_Advertisement_7)
        tl_Advertisement!!.tabMode = TabLayout.MODE_FIXED
        findViewById<TabLayout>(R.id.tl_Advertisement_7).setTabTextColors(
            ContextCompat.getColor(this, R.color.color_333333),
            ContextCompat.getColor(this, R.color.color_44C2AB)
        )
        // The order of this array defines the positions that switchTab receives: index 0 is the
        // own queue and index 1 is the hospital queue.
        var tabNames = arrayOf("我的排队","院内排队")
        tabNames.forEach {
            findViewById<TabLayout>(R.id.tl_Advertisement_7).addTab(findViewById<TabLayout>(R.id.tl_Advertisement_7).newTab().setText(it))
        }
        // The selection listener is attached only after the tabs exist, so TabLayout's automatic
        // selection of the first added tab does not fire it. Initial styling is therefore done by
        // hand here, and the first load comes from requestRuntimePermissions.
        for (i in 0 until tabNames.size) {
            val tab = findViewById<TabLayout>(R.id.tl_Advertisement_7).getTabAt(i)
            tab!!.setCustomView(R.layout.layout_indicator_text2)
            val tvTabText = tab.customView!!.findViewById<TextView>(R.id.tvTabText)
            val ivDot = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
            tvTabText.text = tabNames[i]
            if (i == 0) {
                // Selected and unselected tabs use the same x30 pixel size. Only the color, the
                // dot and, once the listener runs, bold text differ.
                tvTabText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.x30).toFloat()
                )
                tvTabText.setTextColor(resources.getColor(R.color.color_44C2AB))
                ivDot.visibility = View.VISIBLE
            } else {
                tvTabText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.x30).toFloat()
                )
                tvTabText.setTextColor(resources.getColor(R.color.color_333333))
                ivDot.visibility = View.GONE
            }
        }
        findViewById<TabLayout>(R.id.tl_Advertisement_7).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Restyles the newly selected tab and reloads its data every time, rather than relying
            // on what the adapter already holds.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tabSelected = tab!!.customView!!.findViewById<TextView>(R.id.tvTabText)
                tabSelected.text = tabNames[tab.position]
                tabSelected.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.x30).toFloat()
                )
                tabSelected.setTextColor(resources.getColor(R.color.color_44C2AB))
                tabSelected.paint.isFakeBoldText = true
                val ivSelected = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
                ivSelected.visibility = View.VISIBLE
                switchTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabSelected = tab!!.customView!!.findViewById<TextView>(R.id.tvTabText)
                tabSelected.text = tabNames[tab.position]
                tabSelected.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.x30).toFloat()
                )
                tabSelected.setTextColor(resources.getColor(R.color.color_333333))
                val ivSelected = tab.customView!!.findViewById<ImageView>(R.id.ivDot)
                ivSelected.visibility = View.GONE
                tabSelected.paint.isFakeBoldText = false
            }

            // Tapping the current tab again works as a refresh by rerunning the same load.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    switchTab(tab.position)
                }
            }
        })
    }

    //0-我的排队 1-院内排队
    private var curTab = 0
    /**
     * curTab is updated before loading so that responses arriving later can check which tab is
     * visible. tv_3 is the column header, and its label depends on the tab.
     */
    private fun switchTab(tab: Int) {
        curTab = tab;
        if (tab == 0) {
            tv_3.text = "预约时间"
            recyclerView!!.adapter = adapter
            loadMyQueue()
        } else {
            tv_3.text = "等待时间"
            recyclerView!!.adapter = hospitalQueueAdapter
            loadHospitalQueue()
        }
    }

    /**
     * This override sets the title, reads hsp_patient_id and hospital_id, and only then starts the
     * own-queue load, because the load passes those ids to the request.
     */
    override fun requestRuntimePermissions() {
        tvTitle.text = "门诊排队"
        patientId = intent.getStringExtra("hsp_patient_id")
        hospitalId = intent.getStringExtra("hospital_id")
        loadMyQueue()
    }

    /**
     * 这里加载我的排队
     */
    private fun loadMyQueue() {
        // Holds the latest list from a result-200 response, delivered through the observer
        // callback. It stays null until such a response arrives and is read by the repeat logic on
        // every completion.
        var myQueueList: ArrayList<InspectBean>? = null
        showLoading()
        RetrofitManager.getInstance()
            .apiService
            .getPatientQueue(hospitalId, patientId)
            .repeatWhen { observable ->
                observable.flatMap {
                    // Runs each time the request completes. Example: waitnum values [0, 3] leave
                    // finished false, so the request is resubscribed after a 12 second delay.
                    // Values [0, 0], or an empty loaded list, end the repeat.
                    var finished = true
                    myQueueList?.apply {
                        forEach {
                            if ((it.waitnum) != 0) {
                                finished = false
                            }
                            // Every poll that still finds an entry at waitnum 1 calls
                            // showCallNotice again. The call is posted to the UI thread because
                            // this check runs off the main thread.
                            if (it.waitnum == 1) {
                                runOnUiThread { showCallNotice(it) }
                            }
                        }
                    }
                    // A null list means no successful response has arrived yet, so polling
                    // continues instead of stopping.
                    val completeCondition = myQueueList != null && finished
                    if (completeCondition)
                        // Emitting an error is what ends repeatWhen. The error reaches
                        // MyQueueObserver's onError, which it inherits from TokenObserver.
                        Observable.error(Throwable(""))
                    else
                        Observable.just(1)
                            .delay(12 * 1000, TimeUnit.MILLISECONDS)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                MyQueueObserver { myQueueList = it }
            )
    }

    private fun loadHospitalQueue() {
        showLoading()
        RetrofitManager.getInstance()
            .apiService
            .getHospitalQueue(hospitalId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HospitalQueueObserver())
    }

    /**
     * Receives each polled own-queue response. onQueueLoaded writes the list back into
     * loadMyQueue's local variable, so the repeat check always sees the newest data.
     */
    inner class MyQueueObserver(private val onQueueLoaded: (ArrayList<InspectBean>) -> Unit): TokenObserver<Any>() {
        override fun onNext(t: Any) {
            // The cast assumes the Any payload is a ResponseDataBaseBean. Generic arguments are
            // erased, so only the outer type is checked at runtime.
            handleMyQueue(t as ResponseDataBaseBean<ArrayList<InspectBean>>)
        }

        /**
         * Opens the reservation detail for the tapped entry's netbillcode. The curTab guard makes
         * it do nothing while the hospital tab is showing.
         */
        private inner class MyQueueItemClickListener: BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (curTab == 0) {
                    this@MenzhenQueueActivity.let {
                        ReservationOrderDetailActivity.startActivity(
                            it.mContext,
                            (adapter?.getItem(position) as InspectBean)?.netbillcode,
                            false
                        )
                    }
                }
            }

        }

        private fun handleMyQueue(root: ResponseDataBaseBean<ArrayList<InspectBean>>?){
            if (root != null) {
                dismissLoading()
                if (root.result == 200) {
                    // info is asserted non-null whenever result is 200.
                    val queueList = root.info!!
                    // The list is handed back before the curTab check, so the polling stop
                    // condition stays current even while the hospital tab is visible.
                    onQueueLoaded(queueList)
                    // While the hospital tab is showing, own-queue results must not overwrite the
                    // shared empty-state view or the RecyclerView contents.
                    if (curTab != 0) return
                    if (queueList.isEmpty()) {
                        findViewById<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                        tvNoData.text = "暂无挂号"
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
                        adapter.data.clear()
                        adapter.addData(queueList)
                        // isMyQueue is set before notifyDataSetChanged, so the rebind that follows
                        // reads the flag.
                        queueList.forEach {
                            it.isMyQueue = true
                        }
                        adapter.notifyDataSetChanged()
                        // The click listener is set only when the list is non-empty, and it is set
                        // again on every poll that returns entries.
                        adapter.setOnItemClickListener(MyQueueItemClickListener())
                    }
                } else {
                    // For a non-200 result, the server's error text is shown in a dialog.
                    showErrorDialog(root.error, true)
                }
            }
        }
    }


    /**
     * Loads the hospital-wide queue once, with no polling. Entries are tagged with bindCode and
     * marked myQueue = false before they reach hospitalQueueAdapter.
     */
    inner class HospitalQueueObserver: TokenObserver<Any>() {
        override fun onNext(t: Any) {
            // Same erased-generic cast as MyQueueObserver. Only the outer ResponseDataBaseBean
            // type is checked.
            handleHospitalQueue(t as ResponseDataBaseBean<ArrayList<InspectBean>>)
        }

        private fun handleHospitalQueue(root: ResponseDataBaseBean<ArrayList<InspectBean>>?) {
            if (root != null) {
                dismissLoading()
                if (root.result == 200) {
                    val queueList = root.info!!
                    if (queueList.isEmpty()) {
                        findViewById<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                        // This response can arrive after the user has switched back to the
                        // own-queue tab, so the empty-state message follows the tab currently
                        // showing.
                        if (curTab == 0) {
                            tvNoData.text = "暂无挂号"
                        } else {
                            tvNoData.text = "暂无排队"
                        }
                        hospitalQueueAdapter.data.clear()
                        hospitalQueueAdapter.notifyDataSetChanged()
                    } else {
                        findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
                        hospitalQueueAdapter.data.clear()
                        queueList.forEach {
                            // bindCode comes from the current session, not from the response.
                            it.hospital = UserSession.getInstance().bindCode
                            it.isMyQueue = false
                        }
                        hospitalQueueAdapter.addData(queueList)
                        hospitalQueueAdapter.notifyDataSetChanged()
                    }
                } else {
                    showErrorDialog(root.error, true)
                }
            }
        }
    }

    /**
     * Builds the message from waitnum and clinicroom, shows it in the shared alert dialog and
     * reads it aloud. DialogCallbackAdapter releases the speech engine when the user taps OK or
     * backs out of the dialog.
     */
    private fun showCallNotice(inspect: InspectBean){
        val notice = "叫号提醒：前面排队人数还有${inspect.waitnum}人,请到${inspect.clinicroom}就诊"
        showAlertDialog(notice, "", "",
            true, DialogCallbackAdapter())
        SpeechManager.getInstance().init(mContext).speak(notice)
    }

    /**
     * Created once and then reused, so a later notice replaces the content of the dialog already
     * on screen instead of stacking a second dialog.
     */
    private var alertDialog: Dialog? = null
    fun showAlertDialog(message: String?, title: String?, footer: String?,
                             dismissOnCancel: Boolean, callback: CommonDialog.DialogCallback?) {
        // A fresh content view is inflated on every call and set into the reused dialog.
        val contentView: View = View.inflate(mContext, R.layout.layout_public_dialog, null)
        if (alertDialog == null) {
            alertDialog = Dialog(mContext, R.style.BaseDialogTheme)
        }
        alertDialog!!.setContentView(contentView!!)
        alertDialog!!.show()
        // Touches outside the dialog cannot close it. It closes through OK or the back key, and
        // the back key fires the cancel listener below.
        alertDialog!!.setCanceledOnTouchOutside(false)
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle_publicDialog)
        val tvContent = contentView.findViewById<TextView>(R.id.tvContent_publicDialog)
        tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        val tvCancel = contentView.findViewById<TextView>(R.id.tvCancel_publicDialog)
        val tvConfirm = contentView.findViewById<TextView>(R.id.tvConfirm_publicDialog)
        val tvOk = contentView.findViewById<TextView>(R.id.tvOK_publicDialog)
        tvContent.text = message
        // Posted so that lineCount is read after layout. Before layout it is 0, and the
        // single-line check would never center the text.
        tvContent.post(SingleLineGravityRunnable(tvContent))
        // Only the OK button is shown. The confirm and cancel listeners below are attached, but
        // their buttons stay hidden.
        tvOk.visibility = View.VISIBLE
        tvConfirm.visibility = View.GONE
        tvCancel.visibility = View.GONE
        tvOk.setOnClickListener {
            alertDialog!!.dismiss()
            if (callback != null) {
                callback.onOk()
            }
        }
        tvConfirm.setOnClickListener {
            alertDialog!!.dismiss()
            if (callback != null) {
                callback.onConfirm()
            }
        }
        tvCancel.setOnClickListener {
            // dismissOnCancel only governs the cancel button. OK and confirm always dismiss the
            // dialog.
            if (dismissOnCancel) {
                alertDialog!!.dismiss()
            }
            if (callback != null) {
                callback.onCancel()
            }
        }
        // Cancelling with the back key maps to onDismiss, not onCancel, so the speech engine is
        // released on that path too.
        alertDialog!!.setOnCancelListener{
            callback?.onDismiss()
        }
    }

    /**
     * A single-line message is centered. Longer text keeps the layout's gravity and scrolls
     * through the movement method set above.
     */
    private class SingleLineGravityRunnable(private val contentView: TextView):Runnable{
        override fun run() {
            if (contentView.lineCount == 1) {
                contentView.gravity = Gravity.CENTER
            }
        }

    }
    /**
     * Overrides only onOk and onDismiss. The other callbacks keep EmptyDialogCallback's behavior.
     */
    private class DialogCallbackAdapter: CommonDialog.EmptyDialogCallback(){
        override fun onOk() {
            SpeechManager.getInstance().release()
        }

        override fun onDismiss() {
            SpeechManager.getInstance().release()
        }
    }
}
