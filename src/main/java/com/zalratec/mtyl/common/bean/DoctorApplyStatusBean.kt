/*
 * Holds two integer codes, action and apply_status, and is Serializable.
 */
package com.zalratec.mtyl.common.bean

import java.io.Serializable

class DoctorApplyStatusBean(var action: Int, var apply_status: Int) : BaseBean(), Serializable {
}
