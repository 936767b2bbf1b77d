/*
 * Lists patients so a medical record card can be chosen. For each patient row, it fetches that
 * patient's cards and shows only those of the hospital given through setHospitalId in a nested
 * list. Each bind starts its own request on the io scheduler and handles the result on the main
 * thread, so the nested list fills in after the row is drawn. Tapping a card passes the card and
 * its patient to the hosting SelectMedicalCardActivity. setHospitalId must be called before any
 * response arrives, since hospital_id is lateinit.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.OnItemClickListener
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.bean.MedicalRecordCardInfoBean
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.pager.my.patientmanage.SelectMedicalCardActivity
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

@SuppressLint("CheckResult")
@Suppress("UNCHECKED_CAST")
class SelectMedicalCardAdapter(dataList: ArrayList<PatientListBean.InfoEntity>) :
        BaseRecyclerAdapter<PatientListBean.InfoEntity>(dataList) {
    override fun getLayoutId() = R.layout.item_select_medical_card

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, item: PatientListBean.InfoEntity) {

        val tvName = holder.findView<TextView>(R.id.tvName_SelectMedicalCard)
        val tvCardNo = holder.findView<TextView>(R.id.tvCardNo_SelectMedicalCard)
        val rvItemContent = holder.findView<RecyclerView>(R.id.rvItemContent_SelectMedicalCard)

        // The row title joins the name with the card number in brackets. The row's own card number
        // view stays hidden because cards appear in the nested list.
        tvName.text = item.name + "(${item.cardno})"

        tvCardNo.visibility = View.GONE
        // The tag records which patient this holder last bound, so a response that arrives after
        // the holder was rebound to another patient is recognised and dropped.
        rvItemContent.tag = item

        //请求部分就诊卡
        RetrofitManager.getInstance().getApiService().getMedicalRecordCards(UserSession.getInstance().getUid(), item.id.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (rvItemContent.tag !== item) {
                        return@subscribe
                    }
                    if (it.result == 200) {
                        // A new nested adapter and layout manager are set on every successful
                        // response, replacing whatever the reused holder showed before.
                        val adapter = MedicalRecordCardAdapter(ArrayList())
                        rvItemContent.setAdapter(adapter)

                        // The default layout params fill the width and wrap the height, so each
                        // nested card row spans the full width without a fixed height.
                        val mLinearLayoutManager: LinearLayoutManager = object : LinearLayoutManager(holder.context) {
                            //测量RecyclerView
                            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                                return RecyclerView.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                        }
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
                        rvItemContent.setLayoutManager(mLinearLayoutManager)

                        //过滤出该医院的就诊卡的列表(有多少过滤多少, 没有就不显示)
                        val dataList = ArrayList<MedicalRecordCardInfoBean>()
                        it.info.forEach { medicalRecordCard ->
                            if (medicalRecordCard.hospital_id == hospital_id) {
                                dataList.add(medicalRecordCard)
                            }
                        }
                        // When no card matches the hospital, the empty adapter set above stays in
                        // place, so nothing is shown for that patient.
                        if (dataList.isEmpty()) {
                            //该医院没有改项目的就诊卡
                            return@subscribe
                        }
                        adapter.setData(dataList)

                        adapter.registerOnItemClickListener(object : OnItemClickListener {
                            // The context is cast to SelectMedicalCardActivity, so the click works
                            // only inside that activity. The position indexes the filtered list.
                            override fun onItemClick(view: View, position: Int) {
                                (holder.context as SelectMedicalCardActivity)
                                        .setMedicalCard(adapter.getItem2(position), item)
                            }
                        })
                    } else {
                        // A non-200 result shows the server's error text as a toast, while a
                        // thrown error goes to ErrorConsumer.
                        DisplayUtils.showLastToast(holder.context, it.error)
                    }
                }, ErrorConsumer(holder))
    }

    private lateinit var hospital_id: String

    fun setHospitalId(hospital_id: String) {
        this.hospital_id = hospital_id
    }

    /**
     * 该项目下是就诊卡Item
     */
    inner class MedicalRecordCardAdapter(dataList: ArrayList<MedicalRecordCardInfoBean>) :
            BaseRecyclerAdapter<MedicalRecordCardInfoBean>(dataList) {
        /**
         * Reuses the outer row layout, so convert hides the name, divider and nested list and
         * keeps only the card number line.
         */
        override fun getLayoutId() = R.layout.item_select_medical_card

        @SuppressLint("SetTextI18n")
        override fun convert(holder: GenericViewHolder, item: MedicalRecordCardInfoBean) {
            holder.findView<TextView>(R.id.tvName_SelectMedicalCard).visibility = View.GONE
            holder.findView<View>(R.id.viewLine_SelectMedicalCard).visibility = View.GONE

            val tvCardNo = holder.findView<TextView>(R.id.tvCardNo_SelectMedicalCard)
            val rvItemContent = holder.findView<RecyclerView>(R.id.rvItemContent_SelectMedicalCard)
            tvCardNo.text = "就诊卡号：" + item.card_no

            rvItemContent.visibility = View.GONE
        }
    }
}
