/*
 * Wraps the reply to a committed reservation: an int result, an error string and a single
 * InfoEntity, not a list. The InfoEntity carries an id, payment amount, type, parameters, channel,
 * bill code and audit status, and every value is stored and returned unchanged.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class InHospitalReservationCommitSuccessBean  extends BaseBean{

    private int result;
    private String error;

    /**
     * info is one object rather than a list and stays null until setInfo is called, so callers
     * must null-check it before reading the payment fields.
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
        /**
         * pay_amount is a String, so no floating-point conversion happens here. Callers that
         * compute with it must parse it, for example with BigDecimal, and handle text that is not
         * a number.
         */
        private String pay_amount;
        private int pay_type;
        private String pay_params;
        private String pay_channel;
        private String bill_code;
        /**
         * audit_status and pay_type are ints that default to 0 when unset.
         */
        private int audit_status;

        public void setId(int id) {
            this.id = id;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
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

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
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

        public String getPay_params() {
            return pay_params;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public String getBill_code() {
            return bill_code;
        }

        public int getAudit_status() {
            return audit_status;
        }
    }
}
