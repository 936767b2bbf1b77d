/*
 * Holds the reply for a patient's most recent consultation: an integer result, an error string,
 * and an info object with the consultation's bill code, patient, sender and receiver, times, fees,
 * payment, refund and status fields. Every field has a plain getter and setter with no checks or
 * conversion, so the object only carries what the code filling it puts in. Numeric fields read 0
 * and object fields null until set.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class LastConsultInfoBean extends BaseBean {
    /**
     * result : 0
     */

    private int result;
    /**
     * consult_type : 2
     * bill_code : 单号
     * patient_hisid : 患者HIS编号
     * patient_name : 患者姓名
     * patient_idcard :
     * condition : ##发病诱因##
     * 听说吃青菜有好处
     * <p>
     * ##主要症状##
     * 能跑跳
     * <p>
     * ##现病史和治疗经过##
     * 吃了清菜跑了
     * <p>
     * ##过去史和其他影响到病情的疾病##
     * 过去吃清菜的日子
     * <p>
     * ##希望达到的治疗和需要帮助解决的问题##
     * 吃清菜
     * <p>
     * ##其他情况##
     * 无
     * sender_account : 发送方账号
     * sender_uid : 11
     * sender_doctor_id :
     * sender_name : 发送方姓名
     * receiver_account : 接收方账号
     * receiver_uid : 179
     * receiver_name : 接收方姓名
     * reciver_doctor_id : 001100
     * start_time : 2016-06-06 13:38:35
     * end_time : 2016-06-06 13:38:35
     * last_time : 15
     * add_time : 2016-06-06 13:38:35
     * fee : 1
     * pay_status : 1
     * status : 4
     * id : 4
     * original_fee : 29
     */
    private InfoEntity info;
    /**
     * error is kept apart from result, and nothing here keeps the two consistent; the caller
     * decides which one to check.
     */
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Not declared Serializable, unlike the entries in MedicalAdviceBean.
     */
    public static class InfoEntity {
        private int consult_type;
        private String bill_code;
        private String patient_hisid;
        private String patient_name;
        private String patient_idcard;
        /**
         * Per the sample above, condition is one multi-line string whose sections are opened by
         * headings wrapped in double hash marks. Splitting it into sections is left to whoever
         * reads the field.
         */
        private String condition;
        private String sender_account;
        /**
         * sender_uid and receiver_uid are ints, while the matching account and doctor ID fields
         * are strings.
         */
        private int sender_uid;
        private String sender_doctor_id;
        private String sender_name;
        private String receiver_account;
        private int receiver_uid;
        private String receiver_name;

        public int getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(int patient_id) {
            this.patient_id = patient_id;
        }

        /**
         * patient_id is an int distinct from the String patient_hisid; the sample lists only the
         * latter.
         */
        private int patient_id;

        public long getTimedif() {
            return timedif;
        }

        public void setTimedif(long timedif) {
            this.timedif = timedif;
        }

        public String getOriginal_fee() {
            return original_fee;
        }

        public void setOriginal_fee(String original_fee) {
            this.original_fee = original_fee;
        }

        /**
         * timedif is a long and does not appear in the sample. Nothing in this class computes it
         * from start_time or end_time, so it is only as current as its last setter call.
         */
        private long timedif;
        /**
         * Spelled reciver, unlike the receiver_ fields around it, and its setter and getter keep
         * that spelling.
         */
        private String reciver_doctor_id;
        /**
         * The time fields are strings, formatted in the sample as year-month-day followed by
         * hours, minutes and seconds; no parsing happens here.
         */
        private String start_time;
        private String end_time;
        /**
         * last_time is also a String, though the sample shows a bare number.
         */
        private String last_time;
        private String add_time;
        /**
         * fee is a double while original_fee is a String. Comparing them, for example a fee of 1
         * against an original fee of 29 as in the sample, means parsing original_fee first.
         */
        private double fee;
        private int pay_status;
        /**
         * pay_status, status and preferential_way are bare integer codes whose meanings are not
         * defined here.
         */
        private int status;
        private int id;
        private String original_fee;

        public int getPreferential_way() {
            return preferential_way;
        }

        public void setPreferential_way(int preferential_way) {
            this.preferential_way = preferential_way;
        }

        private int preferential_way;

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

        public void setFee(double fee ) {
            this.fee = fee;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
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

        public double getFee() {
            return fee;
        }

        public int getPay_status() {
            return pay_status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * refund_amount is a String and refund_status an int. Neither appears in the sample, so
         * they stay null and 0 until set.
         */
        private String refund_amount;
        private int refund_status;

        public String getRefund_amount() {
            return refund_amount;
        }

        public void setRefund_amount(String refund_amount) {
            this.refund_amount = refund_amount;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }
    }
}
