/*
 * Holds a parsed schedule response: a result code and a list of InfoBean slots, where each slot is
 * plain getters and setters over its fields.
 */
package com.zalratec.mtyl.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A doctor's consult schedule: the slots the doctor has opened.
 */
public class ArrangeListBean extends BaseBean {
    /**
     * The outer class has no setters, so result and info keep their defaults, 0 and null, unless
     * something else assigns them.
     */
    private int result;
    private List<InfoBean> info;

    public int getResult() {
        return result;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show in this bean; it
     * is null if info was never set.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One schedule slot: a date, its weekday (1-7) and day segment (1-3), with start and end time.
     */
    public static class InfoBean implements Serializable {
        /**
         * InfoBean is Serializable and has only String and int fields, so a whole slot serializes
         * without extra handling. begin_time, end_time and workdate stay strings and are not
         * parsed here.
         */
        private String begin_time;
        private String end_time;
        private int schedule_detail_id;
        private int weekday;
        private String workdate;
        private int time_segment;
        /** row_column place of the slot in the schedule grid */
        private String coordinate;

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

        public int getSchedule_detail_id() {
            return schedule_detail_id;
        }

        public void setSchedule_detail_id(int schedule_detail_id) {
            this.schedule_detail_id = schedule_detail_id;
        }

        public int getWeekday() {
            return weekday;
        }

        public void setWeekday(int weekday) {
            this.weekday = weekday;
        }

        public String getWorkdate() {
            return workdate;
        }

        public void setWorkdate(String workdate) {
            this.workdate = workdate;
        }

        public int getTime_segment() {
            return time_segment;
        }

        public void setTime_segment(int time_segment) {
            this.time_segment = time_segment;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }
    }
}
