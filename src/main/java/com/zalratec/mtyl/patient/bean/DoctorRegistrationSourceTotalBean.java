package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * A doctor's registration sources in total: info is the number of slots left.
 */
public class DoctorRegistrationSourceTotalBean extends BaseBean {

    private int result;
    private String error;
    private int info;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public int getInfo() {
        return info;
    }
}
