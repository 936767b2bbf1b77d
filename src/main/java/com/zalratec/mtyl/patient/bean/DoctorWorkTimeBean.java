/*
 * Holds a server reply listing schedule entries: an error text, an int result code and a list of
 * entries. Each entry carries hospital, department, schedule-item and doctor ids, a clinic date,
 * outpatient type id and label, a time segment, a weekday, start and end times, a fee, a
 * registration limit and two int flags. Dates, times and the fee are kept as text, so any parsing,
 * sorting or time comparison has to happen in the code that reads them. Every field has a plain
 * getter and setter, and nothing is derived or checked.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.util.List;

/**
 * Same reply shape as the other beans here: error, info and result, each with a getter and setter.
 */
public class DoctorWorkTimeBean extends BaseBean {

    private String error;
    private List<InfoEntity> info;
    private int result;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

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

    /**
     * One schedule entry. The reg_limit accessors appear before the field itself, which is legal
     * in Java because member order inside a class does not matter.
     */
    public static class InfoEntity {

        private String hospital_id;
        private String department_id;
        private String schedule_item_id;

        public int getReg_limit() {
            return reg_limit;
        }

        public void setReg_limit(int reg_limit) {
            this.reg_limit = reg_limit;
        }

        /**
         * A plain int, stored without any range check.
         */
        private int reg_limit;
        private String doctor_id;
        /**
         * Text, so comparing two dates means parsing them first.
         */
        private String clinic_date;
        private String reg_level_id;//门诊类型编号
        private String reg_level_label;//门诊类型名称
        private String time_segment;//时间段
        /**
         * An int, but its numbering is not fixed in this class.
         */
        private int weekday;
        /**
         * Kept as text like end_time, so comparing times means parsing them first.
         */
        private String start_time;
        private String end_time;
        /**
         * Text, parsed by callers before any arithmetic.
         */
        private String fee;//费用
        /**
         * enable and isStop are int flags whose codes are not given in this class.
         */
        private int enable;
        private int isStop;

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setSchedule_item_id(String schedule_item_id) {
            this.schedule_item_id = schedule_item_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public void setClinic_date(String clinic_date) {
            this.clinic_date = clinic_date;
        }

        public void setReg_level_id(String reg_level_id) {
            this.reg_level_id = reg_level_id;
        }

        public void setReg_level_label(String reg_level_label) {
            this.reg_level_label = reg_level_label;
        }

        public void setTime_segment(String time_segment) {
            this.time_segment = time_segment;
        }

        public void setWeekday(int weekday) {
            this.weekday = weekday;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setIsStop(int isStop) {
            this.isStop = isStop;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getSchedule_item_id() {
            return schedule_item_id;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public String getClinic_date() {
            return clinic_date;
        }

        public String getReg_level_id() {
            return reg_level_id;
        }

        public String getReg_level_label() {
            return reg_level_label;
        }

        public String getTime_segment() {
            return time_segment;
        }

        public int getWeekday() {
            return weekday;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getFee() {
            return fee;
        }

        public int getEnable() {
            return enable;
        }

        /**
         * Named isStop here, while DoctorListBean.InfoEntity uses is_stop. The two are unrelated
         * fields.
         */
        public int getIsStop() {
            return isStop;
        }
    }
}
