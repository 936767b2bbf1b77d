/*
 * Carries a reply whose info object holds one flag, exist, next to an integer result. Both default
 * to false and 0, and info stays null until setInfo is called.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class IsCollectBean extends BaseBean {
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
     * info : {"exist":true}
     * result : 0
     */
    private int result;
    private InfoEntity info;

    public static class InfoEntity {
        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public boolean isExist() {
            return exist;
        }

        /**
         * exist : true
         */
        private boolean exist;
    }
}
