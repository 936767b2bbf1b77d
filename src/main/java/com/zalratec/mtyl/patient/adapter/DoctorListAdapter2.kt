/*
 * Binds doctor or nurse rows from GuanChuangDoctorListBean.InfoEntity items into item_doctor_list.
 * The type string is set by the secondary constructor and picks the mode for every row. When it
 * equals SpecialHelpInHospitalDepartmentActivity.getNurseType(), convert swaps the avatar
 * placeholder, replaces the title and hides the rating and speciality views; otherwise every field
 * is shown.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.patient.bean.GuanChuangDoctorListBean
import com.zalratec.mtyl.patient.pager.home.help.hospital.SpecialHelpInHospitalDepartmentActivity

class DoctorListAdapter2(
    dataList: ArrayList<GuanChuangDoctorListBean.InfoEntity> = ArrayList()
) :
    BaseRecyclerAdapter<GuanChuangDoctorListBean.InfoEntity>(dataList) {
    override fun getLayoutId(): Int {
        return R.layout.item_doctor_list
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: GenericViewHolder,
        d: GuanChuangDoctorListBean.InfoEntity
    ) {
        // The placeholder depends on the mode, and headimage is loaded as a circle over it.
        ImageLoader.loadCircleImageWithPlaceholder(
            holder.context,
            holder.findView<ImageView>(R.id.ivAvatar_doctorListItem),
            d.headimage,
            if(type == SpecialHelpInHospitalDepartmentActivity.getNurseType()){R.drawable.icon_hushi} else {R.drawable.ic_message_doctor_man_loading}
        )
        // The offline marker is hidden on every row, whatever the item holds.
        holder.findView<ImageView>(R.id.ivOffline_doctorListItem).visibility = View.GONE
        holder.findView<TextView>(R.id.tvName_doctorListItem).text = d.doctor_name
        holder.findView<TextView>(R.id.tvTitle_doctorListItem).text = d.title_name
        // Hospital and department are joined with two spaces, so "H" and "D" give "H  D".
        holder.findView<TextView>(R.id.tvAddress_doctorListItem).text =
            d.hospital_name + "  " + d.department_name
        holder.findView<TextView>(R.id.tvGrade_doctorListItem).text = d.rate.toString()
        holder.findView<TextView>(R.id.tvSpecialityLevel_doctorListItem).text = d.expert_level_name
        holder.findView<TextView>(R.id.tvSpeciality_doctorListItem).text = "【擅长】：" + d.speciality


        // Views are only hidden here and never shown again. This works because type cannot change
        // after construction, so a recycled row never switches mode.
        if(type == SpecialHelpInHospitalDepartmentActivity.getNurseType()){
            holder.findView<TextView>(R.id.tvTitle_doctorListItem).text = "护士"
            holder.findView<TextView>(R.id.tvGrade_doctorListItem).visibility = View.GONE
            holder.findView<TextView>(R.id.tvSpecialityLevel_doctorListItem).visibility = View.GONE
            holder.findView<TextView>(R.id.tvSpeciality_doctorListItem).visibility = View.GONE
            holder.findView<TextView>(R.id.textView61).visibility = View.GONE
            holder.findView<TextView>(R.id.textView60).visibility = View.GONE
        }
    }
    /**
     * Only the secondary constructor assigns this, so the adapter must be built through it;
     * convert reads it, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: String

    override fun addData(dataList: ArrayList<GuanChuangDoctorListBean.InfoEntity>) {
        super.addData(dataList)
    }

    constructor(type: String) : this() {
        this.type = type
    }
}
