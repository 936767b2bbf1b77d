package com.zalratec.mtyl.common.bean;

/**
 * Sets a doctor's online state (0 offline, 1 online, 2 busy); posted as an event once the state changed.
 */
public class UpdateOnlineStateBean extends RequestBodyBean {
    private int status;
    private int uid;
    /** 1 doctor, 2 specialist client */
    private int port;

    public UpdateOnlineStateBean(int status, int uid, int port) {
        this.status = status;
        this.uid = uid;
        this.port = port;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public UpdateOnlineStateBean(int port, int status) {
        this.port = port;
        this.status = status;
    }
}
