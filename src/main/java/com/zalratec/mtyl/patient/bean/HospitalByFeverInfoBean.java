/*
 * Holds one hospital record as plain mutable state. Each setter stores its argument unchanged, and
 * each getter returns the stored field, with no validation, copying or cross-field checks. Nothing
 * ties the numeric codes (province, city, county, regionid) to their matching *_name strings, so a
 * caller can set them to values that disagree.
 */
package com.zalratec.mtyl.patient.bean;

public class HospitalByFeverInfoBean {

    private String address;
    /**
     * The coordinates are doubles that default to 0.0. If setLng and setLat are never called, the
     * instance reports the point 0.0, 0.0, and a reader cannot tell that apart from a point
     * actually set to zero.
     */
    private double lng;
    private int city;
    private int county;
    private String telephone;
    /**
     * hospital_id is a String while id is an int, so the two are separate identifiers and nothing
     * here converts one to the other.
     */
    private String hospital_id;
    private String county_name;
    private String province_name;
    private String city_name;
    private int province;
    private int regionid;
    /**
     * juli is an int with default 0, so like the other int fields an unset value reads back as 0
     * rather than null.
     */
    private int juli;
    private int id;
    private String add_time;
    private double lat;
    private String hospital_name;
    private int status;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setRegionid(int regionid) {
        this.regionid = regionid;
    }

    public void setJuli(int juli) {
        this.juli = juli;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public double getLng() {
        return lng;
    }

    public int getCity() {
        return city;
    }

    public int getCounty() {
        return county;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getProvince() {
        return province;
    }

    public int getRegionid() {
        return regionid;
    }

    public int getJuli() {
        return juli;
    }

    public int getId() {
        return id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public double getLat() {
        return lat;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public int getStatus() {
        return status;
    }
}
