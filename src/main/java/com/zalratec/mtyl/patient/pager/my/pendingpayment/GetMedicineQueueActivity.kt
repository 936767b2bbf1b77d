/*
 * Shows the waiting count and wait time of a medicine pickup queue for one binding and hospital.
 * requestRuntimePermissions reads the bind_id and hospital_id extras, shows a loading indicator
 * and requests getMedicineQueue on an IO thread. The response is delivered on the main thread to
 * QueueResultObserver, which switches between the queue views and the no-data view. A non-200
 * result shows an error dialog instead.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.os.Bundle
import android.view.View
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.doctor.bean.GetMedicineQueueBean
import com.zalratec.mtyl.mvvm.common.base.BaseActivity
import com.zalratec.mtyl.patient.bean.RegistrationLineUpBean
import com.zalratec.mtyl.patient.bean.RegistrationOrderDetailsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_medicine_queue.*

class GetMedicineQueueActivity : BaseActivity() {

    private var orderDetails: RegistrationOrderDetailsBean? = null
    private var lineUp: RegistrationLineUpBean? = null
    // Key under which callers pass the hospital code. bind_id is read by a literal key.
    private val hospitalIdKey = "hospital_id"
    private var bindId: String? = ""
    private var hospitalId: String? = ""       //医院代码

    override fun initListener() {

        allBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Synthetic view references such as tvTitle resolve against this content view, so it has
        // to be set before any view is touched.
        setContentView(R.layout.layout_medicine_queue)
        tvTitle.text = "取药排队"
    }

    override fun requestRuntimePermissions() {
        bindId = intent.getStringExtra("bind_id")
        hospitalId = intent.getStringExtra(hospitalIdKey)
        showLoading()
        // The request runs on the IO scheduler, and results are observed on the main thread
        // because showQueue updates views.
        ApiClient.getInstance().apiService.getMedicineQueue(hospitalId, bindId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QueueResultObserver())
    }

    inner class QueueResultObserver : TokenObserver<Any>() {
        override fun onNext(t: Any) {
            // Generic arguments are erased at runtime, so this cast checks only the outer
            // ResponseDataBaseBean type.
            showQueue(t as ResponseDataBaseBean<GetMedicineQueueBean>?)
        }

        fun showQueue(bean: ResponseDataBaseBean<GetMedicineQueueBean>?) {
            // A null bean returns before dismissLoading, so the loading indicator stays up.
            if (bean == null) return
            dismissLoading()
            if (bean?.result == 200) {
                // With result 200, info must be non-null or this throws. A null sum shows the
                // no-data view, while a sum such as "3" is shown with its wait_time.
                if (bean.info!!.sum == null) {
                    ll_people.visibility = View.GONE
                    tv_item.visibility = View.GONE
                    no_data.visibility = View.VISIBLE
                } else {
                    ll_people.visibility = View.VISIBLE
                    tv_item.visibility = View.VISIBLE
                    no_data.visibility = View.GONE
                    people.text = bean.info?.sum
                    time.text = bean.info?.wait_time
                }
            }else{
                // Every result other than 200 ends here and shows the response's error text.
                showErrorDialog(bean.error, true)
            }

        }
    }

}
