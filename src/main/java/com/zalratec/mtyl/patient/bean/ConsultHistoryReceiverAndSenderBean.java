/*
 * Holds an integer result code together with a list of consult records. Each record carries fields
 * about a sender, a receiver, a patient, payment, refunds and a reservation. The outer class pairs
 * the code with a List of InfoBean entries. Each InfoBean is a flat set of private fields with one
 * getter and one setter apiece and no other logic. Nothing is checked or converted on the way in
 * or out: setters store what they receive and getters return it unchanged, so any parsing of
 * times, amounts or status codes falls to the callers.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The whole reply is carried as two independent values, result and info. Setting one never touches
 * the other, and nothing here ties a particular result value to info being filled or empty.
 */
public class ConsultHistoryReceiverAndSenderBean extends BaseBean {

    /**
     * result	int	请求结果
     * info	array	返回数据
     */

    private int result;
    /**
     * Stays null until setInfo is called, so a reader must tell a null list apart from an empty
     * one; result, being an int, starts at 0 instead.
     */
    private List<InfoBean> info;

    /**
     * Returns 0 both when 0 was set and when setResult was never called, so the two cases cannot
     * be told apart from this value alone.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * returned reference changes what every later caller of getInfo sees.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested, so it can be created without an outer instance. It implements Serializable
     * but declares no serialVersionUID, so the JVM derives one from the class structure. Adding,
     * removing or retyping a field changes that value and stops older serialized instances from
     * loading.
     */
    public static class InfoBean implements Serializable {

        /**
         * Held as a String here, while the id in the separate receiver and sender history beans is
         * an int; code that moves records between those types has to convert it.
         */
        private String id;
        private int consult_type;
        /**
         * Both doctor ids are Strings in this class but ints in the receiver and sender history
         * beans. The reciver spelling is part of the field and accessor names,
         * getReciver_doctor_id and setReciver_doctor_id, so callers must use it as written.
         */
        private String sender_doctor_id;
        private String reciver_doctor_id;
        private String sender_name;
        private String sender_headimage;
        /**
         * sender_uid and receiver_uid are ints, separate from the String doctor ids and the String
         * account fields, so a record holds three distinct identifiers for each side.
         */
        private int sender_uid;
        private String sender_account;
        private String receiver_name;
        private String receiver_account;
        private int receiver_uid;
        private String receiver_department;// 科别
        private String receiver_headimage;
        /**
         * All four times are plain Strings with no parsing or format check. Ordering them by
         * String comparison matches time order only if every value uses the same fixed-width
         * layout.
         */
        private String start_time;
        private String end_time;
        private String last_time;
        private String add_time;
        /**
         * fee, original_fee and refund_amount are Strings, so any sum, difference or discount must
         * parse them first and handle null when a value was never set.
         */
        private String fee;
        private String original_fee;// 原价
        private String overdue_time;
        /**
         * pay_status is a String in this class, whereas the receiver, sender and order-commit
         * beans each declare a field of the same name as an int.
         */
        private String pay_status;
        private String pay_channel;
        private String describe;// 描述
        /**
         * status, consult_status and reserve_status are three separate int fields with no link
         * between them. Each defaults to 0 when unset, so a 0 may mean either a real status or a
         * missing one.
         */
        private int status; // 状态
        private int consult_status;// 会诊单状态
        private String bill_code;
        private String condition;
        private String images;
        private String patient_name;
        private String patient_idcard;
        private int patient_id;
        private String patient_hisid;
        /**
         * The five refund fields are Strings stored and returned unchanged; nothing here ties
         * refund_status to the presence of an amount or the times.
         */
        private String refund_amount;
        private String refund_status;
        private String refund_apply_time;
        private String refund_audit_time;
        private String refund_audit_remark;
        private String product_code; // 产品编码
        /**
         * consult_reserve_id, reserve_type and reserve_segment are ints and read 0 when absent,
         * while the reservation date and times below are Strings and read null.
         */
        private int consult_reserve_id;
        private int reserve_type;// 接诊形式
        private int reserve_segment;// 约诊时段
        private String reserve_date;
        private String reserve_begin_time;
        private String reserve_end_time;
        private String reserve_confirm_time;
        /**
         * Kept with the reciver spelling, like reciver_hospital below, and the accessor names
         * follow that spelling.
         */
        private String reciver_doctor_title;
        private int reserve_status;// 预约单状态
        private String reciver_hospital;
        /**
         * Has no inline note; like the other ints it reads 0 until set.
         */
        private int preferential_way;

        /**
         * Accessors appear in an order unrelated to the field order above. Each pair reads or
         * writes exactly one field with no checks, so finding one means searching by name.
         */
        public int getConsult_status() {
            return consult_status;
        }

        public void setConsult_status(int consult_status) {
            this.consult_status = consult_status;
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

        public void setReceiver_uid(int receiver_uid) {
            this.receiver_uid = receiver_uid;
        }

        public int getReserve_status() {
            return reserve_status;
        }

        public void setReserve_status(int reserve_status) {
            this.reserve_status = reserve_status;
        }

        public String getBill_code() {
            return bill_code;
        }

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public int getConsult_reserve_id() {
            return consult_reserve_id;
        }

        public void setConsult_reserve_id(int consult_reserve_id) {
            this.consult_reserve_id = consult_reserve_id;
        }

        public String getReciver_hospital() {
            return reciver_hospital;
        }

        public void setReciver_hospital(String reciver_hospital) {
            this.reciver_hospital = reciver_hospital;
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

        public String getReciver_doctor_title() {
            return reciver_doctor_title;
        }

        public void setReciver_doctor_title(String reciver_doctor_title) {
            this.reciver_doctor_title = reciver_doctor_title;
        }

        public String getPatient_hisid() {
            return patient_hisid;
        }

        public void setPatient_hisid(String patient_hisid) {
            this.patient_hisid = patient_hisid;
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

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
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

        public String getRefund_amount() {
            return refund_amount;
        }

        public void setRefund_amount(String refund_amount) {
            this.refund_amount = refund_amount;
        }

        public String getSender_doctor_id() {
            return sender_doctor_id;
        }

        public void setSender_doctor_id(String sender_doctor_id) {
            this.sender_doctor_id = sender_doctor_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReserve_confirm_time() {
            return reserve_confirm_time;
        }

        public void setReserve_confirm_time(String reserve_confirm_time) {
            this.reserve_confirm_time = reserve_confirm_time;
        }

        public int getReserve_type() {
            return reserve_type;
        }

        public void setReserve_type(int reserve_type) {
            this.reserve_type = reserve_type;
        }

        public String getRefund_audit_remark() {
            return refund_audit_remark;
        }

        public void setRefund_audit_remark(String refund_audit_remark) {
            this.refund_audit_remark = refund_audit_remark;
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

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getReceiver_headimage() {
            return receiver_headimage;
        }

        public void setReceiver_headimage(String receiver_headimage) {
            this.receiver_headimage = receiver_headimage;
        }

        public String getOriginal_fee() {
            return original_fee;
        }

        public void setOriginal_fee(String original_fee) {
            this.original_fee = original_fee;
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

        public String getSender_headimage() {
            return sender_headimage;
        }

        public void setSender_headimage(String sender_headimage) {
            this.sender_headimage = sender_headimage;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getRefund_audit_time() {
            return refund_audit_time;
        }

        public void setRefund_audit_time(String refund_audit_time) {
            this.refund_audit_time = refund_audit_time;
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

        public String getPay_channel() {
            return pay_channel;
        }

        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
        }

        public String getRefund_apply_time() {
            return refund_apply_time;
        }

        public void setRefund_apply_time(String refund_apply_time) {
            this.refund_apply_time = refund_apply_time;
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

        public String getReceiver_department() {
            return receiver_department;
        }

        public void setReceiver_department(String receiver_department) {
            this.receiver_department = receiver_department;
        }

        public int getSender_uid() {
            return sender_uid;
        }

        public void setSender_uid(int sender_uid) {
            this.sender_uid = sender_uid;
        }

        public String getReserve_begin_time() {
            return reserve_begin_time;
        }

        public void setReserve_begin_time(String reserve_begin_time) {
            this.reserve_begin_time = reserve_begin_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getReserve_segment() {
            return reserve_segment;
        }

        public void setReserve_segment(int reserve_segment) {
            this.reserve_segment = reserve_segment;
        }

        /**
         * Returns only status; consult_status and reserve_status have their own getters and are
         * never derived from this one.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }


    }
}
