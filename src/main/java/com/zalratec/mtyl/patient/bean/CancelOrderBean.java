/*
 * Holds the reply to an order cancellation: an error text, a result code and an info object naming
 * the cancelled order by id and bill_code.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class CancelOrderBean extends BaseBean {


    private String error;

    private int result;

    /**
     * Stays null until setInfo runs, so callers must check it before reading id or bill_code.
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
        private String bill_code;

        public void setId(int id) {
            this.id = id;
        }

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public int getId() {
            return id;
        }

        public String getBill_code() {
            return bill_code;
        }
    }
}
