/*
 * Holds a reply of an int result and a nested InfoEntity describing one doctor's profile: ids,
 * names, title, hospital and department, status flags, times and coordinates. Each field has a
 * plain getter and setter. Both classes override toString, so logging the outer bean also prints
 * every InfoEntity field through the nested toString.
 */
package com.zalratec.mtyl.specialist.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * 医生展示信息
 */
public class LoginSuccessDoctorBean extends BaseBean {

    private int result;
    /**
     * info starts null, in which case toString prints info=null, so callers must null-check
     * getInfo before reading fields.
     */
    private InfoEntity info;

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Prints info before result and delegates to InfoEntity.toString through string concatenation,
     * which writes null instead of throwing when info is unset.
     */
    @Override
    public String toString() {
        return "LoginSuccessDoctorBean{" +
                "info=" + info +
                ", result=" + result +
                '}';
    }

    public static class InfoEntity {

        /**
         * addtime, certified_time and bindtime are kept as Strings with no parsing here, so their
         * format is whatever the setters received.
         */
        private String addtime;
        private int id;
        private int uid;
        private String name;
        /**
         * departid and hspid are ints here, while GetCheckUserInfoBean and CommitCheckUserInfoBean
         * keep department_id and hospital_id as Strings. Moving ids between these beans needs an
         * explicit conversion such as Integer.parseInt, which throws on non-numeric or empty text.
         */
        private int departid;
        private int outpatient_type;
        private int hspid;
        private int titleid;
        private String title_name;
        private String idcard;
        private String speciality;
        private String headimage;
        /**
         * isappointing, rate, expert_auditing, doctor_auditing and bindstatus are plain ints;
         * unset ones read as 0, and nothing here limits their range.
         */
        private int isappointing;
        private int rate;
        private int expert_auditing;
        private int doctor_auditing;
        private int bindstatus;
        private String certified_time;
        private String bindtime;
        private String hspdepname;
        /**
         * lng and lat are typed Object, so any value type can be stored. A reader must check the
         * actual type, for example with instanceof Number, before casting, since a direct cast to
         * a different type throws ClassCastException.
         */
        private Object lng;
        private Object lat;
        /**
         * hspName uses camel case, unlike the snake_case and all-lowercase names around it. Its
         * accessors are getHspName and setHspName, so anything matching by name must use that
         * exact spelling.
         */
        private String hspName;

        public void setId(int id) {
            this.id = id;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDepartid(int departid) {
            this.departid = departid;
        }

        public void setOutpatient_type(int outpatient_type) {
            this.outpatient_type = outpatient_type;
        }

        public void setHspid(int hspid) {
            this.hspid = hspid;
        }

        public void setTitleid(int titleid) {
            this.titleid = titleid;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public void setIsappointing(int isappointing) {
            this.isappointing = isappointing;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setExpert_auditing(int expert_auditing) {
            this.expert_auditing = expert_auditing;
        }

        public void setDoctor_auditing(int doctor_auditing) {
            this.doctor_auditing = doctor_auditing;
        }

        public void setBindstatus(int bindstatus) {
            this.bindstatus = bindstatus;
        }

        public void setCertified_time(String certified_time) {
            this.certified_time = certified_time;
        }

        public void setBindtime(String bindtime) {
            this.bindtime = bindtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setHspdepname(String hspdepname) {
            this.hspdepname = hspdepname;
        }

        public void setLng(Object lng) {
            this.lng = lng;
        }

        public void setLat(Object lat) {
            this.lat = lat;
        }

        public void setHspName(String hspName) {
            this.hspName = hspName;
        }

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public int getDepartid() {
            return departid;
        }

        public int getOutpatient_type() {
            return outpatient_type;
        }

        public int getHspid() {
            return hspid;
        }

        public int getTitleid() {
            return titleid;
        }

        public String getTitle_name() {
            return title_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getHeadimage() {
            return headimage;
        }

        public int getIsappointing() {
            return isappointing;
        }

        public int getRate() {
            return rate;
        }

        public int getExpert_auditing() {
            return expert_auditing;
        }

        public int getDoctor_auditing() {
            return doctor_auditing;
        }

        public int getBindstatus() {
            return bindstatus;
        }

        public String getCertified_time() {
            return certified_time;
        }

        public String getBindtime() {
            return bindtime;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getHspdepname() {
            return hspdepname;
        }

        public Object getLng() {
            return lng;
        }

        public Object getLat() {
            return lat;
        }

        public String getHspName() {
            return hspName;
        }

        @Override
        public String toString() {
            // Only name and headimage are wrapped in single quotes; other Strings print bare, so
            // an empty string shows as nothing after the equals sign and a null as the word null.
            // lng and lat print through their own toString, and idcard is included verbatim.
            return "InfoEntity{" +
                    "addtime=" + addtime +
                    ", id=" + id +
                    ", uid=" + uid +
                    ", name='" + name + '\'' +
                    ", departid=" + departid +
                    ", outpatient_type=" + outpatient_type +
                    ", hspid=" + hspid +
                    ", titleid=" + titleid +
                    ", title_name=" + title_name +
                    ", idcard=" + idcard +
                    ", speciality=" + speciality +
                    ", headimage='" + headimage + '\'' +
                    ", isappointing=" + isappointing +
                    ", rate=" + rate +
                    ", expert_auditing=" + expert_auditing +
                    ", doctor_auditing=" + doctor_auditing +
                    ", bindstatus=" + bindstatus +
                    ", certified_time=" + certified_time +
                    ", bindtime=" + bindtime +
                    ", hspdepname=" + hspdepname +
                    ", lng=" + lng +
                    ", lat=" + lat +
                    ", hspName=" + hspName +
                    '}';
        }
    }
}
