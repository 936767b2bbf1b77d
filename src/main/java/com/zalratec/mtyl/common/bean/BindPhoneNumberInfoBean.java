package com.zalratec.mtyl.common.bean;

/**
 * Binds a phone number to the user's account.
 */
public class BindPhoneNumberInfoBean extends RequestBodyBean {
    private String mobile;
    private String uid;

    public BindPhoneNumberInfoBean(String mobile, String uid) {
        this.mobile = mobile;
        this.uid = uid;
    }
}
