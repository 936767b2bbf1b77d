/*
 * Holds a dated statistics entry for one city. Its two counters sit in a nested ChildrenEntity
 * object rather than in top-level fields, so reading them takes two getter calls.
 */
package com.zalratec.mtyl.doctor.bean;

public class PlagueStatisticsInfoBean {

    /**
     * date : 2020-02-17
     * children : {"inhospital":26,"quarantine":98}
     * city_id : 76
     */

    private String date;
    private ChildrenEntity children;
    private int city_id;

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * children stays null until this setter is called. In that case getChildren().getInhospital()
     * throws NullPointerException, so check the result first.
     */
    public void setChildren(ChildrenEntity children) {
        this.children = children;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getDate() {
        return date;
    }

    public ChildrenEntity getChildren() {
        return children;
    }

    public int getCity_id() {
        return city_id;
    }

    /**
     * Static nested, so instances can be created without an outer object. Its two int counters
     * read 0 when unset.
     */
    public static class ChildrenEntity {
        /**
         * inhospital : 26
         * quarantine : 98
         */

        private int inhospital;
        private int quarantine;

        public void setInhospital(int inhospital) {
            this.inhospital = inhospital;
        }

        public void setQuarantine(int quarantine) {
            this.quarantine = quarantine;
        }

        public int getInhospital() {
            return inhospital;
        }

        public int getQuarantine() {
            return quarantine;
        }
    }
}
