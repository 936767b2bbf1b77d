/*
 * Holds a result code, an error String and a list of InfoEntity records, each a flat set of values
 * with no behavior of its own. Every accessor stores or returns its field unchanged, and nothing
 * converts or validates the values. Unset fields read null, or 0 for result.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class OutHospitalRecordBean extends BaseBean {

    private String error;
    private int result;
    /**
     * Null until setInfo is called. The list passed in is the one getInfo returns, so later
     * changes by either holder are seen by both.
     */
    private List<InfoEntity> info;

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
     * Has only the implicit no-argument constructor, so each record is filled field by field
     * through setters. Any field whose setter was not called stays null.
     */
    public static class InfoEntity {
        private String hospital_id;
        private String outsummary_id;
        /**
         * admission_time and discharge_time are plain Strings, so no order between them is
         * checked, and any date arithmetic needs parsing by the caller.
         */
        private String admission_time;
        private String discharge_time;
        private String inpat_diag_name;
        /**
         * inpat_diag_code and out_turn are typed Object, so their getters return whatever was set,
         * of any type or null. Callers must check the type before casting, because a wrong cast
         * fails with ClassCastException at run time.
         */
        private Object inpat_diag_code;
        private String in_condition_descr;
        private String treat_rescue_course;
        private String out_condition;
        private Object out_turn;
        private String out_order;
        private String out_diagnosis_name;
        private String other_diagnosis_name;
        private String record_doctor_name;
        private String record_time;
        private String visit_id;
        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }
        public void setOutsummary_id(String outsummary_id) {
            this.outsummary_id = outsummary_id;
        }
        /**
         * Spelled setvisit_id and getvisit_id with a lowercase v, unlike the other accessors, so
         * callers must use that exact spelling.
         */
        public void setvisit_id(String visit_id) {
            this.visit_id = visit_id;
        }
        public void setAdmission_time(String admission_time) {
            this.admission_time = admission_time;
        }
        public void setDischarge_time(String discharge_time) {
            this.discharge_time = discharge_time;
        }
        public void setInpat_diag_name(String inpat_diag_name) {
            this.inpat_diag_name = inpat_diag_name;
        }
        /**
         * Accepts any object, including a String, a number or null, and stores it without
         * conversion.
         */
        public void setInpat_diag_code(Object inpat_diag_code) {
            this.inpat_diag_code = inpat_diag_code;
        }
        public void setIn_condition_descr(String in_condition_descr) {
            this.in_condition_descr = in_condition_descr;
        }
        public void setTreat_rescue_course(String treat_rescue_course) {
            this.treat_rescue_course = treat_rescue_course;
        }
        public void setOut_condition(String out_condition) {
            this.out_condition = out_condition;
        }
        public void setOut_turn(Object out_turn) {
            this.out_turn = out_turn;
        }
        public void setOut_order(String out_order) {
            this.out_order = out_order;
        }
        public void setOut_diagnosis_name(String out_diagnosis_name) {
            this.out_diagnosis_name = out_diagnosis_name;
        }
        public void setOther_diagnosis_name(String other_diagnosis_name) {
            this.other_diagnosis_name = other_diagnosis_name;
        }
        public void setRecord_doctor_name(String record_doctor_name) {
            this.record_doctor_name = record_doctor_name;
        }
        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }
        public String getHospital_id() {
            return hospital_id;
        }
        public String getOutsummary_id() {
            return outsummary_id;
        }
        public String getvisit_id() {
            return visit_id;
        }
        public String getAdmission_time() {
            return admission_time;
        }
        public String getDischarge_time() {
            return discharge_time;
        }
        public String getInpat_diag_name() {
            return inpat_diag_name;
        }
        /**
         * Returns the stored Object as is; the declared type gives no guarantee about what it
         * holds.
         */
        public Object getInpat_diag_code() {
            return inpat_diag_code;
        }
        public String getIn_condition_descr() {
            return in_condition_descr;
        }
        public String getTreat_rescue_course() {
            return treat_rescue_course;
        }
        public String getOut_condition() {
            return out_condition;
        }
        public Object getOut_turn() {
            return out_turn;
        }
        public String getOut_order() {
            return out_order;
        }
        public String getOut_diagnosis_name() {
            return out_diagnosis_name;
        }
        public String getOther_diagnosis_name() {
            return other_diagnosis_name;
        }
        public String getRecord_doctor_name() {
            return record_doctor_name;
        }
        public String getRecord_time() {
            return record_time;
        }
    }
}
