/*
 * Collects everything a copy-request submission carries: the applicant and guardian identity,
 * document image fields, admission and discharge data, a list of CopyEntiry items, and delivery
 * and address details. It does not extend RequestBodyBean, and nothing in it fills a field by
 * itself. Every value stays at 0 or null until its setter runs. toString renders most fields into
 * one line for inspection. The nested CopyEntiry holds one line item: a name, a count and a fee.
 */
package com.zalratec.mtyl.patient.bean;

import java.util.List;

/**
 * 资料复印申请
 */
public class UpPostCopyApplyEnity {
    /**
     * Unlike SpecialHelpInfoEntity, uid, hospital_id and front_id are not filled from AppHelper
     * here, so they remain 0 or null unless set.
     */
    private int uid;
    private String hospital_id;
    private int front_id;
    private int platform;
    /**
     * business_type and transaction_type are plain ints with no mapping in this class, so they
     * carry whatever codes the caller sets.
     */
    private int business_type;
    private String billcode ;
    private int transaction_type ;
    private String mobile ;
    /**
     * Each card type int goes with the matching id String next to it: card_type with idcard, and
     * guardian_card_type with guardian_idcard.
     */
    private int card_type ;
    private String idcard ;
    private int guardian_card_type ;
    private String guardian_idcard ;
    /**
     * The image and booklet fields are Strings; this class never loads, checks or requires any of
     * them.
     */
    private String card_img_front ;
    private String card_img_contrary ;
    private String card_img_hand ;
    private String guardian_front ;
    private String guardian_contrary ;
    private String guardian_hand ;
    private String residence_booklet_pat ;
    private String residence_booklet_guardian ;
    private String residence_booklet_index ;
    private String birth_certificate_img ;
    private String patient_name ;//-----非本人-----
    /**
     * outstatus is an int. indate and outdate are Strings that are never parsed or checked against
     * each other.
     */
    private int outstatus ;
    private String indate ;
    private String outdate ;

    /**
     * Null until setItems runs. getItems returns the stored list itself, so callers that add to it
     * change this request.
     */
    private List<CopyEntiry> items ;
    private String copy_content ;
    /**
     * copy_content_num is kept apart from items and is never compared with its size. For example,
     * two items and a count of 5 are both stored as given.
     */
    private int copy_content_num ;
    /**
     * get_method is an int, but toString wraps it in quotes as if it were text.
     */
    private int get_method ;
    private String remark ;
    private String consignee_name ;
    private String consignee_mobile ;
    private String address ;
    private String province ;
    /**
     * is_default is a String, while address_id beside it is an int.
     */
    private String is_default ;
    private int address_id ;

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    /**
     * Concatenates the fields in declaration order but leaves out address_id. items prints through
     * List.toString, which calls CopyEntiry.toString for each entry, or "null" when unset. For
     * example, get_method 2 appears as get_method='2'. The output includes mobile and id numbers
     * as stored.
     */
    @Override
    public String toString() {
        return "UpPostCopyApplyEnity{" +
                "uid=" + uid +
                ", hospital_id='" + hospital_id + '\'' +
                ", front_id=" + front_id +
                ", platform=" + platform +
                ", business_type=" + business_type +
                ", billcode='" + billcode + '\'' +
                ", transaction_type=" + transaction_type +
                ", mobile='" + mobile + '\'' +
                ", card_type=" + card_type +
                ", idcard='" + idcard + '\'' +
                ", guardian_card_type=" + guardian_card_type +
                ", guardian_idcard='" + guardian_idcard + '\'' +
                ", card_img_front='" + card_img_front + '\'' +
                ", card_img_contrary='" + card_img_contrary + '\'' +
                ", card_img_hand='" + card_img_hand + '\'' +
                ", guardian_front='" + guardian_front + '\'' +
                ", guardian_contrary='" + guardian_contrary + '\'' +
                ", guardian_hand='" + guardian_hand + '\'' +
                ", residence_booklet_pat='" + residence_booklet_pat + '\'' +
                ", residence_booklet_guardian='" + residence_booklet_guardian + '\'' +
                ", residence_booklet_index='" + residence_booklet_index + '\'' +
                ", birth_certificate_img='" + birth_certificate_img + '\'' +
                ", patient_name='" + patient_name + '\'' +
                ", outstatus=" + outstatus +
                ", indate='" + indate + '\'' +
                ", outdate='" + outdate + '\'' +
                ", items=" + items +
                ", copy_content='" + copy_content + '\'' +
                ", copy_content_num=" + copy_content_num +
                ", get_method='" + get_method + '\'' +
                ", remark='" + remark + '\'' +
                ", consignee_name='" + consignee_name + '\'' +
                ", consignee_mobile='" + consignee_mobile + '\'' +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", is_default='" + is_default + '\'' +
                '}';
    }

    /**
     * The getters and setters below only read or replace one field each; none of them validate or
     * convert.
     */
    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getFront_id() {
        return front_id;
    }

    public void setFront_id(int front_id) {
        this.front_id = front_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    public int getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(int transaction_type) {
        this.transaction_type = transaction_type;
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

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getGuardian_card_type() {
        return guardian_card_type;
    }

    public void setGuardian_card_type(int guardian_card_type) {
        this.guardian_card_type = guardian_card_type;
    }

    public String getGuardian_idcard() {
        return guardian_idcard;
    }

    public void setGuardian_idcard(String guardian_idcard) {
        this.guardian_idcard = guardian_idcard;
    }

    public String getCard_img_front() {
        return card_img_front;
    }

    public void setCard_img_front(String card_img_front) {
        this.card_img_front = card_img_front;
    }

    public String getCard_img_contrary() {
        return card_img_contrary;
    }

    public void setCard_img_contrary(String card_img_contrary) {
        this.card_img_contrary = card_img_contrary;
    }

    public String getCard_img_hand() {
        return card_img_hand;
    }

    public void setCard_img_hand(String card_img_hand) {
        this.card_img_hand = card_img_hand;
    }

    public String getGuardian_front() {
        return guardian_front;
    }

    public void setGuardian_front(String guardian_front) {
        this.guardian_front = guardian_front;
    }

    public String getGuardian_contrary() {
        return guardian_contrary;
    }

    public void setGuardian_contrary(String guardian_contrary) {
        this.guardian_contrary = guardian_contrary;
    }

    public String getGuardian_hand() {
        return guardian_hand;
    }

    public void setGuardian_hand(String guardian_hand) {
        this.guardian_hand = guardian_hand;
    }

    public String getResidence_booklet_pat() {
        return residence_booklet_pat;
    }

    public void setResidence_booklet_pat(String residence_booklet_pat) {
        this.residence_booklet_pat = residence_booklet_pat;
    }

    public String getResidence_booklet_guardian() {
        return residence_booklet_guardian;
    }

    public void setResidence_booklet_guardian(String residence_booklet_guardian) {
        this.residence_booklet_guardian = residence_booklet_guardian;
    }

    public String getResidence_booklet_index() {
        return residence_booklet_index;
    }

    public void setResidence_booklet_index(String residence_booklet_index) {
        this.residence_booklet_index = residence_booklet_index;
    }

    public String getBirth_certificate_img() {
        return birth_certificate_img;
    }

    public void setBirth_certificate_img(String birth_certificate_img) {
        this.birth_certificate_img = birth_certificate_img;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public int getOutstatus() {
        return outstatus;
    }

    public void setOutstatus(int outstatus) {
        this.outstatus = outstatus;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getOutdate() {
        return outdate;
    }

    public void setOutdate(String outdate) {
        this.outdate = outdate;
    }

    /**
     * Returns the stored list, not a copy; may be null.
     */
    public List<CopyEntiry> getItems() {
        return items;
    }

    public void setItems(List<CopyEntiry> items) {
        this.items = items;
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

    public int getGet_method() {
        return get_method;
    }

    public void setGet_method(int get_method) {
        this.get_method = get_method;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    public String getConsignee_mobile() {
        return consignee_mobile;
    }

    public void setConsignee_mobile(String consignee_mobile) {
        this.consignee_mobile = consignee_mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
    /**
     * A single copy line item. Its only constructor takes all three values, so creating an entry
     * always needs a name, count and fee.
     */
    public static class CopyEntiry{
        public CopyEntiry(String name,int num,double fee){
            this.name=name;
            this.num=num;
            this.fee=fee;
        }

        /**
         * Produces text such as CopyEntiry{name='A', num=2, fee=1.5}.
         */
        @Override
        public String toString() {
            return "CopyEntiry{" +
                    "name='" + name + '\'' +
                    ", num=" + num +
                    ", fee=" + fee +
                    '}';
        }

        private String name;
        private int num;
        /**
         * fee is stored as a double, and the constructor takes a double.
         */
        private double fee;
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public double getFee() {
            return fee;
        }

        /**
         * The parameter is a float, which widens to double when stored. For example, setFee(0.1f)
         * stores 0.10000000149011612, while passing 0.1 to the constructor stores the double 0.1.
         */
        public void setFee(float fee) {
            this.fee = fee;
        }
    }
}
