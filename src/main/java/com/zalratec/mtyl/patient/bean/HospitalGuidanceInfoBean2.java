package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One body part of the intelligent guide (智能导诊): its code and name, and its symptoms.
 */
public class HospitalGuidanceInfoBean2 extends BaseBean {

    private int part_code;
    private String part_name;
    private ArrayList<ChildrenEntity> children;

    public int getPart_code() {
        return part_code;
    }

    public String getPart_name() {
        return part_name;
    }

    public ArrayList<ChildrenEntity> getChildren() {
        return children;
    }

    /**
     * One symptom (clinical feature) of a part; the client stamps the part's code on it, since it
     * travels alone as a Serializable extra.
     */
    public static class ChildrenEntity implements Serializable {
        private String clinical_feature;
        private int part_code;

        public String getClinical_feature() {
            return clinical_feature;
        }

        public int getPart_code() {
            return part_code;
        }

        public void setPart_code(int part_code) {
            this.part_code = part_code;
        }
    }
}
