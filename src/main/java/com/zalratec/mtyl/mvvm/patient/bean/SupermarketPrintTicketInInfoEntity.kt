/*
 * Pairs a merchant id with a bill code; it is the element type of
 * SupermarketPrintTicketInfoEntity's list.
 */
package com.zalratec.mtyl.mvvm.patient.bean

data class SupermarketPrintTicketInInfoEntity(var merchant_id: String, var bill_code: String)
