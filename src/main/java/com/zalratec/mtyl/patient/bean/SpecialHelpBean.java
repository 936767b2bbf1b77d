/*
 * Holds the decoded response of a list request: an integer result, an error text and a list of
 * InfoEntity records. Each InfoEntity is a flat record of one service application, with its
 * submission, audit, approval, payment and refund fields kept as the strings or ints they arrived
 * as. The only logic is in getApproval_user and getApproval_time, which fall back to the audit
 * fields when the approval fields are empty. Nothing here validates or links the fields; callers
 * read them through the getters.
 */
package com.zalratec.mtyl.patient.bean;

import android.text.TextUtils;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 绿卡服务记录列表(接口)Bean
 */
public class SpecialHelpBean extends BaseBean {

    private int result;
    private String error;
    /**
     * Null until setInfo runs or deserialization fills it. getInfo hands back this same list
     * object, not a copy, so changes a caller makes to it show up in this bean.
     */
    private List<InfoEntity> info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    /**
     * One record in the list. It implements Serializable, and its fields are all ints or Strings,
     * so a record can go through Java serialization as a whole.
     */
    public static class InfoEntity implements Serializable{

        /**
         * The time values (add_time, audit_time, approval_time, refund_audit_time, apply_for_date)
         * stay Strings and are never parsed or compared here, so their format is whatever the
         * source supplied.
         */
        private String add_time;
        private String audit_desc;
        private int audit_status;
        private int id;
        private String illness_description;
        private int pay_status;
        private String spe_type;
        private String telphone;
        private int uid;
        /**
         * pay_amount starts as "0" and pay_channel as "", so their getters return non-null values
         * until a setter stores null. Every other String field starts as null.
         */
        private String pay_amount = "0";
        private String pay_channel = "";
        /**
         * bill_code is the value a refund request would carry in SpecialHelpRefundApplyInfoEntity.
         * The refund amounts here are Strings, so any arithmetic on them needs parsing first.
         */
        private String bill_code;
        private int refund_status;
        private String refund_audit_time;
        private String refund_remark;
        private String refund_amount;
        private String refund_audit_remark;
        private String audit_time;
        private String audit_user;
        private String needs ;
        /**
         * nurse_id and doctor_id are Strings, unlike id and uid, which are ints.
         */
        private String nurse_id ;
        private String doctor_id ;
        private String approval_user;
        private String approval_time;
        private String spe_sub_type;//专病专科病种
        private String request_object;//申请对象及主要医疗需求
        private String apply_for_date ;//申请日期
        /**
         * pay_way is a primitive int, so a record without it reads 0.
         */
        private int pay_way ;//支付方式

        public String getAudit_time() {
            return audit_time;
        }

        public void setAudit_time(String audit_time) {
            this.audit_time = audit_time;
        }

        public String getAudit_user() {
            return audit_user;
        }

        public void setAudit_user(String audit_user) {
            this.audit_user = audit_user;
        }

        public String getNeeds() {
            return needs;
        }

        public void setNeeds(String needs) {
            this.needs = needs;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public String getNurse_id() {
            return nurse_id;
        }

        public void setNurse_id(String nurse_id) {
            this.nurse_id = nurse_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getSpe_sub_type() {
            return spe_sub_type;
        }

        public void setSpe_sub_type(String spe_sub_type) {
            this.spe_sub_type = spe_sub_type;
        }

        public String getRequest_object() {
            return request_object;
        }

        public void setRequest_object(String request_object) {
            this.request_object = request_object;
        }

        public String getApply_for_date() {
            return apply_for_date;
        }

        public void setApply_for_date(String apply_for_date) {
            this.apply_for_date = apply_for_date;
        }

        public void setId(int id) {
            this.id = id;
        }



        public void setUid(int uid) {
            this.uid = uid;
        }


        public void setSpe_type(String spe_type) {
            this.spe_type = spe_type;
        }

        public void setIllness_description(String illness_description) {
            this.illness_description = illness_description;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public void setAudit_desc(String audit_desc) {
            this.audit_desc = audit_desc;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getSpe_type() {
            return spe_type;
        }

        public String getIllness_description() {
            return illness_description;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public String getAudit_desc() {
            return audit_desc;
        }

        public int getPay_status() {
            return pay_status;
        }

        public String getPay_amount() {
            return pay_amount;
        }
        public int getPay_way() {
            return pay_way;
        }
        public void setPay_way(int pay_way) {
            this.pay_way = pay_way;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so either case falls back to audit_user.
         * For example, approval_user "" and audit_user "A" returns "A". When both are missing the
         * result is still null or empty.
         */
        public String getApproval_user() {
            return TextUtils.isEmpty( approval_user) ? audit_user : approval_user;
        }
        /**
         * Stores the raw value. The fallback happens only in the getter, so setting null or ""
         * makes getApproval_user report audit_user again.
         */
        public void setApproval_user(String approval_user) {
            this.approval_user = approval_user;
        }

        public String getApproval_time() {
            // Same fallback as getApproval_user, applied to time. For example, approval_time null
            // and audit_time "T" returns "T".
            return TextUtils.isEmpty( approval_time) ? audit_time : approval_time;
        }
        public void setApproval_time(String approval_time) {
            this.approval_time = approval_time;
        }

        public String getPay_channel() {
            return pay_channel;
        }
        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
        }

        public String getBill_code() {
            return bill_code;
        }

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public String getRefund_audit_time() {
            return refund_audit_time;
        }

        public void setRefund_audit_time(String refund_audit_time) {
            this.refund_audit_time = refund_audit_time;
        }

        public String getRefund_remark() {
            return refund_remark;
        }

        public void setRefund_remark(String refund_remark) {
            this.refund_remark = refund_remark;
        }

        public String getRefund_amount() {
            return refund_amount;
        }

        public void setRefund_amount(String refund_amount) {
            this.refund_amount = refund_amount;
        }

        public String getRefund_audit_remark() {
            return refund_audit_remark;
        }

        public void setRefund_audit_remark(String refund_audit_remark) {
            this.refund_audit_remark = refund_audit_remark;
        }
    }
}
