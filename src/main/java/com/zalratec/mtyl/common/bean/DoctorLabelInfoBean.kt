package com.zalratec.mtyl.common.bean

/**
 * 医生标签
 */
class DoctorLabelInfoBean(var id: Int, var name: String, var isChecked: Boolean = false)
