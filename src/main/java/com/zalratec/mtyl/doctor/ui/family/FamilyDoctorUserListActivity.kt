/*
 * Lists the family doctor users handed over in the intent and opens the detail screen for the
 * tapped row. requestRuntimePermissions reads the list into data and builds the adapter on it.
 * initListener then registers the row click, which uses that same list by position. initListener
 * reads the lateinit listAdapter, so it must run after requestRuntimePermissions or it throws.
 */
package com.zalratec.mtyl.doctor.ui.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseSwipeActivity
import com.zalratec.mtyl.doctor.adapter.FamilyDoctorUserListAdapter
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean

import kotlinx.android.synthetic.main.activity_family_doctor_user_list.*

class FamilyDoctorUserListActivity : BaseSwipeActivity() {

    // Shared by the adapter and the click handler; both must see the same list for positions to
    // match rows.
    private lateinit var data: ArrayList<FamilyDoctorUserListInfoBean>
    private lateinit var listAdapter: FamilyDoctorUserListAdapter

    companion object {
        private var extraDataKey = "data"

        fun getExtraDataKey(): String {
            return this.extraDataKey
        }

        fun start(context: Context, data: ArrayList<FamilyDoctorUserListInfoBean>) {
            val intent = Intent(context, FamilyDoctorUserListActivity::class.java)
            intent.putExtra(getExtraDataKey(), data)
            context.startActivity(intent)
        }
    }

    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_family_doctor_user_list)
        tvTitle.text = "用户列表"
    }

    override fun requestRuntimePermissions() {
        // Generics are erased, so the cast only checks for an ArrayList, not the element type.
        data = intent.getSerializableExtra(getExtraDataKey()) as ArrayList<FamilyDoctorUserListInfoBean>
        rvContent.layoutManager = LinearLayoutManager(mContext)
        listAdapter = FamilyDoctorUserListAdapter(data)
        rvContent.adapter = listAdapter
    }

    override fun initListener() {
        allBack.setOnClickListener { onBackPressed() }
        listAdapter.registerOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The adapter position indexes data directly, so the adapter must not reorder or
                // filter its items.
                FamilyDoctorUserDetailsActivity.start(mContext, data[position])
            }
        })
    }

}
