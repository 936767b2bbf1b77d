/*
 * Holds an integer result code and a list of consult records, with plain getters and setters and
 * no logic of its own. The outer class only pairs the result with the list, and each InfoEntity
 * keeps 23 private fields. The field names and types are identical to those of
 * ConsultHistoryReceiverBean. The same names also appear in
 * ConsultHistoryReceiverAndSenderBean.InfoBean, where id, both doctor ids and pay_status are
 * Strings instead of ints.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing is initialised here: result starts at 0 and info at null, and the two are set
 * independently of each other.
 */
public class ConsultHistorySenderBean extends BaseBean {

    private int result;

    /**
     * The getter returns this exact List reference, not a copy, so a caller that edits it changes
     * the list held by this bean.
     */
    private List<InfoEntity> info;

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    /**
     * Static nested and Serializable without a declared serialVersionUID, so any field change
     * alters the computed serial version. Its simple name clashes with
     * ConsultHistoryReceiverBean.InfoEntity, so a file touching both must qualify at least one.
     */
    public static class InfoEntity implements Serializable {
        /**
         * The ints in this class read 0 when never set, so a 0 id, uid or status cannot be told
         * apart from a missing one.
         */
        private int id;
        private int consult_type;
        private String bill_code;
        private String patient_hisid;
        private String patient_name;
        private String patient_idcard;
        private String condition;
        private String sender_account;
        private int sender_uid;
        private int sender_doctor_id;
        private String sender_name;
        private String receiver_account;
        private int receiver_uid;
        private String receiver_name;
        /**
         * Spelled reciver, as in the accessors setReciver_doctor_id and getReciver_doctor_id, and
         * unlike the receiver_ prefix on the neighbouring fields.
         */
        private int reciver_doctor_id;
        /**
         * start_time through add_time and fee are Strings with no parsing; comparing or summing
         * them is left to the caller.
         */
        private String start_time;
        private String end_time;
        private String last_time;
        private String add_time;
        private String fee;
        private int pay_status;
        private String pay_channel;
        private int status;

        /**
         * Setters copy their argument into one field each and perform no validation, so null
         * Strings and negative ints are stored as given.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setConsult_type(int consult_type) {
            this.consult_type = consult_type;
        }

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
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

        public void setSender_doctor_id(int sender_doctor_id) {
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

        public void setReciver_doctor_id(int reciver_doctor_id) {
            this.reciver_doctor_id = reciver_doctor_id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public int getConsult_type() {
            return consult_type;
        }

        public String getBill_code() {
            return bill_code;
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

        public int getSender_doctor_id() {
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

        public int getReciver_doctor_id() {
            return reciver_doctor_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getLast_time() {
            return last_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getFee() {
            return fee;
        }

        public int getPay_status() {
            return pay_status;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        /**
         * Returns the only status field this class has; no other value is derived from it.
         */
        public int getStatus() {
            return status;
        }
    }
}
