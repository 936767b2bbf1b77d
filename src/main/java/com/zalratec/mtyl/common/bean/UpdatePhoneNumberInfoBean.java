package com.zalratec.mtyl.common.bean;

/**
 * Request to change the bound mobile number.
 */
public class UpdatePhoneNumberInfoBean extends BaseBean {

    private String newMobile;
    private String oldMobile;
    /**
     * uid is a String here, while several sibling beans use an int.
     */
    private String uid;
    private String vcode;

    /**
     * The argument order is new, old, uid, vcode. All four are Strings, so swapping new and old
     * still compiles.
     */
    public UpdatePhoneNumberInfoBean(String newMobile, String oldMobile, String uid, String vcode) {
        this.newMobile = newMobile;
        this.oldMobile = oldMobile;
        this.uid = uid;
        this.vcode = vcode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public void setOldMobile(String oldMobile) {
        this.oldMobile = oldMobile;
    }


    public String getUid() {
        return uid;
    }

    public String getNewMobile() {
        return newMobile;
    }

    public String getOldMobile() {
        return oldMobile;
    }


}
