/*
 * Holds one questionnaire as sent to a patient, readable only through getters. questions stays a
 * raw string, so the caller must parse it into items itself.
 */
package com.zalratec.mtyl.common.bean;

import java.io.Serializable;

/**
 * An evaluation questionnaire sent to a patient; questions is its JSON list of QuestionItemBean.
 */
public class PatientQuestionListBean extends BaseBean implements Serializable {
    private int id;
    private String title;
    private String questions;
    private String doctor_name;
    private String patient_name;
    /**
     * Kept as the string received; it is not parsed into a date here.
     */
    private String add_time;
    /** 0 unfinished */
    private int read_look;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestions() {
        return questions;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getRead_look() {
        return read_look;
    }
}
