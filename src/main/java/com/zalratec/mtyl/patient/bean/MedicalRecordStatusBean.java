/*
 * Holds a status response for one visit: an error string, an integer result and a single
 * InfoEntity with trans_status, start and end times, visit_id and hospital_id. Every member is a
 * plain getter or setter. result starts at 0 and info at null until they are set.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class MedicalRecordStatusBean extends BaseBean {

    private String error;
    private int result;
    private InfoEntity info;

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

    public static class InfoEntity {

        /**
         * A plain int, so an unset status reads 0, the same as a status of 0 that was actually
         * set.
         */
        private int trans_status;
        private String end_time;
        private String visit_id;
        private String start_time;
        private String hospital_id;

        public int getTrans_status() {
            return trans_status;
        }

        public void setTrans_status(int trans_status) {
            this.trans_status = trans_status;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * Both accessors use a lowercase v. Bean-style tools therefore see a property named
         * visit_id, and callers must write getvisit_id and setvisit_id exactly.
         */
        public String getvisit_id() {
            return visit_id;
        }

        public void setvisit_id(String visit_id) {
            this.visit_id = visit_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }
    }
}
