/*
 * Carries an account, a name, a new password and three security answers, all supplied at once
 * through the only constructor and readable or replaceable one at a time through accessors.
 */
package com.zalratec.mtyl.common.bean;

/**
 * Declares no no-argument constructor, so every instance must be created with all six values.
 */
public class PetrievePasswordAsQuestionInfoBean extends RequestBodyBean {

    private String account;
    private String name;
    private String sec1_answer;
    private String sec2_answer;
    private String sec3_answer;
    /**
     * Stored exactly as passed; nothing here checks its length, format or emptiness.
     */
    private String newpassword;

    /**
     * Parameter order differs from field order: newpassword comes third, before the three answers,
     * so passing the answers first would store them in the wrong fields.
     */
    public PetrievePasswordAsQuestionInfoBean(String account, String name, String newpassword,String sec1_answer, String sec2_answer, String sec3_answer) {
        this.account = account;
        this.name = name;
        this.newpassword = newpassword;
        this.sec1_answer = sec1_answer;
        this.sec2_answer = sec2_answer;
        this.sec3_answer = sec3_answer;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces the first answer only; the other two answers are unaffected.
     */
    public void setSec1_answer(String sec1_answer) {
        this.sec1_answer = sec1_answer;
    }

    public void setSec2_answer(String sec2_answer) {
        this.sec2_answer = sec2_answer;
    }

    public void setSec3_answer(String sec3_answer) {
        this.sec3_answer = sec3_answer;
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

    public String getSec1_answer() {
        return sec1_answer;
    }

    public String getSec2_answer() {
        return sec2_answer;
    }

    public String getSec3_answer() {
        return sec3_answer;
    }

    /**
     * Returns the new password exactly as stored, null included.
     */
    public String getNewpassword() {
        return newpassword;
    }
}
