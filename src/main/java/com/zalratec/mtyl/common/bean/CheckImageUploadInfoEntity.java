/*
 * Request data that pairs a check id with a hospital id.
 */
package com.zalratec.mtyl.common.bean;

public class CheckImageUploadInfoEntity extends RequestBodyBean {

    private String check_id;
    private String hospital_id;

    /**
     * Leaves both ids null so they can be filled through setters.
     */
    public CheckImageUploadInfoEntity() {
    }

    /**
     * check_id comes first and hospital_id second. Both are Strings, so the compiler doesn't check
     * the order.
     */
    public CheckImageUploadInfoEntity(String check_id, String hospital_id) {
        this.check_id = check_id;
        this.hospital_id = hospital_id;
    }

    public String getCheck_id() {
        return check_id;
    }

    public void setCheck_id(String check_id) {
        this.check_id = check_id;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }
}
