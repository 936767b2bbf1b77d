/*
 * Bundles departments, titles and a two-level Value list, with no check that their sizes match.
 */
package com.zalratec.mtyl.mvvm.doctor.bean

import java.util.ArrayList

data class HospitalDepartmentFeeStatisticsInfoBean(
        val department: ArrayList<Department>,
        val title: ArrayList<String>,
        val value: ArrayList<ArrayList<Value>>
)
