/*
 * Groups hospitals under one county: the outer object carries a county code and name, and children
 * holds a list of ChildrenEntity records whose fields mirror one hospital entry. The outer county
 * is not checked against each child's own county and county_name, so the grouping is only as
 * consistent as whatever filled it. Every getter and setter passes its value through unchanged.
 */
package com.zalratec.mtyl.patient.bean;

import java.util.ArrayList;

public class HospitalByFeverRegionInfoBean {

    private int county;
    private String county_name;
    /**
     * children is null until setChildren is called, so callers iterating it must handle null as
     * well as an empty list.
     */
    private ArrayList<ChildrenEntity> children;

    public void setCounty(int county) {
        this.county = county;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up through getChildren.
     */
    public void setChildren(ArrayList<ChildrenEntity> children) {
        this.children = children;
    }

    public int getCounty() {
        return county;
    }

    public String getCounty_name() {
        return county_name;
    }

    /**
     * Returns the stored list reference, so adding or removing entries through the result changes
     * this bean's contents directly.
     */
    public ArrayList<ChildrenEntity> getChildren() {
        return children;
    }

    /**
     * Static nested, so it can be created without an outer instance. It has the same fields as
     * HospitalByFeverInfoBean except juli, and its lat and lng default to 0.0 when unset.
     */
    public static class ChildrenEntity {

        private String add_time;
        private String address;
        private int city;
        private String city_name;
        private int county;
        private String county_name;
        private String hospital_id;
        private String hospital_name;
        private int id;
        private double lat;
        private double lng;
        private int province;
        private String province_name;
        private int regionid;
        /**
         * status is an int whose meaning is not interpreted here; an unset status reads as 0,
         * which looks the same as an explicit 0.
         */
        private int status;
        private String telephone;

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setCounty(int county) {
            this.county = county;
        }

        public void setCounty_name(String county_name) {
            this.county_name = county_name;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public void setRegionid(int regionid) {
            this.regionid = regionid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getAddress() {
            return address;
        }

        public int getCity() {
            return city;
        }

        public String getCity_name() {
            return city_name;
        }

        public int getCounty() {
            return county;
        }

        public String getCounty_name() {
            return county_name;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public int getId() {
            return id;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public int getProvince() {
            return province;
        }

        public String getProvince_name() {
            return province_name;
        }

        public int getRegionid() {
            return regionid;
        }

        public int getStatus() {
            return status;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
