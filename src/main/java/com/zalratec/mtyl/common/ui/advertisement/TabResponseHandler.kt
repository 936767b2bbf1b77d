package com.zalratec.mtyl.common.ui.advertisement

import com.zalratec.mtyl.common.base.ui.BaseActivity
import com.zalratec.mtyl.common.bean.LiveInfoBtnsBean2
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import org.jetbrains.anko.toast

 class TabResponseHandler(private val activity: Advertisement4Activity)
    : BaseActivity.TokenObserver<ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean2.InfoBean>>>() {

    override fun onNext(t: ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean2.InfoBean>>) {
        handleTabResponse(t)
    }

/**
 * Result 200 builds the tabs from the first info entry; any other result shows the error text as a
 * toast.
 */
fun handleTabResponse(t: ResponseDataBaseBean<ArrayList<LiveInfoBtnsBean2.InfoBean>>?) {
    super.onNext(t)
    // A null response throws here despite the nullable parameter.
    if (t!!.result == 200) {
        // An empty info list throws on index 0.
        val listOne = t.info[0].list_one
        activity.initTab(listOne)
    } else {
        activity.toast(t.error)
    }
}
 }
