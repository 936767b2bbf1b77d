/*
 * Carries one response whose info is a single InfoEntity rather than a list, beside an int result
 * and an error text. Each field has a plain getter and setter with no checks, so getters return
 * what was last set, and object fields stay null until set.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * Same outer shape as VipListBean, but getInfo gives one record, so callers must treat a null info
 * as an absent record rather than as an empty list.
 */
public class VipRegionBean extends BaseBean {

    private int result;
    private InfoEntity info;
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Unlike the entries of VipListBean this type does not implement Serializable, so as it stands
     * it cannot go through Java serialization.
     */
    public static class InfoEntity {

        private String uuid;
        /**
         * service_type and regionid are ints that read 0 when never set; the class assigns no
         * meaning to any value.
         */
        private int service_type;
        private String service_name;
        private int regionid;
        private String app_title;
        private String member_role_name;
        private String expert_role_name;
        private String operator;
        private String add_time;

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public void setRegionid(int regionid) {
            this.regionid = regionid;
        }

        public void setApp_title(String app_title) {
            this.app_title = app_title;
        }

        public void setMember_role_name(String member_role_name) {
            this.member_role_name = member_role_name;
        }

        public void setExpert_role_name(String expert_role_name) {
            this.expert_role_name = expert_role_name;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUuid() {
            return uuid;
        }

        public int getService_type() {
            return service_type;
        }

        public String getService_name() {
            return service_name;
        }

        public int getRegionid() {
            return regionid;
        }

        public String getApp_title() {
            return app_title;
        }

        public String getMember_role_name() {
            return member_role_name;
        }

        public String getExpert_role_name() {
            return expert_role_name;
        }

        public String getOperator() {
            return operator;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
