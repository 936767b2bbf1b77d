/*
 * Groups lives under a name; the live list stays null until assigned.
 */
package com.zalratec.mtyl.specialist.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class TeachLiveMainInfoBean : BaseBean(), Serializable {
    var name: String=""
    var live: ArrayList<TeachLiveBean>?=null
}
