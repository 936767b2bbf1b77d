/*
 * A plain holder for one symptom entry: its name, two double weights and an id, each read and
 * written through getters and setters with no checks or derived values.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class SymptomBean extends BaseBean {
    /**
     * clinical_feature: 症状名称
     * proportion: 症状比重
     * weight: 辨证取症的比重
     */
    private String clinical_feature;
    /**
     * Doubles default to 0.0 and id to 0 when a value is absent. Nothing here bounds proportion or
     * weight to any range.
     */
    private double proportion;
    private double weight;
    private int id;

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getClinical_feature() {
        return clinical_feature;
    }

    public void setClinical_feature(String clinical_feature) {
        this.clinical_feature = clinical_feature;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
