/*
 * Wraps a single idcard String, set by the constructor or the setter and returned unchanged; null
 * is stored as given.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class ObtainMedicalRecordPacsInfoBean extends BaseBean {

    private String idcard;

    public ObtainMedicalRecordPacsInfoBean(String idcard) {

        this.idcard = idcard;
    }


    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcard() {
        return idcard;
    }
}
