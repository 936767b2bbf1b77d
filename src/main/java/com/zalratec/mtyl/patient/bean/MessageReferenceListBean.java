/*
 * Holds a list response: an error string, an integer result and a list of InfoEntity entries. Each
 * entry repeats most fields of MessageReferenceBean.InfoEntity, adds sid, headimage and nickname,
 * and drops id. Everything is plain storage with a getter and setter per field. No method
 * validates, converts or derives a value, so whatever the setters receive, including null, is what
 * the getters return.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的意见列表
 */
public class MessageReferenceListBean extends BaseBean {
    /**
     * error and info start null and result starts at 0, so a fresh instance has no list at all
     * rather than an empty one. Callers should iterate only after a null check.
     */
    private String error;
    private int result;


    private List<InfoEntity> info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getInfo.
     */
    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    /**
     * Serializable like MessageReferenceBean.InfoEntity, but a separate class. Code that handles
     * both kinds must convert between them field by field.
     */
    public static class InfoEntity implements Serializable {

        /**
         * All String fields read null until set. The int fields region_id, read_number, sid and
         * uid read 0 when unset, which cannot be told apart from a real 0.
         */
        private String sig_nostrum;
        private String illness_name;
        private String illness_code;
        private String illnessclassify;
        private String hospital_id;
        private String hospital_name;
        private String doctor_name;
        private String dep_name;
        private String department_id;
        private String therapeutic_effect;
        private String idcard;
        private int region_id;
        private String add_save_time;
        private String approval_time;
        private String approval_user;
        private String sig_state;
        private String no_pass;
        private int read_number;
        private String telphone;
        private String sig_type;
        /**
         * This entity has sid and no id, while MessageReferenceBean.InfoEntity has id and no sid.
         * Code shared between the two must not expect the same identifier field.
         */
        private int sid;
        private int uid;
        /**
         * headimage and nickname exist only in this list entity. MessageReferenceBean.InfoEntity
         * has neither field, so code written against this entity cannot read them from a
         * single-item response.
         */
        private String headimage;
        private String nickname;

        public void setSig_nostrum(String sig_nostrum) {
            this.sig_nostrum = sig_nostrum;
        }

        public void setIllness_name(String illness_name) {
            this.illness_name = illness_name;
        }

        public void setIllness_code(String illness_code) {
            this.illness_code = illness_code;
        }

        public void setIllnessclassify(String illnessclassify) {
            this.illnessclassify = illnessclassify;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setTherapeutic_effect(String therapeutic_effect) {
            this.therapeutic_effect = therapeutic_effect;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
        }

        public void setAdd_save_time(String add_save_time) {
            this.add_save_time = add_save_time;
        }

        public void setApproval_time(String approval_time) {
            this.approval_time = approval_time;
        }

        public void setApproval_user(String approval_user) {
            this.approval_user = approval_user;
        }

        public void setSig_state(String sig_state) {
            this.sig_state = sig_state;
        }

        public void setNo_pass(String no_pass) {
            this.no_pass = no_pass;
        }

        public void setRead_number(int read_number) {
            this.read_number = read_number;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public void setSig_type(String sig_type) {
            this.sig_type = sig_type;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }


        /**
         * Sets only uid. sid is set separately through setSid, and neither setter affects the
         * other.
         */
        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSig_nostrum() {
            return sig_nostrum;
        }

        public String getIllness_name() {
            return illness_name;
        }

        public String getIllness_code() {
            return illness_code;
        }

        public String getIllnessclassify() {
            return illnessclassify;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getDep_name() {
            return dep_name;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getTherapeutic_effect() {
            return therapeutic_effect;
        }

        public String getIdcard() {
            return idcard;
        }

        public int getRegion_id() {
            return region_id;
        }

        public String getAdd_save_time() {
            return add_save_time;
        }

        public String getApproval_time() {
            return approval_time;
        }

        public String getApproval_user() {
            return approval_user;
        }

        public String getSig_state() {
            return sig_state;
        }

        public String getNo_pass() {
            return no_pass;
        }

        public int getRead_number() {
            return read_number;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getSig_type() {
            return sig_type;
        }

        public int getSid() {
            return sid;
        }


        public int getUid() {
            return uid;
        }

        public String getHeadimage() {
            return headimage;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
