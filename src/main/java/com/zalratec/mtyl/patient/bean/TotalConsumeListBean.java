package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * 住院费用总清单: the list of a patient's hospital stays with their total fees.
 */
public class TotalConsumeListBean extends BaseBean {

    /**
     * One stay: hospital, patient name, in-hospital number (ihspcode), patient type, admitting
     * department, admission and discharge dates ("yyyy-MM-dd HH:mm:ss", or the text "null") and
     * the total fee as a decimal string.
     */
    public static class InfoBean extends BaseBean {
        private String hospital_id;
        private String name;
        private String ihspcode;
        private String patienttype_name;
        private String depart_name;
        private String indate;
        private String archivedate;
        private String sumfee;

        public String getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIhspcode() {
            return ihspcode;
        }

        public String getPatienttype_name() {
            return patienttype_name;
        }

        public String getDepart_name() {
            return depart_name;
        }

        public String getIndate() {
            return indate;
        }

        public String getArchivedate() {
            return archivedate;
        }

        public String getSumfee() {
            return sumfee;
        }
    }
}
