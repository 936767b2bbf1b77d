/*
 * A plain holder for one overlapping string, required by its constructor.
 */
package com.zalratec.mtyl.patient.bean

class InHospitalReservationReturnInfoBean(var overlapping:String) {
}
