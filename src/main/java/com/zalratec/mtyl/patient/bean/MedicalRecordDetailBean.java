/*
 * Holds a detail response: an error string, an integer result and a list of InfoEntity entries.
 * Each entry is a set of Strings carrying outpatient identifiers, complaint, history, examination,
 * diagnosis, physician and time text. The outer class has both getters and setters, but InfoEntity
 * has getters only, so other Java code can read its fields but not set them.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

/**
 * 我的门诊病例列表详情bean
 */
public class MedicalRecordDetailBean extends BaseBean {

    private String error;
    /**
     * Unlike MedicalRecordBean, result starts at 0 and info starts null. Callers must check
     * getInfo for null before iterating.
     */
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
     * Nothing in this class assigns these fields, so each getter returns null unless the fields
     * are written by reflection. Adding a field means adding a getter for it, or its value can't
     * be read.
     */
    public static class InfoEntity {
        private String outpatient_id;
        private String outpatient_no;
        private String hospital_id;
        private String visit_id;
        private String chief_complaints;
        private String current_disease;
        private String disease_history;
        private String physical_examination;
        private String tcm_observe;
        private String guide_suggest;
        private String diagnosis;
        private String allergy_history;
        private String physician;
        private String addtime;
        private String visit_time;
        private String family_history;

        public String getFamily_history() {
            return family_history;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getOutpatient_id() {
            return outpatient_id;
        }

        public String getOutpatient_no() {
            return outpatient_no;
        }

        /**
         * Spelled with a lowercase v, unlike getVisit_time below, so callers must use getvisit_id
         * exactly.
         */
        public String getvisit_id() {
            return visit_id;
        }

        public String getVisit_time() {
            return visit_time;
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

        public String getPhysical_examination() {
            return physical_examination;
        }

        public String getTcm_observe() {
            return tcm_observe;
        }

        public String getGuide_suggest() {
            return guide_suggest;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getAllergy_history() {
            return allergy_history;
        }

        public String getPhysician() {
            return physician;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
