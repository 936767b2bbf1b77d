/*
 * Models the list of security questions a user can pick from: a result code and a list of entries.
 * Each entry holds a numeric qid, the question text and a catalog number.
 */
package com.zalratec.mtyl.common.bean;

import java.util.List;

public class SecurityQuestionBean extends BaseBean {


    /**
     * info : [{"qid":1,"question":"您配偶的生日为官方历法？","catalog":1},{"qid":2,"question":"您母亲的姓名是什么？","catalog":1},{"qid":3,"question":"您的父亲的（姥爷？）生日精确到日？？","catalog":1},{"qid":4,"question":"您配偶的星座属性？","catalog":1},{"qid":5,"question":"您的嘴巴一侧有几颗牙齿类型为门牙？","catalog":2}]
     * result : 0
     */

    private int result;
    /**
     * Null until setInfo runs. Entries keep the order they were filled in, so qid, not list
     * position, identifies a question.
     */
    private List<InfoEntity> info;

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(List<InfoEntity> info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public List<InfoEntity> getInfo() {
        return info;
    }

    public static class InfoEntity {
        /**
         * qid : 1
         * question : 您配偶的生日为官方历法？
         * catalog : 1
         */

        private int qid;
        private String question;
        /**
         * catalog groups questions by number. In the sample above, qid 1 to 4 have catalog 1 and
         * qid 5 has catalog 2.
         */
        private int catalog;

        public void setQid(int qid) {
            this.qid = qid;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setCatalog(int catalog) {
            this.catalog = catalog;
        }

        public int getQid() {
            return qid;
        }

        public String getQuestion() {
            return question;
        }

        public int getCatalog() {
            return catalog;
        }
    }
}
