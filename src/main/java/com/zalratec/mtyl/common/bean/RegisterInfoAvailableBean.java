package com.zalratec.mtyl.common.bean;

/**
 * Whether a phone, account or ID number is still free to register.
 */
public class RegisterInfoAvailableBean extends BaseBean {
    private int result;
    private String error;
    private boolean available;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public boolean isAvailable() {
        return available;
    }
}
