/*
 * Holds one person's record as plain mutable fields, each with a getter and a setter. The class
 * implements Serializable, so an instance can be written whole by Java serialization, and because
 * every field is an int or a String, no field blocks that. Accessors store or return values
 * unchanged and apply no checks.
 */
package com.zalratec.mtyl.patient.bean;

import java.io.Serializable;

public class PatientByPlagueInfoBean implements Serializable {

    /**
     * Numeric fields such as age, sex, status and health_status are primitive ints, so an unset
     * value reads 0; the class gives the codes no meaning and checks no ranges.
     */
    private int age;
    private int city_id;
    private String city_name;
    /**
     * community_id is a String while province_id, city_id and county_id are ints, so the four ids
     * cannot be handled the same way without conversion.
     */
    private String community_id;
    private String community_name;
    private int county_id;
    private String county_name;
    private int health_status;
    private int id;
    /**
     * mobile is free text with no format check. add_time is also a String, so comparing times
     * needs parsing by the caller.
     */
    private String mobile;
    private String name;
    private int province_id;
    private String province_name;
    private int sex;
    private int status;
    /**
     * id and uid are separate fields, each set on its own, and nothing here keeps them related.
     */
    private int uid;
    private String add_time;

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCounty_id(int county_id) {
        this.county_id = county_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHealth_status(int health_status) {
        this.health_status = health_status;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public int getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public int getUid() {
        return uid;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getCounty_id() {
        return county_id;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getHealth_status() {
        return health_status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getAge() {
        return age;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getStatus() {
        return status;
    }
}
