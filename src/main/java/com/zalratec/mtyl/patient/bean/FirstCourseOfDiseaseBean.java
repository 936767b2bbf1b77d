/*
 * Holds a response with an int result code, an error text and a list of course records. It is
 * shaped like EverydayRecordBean, but many entry fields are typed Object instead of String. Each
 * entry pairs String fields, such as the title, diagnosis, plan and record details, with Object
 * fields for daily content, operation times, the operation and the people involved. Setters store
 * values unchanged and getters return them. The runtime type of each Object field is whatever the
 * filling code supplied, and unset fields stay null or 0.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

/**
 * result reads 0, and error and info read null, until they are set, so a caller must null-check
 * getInfo before looping over it.
 */
public class FirstCourseOfDiseaseBean extends BaseBean {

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
     * The list passed in is kept as is, so later changes to it, or to the list returned by
     * getInfo, are seen through this bean.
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
     * This InfoEntity shares its field names with EverydayRecordBean.InfoEntity but is a separate
     * class whose getters return Object for many fields. Code written for one can't take the other
     * without conversion.
     */
    public static class InfoEntity {

        /**
         * kind is the only primitive in the entry, so it reads 0 rather than null when unset.
         */
        private int kind;
        private String daily_title;
        /**
         * daily_content and the fields from pre_oper_start_time through after_oper_attention are
         * Object. Before treating one as text, a caller has to check it for null, then test or
         * cast its runtime type or call toString. A cast to String fails with ClassCastException
         * if something else was stored.
         */
        private Object daily_content;
        private String case_characte;
        private String diag_name;
        private String diagnosis_basis;
        private String antidiastole;
        private String plan;
        /**
         * The operation start and end times are Object, not dates or strings, so any ordering or
         * duration math depends on the caller converting them first.
         */
        private Object pre_oper_start_time;
        private Object pre_oper_end_time;
        private Object pre_diagnosis_code;
        private Object pre_diagnosis_name;
        private Object post_diag_name;
        private Object operation_name;
        private Object operator_name;
        private Object anesthesia_method;
        private Object anesthesiologist_name;
        private Object device_nurse_name;
        private Object tour_nurse_name;
        private Object operation_course;
        private Object operation_describe;
        private Object after_oper_step;
        private Object after_oper_attention;
        /**
         * record_time is a String while the operation times are Object, so record times and
         * operation times arrive as different types.
         */
        private String record_time;
        private String record_doctorid;
        private String record_doctor_name;
        private String hospital_id;
        private String course_id;
        private String visit_id;

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        /**
         * This setter is spelled setvisit_id with a lowercase v, as is getvisit_id. Callers, and
         * any mapping that works by accessor name, must use that exact spelling.
         */
        public void setvisit_id(String visit_id) {
            this.visit_id = visit_id;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setDaily_title(String daily_title) {
            this.daily_title = daily_title;
        }

        public void setDaily_content(Object daily_content) {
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

        public void setPre_oper_start_time(Object pre_oper_start_time) {
            this.pre_oper_start_time = pre_oper_start_time;
        }

        public void setPre_oper_end_time(Object pre_oper_end_time) {
            this.pre_oper_end_time = pre_oper_end_time;
        }

        public void setPre_diagnosis_code(Object pre_diagnosis_code) {
            this.pre_diagnosis_code = pre_diagnosis_code;
        }

        public void setPre_diagnosis_name(Object pre_diagnosis_name) {
            this.pre_diagnosis_name = pre_diagnosis_name;
        }

        public void setPost_diag_name(Object post_diag_name) {
            this.post_diag_name = post_diag_name;
        }

        public void setOperation_name(Object operation_name) {
            this.operation_name = operation_name;
        }

        public void setOperator_name(Object operator_name) {
            this.operator_name = operator_name;
        }

        public void setAnesthesia_method(Object anesthesia_method) {
            this.anesthesia_method = anesthesia_method;
        }

        public void setAnesthesiologist_name(Object anesthesiologist_name) {
            this.anesthesiologist_name = anesthesiologist_name;
        }

        public void setDevice_nurse_name(Object device_nurse_name) {
            this.device_nurse_name = device_nurse_name;
        }

        public void setTour_nurse_name(Object tour_nurse_name) {
            this.tour_nurse_name = tour_nurse_name;
        }

        public void setOperation_course(Object operation_course) {
            this.operation_course = operation_course;
        }

        public void setOperation_describe(Object operation_describe) {
            this.operation_describe = operation_describe;
        }

        public void setAfter_oper_step(Object after_oper_step) {
            this.after_oper_step = after_oper_step;
        }

        public void setAfter_oper_attention(Object after_oper_attention) {
            this.after_oper_attention = after_oper_attention;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public void setRecord_doctorid(String record_doctorid) {
            this.record_doctorid = record_doctorid;
        }

        public void setRecord_doctor_name(String record_doctor_name) {
            this.record_doctor_name = record_doctor_name;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getvisit_id() {
            return visit_id;
        }

        public int getKind() {
            return kind;
        }

        public String getDaily_title() {
            return daily_title;
        }

        /**
         * Returns the stored object unchanged. It is null if setDaily_content was never called or
         * was given null.
         */
        public Object getDaily_content() {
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

        public Object getPre_oper_start_time() {
            return pre_oper_start_time;
        }

        public Object getPre_oper_end_time() {
            return pre_oper_end_time;
        }

        public Object getPre_diagnosis_code() {
            return pre_diagnosis_code;
        }

        public Object getPre_diagnosis_name() {
            return pre_diagnosis_name;
        }

        public Object getPost_diag_name() {
            return post_diag_name;
        }

        public Object getOperation_name() {
            return operation_name;
        }

        public Object getOperator_name() {
            return operator_name;
        }

        public Object getAnesthesia_method() {
            return anesthesia_method;
        }

        public Object getAnesthesiologist_name() {
            return anesthesiologist_name;
        }

        public Object getDevice_nurse_name() {
            return device_nurse_name;
        }

        public Object getTour_nurse_name() {
            return tour_nurse_name;
        }

        public Object getOperation_course() {
            return operation_course;
        }

        public Object getOperation_describe() {
            return operation_describe;
        }

        public Object getAfter_oper_step() {
            return after_oper_step;
        }

        public Object getAfter_oper_attention() {
            return after_oper_attention;
        }

        public String getRecord_time() {
            return record_time;
        }

        public String getRecord_doctorid() {
            return record_doctorid;
        }

        public String getRecord_doctor_name() {
            return record_doctor_name;
        }
    }
}
