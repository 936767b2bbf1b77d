/*
 * Holds the reply to an order commit: an integer result, an error String and a single InfoEntity
 * rather than a list. InfoEntity keeps six payment-related fields with plain getters and setters.
 * pay_params is one String stored as given, so any structure it carries must be parsed by the
 * caller.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class ConsultOrderCommitSuccessBean extends BaseBean {

    private int result;

    private InfoEntity info;
    /**
     * error and info are independent; both start null and nothing here clears one when the other
     * is set.
     */
    private String error;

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

    /**
     * Unlike the nested classes of the history beans, this one does not implement Serializable.
     */
    public static class InfoEntity {
        private int id;
        private String pay_amount;
        private String pay_params;
        private String pay_channel;
        private String bill_code;
        /**
         * pay_status is an int here, as in the receiver and sender history beans, but a String in
         * the combined bean, so the two cannot be assigned to each other directly.
         */
        private int pay_status;

        public void setId(int id) {
            this.id = id;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public void setPay_params(String pay_params) {
            this.pay_params = pay_params;
        }

        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
        }

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getId() {
            return id;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getPay_params() {
            return pay_params;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public String getBill_code() {
            return bill_code;
        }

        public int getPay_status() {
            return pay_status;
        }
    }
}
