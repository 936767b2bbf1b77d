/*
 * Response holder for fee data: an error string, an integer result code and an InfoEntity that
 * groups a product description with the user's fee position. The outer bean and all three nested
 * classes implement Serializable. Every field is a String, an int or one of those nested types, so
 * a whole response can be serialized as one graph. Prices and fees are kept as strings, and values
 * pass in and out through setters and getters unchanged.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;

public class ConsultFeesBean extends BaseBean implements Serializable {

    private String error;
    private int result;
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

    public static class InfoEntity implements Serializable{
        /**
         * Either part stays null until its setter is called, so readers must check before
         * descending.
         */
        private ProductInfoEntity product_info;
        private UserFeeEntity user_fee;

        public void setProduct_info(ProductInfoEntity product_info) {
            this.product_info = product_info;
        }

        public void setUser_fee(UserFeeEntity user_fee) {
            this.user_fee = user_fee;
        }

        public ProductInfoEntity getProduct_info() {
            return product_info;
        }

        public UserFeeEntity getUser_fee() {
            return user_fee;
        }

        public static class ProductInfoEntity implements Serializable{
            private String price;
            private String subject;
            private String product_code;
            private int preferential_way;
            /**
             * preferential_price is a string next to the int preferential_way; nothing here
             * computes one from the other or from price.
             */
            private String preferential_price;
            private int id;
            private String unit;

            public void setId(int id) { this.id = id; }

            public void setUnit(String unit) { this.unit = unit; }

            /**
             * setBody appears before the body field is declared, which Java allows because field
             * declarations are visible throughout the class body.
             */
            public void setBody(String body) { this.body = body; }

            private String body;

            public int getId() { return id; }

            public String getUnit() { return unit; }

            public String getBody() { return body; }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public void setPreferential_way(int preferential_way) {
                this.preferential_way = preferential_way;
            }

            public void setPreferential_price(String preferential_price) {
                this.preferential_price = preferential_price;
            }

            public String getPrice() {
                return price;
            }

            public String getSubject() {
                return subject;
            }

            public String getProduct_code() {
                return product_code;
            }

            public int getPreferential_way() {
                return preferential_way;
            }

            public String getPreferential_price() {
                return preferential_price;
            }
        }

        /**
         * Carries its own preferential_way, separate from the one in ProductInfoEntity; the two
         * are stored independently and may differ, and this code does not reconcile them.
         */
        public static class UserFeeEntity implements Serializable{
            private String fee;
            private int member_level;
            /**
             * free_times and member_level stay 0 when not set, the same value an explicit zero
             * would give.
             */
            private int free_times;
            private int preferential_way;
            /**
             * access is a bare int with no range or meaning fixed in this class.
             */
            private int access;

            public void setFee(String fee) {
                this.fee = fee;
            }

            public void setMember_level(int member_level) {
                this.member_level = member_level;
            }

            public void setFree_times(int free_times) {
                this.free_times = free_times;
            }

            public void setPreferential_way(int preferential_way) {
                this.preferential_way = preferential_way;
            }

            public void setAccess(int access) {
                this.access = access;
            }

            public String getFee() {
                return fee;
            }

            public int getMember_level() {
                return member_level;
            }

            public int getFree_times() {
                return free_times;
            }

            public int getPreferential_way() {
                return preferential_way;
            }

            public int getAccess() {
                return access;
            }
        }
    }
}
