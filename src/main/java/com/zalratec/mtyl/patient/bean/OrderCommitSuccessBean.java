/*
 * Holds a result code and one nested InfoEntity pairing a bill_code String with an int id.
 * Accessors store or return fields unchanged, and unlike the other response beans this one has no
 * error field.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class OrderCommitSuccessBean extends BaseBean {

    private int result;
    /**
     * Null until setInfo runs, so getInfo().getBill_code() needs a null check first.
     */
    private InfoEntity info;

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

        private String bill_code;
        private int id;

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBill_code() {
            return bill_code;
        }

        public int getId() {
            return id;
        }
    }
}
