/*
 * Holds an Item list and a type fixed at construction, while index stays reassignable.
 */
package com.zalratec.mtyl.mvvm.doctor.bean

import java.util.ArrayList

data class HospitalManageInfoBean(
        val items: ArrayList<Item>,
        val type: String,
        var index: String
)
