/*
 * Binds HospitalMedicalInHospitalPatientInfoBean rows into one of two item layouts, chosen by
 * inHospital, and keeps each row's selection in the bean's isCheck flag. convert fills the
 * inpatient or the outpatient views. It then wires a shared checkbox so that each click tells
 * paymentListener whether every row in dataList is now ticked. The constructors differ only in
 * which of inHospital, wardRound and paymentListener they set. getLayoutId and convert read these
 * flags on every bind, so changing them later affects rows bound afterwards. showGuide and
 * showGuideWithListener show two overlay steps in turn, and dismissing the first one opens the
 * second.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.doctor.bean.HospitalMedicalInHospitalPatientInfoBean
import com.zalratec.mtyl.patient.guide.GuideTipOne
import com.zalratec.mtyl.patient.pager.my.pendingpayment.HospitalPatientSearchFragment
import com.zalratec.publicutils.guideview.GuideBuilder
import com.zalratec.publicutils.guideview.GuideBuilder.GuideListener

/**
 * 用途：住院、门诊患者列表适配器
 * `wardRound`    是否医生查房
 * */
open class InHospitalPatientAdapter : BaseRecyclerAdapter<HospitalMedicalInHospitalPatientInfoBean> {
    //是不是住院
    var inHospital = true

    // 是不是医生查房
    var wardRound = false

    var button: Button? = null

    constructor(dataList: ArrayList<HospitalMedicalInHospitalPatientInfoBean>) : super(dataList)

    constructor():super(ArrayList())

    var selectMode = false;

    /**
     * Links the adapter to a search fragment so checkbox clicks can drive its select-all state;
     * inHospital and wardRound keep their defaults of true and false, so rows use the inpatient
     * layout.
     */
    constructor(fragment: HospitalPatientSearchFragment):super(ArrayList()){
        paymentListener = fragment

    }
    /**
     * Stays null for every constructor except the fragment one; calls go through ?. so rows still
     * toggle without a listener, and only the select-all callback is skipped.
     */
    var paymentListener: HospitalPatientSearchFragment?=null




    constructor(dataList: ArrayList<HospitalMedicalInHospitalPatientInfoBean>, wardRound: Boolean) : super(dataList) {
        this.wardRound = wardRound
    }

    constructor(inHospital: Boolean, wardRound: Boolean) : super(ArrayList()) {
        this.inHospital = inHospital
        this.wardRound = wardRound
    }

    override fun getLayoutId(): Int {
        // Both this and convert branch on inHospital, so the view ids that convert looks up always
        // belong to the layout chosen here.
        return if (inHospital) R.layout.item_my_patients_list else R.layout.item_my_outpatient_list
    }

    @SuppressLint("")
    override fun convert(holder: GenericViewHolder, t: HospitalMedicalInHospitalPatientInfoBean) {

        if (inHospital) {
            //填充数据 住院
            val tvSex_list = holder.findView<TextView>(R.id.tvSex_InHospitalPatientList)

            // Only these two exact values get a label and a colour; any other value, including
            // null, hides the sex view instead.
            if (t.sex == "男") {
                tvSex_list.text = "男"
                tvSex_list.setTextColor(Color.parseColor("#97D1F6"))
            } else if (t.sex == "女") {
                tvSex_list.text = "女"
                tvSex_list.setTextColor(Color.parseColor("#F496E2"))
            } else {
                tvSex_list.visibility = View.GONE
            }
            holder.findView<TextView>(R.id.tvName_InHospitalPatientList).text = t.name
            val ageunit: String
            when (t.ageunit) {
                "1" -> ageunit = ""
                "2" -> ageunit = ""
                "3" -> ageunit = ""
                "4" -> ageunit = ""
                else -> ageunit = ""
            }
            holder.findView<TextView>(R.id.tvAge_InHospitalPatientList).text = t.age + ageunit

            // Department and bed name are joined with two spaces, so department A with bed 12
            // shows as "A  12".
            holder.findView<TextView>(R.id.tvDepartment_InHospitalPatientList).text = t.departName + "  " + t.sickBedName + ""


            holder.findView<TextView>(R.id.tvYB_InHospitalPatientList).text = t.patienttypeName
            holder.findView<TextView>(R.id.tvInHospitalCode_InHospitalPatientList).text = t.ihspcode
            holder.findView<TextView>(R.id.tvDoctorName_InHospitalPatientList).text = t.doctorName

            // Fee and balance pass through trimTrailingZeros, so an amount such as 1200.50 is
            // shown as 1200.5.
            holder.findView<TextView>(R.id.tvYY).text = trimTrailingZeros(t.feeamt)
            holder.findView<TextView>(R.id.tvSY).text = trimTrailingZeros(t.balanceamt)

            holder.findView<TextView>(R.id.tvInHospitalDate_InHospitalPatientList).text = t.indate
            // The ward-round marker is hidden first and becomes visible only when wardRound is on
            // and the bean's uid is non-zero.
            holder.findView<TextView>(R.id.tvChaFang_InHospitalPatientList).visibility = View.GONE
            if (wardRound) {
                if (t.uid != 0) {
                    holder.findView<TextView>(R.id.tvChaFang_InHospitalPatientList).visibility = View.VISIBLE
                } else {
                    holder.findView<TextView>(R.id.tvChaFang_InHospitalPatientList).visibility = View.GONE
                }
            }
        } else {

            //填充数据 门诊
            val tvSex_list = holder.findView<TextView>(R.id.tvSex_outPatientList)

            if (t.sex == "男") {
                tvSex_list.text = "男"
                tvSex_list.setTextColor(Color.parseColor("#97D1F6"))
            } else if (t.sex == "女") {
                tvSex_list.text = "女"
                tvSex_list.setTextColor(Color.parseColor("#F496E2"))
            } else {
                tvSex_list.visibility = View.GONE
            }
            holder.findView<TextView>(R.id.tvName_outPatientList).text = t.name
            val ageunit: String
            when (t.ageunit) {
                "1" -> ageunit = ""
                "2" -> ageunit = ""
                "3" -> ageunit = ""
                "4" -> ageunit = ""
                else -> ageunit = ""
            }
            holder.findView<TextView>(R.id.tvAge_outPatientList).text = t.age + ageunit

            holder.findView<TextView>(R.id.tvDepartment_outPatientList).text = t.departName

            holder.findView<TextView>(R.id.tvYB_outPatientList).text = t.patienttype
            holder.findView<TextView>(R.id.tvClinicCode_outPatientList).text = t.clinic_record_id
            holder.findView<TextView>(R.id.tvDoctorName_outPatientList).text = t.doctorName

            holder.findView<TextView>(R.id.tvClinicDate_outPatientList).text = t.createdate
        }

            // This code sits outside the branch, so both item layouts must contain this checkbox
            // id; its checked state is restored from t.isCheck on every bind.
            val cbSelect = holder.findView<CheckBox>(R.id.cbSelect_OutpatientPaymentAdapter)
            cbSelect.isChecked = t.isCheck
            cbSelect.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The checkbox has already flipped itself when onClick runs, so the bean
                    // copies the view's new state.
                    t.isCheck = cbSelect.isChecked
                    if(t.isCheck){
                        // The scan stops at the first unticked bean and reports false; if every
                        // bean is ticked, the last report the listener gets is true.
                        for(bean in dataList){
                            if(!bean.isCheck){
                                paymentListener?.setSelectAllChecked(false)
                                return
                            }
                            paymentListener?.setSelectAllChecked(true)
                        }
                    }else{

                        // Unticking any row always clears select-all, with no scan needed.
                        paymentListener?.setSelectAllChecked(false)
                    }
                }

            })


    }

    override fun setData(dataList: ArrayList<HospitalMedicalInHospitalPatientInfoBean>) {
        super.setData(dataList)
    }


    /**
     * Highlights the target with a dimmed overlay that outside touches can't dismiss and that is
     * not cancelable; its onDismiss chains into showGuideWithListener for the next step.
     */
    fun showGuide(activity: Activity,holder: GenericViewHolder){
        val builder = GuideBuilder()
        builder.setTargetView(holder.findView(0))
                .setAlpha(130)
                .setHighTargetCorner(10)
                .setHighTargetGraphStyle(3).setAutoDismiss(false).setOutsideTouchable(false)
        builder.setGuideListener(object : GuideListener{
            override fun onDismiss() {
                showGuideWithListener(activity,holder)
            }

            override fun onShown() {

            }
        })
        builder.addGuideStep(GuideTipOne(""))
        val controller = builder.build()
        controller.setCancelable(false).show(activity)
        controller.show(activity,false)
    }

    /**
     * Second guide step, with the same overlay settings plus a fade-out exit animation; its
     * listener does nothing, so the sequence ends here.
     */
    fun showGuideWithListener(activity: Activity,holder: GenericViewHolder){
        val builder = GuideBuilder()
        builder.setTargetView(holder.findView(0))
                .setAlpha(130)
                .setHighTargetCorner(10)
                .setHighTargetGraphStyle(3)
                .setExitAnimationId(android.R.anim.fade_out).setAutoDismiss(false).setOutsideTouchable(false)
        builder.setGuideListener(object : GuideListener{
            override fun onDismiss() {
            }

            override fun onShown() {
            }
        })
        builder.addGuideStep(GuideTipOne(""))
        val controller = builder.build()
        controller.setCancelable(false).show(activity)
        controller.show(activity,false)

    }


    /**
     * 用途：这个用来给重置adapter
     */
    fun resetState(){
        // Turns selectMode on, resets position and rebinds every row through notifyDataSetChanged.
        this.selectMode = true
        position = 0
        notifyDataSetChanged()
    }

    /*
    用途：去掉小数点后无效的0
    */
    fun trimTrailingZeros(str: String): String {
        // Works only on strings with a dot: "12.500" loses its trailing zeros to become "12.5",
        // "12.00" becomes "12." and then "12" once the bare dot is removed, and "100" is returned
        // unchanged.
        return if (str.contains(".")) str.replace("0+?$".toRegex(), "").replace("[.]$".toRegex(), "") else str
    }
    private var position = 0
}
