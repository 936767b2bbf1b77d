/*
 * Carries a result code, an error string and a list of department records; each record is an
 * InfoEntity of plain fields with a matching getter and setter. The outer bean extends BaseBean,
 * and the nested records implement Serializable. No method computes or validates anything. Every
 * value read back is exactly the last one set, or the Java default when nothing was set: null for
 * the strings and the list, 0 for the ints.
 */
package com.zalratec.mtyl.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HospitalDepartmentBean extends BaseBean {

    private String error;
    /**
     * Kept by reference: getInfo hands back this same ArrayList, so a caller that adds or removes
     * entries changes the bean's own contents. It stays null until setInfo is called, so code that
     * iterates it must check for null first.
     */
    private ArrayList<InfoEntity> info;
    /**
     * Reads 0 when never set, so a 0 from getResult can't be told apart from an explicit 0.
     */
    private int result;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(ArrayList<InfoEntity> info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public ArrayList<InfoEntity> getInfo() {
        return info;
    }

    /**
     * Implements Serializable, so one record can go through Java serialization on its own. That
     * works because every field is a String or an int, and both of those are serializable.
     */
    public static class InfoEntity implements Serializable {
        private String hospital_id;
        private String department_id;
        private String name;
        private String fullname;
        private String pincode;
        private String introduction;
        private int ordersn;
        private int status;
        private String parent_id;
        private String pub_dep_code;
        private int source;
        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }
        public String getPub_dep_code() {
            return pub_dep_code;
        }

        public void setPub_dep_code(String pub_dep_code) {
            this.pub_dep_code = pub_dep_code;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setOrdersn(int ordersn) {
            this.ordersn = ordersn;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getName() {
            return name;
        }

        public String getFullname() {
            return fullname;
        }

        public String getPincode() {
            return pincode;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getOrdersn() {
            return ordersn;
        }

        public int getStatus() {
            return status;
        }

        public String getParent_id() {
            return parent_id;
        }
    }
}
