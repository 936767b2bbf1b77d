/*
 * Bundles a help request's user, hospital, department, help type, bed staff, card, contact and
 * demographic values.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * All values are private vals without accessors, so they are fixed at construction.
 */
class HospitalHelpInfoEntity(private val uid: Int,private val front_id: Int,private val platform: Int,private val hospital_id: String,private val department_id: String,
                             private val seekhelp_type: Int,private val tubebed_nurse: String,private val tubebed_doctor: String,private val bindcardno: String
                             ,private val remark: String,private val telphone: String,private val ages: String,private val sex: Int) : BaseBean()
