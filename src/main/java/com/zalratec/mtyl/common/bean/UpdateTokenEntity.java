package com.zalratec.mtyl.common.bean;

/**
 * Token refresh: sent with the refresh token, answered with a new token and refresh token.
 */
public class UpdateTokenEntity extends BaseBean {

    private String token;
    private String refresh_token;

    public String getToken() {
        return token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
