/*
 * Carries four values, a visit time, a department id, a hospital id and an int uid, either through
 * the full constructor or through the no-argument constructor followed by setters.
 */
package com.zalratec.mtyl.common.bean;

public class MedicalrecordInfoVerifyInfoEntity extends RequestBodyBean {

    private String visit_time;
    private String department_id;
    private String hospital_id;
    private int uid;

    /**
     * Leaves the three Strings null and uid at 0 until the setters run.
     */
    public MedicalrecordInfoVerifyInfoEntity(){}
    /**
     * Arguments go in field order: visit_time first, then department_id, hospital_id and uid; all
     * are stored as given.
     */
    public MedicalrecordInfoVerifyInfoEntity(String visit_time, String department_id, String hospital_id, int uid) {
        this.visit_time = visit_time;
        this.department_id = department_id;
        this.hospital_id = hospital_id;
        this.uid = uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    /**
     * The accessor pair for visit_time starts with a lowercase letter after set and get, so
     * callers must write setvisit_time and getvisit_time.
     */
    public void setvisit_time(String visit_time) {
        this.visit_time = visit_time;
    }

    public int getUid() {
        return uid;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getvisit_time() {
        return visit_time;
    }
}
