package com.zalratec.mtyl.common.bean;

/**
 * Login request: account and password, or mobile and the SMS verify code.
 */
public class LoginInfoBean extends BaseBean {

    private String account;
    private String password;
    private String mobile;
    private String vcode;

    public LoginInfoBean() {
    }

    public LoginInfoBean(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
