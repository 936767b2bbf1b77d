/*
 * Holds the reply to a report-detail query: an error text, a result code and a list of result
 * lines. Each line names an item with its result, advice, normal and warning limits, and a
 * positive-result text. The classes only store and return values; no range check or classification
 * is made here.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class CheckoutReportDetailBean extends BaseBean {

    private String error;
    private int result;

    /**
     * Stays null until setInfo runs, so callers must check it before iterating.
     */
    private List<InfoEntity> info;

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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public static class InfoEntity {
        private String hospital_id;
        private String check_detail_id;
        private String check_id;
        private String item_name;
        /**
         * check_result is a String while the limits below are doubles, so comparing a result with
         * its range needs parsing by the caller. For example, a result of "5.6" against a normal
         * range of 3.9 to 6.1 becomes comparable only once it is turned into 5.6.
         */
        private String check_result;
        private String check_advice;
        /**
         * Each limit is a double that reads 0.0 until set, so a missing limit cannot be told from
         * a real limit of zero. Nothing here checks that a lower limit is below its upper one or
         * that the warning range encloses the normal one.
         */
        private double norm_upper_limit;
        private double norm_lower_limit;
        private double warn_upper_limit;
        private double warn_lower_limit;
        /**
         * Kept as received text; nothing here derives it from check_result or from the limits.
         */
        private String positive_result;

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setCheck_detail_id(String check_detail_id) {
            this.check_detail_id = check_detail_id;
        }

        public void setCheck_id(String check_id) {
            this.check_id = check_id;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public void setCheck_result(String check_result) {
            this.check_result = check_result;
        }

        public void setCheck_advice(String check_advice) {
            this.check_advice = check_advice;
        }

        public void setNorm_upper_limit(double norm_upper_limit) {
            this.norm_upper_limit = norm_upper_limit;
        }

        public void setNorm_lower_limit(double norm_lower_limit) {
            this.norm_lower_limit = norm_lower_limit;
        }

        public void setWarn_upper_limit(double warn_upper_limit) {
            this.warn_upper_limit = warn_upper_limit;
        }

        public void setWarn_lower_limit(double warn_lower_limit) {
            this.warn_lower_limit = warn_lower_limit;
        }

        public void setPositive_result(String positive_result) {
            this.positive_result = positive_result;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getCheck_detail_id() {
            return check_detail_id;
        }

        public String getCheck_id() {
            return check_id;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getCheck_result() {
            return check_result;
        }

        public String getCheck_advice() {
            return check_advice;
        }

        public double getNorm_upper_limit() {
            return norm_upper_limit;
        }

        public double getNorm_lower_limit() {
            return norm_lower_limit;
        }

        public double getWarn_upper_limit() {
            return warn_upper_limit;
        }

        public double getWarn_lower_limit() {
            return warn_lower_limit;
        }

        public String getPositive_result() {
            return positive_result;
        }
    }
}
