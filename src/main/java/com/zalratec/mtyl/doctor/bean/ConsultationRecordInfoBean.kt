package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class ConsultationRecordInfoBean : BaseBean(), Serializable {


    /**
     * "id": 56, //患者自增ID
    "sender_name": "1354412字发来", //申请会诊的医生姓名
    "sender_account"://申请医生账号(手机号)
    "sender_doctor_id": 71,//申请会诊的医生id
    "illness": "1354412",//病情描述
    "bill_code": "MT180125111200014766",//订单编号
    "headimage": "/Uploads/Picture/2018-01-25/"//病患头像
    "pay_amount"：0.01 //支付金额
    "pay_status"：2 //支付状态：1：已支付，2：待支付
    "refund_amount" ：FALSE //退款金额
    "refund_status" ：2 //退款状态：1：已退款，2：未退款
    "end_time"：“2018-04-19 16:55:06” //会诊结束时间（退款时间）
    "last_time"：“未开始” //会诊持续时间
    "status"：1 //会诊状态：1：进行中，2：已结束，3：待开始
    "add_time"：“2018-04-19 15:48:32” //申请支付时间
    "hospital_id"：“北京协和医院-1” //会诊医院ID-病区ID
    "visit_id"：“21847” //就诊卡号
    "pay_time"：“2018-04-19 16:49:54” //支付时间
    "start_time"：“2018-02-26 00:00:00” //开始时间
    "pay_channel"：“HF” //支付渠道
    "pay_order_no"：“MT180419164932100179” //流水号
    "pay_amount"：0.01 //支付金额
    "doctors":

    ==================================================================
    申请者
    receiver_uid (int) 医生 ID
    receiver_account (string) 医生账号（手机号）
    receiver_hospital_name (string) 就诊医院
    receiver_department_name (string) 就诊科室
    receiver_name (string) 就诊医生姓名
    bill_code (string) 订单编号
    fee(int): 84, //价格
    reciver_doctor_id(int): 72, //医生id
    original_fee(float) //原装金额。
    preferential_way(int) 优惠方式： 0无优惠，1优惠码，2卡券ID。
    join_time(string): "2018-01-25 11:12:46" //最近一次参加会诊时间：“未参加”
    product_code(string) 产品编号
     */
    var id: Int = 0
    /**
     * Stays null when the response has no doctors list, so callers must check it before use.
     */
    var doctors: List<DoctorsEntity>? = null
    var sender_name: String = ""
    var sender_account: String= ""
    var sender_doctor_id: String = ""
    var illness: String= ""
    var hospital_id: String = ""
    var visit_id: String = ""
    /**
     * A Double, so sums of fees such as 0.01 can pick up floating-point rounding error.
     */
    var pay_amount: Double = 0.0
    /**
     * 1 means paid and 2 means awaiting payment; 0 means the field was absent.
     */
    var pay_status: Int = 0
    /**
     * 1 means refunded and 2 means not refunded.
     */
    var refund_status: Int = 0
    var sender_uid: Int = 0
    var add_time: String = ""
    var headimage: String= ""
    /**
     * 1 means in progress, 2 means finished and 3 means not yet started.
     */
    var status: Int = 0
    var pay_time: String= ""
    var start_time: String= ""
    var end_time: String= ""
    var pay_channel: String= ""
    /**
     * May hold a text label such as "未开始" instead of a duration, so it is kept as a String.
     */
    var last_time: String= ""
    var refund_amount: Double = 0.0
    var pay_order_no: String= ""
    var bill_code: String= ""

    class DoctorsEntity: Serializable {
        var receiver_uid: Int = 0
        var bill_code: String= ""
        var receiver_account: String = ""
        var fee: Double = 0.0
        var receiver_hospital_name: String= ""
        var receiver_department_name: String= ""
        var reciver_doctor_id: String= ""
        /**
         * 0 means no discount, 1 means a discount code and 2 means a coupon ID.
         */
        var preferential_way: Int = 0
        var original_fee: Double = 0.0
        var receiver_name: String= ""
        /**
         * Defaults to the "no conclusion written" text, so it is never empty when the field is
         * absent.
         */
        var consultation_conclusion: String= "未书写结论" //会诊医生会诊结论
        /**
         * May hold "未参加" instead of a timestamp when the doctor has never joined.
         */
        var join_time: String= ""
        var product_code: String= ""
        var id: Int = 0
        var headimage: String= ""
    }
}
