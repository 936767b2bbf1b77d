/*
 * Carries one outpatient bill as mutable fields, each with a default, so a bean built with no
 * arguments is usable at once.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class OutpatientPaymentInfoBean(): BaseBean(),Serializable{

    var executed:Int=0
    var isFirst:Boolean=false
    var ischarged:Int=0
    var pay_status:Int=0
    var showtype:Int=0

    var exedep_id:String=""
    var exedep_name:String=""
    /**
     * -1 is the default and matches neither marked case, 1 or 2.
     */
    var event:Int=-1//1:收费后头，2：收费后尾

    var his_order_number:String=""
    var order_time:String=""
    var pay_item_name:String=""
    var department_name:String=""
    var doctor_name:String=""
    /**
     * The three amounts default to "0" instead of an empty string, so a bean that was never filled
     * in still holds numeric text.
     */
    var total_amount:String="0"
    var medins_amount:String="0"
    var self_amount:String="0"
    var hospital_name:String=""
    var hospital_id:String=""
    var patient_id:String=""
    var bill_code:String=""
    var add_time:String=""
    var rcptype:String=""

    /**
     * Both flags start true, so a new bill counts as checked and expanded until it is set
     * otherwise.
     */
    var isCheck:Boolean=true
    var isExpand:Boolean=true

}
