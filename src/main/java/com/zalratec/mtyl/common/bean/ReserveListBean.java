/*
 * Describes one reservation as listed to the user: sender and receiver, doctor and hospital, the
 * reserved date, segment and begin and end times, the bill code, the fees, and the payment, refund
 * and reservation states. Every field has a getter and setter pair with no logic, so the bean only
 * mirrors the values a caller or parser writes. schedule_detail_id, receiver_account, receiver_uid
 * and reserve_end_time are declared further down, between the accessors. Ids and codes mix int and
 * String types, and unset int fields read 0.
 */
package com.zalratec.mtyl.common.bean;

public class ReserveListBean  extends BaseBean {

    /**
     * Set independently of sender_account, and nothing here keeps the two in step.
     */
    private int sender_uid;//就诊人id
    private String sender_account;
    private int consult_type;
    private String describe;
    private String reserve_begin_time;//预约时间
    /**
     * id and front_id share the same trailing note but are separate int fields, and each reads 0
     * until set.
     */
    private int id;//预约id
    private int front_id;//预约id
    private String reserve_type;//预约类型
    /**
     * consult_status is a String while reserve_status is an int, so the first is compared with
     * equals and the second with ==.
     */
    private String consult_status;//预约状态
    private int reserve_status;
    private String add_time;//订单提交时间
    private String reserve_confirm_time;//预约时间
    private String consult_bill_code;//订单号
    private String images;
    /**
     * refund_status is text, so a caller checks it with equals against the expected string.
     */
    private String refund_status;//退款状态
    private String reciver_doctor_id;
    /**
     * original_fee and fee are Strings, so any difference between them needs parsing first:
     * "30.00" and "25.00" give 5.00 only after both are converted to numbers.
     */
    private String original_fee;
    private String fee;//挂号费
    private String hospital_id;//医院编号
    private String product_code;
    private String condition;
    /**
     * preferential_way is an int code kept beside the two fees. Nothing here derives fee from
     * original_fee.
     */
    private int preferential_way;
    private int patient_id;
    private String sender_name;//就诊人名字
    /**
     * overdue_time is stored as a String, so any countdown is worked out by the caller from it.
     */
    private String overdue_time;//倒计时
    private int platform;
    private int reserve_segment;
    private String receiver_name;//就诊人名字
    /**
     * patient_name and patient_idcard are set independently of sender_name and receiver_name.
     */
    private String patient_name;//票据抬头
    private String patient_idcard;//身份证
    /**
     * Held as a String, so its states are compared as text such as "-1", "0" or "1", and a null
     * value matches none of them.
     */
    private String pay_status;/// 支付状态 未支付 0 支付中 -1 已支付 1
    /**
     * reserve_date is a String kept apart from reserve_begin_time and reserve_end_time, and none
     * of the three is derived from another.
     */
    private String reserve_date;//挂号时间


    /**
     * Java lets a method use a field declared later in the class, so this getter compiles ahead of
     * the schedule_detail_id declaration.
     */
    public int getSchedule_detail_id() {
        return schedule_detail_id;
    }

    public void setSchedule_detail_id(int schedule_detail_id) {
        this.schedule_detail_id = schedule_detail_id;
    }

    public String getReserve_end_time() {
        return reserve_end_time;
    }

    public void setReserve_end_time(String reserve_end_time) {
        this.reserve_end_time = reserve_end_time;
    }

    public String getReceiver_account() {
        return receiver_account;
    }

    public void setReceiver_account(String receiver_account) {
        this.receiver_account = receiver_account;
    }

    public int getReceiver_uid() {
        return receiver_uid;
    }

    /**
     * An ordinary instance field, even though it sits between accessors. It reads 0 until
     * setSchedule_detail_id runs.
     */
    private int schedule_detail_id;

    public void setReceiver_uid(int receiver_uid) {
        this.receiver_uid = receiver_uid;
    }

    /**
     * receiver_account, receiver_uid and reserve_end_time mirror sender_account, sender_uid and
     * reserve_begin_time, which are declared at the top.
     */
    private String receiver_account;
    private int receiver_uid;
    private String reserve_end_time;



    public int getReserve_status() {
        return reserve_status;
    }

    public void setReserve_status(int reserve_status) {
        this.reserve_status = reserve_status;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getOverdue_time() {
        return overdue_time;
    }

    public void setOverdue_time(String overdue_time) {
        this.overdue_time = overdue_time;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPatient_idcard() {
        return patient_idcard;
    }

    public void setPatient_idcard(String patient_idcard) {
        this.patient_idcard = patient_idcard;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    /**
     * front_id is read and written separately from id. Setting one leaves the other unchanged.
     */
    public int getFront_id() {
        return front_id;
    }

    public void setFront_id(int front_id) {
        this.front_id = front_id;
    }

    public String getReserve_type() {
        return reserve_type;
    }

    public void setReserve_type(String reserve_type) {
        this.reserve_type = reserve_type;
    }

    public String getReserve_confirm_time() {
        return reserve_confirm_time;
    }

    public void setReserve_confirm_time(String reserve_confirm_time) {
        this.reserve_confirm_time = reserve_confirm_time;
    }

    public String getConsult_bill_code() {
        return consult_bill_code;
    }

    public void setConsult_bill_code(String consult_bill_code) {
        this.consult_bill_code = consult_bill_code;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public String getReciver_doctor_id() {
        return reciver_doctor_id;
    }

    public void setReciver_doctor_id(String reciver_doctor_id) {
        this.reciver_doctor_id = reciver_doctor_id;
    }

    public String getOriginal_fee() {
        return original_fee;
    }

    public void setOriginal_fee(String original_fee) {
        this.original_fee = original_fee;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getReserve_date() {
        return reserve_date;
    }

    public void setReserve_date(String reserve_date) {
        this.reserve_date = reserve_date;
    }

    public int getPreferential_way() {
        return preferential_way;
    }

    public void setPreferential_way(int preferential_way) {
        this.preferential_way = preferential_way;
    }

    /**
     * condition is free text with no parsing or checks here.
     */
    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public String getSender_account() {
        return sender_account;
    }

    public void setSender_account(String sender_account) {
        this.sender_account = sender_account;
    }

    public int getConsult_type() {
        return consult_type;
    }

    public void setConsult_type(int consult_type) {
        this.consult_type = consult_type;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getReserve_begin_time() {
        return reserve_begin_time;
    }

    public void setReserve_begin_time(String reserve_begin_time) {
        this.reserve_begin_time = reserve_begin_time;
    }

    public int getSender_uid() {
        return sender_uid;
    }

    public void setSender_uid(int sender_uid) {
        this.sender_uid = sender_uid;
    }

    public int getReserve_segment() {
        return reserve_segment;
    }

    public void setReserve_segment(int reserve_segment) {
        this.reserve_segment = reserve_segment;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getConsult_status() {
        return consult_status;
    }

    public void setConsult_status(String consult_status) {
        this.consult_status = consult_status;
    }
}
