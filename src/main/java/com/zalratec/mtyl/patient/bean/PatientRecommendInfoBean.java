/*
 * Describes one patient recommendation record as read back. It holds the submitted values of
 * PatientRecommendCommitInfoEntity plus a record id, status, read count, approval user and time,
 * pass hint, add time, region name, doctor id and user name. It is a mutable holder of String and
 * int fields with a getter and setter for each and no logic. It declares Serializable.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one is used. Every int starts at 0 and
 * every String at null until a setter runs.
 */
public class PatientRecommendInfoBean extends BaseBean implements Serializable{

    private String department_id;
    private String department_name;
    /**
     * An int here but a String in PatientRecommendCommitInfoEntity. Copying between the two needs
     * parsing one way and String conversion the other, and the same holds for uid.
     */
    private int region_id;
    private String illness_code;
    private String hospital_id;
    private String pass_hint;
    /**
     * Starts at 0 and changes only through setRead_number. Nothing here increments it.
     */
    private int read_number;
    /**
     * Only the doctor's name exists in the commit entity, so this id has no counterpart on the
     * submitting side.
     */
    private String doctor_id;
    private int uid;
    private String idcard;
    private String approval_user;
    private String telphone;
    private String therapeutic_effect;
    /**
     * Kept as text. Nothing here parses or checks its format, and the same goes for add_time.
     */
    private String approval_time;
    private String region_name;
    private int id;
    private String doctor_name;
    private String add_time;
    private String illness_name_custom;
    private String hospital_name;
    /**
     * A plain int. This class gives its values no meaning and checks no range.
     */
    private int status;
    /**
     * Declared last, with its accessors placed first in the class. The commit entity has no
     * matching field.
     */
    private String uname;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public void setIllness_code(String illness_code) {
        this.illness_code = illness_code;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setPass_hint(String pass_hint) {
        this.pass_hint = pass_hint;
    }

    public void setRead_number(int read_number) {
        this.read_number = read_number;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setApproval_user(String approval_user) {
        this.approval_user = approval_user;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setTherapeutic_effect(String therapeutic_effect) {
        this.therapeutic_effect = therapeutic_effect;
    }

    public void setApproval_time(String approval_time) {
        this.approval_time = approval_time;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setIllness_name_custom(String illness_name_custom) {
        this.illness_name_custom = illness_name_custom;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public int getRegion_id() {
        return region_id;
    }

    public String getIllness_code() {
        return illness_code;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getPass_hint() {
        return pass_hint;
    }

    public int getRead_number() {
        return read_number;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public int getUid() {
        return uid;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getApproval_user() {
        return approval_user;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getTherapeutic_effect() {
        return therapeutic_effect;
    }

    public String getApproval_time() {
        return approval_time;
    }

    public String getRegion_name() {
        return region_name;
    }

    public int getId() {
        return id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getIllness_name_custom() {
        return illness_name_custom;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public int getStatus() {
        return status;
    }
}
