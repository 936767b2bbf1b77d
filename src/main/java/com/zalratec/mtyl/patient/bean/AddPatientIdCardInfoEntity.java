/*
 * Carries one patient's card record for one hospital as a request body. The constructor fills all
 * four values, and the setters can replace any of them later.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.RequestBodyBean;

public class AddPatientIdCardInfoEntity extends RequestBodyBean{

    private int cardkind;
    private String cardno;
    private int hospital_id;
    private int patientid;

    /**
     * No no-argument constructor is declared, so every instance needs all four values up front.
     * cardno is the only field that can hold null, while the three ints hold exactly what was
     * passed, zero included.
     */
    public AddPatientIdCardInfoEntity(int cardkind, String cardno,int hospital_id, int patientid) {
        this.cardkind = cardkind;
        this.cardno = cardno;
        this.hospital_id=hospital_id;
        this.patientid=patientid;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setPatientid(int patientid) {
        this.patientid = patientid;
    }

    public void setCardkind(int cardkind) {
        this.cardkind = cardkind;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public int getPatientid() {
        return patientid;
    }

    public int getCardkind() {
        return cardkind;
    }

    public String getCardno() {
        return cardno;
    }
}
