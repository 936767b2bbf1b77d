/*
 * Holds a doctor search reply: an int result, a resultType string and a List of InfoBean rows.
 * Each InfoBean keeps one doctor's ids, name, title, speciality, introduction, headimage string,
 * flags and audit states, hospital and department names, and coordinates. Each sits behind a plain
 * getter and setter. Nothing is validated or computed, so unset ints read 0, doubles 0.0 and
 * references null.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SearchDoctorBean extends BaseBean {
    private int result;
    /**
     * resultType is free text with no fixed set of values in this class, so code that branches on
     * it must compare strings.
     */
    private String resultType;
    /**
     * Null until set. setInfo keeps the given list reference and getInfo returns it uncopied.
     */
    private List<InfoBean> info;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Serializable without a declared serialVersionUID, so changing the fields changes the
     * computed value and earlier serialized rows no longer read back.
     */
    public static class InfoBean implements Serializable {
        private int id;
        private int uid;
        private String name;
        /**
         * departid, hspid and titleid are int ids, while title_name, hspdepname and hspName carry
         * text beside them, and nothing keeps ids and names in step.
         */
        private int departid;
        private int outpatient_type;
        private int hspid;
        private int titleid;
        private String title_name;
        /**
         * idcard, certified_time and bindtime are typed Object, so any value, including null, can
         * be stored. Readers must check the type before casting, and serializing a row fails if
         * one of them holds a non-Serializable value.
         */
        private Object idcard;
        private String speciality;
        private String introduction;
        private String headimage;
        /**
         * isappointing, expert_auditing, doctor_auditing and bindstatus are ints rather than
         * booleans, so values outside 0 and 1 are stored as given.
         */
        private int isappointing;
        /**
         * rate is an int, so any fractional value would have to be rounded before it is set.
         */
        private int rate;
        private int expert_auditing;
        private int doctor_auditing;
        private int bindstatus;
        private Object certified_time;
        private Object bindtime;
        private String addtime;
        private String hspdepname;
        /**
         * lng and lat default to 0.0, which is also a valid coordinate pair, so an unset position
         * cannot be told from a real one at 0, 0.
         */
        private double lng;
        private double lat;
        /**
         * hspName is camel case unlike the underscored fields, and its accessors are getHspName
         * and setHspName.
         */
        private String hspName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDepartid() {
            return departid;
        }

        public void setDepartid(int departid) {
            this.departid = departid;
        }

        public int getOutpatient_type() {
            return outpatient_type;
        }

        public void setOutpatient_type(int outpatient_type) {
            this.outpatient_type = outpatient_type;
        }

        public int getHspid() {
            return hspid;
        }

        public void setHspid(int hspid) {
            this.hspid = hspid;
        }

        public int getTitleid() {
            return titleid;
        }

        public void setTitleid(int titleid) {
            this.titleid = titleid;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public Object getIdcard() {
            return idcard;
        }

        public void setIdcard(Object idcard) {
            this.idcard = idcard;
        }

        public String getSpeciality() {
            return speciality;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public int getIsappointing() {
            return isappointing;
        }

        public void setIsappointing(int isappointing) {
            this.isappointing = isappointing;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getExpert_auditing() {
            return expert_auditing;
        }

        public void setExpert_auditing(int expert_auditing) {
            this.expert_auditing = expert_auditing;
        }

        public int getDoctor_auditing() {
            return doctor_auditing;
        }

        public void setDoctor_auditing(int doctor_auditing) {
            this.doctor_auditing = doctor_auditing;
        }

        public int getBindstatus() {
            return bindstatus;
        }

        public void setBindstatus(int bindstatus) {
            this.bindstatus = bindstatus;
        }

        public Object getCertified_time() {
            return certified_time;
        }

        public void setCertified_time(Object certified_time) {
            this.certified_time = certified_time;
        }

        public Object getBindtime() {
            return bindtime;
        }

        public void setBindtime(Object bindtime) {
            this.bindtime = bindtime;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getHspdepname() {
            return hspdepname;
        }

        public void setHspdepname(String hspdepname) {
            this.hspdepname = hspdepname;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getHspName() {
            return hspName;
        }

        public void setHspName(String hspName) {
            this.hspName = hspName;
        }
    }
}
