/*
 * Wraps a response with an int result, an error string and a list of InfoEntity, each describing
 * one department. A department has identity fields, descriptive text, and three groups of bed
 * counters (icu, standard, extra), each with _enable, _total and _left values. InfoEntity is
 * Serializable and holds only primitives and Strings, so it can be serialized on its own, and
 * isCheck is a mutable flag kept alongside the data. No accessor validates or derives anything:
 * every getter returns what its setter stored.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class InHospitalDepartmentListBean extends BaseBean {

    private int result;
    private String error;
    /**
     * info holds the caller's list reference without copying. It is null until setInfo runs, so to
     * callers an absent list and an empty one look different.
     */
    private List<InfoEntity> info;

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
     * With no explicit serialVersionUID, Java computes one from the class's shape. Adding,
     * removing or retyping fields changes that value, and forms serialized earlier will then no
     * longer deserialize into the class.
     */
    public static class InfoEntity implements Serializable {
        /**
         * The field is named isCheck but its accessors are isCheck() and setCheck(), so under
         * JavaBeans naming the property is called check, while a tool that maps by field name sees
         * isCheck.
         */
        private boolean isCheck;
        private int id;
        private String hospital_id;
        private String department_id;
        private String name;
        private int kind;
        private String fullname;
        /**
         * parentCode is a String that stays null until set; nothing here checks that it names
         * another department in the list.
         */
        private String parentCode;
        private String othernames;
        private String pincode;
        private String imgurl;
        private String introduction;
        /**
         * ordersn is an int with default 0; nothing in this class sorts by it, so any ordering is
         * left to callers.
         */
        private int ordersn;
        /**
         * startdate, createtime and updatetime are Strings stored as given, with no date parsing
         * or format check.
         */
        private String startdate;
        private String memo;
        private String createtime;
        private String updatetime;
        private int level;
        /**
         * enabled, like the other int flags, defaults to 0 when never set.
         */
        private int enabled;
        /**
         * Each bed group stores enable, total and left as independent ints. Nothing makes left
         * stay at or below total or ties left to enable, so for example setIcu_total(3) followed
         * by setIcu_left(5) keeps both values exactly as given.
         */
        private int icu_enable;
        private int standard_enable;
        private int extra_enable;
        private int icu_total;
        private int standard_total;
        private int extra_total;
        private int icu_left;
        private int standard_left;
        private int extra_left;
        /**
         * bed_type, bed_type_id and bed_type_name are three separate fields with no link between
         * them; bed_type and bed_type_id default to 0 and bed_type_name to null.
         */
        private int bed_type;
        private int bed_type_id;
        private String bed_type_name;

        public int getBed_type_id() {
            return bed_type_id;
        }

        public void setBed_type_id(int bed_type_id) {
            this.bed_type_id = bed_type_id;
        }

        public String getBed_type_name() {
            return bed_type_name;
        }

        public void setBed_type_name(String bed_type_name) {
            this.bed_type_name = bed_type_name;
        }

        public int getBed_type() {
            return bed_type;
        }

        public void setBed_type(int bed_type) {
            this.bed_type = bed_type;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * Assigns the isCheck field; no this. prefix is needed because the parameter is named
         * check and so does not shadow the field.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setId(int id) {
            this.id = id;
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

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setOthernames(String othernames) {
            this.othernames = othernames;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setOrdersn(int ordersn) {
            this.ordersn = ordersn;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setIcu_enable(int icu_enable) {
            this.icu_enable = icu_enable;
        }

        public void setStandard_enable(int standard_enable) {
            this.standard_enable = standard_enable;
        }

        public void setExtra_enable(int extra_enable) {
            this.extra_enable = extra_enable;
        }

        public void setIcu_total(int icu_total) {
            this.icu_total = icu_total;
        }

        public void setStandard_total(int standard_total) {
            this.standard_total = standard_total;
        }

        public void setExtra_total(int extra_total) {
            this.extra_total = extra_total;
        }

        public void setIcu_left(int icu_left) {
            this.icu_left = icu_left;
        }

        public void setStandard_left(int standard_left) {
            this.standard_left = standard_left;
        }

        public void setExtra_left(int extra_left) {
            this.extra_left = extra_left;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public int getId() {
            return id;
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

        public int getKind() {
            return kind;
        }

        public String getFullname() {
            return fullname;
        }

        public String getOthernames() {
            return othernames;
        }

        public String getPincode() {
            return pincode;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getOrdersn() {
            return ordersn;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getMemo() {
            return memo;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public int getLevel() {
            return level;
        }

        public int getEnabled() {
            return enabled;
        }

        public int getIcu_enable() {
            return icu_enable;
        }

        public int getStandard_enable() {
            return standard_enable;
        }

        public int getExtra_enable() {
            return extra_enable;
        }

        public int getIcu_total() {
            return icu_total;
        }

        public int getStandard_total() {
            return standard_total;
        }

        public int getExtra_total() {
            return extra_total;
        }

        public int getIcu_left() {
            return icu_left;
        }

        public int getStandard_left() {
            return standard_left;
        }

        public int getExtra_left() {
            return extra_left;
        }

        public String getParentCode() {
            return parentCode;
        }
    }
}
