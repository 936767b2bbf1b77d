/*
 * Holds three mutable string codes; as a plain class, it has no generated equals or toString.
 */
package com.zalratec.mtyl.mvvm.patient.bean

class SupermarketOrderRefundResultInfoEntity(var bill_code:String, var out_refund_no:String,  var pay_tradeno:String)
