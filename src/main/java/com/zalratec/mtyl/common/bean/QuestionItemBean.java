/*
 * Pairs one question with the answer being built for it. The question fields are read only through
 * getters, and answerItemBean starts as an empty answer so a screen can fill it in without a null
 * check. The lists in AnswerItemBean also start empty, and its setters replace them whole.
 */
package com.zalratec.mtyl.common.bean;

import java.util.ArrayList;

/**
 * One question: type 0 single choice, 1 multiple choice, 2 text; options are joined by $.
 */
public class QuestionItemBean extends BaseBean {
    private int id;
    private int type;
    private int ordersn;
    private String content;
    /**
     * All choices in one string. To list them, split on a literal $ and quote it, because
     * String.split takes a regex: "A$B$C" gives three options.
     */
    private String options;
    /**
     * Created with each question, so getAnswerItemBean returns null only after
     * setAnswerItemBean(null).
     */
    private AnswerItemBean answerItemBean = new AnswerItemBean();

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getOrdersn() {
        return ordersn;
    }

    public String getContent() {
        return content;
    }

    public String getOptions() {
        return options;
    }

    public AnswerItemBean getAnswerItemBean() {
        return answerItemBean;
    }

    public void setAnswerItemBean(AnswerItemBean answerItemBean) {
        this.answerItemBean = answerItemBean;
    }

    public static class AnswerItemBean {
        private int id;
        private int type;
        private ArrayList<String> images = new ArrayList<>();
        private ArrayList<String> result = new ArrayList<>();

        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        /**
         * Returns the live list, so adding to it changes this answer directly.
         */
        public ArrayList<String> getResult() {
            return result;
        }

        public void setResult(ArrayList<String> result) {
            this.result = result;
        }
    }
}
