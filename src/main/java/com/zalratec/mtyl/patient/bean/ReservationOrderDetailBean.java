/*
 * Holds the reply for one reservation order's detail: an int result and a single InfoEntity.
 * InfoEntity carries the order's ids, hospital, department and doctor names, schedule date and
 * times, patient details, and payment and visit states. Each is a private field with a plain
 * getter and setter. No method validates or derives anything, so values read back exactly as set,
 * ints default to 0 and strings to null.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;

public class ReservationOrderDetailBean extends BaseBean {
    private int result;
    /**
     * Null until set. getInfo hands back this same reference, so edits made through it change this
     * bean.
     */
    private InfoEntity info;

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
     * Implements Serializable on its own, so an instance can be serialized without the outer bean.
     * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
     * removing or retyping a field changes that value, and earlier serialized copies then fail to
     * read back.
     */
    public static class InfoEntity implements Serializable {
        /**
         * id and uid are separate ints. Both read 0 when the source never set them, which cannot
         * be told apart from a real 0.
         */
        private int id;
        private int uid;
        private String bill_code;
        /**
         * The hospital, department and doctor ids are Strings here, while the matching names sit
         * in hspname, depname and doctorname beside them.
         */
        private String hospital_id;
        private String department_id;
        private String doctor_id;
        private String hspname;
        private String depname;
        private String doctorname;
        private String schedule_detail_id;
        /**
         * schedule_date, start_time and end_time are plain text with no parsing, so comparing or
         * ordering them depends on whatever format the setter received.
         */
        private String schedule_date;
        /**
         * time_quantum is an int code with no range check, so any value, negative included, is
         * stored.
         */
        private int time_quantum;
        private String start_time;
        private String end_time;
        private String account;
        private String patient_name;
        private int patient_type;
        /**
         * patient_sex, patient_type and patient_age are unchecked ints, and 0 is both the default
         * and a storable value.
         */
        private int patient_sex;
        private int patient_age;
        private String patient_mobile;
        private String idcard;
        private String hspmember;
        private String reservetype;
        private String reservedate;
        /**
         * amount is held as text, so it keeps its decimal form exactly and the caller parses it
         * when a number is needed.
         */
        private String amount;
        private String pay_channel;
        /**
         * firstvisit is an int, not a boolean, so any value can be stored, not just 0 and 1.
         */
        private int firstvisit;
        /**
         * pay_type, pay_status, visit_status and status are kept as separate int codes. Setting
         * one never updates another, so they can disagree.
         */
        private int pay_type;
        private int pay_status;
        private int visit_status;
        private String visit_time;
        private int regionid;
        private String addtime;
        private int status;

        /**
         * Setters store the argument as given and getters return it. There is no null check,
         * trimming or copying anywhere in the class.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * bill_code shares its name and String type with
         * ReservationOrderCommitSuccessBean.InfoEntity's field, so the two can be compared by
         * string equality.
         */
        public void setBill_code(String bill_code) {
            this.bill_code = bill_code;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public void setHspname(String hspname) {
            this.hspname = hspname;
        }

        public void setDepname(String depname) {
            this.depname = depname;
        }

        public void setDoctorname(String doctorname) {
            this.doctorname = doctorname;
        }

        public void setSchedule_detail_id(String schedule_detail_id) {
            this.schedule_detail_id = schedule_detail_id;
        }

        public void setSchedule_date(String schedule_date) {
            this.schedule_date = schedule_date;
        }

        public void setTime_quantum(int time_quantum) {
            this.time_quantum = time_quantum;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public void setPatient_type(int patient_type) {
            this.patient_type = patient_type;
        }

        public void setPatient_sex(int patient_sex) {
            this.patient_sex = patient_sex;
        }

        public void setPatient_age(int patient_age) {
            this.patient_age = patient_age;
        }

        public void setPatient_mobile(String patient_mobile) {
            this.patient_mobile = patient_mobile;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setHspmember(String hspmember) {
            this.hspmember = hspmember;
        }

        public void setReservetype(String reservetype) {
            this.reservetype = reservetype;
        }

        public void setReservedate(String reservedate) {
            this.reservedate = reservedate;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
        }

        public void setFirstvisit(int firstvisit) {
            this.firstvisit = firstvisit;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public void setVisit_status(int visit_status) {
            this.visit_status = visit_status;
        }

        public void setVisit_time(String visit_time) {
            this.visit_time = visit_time;
        }

        public void setRegionid(int regionid) {
            this.regionid = regionid;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getBill_code() {
            return bill_code;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public String getHspname() {
            return hspname;
        }

        public String getDepname() {
            return depname;
        }

        public String getDoctorname() {
            return doctorname;
        }

        public String getSchedule_detail_id() {
            return schedule_detail_id;
        }

        public String getSchedule_date() {
            return schedule_date;
        }

        public int getTime_quantum() {
            return time_quantum;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getAccount() {
            return account;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public int getPatient_type() {
            return patient_type;
        }

        public int getPatient_sex() {
            return patient_sex;
        }

        public int getPatient_age() {
            return patient_age;
        }

        public String getPatient_mobile() {
            return patient_mobile;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getHspmember() {
            return hspmember;
        }

        public String getReservetype() {
            return reservetype;
        }

        public String getReservedate() {
            return reservedate;
        }

        public String getAmount() {
            return amount;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public int getFirstvisit() {
            return firstvisit;
        }

        public int getPay_type() {
            return pay_type;
        }

        public int getPay_status() {
            return pay_status;
        }

        public int getVisit_status() {
            return visit_status;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public int getRegionid() {
            return regionid;
        }

        public String getAddtime() {
            return addtime;
        }

        /**
         * Reads 0 when status was never set.
         */
        public int getStatus() {
            return status;
        }
    }
}
