/*
 * Holds the reply to committing a reservation order: an int result, an error string and one
 * InfoEntity with the payment fields. Every member is a plain field with a getter and setter.
 * Nothing is computed or checked, so unset ints read 0 and unset strings and info read null.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class ReservationOrderCommitSuccessBean extends BaseBean {
    private int result;
    private String error;
    /**
     * Null until setInfo is called, so callers must check it before reading any payment field.
     */
    private InfoEntity info;

    public void setResult(int result) {
        this.result = result;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public static class InfoEntity {
        private int id;
        /**
         * The amount is kept as text, not a number, so it passes through unchanged and any
         * arithmetic needs parsing by the caller.
         */
        private String pay_amount;
        private int pay_type;
        private int status;
        private String pay_params;
        private String pay_channel;
        private String bill_code;

        public void setId(int id) {
            this.id = id;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public int getId() {
            return id;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public int getPay_type() {
            return pay_type;
        }

        public int getStatus() {
            return status;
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
    }
}
