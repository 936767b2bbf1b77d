/*
 * Lists health questions for the logged-in account. Based on the "type" extra, a tap either
 * returns the question to the caller or opens its detail screen. The extra is read in the
 * requestRuntimePermissions override, so onListClick depends on that hook having run. Until then,
 * type is an empty string and taps open the detail page.
 */
package com.zalratec.mtyl.common.ui.advertisement.medical.info

import android.app.Activity
import android.content.Intent
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.BaseRecyclerAdapter
import com.zalratec.mtyl.common.adapter.PatientQuestionAdapter
import com.zalratec.mtyl.common.base.ui.BaseRecyclerViewActivity
import com.zalratec.mtyl.common.bean.PatientQuestionListBean
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.repository.retrofit.RetrofitManager
import com.zalratec.mtyl.common.session.UserSession
import io.reactivex.Observable

//健康问答列表
class DoctorQuestionListActivity : BaseRecyclerViewActivity<PatientQuestionListBean>() {
    /**
     * A null from getStringExtra (extra absent) and the empty default both fail the "select"
     * check, so either one leads to the detail branch.
     */
    private var type: String? = ""

    override fun setTitle(): String = getString(R.string.effect_elevate_model)
    override fun requestRuntimePermissions() {
        super.requestRuntimePermissions()
        type = intent.getStringExtra("type")
    }

    override fun <D> setAdapter(): BaseRecyclerAdapter<D> = PatientQuestionAdapter() as BaseRecyclerAdapter<D>

    override fun setObservable(): Observable<ResponseDataBaseBean<ArrayList<PatientQuestionListBean>>> {
        return RetrofitManager.getInstance().apiService
                .getQuestionList(UserSession.getInstance().loginAccount)
    }

    override fun onListClick(position: Int, infoEntity: PatientQuestionListBean) {
        // "select" mode hands the tapped question back to the caller with RESULT_OK instead of
        // opening it.
        if (type.equals("select")) {
            val intent = Intent()
            // The whole bean goes in as an extra, so putExtra can only accept it if
            // PatientQuestionListBean is Serializable or Parcelable.
            intent.putExtra("bean", infoEntity)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            val intent = Intent(mContext, PatientQuestionDetailActivity::class.java)
            intent.putExtra("id", infoEntity.id)
            // The detail screen always receives "model", not this screen's own type value.
            intent.putExtra("type", "model")
            intent.putExtra("questions", infoEntity.questions)
            startActivity(intent)
        }
    }

    override fun setLayout(): Int = R.layout.layout_base_recyclerview_all
}
