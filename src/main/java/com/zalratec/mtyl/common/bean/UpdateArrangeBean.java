/*
 * Describes one schedule slot for a doctor by work date, weekday and time segment. uid is held as
 * an int and doctor_id as a string, and both are filled through setters.
 */
package com.zalratec.mtyl.common.bean;

/**
 * Adds a schedule slot, or with status 0 and its schedule_detail_id removes it.
 */
public class UpdateArrangeBean extends RequestBodyBean {
    private int uid;
    private String doctor_id;
    private String workdate;
    private int weekday;
    private int time_segment;
    /**
     * Defaults to 1, so a new bean means adding a slot; a removal has to call setStatus(0) and set
     * schedule_detail_id as well.
     */
    private int status = 1;
    /**
     * Stays 0 unless set, so it only points at a slot when the caller gives an existing slot's id.
     */
    private int schedule_detail_id;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getWorkdate() {
        return workdate;
    }

    public void setWorkdate(String workdate) {
        this.workdate = workdate;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public int getTime_segment() {
        return time_segment;
    }

    public void setTime_segment(int time_segment) {
        this.time_segment = time_segment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSchedule_detail_id() {
        return schedule_detail_id;
    }

    public void setSchedule_detail_id(int schedule_detail_id) {
        this.schedule_detail_id = schedule_detail_id;
    }
}
