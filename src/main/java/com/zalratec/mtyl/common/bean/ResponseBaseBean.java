package com.zalratec.mtyl.common.bean;

/**
 * The server's plain answer: a result code (200 on success), an error text, and an info text.
 */
public class ResponseBaseBean extends BaseBean {

    private int result;
    private String error;
    private String info;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
