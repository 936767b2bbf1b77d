/*
 * Models the response listing a user's three chosen security questions: a result code and an info
 * object holding question1, question2 and question3 as strings. It implements Serializable and
 * does not extend BaseBean.
 */
package com.zalratec.mtyl.common.bean;

import java.io.Serializable;

public class UserAllQuestionBean implements Serializable {


    /**
     * info : {"question1":"11","question2":"22","question3":"33"}
     * result : 0
     */


    private InfoEntity info;
    private int result;

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getResult() {
        return result;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * InfoEntity is Serializable too. Without that, serializing the outer bean would throw
     * NotSerializableException whenever info is non-null.
     */
    public static class InfoEntity implements Serializable{
        /**
         * question1 : 11
         * question2 : 22
         * question3 : 33
         */

        private String question1;
        private String question2;
        private String question3;

        public void setQuestion1(String question1) {
            this.question1 = question1;
        }

        public void setQuestion2(String question2) {
            this.question2 = question2;
        }

        public void setQuestion3(String question3) {
            this.question3 = question3;
        }

        public String getQuestion1() {
            return question1;
        }

        public String getQuestion2() {
            return question2;
        }

        public String getQuestion3() {
            return question3;
        }
    }
}
