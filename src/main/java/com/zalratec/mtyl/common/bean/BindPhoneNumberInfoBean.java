package com.zalratec.mtyl.common.bean;

/**
 * Binds a phone number to the user's account.
 */
public class BindPhoneNumberInfoBean extends RequestBodyBean {
    private String mobile;
    private String uid;
    private String vcode;

    public BindPhoneNumberInfoBean(String mobile, String uid, String vcode) {
        this.mobile = mobile;
        this.uid = uid;
        this.vcode = vcode;
    }
}
