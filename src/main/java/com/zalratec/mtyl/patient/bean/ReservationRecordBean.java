/*
 * Holds a list reply of reservation records: an int result, an error string and a List of
 * InfoEntity rows. Each InfoEntity keeps one record's registration and order states, hospital,
 * department and doctor, clinic date and time segment, and fee. It also keeps patient details,
 * payment and visit states and the clinic location, with one getter and setter per field. Nothing
 * is checked or computed, so unset ints read 0 and unset references read null.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ReservationRecordBean extends BaseBean {
    private int result;
    private String error;
    /**
     * Null until setInfo runs, and an empty list is a separate case from null, so callers
     * iterating the records must handle both.
     */
    private List<InfoEntity> info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Stores the caller's list reference without copying, and getInfo returns that same list.
     * Additions or removals made by any holder therefore show in this bean.
     */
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
     * Serializable with no declared serialVersionUID, so the runtime derives one from the fields,
     * and changing the field set breaks reading of earlier serialized rows. Every value held must
     * itself be serializable for writing to succeed.
     */
    public static class InfoEntity implements Serializable {

        /**
         * reg_status, order_type, pay_status, visit_status and status are separate int codes. None
         * is derived from another, so they can disagree.
         */
        private int reg_status;
        private int uid;
        private int order_type;
        private String bill_code;
        private String hospital_id;
        private String department_id;
        private String doctor_id;
        private String hsp_name;
        private String dep_name;
        private String doctor_name;
        private String schedule_item_id;
        private String clinic_date;
        /**
         * time_segment is an int with no range check, while start_time and end_time beside it are
         * plain text, so nothing links the segment number to the times.
         */
        private int time_segment;
        private String start_time;
        private String end_time;
        private String reg_level_id;
        /**
         * reg_level_id and reg_level_label are both Strings set separately, and nothing keeps the
         * label in step with the id.
         */
        private String reg_level_label;
        /**
         * fee is text, not a number, so it keeps the decimal form it was given and the caller
         * parses it before any sum.
         */
        private String fee;
        private String account;
        /**
         * patient_id is typed Object, so it takes whatever value is set, such as a number, a
         * string or null. Readers must check its type before casting, and serializing a row fails
         * if the value held is not itself Serializable.
         */
        private Object patient_id;
        private String patient_name;
        private int patient_type;
        private int patient_sex;
        /**
         * patient_birthdate is kept as text, and this class holds no age, so any age must be
         * worked out by the caller from this string.
         */
        private String patient_birthdate;
        private String patient_mobile;
        private String idcard;
        private int pay_type;
        private String pay_channel;
        private int pay_status;
        private int visit_status;
        private String visit_time;
        /**
         * his_orderno and serial_number sit beside bill_code as further String identifiers. Each
         * is set on its own and reads null when never set.
         */
        private String his_orderno;
        private String serial_number;
        private String clinic_location;
        private String add_time;
        private int status;
        /**
         * title_name is declared last, but its accessors come first in the class along with
         * reg_status's. The order of accessors has no effect on behaviour.
         */
        private String title_name;

        /**
         * Reads 0 when reg_status was never set, the same as a stored 0.
         */
        public int getReg_status() {
            return reg_status;
        }

        public void setReg_status(int reg_status) {
            this.reg_status = reg_status;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        /**
         * Setters store the argument as given, with no null check or trimming.
         */
        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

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

        public void setHsp_name(String hsp_name) {
            this.hsp_name = hsp_name;
        }

        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public void setSchedule_item_id(String schedule_item_id) {
            this.schedule_item_id = schedule_item_id;
        }

        public void setClinic_date(String clinic_date) {
            this.clinic_date = clinic_date;
        }

        public void setTime_segment(int time_segment) {
            this.time_segment = time_segment;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setReg_level_id(String reg_level_id) {
            this.reg_level_id = reg_level_id;
        }

        public void setReg_level_label(String reg_level_label) {
            this.reg_level_label = reg_level_label;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setPatient_id(Object patient_id) {
            this.patient_id = patient_id;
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

        public void setPatient_birthdate(String patient_birthdate) {
            this.patient_birthdate = patient_birthdate;
        }

        public void setPatient_mobile(String patient_mobile) {
            this.patient_mobile = patient_mobile;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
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

        public void setHis_orderno(String his_orderno) {
            this.his_orderno = his_orderno;
        }

        public void setSerial_number(String serial_number) {
            this.serial_number = serial_number;
        }

        public void setClinic_location(String clinic_location) {
            this.clinic_location = clinic_location;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUid() {
            return uid;
        }

        public int getOrder_type() {
            return order_type;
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

        public String getHsp_name() {
            return hsp_name;
        }

        public String getDep_name() {
            return dep_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getSchedule_item_id() {
            return schedule_item_id;
        }

        public String getClinic_date() {
            return clinic_date;
        }

        public int getTime_segment() {
            return time_segment;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getReg_level_id() {
            return reg_level_id;
        }

        public String getReg_level_label() {
            return reg_level_label;
        }

        public String getFee() {
            return fee;
        }

        public String getAccount() {
            return account;
        }

        /**
         * Returns the raw Object as set, with no conversion to a number or string.
         */
        public Object getPatient_id() {
            return patient_id;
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

        public String getPatient_birthdate() {
            return patient_birthdate;
        }

        public String getPatient_mobile() {
            return patient_mobile;
        }

        public String getIdcard() {
            return idcard;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getPay_channel() {
            return pay_channel;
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

        public String getHis_orderno() {
            return his_orderno;
        }

        public String getSerial_number() {
            return serial_number;
        }

        public String getClinic_location() {
            return clinic_location;
        }

        public String getAdd_time() {
            return add_time;
        }

        /**
         * Reads 0 when status was never set.
         */
        public int getStatus() {
            return status;
        }
    }
}
