/*
 * Response holder for a list of doctor entries: an error string, an integer result code and a list
 * of InfoEntity records. Each record pairs a uid and doctorid with display fields such as name,
 * title, head image, speciality and department names. Values arrive through setters and are read
 * back unchanged through getters, and nothing here validates or converts them.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class CollectDoctorBean extends BaseBean {

    private String error;
    private int result;
    /**
     * No default list is created, so getInfo returns null until setInfo is called.
     */
    private List<InfoEntity> info;

    public String getError() { return error; }

    public void setError(String error) { this.error = error; }

    public void setResult(int result) { this.result = result; }

    public void setInfo(List<InfoEntity> info) { this.info = info; }

    public int getResult() { return result; }

    public List<InfoEntity> getInfo() { return info; }

    /**
     * Unlike the entry type in CollectHospitalBean, this nested class does not implement
     * Serializable, so it cannot go through Java serialization as it stands.
     */
    public static class InfoEntity {
        private int id;
        private int uid;
        /**
         * doctorid is a String while id and uid are ints, so the identifiers are not
         * interchangeable.
         */
        private String doctorid;
        /**
         * addtime is kept as raw text and never parsed here.
         */
        private String addtime;
        private String name;
        private String titlename;
        private String headimage;
        private String speciality;
        /**
         * expert_level holds a numeric form and expert_level_name a separate text form; they are
         * stored independently and nothing keeps them in step.
         */
        private int expert_level;
        private String expert_level_name;
        private String hspdepname;
        private int rate;
        private String nspname;
        private String dep_name;

        public String getDep_name() {
            return dep_name;
        }

        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        public void setId(int id) { this.id = id; }

        public void setUid(int uid) { this.uid = uid; }

        public void setDoctorid(String doctorid) { this.doctorid = doctorid; }

        public void setAddtime(String addtime) { this.addtime = addtime; }

        public void setName(String name) { this.name = name; }

        public void setTitlename(String titlename) { this.titlename = titlename; }

        public void setHeadimage(String headimage) { this.headimage = headimage; }

        public void setSpeciality(String speciality) { this.speciality = speciality; }

        public void setExpert_level(int expert_level) { this.expert_level = expert_level; }

        public void setExpert_level_name(String expert_level_name) { this.expert_level_name = expert_level_name; }

        public void setHspdepname(String hspdepname) { this.hspdepname = hspdepname; }

        public void setRate(int rate) { this.rate = rate; }

        public void setNspname(String nspname) { this.nspname = nspname; }

        public int getId() { return id; }

        public int getUid() { return uid; }

        public String getDoctorid() { return doctorid; }

        public String getAddtime() { return addtime; }

        public String getName() { return name; }

        public String getTitlename() { return titlename; }

        public String getHeadimage() { return headimage; }

        public String getSpeciality() { return speciality; }

        public int getExpert_level() { return expert_level; }

        public String getExpert_level_name() { return expert_level_name; }

        public String getHspdepname() { return hspdepname; }

        public int getRate() { return rate; }

        public String getNspname() { return nspname; }
    }
}
