/*
 * Request data for a call-status check, built in one step by its four-argument constructor.
 * Setters can change the fields afterwards, and the class has no no-argument constructor.
 */
package com.zalratec.mtyl.common.bean;

//校验通话状态

public class CheckConsultStatusInfoEntity extends RequestBodyBean {

    private int source;
    private String dest;
    private String action_type;
    private String nickname;

    public void setSource(int source) {
        this.source = source;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSource() {
        return source;
    }

    public String getDest() {
        return dest;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Argument order is alphabetical, not field order: action_type, dest, nickname, then the int
     * source. The three Strings must not be swapped, because the compiler can't catch it.
     */
    public CheckConsultStatusInfoEntity(String action_type, String dest, String nickname, int source) {
        this.action_type = action_type;
        this.dest = dest;
        this.nickname = nickname;
        this.source = source;
    }
}
