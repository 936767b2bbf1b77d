/*
 * Carries a numeric result code, an error text and one detail entry whose fields cover ids, names,
 * title and level codes with their labels, fees, ratings, int flags, image strings and two doubles
 * for a position. Every member is a plain field behind setters and getters, so nothing is
 * computed, derived or validated anywhere. The nested InfoEntity implements Serializable, and its
 * fields are all primitives or Strings, so a single entry can be written with standard Java object
 * serialization apart from the outer bean.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;

/**
 * 医生详情
 */

public class DoctorDetailBean extends BaseBean {

    /**
     * Null until setError is called, and not linked to result, so both must be read to judge the
     * outcome.
     */
    private String error;
    /**
     * A single object, not a list; it is null until setInfo runs, so calling getInfo().getName()
     * on a fresh bean throws NullPointerException.
     */
    private InfoEntity info;
    /**
     * Defaults to 0, so an unset result reads the same as a stored 0.
     */
    private int result;

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Keeps the caller's reference without copying, so later changes to the passed entity are seen
     * through getInfo.
     */
    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public String getError() {
        return error;
    }

    public int getResult() {
        return result;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Being static, the entry carries no hidden reference to the outer bean, which is what lets it
     * serialize without pulling that bean in.
     */
    public static class InfoEntity implements Serializable {

        private int uid;
        private int id;
        private String name;
        private String department_id;
        private String hospital_id;
        private String doctor_id;
        /**
         * The numeric code and its text label are stored separately and nothing keeps them in
         * step, so setting one leaves the other unchanged.
         */
        private int titleid;
        private String title_name;
        /**
         * Same pairing as titleid and title_name: an int and a String set independently, with no
         * check that they match.
         */
        private int expert_level;
        private String expert_level_name;
        private String idcard;
        private String speciality;
        private String introduction;
        private String headimage;
        /**
         * Held as an int, not a boolean, so any int is accepted; it defaults to 0 when never set.
         */
        private int isappointing;
        /**
         * Both fees are Strings with no numeric parsing here; arithmetic on them needs parsing by
         * the caller, where null or non-numeric text would fail.
         */
        private String consulting_fee;
        private String register_fee;
        /**
         * An int defaulting to 0, stored with no range check.
         */
        private int rate;
        private String curative_effect;
        private String recommend_degree;
        /**
         * These int flags default to 0 and accept any value, since no setter restricts them.
         */
        private int expert_auditing;
        private int doctor_auditing;
        private int bindstatus;
        /**
         * Time values stay unparsed Strings, so their format is whatever was stored.
         */
        private String certified_time;
        private String bindtime;
        private String addtime;
        private String hspdepname;
        private String idcard_image;
        private String employee_card_image;
        private String qualification_certificate_image;
        private String regionsvc_uuid;
        private String regionsvc_role_name;
        private int is_regionsvc_expert;
        /**
         * Both default to 0.0, so an unset position reads as 0.0, 0.0, which is itself a valid
         * pair of doubles; nothing here marks the position as unset.
         */
        private double lng;
        private double lat;
        private String statisfaction_degree;
        private String hspName;

        /**
         * Declared among the accessors instead of with the other fields; a Java field is in scope
         * across the whole class, so placement has no effect on behavior.
         */
        private String dep_name;

        public String getDep_name() {
            return dep_name;
        }

        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        public String getReg_level_label() {
            return reg_level_label;
        }

        public void setReg_level_label(String reg_level_label) {
            this.reg_level_label = reg_level_label;
        }

        /**
         * Declared after the getter and setter that use it, which compiles because field scope
         * spans the class body.
         */
        private String reg_level_label;

        public int getFamily_doctor() {
            return family_doctor;
        }

        public void setFamily_doctor(int family_doctor) {
            this.family_doctor = family_doctor;
        }

        /**
         * An int defaulting to 0, accepted with no range check.
         */
        private int family_doctor;

        public String getFormer_hospital() {
            return former_hospital;
        }

        public void setFormer_hospital(String former_hospital) {
            this.former_hospital = former_hospital;
        }

        private String former_hospital;
        /**
         * Its setter sits below, while its getter sits with the other getters further down; both
         * read and write this same int.
         */
        private int outpatient_type;

        public void setOutpatient_type(int outpatient_type) {
            this.outpatient_type = outpatient_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public void setTitleid(int titleid) {
            this.titleid = titleid;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public void setExpert_level(int expert_level) {
            this.expert_level = expert_level;
        }

        public void setExpert_level_name(String expert_level_name) {
            this.expert_level_name = expert_level_name;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public void setIsappointing(int isappointing) {
            this.isappointing = isappointing;
        }

        public void setConsulting_fee(String consulting_fee) {
            this.consulting_fee = consulting_fee;
        }

        public void setRegister_fee(String register_fee) {
            this.register_fee = register_fee;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setCurative_effect(String curative_effect) {
            this.curative_effect = curative_effect;
        }

        public void setRecommend_degree(String recommend_degree) {
            this.recommend_degree = recommend_degree;
        }

        public void setExpert_auditing(int expert_auditing) {
            this.expert_auditing = expert_auditing;
        }

        public void setDoctor_auditing(int doctor_auditing) {
            this.doctor_auditing = doctor_auditing;
        }

        public void setBindstatus(int bindstatus) {
            this.bindstatus = bindstatus;
        }

        public void setCertified_time(String certified_time) {
            this.certified_time = certified_time;
        }

        public void setBindtime(String bindtime) {
            this.bindtime = bindtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setHspdepname(String hspdepname) {
            this.hspdepname = hspdepname;
        }

        /**
         * The name has a lowercase letter right after set, unlike its neighbours, so any code that
         * finds this setter by name must use this exact spelling.
         */
        public void setidcard_image(String idcard_image) {
            this.idcard_image = idcard_image;
        }

        public void setEmployee_card_image(String employee_card_image) {
            this.employee_card_image = employee_card_image;
        }

        public void setQualification_certificate_image(String qualification_certificate_image) {
            this.qualification_certificate_image = qualification_certificate_image;
        }

        public void setRegionsvc_uuid(String regionsvc_uuid) {
            this.regionsvc_uuid = regionsvc_uuid;
        }

        public void setRegionsvc_role_name(String regionsvc_role_name) {
            this.regionsvc_role_name = regionsvc_role_name;
        }

        public void setIs_regionsvc_expert(int is_regionsvc_expert) {
            this.is_regionsvc_expert = is_regionsvc_expert;
        }

        /**
         * Stores any double, including NaN or infinities, since there is no check; the same holds
         * for setLat.
         */
        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setStatisfaction_degree(String statisfaction_degree) {
            this.statisfaction_degree = statisfaction_degree;
        }

        public void setHspName(String hspName) {
            this.hspName = hspName;
        }

        public int getUid() {
            return uid;
        }

        /**
         * Returns 0 when setOutpatient_type was never called.
         */
        public int getOutpatient_type() {
            return outpatient_type;
        }

        public String getName() {
            return name;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public int getTitleid() {
            return titleid;
        }

        public String getTitle_name() {
            return title_name;
        }

        public int getExpert_level() {
            return expert_level;
        }

        public String getExpert_level_name() {
            return expert_level_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getHeadimage() {
            return headimage;
        }

        public int getIsappointing() {
            return isappointing;
        }

        public String getConsulting_fee() {
            return consulting_fee;
        }

        public String getRegister_fee() {
            return register_fee;
        }

        public int getRate() {
            return rate;
        }

        public String getCurative_effect() {
            return curative_effect;
        }

        public String getRecommend_degree() {
            return recommend_degree;
        }

        public int getExpert_auditing() {
            return expert_auditing;
        }

        public int getDoctor_auditing() {
            return doctor_auditing;
        }

        public int getBindstatus() {
            return bindstatus;
        }

        public String getCertified_time() {
            return certified_time;
        }

        public String getBindtime() {
            return bindtime;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getHspdepname() {
            return hspdepname;
        }

        /**
         * Same lowercase spelling as its setter, so the pair matches by name only in this exact
         * form.
         */
        public String getidcard_image() {
            return idcard_image;
        }

        public String getEmployee_card_image() {
            return employee_card_image;
        }

        public String getQualification_certificate_image() {
            return qualification_certificate_image;
        }

        public String getRegionsvc_uuid() {
            return regionsvc_uuid;
        }

        public String getRegionsvc_role_name() {
            return regionsvc_role_name;
        }

        public int getIs_regionsvc_expert() {
            return is_regionsvc_expert;
        }

        /**
         * Returns 0.0 when no position was ever set, as does getLat.
         */
        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }

        public String getStatisfaction_degree() {
            return statisfaction_degree;
        }

        public String getHspName() {
            return hspName;
        }
    }
}
