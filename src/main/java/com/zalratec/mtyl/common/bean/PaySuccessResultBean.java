/*
 * Holds a payment status reply: an error string, an int result and an InfoEntity with a numeric
 * pay_status and its text. Each accessor reads or writes one field, and both ints read as 0 until
 * set.
 */
package com.zalratec.mtyl.common.bean;

public class PaySuccessResultBean extends BaseBean{

    private String error;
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

    /**
     * Returns null unless setInfo was called, so pay_status must be reached through a null check.
     */
    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Static nested, so it can be built without a PaySuccessResultBean; pay_status and
     * pay_status_text are stored separately and never checked against each other.
     */
    public static class InfoEntity {

        private int pay_status;
        private String pay_status_text;

        public void setPay_status_text(String pay_status_text) {
            this.pay_status_text = pay_status_text;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public String getPay_status_text() {
            return pay_status_text;
        }

        public int getPay_status() {
            return pay_status;
        }
    }
}
