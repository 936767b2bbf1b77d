/*
 * Holds a consultation request and is sent as a request body. It carries the sender's details, the
 * illness text, the payment channel and one fee-bearing entry per receiving doctor. The
 * consultation price is derived from those entries.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean
import com.zalratec.mtyl.common.uitls.AppHelper

import java.io.Serializable

/**
 * When no front_id is passed, it takes AppHelper's current user role code at the moment the object
 * is built.
 */
class ConsultationRecordInfoEntity(

        var doctors: List<DoctorsInfoEntity>?,

        var illness: String?,
        var sender_account: String?,
        var sender_doctor_id: String?,
        var sender_name: String?,
        var sender_uid: Int,

        var pay_channel: String?,

        var hospital_id: String = "",
        var visit_id: String = "",
        var in_hospital: Int = 0,
        var patient_id: Int = 0,

        var front_id: Int = AppHelper.getUserRoleCode()
) : RequestBodyBean(), Serializable {


    class DoctorsInfoEntity(

            var fee: String,
            var original_fee: String,
            var preferential_way: Int,
            var product_code: String?,
            var receiver_department_name: String?,
            var receiver_hospital_name: String?,
            var receiver_name: String?,
            var receiver_uid: Int,
            var reciver_doctor_id: String?
    ) : Serializable


    /**
     * Adds up every doctor's fee as a Double, so fees "30" and "12.5" give 42.5 and an empty list
     * gives 0.0. It throws if doctors is null or if a fee is not a number.
     */
    val consultationPrice: Double
        get() {
            var price = 0.0
            for (doctor in doctors!!) {
                price += doctor.fee.toDouble()
            }
            return price
        }

}
