/*
 * Response holder for a list of hospital entries: an error string, an integer result code and a
 * list of InfoEntity records. Each record holds an id, uid, hospital id, name, level, image link,
 * region, two int flags and coordinates. Everything goes in through setters and comes out
 * unchanged through getters.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CollectHospitalBean extends BaseBean {

    private String error;
    private int result;
    /**
     * Left null until setInfo is called; no empty list is supplied.
     */
    private List<InfoEntity> info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    /**
     * The entry class implements Serializable itself, so single entries can be serialized without
     * the enclosing bean.
     */
    public static class InfoEntity implements Serializable{
        private int id;
        private int uid;
        /**
         * hospital_id is text, unlike the int id of the entry itself.
         */
        private String hospital_id;
        private String addtime;
        private String name;
        private int level;
        private String imgurl;
        /**
         * medinsurance and recommend are plain ints; no allowed range is enforced here.
         */
        private int medinsurance;
        private String regionname;
        private int recommend;
        /**
         * Coordinates stay 0.0 when their setters are never called, which cannot be told apart
         * from a real zero value.
         */
        private double lng;
        private double lat;

        public void setId(int id) { this.id = id; }

        public void setUid(int uid) { this.uid = uid; }

        public void setHospital_id(String hospital_id) { this.hospital_id = hospital_id; }

        public void setAddtime(String addtime) { this.addtime = addtime; }

        public void setName(String name) { this.name = name; }

        public void setLevel(int level) { this.level = level; }

        public void setImgurl(String imgurl) { this.imgurl = imgurl; }

        public void setMedinsurance(int medinsurance) { this.medinsurance = medinsurance; }

        public void setRegionname(String regionname) { this.regionname = regionname; }

        public void setRecommend(int recommend) { this.recommend = recommend; }

        public void setLng(double lng) { this.lng = lng; }

        public void setLat(double lat) { this.lat = lat; }

        public int getId() { return id; }

        public int getUid() { return uid; }

        public String getHospital_id() { return hospital_id; }

        public String getAddtime() { return addtime; }

        public String getName() { return name; }

        public int getLevel() { return level; }

        public String getImgurl() { return imgurl; }

        public int getMedinsurance() { return medinsurance; }

        public String getRegionname() { return regionname; }

        public int getRecommend() { return recommend; }

        public double getLng() { return lng; }

        public double getLat() { return lat; }
    }
}
