/*
 * Shows one row per user group. Each item is a map whose key is the group name and whose value is
 * that group's list of users. The row displays the group name and how many users the list holds.
 */
package com.zalratec.mtyl.doctor.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter.GenericViewHolder
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean

import java.util.ArrayList
import java.util.HashMap

class FamilyDoctorUserListByClassAdapter(dataList: ArrayList<HashMap<String,
        ArrayList<FamilyDoctorUserListInfoBean>>>): BaseRecyclerAdapter<HashMap<String,
        ArrayList<FamilyDoctorUserListInfoBean>>>(dataList) {
    lateinit var type: Type

    constructor(dataList: ArrayList<HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>>, all: Type): this(dataList) {
        type = all
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: GenericViewHolder, d: HashMap<String, ArrayList<FamilyDoctorUserListInfoBean>>) {
        // Uses the first key the map's iterator returns. An empty map throws
        // NoSuchElementException. A map with several keys shows only one, chosen by HashMap
        // iteration order. The !! on the lookup below throws if that key maps to null.
        val key = d.keys.iterator().next()

        (holder.findView(R.id.tvType) as TextView).text = key
        (holder.findView(R.id.tvCount) as TextView).text = d[key]!!.size.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.item_family_doctor_user_list_by_class
    }
    enum class Type {
        ALL, NAME, AGE, SEX, ADDRESS , DISEASE, VISIT
    }
}
