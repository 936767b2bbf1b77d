/*
 * Holds a single token string, read through getToken and set through setToken.
 */
package com.zalratec.mtyl.common.bean;

public class TokenInfoBean extends BaseBean {

    private String token;

    public String getToken() {
        return token;
    }

    /**
     * Renders as TokenInfoBean{token='abc'} for token abc, or token='null' when unset.
     */
    @Override
    public String toString() {
        return "TokenInfoBean{" +
                "token='" + token + '\'' +
                '}';
    }

    public void setToken(String token) {
        this.token = token;
    }
}
