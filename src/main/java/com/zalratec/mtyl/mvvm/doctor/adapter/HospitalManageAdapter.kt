/*
 * Shows hospital management entries through data binding, each with a nested list of items.
 * onBindItem does all the work: it numbers the entry, sets up the inner RecyclerView with a new
 * HospitalManageAdapter2, and registers a click listener that opens the tapped item's
 * statement_url in H5Activity. bindItem is left empty.
 */
package com.zalratec.mtyl.mvvm.doctor.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.binding.ItemHospitalManageListBinding
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalManageInfoBean
import com.zalratec.mtyl.patient.pager.home.web.H5Activity

/**
 * 医院管理
 */
class HospitalManageAdapter : BaseBindingAdapter<HospitalManageInfoBean, ItemHospitalManageListBinding>(arrayListOf()) {
    override fun getLayoutId(): Int {
        return R.layout.item_hospital_manage_list
    }


    override fun onBindItem(holder: BindingViewHolder, dataBinding: ItemHospitalManageListBinding, bean: HospitalManageInfoBean, position: Int) {
        // The displayed index is 1-based, so position 0 shows "1"; it is rewritten on every bind.
        bean.index = "${position+1}"
        dataBinding.hospitalManageInfo = bean

        val recyclerView:RecyclerView = holder.findView(R.id.rvIn_hospitalManageActivity)
        // The default layout params fill the parent in both directions; they apply to children
        // added without their own params.
        recyclerView.setLayoutManager(object: LinearLayoutManager(holder.context) {
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
                )
            }
        })

        // A new inner adapter is created on each bind. The click listener reads items from this
        // same adapter, so itemPosition indexes into bean.items as replaced here.
        val adapter = HospitalManageAdapter2()
        recyclerView.adapter = adapter
        adapter.replaceItems(bean.items)

        adapter.registerItemClickListener(object : BaseBindingAdapter.OnItemClickListener{
            override fun onItemClick(view: View, itemPosition: Int) {
                //跳转医院管理详情
                H5Activity.startActivity(holder.context,adapter.items[itemPosition].statement_url,3)
            }
        })

    }

    override fun bindItem(dataBinding: ItemHospitalManageListBinding, bean: HospitalManageInfoBean) {
        // 展示逻辑在 onBindItem 中完成
    }

}
