/*
 * Carries a query response as plain data: an int result and a list of InfoBean records, each a
 * flat set of sixty-two int, String, BigDecimal and Object values, the last a nested list of
 * ItemsBean name and count pairs. Every class here extends BaseBean and offers only field
 * accessors and toString, with no validation, defaults or derived values. Whatever fills the
 * fields decides what they hold. Primitive fields read 0 until set, and reference fields read
 * null.
 */
package com.zalratec.mtyl.common.base;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Adds to BaseBean only its two fields, their accessors and a toString that joins them.
 */
public class CopyQueryListBean extends BaseBean {
    /**
     * Stays 0 when never set, so a caller cannot tell an explicit 0 from a value that was never
     * assigned.
     */
    private int result;
    /**
     * Null until setInfo runs, so callers that iterate it must handle null as well as an empty
     * list.
     */
    private List<InfoBean> info;

    @Override
    public String toString() {
        // Concatenation calls the list's toString, which prints each element through InfoBean's
        // override. A null list prints as the word null.
        return "CopyQueryListBean{" +
            "result=" + result +
            ", info=" + info +
            '}';
    }

    /**
     * Returns the stored int as is; no mapping or range check is applied.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing through the result changes
     * this bean.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Stores the caller's reference without copying, so later edits to that list show through
     * getInfo; passing null is accepted.
     */
    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static nested, so an instance can be created without an enclosing CopyQueryListBean. It
     * extends BaseBean like the outer class.
     */
    public static class InfoBean extends BaseBean{

        /**
         * Each field is read and written only by its own getter and setter; no method in this
         * class ties one field's value to another.
         */
        private int copy_status;
        private int copy_total_num;
        /**
         * Amount fields come in two forms. BigDecimal here, in copy_price and in pay_amount keeps
         * exact decimal digits. order_total_fee and tracking_fee are Strings and must be parsed
         * before any arithmetic.
         */
        private BigDecimal copy_total_fee;
        private int front_id;
        private int platform;
        /**
         * An int flag, while is_default below is a String, so the two are compared in different
         * ways.
         */
        private int is_topay;
        private String consignee_name;
        /**
         * Object-typed fields like this one carry no type constraint: their runtime class is
         * whatever was assigned, so callers need an instanceof check before casting.
         */
        private Object tracking_name;
        private String residence_booklet_index;
        /**
         * Several separate int status fields exist (order_status, refund_status, status,
         * pay_status, outstatus and copy_status). Each defaults to 0 and is set on its own; none
         * is derived from another.
         */
        private int order_status;
        private Object guardian_contrary;
        private String province;
        /**
         * An int key that defaults to 0 when unset, which this class does not distinguish from a
         * real 0.
         */
        private int id;
        private BigDecimal copy_price;
        private String residence_booklet_pat;
        private int get_method;
        private String card_img_front;
        private int refund_status;
        private int copy_page;
        /**
         * Held as a String, unlike the int id above, so any numeric comparison needs parsing
         * first.
         */
        private String hospital_id;
        private int transaction_type;
        private String is_default;
        private Object audit_desc;
        private Object pay_time;
        private Object audit_name;
        private int guardian_card_type;
        private String copy_content;
        private int copy_content_num;
        private String district;
        private Object pay_channel;
        /**
         * Held as a String, while outdate further down is an Object, so the two need different
         * handling when read together.
         */
        private String indate;
        /**
         * Text, not a number: a value such as 12.50 stays exactly the characters it was given
         * until a caller parses it.
         */
        private String order_total_fee;
        private String residence_booklet_guardian;
        private int status;
        private String card_img_hand;
        private String birth_certificate_img;
        private int tracking_num;
        private String tracking_fee;
        private String city;
        /**
         * bill_code and billcode further down are two independent fields with separate accessors;
         * setting one leaves the other unchanged.
         */
        private String bill_code;
        private String remark;
        private String guardian_idcard;
        private Object guardian_front;
        private Object audit_time;
        private int pay_status;
        private int business_type;
        private String patient_name;
        private String hospital_name;
        private String card_img_contrary;
        private String address;
        private Object guardian_hand;
        private Object fee_way;
        private BigDecimal pay_amount;
        private String mobile;
        private int card_type;
        private Object outdate;
        private int outstatus;
        private String consignee_mobile;
        private String idcard;
        private String billcode;
        private String add_time;
        /**
         * Null until setItems runs, and only ever replaced as a whole list through that setter.
         */
        private List<ItemsBean> items;

        @Override
        public String toString() {
            // Strings are wrapped in single quotes while numbers, BigDecimal and Object values
            // print bare. A null String therefore shows as 'null' in quotes, and a null Object as
            // null without them. The items list prints each ItemsBean through whatever toString it
            // inherits from BaseBean.
            return "InfoBean{" +
                    "copy_total_num=" + copy_total_num +
                    ", copy_total_fee=" + copy_total_fee +
                    ", front_id=" + front_id +
                    ", platform=" + platform +
                    ", is_topay=" + is_topay +
                    ", consignee_name='" + consignee_name + '\'' +
                    ", tracking_name=" + tracking_name +
                    ", residence_booklet_index='" + residence_booklet_index + '\'' +
                    ", order_status=" + order_status +
                    ", guardian_contrary=" + guardian_contrary +
                    ", province='" + province + '\'' +
                    ", id=" + id +
                    ", copy_price=" + copy_price +
                    ", residence_booklet_pat='" + residence_booklet_pat + '\'' +
                    ", get_method=" + get_method +
                    ", card_img_front='" + card_img_front + '\'' +
                    ", refund_status=" + refund_status +
                    ", copy_page=" + copy_page +
                    ", hospital_id='" + hospital_id + '\'' +
                    ", transaction_type=" + transaction_type +
                    ", is_default='" + is_default + '\'' +
                    ", audit_desc=" + audit_desc +
                    ", pay_time=" + pay_time +
                    ", audit_name=" + audit_name +
                    ", guardian_card_type=" + guardian_card_type +
                    ", copy_content='" + copy_content + '\'' +
                    ", copy_content_num=" + copy_content_num +
                    ", district='" + district + '\'' +
                    ", pay_channel=" + pay_channel +
                    ", indate='" + indate + '\'' +
                    ", order_total_fee='" + order_total_fee + '\'' +
                    ", residence_booklet_guardian='" + residence_booklet_guardian + '\'' +
                    ", status=" + status +
                    ", card_img_hand='" + card_img_hand + '\'' +
                    ", birth_certificate_img='" + birth_certificate_img + '\'' +
                    ", tracking_num=" + tracking_num +
                    ", tracking_fee=" + tracking_fee +
                    ", city='" + city + '\'' +
                    ", bill_code='" + bill_code + '\'' +
                    ", remark='" + remark + '\'' +
                    ", guardian_idcard='" + guardian_idcard + '\'' +
                    ", guardian_front=" + guardian_front +
                    ", audit_time=" + audit_time +
                    ", pay_status=" + pay_status +
                    ", business_type=" + business_type +
                    ", patient_name='" + patient_name + '\'' +
                    ", hospital_name='" + hospital_name + '\'' +
                    ", card_img_contrary='" + card_img_contrary + '\'' +
                    ", address='" + address + '\'' +
                    ", guardian_hand=" + guardian_hand +
                    ", fee_way=" + fee_way +
                    ", pay_amount=" + pay_amount +
                    ", mobile='" + mobile + '\'' +
                    ", card_type=" + card_type +
                    ", outdate=" + outdate +
                    ", outstatus=" + outstatus +
                    ", consignee_mobile='" + consignee_mobile + '\'' +
                    ", idcard='" + idcard + '\'' +
                    ", billcode='" + billcode + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", items=" + items +
                    '}';
        }

        public int getCopy_status() {
            return copy_status;
        }

        public void setCopy_status(int copy_status) {
            this.copy_status = copy_status;
        }

        public int getCopy_total_num() {
            return copy_total_num;
        }

        public void setCopy_total_num(int copy_total_num) {
            this.copy_total_num = copy_total_num;
        }

        /**
         * BigDecimal is immutable, so handing out the held instance does not let a caller alter
         * this field through it.
         */
        public BigDecimal getCopy_total_fee() {
            return copy_total_fee;
        }

        /**
         * Accepts null. A caller must then check for null before calling BigDecimal methods on
         * what getCopy_total_fee returns.
         */
        public void setCopy_total_fee(BigDecimal copy_total_fee) {
            this.copy_total_fee = copy_total_fee;
        }

        public int getFront_id() {
            return front_id;
        }

        public void setFront_id(int front_id) {
            this.front_id = front_id;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public int getIs_topay() {
            return is_topay;
        }

        public void setIs_topay(int is_topay) {
            this.is_topay = is_topay;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        /**
         * Returns the stored Object unchanged; its runtime class depends only on what was last
         * assigned.
         */
        public Object getTracking_name() {
            return tracking_name;
        }

        public void setTracking_name(Object tracking_name) {
            this.tracking_name = tracking_name;
        }

        public String getResidence_booklet_index() {
            return residence_booklet_index;
        }

        public void setResidence_booklet_index(String residence_booklet_index) {
            this.residence_booklet_index = residence_booklet_index;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public Object getGuardian_contrary() {
            return guardian_contrary;
        }

        public void setGuardian_contrary(Object guardian_contrary) {
            this.guardian_contrary = guardian_contrary;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        /**
         * Returns 0 for a bean whose id was never set.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the held BigDecimal, or null if none was set; no rounding or scale change is
         * applied.
         */
        public BigDecimal getCopy_price() {
            return copy_price;
        }

        public void setCopy_price(BigDecimal copy_price) {
            this.copy_price = copy_price;
        }

        public String getResidence_booklet_pat() {
            return residence_booklet_pat;
        }

        public void setResidence_booklet_pat(String residence_booklet_pat) {
            this.residence_booklet_pat = residence_booklet_pat;
        }

        public int getGet_method() {
            return get_method;
        }

        public void setGet_method(int get_method) {
            this.get_method = get_method;
        }

        public String getCard_img_front() {
            return card_img_front;
        }

        public void setCard_img_front(String card_img_front) {
            this.card_img_front = card_img_front;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public int getCopy_page() {
            return copy_page;
        }

        public void setCopy_page(int copy_page) {
            this.copy_page = copy_page;
        }

        /**
         * Returns the String exactly as stored; an empty string and null are both passed through
         * as they are.
         */
        public String getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public int getTransaction_type() {
            return transaction_type;
        }

        public void setTransaction_type(int transaction_type) {
            this.transaction_type = transaction_type;
        }

        /**
         * A String-valued flag. Comparing it needs equals, not ==, and null when unset must be
         * handled.
         */
        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public Object getAudit_desc() {
            return audit_desc;
        }

        public void setAudit_desc(Object audit_desc) {
            this.audit_desc = audit_desc;
        }

        /**
         * Typed as Object, so a caller cannot rely on a String or a number here without checking.
         */
        public Object getPay_time() {
            return pay_time;
        }

        public void setPay_time(Object pay_time) {
            this.pay_time = pay_time;
        }

        public Object getAudit_name() {
            return audit_name;
        }

        public void setAudit_name(Object audit_name) {
            this.audit_name = audit_name;
        }

        public int getGuardian_card_type() {
            return guardian_card_type;
        }

        public void setGuardian_card_type(int guardian_card_type) {
            this.guardian_card_type = guardian_card_type;
        }

        public String getCopy_content() {
            return copy_content;
        }

        public void setCopy_content(String copy_content) {
            this.copy_content = copy_content;
        }

        public int getCopy_content_num() {
            return copy_content_num;
        }

        public void setCopy_content_num(int copy_content_num) {
            this.copy_content_num = copy_content_num;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public Object getPay_channel() {
            return pay_channel;
        }

        public void setPay_channel(Object pay_channel) {
            this.pay_channel = pay_channel;
        }

        public String getIndate() {
            return indate;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }

        /**
         * Returns the text as stored; nothing here parses or formats it.
         */
        public String getOrder_total_fee() {
            return order_total_fee;
        }

        /**
         * Any String is accepted, including one that is not a number, since no parsing happens on
         * the way in.
         */
        public void setOrder_total_fee(String order_total_fee) {
            this.order_total_fee = order_total_fee;
        }

        public String getResidence_booklet_guardian() {
            return residence_booklet_guardian;
        }

        public void setResidence_booklet_guardian(String residence_booklet_guardian) {
            this.residence_booklet_guardian = residence_booklet_guardian;
        }

        /**
         * One of several independent status ints; reading it says nothing about the others.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCard_img_hand() {
            return card_img_hand;
        }

        public void setCard_img_hand(String card_img_hand) {
            this.card_img_hand = card_img_hand;
        }

        public String getBirth_certificate_img() {
            return birth_certificate_img;
        }

        public void setBirth_certificate_img(String birth_certificate_img) {
            this.birth_certificate_img = birth_certificate_img;
        }

        public int getTracking_num() {
            return tracking_num;
        }

        public void setTracking_num(int tracking_num) {
            this.tracking_num = tracking_num;
        }

        /**
         * Like order_total_fee, a String amount that callers must parse themselves.
         */
        public String getTracking_fee() {
            return tracking_fee;
        }

        public void setTracking_fee(String tracking_fee) {
            this.tracking_fee = tracking_fee;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Reads bill_code only. The similarly named billcode has its own getter further down.
         */
        public String getBill_code() {
            return bill_code;
        }

        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getGuardian_idcard() {
            return guardian_idcard;
        }

        public void setGuardian_idcard(String guardian_idcard) {
            this.guardian_idcard = guardian_idcard;
        }

        public Object getGuardian_front() {
            return guardian_front;
        }

        public void setGuardian_front(Object guardian_front) {
            this.guardian_front = guardian_front;
        }

        public Object getAudit_time() {
            return audit_time;
        }

        public void setAudit_time(Object audit_time) {
            this.audit_time = audit_time;
        }

        /**
         * Returns 0 when never set, the same value an explicitly stored 0 gives.
         */
        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public String getCard_img_contrary() {
            return card_img_contrary;
        }

        public void setCard_img_contrary(String card_img_contrary) {
            this.card_img_contrary = card_img_contrary;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getGuardian_hand() {
            return guardian_hand;
        }

        public void setGuardian_hand(Object guardian_hand) {
            this.guardian_hand = guardian_hand;
        }

        public Object getFee_way() {
            return fee_way;
        }

        public void setFee_way(Object fee_way) {
            this.fee_way = fee_way;
        }

        /**
         * Third BigDecimal amount alongside copy_total_fee and copy_price. No method here checks
         * that any of them add up.
         */
        public BigDecimal getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(BigDecimal pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getCard_type() {
            return card_type;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }

        /**
         * Typed as Object, unlike the String indate, so reading the two together needs a type
         * check on this one.
         */
        public Object getOutdate() {
            return outdate;
        }

        public void setOutdate(Object outdate) {
            this.outdate = outdate;
        }

        /**
         * Separate from status and order_status; all three are stored and returned independently.
         */
        public int getOutstatus() {
            return outstatus;
        }

        public void setOutstatus(int outstatus) {
            this.outstatus = outstatus;
        }

        public String getConsignee_mobile() {
            return consignee_mobile;
        }

        public void setConsignee_mobile(String consignee_mobile) {
            this.consignee_mobile = consignee_mobile;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        /**
         * Reads billcode, which is distinct from bill_code; the two can hold different values.
         */
        public String getBillcode() {
            return billcode;
        }

        public void setBillcode(String billcode) {
            this.billcode = billcode;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        /**
         * Returns the held list itself, or null if setItems was never called, so changes through
         * it affect this record.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Stores the reference without copying; a null argument clears the list and leaves
         * getItems returning null.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * A name with an int count, held in InfoBean.items. It does not override toString, so
         * printing relies on what it inherits from BaseBean.
         */
        public static class ItemsBean extends BaseBean {

            /**
             * Defaults to 0, and any int, including a negative one, can be stored, since no range
             * check exists here.
             */
            private int num;
            private String name;

            /**
             * Returns the stored count unchanged; it is not summed or compared with any InfoBean
             * field.
             */
            public int getNum() {
                return num;
            }

            /**
             * Stores any int as given; nothing here checks or limits the count.
             */
            public void setNum(int num) {
                this.num = num;
            }

            /**
             * Null until setName runs.
             */
            public String getName() {
                return name;
            }

            /**
             * Stores the String as given, including null or empty text.
             */
            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
