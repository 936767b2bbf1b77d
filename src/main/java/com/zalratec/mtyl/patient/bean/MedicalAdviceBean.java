/*
 * Holds a list of medical orders: an integer result, an error string, and a list of entries. Each
 * entry carries the order's hospital, IDs, type, start, perform and stop times with the doctors
 * involved, renewal and skin-test fields, and the order text, dose, frequency and usage. Each
 * entry also has an open flag and a drugs_usage string that are not among the sample keys. The
 * outer bean and its entries are plain holders with setters and getters and no logic.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MedicalAdviceBean extends BaseBean {
    /**
     * result : 0
     */

    private int result;
    /**
     * hospital_id : 医院名称
     * advice_id : 1
     * visit_id : 就诊号
     * advice_type : 1
     * start_time : 2016年10月18日
     * start_doctor_name : 开立医生姓名
     * perform_time : 2016年10月18日
     * perform_doctor_name : 执行医生姓名
     * stop_time :
     * stop_perform_time :
     * stop_perform_doctorname :
     * renew_advice : 0
     * stop_doctor_name :
     * skin_test : 1
     * skin_test_result : 皮试阳性
     * order_content : 已发药哦包装费
     * per_dose : 0
     * order_freq :
     * usage :
     */

    private ArrayList<InfoEntity> info;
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

    /**
     * The list is stored as given rather than copied, so later changes to the caller's list show
     * through getInfo. getInfo returns null until this is called.
     */
    public void setInfo(ArrayList<InfoEntity> info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public ArrayList<InfoEntity> getInfo() {
        return info;
    }

    /**
     * As a static nested class, an entry serializes without an outer MedicalAdviceBean. Every
     * field is a String, int, double or boolean, so Java serialization of an entry needs nothing
     * else.
     */
    public static class InfoEntity implements Serializable {
        private String hospital_id;
        private String advice_id;
        private String visit_id;
        /**
         * advice_type, renew_advice and skin_test are integer codes with no meaning defined in
         * this class; skin_test_result holds the readable outcome as text.
         */
        private int advice_type;
        /**
         * start_time and perform_time are free-form strings. The sample writes them with Chinese
         * year, month and day characters, so they are not in a fixed numeric format.
         */
        private String start_time;
        private String start_doctor_name;
        private String perform_time;
        private String perform_doctor_name;
        /**
         * The stop fields are empty strings in the sample. Strings here are stored as received, so
         * empty and null stay different.
         */
        private String stop_time;
        private String stop_perform_time;
        private String stop_perform_doctorname;
        private int renew_advice;
        private String stop_doctor_name;
        private int skin_test;
        private String skin_test_result;
        private String order_content;
        /**
         * per_dose is a double and reads 0.0 when unset, the same as the sample value, so absent
         * and zero cannot be told apart.
         */
        private double per_dose;
        private String order_freq;
        private String usage;
        /**
         * open is not part of the sample data and starts false; only setOpen changes it.
         */
        private boolean open;
        /**
         * drugs_usage sits next to usage as a separate field; setting one does not touch the
         * other.
         */
        private String drugs_usage;

        public String getDrugs_usage() {
            return drugs_usage;
        }

        public void setDrugs_usage(String drugs_usage) {
            this.drugs_usage = drugs_usage;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setAdvice_id(String advice_id) {
            this.advice_id = advice_id;
        }

        /**
         * Unlike the other accessors, this pair is written setvisit_id and getvisit_id with a
         * lower-case v, so callers and any accessor-name lookups must use that exact spelling.
         */
        public void setvisit_id(String visit_id) {
            this.visit_id = visit_id;
        }

        public void setAdvice_type(int advice_type) {
            this.advice_type = advice_type;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStart_doctor_name(String start_doctor_name) {
            this.start_doctor_name = start_doctor_name;
        }

        public void setPerform_time(String perform_time) {
            this.perform_time = perform_time;
        }

        public void setPerform_doctor_name(String perform_doctor_name) {
            this.perform_doctor_name = perform_doctor_name;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        public void setStop_perform_doctorname(String stop_perform_doctorname) {
            this.stop_perform_doctorname = stop_perform_doctorname;
        }

        public void setStop_perform_time(String stop_perform_time) {
            this.stop_perform_time = stop_perform_time;
        }

        public void setRenew_advice(int renew_advice) {
            this.renew_advice = renew_advice;
        }

        public void setStop_doctor_name(String stop_doctor_name) {
            this.stop_doctor_name = stop_doctor_name;
        }

        public void setSkin_test(int skin_test) {
            this.skin_test = skin_test;
        }

        public void setSkin_test_result(String skin_test_result) {
            this.skin_test_result = skin_test_result;
        }

        public void setOrder_content(String order_content) {
            this.order_content = order_content;
        }

        public void setPer_dose(double per_dose) {
            this.per_dose = per_dose;
        }

        public void setOrder_freq(String order_freq) {
            this.order_freq = order_freq;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getAdvice_id() {
            return advice_id;
        }

        public String getvisit_id() {
            return visit_id;
        }

        public int getAdvice_type() {
            return advice_type;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStart_doctor_name() {
            return start_doctor_name;
        }

        public String getPerform_time() {
            return perform_time;
        }

        public String getPerform_doctor_name() {
            return perform_doctor_name;
        }

        public String getStop_time() {
            return stop_time;
        }

        public String getStop_perform_doctorname() {
            return stop_perform_doctorname;
        }

        public String getStop_perform_time() {
            return stop_perform_time;
        }

        public int getRenew_advice() {
            return renew_advice;
        }

        public String getStop_doctor_name() {
            return stop_doctor_name;
        }

        public int getSkin_test() {
            return skin_test;
        }

        public String getSkin_test_result() {
            return skin_test_result;
        }

        public String getOrder_content() {
            return order_content;
        }

        public double getPer_dose() {
            return per_dose;
        }

        public String getOrder_freq() {
            return order_freq;
        }

        public String getUsage() {
            return usage;
        }
    }
}
