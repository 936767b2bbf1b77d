/*
 * Holds the request that changes a security password: the new and old security passwords and the
 * user id, all kept as Strings.
 */
package com.zalratec.mtyl.common.bean;

public class UpdateSecurityPasswordInfoBean extends BaseBean {


    /**
     * newSecPassword : 123456
     * oldSecPassword : null
     * uid : 10000
     * info : {"result":0}
     */

    private String newSecPassword;
    private String oldSecPassword;
    private String uid;

    /**
     * Order is new, old, uid, all Strings, so swapping new and old still compiles. The sample
     * above sends oldSecPassword as null, which is stored unchanged.
     */
    public UpdateSecurityPasswordInfoBean(String newSecPassword, String oldSecPassword, String uid) {
        this.newSecPassword = newSecPassword;
        this.oldSecPassword = oldSecPassword;
        this.uid = uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNewSecPassword(String newSecPassword) {
        this.newSecPassword = newSecPassword;
    }

    public void setOldSecPassword(String oldSecPassword) {
        this.oldSecPassword = oldSecPassword;
    }


    public String getUid() {
        return uid;
    }

    public String getNewSecPassword() {
        return newSecPassword;
    }

    public String getOldSecPassword() {
        return oldSecPassword;
    }


}
