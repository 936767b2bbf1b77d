/*
 * Holds the data for adding a medical record with images: a name, details text, a user id and a
 * list of image entries. Each entry has an image URL, a remark, an is_delete value, a record id
 * and an image id. The outer constructor fills all four fields. The nested type offers three
 * constructors that set different subsets of the image data.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class PhotographMedicalRecordAddInfoEntity extends BaseBean{

    private String details;
    /**
     * The constructor and the setter keep the caller's list reference, not a copy, so later
     * changes to that list show up here.
     */
    private List<MedicalRecordImgEntity> medicalRecordImg;
    private String name;
    /**
     * There is no mrp_id at this level. PhotographMedicalRecordUpdateInfoEntity adds one to name
     * the record being changed.
     */
    private int uid;

    public PhotographMedicalRecordAddInfoEntity(String details, List<MedicalRecordImgEntity> medicalRecordImg, String name, int uid) {
        this.details = details;
        this.medicalRecordImg = medicalRecordImg;
        this.name = name;
        this.uid = uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setMedicalRecordImg(List<MedicalRecordImgEntity> medicalRecordImg) {
        this.medicalRecordImg = medicalRecordImg;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public List<MedicalRecordImgEntity> getMedicalRecordImg() {
        return medicalRecordImg;
    }

    /**
     * A separate type from the image classes nested in the other photograph beans, so values must
     * be copied field by field between them.
     */
    public static class MedicalRecordImgEntity {

        private String img_url;
        private String remark;
        private int is_delete;
        private int mrp_id;
        private int img_id;

        public int getImg_id() {
            return img_id;
        }

        public void setImg_id(int img_id) {
            this.img_id = img_id;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public int getMrp_id() {
            return mrp_id;
        }

        public void setMrp_id(int mrp_id) {
            this.mrp_id = mrp_id;
        }

        /**
         * Leaves img_id at 0. The parameter order is url, remark, is_delete, mrp_id.
         */
        public MedicalRecordImgEntity(String img_url, String remark, int is_delete, int mrp_id) {
            this.img_url = img_url;
            this.is_delete = is_delete;
            this.mrp_id = mrp_id;
            this.remark = remark;
        }

        /**
         * Sets only url and remark, leaving is_delete, mrp_id and img_id at 0.
         */
        public MedicalRecordImgEntity(String img_url, String remark) {
            this.img_url = img_url;
            this.remark = remark;
        }

        /**
         * Sets all five fields. The ints follow the order is_delete, mrp_id, img_id, so swapping
         * two of them still compiles.
         */
        public MedicalRecordImgEntity(String img_url, String remark, int is_delete, int mrp_id, int img_id) {
            this.img_url = img_url;
            this.is_delete = is_delete;
            this.mrp_id = mrp_id;
            this.remark = remark;
            this.img_id = img_id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getRemark() {
            return remark;
        }
    }
}
