/*
 * Carries a new patient's personal, card and home-address details as a request body. All fourteen
 * values come in through the one constructor. Thirteen of them then have a setter and a getter,
 * but mobile is written only by the constructor and has no accessor here.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.RequestBodyBean;

public class AddPatientInfoEntity extends RequestBodyBean{

    private int uid;
    private String name;
    private int sex;
    /**
     * birthdate is stored as the String given, and no date parsing or validation happens in this
     * class.
     */
    private String birthdate;
    private int cardtype;
    private String cardno;
    private String homeaddress;
    /**
     * The four home region levels are int codes written as given; nothing here checks that a city
     * belongs to its province or a county to its city.
     */
    private int homecountry;
    private int homeprovince;
    private int homecity;
    private int homecounty;
    private String homephone;
    private String homezip;
    private String mobile;

    /**
     * Parameters follow a different order from the fields: birthdate, cardno, cardtype,
     * homeaddress, homecity, homecountry, homecounty, homephone, homeprovince, homezip, name, sex,
     * uid, then mobile last. Several ints and Strings sit side by side, so swapped arguments, for
     * example homecity and homecountry, still compile and land in the wrong field.
     */
    public AddPatientInfoEntity(String birthdate, String cardno, int cardtype, String homeaddress, int homecity, int homecountry, int homecounty, String homephone, int homeprovince, String homezip, String name, int sex, int uid,String mobile) {
        this.birthdate = birthdate;
        this.cardno = cardno;
        this.cardtype = cardtype;
        this.homeaddress = homeaddress;
        this.homecity = homecity;
        this.homecountry = homecountry;
        this.homecounty = homecounty;
        this.homephone = homephone;
        this.homeprovince = homeprovince;
        this.homezip = homezip;
        this.name = name;
        this.sex = sex;
        this.uid = uid;
        this.mobile=mobile;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public int getCardtype() {
        return cardtype;
    }

    public String getCardno() {
        return cardno;
    }

    public String getHomeaddress() {
        return homeaddress;
    }

    public int getHomecountry() {
        return homecountry;
    }

    public int getHomeprovince() {
        return homeprovince;
    }

    public int getHomecity() {
        return homecity;
    }

    public int getHomecounty() {
        return homecounty;
    }

    public String getHomephone() {
        return homephone;
    }

    public String getHomezip() {

        return homezip;
    }
}
