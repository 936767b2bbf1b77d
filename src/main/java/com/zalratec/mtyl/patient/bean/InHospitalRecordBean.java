/*
 * Wraps a response with an int result, an error string and a list of InfoEntity, each one an
 * inpatient record. A record holds identifiers, an admission time and a record time, a series of
 * free-text history and examination sections, a diagnosis name and code, and two doctor names.
 * Every setter stores its argument unchanged and every getter returns it, so the record is plain
 * mutable state with no validation.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class InHospitalRecordBean extends BaseBean {

    private int result;
    private String error;

    /**
     * info is the caller's own list reference and is null until setInfo is called.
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

    public static class InfoEntity {
        /**
         * hospital_id, visit_id and inpatient_rec_id are all Strings, so these identifiers compare
         * as text: "07" and "7" are different values here.
         */
        private String hospital_id;
        private String visit_id;
        private String inpatient_rec_id;
        /**
         * admission_time and record_time are Strings kept as given, with no parsing and no check
         * that one comes before the other.
         */
        private String admission_time;
        private String representor;
        private String chief_complaints;
        private String current_disease;
        private String disease_history;
        private String personal_history;
        /**
         * Each history section is an independent nullable String; an unset section reads as null
         * rather than as an empty string.
         */
        private String menses_history;
        private String marriage_history;
        private String family_history;
        private String physical_examination;
        private String assist_exam;
        private String inpat_diag_name;
        /**
         * inpat_diag_code is typed Object, so it can hold a String, a number, a collection or
         * null, and callers must check its runtime type before casting; its counterpart
         * inpat_diag_name is typed String.
         */
        private Object inpat_diag_code;
        private String resident_doctor_name;
        private String in_charge_doctor_name;
        private String record_time;

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        /**
         * Callers must use setvisit_id and getvisit_id exactly as spelled, with a lowercase v;
         * renaming them to match the other accessors changes the method names every caller
         * compiles against.
         */
        public void setvisit_id(String visit_id) {
            this.visit_id = visit_id;
        }

        public void setInpatient_rec_id(String inpatient_rec_id) {
            this.inpatient_rec_id = inpatient_rec_id;
        }

        public void setAdmission_time(String admission_time) {
            this.admission_time = admission_time;
        }

        public void setRepresentor(String representor) {
            this.representor = representor;
        }

        public void setChief_complaints(String chief_complaints) {
            this.chief_complaints = chief_complaints;
        }

        public void setCurrent_disease(String current_disease) {
            this.current_disease = current_disease;
        }

        public void setDisease_history(String disease_history) {
            this.disease_history = disease_history;
        }

        public void setPersonal_history(String personal_history) {
            this.personal_history = personal_history;
        }

        public void setMenses_history(String menses_history) {
            this.menses_history = menses_history;
        }

        public void setMarriage_history(String marriage_history) {
            this.marriage_history = marriage_history;
        }

        public void setFamily_history(String family_history) {
            this.family_history = family_history;
        }

        public void setPhysical_examination(String physical_examination) {
            this.physical_examination = physical_examination;
        }

        public void setAssist_exam(String assist_exam) {
            this.assist_exam = assist_exam;
        }

        public void setInpat_diag_name(String inpat_diag_name) {
            this.inpat_diag_name = inpat_diag_name;
        }

        /**
         * Accepts any object, including null, and stores the reference unchanged, with no
         * conversion to match inpat_diag_name's type.
         */
        public void setInpat_diag_code(Object inpat_diag_code) {
            this.inpat_diag_code = inpat_diag_code;
        }

        public void setResident_doctor_name(String resident_doctor_name) {
            this.resident_doctor_name = resident_doctor_name;
        }

        public void setIn_charge_doctor_name(String in_charge_doctor_name) {
            this.in_charge_doctor_name = in_charge_doctor_name;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getvisit_id() {
            return visit_id;
        }

        public String getInpatient_rec_id() {
            return inpatient_rec_id;
        }

        public String getAdmission_time() {
            return admission_time;
        }

        public String getRepresentor() {
            return representor;
        }

        public String getChief_complaints() {
            return chief_complaints;
        }

        public String getCurrent_disease() {
            return current_disease;
        }

        public String getDisease_history() {
            return disease_history;
        }

        public String getPersonal_history() {
            return personal_history;
        }

        public String getMenses_history() {
            return menses_history;
        }

        public String getMarriage_history() {
            return marriage_history;
        }

        public String getFamily_history() {
            return family_history;
        }

        public String getPhysical_examination() {
            return physical_examination;
        }

        public String getAssist_exam() {
            return assist_exam;
        }

        public String getInpat_diag_name() {
            return inpat_diag_name;
        }

        /**
         * Returns the stored Object as-is, so a caller that expects text must check instanceof
         * String, or null-check it and then call toString().
         */
        public Object getInpat_diag_code() {
            return inpat_diag_code;
        }

        public String getResident_doctor_name() {
            return resident_doctor_name;
        }

        public String getIn_charge_doctor_name() {
            return in_charge_doctor_name;
        }

        public String getRecord_time() {
            return record_time;
        }
    }
}
