/*
 * Holds a numeric result code, an error text and a list of entries, where each entry is a flat
 * record of text fields plus an int kind and a boolean flag. Data moves only through setters and
 * getters, and nothing is computed, checked or converted, so each value reads back exactly as it
 * was stored. The nested InfoEntity is a static class, so entries can be created and filled
 * without an outer bean and attached afterwards through setInfo.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class CourseOfDiseaseAfterBean extends BaseBean{

    /**
     * Null until setError is called, and not tied to result in any way, so a caller has to read
     * both fields itself.
     */
    private String error;
    /**
     * An int that defaults to 0, so a bean whose result was never set cannot be told apart from
     * one that stored 0.
     */
    private int result;
    /**
     * Null, not an empty list, until setInfo runs, so code that loops over getInfo must check for
     * null first.
     */
    private List<InfoEntity> info;

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Stores the caller's list reference as it is, with no copy and no null check, so later
     * changes to that list show through getInfo.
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

    /**
     * Returns the stored reference itself, so adding to or clearing the returned list changes this
     * bean's entries directly.
     */
    public List<InfoEntity> getInfo() {
        return info;
    }

    /**
     * Static nested class, so an entry holds no reference to the outer bean and can be built or
     * kept on its own.
     */
    public static class InfoEntity {

        private String hospital_id;
        private String course_id;
        private String visit_id;
        /**
         * The only int among the entry's text fields; it defaults to 0 and is stored with no range
         * check, so any int value is accepted.
         */
        private int kind;
        private String daily_title;
        private String daily_content;
        private String case_characte;
        private String diag_name;
        private String diagnosis_basis;
        private String antidiastole;
        private String plan;
        /**
         * Time values are kept as plain Strings and nothing here parses them, so any format or
         * null passes through, and ordering two entries by time needs parsing by the caller.
         */
        private String pre_oper_start_time;
        private String pre_oper_end_time;
        private String pre_diagnosis_code;
        private String pre_diagnosis_name;
        private String post_diag_name;
        private String operation_name;
        private String operator_name;
        private String anesthesia_method;
        private String anesthesiologist_name;
        private String device_nurse_name;
        private String tour_nurse_name;
        private String operation_course;
        private String operation_describe;
        private String after_oper_step;
        private String after_oper_attention;
        /**
         * Also an unparsed String, subject to the same handling as the other time fields above.
         */
        private String record_time;
        private String record_doctor_name;
        /**
         * The only boolean in the entry; it stays false until setOpen(true) is called and is not
         * filled from any other field.
         */
        private boolean open;

        /**
         * Uses the is prefix that JavaBeans naming gives to boolean getters, unlike every other
         * accessor here, which starts with get.
         */
        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        /**
         * Like each setter below, stores the value as given with no trimming or null check, so an
         * empty string and null stay distinct.
         */
        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setVisit_id(String visit_id) {
            this.visit_id = visit_id;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setDaily_title(String daily_title) {
            this.daily_title = daily_title;
        }

        public void setDaily_content(String daily_content) {
            this.daily_content = daily_content;
        }

        public void setCase_characte(String case_characte) {
            this.case_characte = case_characte;
        }

        public void setDiag_name(String diag_name) {
            this.diag_name = diag_name;
        }

        public void setDiagnosis_basis(String diagnosis_basis) {
            this.diagnosis_basis = diagnosis_basis;
        }

        public void setAntidiastole(String antidiastole) {
            this.antidiastole = antidiastole;
        }

        public void setPlan(String plan) {
            this.plan = plan;
        }

        public void setPre_oper_start_time(String pre_oper_start_time) {
            this.pre_oper_start_time = pre_oper_start_time;
        }

        public void setPre_oper_end_time(String pre_oper_end_time) {
            this.pre_oper_end_time = pre_oper_end_time;
        }

        public void setPre_diagnosis_code(String pre_diagnosis_code) {
            this.pre_diagnosis_code = pre_diagnosis_code;
        }

        public void setPre_diagnosis_name(String pre_diagnosis_name) {
            this.pre_diagnosis_name = pre_diagnosis_name;
        }

        public void setPost_diag_name(String post_diag_name) {
            this.post_diag_name = post_diag_name;
        }

        public void setOperation_name(String operation_name) {
            this.operation_name = operation_name;
        }

        public void setOperator_name(String operator_name) {
            this.operator_name = operator_name;
        }

        public void setAnesthesia_method(String anesthesia_method) {
            this.anesthesia_method = anesthesia_method;
        }

        public void setAnesthesiologist_name(String anesthesiologist_name) {
            this.anesthesiologist_name = anesthesiologist_name;
        }

        public void setDevice_nurse_name(String device_nurse_name) {
            this.device_nurse_name = device_nurse_name;
        }

        public void setTour_nurse_name(String tour_nurse_name) {
            this.tour_nurse_name = tour_nurse_name;
        }

        public void setOperation_course(String operation_course) {
            this.operation_course = operation_course;
        }

        public void setOperation_describe(String operation_describe) {
            this.operation_describe = operation_describe;
        }

        public void setAfter_oper_step(String after_oper_step) {
            this.after_oper_step = after_oper_step;
        }

        public void setAfter_oper_attention(String after_oper_attention) {
            this.after_oper_attention = after_oper_attention;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public void setRecord_doctor_name(String record_doctor_name) {
            this.record_doctor_name = record_doctor_name;
        }

        /**
         * Each getter returns its field directly; for the String fields this exposes nothing
         * mutable, since Java Strings are immutable.
         */
        public String getHospital_id() {
            return hospital_id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getVisit_id() {
            return visit_id;
        }

        /**
         * Returns 0 for an entry whose kind was never set.
         */
        public int getKind() {
            return kind;
        }

        public String getDaily_title() {
            return daily_title;
        }

        public String getDaily_content() {
            return daily_content;
        }

        public String getCase_characte() {
            return case_characte;
        }

        public String getDiag_name() {
            return diag_name;
        }

        public String getDiagnosis_basis() {
            return diagnosis_basis;
        }

        public String getAntidiastole() {
            return antidiastole;
        }

        public String getPlan() {
            return plan;
        }

        public String getPre_oper_start_time() {
            return pre_oper_start_time;
        }

        public String getPre_oper_end_time() {
            return pre_oper_end_time;
        }

        public String getPre_diagnosis_code() {
            return pre_diagnosis_code;
        }

        public String getPre_diagnosis_name() {
            return pre_diagnosis_name;
        }

        public String getPost_diag_name() {
            return post_diag_name;
        }

        public String getOperation_name() {
            return operation_name;
        }

        public String getOperator_name() {
            return operator_name;
        }

        public String getAnesthesia_method() {
            return anesthesia_method;
        }

        public String getAnesthesiologist_name() {
            return anesthesiologist_name;
        }

        public String getDevice_nurse_name() {
            return device_nurse_name;
        }

        public String getTour_nurse_name() {
            return tour_nurse_name;
        }

        public String getOperation_course() {
            return operation_course;
        }

        public String getOperation_describe() {
            return operation_describe;
        }

        public String getAfter_oper_step() {
            return after_oper_step;
        }

        public String getAfter_oper_attention() {
            return after_oper_attention;
        }

        public String getRecord_time() {
            return record_time;
        }

        public String getRecord_doctor_name() {
            return record_doctor_name;
        }
    }
}
