/*
 * Collects profile edits as plain strings, uid and sex included, with no defaults: every field
 * starts null, and each setter stores its argument unchanged. Two address groups sit side by side:
 * province, city and county for one, and the home fields plus a street line for the other. A
 * screen that edits one group must use that group's setters, because nothing here copies values
 * between the groups. Getters return exactly what was set, with no validation or trimming.
 */
package com.zalratec.mtyl.common.bean;

/**
 * The user's profile fields sent by the fill-in screens; only the fields set are sent.
 */
public class FillUserInfo extends RequestBodyBean {
    /**
     * The user id is a string here, while ConsultStatusBean and FeedbackInfoEntity hold uid as an
     * int.
     */
    private String uid;
    private String nickname;
    private String name;
    private String sex;
    /**
     * Kept exactly as entered; this bean checks neither its format nor its length.
     */
    private String idcard;
    /**
     * Stays null unless setNewpassword is called, so a profile edit does not carry a password by
     * default.
     */
    private String newpassword;
    private String invitation_code;
    private String patient_company;
    private String patient_profession;
    /**
     * The first address group; it has no street-line field, unlike the home group below.
     */
    private String province;
    private String city;
    private String county;
    private String homeprovince;
    private String homecity;
    private String homecounty;
    /**
     * Free-text street line that belongs only to the home group.
     */
    private String homeaddress;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getHomeprovince() {
        return homeprovince;
    }

    public void setHomeprovince(String homeprovince) {
        this.homeprovince = homeprovince;
    }

    public String getHomecity() {
        return homecity;
    }

    public void setHomecity(String homecity) {
        this.homecity = homecity;
    }

    public String getHomecounty() {
        return homecounty;
    }

    public void setHomecounty(String homecounty) {
        this.homecounty = homecounty;
    }

    public String getHomeaddress() {
        return homeaddress;
    }

    public void setHomeaddress(String homeaddress) {
        this.homeaddress = homeaddress;
    }
}
