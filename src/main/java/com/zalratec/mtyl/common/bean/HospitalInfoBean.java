/*
 * Holds one hospital's descriptive values, each with a plain getter and setter: a name, an id, an
 * image link, a description, several int codes and two doubles. Nothing is derived or checked, so
 * a read returns the last value set. It extends no base class.
 */
package com.zalratec.mtyl.common.bean;

public class HospitalInfoBean {

    /**
     * Strings here default to null, so getName, getHospital_id, getImgurl and getDescription
     * return null when their setter was never called.
     */
    private String name;
    private int medinsurance;
    private int recommend;
    private String hospital_id;
    private String imgurl;
    /**
     * linked1 is kept as an int as it stands; like the other int fields here it reads 0 until set.
     */
    private int linked1;
    private int regcity;
    private int regcounty;
    private int regprovince;
    private String description;
    private int level;
    private int regarea;
    /**
     * lng and lat are primitive doubles that default to 0.0. An unset pair therefore reads back as
     * 0.0 and 0.0 rather than as absent, and no separate flag marks whether they were set.
     */
    private double lng;
    private double lat;

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMedinsurance(int medinsurance) {
        this.medinsurance = medinsurance;
    }

    public void setRegcity(int regcity) {
        this.regcity = regcity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setRegcounty(int regcounty) {
        this.regcounty = regcounty;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setLinked1(int linked1) {
        this.linked1 = linked1;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegarea(int regarea) {
        this.regarea = regarea;
    }

    public void setRegprovince(int regprovince) {
        this.regprovince = regprovince;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public int getLevel() {
        return level;
    }

    public int getMedinsurance() {
        return medinsurance;
    }

    public int getRegcity() {
        return regcity;
    }

    public String getDescription() {
        return description;
    }

    public int getRecommend() {
        return recommend;
    }

    public int getRegcounty() {
        return regcounty;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getLinked1() {
        return linked1;
    }

    public String getName() {
        return name;
    }

    public int getRegarea() {
        return regarea;
    }

    public int getRegprovince() {
        return regprovince;
    }

    public double getLat() {
        return lat;
    }
}
