/*
 * Holds the decoded response of a detail request: an integer result, an error text and one
 * InfoEntity. The InfoEntity holds member counters, point values and a validity period. All of
 * them are plain fields passed through getters and setters, with nothing computed from them.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * VIP 详情Bean
 */
public class VipDetailBean extends BaseBean {

    private int result;
    private String error;
    /**
     * Null until set or deserialized, and getInfo passes it back unchanged. Callers that read
     * members from it without checking will throw NullPointerException on null.
     */
    private InfoEntity info;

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
     * Unlike SpecialHelpBean.InfoEntity, this class does not implement Serializable.
     */
    public static class InfoEntity {

        private int id;
        private int uid;
        /**
         * free_times and free_used are stored separately, and nothing here derives what remains.
         * For example, 5 and 2 would give 3 only if a caller subtracts them.
         */
        private int free_times;
        private int free_used;
        /**
         * integral and service_integral are Strings, so numeric use needs parsing.
         */
        private String integral;
        private String service_integral;
        private int member_level;
        /**
         * member_begin and member_end are Strings that are never parsed or compared here, so this
         * class cannot tell whether a membership is current.
         */
        private String member_begin;
        private String member_end;

        public void setId(int id) {
            this.id = id;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setFree_times(int free_times) {
            this.free_times = free_times;
        }

        public void setFree_used(int free_used) {
            this.free_used = free_used;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setService_integral(String service_integral) {
            this.service_integral = service_integral;
        }

        public void setMember_level(int member_level) {
            this.member_level = member_level;
        }

        public void setMember_begin(String member_begin) {
            this.member_begin = member_begin;
        }

        public void setMember_end(String member_end) {
            this.member_end = member_end;
        }

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public int getFree_times() {
            return free_times;
        }

        public int getFree_used() {
            return free_used;
        }

        public String getIntegral() {
            return integral;
        }

        public String getService_integral() {
            return service_integral;
        }

        public int getMember_level() {
            return member_level;
        }

        public String getMember_begin() {
            return member_begin;
        }

        public String getMember_end() {
            return member_end;
        }
    }
}
