/*
 * Pairs a date string with a selection flag that starts unchecked.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

class InHospitalAppointmentSelectDateInfoBean(var date:String,var isChecked:Boolean=false) : BaseBean(){
}
