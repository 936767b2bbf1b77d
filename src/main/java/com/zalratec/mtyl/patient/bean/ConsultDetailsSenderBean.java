/*
 * Response holder for one consultation record: an error string, an integer result code and a
 * single InfoEntity. The entry bundles the patient, a sender party and a receiver party, each with
 * account, uid, doctor id, name and head image. It also holds text timestamps, fee amounts as
 * strings, and integer payment, refund and overall status codes. Values are stored and returned as
 * given, except that getRefund_audit_remark and getRefund_audit_time pass their field through
 * TextHelper.nullToEmpty; every other getter returns the raw field, which may be null.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;
import com.zalratec.mtyl.common.uitls.TextHelper;

import java.io.Serializable;

public class ConsultDetailsSenderBean extends BaseBean {

    private String error;
    private int result;
    /**
     * A single record rather than a list; it stays null until setInfo is called.
     */
    private InfoEntity info;

    public String getError() { return error; }

    public void setError(String error) { this.error = error; }

    public void setResult(int result) { this.result = result; }

    public void setInfo(InfoEntity info) { this.info = info; }

    public int getResult() { return result; }

    public InfoEntity getInfo() { return info; }

    /**
     * Implements Serializable so one record can be serialized on its own; every field is a String
     * or int, so nothing else is needed for that.
     */
    public static class InfoEntity implements Serializable{
        private int id;
        /**
         * consult_type, preferential_way, pay_status, refund_status and status are bare ints with
         * no range checks or named constants here.
         */
        private int consult_type;
        private String product_code;
        private String bill_code;
        private String patient_hisid;
        private String patient_name;
        private String patient_idcard;
        private String condition;
        /**
         * Each party is identified three ways, by account string, int uid and doctor id string,
         * and the code keeps them independent; nothing checks that they refer to the same party.
         */
        private String sender_account;
        private int sender_uid;
        private String sender_doctor_id;
        private String sender_name;
        private String receiver_account;
        private int receiver_uid;
        private String receiver_name;
        /**
         * The doctor id and title fields use the spelling reciver while the other receiver fields
         * use receiver. The accessor names follow the same spelling, so callers and any name-based
         * mapping must use it exactly.
         */
        private String reciver_doctor_id;
        private String reciver_doctor_title;
        private String sender_headimage;
        private String receiver_headimage;
        /**
         * All times are plain strings, so no parsing, time zone handling or ordering between
         * start, end, last and add time happens here.
         */
        private String start_time;
        private String end_time;
        private String last_time;
        private String add_time;
        /**
         * Amounts are strings, so callers must parse them before any arithmetic and decide how to
         * handle empty or malformed text.
         */
        private String original_fee;
        private String fee;
        private int preferential_way;
        private int pay_status;
        private String pay_channel;
        /**
         * refund_status and the refund fields below are stored separately from pay_status, and the
         * bean enforces no relationship between them.
         */
        private int refund_status;
        private String refund_amount;
        private String refund_apply_time;
        private String refund_audit_remark;
        private String refund_audit_time;
        private String reserve_confirm_time;
        private int status;
        private String receiver_hospital;
        private String receiver_department;

        /**
         * reserve_confirm_time is kept as text and returned unchanged, unlike the two refund audit
         * getters below.
         */
        public String getReserve_confirm_time() {
            return reserve_confirm_time;
        }

        public void setReserve_confirm_time(String reserve_confirm_time) {
            this.reserve_confirm_time = reserve_confirm_time;
        }

        public void setId(int id) { this.id = id; }

        public void setConsult_type(int consult_type) { this.consult_type = consult_type; }

        public void setProduct_code(String product_code) { this.product_code = product_code; }

        public void setBill_code(String bill_code) { this.bill_code = bill_code; }

        public void setPatient_hisid(String patient_hisid) { this.patient_hisid = patient_hisid; }

        public void setPatient_name(String patient_name) { this.patient_name = patient_name; }

        public void setPatient_idcard(String patient_idcard) { this.patient_idcard = patient_idcard; }

        public void setCondition(String condition) { this.condition = condition; }

        public void setSender_account(String sender_account) { this.sender_account = sender_account; }

        public void setSender_uid(int sender_uid) { this.sender_uid = sender_uid; }

        public void setSender_doctor_id(String sender_doctor_id) { this.sender_doctor_id = sender_doctor_id; }

        public void setSender_name(String sender_name) { this.sender_name = sender_name; }

        public void setReceiver_account(String receiver_account) { this.receiver_account = receiver_account; }

        public void setReceiver_uid(int receiver_uid) { this.receiver_uid = receiver_uid; }

        public void setReceiver_name(String receiver_name) { this.receiver_name = receiver_name; }

        public void setReciver_doctor_id(String reciver_doctor_id) { this.reciver_doctor_id = reciver_doctor_id; }

        public void setReciver_doctor_title(String reciver_doctor_title) { this.reciver_doctor_title = reciver_doctor_title; }

        public void setSender_headimage(String sender_headimage) { this.sender_headimage = sender_headimage; }

        public void setReceiver_headimage(String receiver_headimage) { this.receiver_headimage = receiver_headimage; }

        public void setStart_time(String start_time) { this.start_time = start_time; }

        public void setEnd_time(String end_time) { this.end_time = end_time; }

        public void setLast_time(String last_time) { this.last_time = last_time; }

        public void setAdd_time(String add_time) { this.add_time = add_time; }

        public void setOriginal_fee(String original_fee) { this.original_fee = original_fee; }

        public void setFee(String fee) { this.fee = fee; }

        public void setPreferential_way(int preferential_way) { this.preferential_way = preferential_way; }

        public void setPay_status(int pay_status) { this.pay_status = pay_status; }

        public void setPay_channel(String pay_channel) { this.pay_channel = pay_channel; }

        public void setRefund_status(int refund_status) { this.refund_status = refund_status; }

        public void setRefund_amount(String refund_amount) { this.refund_amount = refund_amount; }

        public void setRefund_apply_time(String refund_apply_time) { this.refund_apply_time = refund_apply_time; }

        public void setRefund_audit_remark(String refund_audit_remark) { this.refund_audit_remark = refund_audit_remark; }

        public void setRefund_audit_time(String refund_audit_time) { this.refund_audit_time = refund_audit_time; }

        public void setStatus(int status) { this.status = status; }

        public void setReceiver_hospital(String receiver_hospital) { this.receiver_hospital = receiver_hospital; }

        public void setReceiver_department(String receiver_department) { this.receiver_department = receiver_department; }

        public int getId() { return id; }

        public int getConsult_type() { return consult_type; }

        public String getProduct_code() { return product_code; }

        public String getBill_code() { return bill_code; }

        public String getPatient_hisid() { return patient_hisid; }

        public String getPatient_name() { return patient_name; }

        public String getPatient_idcard() { return patient_idcard; }

        public String getCondition() { return condition; }

        public String getSender_account() { return sender_account; }

        public int getSender_uid() { return sender_uid; }

        public String getSender_doctor_id() { return sender_doctor_id; }

        public String getSender_name() { return sender_name; }

        public String getReceiver_account() { return receiver_account; }

        public int getReceiver_uid() { return receiver_uid; }

        public String getReceiver_name() { return receiver_name; }

        public String getReciver_doctor_id() { return reciver_doctor_id; }

        public String getReciver_doctor_title() { return reciver_doctor_title; }

        public String getSender_headimage() { return sender_headimage; }

        public String getReceiver_headimage() { return receiver_headimage; }

        public String getStart_time() { return start_time; }

        public String getEnd_time() { return end_time; }

        public String getLast_time() { return last_time; }

        public String getAdd_time() { return add_time; }

        public String getOriginal_fee() { return original_fee; }

        public String getFee() { return fee; }

        public int getPreferential_way() { return preferential_way; }

        public int getPay_status() { return pay_status; }

        public String getPay_channel() { return pay_channel; }

        public int getRefund_status() { return refund_status; }

        public String getRefund_amount() { return refund_amount; }

        public String getRefund_apply_time() { return refund_apply_time; }

        /**
         * Unlike the other getters, this one returns the result of TextHelper.nullToEmpty instead
         * of the field itself. getRefund_apply_time and getRefund_amount, by contrast, hand back
         * their raw values.
         */
        public String getRefund_audit_remark() {

            return TextHelper.nullToEmpty(refund_audit_remark);
        }

        /**
         * Same wrapping as the audit remark; the setter still stores the raw value, so the field
         * itself may hold null.
         */
        public String getRefund_audit_time() {

            return TextHelper.nullToEmpty(refund_audit_time);
        }

        public int getStatus() { return status; }

        /**
         * Receiver hospital and department names are stored as given, with no link to the receiver
         * ids above.
         */
        public String getReceiver_hospital() { return receiver_hospital; }

        public String getReceiver_department() { return receiver_department; }
    }
}
