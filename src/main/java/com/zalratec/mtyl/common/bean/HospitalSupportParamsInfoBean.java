/*
 * Exposes two values through getters only, with no setters or other methods, on top of BaseBean.
 */
package com.zalratec.mtyl.common.bean;

public class HospitalSupportParamsInfoBean extends BaseBean {

    private String PACS_HOSPITAL_SVC_URL;
    private int PACS_TRANS_MODE;

    public String getPACS_HOSPITAL_SVC_URL() {
        return PACS_HOSPITAL_SVC_URL;
    }

    public int getPACS_TRANS_MODE() {
        return PACS_TRANS_MODE;
    }
}
