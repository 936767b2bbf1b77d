/*
 * Models a reply made of an int result, an error string and one nested InfoEntity record, each
 * reached through plain getters and setters. Nothing here sets a default beyond Java's, so result
 * reads 0 and error and info read null until set. InfoEntity holds the account, its ids, names,
 * images, region codes and status fields. Many of its names match fields of
 * CommitCheckUserInfoBean, while hospital and department names are hspname and depname here.
 */
package com.zalratec.mtyl.specialist.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class GetCheckUserInfoBean extends BaseBean {
    /**
     * error is declared and exposed apart from result and info, and nothing here links them. A
     * caller must check each on its own, and a null error says nothing about result.
     */
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    private int result;
    /**
     * info stays null until setInfo is called, so callers must null-check getInfo before reading
     * any InfoEntity field.
     */
    private InfoEntity info;

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Static nested, so it can be created without an outer GetCheckUserInfoBean and passed around
     * alone. It declares no toString, so printing it shows Object's class-name-and-hash text
     * rather than field values.
     */
    public static class InfoEntity {

        /**
         * account, headimage, department_id, hospital_id, titleid, speciality, idcard,
         * introduction, the three image fields, former_hospital and apply_type carry the same
         * names and types as in CommitCheckUserInfoBean, so values can be copied across one by
         * one. uid is an int in both.
         */
        private String account;
        private int uid;
        private String headimage;
        private String department_id;
        private String hospital_id;
        private int titleid;
        private String title_name;
        private String speciality;
        private String idcard;
        private String practice_code;
        private String remark;
        private String introduction;
        private String idcard_image;
        private String employee_card_image;
        private String qualification_certificate_image;
        /**
         * hspname and depname have no same-named counterpart in CommitCheckUserInfoBean, which
         * uses hospital_name and department_name, so a copy that matches fields by name will not
         * carry them over.
         */
        private String hspname;
        private String depname;
        private int apply_type;
        /**
         * city, province and county are ints, so a missing value reads as 0 rather than null and
         * cannot be told apart from an explicit 0.
         */
        private int city;
        private int province;
        private int county;
        private String former_hospital;
        /**
         * audit_status is an int with no range check in its setter. Any value is stored and
         * getAudit_status returns it unchanged, or 0 if never set.
         */
        private int audit_status;

        public String getFormer_hospital() {
            return former_hospital;
        }

        public void setFormer_hospital(String former_hospital) {
            this.former_hospital = former_hospital;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setTitleid(int titleid) {
            this.titleid = titleid;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIdcard_image(String idcard_image) {
            this.idcard_image = idcard_image;
        }

        public void setEmployee_card_image(String employee_card_image) {
            this.employee_card_image = employee_card_image;
        }

        public void setQualification_certificate_image(String qualification_certificate_image) {
            this.qualification_certificate_image = qualification_certificate_image;
        }

        public void setHspname(String hspname) {
            this.hspname = hspname;
        }

        public void setDepname(String depname) {
            this.depname = depname;
        }

        public void setApply_type(int apply_type) {
            this.apply_type = apply_type;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public void setCounty(int county) {
            this.county = county;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setPractice_code(String practice_code) {
            this.practice_code = practice_code;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public String getAccount() {
            return account;
        }

        public int getUid() {
            return uid;
        }

        public String getHeadimage() {
            return headimage;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public int getTitleid() {
            return titleid;
        }

        public String getTitle_name() {
            return title_name;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getIdcard_image() {
            return idcard_image;
        }

        public String getEmployee_card_image() {
            return employee_card_image;
        }

        public String getQualification_certificate_image() {
            return qualification_certificate_image;
        }

        public String getHspname() {
            return hspname;
        }

        public String getDepname() {
            return depname;
        }

        public int getApply_type() {
            return apply_type;
        }

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getCounty() {
            return county;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getPractice_code() {
            return practice_code;
        }

        public String getRemark() {
            return remark;
        }

        public int getAudit_status() {
            return audit_status;
        }
    }
}
