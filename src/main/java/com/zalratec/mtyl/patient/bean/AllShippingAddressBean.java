/*
 * Holds the parsed reply to an address-list request: a result code, an error text and the
 * addresses, with a nested type for one address. Every field is read-only through its getter.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

/**
 * A user's shipping addresses, as the server lists them.
 */
public class AllShippingAddressBean extends BaseBean {

    private int result;
    private String error;
    private List<Info> info;

    public int getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    /**
     * Returns the list as stored, which is null when never set, so callers check before iterating.
     */
    public List<Info> getInfo() {
        return info;
    }

    /**
     * One address: consignee, phone, province/city/district, street address, and is_default
     * ("Y" or "N"). Passed between screens as a Serializable extra.
     */
    public static class Info extends BaseBean {
        /**
         * Zero when unset, as for any Java int field.
         */
        private int id;
        private String consignee_name;
        private String consignee_mobile;
        private String province;
        private String city;
        private String district;
        private String address;
        /**
         * Kept as text, so callers compare it with a string, not a boolean.
         */
        private String is_default;

        public int getId() {
            return id;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public String getConsignee_mobile() {
            return consignee_mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
