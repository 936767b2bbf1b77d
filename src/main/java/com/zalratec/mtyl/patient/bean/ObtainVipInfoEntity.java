/*
 * Carries fee, product_code, uid and, optionally, pay_channel, filled by one of two constructors.
 * The setters and getters cover every field except pay_channel.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

public class ObtainVipInfoEntity extends BaseBean {

    private String fee;
    private String product_code;
    private int uid;
    private String pay_channel;

    public ObtainVipInfoEntity(String fee, String pay_channel, String product_code, int uid) {
        this.fee = fee;
        this.pay_channel = pay_channel;
        this.product_code = product_code;
        this.uid = uid;
    }

    /**
     * This overload leaves pay_channel null. That field is set only by the four-argument
     * constructor, whose parameter order puts pay_channel second, before product_code.
     */
    public ObtainVipInfoEntity(String fee, String product_code, int uid) {

        this.fee = fee;
        this.product_code = product_code;
        this.uid = uid;
    }


    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getUid() {
        return uid;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getFee() {
        return fee;
    }

}
