/*
 * Holds the reply to a purchase query: a result code and a list of orders. Each order carries its
 * payment details, hospital name and its own list of bought items. All three classes only store
 * and return values, so a list that was never set reads null rather than empty. The nested
 * ItemsEntity shares its simple name with BuyPACSInfoEntity.ItemsEntity but uses different field
 * types, so an import must pick the right one.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

public class BuyPACSQueryInfoBean extends BaseBean{

    /**
     * Kept as received; no meaning is given to its values in this class.
     */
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

    /**
     * One order in the reply; pay_amount is a double here, while the purchase request sends it as
     * a String.
     */
    public static class InfoEntity {

        private List<ItemsEntity> items;
        private String pay_time;
        /**
         * status and pay_status are separate ints, and neither is derived from the other here.
         */
        private int status;
        private int uid;
        private int pay_status;
        private String pay_order_no;
        private String bill_code;
        private double pay_amount;
        /**
         * count is stored as given and is never compared with the size of items.
         */
        private int count;
        private String pay_channel;
        private String hospital_name;
        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public void setPay_order_no(String pay_order_no) {
            this.pay_order_no = pay_order_no;
        }

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public void setPay_amount(double pay_amount) {
            this.pay_amount = pay_amount;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Keeps the given list itself rather than a copy.
         */
        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }
        public int getUid() {
            return uid;
        }

        public int getPay_status() {
            return pay_status;
        }

        public String getPay_order_no() {
            return pay_order_no;
        }

        public String getBill_code() {
            return bill_code;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public int getCount() {
            return count;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public String getPay_time() {
            return pay_time;
        }

        public int getStatus() {
            return status;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        /**
         * Read-side item: check_id is an int and price a double, unlike the String fields of the
         * request item with the same simple name.
         */
        public static class ItemsEntity {
            private int id;
            private String name;
            private int check_id;
            private double price;
            public void setPrice(double price) {
                this.price = price;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCheck_id(int check_id) {
                this.check_id = check_id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getPrice() {
                return price;
            }

            public String getName() {
                return name;
            }

            public int getCheck_id() {
                return check_id;
            }

            public int getId() {
                return id;
            }
        }
    }
}
