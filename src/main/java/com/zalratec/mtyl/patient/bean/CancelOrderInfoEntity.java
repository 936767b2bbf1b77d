/*
 * Carries an order-cancellation request: which bill at which hospital, who cancels and why, and
 * whether and how much to refund. The constructor takes all seven values, and each value has a
 * matching setter and getter.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.RequestBodyBean;

public class CancelOrderInfoEntity extends RequestBodyBean {

    private String bill_code;
    private String operator;
    /**
     * hospital_id is a String here, as in BuyPACSInfoEntity, while AddPatientIdCardInfoEntity uses
     * an int.
     */
    private String hospital_id;
    private int uid;
    private String cancel_reason;
    /**
     * is_refund is an int and refund_amount a double, and nothing here keeps them consistent, so
     * an amount is sent with whatever is_refund value was passed.
     */
    private int is_refund;
    private double refund_amount;

    /**
     * No no-argument constructor exists, so every instance starts fully filled. The order puts the
     * five identifying values first and the refund pair last, as in (billCode, operator,
     * hospitalId, uid, reason, isRefund, amount).
     */
    public CancelOrderInfoEntity(String bill_code, String operator,
                                 String hospital_id, int uid, String cancel_reason,
                                 int is_refund, double refund_amount) {
        this.bill_code = bill_code;
        this.operator = operator;
        this.hospital_id = hospital_id;
        this.uid = uid;
        this.cancel_reason = cancel_reason;
        this.is_refund = is_refund;
        this.refund_amount = refund_amount;
    }

    public int getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(int is_refund) {
        this.is_refund = is_refund;
    }

    public double getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(double refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setBill_code(String bill_code) {
        this.bill_code = bill_code;
    }

    public int getUid() {
        return uid;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getBill_code() {
        return bill_code;
    }


}
