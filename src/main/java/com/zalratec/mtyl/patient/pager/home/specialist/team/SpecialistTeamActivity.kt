/*
 * Shows the specialist teams as a paged list that can be pulled down to refresh and scrolled to
 * load more. getDataFromNet asks the view model for viewModel.page in pages of 10. Each list it
 * posts to teamList reaches the observer set up in requestRuntimePermissions, which fills the
 * adapter and the empty and error views. A message with code 0 opens SpecialistTeamMemberActivity
 * for the team it carries.
 */
package com.zalratec.mtyl.patient.pager.home.specialist.team

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.zalratec.mtyl.R
import com.zalratec.mtyl.doctor.ui.team.SpecialistConsultViewModel
import com.zalratec.mtyl.mvvm.common.base.BaseBindingAdapter
import com.zalratec.mtyl.mvvm.common.base.BaseRecyclerViewDBActivity
import com.zalratec.mtyl.mvvm.common.event.Message2
import com.zalratec.mtyl.mvvm.common.network.ResponseThrowable
import com.zalratec.mtyl.patient.adapter.SpecialistTeamAdapter
import com.zalratec.mtyl.patient.bean.SpecialistTeamInfoBean
import kotlinx.android.synthetic.main.layout_base_recyclerview_loadmore.*

class SpecialistTeamActivity : BaseRecyclerViewDBActivity<SpecialistConsultViewModel, ViewDataBinding, SpecialistTeamInfoBean>() {


    companion object {
        fun start(context: Context) {
            val starter = Intent(context, SpecialistTeamActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun setTitle(): String {
        return getString(R.string.specialist_team)
    }

    override fun requestRuntimePermissions() {
        swipe_target.setBackgroundColor(Color.parseColor("#FFFFFF"))
        viewModel.teamList.observe(this, Observer<ArrayList<SpecialistTeamInfoBean>> { teamList ->

            allNetworkError.visibility = View.GONE
            // The no-data view shows only when an empty list comes back while page is 0; an empty
            // later page only ends paging through the footer below.
            allNoData.visibility = if (teamList.isEmpty() && viewModel.page == 0) View.VISIBLE else View.GONE
            // A pull down's page replaces the rows shown; the first page and each load-more page
            // are appended.
            if (isRefresh) dbAdapter.replaceItems(teamList) else dbAdapter.addItems(teamList)
            // An empty page calls setOver(true) on the load-more footer.
            if (teamList.isEmpty()) {
                swipe_load_more_footer!!.setOver(true)
            }
        })
        super.requestRuntimePermissions()
    }

    override fun setAdapter(): BaseBindingAdapter<SpecialistTeamInfoBean, ViewDataBinding> {
        return SpecialistTeamAdapter() as BaseBindingAdapter<SpecialistTeamInfoBean, ViewDataBinding>
    }

    override fun onRefresh() {
        // The page is reset before super.onRefresh() runs, so any fetch that call starts asks for
        // page 0.
        viewModel.page = 0
        super.onRefresh()
    }

    override fun getDataFromNet() {
        // The callback clears both the load-more and the refresh flags, since it does not know
        // which gesture started the request.
        viewModel.getExpertTeam(viewModel.page, 10) {
            swipeToLoadLayout!!.isLoadingMore = false
            swipeToLoadLayout!!.isRefreshing = false
        }
    }

    override fun initListener() {
        super.initListener()
        // Tapping the error view asks for the current page again; the observer hides the view when
        // the next list arrives.
        allNetworkError.setOnClickListener {
            getDataFromNet()
        }
    }


    override fun handleEvent(msg: Message2) {
        // Code 0 carries the tapped SpecialistTeamInfoBean. It is passed under the "data" key,
        // which SpecialistTeamMemberActivity reads back. Other codes are ignored.
        if(msg.code==0){
            val bean = msg.obj as SpecialistTeamInfoBean
            val intent = Intent(mContext, SpecialistTeamMemberActivity::class.java)
            intent.putExtra("data",bean)
            startActivity(intent)
        }
    }

    override fun onNetError(error: ResponseThrowable) {
        allNetworkError.visibility = View.VISIBLE
    }

}
