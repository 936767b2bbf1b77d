/*
 * Pairs a guidance item name with a selection flag that starts unchecked.
 */
package com.zalratec.mtyl.patient.bean

class HospitalGuidanceLeftInfoBean(var name:String,var checked:Boolean=false)
