/*
 * Holds one record of text and int fields plus three lists of nested entities for images, videos
 * and illness entries, all reached through plain getters and setters. The outer class and each
 * nested type implement Serializable, so the whole object graph can pass through Java
 * serialization as long as the list objects assigned are serializable too. Setters keep references
 * as given, so lists are shared with the caller, not copied. No method validates or derives any
 * value.
 */
package com.zalratec.mtyl.common.bean;

import java.io.Serializable;
import java.util.List;

//************ 药品详情Bean ************/
public class DrugInfoBean extends BaseBean implements Serializable {

    /**
     * The String fields are stored and returned as set, with no trimming or null substitution.
     */
    private String yongliang;
    private String chengfen;
    private String buliang;
    /**
     * form_id, update_sys_id, publisher_sys_id, id and status are ints and read 0 until set.
     */
    private int form_id;
    private String jinji;
    private String telephone;
    private int update_sys_id;
    private String changjia;
    private String shiyingzheng;
    /**
     * update_time and add_time are plain Strings, not parsed dates.
     */
    private String update_time;
    private int publisher_sys_id;
    private String name;
    private int id;
    private String guige;
    private String cover_image;
    private String xingzhuang;
    private String add_time;
    private String introduction;
    private String zhuyi;
    private int status;
    /**
     * The three lists stay null until their setters run, so callers must null-check before
     * iterating, and an empty list remains distinct from an absent one.
     */
    private List<ImagesEntity> images;
    private List<VideosEntity> videos;
    private List<IllnessEntity> illness;

    public void setYongliang(String yongliang) {
        this.yongliang = yongliang;
    }

    public void setChengfen(String chengfen) {
        this.chengfen = chengfen;
    }

    public void setBuliang(String buliang) {
        this.buliang = buliang;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public void setJinji(String jinji) {
        this.jinji = jinji;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUpdate_sys_id(int update_sys_id) {
        this.update_sys_id = update_sys_id;
    }

    public void setChangjia(String changjia) {
        this.changjia = changjia;
    }

    public void setShiyingzheng(String shiyingzheng) {
        this.shiyingzheng = shiyingzheng;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setPublisher_sys_id(int publisher_sys_id) {
        this.publisher_sys_id = publisher_sys_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setXingzhuang(String xingzhuang) {
        this.xingzhuang = xingzhuang;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setZhuyi(String zhuyi) {
        this.zhuyi = zhuyi;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getImages, and
     * changes made through getImages show in the caller's list.
     */
    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public void setVideos(List<VideosEntity> videos) {
        this.videos = videos;
    }

    public void setIllness(List<IllnessEntity> illness) {
        this.illness = illness;
    }

    public String getYongliang() {
        return yongliang;
    }

    public String getChengfen() {
        return chengfen;
    }

    public String getBuliang() {
        return buliang;
    }

    public int getForm_id() {
        return form_id;
    }

    public String getJinji() {
        return jinji;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getUpdate_sys_id() {
        return update_sys_id;
    }

    public String getChangjia() {
        return changjia;
    }

    public String getShiyingzheng() {
        return shiyingzheng;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getPublisher_sys_id() {
        return publisher_sys_id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getGuige() {
        return guige;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getXingzhuang() {
        return xingzhuang;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getZhuyi() {
        return zhuyi;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes the bean's
     * contents.
     */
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
     * ImagesEntity must stay Serializable for a DrugInfoBean that holds it to serialize; the same
     * holds for VideosEntity and IllnessEntity.
     */
    public static class ImagesEntity implements Serializable{

        private String image_url;
        private String describe;
        private String title;

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getDescribe() {
            return describe;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * cover_image, describe and title here share names with fields of the outer bean and
     * ImagesEntity, but they are separate fields with no link between them.
     */
    public static class VideosEntity implements Serializable {

        private String video_url;
        private String cover_image;
        private String describe;
        private String title;
        /**
         * duration is a String, so no unit or numeric form is enforced.
         */
        private String duration;

        public String getDuration() {
            return duration;
        }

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

    public static class IllnessEntity implements Serializable {

        /**
         * illness_code is a String, so codes with leading zeros or letters are kept exactly as
         * given.
         */
        private String illness_name;
        private String illness_code;

        public void setIllness_name(String illness_name) {
            this.illness_name = illness_name;
        }

        public void setIllness_code(String illness_code) {
            this.illness_code = illness_code;
        }

        public String getIllness_name() {
            return illness_name;
        }

        public String getIllness_code() {
            return illness_code;
        }
    }
}
