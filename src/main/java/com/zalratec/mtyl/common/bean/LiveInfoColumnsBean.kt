/*
 * Holds a column's id, type, name and integer is_region value; Serializable.
 */
package com.zalratec.mtyl.common.bean

import java.io.Serializable

class LiveInfoColumnsBean(var id: Int, var type: Int, var name: String, var is_region: Int) : BaseBean(), Serializable {
}
