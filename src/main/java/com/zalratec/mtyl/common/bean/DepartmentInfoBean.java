/*
 * Holds one department record as a mutable bean, filled field by field through the no-argument
 * constructor and setters. It is Serializable, so a whole record can be passed between components.
 */
package com.zalratec.mtyl.common.bean;

import java.io.Serializable;

/**
 * A department from pub_department.xml: level 1 groups, level 2 departments.
 */
public class DepartmentInfoBean extends BaseBean implements Serializable {
    private String code;
    private String name;
    private String pincode;
    private String parent;
    private int level;

    public DepartmentInfoBean() {
    }

    /**
     * Takes name before code, the reverse of the field order; level stays 0, and pincode and
     * parent stay null.
     */
    public DepartmentInfoBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
