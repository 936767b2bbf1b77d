/*
 * Wraps one read-only Int total; as a plain class, instances compare by identity.
 */
package com.zalratec.mtyl.mvvm.patient.bean

class SupermarketOrderSumInfoBean(val total_num:Int)
