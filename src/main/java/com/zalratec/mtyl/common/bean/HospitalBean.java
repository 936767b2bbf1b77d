/*
 * Wraps a result code, message and error text with an ArrayList of InfoEntity records; each field
 * is independent and reached by plain accessors. InfoEntity holds per-entry text, int codes and
 * nullable Double coordinates, and can be built empty or from a name and hospital_id. Both classes
 * override toString for readable output, and the outer one delegates to the list and so to each
 * entry's toString.
 */
package com.zalratec.mtyl.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HospitalBean extends BaseBean{

    /**
     * message and error are separate Strings, and toString prints neither of them.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private int result;
    /**
     * info is declared as ArrayList, not List, so setInfo accepts only ArrayList instances and
     * getInfo returns an ArrayList.
     */
    private ArrayList<InfoEntity> info;
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(ArrayList<InfoEntity> info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public ArrayList<InfoEntity> getInfo() {
        return info;
    }


    /**
     * Serializable, and every field is a primitive, String or Double, so each entity serializes on
     * its own.
     */
    public static class InfoEntity implements Serializable {

        private String imgurl;
        private String hospital_id;
        private String name;
        private int level;
        private int medinsurance;
        private int regregion;
        private String regaddr;
        private String description;
        private int recommend;
        /**
         * lng and lat are boxed Double, so an absent coordinate stays null rather than 0.0, and
         * unboxing a null into a double throws NullPointerException.
         */
        private Double lng;
        private Double lat;
        private int reg;
        private int access_mode;
        private int sickr_appiont;
        private int linked;
        public int getAccess_mode() {
            return access_mode;
        }

        public void setAccess_mode(int access_mode) {
            this.access_mode = access_mode;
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

        public int getLinked() {
            return linked;
        }

        public void setLinked(int linked) {
            this.linked = linked;
        }

        /**
         * Leaves every field at its default; declaring the two-argument constructor below removes
         * the implicit no-argument one, so this one is written out to keep it.
         */
        public InfoEntity() {
        }

        /**
         * Sets only name and hospital_id, in that parameter order; for example new InfoEntity("A",
         * "h1") gives name A and hospital_id h1, with every other field 0 or null.
         */
        public InfoEntity(String name, String hospital_id) {
            this.name = name;
            this.hospital_id = hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLevel(int level) {
            this.level = level;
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

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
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

        public Double getLng() {
            return lng;
        }

        public Double getLat() {
            return lat;
        }

        /**
         * Prints eleven fields and leaves out reg, access_mode, sickr_appiont and linked; for new
         * InfoEntity("A", "h1") it yields InfoEntity{imgurl='null', hospital_id='h1', name='A',
         * level=0, ... , lng=null, lat=null}.
         */
        @Override
        public String toString() {
            return "InfoEntity{" +
                    "imgurl='" + imgurl + '\'' +
                    ", hospital_id='" + hospital_id + '\'' +
                    ", name='" + name + '\'' +
                    ", level=" + level +
                    ", medinsurance=" + medinsurance +
                    ", regregion=" + regregion +
                    ", regaddr='" + regaddr + '\'' +
                    ", description='" + description + '\'' +
                    ", recommend=" + recommend +
                    ", lng=" + lng +
                    ", lat=" + lat +
                    '}';
        }
    }

    /**
     * Prints info and result only; info is rendered by ArrayList.toString, which wraps each
     * InfoEntity.toString in brackets separated by commas, and a null list prints as info=null.
     */
    @Override
    public String toString() {
        return "HospitalBean{" +
                "info=" + info +
                ", result=" + result +
                '}';
    }
}
