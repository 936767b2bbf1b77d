/*
 * Request body carrying an int uid and a doctorid string, created empty and filled by setters or
 * built at once.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.RequestBodyBean;

public class CollectDoctorInfoEntity extends RequestBodyBean {

    private int uid;
    private String doctorid;

    public CollectDoctorInfoEntity() {
    }

    /**
     * Takes doctorid first, then uid, the reverse of field order.
     */
    public CollectDoctorInfoEntity(String doctorid, int uid) {
        this.doctorid = doctorid;
        this.uid = uid;
    }

    public void setUid(int uid) { this.uid = uid; }

    public void setDoctorid(String doctorid) { this.doctorid = doctorid; }

    public int getUid() { return uid; }

    public String getDoctorid() { return doctorid; }
}
