/*
 * Shows a single-column list of HospitalManageInfoBean entries that HospitalManageViewModel loads.
 * getDataFromNet asks the view model to fetch the list. The observer registered in
 * requestRuntimePermissions then pushes each emitted list into the adapter and toggles the
 * empty-state view. Because LiveData hands its latest value to a newly active observer, a list set
 * before the observer is attached is still displayed.
 */
package com.zalratec.mtyl.mvvm.doctor.ui.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.base.BaseRecyclerViewDBActivity
import com.zalratec.mtyl.mvvm.common.event.Message2
import com.zalratec.mtyl.mvvm.doctor.adapter.HospitalManageAdapter
import com.zalratec.mtyl.mvvm.doctor.bean.HospitalManageInfoBean
import kotlinx.android.synthetic.main.layout_base_recyclerview.*

class HospitalManageActivity : BaseRecyclerViewDBActivity<HospitalManageViewModel, ViewDataBinding, HospitalManageInfoBean>() {
    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, HospitalManageActivity::class.java))
        }
    }
    override fun handleEvent(msg: Message2) {

    }

    override fun layoutId(): Int {

        return R.layout.layout_base_recyclerview
    }

    override fun requestRuntimePermissions() {
        // Gives the list area a white background.
        swipe_target.setBackgroundColor(Color.parseColor("#FFFFFF"))
        viewModel.run {
            // Bound to this activity's lifecycle, so updates reach the adapter only while the
            // screen is active.
            mangageList.observe(this@HospitalManageActivity, Observer {
                 //修改页面
                if(it.isEmpty()){
                    allNoData.visibility = View.VISIBLE
                }else{
                    allNoData.visibility = View.GONE

                }
                dbAdapter.replaceItems(it)
            })
        }
        // Delegates to the base implementation only after the observer is in place.
        super.requestRuntimePermissions()
    }

    override fun setTitle(): String {
        return "决策管理"
    }

    override fun setAdapter(): BaseBindingAdapter<HospitalManageInfoBean, ViewDataBinding> {
        // The cast adapts HospitalManageAdapter to the generic binding type the base class
        // expects.
        return HospitalManageAdapter() as BaseBindingAdapter<HospitalManageInfoBean, ViewDataBinding>
    }

    override fun setLayoutManager(): RecyclerView.LayoutManager {
        return object : LinearLayoutManager(this) {
            /**
             * Children created without their own params fill the list both horizontally and
             * vertically.
             */
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }


    override fun getDataFromNet() {
        // The session's deviceToken is passed as the view model's hospital_id argument.
        viewModel.fetchHospitalManage(UserSession.getInstance().deviceToken)
    }

}
