/*
 * Holds a request to reset the security password: account, name, identity card number, the new
 * security password and a verification code. It extends BaseBean directly, not RequestBodyBean.
 */
package com.zalratec.mtyl.common.bean;

public class RetrieveSecurityPasswordInfoBean extends BaseBean {

    private String account;
    private String name;
    private String idcard;
    private String newSecPassword;
    private String vcode;

    /**
     * Parameters come in the order account, idcard, name, newSecPassword, vcode. All are Strings,
     * so the compiler cannot catch a swap. vcode has no accessor and is set only here.
     */
    public RetrieveSecurityPasswordInfoBean(String account, String idcard, String name, String newSecPassword, String vcode) {
        this.account = account;
        this.idcard = idcard;
        this.name = name;
        this.newSecPassword = newSecPassword;
        this.vcode = vcode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setidcard(String idcard) {
        this.idcard = idcard;
    }

    public void setNewSecPassword(String newSecPassword) {
        this.newSecPassword = newSecPassword;
    }


    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getidcard() {
        return idcard;
    }

    public String getNewSecPassword() {
        return newSecPassword;
    }
}
