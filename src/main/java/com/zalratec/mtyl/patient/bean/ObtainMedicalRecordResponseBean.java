/*
 * Holds a result code, an error String and one nested InfoEntity whose only value is trans_status.
 * Every accessor stores or returns its field unchanged.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class ObtainMedicalRecordResponseBean extends BaseBean {

    private String error;
    /**
     * info stays null until setInfo is called, so reading trans_status through getInfo needs a
     * null check.
     */
    private InfoEntity info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
    /**
     * Although declared between methods, this is an ordinary field; it reads 0 until setResult
     * runs.
     */
    private int result;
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

        private int trans_status;

        public void setTrans_status(int trans_status) {
            this.trans_status = trans_status;
        }

        public int getTrans_status() {
            return trans_status;
        }
    }
}
