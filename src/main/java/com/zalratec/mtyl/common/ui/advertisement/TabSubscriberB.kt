package com.zalratec.mtyl.common.ui.advertisement

import androidx.appcompat.widget.AppCompatImageView
import com.zalratec.mtyl.R
import com.zalratec.mtyl.common.base.ui.BaseUiFragment
import com.zalratec.mtyl.common.bean.LiveInfoBtnsBean2
import com.zalratec.mtyl.common.bean.ResponseDataBaseBean
import kotlin.jvm.internal.Ref

@Suppress("NAME_SHADOWING")
internal class TabSubscriberB(private val tabFragment: Advertisement4Activity.TabFragment,
                              private val fragmentRef: Ref.ObjectRef<*>)
    : BaseUiFragment.ResponseObserver<ResponseDataBaseBean<*>>() {
    override fun onNext(t: ResponseDataBaseBean<*>) {
        handleResult(t)
    }


    override fun handleResult(t: ResponseDataBaseBean<*>) {
        super.handleResult(t)
        // fragmentRef is read only when a result arrives, so it must be set before then; a null
        // element throws at the !! below.
        val fragment1 = fragmentRef.element as Advertisement4Activity.LiveInfoListFragment?
        val liveInfoBtnsBean = tabFragment.infoEntity.list_two[0] as LiveInfoBtnsBean2.InfoBean.ListOneBean.ListTwoBean
        tabFragment.showRegionPopup(fragment1!!, liveInfoBtnsBean.list_three, 1)
        with(tabFragment.requireView().findViewById<AppCompatImageView>(R.id.aiv_rbOneBaseLayout)) {
            setBackgroundResource(R.drawable.ic_icon_top_button_normal)

        }
    }
}
