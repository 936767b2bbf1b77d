/*
 * Request data holding a user id, a bill number and a refund remark, built by its three-argument
 * constructor.
 */
package com.zalratec.mtyl.common.bean;

//申请退款
public class ConsultRefundApplyInfoEntity extends RequestBodyBean {

    private int uid;
    private String bill_no;
    private String refund_remark;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public void setRefund_remark(String refund_remark) {
        this.refund_remark = refund_remark;
    }

    public int getUid() {
        return uid;
    }

    public String getBill_no() {
        return bill_no;
    }

    public String getRefund_remark() {
        return refund_remark;
    }

    /**
     * Order is bill_no, refund_remark, uid, which is not field declaration order; the two Strings
     * can be swapped without a compile error.
     */
    public ConsultRefundApplyInfoEntity(String bill_no, String refund_remark, int uid) {
        this.bill_no = bill_no;
        this.refund_remark = refund_remark;
        this.uid = uid;
    }
}
