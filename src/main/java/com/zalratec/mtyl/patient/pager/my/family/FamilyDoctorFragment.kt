/*
 * Shows the signed-in user's family doctors or private doctors as a list, depending on an int
 * argument. BaseRecyclerFragment drives the screen: createObservable supplies the request,
 * createAdapter renders the rows, getTitle gives the heading, and onItemClick receives a tapped
 * row, which opens FamilyDoctorDetailsActivity with that record. The single "type" argument, set
 * by newInstance, picks the endpoint, the title and the empty-list text, so all three stay
 * matched. The list reloads whenever the fragment is shown again after being hidden.
 */
package com.zalratec.mtyl.patient.pager.my.family

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.FamilyDoctorAdapter
import com.zalratec.mtyl.patient.bean.FamilyDoctorInfoBean
import io.reactivex.Observable

class FamilyDoctorFragment : BaseRecyclerFragment<FamilyDoctorInfoBean>(){

    override fun getLayoutId() = R.layout.layout_base_recyclerview

    companion object {
        // type 1 lists family doctors, any other value private doctors
        var TYPE_ARG_KEY = "type"

        /**
         * Use this factory to create the fragment: without arguments, arguments?.getInt yields
         * null, and with the key missing it yields 0, so either case falls to the private-doctor
         * branch.
         */
        fun newInstance(type: Int): FamilyDoctorFragment {
            return FamilyDoctorFragment().apply {
                arguments = Bundle().apply {
                    putInt(TYPE_ARG_KEY, type)
                }
            }
        }
    }

    override fun getTitle() : String{
        // Besides returning the title, this sets the empty-state text to match the type, and
        // view!! throws if it runs before the fragment's view exists.
        if (arguments?.getInt(TYPE_ARG_KEY) == 1) {
            view!!.findViewById<TextView>(R.id.tvNoData).setText("暂时没有提供服务的医生")
            return getString(R.string.family_doctor)
        } else {
            view!!.findViewById<TextView>(R.id.tvNoData).setText("您还未购买私人医生服务")
            return getString(R.string.family_doctor_private)
        }
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        return FamilyDoctorAdapter() as BaseRecyclerAdapter<D>
    }

    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>> {
        // Both endpoints are queried with the current session's uid, and the type is read again on
        // each call, so a refresh always hits the same list.
        return if (arguments?.getInt(TYPE_ARG_KEY) == 1) {
            ApiClient.getInstance().apiService.getFamilyDoctorList(UserSession.getInstance().uid)
        } else {
            ApiClient.getInstance().apiService.getPrivateDoctorList(UserSession.getInstance().uid)
        }
    }

    override fun onItemClick(position: Int, infoEntityRecord: FamilyDoctorInfoBean) {
        FamilyDoctorDetailsActivity.start(mContext, infoEntityRecord)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A fragment switched by hide and show is not recreated, so this re-fetches the list each
        // time it becomes visible again.
        if (!hidden) {
            onRefresh()
        }
    }

    override fun onViewReady() {
        // Super runs first so the base layout is set up before its rlTop bar is hidden.
        super.onViewReady()
        view!!.findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
    }
}
