/*
 * Carries a new nickname for one user; the constructor fixes both values, and nothing reads them
 * back.
 */
package com.zalratec.mtyl.common.bean;

public class UpdateNicknameInfoBean extends RequestBodyBean {
    private String nickname;
    private String uid;

    public UpdateNicknameInfoBean(String nickname, String uid) {
        this.nickname = nickname;
        this.uid = uid;
    }
}
