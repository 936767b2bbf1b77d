package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

//获取咨询护士列表的默认空回调
object GetConsultNurseListAction : () -> Unit {
    /**
     * The empty body means invoking this changes no state at all.
     */
    override operator fun invoke(): Unit {

    }
}
