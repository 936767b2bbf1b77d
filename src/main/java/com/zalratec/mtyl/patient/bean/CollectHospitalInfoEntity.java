/*
 * Request body with an int uid and a hospital_id string. The two-argument constructor takes
 * hospital_id first and uid second, the reverse of the field order, so arguments must be passed in
 * that sequence.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.RequestBodyBean;

/**
 * 医院收藏的参数
 */
public class CollectHospitalInfoEntity extends RequestBodyBean {
   private  int    uid;
    private  String hospital_id;

    public CollectHospitalInfoEntity() {
    }

    public CollectHospitalInfoEntity(String hospital_id, int uid) {
        this.hospital_id = hospital_id;
        this.uid = uid;
    }

    public void setUid(int uid) { this.uid = uid; }

    public void setHospital_id(String hospital_id) { this.hospital_id = hospital_id; }

    public int getUid() { return uid; }

    public String getHospital_id() { return hospital_id; }
}
