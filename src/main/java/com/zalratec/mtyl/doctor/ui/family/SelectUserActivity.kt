/*
 * Lets the user pick one family doctor user from a list loaded over the network and returns that
 * user to the calling activity. The type extra chooses which of two service endpoints is queried,
 * and both are called with the current session uid. The overridden hooks give the base list
 * activity its layout, title, adapter and data source. A tap puts the chosen bean in the result,
 * sets RESULT_OK and closes the screen.
 */
package com.zalratec.mtyl.doctor.ui.family

import android.app.Activity
import android.content.Intent

import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.doctor.adapter.FamilyDoctorUserListAdapter
import com.zalratec.mtyl.doctor.bean.FamilyDoctorUserListInfoBean

import io.reactivex.Observable

import kotlinx.android.synthetic.main.layout_base_recyclerview.*

class SelectUserActivity : BaseRecyclerViewActivity<FamilyDoctorUserListInfoBean>() {

    companion object {
        private var typeExtraKey = "type"

        fun getTypeExtraKey(): String {
            return this.typeExtraKey
        }

        /**
         * The caller gets the bean in onActivityResult under the given requestCode, so it must be
         * an Activity.
         */
        fun start(context: Activity, requestCode: Int, type: Int) {
            val intent = Intent(context, SelectUserActivity::class.java)
            intent.putExtra(getTypeExtraKey(), type)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun onListClick(position: Int, infoEntityRecord: FamilyDoctorUserListInfoBean) {
        val intent = Intent()
        // The caller reads the chosen bean back under the literal key "data".
        intent.putExtra("data", infoEntityRecord)
        setResult(Activity.RESULT_OK, intent)
        // setResult runs before the screen closes; a result set after finishing would not reach
        // the caller.
        onBackPressed()
    }

    override fun setSomething() {
        super.setSomething()
        // Runs after super so this empty-list text replaces whatever the base class sets.
        tvNoData.text = "还没有用户购买您的服务"
    }

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<FamilyDoctorUserListInfoBean>>> {
        // Type 1 queries the other family doctor users; a missing extra defaults to 0, which
        // queries this doctor's own users.
        return if (intent.getIntExtra(getTypeExtraKey(), 0) == 1) RetrofitManager.getInstance().apiService.getOtherFamilyDoctorUsers(UserSession.getInstance().uid) else
            RetrofitManager.getInstance().apiService.getFamilyDoctorUsers(UserSession.getInstance().uid)
    }

    override fun setLayout(): Int {
        return R.layout.layout_base_recyclerview
    }

    override fun setTitle(): String {
        return "选择用户"
    }

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> {
        // The adapter starts empty and is cast to the generic type the base class asks for.
        return FamilyDoctorUserListAdapter(ArrayList(), FamilyDoctorUserListAdapter.Type.ALL) as BaseRecyclerAdapter<D>
    }

}
