/*
 * Carries a guidance item name with its department name and id.
 */
package com.zalratec.mtyl.patient.bean

class HospitalGuidanceRightInfoBean(var department_name: String, var department_id: String, var item_name: String)
