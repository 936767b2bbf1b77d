/*
 * Wraps a result code, an error string and one nested InfoEntity, each set and read independently
 * through accessors that hold no logic. InfoEntity carries the detailed record as plain fields
 * with matching getters and setters. Neither class validates, converts or links values, so setting
 * a result code neither clears nor fills error or info, and consumers decide which to read.
 * Numbers are primitive ints that default to 0, while fees, times and ratings are Strings.
 */
package com.zalratec.mtyl.common.bean;

/**
 * result, error and info are independent, so one bean can hold an error text and an info object at
 * the same time.
 */
public class DoctorInfoBean extends BaseBean{
    /**
     * result is a primitive int and reads 0 until set, so 0 cannot be told apart from an unset
     * value.
     */
    private int result;
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * info stays null until setInfo is called, so chaining getInfo() into an InfoEntity getter on
     * a fresh bean throws NullPointerException.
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
     * Static nested class, so it is created on its own without an enclosing DoctorInfoBean; only
     * the implicit no-argument constructor exists.
     */
    public static class InfoEntity {

        /**
         * expert_team_name has a getter but no setter here, so it stays null unless something
         * writes the field directly.
         */
        private String expert_team_name;
        private String dep_name;    //科室
        /**
         * hsp_roles is held as a single String and is never split or parsed here.
         */
        private String hsp_roles;
        private int consulting_group_service;    //会诊群服务
        private int hsp_status;

        public String getExpert_team_name() {
            return expert_team_name;
        }

        public String getDep_name() {
            return dep_name;
        }

        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        public String getHsp_roles() {
            return hsp_roles;
        }

        public void setHsp_roles(String hsp_roles) {
            this.hsp_roles = hsp_roles;
        }

        public int getHsp_status() {
            return hsp_status;
        }

        public void setHsp_status(int hsp_status) {
            this.hsp_status = hsp_status;
        }

        public int getConsulting_group_service() {
            return consulting_group_service;
        }

        public void setConsulting_group_service(int consulting_group_service) {
            this.consulting_group_service = consulting_group_service;
        }

        /**
         * consulting_service is declared further down; Java resolves field references regardless
         * of declaration order, so these accessors work as written.
         */
        public int getConsulting_service() {
            return consulting_service;
        }

        public void setConsulting_service(int consulting_service) {
            this.consulting_service = consulting_service;
        }

        private int consulting_service;    //咨询服务

        /**
         * The int fields below default to 0 and the String fields to null, and their setters store
         * values as given with no check.
         */
        private int uid;
        private int outpatient_type;
        private String name;
        private String department_id;
        private String hospital_id;
        private String doctor_id;
        /**
         * titleid is an int here, whereas DoctorApplyPassedBean holds titleid as a String, so
         * moving the value between the two beans needs an explicit conversion such as
         * Integer.parseInt or String.valueOf.
         */
        private int titleid;
        private String title_name;
        private int expert_level;
        private String expert_level_name;
        private String idcard;
        private String speciality;
        private String introduction;
        private String headimage;
        private int isappointing;
        /**
         * consulting_fee and register_fee are Strings, so the bean does no arithmetic or rounding;
         * callers must parse them and handle null or non-numeric text.
         */
        private String consulting_fee;
        private String register_fee;
        /**
         * rate is an int while curative_effect, recommend_degree and statisfaction_degree are
         * Strings, so these values cannot be compared with each other without conversion.
         */
        private int rate;
        private String curative_effect;
        private String recommend_degree;
        /**
         * expert_auditing, doctor_auditing and bindstatus are separate ints, and no method here
         * ties their values together.
         */
        private int expert_auditing;
        private int doctor_auditing;
        private int bindstatus;
        /**
         * The time fields are raw Strings returned exactly as set, with no parsing or time zone
         * handling.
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
        /**
         * is_regionsvc_expert is an int, not a boolean, so any non-zero test or comparison against
         * a specific value is left to the caller.
         */
        private int is_regionsvc_expert;
        private int status;
        private String last_active;
        private int port;
        /**
         * hspName is camel case, unlike the snake_case fields around it, so any mapping by field
         * name must use hspName exactly.
         */
        private String hspName;
        private String statisfaction_degree;

        public void setUid(int uid) {
            this.uid = uid;
        }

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
         * setidcard_image and getidcard_image keep a lower-case letter after set and get;
         * JavaBeans introspection still derives the property name idcard_image from them.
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

        public void setStatus(int status) {
            this.status = status;
        }

        public void setLast_active(String last_active) {
            this.last_active = last_active;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setHspName(String hspName) {
            this.hspName = hspName;
        }

        public void setStatisfaction_degree(String statisfaction_degree) {
            this.statisfaction_degree = statisfaction_degree;
        }

        public int getUid() {
            return uid;
        }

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
         * Returns the value stored by setidcard_image, or null if that setter was never called.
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
         * status is separate from hsp_status above; each has its own setter, and changing one
         * leaves the other as it was.
         */
        public int getStatus() {
            return status;
        }

        public String getLast_active() {
            return last_active;
        }

        public int getPort() {
            return port;
        }

        public String getHspName() {
            return hspName;
        }

        public String getStatisfaction_degree() {
            return statisfaction_degree;
        }
    }
}
