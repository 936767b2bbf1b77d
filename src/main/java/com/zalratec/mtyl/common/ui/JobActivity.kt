/*
 * Lets the user pick a profession from a fixed list and save it to their profile. Tapping a row
 * stores the chosen string in item and marks it on the JobAdapter. The Save text button sends the
 * user id and that string through fillUserInfo on the io scheduler and handles the reply on the
 * main thread. SaveInfoObserver then hides the loading indicator and closes the screen when the
 * result code is 200.
 */
package com.zalratec.mtyl.common.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.adapter.JobAdapter
import com.zalratec.mtyl.common.base.ui.BaseActivity.TokenObserver
import com.zalratec.mtyl.common.bean.FillUserInfo
import com.zalratec.mtyl.common.repository.retrofit.ApiClient
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.bean.UserCenterInfo
import com.zalratec.mtyl.mvvm.common.base.BaseActivity
import com.zalratec.publicutils.DisplayUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_job.*

class JobActivity : BaseActivity() {

    var adapter: BaseQuickAdapter<String, BaseViewHolder> = JobAdapter()
    // The profession the user tapped; an empty string means nothing has been chosen yet, and
    // saving is refused.
    var item: String = ""


    override fun initData(bundle: Bundle?) {
        setContentView(R.layout.activity_job)
        tvTitle.text="完善个人信息"

        allText.visibility=View.VISIBLE
        tvText.text = "保存"
        tvText.setOnClickListener {
            getDataFromNet()
        }
        listView.layoutManager = LinearLayoutManager(mContext)
        listView.addItemDecoration(DividerItemDecoration(mContext,LinearLayout.VERTICAL))
        listView.adapter=adapter
    }



    override fun requestRuntimePermissions() {
        loadJobList()
    }


    // The list is built in code and added once, when requestRuntimePermissions runs.
    private fun loadJobList() {
        val list= listOf("企事业职工","学生", "工人","农民","离退休职工","个体","现役军人","工程师",
                "自由职业者","企业管理人员","国家公务员","职员","专业技术人员","个体经营者","无业人员","幼托儿童","其它")
        adapter.addData(list)
    }
   fun getDataFromNet(){
       val fillUserInfo = FillUserInfo()
       // Prefixing "" turns the session uid into the String that FillUserInfo holds.
       fillUserInfo.uid= "" + UserSession.getInstance().uid
       if(TextUtils.isEmpty(item)){
           DisplayUtils.showLastToast(mContext,"请选择职业")
           return
       }
       fillUserInfo.patient_profession=item
       showLoading()
       // The request runs on the io scheduler and its callbacks run on the main thread, so the
       // observer can touch views and finish the activity.
       ApiClient.getInstance().apiService.fillUserInfo(fillUserInfo).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(SaveInfoObserver(this))
   }

    private inner class SaveInfoObserver(private val activity: JobActivity) : TokenObserver<Any>() {

        /**
         * The untyped response is cast to UserCenterInfo before handling.
         */
        override fun onNext(value: Any?) {
            handleResult(value as UserCenterInfo?)
        }

        fun handleResult(data: UserCenterInfo?) {
            // Passes the data to the base TokenObserver first, then clears the loading indicator;
            // the activity stays open for any result other than 200.
            super.onNext(data)
            activity.dismissLoading()
            if(data!!.result==200){
                DisplayUtils.showLastToast(activity.mContext,"提交信息成功！")
                activity.finish()
            }
        }

        override fun onError(error: Throwable?) {
            // The loading indicator is also hidden on failure, so the screen is not left blocked.
            super.onError(error)
            activity.dismissLoading()
        }

        override fun onComplete() {
            super.onComplete()
        }
    }

    override fun initListener() {
        allBack.setOnClickListener {
            onBackPressed()
        }

        adapter.setOnItemClickListener { adapter, view, position->
            item= adapter.getItem(position) as String
            (adapter as JobAdapter).selectedJob = item
            adapter.notifyDataSetChanged()
        }
    }
}
