package com.zalratec.mtyl.common.bean;

/**
 * A doctor's online state: status 0 offline, 1 online, 2 busy, 3 consulting; port is the client the doctor is on.
 */
public class CheckOnlineStateInfoEntity extends BaseBean {
    private int result;
    private String error;
    private int status;
    private int port;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public int getPort() {
        return port;
    }
}
