/*
 * Wraps a list response: an int result code, an error string and a list of prescription entries.
 * Each entry can carry its own list of PrescriptionDetailBean line items, so data nests from info
 * to InfoEntity to items. Nothing here fills, filters or validates the lists. Both list fields
 * start null, so an unset response must be checked before iterating.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class PrescriptionListBean extends BaseBean {

    /**
     * result defaults to 0 and error to null, and no code here ties one to the other.
     */
    private int result;
    private String error;
    /**
     * setInfo stores the reference it is given, so the caller and this bean share one list.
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

        private String hospital_id;
        private String prescribe_id;
        private String prescribe_no;
        private String visit_id;
        private String diagnosis;
        private String apply_time;
        /**
         * paystatus is an int defaulting to 0, and no value is checked here.
         */
        private int paystatus;
        private String prescribe_type;
        private String dose;
        /**
         * prescribe_amount is text, unlike the double money field of the detail items, and it is
         * not summed from them.
         */
        private String prescribe_amount;
        private String ADDTIME;
        private String doctor_name;
        /**
         * open defaults to false and is not derived from any other field.
         */
        private boolean open;

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setPrescribe_id(String prescribe_id) {
            this.prescribe_id = prescribe_id;
        }

        public void setPrescribe_no(String prescribe_no) {
            this.prescribe_no = prescribe_no;
        }

        /**
         * The visit_id accessors use a lower-case v, so callers must write setvisit_id and
         * getvisit_id exactly.
         */
        public void setvisit_id(String visit_id) {
            this.visit_id = visit_id;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public void setPaystatus(int paystatus) {
            this.paystatus = paystatus;
        }

        public void setPrescribe_type(String prescribe_type) {
            this.prescribe_type = prescribe_type;
        }

        public void setDose(String dose) {
            this.dose = dose;
        }

        public void setPrescribe_amount(String prescribe_amount) {
            this.prescribe_amount = prescribe_amount;
        }

        public void setADDTIME(String ADDTIME) {
            this.ADDTIME = ADDTIME;
        }

        public void setItems(List<PrescriptionDetailBean> items) {
            this.items = items;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getPrescribe_id() {
            return prescribe_id;
        }

        public String getPrescribe_no() {
            return prescribe_no;
        }

        public String getvisit_id() {
            return visit_id;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getApply_time() {
            return apply_time;
        }

        public int getPaystatus() {
            return paystatus;
        }

        public String getPrescribe_type() {
            return prescribe_type;
        }

        public String getDose() {
            return dose;
        }

        public String getPrescribe_amount() {
            return prescribe_amount;
        }

        public String getADDTIME() {
            return ADDTIME;
        }

        public List<PrescriptionDetailBean> getItems() {
            return items;
        }

        /**
         * Declared after the methods that use it, which Java allows. It stays null until setItems
         * is called, and setItems keeps the caller's list reference.
         */
        private List<PrescriptionDetailBean> items;
    }
}
