/*
 * Holds a server reply with an error text, an int result code and a list of registration-source
 * records. Each record keeps ids, a remaining count, registration and appointment limits, a fee as
 * text and an online-payment flag. Only some record fields have accessors in this class.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

/**
 * Same reply shape as DoctorListBean: error, info and result, each with a getter and setter.
 */
public class DoctorRegistrationSourceAllBean extends BaseBean {

    private String error;
    private List<InfoEntity> info;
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
     * One registration source. department_id can be read but has no setter here. left_num,
     * schedule_item_id, reg_limit, appoint_limit and app_payment have no accessor in this class.
     */
    public static class InfoEntity {
        private int id;
        private String hospital_id;
        private String department_id;
        private String doctor_id;
        private int left_num;//剩余号数
        private String schedule_item_id;
        private int reg_limit;//挂号限制
        private int appoint_limit;//预约限制
        /**
         * Kept as text, so callers parse it before doing any arithmetic.
         */
        private String fee;//费用
        private int app_payment;//是否支持网络支付(0:否，1：是)

        public void setId(int id) {
            this.id = id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public void setFee(String fee) {
            this.fee = fee;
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


        public String getFee() {
            return fee;
        }
    }
}
