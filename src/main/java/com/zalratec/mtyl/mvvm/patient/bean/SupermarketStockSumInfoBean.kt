/*
 * Wraps one read-only Int total_name; as a plain class, it has no generated equals or toString.
 */
package com.zalratec.mtyl.mvvm.patient.bean

class SupermarketStockSumInfoBean(val total_name:Int)
