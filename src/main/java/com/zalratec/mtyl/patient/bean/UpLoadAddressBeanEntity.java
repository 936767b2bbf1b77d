package com.zalratec.mtyl.patient.bean;

/**
 * 新增收货地址: the request body for a new shipping address of user uid; is_default is "Y" or "N".
 */
public class UpLoadAddressBeanEntity {

    private int uid;
    private String consignee_name;
    private String consignee_mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private String is_default;

    public UpLoadAddressBeanEntity(int uid, String consignee_name, String consignee_mobile, String province,
                                   String city, String district, String address, String is_default) {
        this.uid = uid;
        this.consignee_name = consignee_name;
        this.consignee_mobile = consignee_mobile;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.is_default = is_default;
    }
}
