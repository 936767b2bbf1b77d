package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * The server's answer to a new shipping address: a result code (200 on success) and an error text.
 */
public class UpLoadAddressBean extends BaseBean {

    private int result;
    private String error;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
