/*
 * Holds a server reply that carries one registration-source record instead of a list, plus an
 * error text and an int result code. The record has the same fields as
 * DoctorRegistrationSourceAllBean.InfoEntity, but here every field has both a getter and a setter.
 * It is a separate type, so moving data between the two needs a copy field by field.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class DoctorRegistrationSourceSingleBean extends BaseBean {

    private String error;
    /**
     * A single record rather than a List, so the reply has no count or order to handle.
     */
    private InfoEntity info;
    private int result;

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
     * One registration source, with full read and write access to every field.
     */
    public static class InfoEntity {
        private int id;
        private String hospital_id;
        private String department_id;
        private String doctor_id;
        /**
         * Kept as a String, like the other ids here except the int id.
         */
        private String schedule_item_id;
        private int reg_limit;//挂号限制
        private int appoint_limit;//预约限制
        /**
         * A plain int with no check, so any value the setter is given is stored as is.
         */
        private int left_num;//剩余号数
        /**
         * Kept as text, so callers parse it before any sum or comparison.
         */
        private String fee;//费用
        private int app_payment;//是否支持网络支付(0:否，1：是)

        public void setId(int id) {
            this.id = id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public void setSchedule_item_id(String schedule_item_id) {
            this.schedule_item_id = schedule_item_id;
        }

        public void setReg_limit(int reg_limit) {
            this.reg_limit = reg_limit;
        }

        public void setAppoint_limit(int appoint_limit) {
            this.appoint_limit = appoint_limit;
        }

        public void setLeft_num(int left_num) {
            this.left_num = left_num;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setApp_payment(int app_payment) {
            this.app_payment = app_payment;
        }

        public int getId() {
            return id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public String getSchedule_item_id() {
            return schedule_item_id;
        }

        public int getReg_limit() {
            return reg_limit;
        }

        public int getAppoint_limit() {
            return appoint_limit;
        }

        public int getLeft_num() {
            return left_num;
        }

        public String getFee() {
            return fee;
        }

        public int getApp_payment() {
            return app_payment;
        }
    }
}
