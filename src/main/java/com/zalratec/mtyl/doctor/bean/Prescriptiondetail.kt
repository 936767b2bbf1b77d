/*
 * One drug line of a Prescription, with every value kept as a String.
 */
package com.zalratec.mtyl.doctor.bean

import java.io.Serializable

data class Prescriptiondetail(val drug_name: String, val number: String, val prc: String, val sumqty: String, val spec: String) : Serializable {
}
