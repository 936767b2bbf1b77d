/*
 * Pairs an order id with an order status that may be null.
 */
package com.zalratec.mtyl.mvvm.patient.bean

class ShoppingOrderUpdateInfoEntity (val order_id: Int, val order_status: Int?)
