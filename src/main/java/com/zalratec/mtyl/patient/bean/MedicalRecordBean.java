/*
 * Holds a list response of record rows: an error string, an integer result and a list of
 * InfoEntity rows. Each row is a flat set of visit, hospital, patient, diagnosis and status
 * fields, with a getter and setter per field. No method computes, validates or converts anything,
 * so the getters return whatever the setters received, null included. InfoEntity is also reused by
 * MedicalRecordHBean to group rows under one hospital.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的病例列表bean
 */
public class MedicalRecordBean extends BaseBean {

    private String error;
    /**
     * Starts at 200 rather than 0, so a fresh instance that nothing has filled reads 200. The
     * other response beans in this package leave result at 0.
     */
    private int result = 200;
    /**
     * Starts as an empty ArrayList, so getInfo returns an empty, non-null list until setInfo
     * replaces it. After setInfo(null), getInfo returns null.
     */
    private List<InfoEntity> info = new ArrayList<MedicalRecordBean.InfoEntity>();

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getInfo.
     */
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
     * One row of the list. It implements Serializable so rows can travel inside
     * MedicalRecordHBean, which is itself Serializable and holds an ArrayList of them.
     */
    public static class InfoEntity implements Serializable {

        /**
         * The int fields id, event_type, sex and call_status read 0 when unset, so an unset value
         * cannot be told apart from a real 0. Every String field here reads null until set.
         */
        private int id;
        private String visit_id;
        private String hospital_id;
        private String clinic_record_id;
        private int event_type;
        private String regist_recordid;
        private String medical_no;
        private String dep_name;
        private String hospital_name;
        private String hspmember;
        private String patient_name;
        private String visit_time;
        private String idcard;
        private String birthdate;
        private int sex;
        private String diagnosis;
        private String wardnum;
        private String bednum;
        private String addtime;
        private String discharge_time;
        private int call_status;
        /**
         * Exposed through isSelect() and setSelect(), so JavaBeans-style tools see a property
         * named select rather than isSelect.
         */
        private boolean isSelect;
        private String doctor_name;
        /**
         * A boxed Integer, unlike the other numeric fields, so it can be null. getTransfer_status
         * then returns null, and unboxing that result into an int throws NullPointerException.
         */
        private Integer transfer_status;
        public String getClinic_record_id() {
            return clinic_record_id;
        }

        public void setClinic_record_id(String clinic_record_id) {
            this.clinic_record_id = clinic_record_id;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public Integer getTransfer_status() {
            return transfer_status;
        }

        public void setTransfer_status(Integer transfer_status) {
            this.transfer_status = transfer_status;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setVisit_id(String visit_id) {
            this.visit_id = visit_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setEvent_type(int event_type) {
            this.event_type = event_type;
        }

        public void setRegist_recordid(String regist_recordid) {
            this.regist_recordid = regist_recordid;
        }

        public void setMedical_no(String medical_no) {
            this.medical_no = medical_no;
        }

        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public void setHspmember(String hspmember) {
            this.hspmember = hspmember;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public void setVisit_time(String visit_time) {
            this.visit_time = visit_time;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public void setWardnum(String wardnum) {
            this.wardnum = wardnum;
        }

        public void setBednum(String bednum) {
            this.bednum = bednum;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setDischarge_time(String discharge_time) {
            this.discharge_time = discharge_time;
        }

        public void setCall_status(int call_status) {
            this.call_status = call_status;
        }

        public int getId() {
            return id;
        }

        public String getVisit_id() {
            return visit_id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public int getEvent_type() {
            return event_type;
        }

        public String getRegist_recordid() {
            return regist_recordid;
        }

        public String getMedical_no() {
            return medical_no;
        }

        public String getDep_name() {
            return dep_name;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getHspmember() {
            return hspmember;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public int getSex() {
            return sex;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public String getWardnum() {
            return wardnum;
        }

        public String getBednum() {
            return bednum;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getDischarge_time() {
            return discharge_time;
        }

        public int getCall_status() {
            return call_status;
        }
    }
}
