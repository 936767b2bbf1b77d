package com.zalratec.mtyl.common.bean;

/**
 * Names the consult whose state changes and the user who changes it.
 */
public class ConsultStatusBean extends RequestBodyBean {
    private int id;
    private int uid;

    public ConsultStatusBean(int id, int uid) {
        this.id = id;
        this.uid = uid;
    }
}
