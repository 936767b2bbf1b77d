/*
 * Drives the left-hand list of body parts on the guidance screen, where each row shows the part
 * name and a checkbox icon whose selector drawable depends on the row position. Selection is held
 * in two places that selectPosition keeps in step: currentPosition sets the row highlight colours
 * and each bean's isChecked sets the checkbox. Tapping an icon only reports the position to the
 * owning HospitalGuidanceFragment, and the highlight moves once selectPosition is called.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.patient.bean.HospitalGuidanceInfoBean
import com.zalratec.mtyl.patient.pager.home.registration.hospital.details.HospitalGuidanceFragment

class HospitalGuidanceAdapter(dataList: java.util.ArrayList<HospitalGuidanceInfoBean>) : BaseRecyclerAdapter<HospitalGuidanceInfoBean>(dataList) {

    constructor() : this(ArrayList())

    constructor(f: HospitalGuidanceFragment) : this(ArrayList()) {
        fragment = f
    }

    /**
     * Starts at 0, so the first row is highlighted before any selection, although no bean is
     * checked until selectPosition runs.
     */
    private var currentPosition: Int = 0
    /**
     * Only the fragment constructor assigns this, and the icon click listener reads it, so that
     * constructor must be used wherever icons can be tapped.
     */
    private lateinit var fragment: HospitalGuidanceFragment

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, hospitalGuidanceInfoBean: HospitalGuidanceInfoBean) {

        val cbItenIcon = holder.findView<CheckBox>(R.id.cbItenIcon_guidanceLeft)
        val tvItemName = holder.findView<TextView>(R.id.tvItemName_guidanceLeft)
        tvItemName.text = hospitalGuidanceInfoBean.part_name

        // The icon drawables follow a fixed order over nine rows, positions 0 to 8; later
        // positions set no background here.
        when (holder.layoutPosition) {
            0 -> {
                cbItenIcon.setBackgroundResource(R.drawable.bg_zndz_quanshen_selector)
            }
            1 -> {
                cbItenIcon.setBackgroundResource(R.drawable.bg_zndz_toubu_selector)
            }
            2 -> {
                cbItenIcon.setBackgroundResource(R.drawable.bg_zndz_jingbu_selector)
            }
            3 -> {
                cbItenIcon.setBackgroundResource(R.drawable.bg_zndz_xiongbu_selector)
            }
            4 -> {
                cbItenIcon.setBackgroundResource(R.drawable.bg_zndz_fubu_selector)
            }
            5 -> {
                cbItenIcon.setBackgroundResource(R.drawable.bg_zndz_tunbu_selector)
            }
            6 -> {
                cbItenIcon.setBackgroundResource(R.drawable.bg_zndz_shengzhiqi_selector)
            }
            7 -> {
                cbItenIcon.setBackgroundResource(R.drawable.bg_zndz_sizhi_selector)
            }
            8 -> {
                cbItenIcon.setBackgroundResource(R.drawable.bg_zndz_pifu_selector)
            }
        }
        // Both branches set colours on every bind, so a recycled row never keeps the highlight of
        // the row it showed before.
        if (holder.layoutPosition == currentPosition) {
            holder.findView<View>(R.id.clRootView_guidanceLeft).setBackgroundColor(Color.parseColor("#FFFFFFFF"))
            tvItemName.setTextColor(Color.parseColor("#FF5CC96D"))
        } else {
            holder.findView<View>(R.id.clRootView_guidanceLeft).setBackgroundColor(Color.parseColor("#FFF4F4F4"))
            tvItemName.setTextColor(Color.parseColor("#FF666666"))
        }

        cbItenIcon.isChecked = hospitalGuidanceInfoBean.isChecked

        cbItenIcon.setOnClickListener {
            fragment.selectDepartment(holder.layoutPosition)
        }
    }

    /**
     * Clears isChecked on every item, sets it on the given one and rebinds all rows. The position
     * must lie in 0 until dataList.size. For example, selectPosition(3) on nine items leaves only
     * item 3 checked and row 3 white with green text.
     */
    fun selectPosition(position: Int) {
        currentPosition = position
        for (dataPosition in 0 until dataList.size) {
            dataList[dataPosition].isChecked = false
        }
        dataList[currentPosition].isChecked = true
        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_guidance_left
    }
}
