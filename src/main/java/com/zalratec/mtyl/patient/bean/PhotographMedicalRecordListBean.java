/*
 * Wraps the reply listing medical records with images: an error text, an int result and a list of
 * InfoEntity items. Each item carries a record id, user id, name, details, modification time and
 * its image entries. All members are plain getters and setters with no checks. The shapes match
 * PhotographMedicalRecordBean, yet each nested class here is its own type, so an item cannot be
 * passed where that bean's InfoEntity is expected.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PhotographMedicalRecordListBean extends BaseBean{

    private String error;
    private int result;
    /**
     * Declared as List rather than ArrayList, unlike PatientListBean. It stays null until setInfo
     * runs, and the setter keeps the given reference.
     */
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

    /**
     * Declares Serializable. Its fields hold 0 or null until a setter runs.
     */
    public static class InfoEntity implements Serializable{

        private String details;
        private String name;
        private String modified_time;
        private int mrp_id;
        private int uid;
        /**
         * No empty list is created here, so this is null unless set, and it may also be set to an
         * empty list.
         */
        private List<MedicalRecordImgEntity> medicalRecordImg;

        public String getModified_time() {
            return modified_time;
        }

        public void setModified_time(String modified_time) {
            this.modified_time = modified_time;
        }

        public void setMrp_id(int mrp_id) {
            this.mrp_id = mrp_id;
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

        public int getMrp_id() {
            return mrp_id;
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
         * Holds one image entry with int ids and an int is_delete value. This class gives those
         * ints no meaning.
         */
        public static class MedicalRecordImgEntity {

            private int img_id;
            private String img_url;
            private String remark;
            private int is_delete;
            /**
             * Duplicates the owning item's mrp_id. No code here keeps the two in step.
             */
            private int mrp_id;

            public void setImg_id(int img_id) {
                this.img_id = img_id;
            }

            public void setMrp_id(int mrp_id) {
                this.mrp_id = mrp_id;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public int getImg_id() {
                return img_id;
            }

            public int getMrp_id() {
                return mrp_id;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getRemark() {
                return remark;
            }

            public int getIs_delete() {
                return is_delete;
            }
        }
    }
}
