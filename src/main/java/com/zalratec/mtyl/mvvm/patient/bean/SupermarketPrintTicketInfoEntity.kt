/*
 * Wraps a mutable ArrayList of SupermarketPrintTicketInInfoEntity merchant and bill-code pairs.
 */
package com.zalratec.mtyl.mvvm.patient.bean

class SupermarketPrintTicketInfoEntity(  var order_list: ArrayList<SupermarketPrintTicketInInfoEntity>)
