/*
 * Holds a head image and a name, both non-null strings, and is Serializable.
 */
package com.zalratec.mtyl.common.bean

import java.io.Serializable

class DoctorEaseInfoBean(var headimage: String, var name: String) : BaseBean(), Serializable{
}
