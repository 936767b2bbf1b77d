/*
 * Shows the full cost breakdown for one hospital stay that another screen passes in as a
 * serialized TotalConsumeListBean.InfoBean. The start helper stores the bean under the "bean" key.
 * requestRuntimePermissions reads it back, fills the patient header, dates and formatted total,
 * and registers an observer on the view model's totalConsumeDetail list. It then calls getData to
 * ask the view model for that list. The observer shows the no-data view for an empty result, or
 * builds the list for a non-empty one.
 */
package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.mtyl.R
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.base.BaseRecyclerViewDBActivity
import com.zalratec.mtyl.mvvm.doctor.adapter.TotalConsumeAdapter
import com.zalratec.mtyl.mvvm.patient.bean.DailyConsumeInfoBean
import com.zalratec.mtyl.patient.bean.TotalConsumeListBean
import com.zalratec.publicutils.DateUtils2
import kotlinx.android.synthetic.main.activity_total_consume_detail.*
import java.io.Serializable
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Describe: 总消费清单明细
 */
class TotalConsumeDetailActivity : BaseRecyclerViewDBActivity<ConsumeListViewModel, ViewDataBinding, DailyConsumeInfoBean>() {

    override fun layoutId(): Int = R.layout.activity_total_consume_detail

    override fun setTitle(): String = "总消费清单明细"

    override fun setAdapter(): BaseBindingAdapter<DailyConsumeInfoBean, ViewDataBinding> = TotalConsumeAdapter() as BaseBindingAdapter<DailyConsumeInfoBean, ViewDataBinding>

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle.text = "总消费清单明细"
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun requestRuntimePermissions() {
        // The non-null cast throws if the extra is missing or of another type, so callers should
        // open this screen through start.
        val infoBean = intent.getSerializableExtra("bean") as TotalConsumeListBean.InfoBean
        name.text=infoBean.name
        hospital_num.text="住院号:${infoBean.ihspcode}"
        category.text="类别:${infoBean.patienttype_name}"
        department.text="入院科室:${infoBean.depart_name}"
        try {
            // The dates are compared with the text "null". When they match, that date view keeps
            // whatever its layout holds. Otherwise the value is reformatted from date-and-time to
            // date only.
            if (infoBean.indate != "null") {
                var time = DateUtils2.convertDateFormat(infoBean.indate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                this.in_time.text = "入院日期:$time"
            }
            if (infoBean.archivedate != "null") {
                var time = DateUtils2.convertDateFormat(infoBean.archivedate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                this.out_time.text = "出院日期:$time"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // A failure in either try block stops only the lines after it in that block. For
            // example, a bad indate still leaves the total set, and the list request below still runs.
            val bd = BigDecimal(infoBean.sumfee)
            // The "0.00" pattern always gives two decimals, so sumfee "12.5" shows as "12.50" and
            // "3" shows as "3.00". DecimalFormat rounds half-even by default, so "1.005" shows as
            // "1.00". A non-numeric sumfee makes BigDecimal throw, and the total line is then left
            // unset.
            val sum = DecimalFormat("0.00").format(bd)
            this.tv_total.text = "所有项目费用总计:$sum"
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // On every emission, a non-empty list gets a fresh layout manager and a fresh
        // TotalConsumeAdapter, so the previous rows are replaced rather than appended.
        viewModel.totalConsumeDetail.observe(this, Observer<ArrayList<DailyConsumeInfoBean>> {
            if(it.isEmpty()){
                this.allNoData.visibility=View.VISIBLE
            }else{
                this.allNoData.visibility=View.GONE
                rvContent_DailyConsume.layoutManager = LinearLayoutManager(mContext)
                val consumeAdapter = TotalConsumeAdapter()
                rvContent_DailyConsume.adapter = consumeAdapter
                consumeAdapter.replaceItems(it)
            }
        })

        // The dates are sent as raw strings from the bean, not the reformatted display values, so
        // they may still be "null".
        getData(infoBean)

    }

    fun getData(bean: TotalConsumeListBean.InfoBean) {
        // Passes the hospital id, inpatient number and both raw date strings to the view model,
        // which publishes its result through totalConsumeDetail.
        viewModel.getTotalConsumeDetail(bean.hospital_id,
            bean.ihspcode,bean.indate, bean.archivedate)
    }

    companion object {
        fun start(context: Context,infoEntity: TotalConsumeListBean.InfoBean) {
            val intent = Intent(context, TotalConsumeDetailActivity::class.java)
            // The bean is cast to Serializable so that putExtra stores it under the key that
            // requestRuntimePermissions reads.
            intent.putExtra("bean",infoEntity as Serializable)
            context.startActivity(intent)
        }
    }
}
