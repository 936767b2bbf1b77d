/*
 * Holds a result code, an error String and one nested InfoEntity of payment values. Every accessor
 * on both classes stores or returns its field unchanged, with no checks or conversion.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class ObtainVipBean extends BaseBean {

    private String error;
    /**
     * Null until setInfo is called; getInfo then returns that same instance, so changes made
     * through it are seen by every holder of this bean.
     */
    private InfoEntity info;
    private int result;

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
        /**
         * pay_amount is a String rather than a number, so any arithmetic on it needs parsing by
         * the caller; pay_params is kept as text whose structure is not checked here.
         */
        private String pay_amount;
        private String pay_params;
        private String pay_channel;
        private String bill_code;
        /**
         * id and pay_status are primitive ints that read 0 when never set.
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
