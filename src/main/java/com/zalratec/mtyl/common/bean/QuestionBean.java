package com.zalratec.mtyl.common.bean;

/**
 * A questionnaire's detail: questions and answers as JSON lists; read_look 1 is read-only.
 */
public class QuestionBean extends BaseBean {
    private String questions;
    private String answer;
    private int read_look;
    private int evaluation_visit_id;

    public String getQuestions() {
        return questions;
    }

    public String getAnswer() {
        return answer;
    }

    public int getRead_look() {
        return read_look;
    }

    public int getEvaluation_visit_id() {
        return evaluation_visit_id;
    }
}
