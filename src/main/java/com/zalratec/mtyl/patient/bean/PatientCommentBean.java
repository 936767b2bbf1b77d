/*
 * Holds a result code and a list of InfoEntity records, and every accessor stores or returns its
 * field unchanged. The nested class implements Serializable on its own, and all its fields are int
 * or String, so one record can be serialized apart from the outer bean.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PatientCommentBean extends BaseBean {

    private int result;
    /**
     * Null until setInfo runs. The list given is the one getInfo returns, so callers share it and
     * must handle both null and empty.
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

    public static class InfoEntity implements Serializable {

        private int id;
        private String doctorid;
        private String account;
        /**
         * consult_id is an int while doctorid is a String, so matching them against other records
         * may need conversion.
         */
        private int consult_id;
        private String condition;
        /**
         * rate and satisfaction are primitive ints that read 0 when unset. No range is checked, so
         * negative or large values are stored as given.
         */
        private int rate;
        private String content;
        /**
         * ratetimes, content and headimage are plain Strings, stored without trimming or format
         * checks, and an unset one returns null.
         */
        private String ratetimes;
        private String simple;
        private int satisfaction;
        private String headimage;

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setDoctorid(String doctorid) {
            this.doctorid = doctorid;
        }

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

        public void setRatetimes(String ratetimes) {
            this.ratetimes = ratetimes;
        }

        public void setSimple(String simple) {
            this.simple = simple;
        }

        public void setSatisfaction(int satisfaction) {
            this.satisfaction = satisfaction;
        }

        public int getId() {
            return id;
        }

        public String getDoctorid() {
            return doctorid;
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

        public String getRatetimes() {
            return ratetimes;
        }

        public String getSimple() {
            return simple;
        }

        public int getSatisfaction() {
            return satisfaction;
        }
    }
}
