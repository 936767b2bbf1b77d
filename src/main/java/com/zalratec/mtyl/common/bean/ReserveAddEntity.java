/*
 * Holds the fields sent to book an appointment slot: hospital, user, doctor and the schedule entry
 * with its work date, weekday, time segment and begin and end times. It does not extend BaseBean.
 * Every field is a plain value with its own getter and setter pair, and none of them runs any
 * check.
 */
package com.zalratec.mtyl.common.bean;

public class ReserveAddEntity {
    /**
     * uid : 10002
     * doctor_id : 10002
     * schedule_detail_id : 7001
     * workdate : 2016-08-15
     * weekday : 1
     * time_segment : 1
     * begin_time : 09:00
     * end_time : 10:00
     */
    /** 医院id */
    private String hospital_id;
    /** 手机号 */
    private Long uid;
    /** 医生id */
    private String doctor_id;
    /** 医生排班id */
    private int schedule_detail_id;
    /** 排班时间 */
    private String workdate;
    /** 周几 */
    private int weekday;
    /** 排班时间段 */
    private int time_segment;
    /** 排班 开始时间 */
    private String begin_time;
    /** 排班 结束时间 */
    private String end_time;


    public String getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    /**
     * uid is a boxed Long, so it is null until set, unlike the int fields, which read 0.
     */
    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    /**
     * schedule_detail_id, weekday and time_segment are ints and read 0 when never set.
     */
    public int getSchedule_detail_id() {
        return schedule_detail_id;
    }

    public void setSchedule_detail_id(int schedule_detail_id) {
        this.schedule_detail_id = schedule_detail_id;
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

    /**
     * begin_time and end_time are Strings such as "09:00". Nothing here checks that the begin time
     * comes before the end time.
     */
    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

}
