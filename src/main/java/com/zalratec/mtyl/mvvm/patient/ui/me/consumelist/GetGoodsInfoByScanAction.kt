package com.zalratec.mtyl.mvvm.patient.ui.me.consumelist

//扫码获取商品信息的默认空回调
object GetGoodsInfoByScanAction : () -> Unit {
    /**
     * Has no body, so invoking it never triggers any action.
     */
    override operator fun invoke(): Unit {

    }

}
