package com.zalratec.mtyl.common.bean;

/**
 * A patient's answers (JSON list) to an evaluation visit.
 */
public class PatientAnswerBean extends RequestBodyBean {
    private int id;
    private String answer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
