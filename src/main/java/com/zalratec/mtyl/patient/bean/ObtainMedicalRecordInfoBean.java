/*
 * Carries the three values passed to its constructor on a BaseBean subclass. Setters may replace
 * each value afterwards, and getters return them as stored.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class ObtainMedicalRecordInfoBean extends BaseBean {

    private int event_type;
    private String hospital_id;
    private String visit_id;

    /**
     * This is the only constructor and it requires all three values, so no empty instance can be
     * made; null Strings are stored as given.
     */
    public ObtainMedicalRecordInfoBean(int event_type, String hospital_id, String visit_id) {

        this.event_type = event_type;
        this.hospital_id = hospital_id;
        this.visit_id = visit_id;
    }


    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setVisit_id(String visit_id) {
        this.visit_id = visit_id;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getVisit_id() {
        return visit_id;
    }

    public int getEvent_type() {
        return event_type;
    }
}
