/*
 * Serializable response holder with an integer result code and a nested info object whose exists
 * flag answers the query.
 */
package com.zalratec.mtyl.common.bean;

public class AccountIsExistsBean extends BaseBean {

    private int result;
    private InfoEntity info;


    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Nested payload; exists stays false until it is set.
     */
    public static class InfoEntity {

        private boolean exists;

        public void setExists(boolean exists) {
            this.exists = exists;
        }

        public boolean isExists() {
            return exists;
        }
    }
}
