/*
 * Holds a patient's profile for an update: contact and work details, guardian fields, and identity
 * and home-address fields. Several fields are boxed Integers that are written through int setters
 * and read through getters that turn null into 0. elect is the exception: its getter returns the
 * Integer as is. The class is Serializable as well as a BaseBean.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;

public class UpdatePatientInfoBean extends BaseBean implements Serializable {

    /**
     * Unlike sex and the other boxed fields, getElect returns the Integer itself, so a missing
     * value reaches the caller as null. Unboxing it into an int there would throw
     * NullPointerException.
     */
    private Integer elect ;
    private String patient_address;
    private String patient_company;
    private String patient_profession;
    /**
     * The guardian fields are plain Strings with no link to the patient's own card fields.
     */
    private String  guardian_name;
    private String guardian_idcard;

    public Integer getElect() {
        return elect;
    }

    public void setElect(Integer elect) {
        this.elect = elect;
    }

    public String getPatient_address() {
        return patient_address;
    }

    public void setPatient_address(String patient_address) {
        this.patient_address = patient_address;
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

    public String getGuardian_name() {
        return guardian_name;
    }

    public void setGuardian_name(String guardian_name) {
        this.guardian_name = guardian_name;
    }

    public String getGuardian_idcard() {
        return guardian_idcard;
    }

    public void setGuardian_idcard(String guardian_idcard) {
        this.guardian_idcard = guardian_idcard;
    }

    /**
     * birthdate    //出生日期
     * cardno       //证件号码
     * cardtype     //证件类型
     * homeaddress  //家庭详细地址
     * homecity     //家庭地址城市
     * homecountry  //家庭地址国家
     * homecounty   //家庭地址区县
     * homephone    //家庭电话
     * homeprovince //家庭省份
     * homezip      //家庭邮编
     * name         //姓名
     * sex          //性别
     * uid          //用户id
     */
    private String mobile ;
    /**
     * id and uid are primitives, so they read 0 when absent and have no null state.
     */
    private int id ;
    private int uid ;
    private String name;
    /**
     * The boxed fields sex, cardtype and the home* codes default to null. Their getters return
     * int, so calling one before its setter has run reads 0.
     */
    private Integer sex;
    private String birthdate;
    private Integer cardtype;
    private String cardno;
    private String homeaddress;
    private Integer homecountry;
    private Integer homeprovince;
    private Integer homecity;
    private Integer homecounty;
    private String homephone;
    private String homezip;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes an int that is autoboxed into sex. Once set, no setter can return the field to null.
     * The same holds for setCardtype and the four home* setters.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setCardtype(int cardtype) {
        this.cardtype = cardtype;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setHomeaddress(String homeaddress) {
        this.homeaddress = homeaddress;
    }

    public void setHomecountry(int homecountry) {
        this.homecountry = homecountry;
    }

    public void setHomeprovince(int homeprovince) {
        this.homeprovince = homeprovince;
    }

    public void setHomecity(int homecity) {
        this.homecity = homecity;
    }

    public void setHomecounty(int homecounty) {
        this.homecounty = homecounty;
    }

    public void setHomephone(String homephone) {
        this.homephone = homephone;
    }

    public void setHomezip(String homezip) {
        this.homezip = homezip;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    /**
     * Unboxes sex; this reads 0 if sex was never set or the deserialized data
     * lacked it.
     */
    public int getSex() {
        return sex == null ? 0 : sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    /**
     * Unboxes cardtype, reading 0 when null as getSex does.
     */
    public int getCardtype() {
        // Because null reads as 0, callers cannot tell a stored 0 from a missing value.
        return cardtype == null ? 0 : cardtype;
    }

    public String getCardno() {
        return cardno;
    }

    public String getHomeaddress() {
        return homeaddress;
    }

    /**
     * The four home* area getters each unbox their Integer field, reading 0 when it was never
     * set.
     */
    public int getHomecountry() {
        // For example, a homecountry that was never set and one set to 0 both return 0.
        return homecountry == null ? 0 : homecountry;
    }

    public int getHomeprovince() {
        return homeprovince == null ? 0 : homeprovince;
    }

    public int getHomecity() {
        return homecity == null ? 0 : homecity;
    }

    public int getHomecounty() {
        return homecounty == null ? 0 : homecounty;
    }

    public String getHomephone() {
        return homephone;
    }

    public String getHomezip() {
        return homezip;
    }
}
