/*
 * Carries the fields of an account registration request: identity data (name, card number and card
 * type, sex, birth date), login credentials, a security password with three question-and-answer
 * pairs, an invitation code and a verification code. The seven-argument constructor fills the
 * basic sign-up fields, and setters fill the rest. Fields that are never assigned stay null, and
 * the int fields sex and cardtype stay 0.
 */
package com.zalratec.mtyl.common.bean;

public class RegisterBean extends BaseBean {

    /**
     * An unset sex also reads 0, so an unset value cannot be told apart from a 0 that was sent.
     */
    private int sex;


    private String cardno;
    private String name;
    private String nickname;
    private String password;
    private String regmobile;
    private String vcode;
    private String account;


    private String birthdate;
    private String sec_password;
    private String sec1_question;
    private String sec1_answer;
    private String sec2_question;
    private String sec2_answer;
    private String sec3_question;
    private String sec3_answer;

    /**
     * Like sex, cardtype reads 0 until setCardtype is called.
     */
    private int cardtype;

    private String invitation_code;




    /**
     * Leaves every field at its default, for callers that fill the bean through setters.
     */
    public RegisterBean() {
    }
    /**
     * Argument order is cardno, name, nickname, password, regmobile, sex, vcode. Six of these are
     * Strings, so swapping two of them still compiles. nickname, regmobile and vcode have no
     * setter or getter, so this constructor is the only place they are assigned.
     */
    public RegisterBean(String cardno, String name, String nickname, String password, String regmobile,
                        int sex,String vcode) {

        this.cardno = cardno;
        this.name = name;
        this.nickname = nickname;
        this.password = password;
        this.regmobile = regmobile;
        this.sex = sex;
        this.vcode = vcode;
    }


    /**
     * invitation_code has this setter but no getter.
     */
    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * sec_password is a separate value from password, and setting one leaves the other unchanged.
     */
    public void setSec_password(String sec_password) {
        this.sec_password = sec_password;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setCardtype(int cardtype) {
        this.cardtype = cardtype;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    /**
     * Each question pairs with the answer of the same number, and setting one does not touch the
     * other.
     */
    public void setSec1_question(String sec1_question) {
        this.sec1_question = sec1_question;
    }

    public void setSec1_answer(String sec1_answer) {
        this.sec1_answer = sec1_answer;
    }

    public void setSec2_question(String sec2_question) {
        this.sec2_question = sec2_question;
    }

    public void setSec2_answer(String sec2_answer) {
        this.sec2_answer = sec2_answer;
    }

    public void setSec3_question(String sec3_question) {
        this.sec3_question = sec3_question;
    }

    public void setSec3_answer(String sec3_answer) {
        this.sec3_answer = sec3_answer;
    }



    public String getAccount() {
        return account;
    }


    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getSec_password() {
        return sec_password;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public int getCardtype() {
        return cardtype;
    }

    public String getCardno() {
        return cardno;
    }

    public String getSec1_question() {
        return sec1_question;
    }

    public String getSec1_answer() {
        return sec1_answer;
    }

    public String getSec2_question() {
        return sec2_question;
    }

    public String getSec2_answer() {
        return sec2_answer;
    }

    public String getSec3_question() {
        return sec3_question;
    }

    public String getSec3_answer() {
        return sec3_answer;
    }
}
