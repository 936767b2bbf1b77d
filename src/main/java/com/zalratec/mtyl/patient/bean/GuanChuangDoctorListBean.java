/*
 * Holds a list of doctor entries with an int result code. Unlike the other beans here, it neither
 * extends BaseBean nor carries an error field. Each entry describes a doctor through identity,
 * hospital and department fields, a recommendation level with its display name, and four int
 * scores. Only the entry class is Serializable, so single entries can be serialized but the list
 * wrapper cannot.
 */
package com.zalratec.mtyl.patient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * result defaults to 0 and info to null, and the list is stored by reference without copying.
 */
public class GuanChuangDoctorListBean {

    private int result;
    private List<InfoEntity> info;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    /**
     * An entry can be serialized because every field is a String or an int; adding a field of a
     * non-serializable type would make writing an entry fail.
     */
    public static class InfoEntity implements Serializable{

        private String headimage;
        private String speciality;

        private String department_id;
        private int titleid;
        private String department_name;
        private String hospital_id;
        private String doctor_id;
        private String introduction;
        private String hospital_name;
        /**
         * expert_level and expert_level_name are set separately, so nothing here keeps the number
         * and its name in step.
         */
        private int expert_level;                           //医生推荐级别


        /**
         * The four scores are ints with no range check. An unset score reads 0 and can't be told
         * apart from a real score of 0.
         */
        private int rate;                       //总评分
        private int curative_effect;            //疗效评分
        private int recommend_degree;           //推荐评分
        private int satisfaction_degree;        //满意度评分
        private String title_name;              //职称
        private String expert_level_name;       //医生推荐级别名称
        private String doctor_name;

        public String getSpeciality() {
            return speciality;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }



        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }



        public int getRecommend_degree() {
            return recommend_degree;
        }

        public void setRecommend_degree(int recommend_degree) {
            this.recommend_degree = recommend_degree;
        }

        public int getTitleid() {
            return titleid;
        }

        public void setTitleid(int titleid) {
            this.titleid = titleid;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public int getExpert_level() {
            return expert_level;
        }

        public void setExpert_level(int expert_level) {
            this.expert_level = expert_level;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public int getCurative_effect() {
            return curative_effect;
        }

        public void setCurative_effect(int curative_effect) {
            this.curative_effect = curative_effect;
        }

        public String getExpert_level_name() {
            return expert_level_name;
        }

        public void setExpert_level_name(String expert_level_name) {
            this.expert_level_name = expert_level_name;
        }

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getSatisfaction_degree() {
            return satisfaction_degree;
        }

        public void setSatisfaction_degree(int satisfaction_degree) {
            this.satisfaction_degree = satisfaction_degree;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }
    }
}
