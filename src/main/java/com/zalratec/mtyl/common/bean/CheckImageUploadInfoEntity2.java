/*
 * Holder for a hospital id, an integer event type and a visit id. Unlike
 * CheckImageUploadInfoEntity, it extends no base class and has only the all-argument constructor.
 */
package com.zalratec.mtyl.common.bean;

public class CheckImageUploadInfoEntity2 {

    private String hospital_id;
    private int event_type;
    private String visit_id;

    /**
     * The hospital parameter is stored in hospital_id, and the arguments follow field order.
     */
    public CheckImageUploadInfoEntity2(String hospital, int event_type, String visit_id) {
        this.hospital_id = hospital;
        this.event_type = event_type;
        this.visit_id = visit_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setVisit_id(String visit_id) {
        this.visit_id = visit_id;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public int getEvent_type() {
        return event_type;
    }

    public String getVisit_id() {
        return visit_id;
    }
}
