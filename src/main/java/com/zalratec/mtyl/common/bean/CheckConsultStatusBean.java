/*
 * Serializable response holder for a consult status check: an integer result, a call_status code,
 * an info string and an error message. All are plain fields with getters and setters.
 */
package com.zalratec.mtyl.common.bean;

public class CheckConsultStatusBean extends BaseBean {

    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    private int result;
    /**
     * call_status is kept apart from result, and both are 0 until set.
     */
    private int call_status;
    private String info;

    public void setResult(int result) {
        this.result = result;
    }

    public void setCall_status(int call_status) {
        this.call_status = call_status;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public int getCall_status() {
        return call_status;
    }

    public String getInfo() {
        return info;
    }
}
