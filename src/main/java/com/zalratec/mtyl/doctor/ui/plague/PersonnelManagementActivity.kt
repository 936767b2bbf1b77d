/*
 * Shows the current user's volunteers in a paged list built on BaseRecyclerViewActivity, which
 * supplies pageIndex and calls setAdapter, setObservable and onSetDataComplete. Two add controls
 * both open AddVolunteerByPlagueActivity for a result. A successful return with either known
 * request code reloads the list through onRefresh, and the empty-state view is toggled after each
 * data load.
 */
package com.zalratec.mtyl.doctor.ui.plague

import android.content.Intent
import android.view.View

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.VolunteerListByPlagueAdapter
import com.zalratec.mtyl.doctor.bean.VolunteerInfoBean
import com.orhanobut.logger.Logger

import io.reactivex.Observable

import kotlinx.android.synthetic.main.activity_personnel_management.*

import java.util.ArrayList

class PersonnelManagementActivity : BaseRecyclerViewActivity<VolunteerInfoBean>() {
    companion object {
        /**
         * Holds 2 and is exposed through getRequestCodeRefresh; since it is a var,
         * onActivityResult compares against its current value.
         */
        private var requestCodeRefresh = 0x02

        fun getRequestCodeRefresh() = requestCodeRefresh
    }

    /**
     * Holds 1, distinct from requestCodeRefresh, so onActivityResult can tell an add-volunteer
     * result from a refresh result.
     */
    val REQUEST_CODE_ADD_VOLUNTEER = 0x01

    /**
     * Returns a VolunteerListByPlagueAdapter bound to this activity, cast to whatever element type
     * D the caller names.
     */
    override fun <D> setAdapter(): BaseRecyclerAdapter<D> =
            VolunteerListByPlagueAdapter(this) as BaseRecyclerAdapter<D>

    /**
     * Pages are fetched ten at a time from pageIndex, which the base class supplies, for the
     * current user's uid.
     */
    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<VolunteerInfoBean>>> = RetrofitManager.getInstance().apiService.getVolunteerList(UserSession.getInstance().uid.toString(), pageIndex, 10)

    override fun setLayout(): Int = R.layout.activity_personnel_management

    override fun setTitle(): String = "志愿者列表"

    override fun initListener() {
        super.initListener()
        allBack.setOnClickListener { onBackPressed() }
        // Both add controls start the same screen with the same request code, so either path ends
        // in the same refresh.
        clAddVolunteer_volunteerListByPlague.setOnClickListener {
            startActivityForResult(Intent(mContext, AddVolunteerByPlagueActivity::class.java), REQUEST_CODE_ADD_VOLUNTEER)
        }
        llAddVolunteer_volunteerListByPlague.setOnClickListener {
            startActivityForResult(Intent(mContext, AddVolunteerByPlagueActivity::class.java), REQUEST_CODE_ADD_VOLUNTEER)
        }
    }

    override fun onSetDataComplete() {
        // The empty-state view is hidden while the list holds entries and shown again when it is
        // empty.
        if (adapter.dataList.isNotEmpty())
            clVolunteerNo_volunteerListByPlague.visibility = View.GONE
        else
            clVolunteerNo_volunteerListByPlague.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled add screen, is logged with both
        // codes and the list is left as it is.
        if (resultCode != RESULT_OK) {
            Logger.e("返回数据失败$requestCode/$resultCode")
            return
        }
        if (requestCode == REQUEST_CODE_ADD_VOLUNTEER) onRefresh()

        if (requestCode == requestCodeRefresh) onRefresh()
    }

    override fun onListClick(position: Int, infoEntityRecord: VolunteerInfoBean) {

    }

}
