/*
 * Pairs a goods id with a count; as a data class, two instances with equal fields compare equal.
 */
package com.zalratec.mtyl.mvvm.patient.bean

data class SupermarketOrderRefundPartInfoEntity(var goods_num:Int,var goods_id:Int)
