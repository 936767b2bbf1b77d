/*
 * Holds an account and a sec_password string, both supplied through the only constructor and
 * replaceable afterwards through setters.
 */
package com.zalratec.mtyl.common.bean;

public class VerificationSecurityPasswordInfoBean extends RequestBodyBean {
    private String account;

    private String sec_password;

    /**
     * Stores both values as given, including null; nothing is trimmed or checked.
     */
    public VerificationSecurityPasswordInfoBean(String account, String sec_password) {
        this.account = account;
        this.sec_password = sec_password;
    }


    public void setAccount(String account) {
        this.account = account;
    }

    public void setSec_password(String sec_password) {
        this.sec_password = sec_password;
    }


    public String getAccount() {
        return account;
    }

    public String getSec_password() {
        return sec_password;
    }

}
