/*
 * Holds one county's daily statistics: five int counters plus a date and the county's ID and name.
 * Each value is stored and returned unchanged by its setter and getter. Unset counters read 0 and
 * unset Strings read null.
 */
package com.zalratec.mtyl.doctor.bean;

public class PlagueCountInfoBean {

    /**
     * heat_count : 67
     * fever_count : 96
     * quarantine_count : 58
     * inhospital_count : 15
     * health_count : 66
     * add_time : 2020-02-17
     * county_id : 16
     * county_name : 横琴新区
     */

    private int heat_count;
    /**
     * The five counters are independent ints; nothing here adds them up or checks that they fit
     * together.
     */
    private int fever_count;
    private int quarantine_count;
    private int inhospital_count;
    private int health_count;
    /**
     * add_time holds a date as text in the sample's zero-padded year-month-day form, for example
     * 2020-02-17. Because of the padding, plain String comparison orders such dates correctly.
     */
    private String add_time;
    /**
     * county_id and county_name are set independently, and nothing keeps them consistent.
     */
    private int county_id;
    private String county_name;

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setCounty_id(int county_id) {
        this.county_id = county_id;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public void setFever_count(int fever_count) {
        this.fever_count = fever_count;
    }

    public void setHealth_count(int health_count) {
        this.health_count = health_count;
    }

    public void setHeat_count(int heat_count) {
        this.heat_count = heat_count;
    }

    public void setInhospital_count(int inhospital_count) {
        this.inhospital_count = inhospital_count;
    }

    public void setQuarantine_count(int quarantine_count) {
        this.quarantine_count = quarantine_count;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getCounty_id() {
        return county_id;
    }

    public String getCounty_name() {
        return county_name;
    }

    public int getFever_count() {
        return fever_count;
    }

    public int getHealth_count() {
        return health_count;
    }

    public int getHeat_count() {
        return heat_count;
    }

    public int getInhospital_count() {
        return inhospital_count;
    }

    public int getQuarantine_count() {
        return quarantine_count;
    }
}
