/*
 * Describes one doctor profile: scalar fields for identity, department, hospital and title, plus
 * lists of nested image, video and illness entries. The outer class and each nested entry
 * implement Serializable. A whole profile with its lists can therefore be written by Java
 * serialization, as long as every object reachable from it is serializable too. Setters only store
 * and getters only return, so unset values stay at their Java defaults.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * If BaseBean is not itself Serializable, Java serialization skips its fields and needs BaseBean
 * to have an accessible no-argument constructor to rebuild it. No serialVersionUID is declared, so
 * the runtime computes one from the class shape. Changing the fields changes that id, and a form
 * written before the change won't read back.
 */
public class FamousDoctorInfoBean extends BaseBean implements Serializable{

    private String headimage;
    private String department_id;
    private int titleid;
    private String department_name;
    private String famous_info;
    private String doctor_id;
    private String speciality;
    /**
     * id, titleid and hospital_level are ints and read 0 when unset, while doctor_id and
     * department_id are Strings and read null, so callers must test the two kinds differently.
     */
    private int id;
    private String doctor_name;
    private String introduction;
    private String hospital_name;
    /**
     * The three lists are declared as the List interface. Serialization succeeds only if the
     * concrete list passed in and every element are serializable, for example an ArrayList of
     * these nested entries. Each list is kept by reference and is null until its setter runs.
     */
    private List<ImagesEntity> images;
    private List<VideosEntity> videos;
    private List<IllnessEntity> illness;
    /**
     * expert_team_name has a getter but no setter, so it can be filled only by code that writes
     * the field directly; otherwise getExpert_team_name returns null.
     */
    private String expert_team_name;
    private int hospital_level;
    private String title_name;

    public String getExpert_team_name() {
        return expert_team_name;
    }

    public int getHospital_level() {
        return hospital_level;
    }

    public void setHospital_level(int hospital_level) {
        this.hospital_level = hospital_level;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setTitleid(int titleid) {
        this.titleid = titleid;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setFamous_info(String famous_info) {
        this.famous_info = famous_info;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public void setVideos(List<VideosEntity> videos) {
        this.videos = videos;
    }

    public void setIllness(List<IllnessEntity> illness) {
        this.illness = illness;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public int getTitleid() {
        return titleid;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getFamous_info() {
        return famous_info;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getSpeciality() {
        return speciality;
    }

    public int getId() {
        return id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public List<VideosEntity> getVideos() {
        return videos;
    }

    public List<IllnessEntity> getIllness() {
        return illness;
    }

    /**
     * Image, video and illness entries hold no link back to the outer profile. As static nested
     * classes, they can be created and serialized on their own.
     */
    public static class ImagesEntity implements Serializable {

        private String describe;
        private String image_url;
        private String title;

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class VideosEntity implements Serializable {

        /**
         * duration is kept as text, so any arithmetic on it needs parsing by the caller first.
         */
        private String duration;
        private String video_url;
        private String cover_image;
        private String describe;
        private String title;

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDuration() {
            return duration;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getCover_image() {
            return cover_image;
        }

        public String getDescribe() {
            return describe;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class IllnessEntity implements Serializable{

        private String illness_name;
        private String illness_code;
        private String details;

        public void setIllness_name(String illness_name) {
            this.illness_name = illness_name;
        }

        public void setIllness_code(String illness_code) {
            this.illness_code = illness_code;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getIllness_name() {
            return illness_name;
        }

        public String getIllness_code() {
            return illness_code;
        }

        public String getDetails() {
            return details;
        }
    }
}
