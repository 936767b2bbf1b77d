package com.zalratec.mtyl.common.bean;

/**
 * One hospital setting (e.g. a service telephone).
 */
public class HospitalSomeInfoBean extends BaseBean {
    private String value;

    public String getValue() {
        return value;
    }
}
