/*
 * Lists the messages doctors have sent to the signed-in user, from either family doctors or
 * private doctors according to an int argument. BaseRecyclerFragment drives loading and display
 * through createObservable and createAdapter, and passes a tapped row to onItemClick. Only that
 * message's content text is handed to FamilyDoctorMessageDetailsActivity, not the whole record.
 * The "type" argument from newInstance picks both the endpoint and the title. The empty-state text
 * and background are the same for both types, so they are set once in onViewReady. The list
 * reloads whenever the fragment becomes visible again.
 */
package com.zalratec.mtyl.patient.pager.my.family

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerFragment
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.FamilyDoctorMessageAdapter
import com.zalratec.mtyl.patient.bean.FamilyDoctorGetMessageInfoBean
import io.reactivex.Observable

class FamilyDoctorMessageFragment : BaseRecyclerFragment<FamilyDoctorGetMessageInfoBean>() {

    override fun getLayoutId() = R.layout.layout_base_recyclerview

    companion object {
        // type 1 lists family doctor messages, any other value private doctor messages
        var TYPE_ARG_KEY = "type"

        /**
         * Build instances here: if arguments are absent, or the key is missing (getInt gives 0),
         * the private-doctor branch is used.
         */
        fun newInstance(type: Int): FamilyDoctorMessageFragment {
            return FamilyDoctorMessageFragment().apply {
                arguments = Bundle().apply {
                    putInt(TYPE_ARG_KEY, type)
                }
            }
        }
    }

    override fun getTitle(): String {
        // Unlike the doctor list, this title has no side effect on the view, so it is safe to call
        // before the view exists.
        return if (arguments?.getInt(TYPE_ARG_KEY) == 1) {
            getString(R.string.family_doctor)
        } else {
            getString(R.string.family_doctor_private)
        }
    }

    override fun <D> createAdapter(): BaseRecyclerAdapter<D> {
        return FamilyDoctorMessageAdapter() as BaseRecyclerAdapter<D>
    }

    override fun createObservable(): Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorGetMessageInfoBean>>> {
        return if (arguments?.getInt(TYPE_ARG_KEY) == 1) {
            // Both requests use the session uid, so a user switch shows up on the next refresh.
            ApiClient.getInstance().apiService.getFamilyDoctorMessages(UserSession.getInstance().uid)
        } else {
            ApiClient.getInstance().apiService.getPrivateDoctorMessages(UserSession.getInstance().uid)
        }
    }

    override fun onItemClick(position: Int, infoEntity: FamilyDoctorGetMessageInfoBean) {
        FamilyDoctorMessageDetailsActivity.start(mContext, infoEntity.content)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown-again fragments are not recreated, so the list is refreshed here to pick up newly
        // pushed messages.
        if (!hidden) {
            onRefresh()
        }
    }

    override fun onViewReady() {
        // These view edits must follow super, which prepares the base layout; view!! assumes the
        // view has been created.
        super.onViewReady()
        view!!.findViewById<RelativeLayout>(R.id.rlTop).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvNoData).setText("没有医生向您推送消息")
        // swipe_target is the base layout's RecyclerView; tinting it gives the message rows a grey
        // backdrop.
        view!!.findViewById<RecyclerView>(R.id.swipe_target).setBackgroundColor(Color.parseColor("#f0f0f0"))
    }
}
