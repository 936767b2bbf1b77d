/*
 * Groups detail lines under one bill code; the mutable isCheck flag starts false.
 */
package com.zalratec.mtyl.doctor.bean

import java.io.Serializable
import java.util.ArrayList

data class Prescription(val Prescriptiondetails: ArrayList<Prescriptiondetail>, val billcode: String,var isCheck: Boolean = false ) : Serializable {
}
