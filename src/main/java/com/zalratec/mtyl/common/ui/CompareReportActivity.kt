/*
 * Shows the report list returned for the launch intent's hospital id and report id, and lets the
 * user tick reports to compare. Tapping the select-all checkbox or its label sets every loaded
 * item's check flag at once. A CheckBean posted on the EventBus updates only the select-all
 * checkbox. Submitting joins the billno values of the checked items into a comma-separated string
 * and opens CompareReportDetailActivity only when at least two are chosen.
 */
package com.zalratec.mtyl.common.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.CheckBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.ui.advertisement.medical.info.CompareReportDetailActivity
import com.zalratec.mtyl.mvvm.common.bean.ReportInfoBean
import com.zalratec.mtyl.mvvm.doctor.adapter.ReportCompareAdapter
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_report_compare_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CompareReportActivity:BaseRecyclerViewActivity<ReportInfoBean>(){

    /**
     * Report id taken from the launch intent; it stays 0 until requestRuntimePermissions reads the
     * extra.
     */
    var id:Int=0
    var hospital_id:String?=""

    companion object{

        var idExtraKey = "id"
		
        /**
         * Callers must pass both extras; the report id goes under idExtraKey and the hospital id
         * under "hospital_id".
         */
        fun start(context: Context,report_id:Int,hospital_id:String){
            val intent = Intent(context, CompareReportActivity::class.java)
            intent.putExtra(idExtraKey,report_id)
            intent.putExtra("hospital_id",hospital_id)
            context.startActivity(intent)
        }

    }
    override fun setLayout(): Int {
        return R.layout.activity_report_compare_list
    }

    override fun setTitle(): String {
        return "报告对比"
    }

    /**
     * Reads the id and hospital_id fields, so they have to be filled from the intent before the
     * base class requests this observable.
     */
    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<ReportInfoBean>>> {
        return ApiClient.getInstance().apiService.getReportList(hospital_id,id)
    }
    /**
     * The extras are read before the super call, so setObservable already sees the intent values
     * and not the defaults 0 and "" if the base class starts loading there.
     */
    override fun requestRuntimePermissions() {
        EventBus.getDefault().register(this)
        swipe_target.setBackgroundColor(Color.parseColor("#FFF8F8F8"))

        id=intent.getIntExtra(idExtraKey,0);
        hospital_id=intent.getStringExtra("hospital_id");

        super.requestRuntimePermissions()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        swipeToLoadLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
    }
    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        return ReportCompareAdapter(this) as BaseRecyclerAdapter<D>
    }

    override fun onListClick(position: Int, infoEntityRecord: ReportInfoBean) {
        println()
    }

    /**
     * Runs on the main thread because it changes a checkbox; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(checkBean: CheckBean?) {
        if (null != checkBean) {
            setAllCheck(checkBean.isaBoolean())
        }
    }

    override fun initListener() {
        super.initListener()
        cbSelectAll.isChecked=false;
        allBack.setOnClickListener {onBackPressed() }

        //全选
        cbSelectAll.setOnClickListener {
            // By the time this listener runs, the click has already toggled the checkbox, so its
            // new state is copied onto every item.
            val isSelected:Boolean =cbSelectAll.isChecked;
            for ((index, item) in adapter.dataList.withIndex()) {
                item.isCheck=isSelected
            }
            adapter.notifyDataSetChanged();
        }

        tvSelectAll.setOnClickListener {
            // Clicking the label does not toggle the checkbox by itself, so it is flipped here
            // before the same copy to all items.
            cbSelectAll.isChecked = !cbSelectAll.isChecked
            val isSelected:Boolean =cbSelectAll.isChecked;
            for ((index, item) in adapter.dataList.withIndex()) {
                item.isCheck=isSelected
            }
            adapter.notifyDataSetChanged();
        }

        compare_submit.setOnClickListener {
            // Each checked item adds ",billno", so the string always starts with a comma until the
            // first one is removed below.
            var idlist:String="";
            for ((index, item) in adapter.dataList.withIndex()) {
                if(item.isCheck){
                    idlist+=("," + item.billno)
                }
            }
            // For example, items A and B checked give ",A,B", which becomes "A,B"; with nothing
            // checked it stays "".
            idlist=idlist.replaceFirst(",","")

            if(TextUtils.isEmpty(idlist)){
                DisplayUtils.showLastToast(mContext, "请选择对比项")
                return@setOnClickListener
            }
            // "A,B" splits into 2 parts and passes; a single choice "A" gives 1 and shows the
            // at-least-two toast.
            val size =idlist.split(",").size
            if(size<2){
                DisplayUtils.showLastToast(mContext, "请至少选择两个对比项")
                return@setOnClickListener
            }
            val intent = Intent(mContext, CompareReportDetailActivity::class.java);
            // The joined billno string is passed under the key "account".
            intent.putExtra("account", idlist)
            intent.putExtra("hospital_id", hospital_id)
            startActivity(intent)
        }
    }


    fun setAllCheck(isCheckAll:Boolean){
        cbSelectAll.isChecked=isCheckAll
    }
}
