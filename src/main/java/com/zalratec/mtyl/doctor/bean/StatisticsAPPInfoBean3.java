/*
 * Holds a response made of a result String and a list of per-app entries, each with an app ID, a
 * title, a number and a module code. Entries stay in the list as given; nothing here sorts,
 * filters or totals them.
 */
package com.zalratec.mtyl.doctor.bean;

import java.util.ArrayList;

public class StatisticsAPPInfoBean3 {
    /**
     * result : 1
     * info : [{"app_id":141,"title":"健康自测","number":11594,"module":3},{"app_id":116,"title":"智能病历","number":2841,"module":1},{"app_id":134,"title":"智能诊间","number":1186,"module":2},{"app_id":149,"title":"专家查询","number":364,"module":3},{"app_id":117,"title":"影像云","number":731,"module":2},{"app_id":151,"title":"排队管理","number":848,"module":3},{"app_id":155,"title":"科室查询","number":1102,"module":3},{"app_id":136,"title":"智能审方","number":2756,"module":2},{"app_id":161,"title":"消息通知","number":24052,"module":3}]
     */

    private String result;
    /**
     * The list follows the info array order and is null if info is absent.
     */
    private ArrayList<InfoBean> info;

    /**
     * result is a String though the sample value is 1, so compare it as text, for example
     * "1".equals(getResult()), rather than as a number.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public void setInfo(ArrayList<InfoBean> info) {
        this.info = info;
    }

    public String getResult() {
        return result;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<InfoBean> getInfo() {
        return info;
    }

    /**
     * Static nested entry type whose int fields read 0 and whose title reads null until set.
     */
    public static class InfoBean {
        private int app_id;
        private String title;
        private int number;
        /**
         * module is a plain int code; the sample uses 1, 2 and 3, and no range is enforced.
         */
        private int module;

        public void setApp_id(int app_id) {
            this.app_id = app_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setModule(int module) {
            this.module = module;
        }

        public int getApp_id() {
            return app_id;
        }

        public String getTitle() {
            return title;
        }

        public int getNumber() {
            return number;
        }

        public int getModule() {
            return module;
        }
    }

}
