/*
 * Carries one feedback submission: the constructors fix contact, text, kind and user, and
 * hospital_id can only be added afterwards through its setter.
 */
package com.zalratec.mtyl.common.bean;

import java.util.ArrayList;

/**
 * User feedback: contact, text, kind, user and the uploaded image urls; hospital_id for doctors.
 */
public class FeedbackInfoEntity extends RequestBodyBean {
    private String tel;
    private String content;
    private String type;
    private int uid;
    private ArrayList<String> images;
    private String hospital_id;

    /**
     * Leaves images null, for feedback sent without pictures.
     */
    public FeedbackInfoEntity(String tel, String content, String type, int uid) {
        this.tel = tel;
        this.content = content;
        this.type = type;
        this.uid = uid;
    }

    public FeedbackInfoEntity(String tel, String content, String type, int uid, ArrayList<String> images) {
        this.tel = tel;
        this.content = content;
        this.type = type;
        this.uid = uid;
        // Keeps the caller's list itself, so later changes to that list show in this bean.
        this.images = images;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }
}
