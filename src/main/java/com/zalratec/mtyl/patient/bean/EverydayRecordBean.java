/*
 * Holds a response made of an int result code, an error text and a list of record entries. Each
 * entry is a flat set of String fields plus one int kind. The outer class extends BaseBean, and
 * InfoEntity is a static nested class, so entries can be created without an outer instance. No
 * method checks or converts anything: each setter stores the given value or reference and each
 * getter hands it back. Calls can come in any order, and a value never set stays at its Java
 * default.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

/**
 * A field that is never set reads as its Java default: error and info read null, and result reads
 * 0. A caller must handle a null getInfo before iterating, and it cannot tell an unset result from
 * a result of 0.
 */
public class EverydayRecordBean extends BaseBean {

    private String error;
    private int result;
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

    /**
     * The list is stored by reference, not copied. Changes made to the passed list after setInfo,
     * or to the list returned by getInfo, show up in this bean.
     */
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
     * Every field except kind is a String, so times such as record_time and pre_oper_start_time
     * arrive as text, and any parsing or comparing is left to the caller.
     * FirstCourseOfDiseaseBean.InfoEntity has the same field names but types several of them as
     * Object, so entries of the two classes can't be passed for each other.
     */
    public static class InfoEntity {

        /**
         * The field names are snake_case and the accessors repeat them. If values are filled by
         * matching field or accessor names, renaming one here leaves that value at its default
         * without any error.
         */
        private String after_oper_attention;
        private String after_oper_step;
        private String anesthesia_method;
        private String anesthesiologist_name;
        private String antidiastole;
        private String case_characte;
        private String course_id;
        private String daily_content;
        private String daily_title;
        private String device_nurse_name;
        private String diag_name;
        private String diagnosis_basis;
        private String hospital_id;
        /**
         * kind is the only int in the entry and reads 0 when not set; no code here limits its
         * range.
         */
        private int kind;
        private String operation_course;
        private String operation_describe;
        private String operation_name;
        private String operator_name;
        private String plan;
        private String post_diag_name;
        private String pre_diagnosis_code;
        private String pre_diagnosis_name;
        private String pre_oper_end_time;
        private String pre_oper_start_time;
        private String record_doctor_name;
        private String record_doctorid;
        private String record_time;
        private String tour_nurse_name;
        private String visit_id;

        public void setAfter_oper_attention(String after_oper_attention) {
            this.after_oper_attention = after_oper_attention;
        }

        public void setAfter_oper_step(String after_oper_step) {
            this.after_oper_step = after_oper_step;
        }

        public void setAnesthesia_method(String anesthesia_method) {
            this.anesthesia_method = anesthesia_method;
        }

        public void setAnesthesiologist_name(String anesthesiologist_name) {
            this.anesthesiologist_name = anesthesiologist_name;
        }

        public void setAntidiastole(String antidiastole) {
            this.antidiastole = antidiastole;
        }

        public void setCase_characte(String case_characte) {
            this.case_characte = case_characte;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setDaily_content(String daily_content) {
            this.daily_content = daily_content;
        }

        public void setDaily_title(String daily_title) {
            this.daily_title = daily_title;
        }

        public void setDevice_nurse_name(String device_nurse_name) {
            this.device_nurse_name = device_nurse_name;
        }

        public void setDiag_name(String diag_name) {
            this.diag_name = diag_name;
        }

        public void setDiagnosis_basis(String diagnosis_basis) {
            this.diagnosis_basis = diagnosis_basis;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setOperation_course(String operation_course) {
            this.operation_course = operation_course;
        }

        public void setOperation_describe(String operation_describe) {
            this.operation_describe = operation_describe;
        }

        public void setOperation_name(String operation_name) {
            this.operation_name = operation_name;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public void setPost_diag_name(String post_diag_name) {
            this.post_diag_name = post_diag_name;
        }

        public void setPre_diagnosis_code(String pre_diagnosis_code) {
            this.pre_diagnosis_code = pre_diagnosis_code;
        }

        public void setPre_diagnosis_name(String pre_diagnosis_name) {
            this.pre_diagnosis_name = pre_diagnosis_name;
        }

        public void setPre_oper_end_time(String pre_oper_end_time) {
            this.pre_oper_end_time = pre_oper_end_time;
        }

        public void setPre_oper_start_time(String pre_oper_start_time) {
            this.pre_oper_start_time = pre_oper_start_time;
        }

        public void setRecord_doctor_name(String record_doctor_name) {
            this.record_doctor_name = record_doctor_name;
        }

        public void setRecord_doctorid(String record_doctorid) {
            this.record_doctorid = record_doctorid;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public void setTour_nurse_name(String tour_nurse_name) {
            this.tour_nurse_name = tour_nurse_name;
        }

        /**
         * This pair is spelled setvisit_id and getvisit_id with a lowercase v, unlike the other
         * accessors. Callers, and any mapping that works by accessor name, must use that exact
         * spelling.
         */
        public void setvisit_id(String visit_id) {
            this.visit_id = visit_id;
        }

        public String getAfter_oper_attention() {
            return after_oper_attention;
        }

        public String getAfter_oper_step() {
            return after_oper_step;
        }

        public String getAnesthesia_method() {
            return anesthesia_method;
        }

        public String getAnesthesiologist_name() {
            return anesthesiologist_name;
        }

        public String getAntidiastole() {
            return antidiastole;
        }

        public String getCase_characte() {
            return case_characte;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getDaily_content() {
            return daily_content;
        }

        public String getDaily_title() {
            return daily_title;
        }

        public String getDevice_nurse_name() {
            return device_nurse_name;
        }

        public String getDiag_name() {
            return diag_name;
        }

        public String getDiagnosis_basis() {
            return diagnosis_basis;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public int getKind() {
            return kind;
        }

        public String getOperation_course() {
            return operation_course;
        }

        public String getOperation_describe() {
            return operation_describe;
        }

        public String getOperation_name() {
            return operation_name;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public String getPlan() {
            return plan;
        }

        public String getPost_diag_name() {
            return post_diag_name;
        }

        public String getPre_diagnosis_code() {
            return pre_diagnosis_code;
        }

        public String getPre_diagnosis_name() {
            return pre_diagnosis_name;
        }

        public String getPre_oper_end_time() {
            return pre_oper_end_time;
        }

        public String getPre_oper_start_time() {
            return pre_oper_start_time;
        }

        public String getRecord_doctor_name() {
            return record_doctor_name;
        }

        public String getRecord_doctorid() {
            return record_doctorid;
        }

        public String getRecord_time() {
            return record_time;
        }

        public String getTour_nurse_name() {
            return tour_nurse_name;
        }

        /**
         * Returns null until setvisit_id has stored a value.
         */
        public String getvisit_id() {
            return visit_id;
        }
    }
}
