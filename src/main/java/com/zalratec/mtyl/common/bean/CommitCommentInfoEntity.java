/*
 * Request data for submitting a comment on a consult: account, consult id, condition, rating,
 * satisfaction, free text, a short summary and a doctor id. The constructor sets all eight fields.
 * Seven of them have getters and setters, while doctorid is written only by the constructor and
 * has no accessor in this class.
 */
package com.zalratec.mtyl.common.bean;

public class CommitCommentInfoEntity extends RequestBodyBean {

    private String account;
    private int consult_id;
    private String condition;
    /**
     * rate and satisfaction are separate integers, and this class applies no range to either.
     */
    private int rate;
    private String content;
    private int satisfaction;
    private String simple;

    private String doctorid;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setConsult_id(int consult_id) {
        this.consult_id = consult_id;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public String getAccount() {
        return account;
    }

    public int getConsult_id() {
        return consult_id;
    }

    public String getCondition() {
        return condition;
    }

    public int getRate() {
        return rate;
    }

    public String getContent() {
        return content;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public String getSimple() {
        return simple;
    }

    /**
     * Arguments run alphabetically (account, condition, consult_id, content, doctorid, rate,
     * satisfaction, simple), not in field order, so check positions when calling; the six Strings
     * can be swapped without a compile error.
     */
    public CommitCommentInfoEntity(String account, String condition, int consult_id, String content, String doctorid, int rate, int satisfaction, String simple) {
        this.account = account;
        this.condition = condition;
        this.consult_id = consult_id;
        this.content = content;
        this.doctorid = doctorid;
        this.rate = rate;
        this.satisfaction = satisfaction;
        this.simple = simple;
    }
}
