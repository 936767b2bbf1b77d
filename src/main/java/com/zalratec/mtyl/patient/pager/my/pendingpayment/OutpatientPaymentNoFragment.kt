/*
 * Shows the pending outpatient charges for one bound card at one hospital, lets the user pick
 * which to pay, and opens the payment screen. newInstance packs the hospital, patient and bound
 * card into the arguments, onViewReady reads them back, and createObservable uses them to fetch
 * the list. When the load finishes, onLoadComplete can regroup the rows by exedep_id, switch
 * listMode to 1, hand the new list to setData and call initData again. The pay button then adds up
 * the checked rows, collects their order numbers and sends an OutpatientPaymentInfoEntity to
 * PaymentActivity.
 */
package com.zalratec.mtyl.patient.pager.my.pendingpayment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.HospitalBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.OutpatientPaymentAdapter
import com.zalratec.mtyl.patient.adapter.OutpatientPaymentAdapter2
import com.zalratec.mtyl.patient.bean.MedicalCardIsBindInfoBean
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoBean
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoEntity
import com.zalratec.mtyl.patient.bean.PatientListBean
import com.zalratec.mtyl.patient.pager.my.charges.PaymentActivity
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.Observable
import java.util.Locale

/**
 * 门诊缴费-待缴费
 */
class OutpatientPaymentNoFragment : BaseRecyclerFragment<OutpatientPaymentInfoBean>() {
    /**
     * These lateinit fields are set only in onViewReady. Reading one before then (for example in
     * createObservable) throws UninitializedPropertyAccessException.
     */
    private lateinit var hospitalInfo: HospitalBean.InfoEntity
    private lateinit var patientInfo: PatientListBean.InfoEntity
    private lateinit var bindMedical: MedicalCardIsBindInfoBean
    private var refreshCount = 0

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    companion object {
        /**
         * OutpatientPaymentRecordFragment reads its own arguments with these keys, so changing a
         * value here changes what that fragment looks up.
         */
        val hospitalInfoKey: String = "hospital_info"
        val patientInfoKey: String = "patient_info"
        val bindMedicalKey: String = "bind_medical"

        /**
         * Each object is stored as a Serializable. onViewReady casts each one back to the same
         * type, so the keys and types here must stay in step with it.
         */
        fun newInstance(
            hospital_info: HospitalBean.InfoEntity,
            patient_info: PatientListBean.InfoEntity,
            bind_medical: MedicalCardIsBindInfoBean
        ): OutpatientPaymentNoFragment {
            val fragment = OutpatientPaymentNoFragment()
            val args = Bundle()
            args.putSerializable(
                OutpatientPaymentNoFragment.hospitalInfoKey,
                hospital_info
            )
            args.putSerializable(
                OutpatientPaymentNoFragment.patientInfoKey,
                patient_info
            )
            args.putSerializable(
                OutpatientPaymentNoFragment.bindMedicalKey,
                bind_medical
            )
            fragment.arguments = args
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_outpatient_payment_no
    }

    override fun getTitle(): String {
        return ""


    }

    /** 列表模式，1 表示按执行科室分组显示 */
    var listMode = 0


    /**
     * The list is fetched by session uid, the bound card's patient_bind_id and the hospital's
     * hospital_id.
     */
    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<OutpatientPaymentInfoBean>>> {
        return RetrofitManager.getInstance().apiService.getOutpatientPaymentList(
            UserSession.getInstance().uid,
            bindMedical.patient_bind_id,
            hospitalInfo.hospital_id
        )
    }

    /**
     * A listMode of 1 selects the grouped adapter. A listMode of 0, or any other value, falls back
     * to OutpatientPaymentAdapter. The cast to BaseRecyclerAdapter<D> is unchecked.
     */
    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        return when (listMode) {
            0 -> OutpatientPaymentAdapter(this) as BaseRecyclerAdapter<D>
            1 -> OutpatientPaymentAdapter2(this) as BaseRecyclerAdapter<D>
            else -> OutpatientPaymentAdapter(this) as BaseRecyclerAdapter<D>
        }
    }


    /**
     * Only the select-all box changes here, not the rows. Setting isChecked in code does not fire
     * the box's click listener, so the rows' isCheck values stay as they are.
     */
    fun setSelectAllChecked(checked: Boolean) {
        val checkbox = requireView().findViewById<CheckBox>(R.id.cbSelectAll_OutpatientPaymentNoFragment).apply {
            this.isChecked = checked
        }
    }

    override fun onLoadComplete() {

        // The pay button is shown once the list has rows. Nothing in this class hides it again.
        if (adapter.dataList.isNotEmpty()){
            val clickHospitalPendingPayment = requireView().findViewById<Button>(R.id.clickHospitalPendingPayment)
            clickHospitalPendingPayment.visibility=View.VISIBLE
        }

        // Only the first row's showtype decides whether the whole list is grouped.
        if (adapter.dataList.size > 0 && adapter.dataList[0].showtype == 1) {
            listMode = 1
            // 按执行科室分组，每组第一条标记为首项
            val hashMap = HashMap<String, ArrayList<OutpatientPaymentInfoBean>>()
            // For example, rows with exedep_id A, B, A give the map A -> [row1, row3] and B ->
            // [row2].
            for (i in adapter.dataList) {
                if (hashMap[i.exedep_id] == null) {
                    val items = arrayListOf<OutpatientPaymentInfoBean>()
                    items.add(i)
                    hashMap[i.exedep_id] = items
                } else {
                    val items = hashMap[i.exedep_id]
                    items?.add(i)
                }
            }
            println("wzt" + hashMap.size)
            val newDataList = arrayListOf<OutpatientPaymentInfoBean>()
            // HashMap iteration order is not defined, so the groups may come out in a different
            // order from the server's. Rows inside a group keep their arrival order. Only the
            // first row of each group gets isFirst = true.
            for (m in hashMap) {
                m.value[0].isFirst = true
                newDataList.addAll(m.value)
            }
            println("wzt" + newDataList.size)
            // After the regrouped list is set, initData runs again and registers the select-all
            // listeners once more.
            setData(newDataList)

            initData()

        }

    }

    /**
     * Both listeners copy the select-all box state into every row's isCheck and then redraw the
     * whole list.
     */
    override fun initData() {
        super.initData()
        requireView().findViewById<CheckBox>(R.id.cbSelectAll_OutpatientPaymentNoFragment).setOnClickListener {
            val setSelectAll =
                requireView().findViewById<CheckBox>(R.id.cbSelectAll_OutpatientPaymentNoFragment).isChecked

            for (item in adapter.dataList) {
                item.isCheck = setSelectAll
            }
            adapter.notifyDataSetChanged()
        }

        // Tapping the label flips the box first, then applies the new state to the rows the same
        // way the box's own listener does.
        requireView().findViewById<TextView>(R.id.tvSelectAll_OutpatientPaymentNoFragment).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.cbSelectAll_OutpatientPaymentNoFragment).apply {
                this.isChecked = !requireView().findViewById<CheckBox>(R.id.cbSelectAll_OutpatientPaymentNoFragment).isChecked
            }
            val setSelectAll =
                requireView().findViewById<CheckBox>(R.id.cbSelectAll_OutpatientPaymentNoFragment).isChecked
            for (item in adapter.dataList) {
                item.isCheck = setSelectAll
            }
            adapter.notifyDataSetChanged()
        }


    }

    /**
     * The tapped row is passed to the details screen as the "data" extra.
     */
    override fun onItemClick(position: Int, infoEntity: OutpatientPaymentInfoBean) {
        val intent = Intent(mContext, OutpatientPaymentRecordDetailsActivity::class.java)
        intent.putExtra("data", infoEntity)
        startActivity(intent)
    }

    /**
     * The arguments are cast back to the types that newInstance stored. If an argument is missing,
     * the null cast throws.
     */
    override fun onViewReady() {
        hospitalInfo = arguments
            ?.getSerializable(OutpatientPaymentNoFragment.hospitalInfoKey) as HospitalBean.InfoEntity
        patientInfo = arguments?.getSerializable(OutpatientPaymentNoFragment.patientInfoKey) as PatientListBean.InfoEntity
        bindMedical = arguments?.getSerializable(OutpatientPaymentNoFragment.bindMedicalKey) as MedicalCardIsBindInfoBean
        // The box starts checked, but the rows' isCheck values are not changed here.
        requireView().findViewById<CheckBox>(R.id.cbSelectAll_OutpatientPaymentNoFragment).apply {
            this.isChecked = true
        }
        requireView().findViewById<Button>(R.id.clickHospitalPendingPayment).setOnClickListener {
            val payJson = OutpatientPaymentInfoEntity()
            // In grouped mode, each group's other rows are forced to the first row's isCheck value
            // before the total is computed. Ticks on the other rows themselves are overridden.
            if (this@OutpatientPaymentNoFragment.listMode == 1){
                // 分组模式下，组内其余项跟随首项的选中状态
                for (item in adapter.dataList) {
                    if (item.isFirst && item.isCheck){
                        val getExedep_id = item.exedep_id
                        for (item2 in adapter.dataList) {
                            if (item2.exedep_id == getExedep_id && !item2.isFirst){
                                item2.isCheck = true
                            }
                        }
                    }else if (item.isFirst && !item.isCheck){
                        val getExedep_id = item.exedep_id
                        for (item2 in adapter.dataList) {
                            if (item2.exedep_id == getExedep_id && !item2.isFirst){
                                item2.isCheck = false
                            }
                        }
                    }
                }
            }
            // For example, two checked rows of 12.5 and 3.25 give pay_amount 15.75, formatted
            // below as "15.75". isZero stays true only when no row is checked.
            var pay_amount: Double = 0.0
            var hospital_id = ""
            var isZero = true
            for (item in adapter.dataList) {
                if (item.isCheck) {
                    pay_amount += item.total_amount.toDouble()

                    // 医院取第一个选中项的医院
                    payJson.his_order_number.add(
                        item.his_order_number
                    )
                    // The first checked row sets hospital_id and the patient_bind_id. Later
                    // checked rows add only their order numbers and amounts.
                    if (hospital_id == "") {
                        hospital_id = item.hospital_id
                        payJson.patient_bind_id = bindMedical.patient_bind_id.toString()
                    }
                    isZero = false
                }

            }

            // With nothing checked, a toast is shown and no payment screen opens.
            if (isZero) {
                DisplayUtils.showLastToast(mContext, "请选择缴费项")
                return@setOnClickListener
            }
            // Total and pay amount are the same two-decimal string. String.format uses Locale.US,
            // so the decimal separator is always a dot.
            payJson.total_amount = String.format(Locale.US, "%.2f", pay_amount)
            payJson.pay_amount = String.format(Locale.US, "%.2f", pay_amount)
            payJson.uid = UserSession.getInstance().uid
            payJson.hospital_id = hospital_id


            // The boolean extra tells PaymentActivity that this payment comes from outpatient
            // charges. The payment details go in the "data" extra.
            val intent = Intent(mContext, PaymentActivity::class.java)
            intent.putExtra(
                "start_pay_for_outpatient_payment",
                true
            )
            intent.putExtra("data", payJson)
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
