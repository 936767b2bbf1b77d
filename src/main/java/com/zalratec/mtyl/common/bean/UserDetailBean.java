/*
 * Plain mutable holder for one user's details, plus a second group of patient_ fields, with no
 * behaviour beyond its accessors. Each getter returns its field as stored and each setter
 * overwrites it, with no validation, conversion or defaults. Numbers are boxed Integer or Long, so
 * an unset value reads back as null rather than 0. Underscored field names are kept as they are in
 * the accessor names, as in getPatient_mobile and setHomecity_name.
 */
package com.zalratec.mtyl.common.bean;

/**
 * 类描述  :获取用户详细信息
 */

public class UserDetailBean {

    /**
     * The only Long field; getRegtime and setRegtime pass it through untouched, and it stays null
     * until a setter runs.
     */
    private Long regtime;
    private Integer manager;
    private Integer id;
    /**
     * cardtype, idcard and cardno are stored independently; nothing here checks that a card number
     * fits its type.
     */
    private Integer cardtype;
    private String idcard;
    private String cardno;
    private String homeaddress;
    /**
     * The home location is kept twice, as Integer codes here and as the *_name strings below; the
     * bean never checks that a code and its name agree.
     */
    private Integer homecity;
    private Integer homecounty;
    private Integer homeprovince;
    private String homecity_name;
    private String homecounty_name;
    /**
     * sex and the two audit fields are plain Integers with no range or allowed-value check, so any
     * number or null is accepted.
     */
    private Integer sex;
    private Integer expert_audit;
    private Integer doctor_audit;
    private String mobile;
    private String name;
    /**
     * birthdate is kept as a String; no date parsing or format check happens here, so callers must
     * handle whatever text was set.
     */
    private String birthdate;
    private Integer bindcard;
    private Integer pwstatus;
    /**
     * The patient_ fields sit beside the user's own mobile, name and sex; nothing here copies or
     * links values between the two groups.
     */
    private Integer patient_id;
    private String patient_mobile;
    private String patient_name;
    private Integer patient_sex;
    private String patient_profession;
    private String patient_company;
    private String homeprovince_name;



    /**
     * Accessors are not in field order; each pair reads or replaces exactly one field and touches
     * no other.
     */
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

    public Integer getHomecity() {
        return homecity;
    }

    public void setHomecity(Integer homecity) {
        this.homecity = homecity;
    }


    public String getPatient_company() {
        return patient_company;
    }

    public void setPatient_company(String patient_company) {
        this.patient_company = patient_company;
    }

    public String getHomecity_name() {
        return homecity_name;
    }

    public void setHomecity_name(String homecity_name) {
        this.homecity_name = homecity_name;
    }

    public Integer getBindcard() {
        return bindcard;
    }

    public void setBindcard(Integer bindcard) {
        this.bindcard = bindcard;
    }

    public Integer getHomecounty() {
        return homecounty;
    }

    public void setHomecounty(Integer homecounty) {
        this.homecounty = homecounty;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }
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

    public String getHomecounty_name() {
        return homecounty_name;
    }

    public void setHomecounty_name(String homecounty_name) {
        this.homecounty_name = homecounty_name;
    }

    /**
     * Returns the boxed Long, which is null if unset, so unboxing it straight to a long would
     * throw NullPointerException.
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

    public String getHomeaddress() {
        return homeaddress;
    }

    public void setHomeaddress(String homeaddress) {
        this.homeaddress = homeaddress;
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

    public Integer getHomeprovince() {
        return homeprovince;
    }

    public void setHomeprovince(Integer homeprovince) {
        this.homeprovince = homeprovince;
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

    /**
     * homeprovince_name is declared last, apart from homecity_name and homecounty_name, but
     * behaves the same way.
     */
    public String getHomeprovince_name() {
        return homeprovince_name;
    }

    public void setHomeprovince_name(String homeprovince_name) {
        this.homeprovince_name = homeprovince_name;
    }

    public String getPatient_profession() {
        return patient_profession;
    }

    /**
     * Last setter; the bean has no equals, hashCode or toString of its own.
     */
    public void setPatient_profession(String patient_profession) {
        this.patient_profession = patient_profession;
    }
}
