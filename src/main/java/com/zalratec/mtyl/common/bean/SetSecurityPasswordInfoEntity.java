/*
 * Holds the request that sets a user's security password: the password string and the numeric user
 * id, both given to the constructor.
 */
package com.zalratec.mtyl.common.bean;

public class SetSecurityPasswordInfoEntity extends RequestBodyBean{

    /**
     * sec_password : 123456
     * uid : 10000
     * info : {"result":0}
     */



    private String sec_password;
    private int uid;



    /**
     * Declaring this constructor removes the implicit no-argument one, so callers must supply both
     * values.
     */
    public SetSecurityPasswordInfoEntity(String sec_password, int uid) {

        this.sec_password = sec_password;
        this.uid = uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setSec_password(String sec_password) {
        this.sec_password = sec_password;
    }

    public int getUid() {
        return uid;
    }

    public String getSec_password() {
        return sec_password;
    }


}
