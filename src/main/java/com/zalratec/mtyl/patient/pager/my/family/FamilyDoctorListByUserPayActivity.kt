/*
 * Shows the current user's purchased family doctors by requesting two doctor lists for the session
 * uid and combining them into one response for the recycler base activity. setObservable builds
 * both requests and zips them through ResponseMerger. ResponseMerger appends the second list onto
 * the first response only when both carry result 200, and otherwise errors the stream. Tapping a
 * row opens the details screen for that doctor. An empty list shows a purchase-specific no-data
 * message.
 */
package com.zalratec.mtyl.patient.pager.my.family

import android.content.Context
import android.content.Intent
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.patient.adapter.FamilyDoctorAdapter
import com.zalratec.mtyl.patient.bean.FamilyDoctorInfoBean
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_family_doctor_list.*

/**
 * 描述: 购买家庭医生列表
 */
class FamilyDoctorListByUserPayActivity : BaseRecyclerViewActivity<FamilyDoctorInfoBean>() {

    override fun setLayout(): Int = R.layout.activity_family_doctor_list

    override fun setTitle(): String = getString(R.string.family_doctor)


    override fun <D> setAdapter(): BaseRecyclerAdapter<D> = FamilyDoctorAdapter() as BaseRecyclerAdapter<D>

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>> {


        val familyDoctors = RetrofitManager.getInstance().apiService.getFamilyDoctors(UserSession.getInstance().uid)
        val otherFamilyDoctors = RetrofitManager.getInstance().apiService.getOtherFamilyDoctors(UserSession.getInstance().uid)


        // zip waits for one emission from each request and pairs them. If either request errors,
        // the combined stream errors and neither list is delivered.
        return Observable.zip(familyDoctors,otherFamilyDoctors,ResponseMerger)


    }


    override fun setSomething() {
        super.setSomething()
        // Set after the base setup so this purchase-specific message is the one shown when the
        // list is empty.
        tvNoData.text = "还没有购买家庭医生服务"
    }

    // Joins both lists into the first response; fails unless both requests succeeded.
    object ResponseMerger : BiFunction<ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>,
            ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>,
            ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>> {

        /**
         * Called once by zip with the first and second responses, in the order they were passed to
         * zip.
         */
        override fun apply(pre: ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>,
                           next: ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>
                           ): ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>> {


            return merge(pre, next)
        }

        fun merge(pre: ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>,
                  next: ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>>): ResponseDataBaseBean<ArrayList<FamilyDoctorInfoBean>> {

            if (pre.result == 200 && next.result == 200) {
                val list=next.info
                // Mutates pre's list in place. For example, 2 doctors in pre and 3 in next leave
                // pre holding 5, with the first request's entries first.
                pre.info.addAll(list)
                return pre
            } else {
                // Throwing here turns into an error event for subscribers, so a non-200 result
                // from either request discards both lists.
                throw Throwable("数据加载错误")
            }

        }

    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, FamilyDoctorListByUserPayActivity::class.java))
        }

    }


    override fun onListClick(position: Int, infoEntityRecord: FamilyDoctorInfoBean) {

        // Passes the tapped bean to the details screen.
        FamilyDoctorDetailsActivity.start(mContext,infoEntityRecord)

    }


}
