/*
 * Shows specialist team members through data binding plus manual view setup. bind is left empty,
 * and onBindItem does all the work: it sets memberInfo on the binding, writes the speciality and
 * address text, and loads the round avatar. mode decides whether the price row is hidden or given
 * a bold font bundled in assets.
 */
package com.zalratec.mtyl.patient.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.DoctorListItemBinding
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.patient.bean.SpecialistTeamMemberInfoBean

class SpecialistTeamMemberAdapter :
    BaseBindingAdapter<SpecialistTeamMemberInfoBean, DoctorListItemBinding>(ArrayList()) {
    override fun getLayoutId(): Int {
        return R.layout.item_specialist_team_member
    }

    /**
     * Read at bind time. A value of 1 hides the price and its symbol; any other value keeps them
     * and sets the font. Set it before rows bind, or refresh the list after changing it.
     */
    var mode = 0

    override fun bind(
        dataBinding: DoctorListItemBinding,
        bean: SpecialistTeamMemberInfoBean
    ) {
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItem(
        holder: BindingViewHolder,
        dataBinding: DoctorListItemBinding,
        bean: SpecialistTeamMemberInfoBean,
        position: Int
    ) {
        dataBinding.memberInfo = bean
        // The speciality gets a fixed prefix, and the address joins hospital and department with
        // two spaces.
        holder.findView<TextView>(R.id.tvSpeciality_specialistMemberItem).text =
            "【擅长】：" + bean.speciality
        holder.findView<TextView>(R.id.tvAddress_doctorListItem).text =
            bean.hospital_name + "  " + bean.department_name

        ImageLoader.loadCircleImageWithPlaceholder(
            holder.context,
            holder.findView<ImageView>(R.id.ivAvatar_doctorListItem),
            bean.headimage,
            R.drawable.ic_message_doctor_man_loading
        )

        if (mode == 1) {
            holder.findView<TextView>(R.id.tvFuHao_doctorListItem).visibility = View.GONE
            holder.findView<TextView>(R.id.tvPrice_doctorListItem).visibility = View.GONE
        } else {
            val typeface = Typeface.createFromAsset(
                holder.context.assets,
                "fonts/DIN-Bold.otf"
            )
            holder.findView<TextView>(R.id.tvPrice_doctorListItem).typeface = typeface
        }
    }
}
