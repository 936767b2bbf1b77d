/*
 * Holds a list of hospital entries with an int result code and an error text, extending BaseBean
 * like the other response beans. Each entry carries an int hospital id, a name, an image link, an
 * address and a description, several int fields, and a longitude and latitude as doubles.
 * Accessors only store and return values, so unset numbers read 0 and unset texts read null.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class HospitalBean2 extends BaseBean {

    private String error;
    private int result;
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

    public static class InfoEntity {

        /**
         * hospital_id is an int here, while other beans in this package keep hospital_id as a
         * String. An id taken from one must be converted before it is compared with the other.
         */
        private int hospital_id;
        private String imgurl;
        private String name;
        private int kind;
        private int medinsurance;
        private int regregion;
        private String regaddr;
        private String description;
        private int recommend;
        /**
         * linked, reg and sickr_appiont are plain ints with no range check, and each reads 0 when
         * not set.
         */
        private int linked ;
        private int reg;

        private int sickr_appiont;

        public int getLinked() {
            return linked;
        }

        public void setLinked(int linked) {
            this.linked = linked;
        }

        public int getReg() {
            return reg;
        }

        public void setReg(int reg) {
            this.reg = reg;
        }

        public int getSickr_appiont() {
            return sickr_appiont;
        }

        public void setSickr_appiont(int sickr_appiont) {
            this.sickr_appiont = sickr_appiont;
        }

        /**
         * lng and lat default to 0.0. An entry whose coordinates were never set reads as the point
         * 0,0, and callers can't tell that from a real position using this class alone.
         */
        private double lng;
        private double lat;

        public void setHospital_id(int hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setMedinsurance(int medinsurance) {
            this.medinsurance = medinsurance;
        }

        public void setRegregion(int regregion) {
            this.regregion = regregion;
        }

        public void setRegaddr(String regaddr) {
            this.regaddr = regaddr;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public int getHospital_id() {
            return hospital_id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getName() {
            return name;
        }

        public int getKind() {
            return kind;
        }

        public int getMedinsurance() {
            return medinsurance;
        }

        public int getRegregion() {
            return regregion;
        }

        public String getRegaddr() {
            return regaddr;
        }

        public String getDescription() {
            return description;
        }

        public int getRecommend() {
            return recommend;
        }

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }
    }
}
