/*
 * Builds the request body for a refund application from a bill code, a remark, a uid and an
 * amount, all set in the constructor. Setters and getters cover the first three fields.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.RequestBodyBean;

/**
 * 绿卡申请退款
 */
public class SpecialHelpRefundApplyInfoEntity  extends RequestBodyBean {

    public SpecialHelpRefundApplyInfoEntity(String bill_code, String refund_remark, int uid, String amount) {
        this.bill_code = bill_code;
        this.refund_remark = refund_remark;
        this.uid = uid;
        this.amount = amount;
    }

    private String bill_code;
    private String refund_remark;
    private int uid;
    /**
     * amount has no getter or setter, so only the constructor can set it. It is a String, matching
     * refund_amount in SpecialHelpBean.InfoEntity.
     */
    private String amount;

    public void setBill_code(String bill_code) {
        this.bill_code = bill_code;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setRefund_remark(String refund_remark) {
        this.refund_remark = refund_remark;
    }

    public String getBill_code() {
        return bill_code;
    }

    public int getUid() {
        return uid;
    }

    public String getRefund_remark() {
        return refund_remark;
    }
}
