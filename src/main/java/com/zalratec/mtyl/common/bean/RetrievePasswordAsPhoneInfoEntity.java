/*
 * Holds a password-reset request made of account, name, identity card number, new password and
 * verification code, and the constructor sets all five.
 */
package com.zalratec.mtyl.common.bean;

public class RetrievePasswordAsPhoneInfoEntity extends RequestBodyBean {


    /**
     * account (string, optional): 账号 ,
     name (string, optional): 姓名 ,
     idcard (string, optional): 证件号 ,
     newpassword (string, optional): 新密码 ,
     vcode (string, optional): 验证码
     */

    private String account;
    private String name;
    private String idcard;
    private String newpassword;
    /**
     * vcode is assigned only by the constructor, and no setter or getter touches it.
     */
    private String vcode;

    /**
     * Parameter order is account, idcard, name, newpassword, vcode, which differs from the field
     * order. All five are Strings, so a swapped argument still compiles.
     */
    public RetrievePasswordAsPhoneInfoEntity(String account, String idcard, String name, String newpassword, String vcode) {
        this.account = account;
        this.idcard = idcard;
        this.name = name;
        this.newpassword = newpassword;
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

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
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

    public String getNewpassword() {
        return newpassword;
    }
}
