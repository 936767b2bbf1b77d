/*
 * Shows a paged list of one hospital's policy items and opens an item when it is tapped. The
 * hospital id comes from the launch intent. Each fetch goes through the view model, and this
 * screen resets the view model's page counter on refresh. The observed result then either replaces
 * or extends the adapter's items.
 */
package com.zalratec.mtyl.mvvm.doctor.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.databinding.ViewDataBinding
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.bean.BZGGBean
import com.zalratec.mtyl.common.ui.advertisement.nofity.BZGGDetailsActivity
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.base.BaseRecyclerViewDBActivity
import com.zalratec.mtyl.mvvm.common.event.Message2
import com.zalratec.mtyl.patient.adapter.PolicyAdapter
import com.zalratec.mtyl.patient.pager.home.web.H5Activity
import kotlinx.android.synthetic.main.activity_policy.*

/**
 * 政策法规列表
 */
class PolicyActivity: BaseRecyclerViewDBActivity<PolicyViewModel, ViewDataBinding, BZGGBean>() {
    var hospital_id:String = ""

    companion object {
        private val HOSPITAL_ID = "hospital_id"
        fun getHospitalIdKey() = HOSPITAL_ID

        /**
         * The hospital id is stored under the same key that requestRuntimePermissions reads back.
         */
        fun start(context: Context, hospital_id:String){
            val intent = Intent(context, PolicyActivity::class.java)
            intent.putExtra(getHospitalIdKey(), hospital_id)
            context.startActivity(intent)
        }
    }

    override fun setTitle(): String {
        return "政策法规"
    }

    override fun layoutId(): Int {
        return R.layout.activity_policy
    }

    override fun setAdapter(): BaseBindingAdapter<BZGGBean, ViewDataBinding> = PolicyAdapter() as BaseBindingAdapter<BZGGBean, ViewDataBinding>

    override fun requestRuntimePermissions() {
        hospital_id = intent.getStringExtra(HOSPITAL_ID)

        swipe_target.setBackgroundColor(Color.parseColor("#FFF8F8F8"))
        viewModel.policies.observe(this,{
            // The view model advances page before it publishes a result, so page is still 0 only
            // when the first page came back empty. An empty later page leaves the placeholder
            // hidden.
            allNoData.visibility = if(it.isEmpty() && viewModel.page == 0){View.VISIBLE}else{View.GONE}
            if(isRefresh){
                dbAdapter.replaceItems(it)
            }else{
                dbAdapter.addItems(it)
            }
            // An empty page means there are no further items, so load-more is switched off.
            if(it.isEmpty()){
                swipe_load_more_footer!!.setOver(true)
            }
        })
        super.requestRuntimePermissions()
    }

    override fun onRefresh() {
        // Reset before the base refresh so that the next request asks for the first page again.
        viewModel.page = 0
        super.onRefresh()
    }

    override fun getDataFromNet() {
        viewModel.getPolicyList(hospital_id){
            // Both indicators are cleared, whichever one started the request.
            swipeToLoadLayout!!.isLoadingMore = false
            swipeToLoadLayout!!.isRefreshing = false
        }
    }

    override fun handleEvent(msg: Message2) {
        if(msg.code == 0){
            val bean = msg.obj as BZGGBean
            // Items without a page URL open the detail screen with the whole bean; others open the
            // URL in a web page.
            if(bean.page_url.isNullOrEmpty()) {
                val intent = Intent(context, BZGGDetailsActivity::class.java)
                intent.putExtra("data", bean)
                startActivity(intent)
            }else{
                val intent = Intent(context, H5Activity::class.java)
                intent.putExtra("url", bean.page_url)
                startActivity(intent)
            }
        }
    }

}
