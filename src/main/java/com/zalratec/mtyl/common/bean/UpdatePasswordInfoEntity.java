package com.zalratec.mtyl.common.bean;

/**
 * Changes the login password (with the old one) or resets it for an account.
 */
public class UpdatePasswordInfoEntity extends RequestBodyBean {
    private String newpassword;
    private String oldpassword;
    private int uid;
    private String account;

    public UpdatePasswordInfoEntity(String newpassword, String oldpassword, int uid) {
        this.newpassword = newpassword;
        this.oldpassword = oldpassword;
        this.uid = uid;
    }

    public UpdatePasswordInfoEntity(String newpassword, String account) {
        this.newpassword = newpassword;
        this.account = account;
    }
}
