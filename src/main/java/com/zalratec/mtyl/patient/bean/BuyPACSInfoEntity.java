/*
 * Describes a purchase request at one hospital for a list of items, each tied to a check and a
 * visit, along with payment amount, channel and count. The outer bean and its nested ItemsEntity
 * both implement Serializable, so an instance with a filled item list can go through Java
 * serialization when the list implementation is serializable too. front_id is taken from AppHelper
 * when the object is created, and the other fields keep their defaults until their setters run.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.RequestBodyBean;
import com.zalratec.mtyl.common.uitls.AppHelper;

import java.io.Serializable;
import java.util.List;

public class BuyPACSInfoEntity extends RequestBodyBean implements Serializable {

    private int uid;
    private String hospital_id;
    private String product_code;
    /**
     * Amounts are carried as Strings here, whereas BuyPACSQueryInfoBean reads pay_amount and price
     * back as doubles, so any number formatting is left to the caller.
     */
    private String pay_amount;
    private String pay_channel;
    private int count;
    private List<ItemsEntity> items;

    /**
     * Evaluated once per instance, at construction, before any setter can run; a later change of
     * the user's role is not reflected unless setFront_id is called.
     */
    private int front_id= AppHelper.getUserRoleCode();

    public int getFront_id() {
        return front_id;
    }

    public void setFront_id(int front_id) {
        this.front_id = front_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show up in this
     * bean.
     */
    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public int getUid() {
        return uid;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public int getCount() {
        return count;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    /**
     * Must stay Serializable, because the outer bean holds a List of these and Java serialization
     * throws NotSerializableException on any element that is not.
     */
    public static class ItemsEntity implements Serializable{

        private int id;
        private String name;
        /**
         * check_id is a String in this request item but an int in
         * BuyPACSQueryInfoBean.InfoEntity.ItemsEntity, so values moved between the two need
         * conversion.
         */
        private String check_id;
        private String price;
        private int event_type;
        private String visit_id;

        public int getEvent_type() {
            return event_type;
        }

        public void setEvent_type(int event_type) {
            this.event_type = event_type;
        }

        public String getVisit_id() {
            return visit_id;
        }

        public void setVisit_id(String visit_id) {
            this.visit_id = visit_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCheck_id(String check_id) {
            this.check_id = check_id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCheck_id() {
            return check_id;
        }

        public String getPrice() {
            return price;
        }
    }
}
