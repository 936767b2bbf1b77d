package com.zalratec.mtyl.mvvm.patient.bean

/**
 * 超市打印小票反参
 */
data class SupermarketPrintTicketResultInfoBean(
    var msg: String,
    var data: String,
    var ret: Int,
    var serverExecutedTime: Int
)
