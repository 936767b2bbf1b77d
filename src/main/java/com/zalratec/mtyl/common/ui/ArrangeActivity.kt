/*
 * Shows a doctor's schedule as a seven-column grid covering the next seven days, and lets the user
 * either pick a bookable slot or toggle the doctor's own slots. buildGrid first fills
 * hintArrangeList with 28 placeholder cells: one header row plus three time-segment rows.
 * getDataFromNet then fetches the schedule, and ArrangeListObserver stores it in arrangeList and
 * calls matchArrange to copy times onto the matching cells. The value of from selects the mode:
 * "1" returns the tapped slot to the caller, and any other value adds or removes slots on the
 * server, then refetches to redraw.
 */
package com.zalratec.mtyl.common.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.ArrangeAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
import com.zalratec.mtyl.common.bean.ArrangeListBean
import com.zalratec.mtyl.common.bean.ArrangeListBean.InfoBean
import com.zalratec.mtyl.common.bean.ResponseBaseBean
import com.zalratec.mtyl.common.bean.UpdateArrangeBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.common.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_arrange.*
import org.jetbrains.anko.toast
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@SuppressLint("SetTextI18n")
class ArrangeActivity : BaseActivity() {

    /**
     * Mode switch read from the intent: "1" means picking a slot for the caller, and any other
     * value, including null, means editing the signed-in user's own schedule.
     */
    private var from: String? = ""
    private var doctorId: String? = ""
    /**
     * Latest server schedule, replaced on each successful fetch and read only by matchArrange.
     */
    var arrangeList: MutableList<InfoBean>? = mutableListOf()
    /**
     * The 28 grid cells in row-major order: indices 0–6 are headers, followed by time segments 1,
     * 2 and 3 for each of the seven days.
     */
    var hintArrangeList = arrayListOf<InfoBean>()
    var adapter: BaseQuickAdapter<InfoBean, BaseViewHolder> = ArrangeAdapter()

    override fun initData(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_arrange)
        from = intent.getStringExtra("from")
        doctorId = intent.getStringExtra("doctor_id")

        // In edit mode the intent's doctor_id is discarded and the session's invite code is used
        // as the doctor id, the same value that addArrange and removeArrange send.
        if (from=="1")tvTitle.text = "选择预约时间段"
        else{
            tvTitle.text = "咨询预约排期"
            doctorId = UserSession.getInstance().inviteCode
        }

        // Seven columns make each run of seven list entries one visual row, so buildGrid must keep
        // adding cells row by row.
        gridview.layoutManager = GridLayoutManager(context,7)
        gridview.adapter = adapter
    }

    override fun requestRuntimePermissions() {
        // The grid must be built before the fetch, because matchArrange only updates cells that
        // already exist in hintArrangeList.
        buildGrid()
        getDataFromNet()
    }

    private fun buildGrid() {
        // The outer loop is the row (1 is the header, 2–4 are segments) and the inner loop is the
        // day offset, so dates start tomorrow: j = 1 is one day ahead.
        for (i in 1..4){
            for (j in 1..7){
                val info = InfoBean()
                if (i == 1){
                    // Header cells reuse the time fields as labels: substring(5) cuts a
                    // "yyyy-MM-dd" date down to "MM-dd", and begin_time holds the weekday label.
                    info.end_time = getFutureDate(j)?.substring(5)
                    info.begin_time = getWeek(getFutureDate(j))
                }else{
                    val week = getWeek(getFutureDate(j))
                    // getWeek always formats "EEEE" in Chinese with the "星期" prefix swapped
                    // for "周", so the labels match whatever the device locale.
                    when(week){
                        "周一"->info.weekday = 1
                        "周二"->info.weekday = 2
                        "周三"->info.weekday = 3
                        "周四"->info.weekday = 4
                        "周五"->info.weekday = 5
                        "周六"->info.weekday = 6
                        "周日"->info.weekday = 7
                    }
                    // Row i = 3 gives time_segment 2; the segment and workdate together form the
                    // key that matchArrange uses to find server entries.
                    info.time_segment = i-1
                    info.workdate = getFutureDate(j)
                }
                // The coordinate is row_column, so the third row on the fifth day gives "3_5".
                info.coordinate = "${i}_$j"
                hintArrangeList.add(info)
            }
        }
        adapter.addData(hintArrangeList)
    }

    /**
     * Headers get a fixed id and keep their labels. Every other cell is cleared first, so a slot
     * removed on the server empties on redraw. If several entries share a date and segment, the
     * last one wins. substring(0,5) expects times of at least five characters, so "08:30:00"
     * becomes "08:30".
     */
    fun matchArrange(){
        hintArrangeList.forEachIndexed { index, item->
            if (index<7){

                item.schedule_detail_id = 111111111
            }else{
                item.begin_time = ""
                item.end_time = ""
                item.schedule_detail_id = 0
                arrangeList?.forEach {
                    if (it.workdate.equals(item.workdate) && it.time_segment == item.time_segment){
                        item.begin_time = it.begin_time.substring(0,5)
                        item.end_time = it.end_time.substring(0,5)
                        item.schedule_detail_id = it.schedule_detail_id
                    }
                }
            }
        }
        adapter.notifyDataSetChanged()
    }

    //n后的时间
    fun getFutureDate(past: Int): String?{
        // Calendar is lenient by default, so pushing DAY_OF_YEAR past the year's last day rolls
        // into the next year instead of failing.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past )
        val today = calendar.time
        val format = SimpleDateFormat("yyyy-MM-dd")
        val result = format.format(today)
        Log.e(null,result)
        return result
    }

    //根据日期取得星期几
    fun getWeek(pTime: String?): String? {
        // On a ParseException the empty string is returned, so the caller's when matches no label
        // and weekday is left unset.
        var week = ""
        val format = SimpleDateFormat("yyyy-MM-dd")
        try {
            val date = format.parse(pTime)
            val sdf = SimpleDateFormat("EEEE", Locale.CHINA)
            week = sdf.format(date)
            return week.replace("星期","周")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return week
    }
    
    /**
     * Each call shows the loader, and ArrangeListObserver dismisses it and redraws. The request
     * runs on the io scheduler and the result arrives on the main thread, because matchArrange
     * touches the adapter.
     */
    fun getDataFromNet(){

        showLoading()
        ApiClient.getInstance().apiService
                .getArrangeList(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ArrangeListObserver())
    }

    /**
     * Slot creation always targets the session user's invite code, and success triggers a full
     * refetch rather than a local change to the cell.
     */
    fun addArrange(weekday: Int,workdate: String,time_segment: Int){
        val bean = UpdateArrangeBean()
        bean.uid = UserSession.getInstance().uid
        bean.doctor_id= UserSession.getInstance().inviteCode
        bean.workdate = workdate
        bean.weekday= weekday
        bean.time_segment= time_segment

        showLoading()
        ApiClient.getInstance().apiService
                .addArrange(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddArrangeObserver())
    }

    /**
     * Sends status 0 together with the cell's schedule_detail_id, as set by the last matchArrange.
     */
    fun removeArrange(weekday: Int,workdate: String,time_segment: Int,schedule_detail_id:Int){
        val bean = UpdateArrangeBean()
        bean.uid = UserSession.getInstance().uid
        bean.doctor_id= UserSession.getInstance().inviteCode
        bean.workdate = workdate
        bean.weekday= weekday
        bean.time_segment= time_segment
        bean.status = 0
        bean.schedule_detail_id =  schedule_detail_id

        showLoading()
        ApiClient.getInstance().apiService
                .removeArrange(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RemoveArrangeObserver())
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        adapter.setOnItemClickListener { adapter, _, position ->
            if (position >6){
                val item = adapter.getItem(position) as InfoBean
                if (from == "1"){
                    // Only slots filled from the server carry begin_time, so tapping an empty cell
                    // in picking mode does nothing.
                    if (!TextUtils.isEmpty(item.begin_time)){
                        val intent = Intent()
                        setResult(Activity.RESULT_OK,intent.putExtra("selected",item))
                        finish()
                    }
                }else{
                    // In edit mode an empty cell adds a slot and a filled one removes it, so each
                    // tap toggles the cell.
                    if (TextUtils.isEmpty(item.begin_time))addArrange(item.weekday,item.workdate,item.time_segment)
                    else removeArrange(item.weekday,item.workdate,item.time_segment,item.schedule_detail_id)
                }
            }
        }
    }

    /**
     * On result 200 the schedule is refetched; otherwise the server's error text is shown as a
     * toast. Network errors only hide the loader.
     */
    inner class AddArrangeObserver : TokenObserver<Any>() {
        override fun onNext(value: Any) {
            handleResponse(value as ResponseBaseBean)
        }

        fun handleResponse(value: ResponseBaseBean?) {
            super.onNext(value)
            dismissLoading()
            if (value!!.result == 200) {
                getDataFromNet()
            } else {
                val error = value.error
                toast(error)
            }
        }


        override fun onError(e: Throwable?) {
            dismissLoading()
        }

        override fun onComplete() {
            super.onComplete()
        }
    }

    /**
     * Results other than 200 only hide the loader and leave the grid unchanged.
     */
    inner class ArrangeListObserver : TokenObserver<Any>() {
        override fun onNext(value: Any) {
            handleArrangeList(value as ArrangeListBean)
        }

        fun handleArrangeList(value: ArrangeListBean?) {
            super.onNext(value)
            dismissLoading()
            if (value!!.result == 200) {
                arrangeList = value.info
                // matchArrange runs in both branches, so an empty schedule clears every slot cell;
                // picking mode also shows an error dialog.
                if (arrangeList.isNullOrEmpty()){
                    if (from=="1")showErrorDialog("当前医生尚未排班，请咨询其他医生！",true)
                    matchArrange()

                }else {
                    matchArrange()
                }
            }
        }



        /**
         * Unlike the add and remove observers, a failed fetch tells the user with a toast.
         */
        override fun onError(e: Throwable?) {
            dismissLoading()
            toast("排班获取失败，请重试")
        }

        override fun onComplete() {
            super.onComplete()
        }
    }

    /**
     * Handles responses the same way as AddArrangeObserver; a successful removal refetches, so
     * matchArrange clears the freed cell.
     */
    inner class RemoveArrangeObserver : TokenObserver<Any>() {
        override fun onNext(value: Any) {
            handleResponse(value as ResponseBaseBean)
        }

        fun handleResponse(value: ResponseBaseBean?) {
            super.onNext(value)
            dismissLoading()
            if (value!!.result == 200) {
                getDataFromNet()
            } else {
                val error = value.error
                toast(error)
            }
        }


        override fun onError(e: Throwable?) {
            dismissLoading()
        }

        override fun onComplete() {
            super.onComplete()
        }
    }
    
}
