/*
 * Holds one place record: integer id, parent_id and level, latitude and longitude as doubles, and
 * six name and code strings. It is a mutable bean, filled either in one step by the
 * eleven-argument constructor or field by field through setters. It carries no logic beyond value
 * equality, hashing and a readable dump. equals compares every field while hashCode mixes only id
 * and parent_id, and the two stay consistent because any two equal records already share both
 * ints.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;

public class City2 extends BaseBean implements Serializable {
    private int id;
    private double lat;
    private int level;
    private double lng;
    private String mergername;
    private String name;
    private int parent_id;
    private String pincode;
    private String postcode;
    private String shortname;
    private String telecode;

    /**
     * Lets the bean be created empty and filled through setters; until then the fields hold 0, 0.0
     * or null.
     */
    public City2() {
    }

    /**
     * Arguments follow the field declaration order, so level sits between lat and lng and
     * positional callers must place it there.
     */
    public City2(int id, double lat, int level, double lng, String mergername, String name, int parent_id, String pincode, String postcode, String shortname, String telecode) {
        this.id = id;
        this.lat = lat;
        this.level = level;
        this.lng = lng;
        this.mergername = mergername;
        this.name = name;
        this.parent_id = parent_id;
        this.pincode = pincode;
        this.postcode = postcode;
        this.shortname = shortname;
        this.telecode = telecode;
    }

    /**
     * Compares every field. String fields may be null, and two nulls count as equal.
     * Doubles go through Double.compare, so NaN equals NaN and 0.0
     * differs from -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means an instance of any subclass is never equal to a
        // plain City2, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        City2 city = (City2) o;

        // The int fields are checked first, so most mismatches return before any string comparison
        // runs.
        if (id != city.id) return false;
        if (parent_id != city.parent_id) return false;
        if (level != city.level) return false;
        if (Double.compare(city.lng, lng) != 0) return false;
        if (Double.compare(city.lat, lat) != 0) return false;
        if (name != null ? !name.equals(city.name) : city.name != null) return false;
        if (shortname != null ? !shortname.equals(city.shortname) : city.shortname != null) return false;
        if (telecode != null ? !telecode.equals(city.telecode) : city.telecode != null) return false;
        if (postcode != null ? !postcode.equals(city.postcode) : city.postcode != null) return false;
        if (mergername != null ? !mergername.equals(city.mergername) : city.mergername != null) return false;
        return pincode != null ? pincode.equals(city.pincode) : city.pincode == null;

    }

    @Override
    public int hashCode() {
        // Only id and parent_id feed the hash; for example id 3 and parent_id 1 give 3 * 31 + 1 =
        // 94, and large ids wrap on int overflow but still give a stable value. Because both
        // fields are mutable, set them before using the object as a HashMap key or HashSet member.
        return id * 31 + parent_id;
    }

    @Override
    public String toString() {
        // Fields appear in a different order from their declarations; strings are wrapped in
        // single quotes, and a null string prints as null.
        return "City2{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", parent_id=" + parent_id +
                ", shortname='" + shortname + '\'' +
                ", level=" + level +
                ", telecode='" + telecode + '\'' +
                ", postcode='" + postcode + '\'' +
                ", mergername='" + mergername + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                ", pincode='" + pincode + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getMergername() {
        return mergername;
    }

    public void setMergername(String mergername) {
        this.mergername = mergername;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getTelecode() {
        return telecode;
    }

    public void setTelecode(String telecode) {
        this.telecode = telecode;
    }
}
