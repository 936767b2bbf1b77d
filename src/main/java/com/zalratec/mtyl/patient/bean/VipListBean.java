/*
 * Carries one response: an int result, an error text and a list of InfoEntity records, each a
 * plain set of fields with a getter and setter apiece. Nothing is computed or checked, so every
 * getter returns exactly what its setter last stored, and the list and strings stay null until
 * set.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds result, info and error to what BaseBean provides; the list is stored by reference, so later
 * changes to the list a caller passed in show through getInfo.
 */
public class VipListBean extends BaseBean {

    /**
     * Reads 0 until setResult is called; the class gives no meaning to any value.
     */
    private int result;
    private List<InfoEntity> info;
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
     * Implements Serializable, unlike the entry type of VipRegionBean, so a record can go through
     * Java serialization; every field is an int or a String, both of which serialize without extra
     * work.
     */
    public static class InfoEntity implements Serializable{

        private int id;
        private String product_code;
        private String catalog_tag;
        private String subject;
        private String body;
        /**
         * Both prices are kept as text, so any arithmetic on them needs the caller to parse them
         * first.
         */
        private String price;
        /**
         * The int flags preferential_way and enable take any value without range checks and read 0
         * when never set.
         */
        private int preferential_way;
        private String preferential_price;
        private String unit;
        private String operator;
        private String remark;
        private String add_time;
        private int enable;

        public void setId(int id) {
            this.id = id;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public void setCatalog_tag(String catalog_tag) {
            this.catalog_tag = catalog_tag;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPreferential_way(int preferential_way) {
            this.preferential_way = preferential_way;
        }

        public void setPreferential_price(String preferential_price) {
            this.preferential_price = preferential_price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getId() {
            return id;
        }

        public String getProduct_code() {
            return product_code;
        }

        public String getCatalog_tag() {
            return catalog_tag;
        }

        public String getSubject() {
            return subject;
        }

        public String getBody() {
            return body;
        }

        public String getPrice() {
            return price;
        }

        public int getPreferential_way() {
            return preferential_way;
        }

        public String getPreferential_price() {
            return preferential_price;
        }

        public String getUnit() {
            return unit;
        }

        public String getOperator() {
            return operator;
        }

        public String getRemark() {
            return remark;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getEnable() {
            return enable;
        }
    }
}
