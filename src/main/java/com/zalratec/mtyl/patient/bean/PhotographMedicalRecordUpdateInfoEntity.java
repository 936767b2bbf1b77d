/*
 * Holds the data for changing an existing medical record with images: the record id mrp_id, user
 * id, name, details and the full list of image entries. Each entry carries an image URL, an
 * is_delete value, the record id, a remark and an image id, all set through one constructor. It
 * matches PhotographMedicalRecordAddInfoEntity except for the top-level mrp_id and an image id
 * held as a String.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class PhotographMedicalRecordUpdateInfoEntity extends BaseBean{

    private String details;
    private int mrp_id;
    private String name;
    private int uid;
    private List<MedicalRecordImgEntity> medicalRecordImg;

    /**
     * Parameter order (details, list, mrp_id, name, uid) differs from the field order. The list
     * reference is stored, not copied.
     */
    public PhotographMedicalRecordUpdateInfoEntity(String details, List<MedicalRecordImgEntity> medicalRecordImg, int mrp_id, String name, int uid) {
        this.details = details;
        this.medicalRecordImg = medicalRecordImg;
        this.mrp_id = mrp_id;
        this.name = name;
        this.uid = uid;
    }


    public void setDetails(String details) {
        this.details = details;
    }

    public void setMrp_id(int mrp_id) {
        this.mrp_id = mrp_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMedicalRecordImg(List<MedicalRecordImgEntity> medicalRecordImg) {
        this.medicalRecordImg = medicalRecordImg;
    }

    public String getDetails() {
        return details;
    }

    public int getMrp_id() {
        return mrp_id;
    }

    public String getName() {
        return name;
    }

    public int getUid() {
        return uid;
    }

    public List<MedicalRecordImgEntity> getMedicalRecordImg() {
        return medicalRecordImg;
    }

    public static class MedicalRecordImgEntity {

        private String img_url;
        private int is_delete;
        private int mrp_id;
        private String remark;
        /**
         * A String here, while the add payload and both reply beans use an int for img_id.
         */
        private String img_id;

        /**
         * Argument order is url, is_delete, mrp_id, remark, img_id, which differs from the add
         * payload's url, remark, is_delete, mrp_id, img_id. Swapping two String or two int
         * arguments still compiles.
         */
        public MedicalRecordImgEntity(String img_url, int is_delete, int mrp_id, String remark, String img_id) {
            this.img_url = img_url;
            this.is_delete = is_delete;
            this.mrp_id = mrp_id;
            this.remark = remark;
            this.img_id = img_id;
        }

        public String getImg_id() {
            return img_id;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }

        public void setMrp_id(int mrp_id) {
            this.mrp_id = mrp_id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getMrp_id() {
            return mrp_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public String getRemark() {
            return remark;
        }
    }
}
