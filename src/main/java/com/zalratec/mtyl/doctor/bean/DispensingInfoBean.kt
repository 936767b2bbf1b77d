/*
 * Serializable dispensing details: a card value, the patient's name and a list of Prescription
 * entries.
 */
package com.zalratec.mtyl.doctor.bean

import java.io.Serializable
import java.util.ArrayList

data class DispensingInfoBean(

        val hspcard: String,
        val user_name: String,//姓名
        val prescription: ArrayList<Prescription>//处方
) : Serializable
