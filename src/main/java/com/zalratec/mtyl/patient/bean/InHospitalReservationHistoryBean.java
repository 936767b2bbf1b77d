/*
 * Holds a result code, an error string and a list of InfoEntity records, where each record is a
 * flat set of values with a setter and a getter for every field. Nothing here computes or checks
 * anything: values go in through setters and come back out of getters unchanged. The only state
 * the outer object shares with callers is the list reference it keeps. InfoEntity is a static
 * nested class, so records can be built without an outer instance.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class InHospitalReservationHistoryBean extends BaseBean {

    /**
     * No link between error and result is enforced here, so either may be set without the other.
     */
    private String error;
    /**
     * As an int this reads 0 when setResult is never called, so an unset result cannot be told
     * apart from an explicit 0.
     */
    private int result;

    /**
     * Stays null until setInfo is called, and getInfo then returns null, so callers that iterate
     * must check for it first.
     */
    private List<InfoEntity> info;

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Keeps the caller's list reference itself, not a copy, so later changes to that list show
     * through getInfo.
     */
    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    public String getError() {
        return error;
    }

    public int getResult() {
        return result;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    /**
     * Declares no constructor, so the default one leaves every String field null and every int
     * field 0 until its setter runs.
     */
    public static class InfoEntity {
        private int id;
        private int uid;
        private String account;
        /**
         * These ids are Strings while id and uid are ints, so comparing them needs a conversion on
         * one side.
         */
        private String hospital_id;
        private String department_id;
        private String hsp_name;
        private String dep_name;
        private String bill_code;
        /**
         * Kept as plain text with no date parsing or format check, as are audit_time and add_time.
         */
        private String reservedate;
        /**
         * As an int this defaults to 0 when unset, and any value is accepted without a range
         * check.
         */
        private int sex;
        private String idcard;
        private String patient_name;
        /**
         * Stored as given with no range check, so a negative or 0 age passes through unchanged.
         */
        private int patient_age;
        private String patient_mobile;
        private String disease_name;
        private String disease_desc;
        private String audit_time;
        /**
         * Like pay_status and refund_status, this int defaults to 0, which reads the same as a
         * status that was never set.
         */
        private int audit_status;
        private String audit_desc;
        /**
         * Kept as text, like pay_amount and refund_amount, with no parsing here, so callers doing
         * arithmetic must parse it themselves and handle text that is not a number.
         */
        private String amount;
        private String allocated_sickroom;
        private String allocated_bed;
        private String allocated_remark;
        private int pay_status;
        private String pay_channel;
        private String pay_amount;
        private int refund_status;
        private String refund_amount;
        private String add_time;

        /**
         * Each setter assigns its argument directly with no validation or trimming, and the String
         * setters accept null.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setHsp_name(String hsp_name) {
            this.hsp_name = hsp_name;
        }

        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public void setReservedate(String reservedate) {
            this.reservedate = reservedate;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public void setPatient_age(int patient_age) {
            this.patient_age = patient_age;
        }

        public void setPatient_mobile(String patient_mobile) {
            this.patient_mobile = patient_mobile;
        }

        public void setDisease_name(String disease_name) {
            this.disease_name = disease_name;
        }

        public void setDisease_desc(String disease_desc) {
            this.disease_desc = disease_desc;
        }

        public void setAudit_time(String audit_time) {
            this.audit_time = audit_time;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public void setAudit_desc(String audit_desc) {
            this.audit_desc = audit_desc;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAllocated_sickroom(String allocated_sickroom) {
            this.allocated_sickroom = allocated_sickroom;
        }

        public void setAllocated_bed(String allocated_bed) {
            this.allocated_bed = allocated_bed;
        }

        public void setAllocated_remark(String allocated_remark) {
            this.allocated_remark = allocated_remark;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public void setRefund_amount(String refund_amount) {
            this.refund_amount = refund_amount;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        /**
         * Each getter returns the stored value directly; Strings cannot be changed, so returning
         * them gives callers no way to alter this record.
         */
        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getAccount() {
            return account;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getHsp_name() {
            return hsp_name;
        }

        public String getDep_name() {
            return dep_name;
        }

        public String getBill_code() {
            return bill_code;
        }

        public String getReservedate() {
            return reservedate;
        }

        public int getSex() {
            return sex;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public int getPatient_age() {
            return patient_age;
        }

        public String getPatient_mobile() {
            return patient_mobile;
        }

        public String getDisease_name() {
            return disease_name;
        }

        public String getDisease_desc() {
            return disease_desc;
        }

        public String getAudit_time() {
            return audit_time;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public String getAudit_desc() {
            return audit_desc;
        }

        public String getAmount() {
            return amount;
        }

        public String getAllocated_sickroom() {
            return allocated_sickroom;
        }

        public String getAllocated_bed() {
            return allocated_bed;
        }

        public String getAllocated_remark() {
            return allocated_remark;
        }

        public int getPay_status() {
            return pay_status;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
