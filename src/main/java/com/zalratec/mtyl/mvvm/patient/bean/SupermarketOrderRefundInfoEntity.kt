/*
 * Refund request data; type defaults to 0, and order_list may be left out or null.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import java.util.ArrayList

data class SupermarketOrderRefundInfoEntity(var refund_remark: String,var bill_code: String, var opt_account: String, var type: Int = 0, var order_list: ArrayList<SupermarketOrderRefundPartInfoEntity>? = null)
