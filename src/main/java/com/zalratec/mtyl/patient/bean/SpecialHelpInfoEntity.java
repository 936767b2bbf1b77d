/*
 * Builds the request body for submitting an application. The constructor takes the illness
 * description, pay amount, phone, uid and request description. hospital_id and front_id are filled
 * from AppHelper as the object is created. The getters and setters then read or replace single
 * fields; front_id has neither.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.RequestBodyBean;
import com.zalratec.mtyl.common.uitls.AppHelper;

/**
 * 绿卡服务申请接口对象
 */
public class SpecialHelpInfoEntity  extends RequestBodyBean {

    /**
     * Java runs the field initializers, including the two AppHelper calls, before this body, even
     * though those fields are declared below it.
     */
    public SpecialHelpInfoEntity(String illness_description, String pay_amount, String telphone, int uid,String request_description) {
        this.illness_description = illness_description;
        this.pay_amount = pay_amount;
        this.telphone = telphone;
        this.uid = uid;
        this.request_description = request_description;
    }

    private String illness_description;
    private String telphone;
    private String pay_amount;
    private int uid;
    private String request_description;
    /**
     * These fields capture whatever AppHelper returns when the object is built. Later changes in
     * AppHelper do not reach an existing instance. hospital_id can be replaced through
     * setHospital_id; front_id cannot be changed after construction.
     */
    private String hospital_id = AppHelper.getCurrentHospitalId();
    private int front_id = AppHelper.getUserRoleCode();

    public void setRequest_description(String request_description) {
        this.request_description = request_description;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getRequest_description() {
        return request_description;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setIllness_description(String illness_description) {
        this.illness_description = illness_description;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public int getUid() {
        return uid;
    }

    public String getIllness_description() {
        return illness_description;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getPay_amount() {
        return pay_amount;
    }
}
