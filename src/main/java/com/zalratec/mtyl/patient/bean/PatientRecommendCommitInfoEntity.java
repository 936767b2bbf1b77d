/*
 * Carries the twelve text values of a patient recommendation to submit: illness name and code,
 * hospital, doctor, department, therapeutic effect, identity card, region, phone and user id. The
 * only constructor takes all twelve in field order. Plain getters and setters then expose each
 * value without checks.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * Declaring a constructor removes the implicit no-argument one, so any code building an instance
 * must supply all twelve values at once.
 */
public class PatientRecommendCommitInfoEntity extends BaseBean{

    private String illness_name_custom;
    private String illness_code;
    private String hospital_name;
    private String hospital_id;
    private String doctor_name;
    private String department_id;
    private String department_name;
    private String therapeutic_effect;
    private String idcard;
    /**
     * Held as a String here. PatientRecommendInfoBean stores region_id as an int, so moving a
     * value between the two classes needs a conversion each way.
     */
    private String region_id;
    private String telphone;
    /**
     * Also text here, while the read-back PatientRecommendInfoBean holds uid as an int.
     */
    private String uid;

    public void setIllness_name_custom(String illness_name_custom) {
        this.illness_name_custom = illness_name_custom;
    }

    public void setIllness_code(String illness_code) {
        this.illness_code = illness_code;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setTherapeutic_effect(String therapeutic_effect) {
        this.therapeutic_effect = therapeutic_effect;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIllness_name_custom() {
        return illness_name_custom;
    }

    public String getIllness_code() {
        return illness_code;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getTherapeutic_effect() {
        return therapeutic_effect;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getRegion_id() {
        return region_id;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getUid() {
        return uid;
    }

    /**
     * All twelve parameters are Strings, so passing two in swapped positions still compiles and
     * quietly stores them in the wrong fields. Keep every call in the order of this list. Null
     * arguments are stored as given.
     */
    public PatientRecommendCommitInfoEntity(String illness_name_custom, String illness_code, String hospital_name, String hospital_id, String doctor_name, String department_id, String department_name, String therapeutic_effect, String idcard, String region_id, String telphone, String uid) {

        this.illness_name_custom = illness_name_custom;
        this.illness_code = illness_code;
        this.hospital_name = hospital_name;
        this.hospital_id = hospital_id;
        this.doctor_name = doctor_name;
        this.department_id = department_id;
        this.department_name = department_name;
        this.therapeutic_effect = therapeutic_effect;
        this.idcard = idcard;
        this.region_id = region_id;
        this.telphone = telphone;
        this.uid = uid;
    }
}
