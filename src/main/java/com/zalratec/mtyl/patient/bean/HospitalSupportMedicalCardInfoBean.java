/*
 * Adds seven String settings to QueueFunctionBean, and each one is read back unchanged through a
 * getter. Four have setters. HSP_EMR_ALL_ACCESS_BY_DOCTOR, HSP_USE_MEDICAL_CARD and REG_NOTICE
 * have only getters, so outside this class their values change only through field-level
 * reflection, and otherwise they keep their initial values.
 */
package com.zalratec.mtyl.patient.bean;

public class HospitalSupportMedicalCardInfoBean extends QueueFunctionBean {
    private String HSP_COPY_HISTORY_BUSINESS;
    private String HSP_ACCURATE_TRIAGE_OPEN;
    private String EMR_INPATIENT_COST_SHOW;
    /**
     * This field starts as "0" rather than null, so a reader gets "0" when nothing has assigned
     * it; the other six fields start as null.
     */
    private String HSP_EMR_ALL_ACCESS_BY_DOCTOR = "0";
    private String REG_PREVENTION_ADN_CONTROL_UNDERTAKING;
    private String HSP_USE_MEDICAL_CARD;
    private String REG_NOTICE;

    public String getHSP_COPY_HISTORY_BUSINESS() {
        return HSP_COPY_HISTORY_BUSINESS;
    }

    public void setHSP_COPY_HISTORY_BUSINESS(String HSP_COPY_HISTORY_BUSINESS) {
        this.HSP_COPY_HISTORY_BUSINESS = HSP_COPY_HISTORY_BUSINESS;
    }

    public String getHSP_ACCURATE_TRIAGE_OPEN() {
        return HSP_ACCURATE_TRIAGE_OPEN;
    }

    public void setHSP_ACCURATE_TRIAGE_OPEN(String HSP_ACCURATE_TRIAGE_OPEN) {
        this.HSP_ACCURATE_TRIAGE_OPEN = HSP_ACCURATE_TRIAGE_OPEN;
    }

    public String getEMR_INPATIENT_COST_SHOW() {
        return EMR_INPATIENT_COST_SHOW;
    }

    public void setEMR_INPATIENT_COST_SHOW(String EMR_INPATIENT_COST_SHOW) {
        this.EMR_INPATIENT_COST_SHOW = EMR_INPATIENT_COST_SHOW;
    }

    public String getREG_PREVENTION_ADN_CONTROL_UNDERTAKING() {
        return REG_PREVENTION_ADN_CONTROL_UNDERTAKING;
    }

    public void setREG_PREVENTION_ADN_CONTROL_UNDERTAKING(
            String REG_PREVENTION_ADN_CONTROL_UNDERTAKING) {
        this.REG_PREVENTION_ADN_CONTROL_UNDERTAKING = REG_PREVENTION_ADN_CONTROL_UNDERTAKING;
    }

    public String getHSP_EMR_ALL_ACCESS_BY_DOCTOR() {
        return HSP_EMR_ALL_ACCESS_BY_DOCTOR;
    }

    public String getHSP_USE_MEDICAL_CARD() {
        return HSP_USE_MEDICAL_CARD;
    }

    public String getREG_NOTICE() {
        return REG_NOTICE;
    }
}
