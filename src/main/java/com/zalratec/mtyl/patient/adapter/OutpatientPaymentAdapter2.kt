/*
 * Binds unpaid outpatient payment entries, and only entries flagged isFirst show their header,
 * department label, checkbox and divider. Tapping the checkbox or the department label stores the
 * checkbox state in the entry's isCheck. It then reports to the hosting fragment whether every
 * isFirst entry is now checked. A tap on the header toggles isExpand on the entry. showGuide and
 * showGuideStep display two chained highlight overlays on a row, and the second opens when the
 * first is dismissed.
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
import com.zalratec.mtyl.patient.bean.OutpatientPaymentInfoBean
import com.zalratec.mtyl.patient.guide.GuideTipOne
import com.zalratec.mtyl.patient.pager.my.pendingpayment.OutpatientPaymentNoFragment
import com.zalratec.publicutils.guideview.GuideBuilder

class OutpatientPaymentAdapter2 : BaseRecyclerAdapter<OutpatientPaymentInfoBean> {
    var selectAll = false
    private var position = 0
    /**
     * Receives the select-all state through setSelectAllChecked; when it is null, the safe calls
     * skip every report.
     */
    var fragment: OutpatientPaymentNoFragment? = null

    var button: Button? = null


    constructor(dataList: ArrayList<OutpatientPaymentInfoBean>) : super(dataList) {}
    constructor() : super(ArrayList<OutpatientPaymentInfoBean>()) {}
    constructor(fragment: OutpatientPaymentNoFragment) : super(ArrayList<OutpatientPaymentInfoBean>()) {
        this.fragment = fragment
    }

    override fun setData(dataList: ArrayList<OutpatientPaymentInfoBean>) {
        super.setData(dataList)
    }


    override fun getLayoutId(): Int {
        return R.layout.item_outpatient_payment_no_list2
    }

    @SuppressLint("")
    override fun convert(holder: GenericViewHolder, item: OutpatientPaymentInfoBean) {
        val item_head_bg: View = holder.findView<View>(R.id.item_head_bg)
        val view01: View = holder.findView<View>(R.id.view01)
        val tvDepartment: TextView = holder.findView<TextView>(R.id.tvDepartment)
        val tvItemName: TextView = holder.findView<TextView>(R.id.tvItemName_OutpatientPaymentAdapter)
        val tvDepartmentsName: TextView = holder.findView<TextView>(R.id.tvDepartmentsName_OutpatientPaymentAdapter)
        val tvAddTime: TextView = holder.findView<TextView>(R.id.tvAddTime_OutpatientPaymentAdapter)
        val tvCost: TextView = holder.findView<TextView>(R.id.tvCost_OutpatientPaymentAdapter)
        val cbSelect: CheckBox = holder.findView<CheckBox>(R.id.cbSelect_OutpatientPaymentAdapter)
        tvItemName.text = item.pay_item_name
        tvDepartment.text = item.exedep_name
        tvDepartmentsName.text = "${item.department_name}" + "  " + "${item.doctor_name}"
        tvAddTime.text = item.order_time
        tvCost.text = "${item.total_amount}"
        // The font is loaded from assets again on every bind.
        tvCost.typeface = Typeface.createFromAsset(holder.context.assets, "fonts/DIN-Bold.otf")
        // Only group-leading entries show the header part; other rows set those views to GONE, so
        // they take up no space.
        if (item.isFirst) {
            item_head_bg.visibility = View.VISIBLE
            tvDepartment.visibility = View.VISIBLE
            cbSelect.visibility = View.VISIBLE
            view01.visibility = View.VISIBLE
        } else {
            item_head_bg.visibility = View.GONE
            tvDepartment.visibility = View.GONE
            cbSelect.visibility = View.GONE
            view01.visibility = View.GONE
        }

        // A new listener is attached on each bind and captures the current item, so a recycled
        // view toggles the entry it now shows.
        item_head_bg.setOnClickListener(ExpandToggleListener(item))
        cbSelect.isChecked = item.isCheck

        cbSelect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When checked, scans all entries and reports false at the first unchecked isFirst
                // entry. Otherwise it reports true once per checked isFirst entry, so the last
                // report is true only when all are checked. Example: leaders checked then
                // unchecked give true, then false. With no isFirst entries nothing is reported,
                // and unchecking reports false at once.
                item.isCheck = cbSelect.isChecked
                if (item.isCheck == true) {
                    for (s in dataList) {
                        if (s.isFirst) {
                            if (s.isCheck == false) {
                                fragment?.setSelectAllChecked(false)
                                break
                            } else {
                                fragment?.setSelectAllChecked(true)
                            }
                        }
                    }
                } else {
                    fragment?.setSelectAllChecked(false)
                }

            }

        });

        tvDepartment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Flips the checkbox itself, then stores and reports the new state exactly as a
                // checkbox click does.
                cbSelect.isChecked = !cbSelect.isChecked
                item.isCheck = cbSelect.isChecked
                if (item.isCheck == true) {
                    for (s in dataList) {
                        if (s.isFirst) {
                            if (s.isCheck == false) {
                                fragment?.setSelectAllChecked(false)
                                break
                            } else {
                                fragment?.setSelectAllChecked(true)
                            }
                        }
                    }
                } else {
                    fragment?.setSelectAllChecked(false)
                }

            }
        });


    }

    /**
     * Only flips isExpand on the bound entry; it does not notify the adapter, so no row is rebound
     * here.
     */
    private class ExpandToggleListener(private val item: OutpatientPaymentInfoBean) : View.OnClickListener {
        override fun onClick(v: View) {
            item.isExpand = !item.isExpand
        }
    }


    /****下面是和指引截图有关*/
    fun showGuide(activity: Activity, holder: BaseRecyclerAdapter.GenericViewHolder) {

        // Highlights the row view returned by findView(0) with corner 10 and padding 3 over a
        // backdrop of alpha 130. Outside touches are not accepted and auto-dismiss is off.
        val builder = GuideBuilder()
        builder.setTargetView(holder.findView(0))
                .setAlpha(130)
                .setHighTargetCorner(10)
                .setHighTargetPadding(3)
                .setOutsideTouchable(false)
                .setAutoDismiss(false)

        builder.setGuideListener(object : GuideBuilder.GuideListener {
            override fun onShown() {
            }

            // Dismissing the first overlay opens the second through showGuideStep, which gives a
            // fixed two-step sequence.
            override fun onDismiss() {
                showGuideStep(activity, holder)
            }
        })
        builder.addGuideStep(GuideTipOne(""))
        val controller = builder.build()
        controller.setCancelable(false).show(activity)
        controller.show(activity, false)
    }

    fun showGuideStep(activity: Activity, holder: BaseRecyclerAdapter.GenericViewHolder) {
        val builder = GuideBuilder()

        // Uses the same target and styling as showGuide, plus a fade-out exit animation.
        builder.setTargetView(holder.findView(0))
                .setAlpha(130)
                .setHighTargetCorner(10)
                .setHighTargetPadding(3)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(false)
                .setAutoDismiss(false)

        // This listener does nothing on dismiss, so the chain ends after this step.
        builder.setGuideListener(EmptyGuideCallback())
        builder.addGuideStep(GuideTipOne(""))
        val controller = builder.build()
        controller.setCancelable(false).show(activity)
        controller.show(activity, false)
    }


    /**
     * A listener with empty callbacks, used to end the guide chain.
     */
    class EmptyGuideCallback : GuideBuilder.GuideListener {
        override fun onShown() {

        }

        override fun onDismiss() {
        }
    }

    /**
     * Sets selectAll and resets position to 0. notifyDataSetChanged then rebinds every row, so
     * each checkbox is redrawn from its entry's isCheck.
     */
    fun resetSelection() {
        selectAll = true
        position = 0
        notifyDataSetChanged()
    }
}
