/*
 * Serializable holder for a single boolean flag, which stays false until set.
 */
package com.zalratec.mtyl.common.bean;

public class CheckBean extends BaseBean {
    private boolean aBoolean;

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
