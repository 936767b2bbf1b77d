/*
 * Serializable request data for creating a consult record: patient identity, the consult's sender
 * and receiver, fee and payment channel, optional booking slot details and images. The constructor
 * fills the core consult fields. The hospital and role fields are read from AppHelper when the
 * object is built. The booking, description, images and platform fields are filled only through
 * setters, and every field has a public getter and setter.
 */
package com.zalratec.mtyl.common.bean;

import com.zalratec.mtyl.common.uitls.AppHelper;

import java.io.Serializable;

/**
 * Implements Serializable both directly and through BaseBean, so instances can be stored wherever
 * a Serializable value is accepted.
 */
public class AddConsultRecordBean extends BaseBean implements Serializable {

    private int consult_type;
    private String patient_hisid;
    private String patient_name;
    private String patient_idcard;
    private String condition;
    private String sender_account;
    private int sender_uid;
    private String sender_doctor_id;
    private String sender_name;
    private String receiver_account;
    private int receiver_uid;
    private String receiver_name;
    private String reciver_doctor_id;
    /**
     * fee and original_fee are kept as Strings exactly as passed in; this class does no arithmetic
     * or format check on them.
     */
    private String fee;
    private String pay_channel;
    /**
     * Initialised from AppHelper during construction, before the constructor body runs, so each
     * bean captures the hospital current at that moment. Later changes in AppHelper don't alter an
     * existing bean unless setHospital_id is called.
     */
    private String hospital_id = AppHelper.getCurrentHospitalId();
    /**
     * Like hospital_id, the user role code is read once, when the bean is built.
     */
    private int front_id = AppHelper.getUserRoleCode();
    /**
     * images, the booking fields down to describe, and platform are not constructor arguments.
     * They stay null or 0 until their setters are called.
     */
    private String images;
    /**
     * Booking integers default to 0 and booking date and time Strings to null, so a consult
     * without a booking carries 0 and null values here.
     */
    private int reserve_type;
    private int schedule_detail_id;
    private String reserve_date;
    private int reserve_segment;
    private String reserve_begin_time;
    private String reserve_end_time;
    private String describe;
    private int platform;
    private String original_fee;
    private int preferential_way;
    private String product_code;
    private int patient_id;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getReserve_type() {
        return reserve_type;
    }

    public void setReserve_type(int reserve_type) {
        this.reserve_type = reserve_type;
    }

    public int getSchedule_detail_id() {
        return schedule_detail_id;
    }

    public void setSchedule_detail_id(int schedule_detail_id) {
        this.schedule_detail_id = schedule_detail_id;
    }

    public String getReserve_date() {
        return reserve_date;
    }

    public void setReserve_date(String reserve_date) {
        this.reserve_date = reserve_date;
    }

    public int getReserve_segment() {
        return reserve_segment;
    }

    public void setReserve_segment(int reserve_segment) {
        this.reserve_segment = reserve_segment;
    }

    public String getReserve_begin_time() {
        return reserve_begin_time;
    }

    public void setReserve_begin_time(String reserve_begin_time) {
        this.reserve_begin_time = reserve_begin_time;
    }

    public String getReserve_end_time() {
        return reserve_end_time;
    }

    public void setReserve_end_time(String reserve_end_time) {
        this.reserve_end_time = reserve_end_time;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Arguments are positional and mostly alphabetical, not in field order. With fourteen Strings
     * and five ints, swapping two Strings such as receiver_name and reciver_doctor_id compiles
     * silently. For example, the second argument lands in consult_type and the tenth in
     * receiver_uid.
     */
    public AddConsultRecordBean(String condition, int consult_type, String fee, String patient_hisid
            , String patient_idcard, String patient_name, String pay_channel, String receiver_account
            , String receiver_name, int receiver_uid, String reciver_doctor_id, String sender_account
            , String sender_doctor_id, String sender_name, int sender_uid, String product_code, String original_fee
            , int preferential_way,int patient_id) {
        // hospital_id and front_id are not parameters; they already hold the AppHelper values when
        // this body runs.
        this.condition = condition;
        this.consult_type = consult_type;
        this.fee = fee;
        this.patient_hisid = patient_hisid;
        this.patient_idcard = patient_idcard;
        this.patient_name = patient_name;
        this.pay_channel = pay_channel;
        this.receiver_account = receiver_account;
        this.receiver_name = receiver_name;
        this.receiver_uid = receiver_uid;
        this.reciver_doctor_id = reciver_doctor_id;
        this.sender_account = sender_account;
        this.sender_doctor_id = sender_doctor_id;
        this.sender_name = sender_name;
        this.sender_uid = sender_uid;
        this.product_code = product_code;
        this.original_fee = original_fee;
        this.preferential_way = preferential_way;
        this.patient_id = patient_id;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    /**
     * Lets a caller overwrite the hospital captured at construction.
     */
    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public int getFront_id() {
        return front_id;
    }

    public void setFront_id(int front_id) {
        this.front_id = front_id;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public String getOriginal_fee() {
        return original_fee;
    }

    public void setOriginal_fee(String original_fee) {
        this.original_fee = original_fee;
    }

    public int getPreferential_way() {
        return preferential_way;
    }

    public void setPreferential_way(int preferential_way) {
        this.preferential_way = preferential_way;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    /**
     * Setters for the constructor fields allow any of them to change after construction. Nothing
     * checks that related values, such as sender_uid and sender_account, still match.
     */
    public void setConsult_type(int consult_type) {
        this.consult_type = consult_type;
    }

    public void setPatient_hisid(String patient_hisid) {
        this.patient_hisid = patient_hisid;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_idcard(String patient_idcard) {
        this.patient_idcard = patient_idcard;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setSender_account(String sender_account) {
        this.sender_account = sender_account;
    }

    public void setSender_uid(int sender_uid) {
        this.sender_uid = sender_uid;
    }

    public void setSender_doctor_id(String sender_doctor_id) {
        this.sender_doctor_id = sender_doctor_id;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setReceiver_account(String receiver_account) {
        this.receiver_account = receiver_account;
    }

    public void setReceiver_uid(int receiver_uid) {
        this.receiver_uid = receiver_uid;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public void setReciver_doctor_id(String reciver_doctor_id) {
        this.reciver_doctor_id = reciver_doctor_id;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    /**
     * Getters return the stored values as they are, with no defaults filled in for fields never
     * set.
     */
    public int getConsult_type() {
        return consult_type;
    }

    public String getPatient_hisid() {
        return patient_hisid;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_idcard() {
        return patient_idcard;
    }

    public String getCondition() {
        return condition;
    }

    public String getSender_account() {
        return sender_account;
    }

    public int getSender_uid() {
        return sender_uid;
    }

    public String getSender_doctor_id() {
        return sender_doctor_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getReceiver_account() {
        return receiver_account;
    }

    public int getReceiver_uid() {
        return receiver_uid;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReciver_doctor_id() {
        return reciver_doctor_id;
    }

    public String getFee() {
        return fee;
    }

    public String getPay_channel() {
        return pay_channel;
    }
}
