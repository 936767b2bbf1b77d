/*
 * Holds one record: two ids, a parent id, a sort key, a name and a URL string.
 */
package com.zalratec.mtyl.mvvm.doctor.bean

data class Item(
    val hospital_id: String,
    val id: Int,
    val name: String,
    val parent_id: Int,
    val sort: Int,
    val statement_url: String
)
