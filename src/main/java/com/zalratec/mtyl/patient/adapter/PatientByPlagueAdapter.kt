/*
 * Shows one row per patient record, with name, sex, age, joined address, community and mobile,
 * plus edit and delete actions. Editing opens AddPatientByPlagueActivity with the row's bean.
 * Deleting first asks for confirmation. It then sends the bean's id to the server on an IO thread
 * and handles the reply on the main thread. The row leaves the shared list only when the result
 * code is 200.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.common.uitls.CommonDialog
import com.zalratec.mtyl.patient.bean.PatientByPlagueInfoBean
import com.zalratec.mtyl.patient.bean.PlagueDeletePatientInfoEntity
import com.zalratec.mtyl.patient.pager.plague.AddPatientByPlagueActivity
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PatientByPlagueAdapter(dataList: ArrayList<PatientByPlagueInfoBean>) :
    BaseRecyclerAdapter<PatientByPlagueInfoBean>(dataList) {

    /**
     * All row content and both click listeners are set here, while bindItemAt below is left empty.
     */
    @SuppressLint("SetTextI18n")
    public override fun bindItem(holder: BaseRecyclerAdapter.GenericViewHolder, bean: PatientByPlagueInfoBean) {
        val itemName: TextView = holder.findView(R.id.tvName_patientListByPlague)
        itemName.setText(bean.name)
        val itemSex: TextView = holder.findView(R.id.tvSex_patientListByPlague)
        // A sex code of 1 shows 男. Every other value, including 0 or an unknown code, shows 女.
        itemSex.setText(if (bean.sex == 1) "男" else "女")
        val itemAge: TextView = holder.findView(R.id.tvAge_patientListByPlague)
        // Age is shown as the number followed by 岁, so 35 becomes 35岁.
        itemAge.setText(bean.age.toString() + "岁")
        val itemAddress: TextView = holder.findView(R.id.tvAddress_patientListByPlague)
        // The three region names are joined with no separator between them.
        itemAddress.setText(bean.province_name + bean.city_name + bean.county_name)
        val itemHouse: TextView = holder.findView(R.id.tvHouse_patientListByPlague)
        itemHouse.setText(bean.community_name)
        val itemMobile: TextView = holder.findView(R.id.tvMobile_patientListByPlague)
        itemMobile.setText(bean.mobile)
        // A new listener is attached on every bind and replaces the one left by the row's previous
        // bean, so a tap always acts on the bean now shown.
        holder.findView<View>(R.id.tvEdit_patientListByPlague).setOnClickListener(
            PlagueEditClickListener(holder, bean)
        )
        holder.findView<View>(R.id.aivDelete_patientListByPlague).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val commonDialog = CommonDialog(holder.context)
                commonDialog.showConfirm("确定删除？", object : CommonDialog.EmptyDialogCallback() {
                    override fun onConfirm() {
                        super.onConfirm()
                        val entity = PlagueDeletePatientInfoEntity(bean.id)
                        // The request runs on the IO scheduler and its reply is observed on the
                        // main thread, so the list edit and notifyItemRemoved below happen on the
                        // UI thread.
                        RetrofitManager.getInstance()
                            .apiService
                            .deletePlaguePatient(entity)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ response ->
                                if (response.getResult() == 200) {
                                    // The row is looked up by its bean when the reply arrives, so
                                    // it follows rows that have moved since the bind. If the bean
                                    // is no longer in the list, nothing is removed.
                                    val index = dataList.indexOfFirst { it === bean }
                                    if (index >= 0) {
                                        dataList.removeAt(index)
                                        notifyItemRemoved(index)
                                    }
                                } else {
                                    // Other result codes leave the list unchanged and show the
                                    // server's error text. Transport failures go to
                                    // AppHelper.showNetworkError instead.
                                    DisplayUtils.showLastToast(holder.context, response.getError())
                                }
                            }
                            ) { throwable -> AppHelper.showNetworkError(holder.context, throwable) }
                    }
                })
            }
        })
    }

    /**
     * Left empty, because this adapter does its binding in bindItem.
     */
    override fun bindItemAt(
        holder: BaseRecyclerAdapter.GenericViewHolder,
        bean: PatientByPlagueInfoBean,
        position: Int
    ) {

    }

    override fun getLayoutId(): Int {
        return R.layout.item_patient_list_by_plague
    }

    /**
     * Ids equal the adapter position, so a row's id changes when rows above it are removed.
     */
    public override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Keeps the holder and bean captured at bind time, and passes that bean with the holder's
     * context to AddPatientByPlagueActivity.start on each tap.
     */
    private class PlagueEditClickListener(
        private val holder: BaseRecyclerAdapter.GenericViewHolder,
        private val bean: PatientByPlagueInfoBean
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            AddPatientByPlagueActivity.start(holder.context, bean)
        }
    }

}
