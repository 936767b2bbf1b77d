/*
 * Holds one article record with title, text, page and thumbnail links, read and praise counts and
 * a praise flag; it is Serializable and can be built either empty or with every field.
 */
package com.zalratec.mtyl.common.bean

import com.zalratec.publicutils.DateUtils2
import java.io.Serializable

class BZGGBean : BaseBean, Serializable {
    /**
     * isPraise is the only parameter with a default (false), so callers may omit it.
     */
    constructor(page_url: String, sub_title: String, add_time: String, title: String, content: String, id: Int, type: Int, read_count: Int, praise_count: Int, thumbnail_url: String, isPraise: Boolean = false) {
        this.page_url = page_url
        this.sub_title = sub_title
        this.add_time = add_time
        this.title = title
        this.content = content
        this.id = id
        this.type = type
        this.read_count = read_count
        this.praise_count = praise_count
        this.thumbnail_url = thumbnail_url
        this.isPraise = isPraise
    }

    /**
     * Leaves every field at its default: empty strings, zeros and false.
     */
    constructor()
    var page_url = ""
    var sub_title    = ""
    var add_time     = ""
    var title        = ""
    var content      = ""
    var id           = 0
    var type         = 0
    var read_count   = 0
    var praise_count = 0
    var thumbnail_url= ""
    var isPraise = false
    /**
     * Keeps only the date part of add_time by converting it from the full date-time pattern to
     * year-month-day.
     */
    fun getDate(): String = DateUtils2.convertDateFormat(add_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
}
