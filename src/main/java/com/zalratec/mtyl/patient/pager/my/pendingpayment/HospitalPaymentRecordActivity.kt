/*
 * Shows one patient's payment records at one hospital, either outpatient or inpatient depending on
 * the type extra. start() packs the hospital, patient and type into an Intent, and
 * requestRuntimePermissions reads them back and attaches the matching adapter to the list. It then
 * calls loadRecords, which makes the matching API call off the main thread and hands the response
 * to one of two observers. Each observer switches the network-error and no-data layouts on the
 * result code and list size, and the outpatient one also sorts by order time. Tapping the
 * network-error layout runs loadRecords again.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.HospitalPaymentRecordAdapter
import com.zalratec.mtyl.patient.adapter.OutpatientPaymentRecordAdapter
import com.zalratec.mtyl.patient.bean.InHospitalPaymentRecordInfoBean
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HospitalPaymentRecordActivity : BaseSwipeActivity() {

    /**
     * Its hospital_id is sent with both kinds of record request.
     */
    private lateinit var hospitalInfo: HospitalBean.InfoEntity

    /**
     * Its id is sent as the patient argument of both record requests.
     */
    private lateinit var patientInfo: PatientListBean.InfoEntity

    /**
     * Only 0 selects outpatient; any other value, such as 1 or 2, is treated as inpatient both
     * when choosing the adapter and in loadRecords.
     */
    private var recordType = 0  //0 门诊 1住院

    /**
     * Both adapters are always created, but only the one matching recordType is attached and
     * receives data.
     */
    private lateinit var outpatientAdapter: OutpatientPaymentRecordAdapter
    private lateinit var inHospitalAdapter: HospitalPaymentRecordAdapter

    /**
     * Only sets the layout and title, because the list setup needs the extras that
     * requestRuntimePermissions reads.
     */
    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_hospital_payment_record)
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.hospital_payment_record)

    }

    /**
     * Extras are read here, not in initData; the keys must match those set in start(). A missing
     * hospitalInfo or patientInfo extra makes the non-null cast throw.
     */
    override fun requestRuntimePermissions() {
        // intent获取参数
        hospitalInfo = intent.getSerializableExtra("hospitalInfo") as HospitalBean.InfoEntity
        patientInfo = intent.getSerializableExtra("patientInfo") as PatientListBean.InfoEntity
        recordType = intent.getIntExtra("type", 0)
        outpatientAdapter = OutpatientPaymentRecordAdapter()
        inHospitalAdapter = HospitalPaymentRecordAdapter()

        when (recordType) {
            0 -> findViewById<RecyclerView>(R.id.rvContent).adapter = outpatientAdapter
            else -> findViewById<RecyclerView>(R.id.rvContent).adapter = inHospitalAdapter
        }

        findViewById<RecyclerView>(R.id.rvContent).layoutManager = LinearLayoutManager(mContext)

        showLoading()
        loadRecords()
    }

    /**
     * Both branches send the session uid, patient id and hospital id. The request runs on the io
     * scheduler, and results come back on the main thread because the observers change views. The
     * retry listener reuses this method, so a retry always asks for the same record type.
     */
    private fun loadRecords() {
        if (recordType == 0) {
            //门诊
            RetrofitManager.getInstance().apiService.getOutpatientPaymentRecords(UserSession.getInstance().uid, patientInfo.id, hospitalInfo.hospital_id)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OutpatientObserver())
        } else {
            //住院
            RetrofitManager.getInstance().apiService.getInHospitalPaymentRecords(UserSession.getInstance().uid, patientInfo.id, hospitalInfo.hospital_id)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(InHospitalObserver())
        }
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.allNetworkError).setOnClickListener { loadRecords() }
    }

    /**
     * Handles outpatient responses and puts the list in ascending order time before showing it.
     */
    private inner class OutpatientObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun onNext(o: ResponseDataBaseBean<*>) {
            handleResult(o)
        }

        override fun handleResult(bean: ResponseDataBaseBean<*>?) {
            super.handleResult(bean)
            // Only result code 200 counts as success. Any other code shows the network-error
            // layout and leaves the no-data layout as it was.
            if (bean!!.result == 200) {

                findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.GONE

                if ((bean.info as ArrayList<*>).isEmpty()) {
                    findViewById<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                } else {
                    //按照时间升序排序
                    val infoList = bean.info as ArrayList<OutpatientPaymentInfoBean>
                    if (infoList.size > 1) {
                        infoList.sortWith(OrderTimeComparator())
                    }

                    outpatientAdapter.setData(bean.info as ArrayList<OutpatientPaymentInfoBean>)

                    findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
                }
            } else {
                //网络加载失败
                findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.VISIBLE
            }
        }

        /**
         * Transport failures show the same error layout as a non-200 code, so one tap retries
         * either case.
         */
        override fun onError(throwable: Throwable?) {
            super.onError(throwable)
            findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.VISIBLE
        }

        internal inner class OrderTimeComparator : Comparator<OutpatientPaymentInfoBean> {

            /**
             * compareValues gives ascending order and puts a null order_time before any non-null
             * one; sortWith is stable, so records with equal times keep their server order.
             */
            override fun compare(o: OutpatientPaymentInfoBean, o1: OutpatientPaymentInfoBean): Int {
                return compareValues(o.order_time, o1.order_time)
            }
        }
    }

    /*
        住院缴费
     */
    private inner class InHospitalObserver : BaseActivity.ResponseObserver<ResponseDataBaseBean<*>>() {
        override fun onNext(o: ResponseDataBaseBean<*>) {
            handleResult(o)
        }

        /**
         * Works the same way as the outpatient handler but does not sort, so inpatient records
         * keep the order the server returned.
         */
        override fun handleResult(bean: ResponseDataBaseBean<*>?) {
            super.handleResult(bean)
            if (bean!!.result == 200) {
                findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.GONE

                if ((bean.info as ArrayList<*>).isEmpty()) {
                    findViewById<LinearLayout>(R.id.allNoData).visibility = View.VISIBLE
                } else {
                    inHospitalAdapter.setData(bean.info as ArrayList<InHospitalPaymentRecordInfoBean>)
                    findViewById<LinearLayout>(R.id.allNoData).visibility = View.GONE
                }
            } else {
                //网络加载失败
                findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.VISIBLE
            }
        }

        override fun onError(throwable: Throwable?) {
            super.onError(throwable)

            findViewById<LinearLayout>(R.id.allNetworkError).visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * Pass 0 for outpatient records and any other value for inpatient. The keys used here must
         * match the ones read back in requestRuntimePermissions.
         */
        fun start(mContext: Activity, hospitalInfo: HospitalBean.InfoEntity, patientInfo: PatientListBean.InfoEntity, type: Int) {
            Intent(mContext, HospitalPaymentRecordActivity::class.java).apply {
                putExtra("hospitalInfo", hospitalInfo)
                putExtra("patientInfo", patientInfo)
                putExtra("type", type) //0门诊  1住院
            }.run {
                mContext.startActivity(this)
            }
        }
    }
}
