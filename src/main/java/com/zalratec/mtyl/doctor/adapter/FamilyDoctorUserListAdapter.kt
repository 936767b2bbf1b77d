/*
 * Shows family doctor users as rows with name, mobile number and a circular avatar that falls back
 * to a placeholder drawable. A user whose region_family_doctor is 1 is labelled a regional
 * resident, and the price and textView22 are hidden. Any other value shows the paid amount after a
 * ￥ sign and the expiry time.
 */
package com.zalratec.mtyl.doctor.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.common.uitls.ImageLoader
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean

import java.util.ArrayList

class FamilyDoctorUserListAdapter(dataList: ArrayList<FamilyDoctorUserListInfoBean>): BaseRecyclerAdapter<FamilyDoctorUserListInfoBean>(dataList) {
    /**
     * Assigned only by the two-argument constructor. Because it is lateinit, reading it on an
     * adapter made with the one-argument constructor throws UninitializedPropertyAccessException.
     */
    lateinit var type: Type

    constructor(dataList: ArrayList<FamilyDoctorUserListInfoBean>, all: Type): this(dataList) {
        type = all
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: FamilyDoctorUserListInfoBean) {
        (holder.findView(R.id.textView10) as TextView).text = d.user_name
        (holder.findView(R.id.textView7) as TextView).text = d.mobile
        ImageLoader.loadCircleImageWithPlaceholder(holder.context,
                (holder.findView(R.id.imageView4) as ImageView),d.headimage, R.drawable.ic_transform_user)
        // Only the exact value 1 takes the regional branch; 0 or any other number is treated as a
        // paying user. Each branch sets the visibility of both views, so a recycled row does not
        // keep the other case's state.
        if(d.region_family_doctor == 1){
            (holder.findView(R.id.tvPrice_familyDoctorUserList) as TextView).visibility = View.GONE
            (holder.findView(R.id.textView22) as TextView).visibility = View.GONE
            (holder.findView(R.id.textView9) as TextView).text = "区域居民用户"
        }else{
            (holder.findView(R.id.tvPrice_familyDoctorUserList) as TextView).visibility = View.VISIBLE
            (holder.findView(R.id.tvPrice_familyDoctorUserList) as TextView).text = "￥"+d.pay_amount
            (holder.findView(R.id.textView22) as TextView).visibility = View.VISIBLE
            (holder.findView(R.id.textView9) as TextView).text = "到期："+d.end_time
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_family_doctor_user_list
    }
    /**
     * Filter categories for this list. The by-class adapter declares an identical set of constants
     * as a separate type, so values of the two enums are not interchangeable.
     */
    enum class Type {
        ALL, NAME, AGE, SEX, ADDRESS , DISEASE, VISIT
    }
}
