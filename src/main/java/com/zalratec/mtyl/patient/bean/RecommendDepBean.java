package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

/**
 * A department the intelligent guide recommends, with its number of doctors.
 */
public class RecommendDepBean extends BaseBean {

    private int department_id;
    private String department_name;
    private int doc_num;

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
