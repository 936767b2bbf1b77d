/*
 * Holds one city's aggregate statistics for a date: five *_count ints, five plural-named ints, and
 * the city's ID, name and date. Each member is a plain setter or getter with no arithmetic, so no
 * field is computed from another here. Unset ints read 0 and unset Strings read null.
 */
package com.zalratec.mtyl.doctor.bean;

public class PlagueSumInfoBean {

    /**
     * health_count : 0
     * inhospitals : 6825
     * quarantine_count : 0
     * heats : 6815
     * fever_count : 0
     * city_name : 横琴新区
     * inhospital_count : 0
     * quarantines : 22692
     * fevers : 23037
     * healths : 22469
     * add_time : 2020-02-18
     * heat_count : 0
     * city_id : 8
     */

    private int health_count;
    /**
     * The plural fields (inhospitals, heats, fevers, healths, quarantines) are separate from the
     * *_count fields on the same topic. In the sample every *_count value is 0 while the plurals
     * are in the thousands, so one cannot stand in for the other.
     */
    private int inhospitals;
    private int quarantine_count;
    private int heats;
    private int fever_count;
    private String city_name;
    private int inhospital_count;
    private int quarantines;
    private int fevers;
    private int healths;
    /**
     * add_time is a date String (the sample shows 2020-02-18), not a numeric timestamp.
     */
    private String add_time;
    private int heat_count;
    /**
     * All counters are int, so each holds at most 2,147,483,647. Adding several large totals in
     * int arithmetic can overflow and wrap to a negative number, so widen to long before summing.
     */
    private int city_id;

    public void setHealth_count(int health_count) {
        this.health_count = health_count;
    }

    public void setInhospitals(int inhospitals) {
        this.inhospitals = inhospitals;
    }

    public void setQuarantine_count(int quarantine_count) {
        this.quarantine_count = quarantine_count;
    }

    public void setHeats(int heats) {
        this.heats = heats;
    }

    public void setFever_count(int fever_count) {
        this.fever_count = fever_count;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setInhospital_count(int inhospital_count) {
        this.inhospital_count = inhospital_count;
    }

    public void setQuarantines(int quarantines) {
        this.quarantines = quarantines;
    }

    public void setFevers(int fevers) {
        this.fevers = fevers;
    }

    public void setHealths(int healths) {
        this.healths = healths;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setHeat_count(int heat_count) {
        this.heat_count = heat_count;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getHealth_count() {
        return health_count;
    }

    public int getInhospitals() {
        return inhospitals;
    }

    public int getQuarantine_count() {
        return quarantine_count;
    }

    public int getHeats() {
        return heats;
    }

    public int getFever_count() {
        return fever_count;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getInhospital_count() {
        return inhospital_count;
    }

    public int getQuarantines() {
        return quarantines;
    }

    public int getFevers() {
        return fevers;
    }

    public int getHealths() {
        return healths;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getHeat_count() {
        return heat_count;
    }

    public int getCity_id() {
        return city_id;
    }
}
