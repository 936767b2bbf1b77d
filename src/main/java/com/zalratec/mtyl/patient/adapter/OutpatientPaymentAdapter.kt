/*
 * Binds outpatient pending-payment beans into a single item layout that shows the item, department
 * and doctor, order time and amount. Each row has a checkbox whose state is kept in the bean's
 * isCheck. Both the checkbox and the item name act as toggles. After either one, the adapter tells
 * paymentListener whether every row in dataList is now checked. The guide methods show two overlay
 * steps in turn, and dismissing the first one opens the second.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoBean
import com.zalratec.mtyl.patient.guide.GuideTipOne
import com.zalratec.mtyl.patient.pager.my.pendingpayment.OutpatientPaymentNoFragment
import com.zalratec.publicutils.guideview.GuideBuilder
import com.zalratec.publicutils.guideview.GuideBuilder.GuideListener

/**
 * 用途：门诊待缴费列表适配器
 * */
class OutpatientPaymentAdapter : BaseRecyclerAdapter<OutpatientPaymentInfoBean> {
    constructor(dataList: ArrayList<OutpatientPaymentInfoBean>) : super(dataList)

    var button: Button? = null

    constructor():super(ArrayList())

    var selectMode = false

    /**
     * Only this constructor sets paymentListener; with the other constructors the select-all
     * callbacks are skipped through ?.
     */
    constructor(fragment: OutpatientPaymentNoFragment):super(ArrayList()){
        paymentListener = fragment

    }
    var paymentListener: OutpatientPaymentNoFragment?=null

    override fun getLayoutId(): Int {
        return R.layout.item_outpatient_payment_no_list
    }

    @SuppressLint("")
    override fun convert(holder: GenericViewHolder, t: OutpatientPaymentInfoBean) {

        val tvItemName = holder.findView<TextView>(R.id.tvItemName_OutpatientPaymentAdapter)
        val tvOrderState = holder.findView<TextView>(R.id.tvOrderState_OutpatientPaymentAdapter)
        val tvDepartmentsName = holder.findView<TextView>(R.id.tvDepartmentsName_OutpatientPaymentAdapter)
        val tvAddTime = holder.findView<TextView>(R.id.tvAddTime_OutpatientPaymentAdapter)
        val tvCost = holder.findView<TextView>(R.id.tvCost_OutpatientPaymentAdapter)
        val cbSelect = holder.findView<CheckBox>(R.id.cbSelect_OutpatientPaymentAdapter)


        //填充数据
        tvItemName.text = t.pay_item_name
        tvDepartmentsName.text = t.department_name + "  " +t.doctor_name
        tvAddTime.text = t.order_time
        // Prefixing an empty string turns total_amount into text whatever its type.
        tvCost.text = "" + t.total_amount
        var mgr =holder.context.assets//得到assets目录
        // The font is loaded from assets on every bind, so fonts/DIN-Bold.otf must be present in
        // the app's assets.
        var typeface=Typeface.createFromAsset(mgr,"fonts/DIN-Bold.otf");//根据路径得到Typeface
        tvCost.setTypeface(typeface)
        cbSelect.isChecked = t.isCheck
        cbSelect.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // onClick runs after the checkbox has flipped itself, so the bean just mirrors the
                // view.
                t.isCheck = cbSelect.isChecked
                if(t.isCheck){
                    // The scan returns false at the first unchecked bean; only when all beans are
                    // checked is the last value sent true.
                    for(bean in dataList){
                        if(!bean.isCheck){
                            paymentListener?.setSelectAllChecked(false)
                            return
                        }
                        paymentListener?.setSelectAllChecked(true)
                    }
                }else{
                    // t.isCheck is false on this branch, so select-all is always cleared here.
                    paymentListener?.setSelectAllChecked(t.isCheck)
                }
            }

        })
        tvItemName.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A click on the name doesn't toggle the checkbox on its own, so the checkbox is
                // flipped here by hand before the same select-all check runs.
                cbSelect.isChecked = !cbSelect.isChecked
                t.isCheck = cbSelect.isChecked
                if(t.isCheck){
                    for(bean in dataList){
                        if(!bean.isCheck){

                            paymentListener?.setSelectAllChecked(false)
                            return
                        }
                        paymentListener?.setSelectAllChecked(true)
                    }
                }else{
                    paymentListener?.setSelectAllChecked(t.isCheck)
                }
            }

        })




    }


    override fun setData(dataList: ArrayList<OutpatientPaymentInfoBean>) {
        super.setData(dataList)
    }


    /**
     * Dimmed, non-cancelable highlight of the target view; dismissing it chains into
     * showGuideWithListener.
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
     * Final guide step, which adds a fade-out exit; its listener is empty, so nothing follows it.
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
        // Turns selectMode on, resets position and rebinds all rows.
        this.selectMode = true
        position = 0
        notifyDataSetChanged()
    }

    private var position = 0
}
