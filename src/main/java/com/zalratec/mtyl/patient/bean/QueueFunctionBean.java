/*
 * Holds a single string setting on top of BaseBean; its one setter and getter store and return it
 * unchanged, and it defaults to null.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class QueueFunctionBean extends BaseBean {

    private String HSP_WAIT_HOSPITAL_QUEUE_CODE_SET;

    public String getHSP_WAIT_HOSPITAL_QUEUE_CODE_SET() {
        return HSP_WAIT_HOSPITAL_QUEUE_CODE_SET;
    }

    public void setHSP_WAIT_HOSPITAL_QUEUE_CODE_SET(String HSP_WAIT_HOSPITAL_QUEUE_CODE_SET) {
        this.HSP_WAIT_HOSPITAL_QUEUE_CODE_SET = HSP_WAIT_HOSPITAL_QUEUE_CODE_SET;
    }
}
