/*
 * Holds the reply to an image-state query: an error text, a result code and one info object
 * describing the image transfer and upload for a single check at a hospital. Only fields, setters
 * and getters are present, with no logic tying the values together.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class CheckImageStateBean extends BaseBean {

    private String error;

    private int result;

    /**
     * Stays null until setInfo runs, so check it before reading any state.
     */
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
        private int id;

        private int pacs_transfer_status;

        private String hospital_id;
        private String check_id;
        /**
         * upload_state and pacs_transfer_status are independent ints; nothing here derives one
         * from the other or from the counts below.
         */
        private int upload_state;
        /**
         * total_instances and num_instances are separate counts. An unset one reads 0, which
         * cannot be told apart from a real zero, and nothing here checks that num_instances stays
         * within total_instances.
         */
        private int total_instances;
        private int num_instances;


        public int getPacs_transfer_status() {
            return pacs_transfer_status;
        }

        public void setPacs_transfer_status(int pacs_transfer_status) {
            this.pacs_transfer_status = pacs_transfer_status;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setCheck_id(String check_id) {
            this.check_id = check_id;
        }

        public void setUpload_state(int upload_state) {
            this.upload_state = upload_state;
        }

        public void setTotal_instances(int total_instances) {
            this.total_instances = total_instances;
        }

        public void setNum_instances(int num_instances) {
            this.num_instances = num_instances;
        }

        public int getId() {
            return id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getCheck_id() {
            return check_id;
        }

        public int getUpload_state() {
            return upload_state;
        }

        public int getTotal_instances() {
            return total_instances;
        }

        public int getNum_instances() {
            return num_instances;
        }
    }
}
