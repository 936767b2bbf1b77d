/*
 * Carries one line item of a prescription on top of whatever BaseBean adds. Identifiers and dose
 * text are strings, while price, quantity and amount are doubles. Every setter stores its argument
 * unchanged and every getter returns it, with no cross-field logic.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class PrescriptionDetailBean extends BaseBean {

    /**
     * Identifiers are kept as strings, and none is checked for emptiness or format.
     */
    private String hospital_id;
    private String detail_id;
    private String prescribe_id;
    private String item_name;
    private String spec;
    /**
     * Dose, unit and frequency are free text, so any numeric use of per_dose needs parsing by the
     * caller.
     */
    private String per_dose;
    private String dose_unit;
    private String order_freq;
    private String usage;
    private double retail_price;
    private double quantity;
    /**
     * money is stored on its own and never derived. With retail_price 2.5 and quantity 4, money is
     * whatever setMoney last received, or 0.0 if it was never set, rather than 10.0.
     */
    private double money;

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public void setPrescribe_id(String prescribe_id) {
        this.prescribe_id = prescribe_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setPer_dose(String per_dose) {
        this.per_dose = per_dose;
    }

    public void setDose_unit(String dose_unit) {
        this.dose_unit = dose_unit;
    }

    public void setOrder_freq(String order_freq) {
        this.order_freq = order_freq;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setRetail_price(double retail_price) {
        this.retail_price = retail_price;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getDetail_id() {
        return detail_id;
    }

    public String getPrescribe_id() {
        return prescribe_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getSpec() {
        return spec;
    }

    public String getPer_dose() {
        return per_dose;
    }

    public String getDose_unit() {
        return dose_unit;
    }

    public String getOrder_freq() {
        return order_freq;
    }

    public String getUsage() {
        return usage;
    }

    public double getRetail_price() {
        return retail_price;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getMoney() {
        return money;
    }
}
