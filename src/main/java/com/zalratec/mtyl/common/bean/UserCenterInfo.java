package com.zalratec.mtyl.common.bean;

/**
 * The answer to a profile change.
 */
public class UserCenterInfo extends BaseBean {
    private int result;

    public int getResult() {
        return result;
    }
}
