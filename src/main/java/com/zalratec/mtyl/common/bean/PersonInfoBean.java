/*
 * Holds a person-info reply: an Integer result and an InfoBean with account and patient details.
 * All numeric fields are boxed Integer or Long, so each starts as null rather than 0, and each
 * accessor reads or writes one field.
 */
package com.zalratec.mtyl.common.bean;

public class PersonInfoBean extends BaseBean {

    /**
     * Boxed Integer, so it is null until set, and assigning getResult() to an int while it is null
     * throws NullPointerException.
     */
    private Integer result;
    private InfoBean info;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Not static, so every InfoBean belongs to an enclosing PersonInfoBean and must be built as
     * outer.new InfoBean() from outside the class.
     */
    public class InfoBean {

        private String headimage;
        private String nickname;
        /**
         * The Integer fields in InfoBean start as null, not 0, so comparisons with == or unboxing
         * need a null check first.
         */
        private Integer bindcard;
        private Integer audit_status;
        private Integer id;
        private Integer cardtype;
        /**
         * Long here, unlike the String registration time in LoginUserBean's UserEntity; a null
         * Long means no value was stored.
         */
        private Long regtime;
        private Integer manager;
        /**
         * Account fields such as sex, mobile and id are kept apart from the patient_ ones below,
         * and setting one never changes its counterpart.
         */
        private Integer sex;
        private String mobile;
        private String idcard;
        private String name;
        private Integer expert_audit;
        private String cardno;
        private Integer pwstatus;
        private Integer doctor_audit;
        private Integer patient_sex;
        private Integer patient_id;
        private String birthdate;
        private String patient_mobile;
        private String patient_profession;
        private String patient_company;
        /**
         * Address parts are four independent Strings; nothing here joins them or checks that they
         * agree.
         */
        private  String homeaddress;
        private String homeprovince_name;
        private String homecounty_name;
        private String homecity_name;

        public String getHomecity_name() {
            return homecity_name;
        }

        public void setHomecity_name(String homecity_name) {
            this.homecity_name = homecity_name;
        }

        public String getHomecounty_name() {
            return homecounty_name;
        }

        public void setHomecounty_name(String homecounty_name) {
            this.homecounty_name = homecounty_name;
        }

        public String getHomeprovince_name() {
            return homeprovince_name;
        }

        public void setHomeprovince_name(String homeprovince_name) {
            this.homeprovince_name = homeprovince_name;
        }

        public String getHomeaddress() {
            return homeaddress;
        }

        public void setHomeaddress(String homeaddress) {
            this.homeaddress = homeaddress;
        }

        public String getPatient_company() {
            return patient_company;
        }

        public void setPatient_company(String patient_company) {
            this.patient_company = patient_company;
        }

        public String getPatient_profession() {
            return patient_profession;
        }

        public void setPatient_profession(String patient_profession) {
            this.patient_profession = patient_profession;
        }

        public String getPatient_mobile() {
            return patient_mobile;
        }

        public void setPatient_mobile(String patient_mobile) {
            this.patient_mobile = patient_mobile;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public Integer getBindcard() {
            return bindcard;
        }

        public void setBindcard(Integer bindcard) {
            this.bindcard = bindcard;
        }

        public Integer getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(Integer audit_status) {
            this.audit_status = audit_status;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Reads patient_name, which is declared after these accessors; Java allows a field to be
         * used in methods written before its declaration.
         */
        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        /**
         * The only field declared among the methods; it behaves like the others and starts as
         * null.
         */
        private String patient_name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getCardtype() {
            return cardtype;
        }

        public void setCardtype(Integer cardtype) {
            this.cardtype = cardtype;
        }

        /**
         * Returns the boxed Long, so callers unboxing to long must first make sure it is not null.
         */
        public Long getRegtime() {
            return regtime;
        }

        public void setRegtime(Long regtime) {
            this.regtime = regtime;
        }

        public Integer getManager() {
            return manager;
        }

        public void setManager(Integer manager) {
            this.manager = manager;
        }

        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public Integer getExpert_audit() {
            return expert_audit;
        }

        public void setExpert_audit(Integer expert_audit) {
            this.expert_audit = expert_audit;
        }

        public String getCardno() {
            return cardno;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public Integer getPwstatus() {
            return pwstatus;
        }

        public void setPwstatus(Integer pwstatus) {
            this.pwstatus = pwstatus;
        }

        public Integer getDoctor_audit() {
            return doctor_audit;
        }

        public void setDoctor_audit(Integer doctor_audit) {
            this.doctor_audit = doctor_audit;
        }

        public Integer getPatient_sex() {
            return patient_sex;
        }

        public void setPatient_sex(Integer patient_sex) {
            this.patient_sex = patient_sex;
        }

        public Integer getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(Integer patient_id) {
            this.patient_id = patient_id;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
