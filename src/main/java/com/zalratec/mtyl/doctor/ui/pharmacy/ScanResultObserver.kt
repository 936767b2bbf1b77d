/*
 * Handles the dispensing lookup for PharmacyDispensingScanActivity: every outcome first hides its
 * loading indicator, then either opens PharmacyDispensingActivity or shows a message.
 */
package com.zalratec.mtyl.doctor.ui.pharmacy

import android.content.Intent
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import com.zalratec.mtyl.common.uitls.AppHelper
import com.zalratec.mtyl.doctor.bean.DispensingInfoBean
import com.zalratec.publicutils.DisplayUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 扫码查到的发药信息：成功就打开发药页（data 为这张就诊卡的处方）；服务器拒绝时提示它的说明。
 * 就诊卡转换失败时链上抛出的是带服务器说明的 Throwable，照样提示；其余为网络错误。
 */
class ScanResultObserver(private val activity: PharmacyDispensingScanActivity) : Observer<ResponseDataBaseBean<DispensingInfoBean>> {

    /**
     * The Disposable is not kept, so the lookup cannot be cancelled from here.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseDataBaseBean<DispensingInfoBean>) {
        activity.dismissLoading()
        if (t.result == 200) {
            activity.startActivity(Intent(activity, PharmacyDispensingActivity::class.java).putExtra("data", t.info))
        } else {
            DisplayUtils.showLastToast(activity, t.error)
        }
    }

    override fun onError(e: Throwable) {
        activity.dismissLoading()
        // This is an exact class match: only a plain Throwable shows its message, and any
        // subclass, such as an IOException, goes to the network-error display.
        if (e.javaClass == Throwable::class.java) {
            DisplayUtils.showLastToast(activity, e.message)
        } else {
            AppHelper.showNetworkError(activity, e)
        }
    }

    override fun onComplete() {
    }
}
