/*
 * Holds one policy item's title, subtitle, content, page URL, time and Int id; all six are
 * constructor-required yet mutable, and the class is Serializable.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class PolicyInfoBean(
        var page_url: String,
        var sub_title: String,
        var add_time: String,
        var title: String,
        var content: String,
        var id: Int
) : BaseBean(), Serializable {
}
