package com.zalratec.mtyl.specialist.model;

import java.io.Serializable;

/**
 * A department picked from a hospital's department list: its id and its name. Handed between
 * screens as an intent extra.
 */
public class DepartmentInfo implements Serializable {
    private String department_id;
    private String name;

    public DepartmentInfo(String department_id, String name) {
        this.department_id = department_id;
        this.name = name;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getName() {
        return name;
    }
}
