/*
 * Models one department's daily consumption as a list of item entries plus a totals record, with
 * every value kept as a string; each entry also exposes shorter read-only aliases for its fields.
 */
package com.zalratec.mtyl.mvvm.patient.bean

import java.util.ArrayList

data class DailyConsumeInfoBean(
    val ihspcode: String? = null,
    val depart_name: String? = null,
    val cost_list: ArrayList<InfoBean>,
    val total: TotalInfo
) {
    /**
     * Totals are strings as well, and each field here is nullable with a null default.
     */
    data class TotalInfo(
        val ihspcode: String? = null,
        val totalfee: String? = null,
        val total_num: String? = null
    )

    data class InfoBean(
        val itemtype_name: String,
        val num: String,
        val name: String,
        val unit: String,
        val prc: String,
        val realfee: String = ""
    ) {

        /**
         * Every read returns prc unchanged, with no parsing or formatting.
         */
        val p: String
            get() {
                return prc
            }

        val t: String
            get() {
                return realfee
            }

        val amount: String
            get() {
                return num
            }

        val itemName
            get() = itemtype_name

        val consumeUnit
            get() = unit
    }
}
