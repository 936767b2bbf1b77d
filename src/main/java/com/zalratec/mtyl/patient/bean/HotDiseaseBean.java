package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * A common disease of a hospital's intelligent guide, with the department it is treated in and
 * that department's number of doctors.
 */
public class HotDiseaseBean extends BaseBean {

    private int id;
    private String ill_name;
    private int department_id;
    private String department_name;
    private int doc_num;

    public int getId() {
        return id;
    }

    public String getIll_name() {
        return ill_name;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public int getDoc_num() {
        return doc_num;
    }
}
