/*
 * Holds the reply to a report query: an error text, a result code and a list of report entries.
 * Each entry describes one check for a visit, with its departments, exam item, times, doctors, and
 * purchase and image states. The outer bean and InfoEntity both implement Serializable, so the
 * whole reply, list included, can go through Java serialization when the list implementation is
 * serializable. Nothing here goes beyond storing and returning values.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CheckReportBean extends BaseBean implements Serializable {

    private String error;
    private int result;
    private List<InfoEntity> info;


    /**
     * Needed because declaring the two-argument constructor removes Java's implicit default one;
     * without it, new CheckReportBean() would stop compiling.
     */
    public CheckReportBean() {
    }

    /**
     * Leaves error null, so setError must fill it. The given list is stored itself rather than
     * copied.
     */
    public CheckReportBean(int result, List<InfoEntity> info) {
        this.result = result;
        this.info = info;
    }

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
     * Must stay Serializable, since the outer Serializable bean holds a List of these and Java
     * serialization throws NotSerializableException on any element that is not.
     */
    public static class InfoEntity implements Serializable {
        /**
         * Its accessors are spelled getInstuction and setInstuction, matching the field, and
         * callers must use that spelling.
         */
        private String instuction;

        /**
         * buy_status, pacs_status and pacs_transfer_status are three independent ints with no rule
         * here linking them, and each reads 0 until set.
         */
        private int buy_status;

        private int pacs_status;
        public int getBuy_status() {
            return buy_status;
        }

        public void setBuy_status(int buy_status) {
            this.buy_status = buy_status;
        }

        public int getPacs_status() {
            return pacs_status;
        }


        public void setPacs_status(int pacs_status) {
            this.pacs_status = pacs_status;
        }

        public int getPacs_transfer_status() {
            return pacs_transfer_status;
        }

        public void setPacs_transfer_status(int pacs_transfer_status) {
            this.pacs_transfer_status = pacs_transfer_status;
        }

        /**
         * Declared after its accessors; field order in Java has no effect on behaviour, so it can
         * be moved without any change.
         */
        private int pacs_transfer_status;

        /**
         * Times are kept as the Strings received, and this class does no parsing or time-zone
         * handling.
         */
        private String report_time;

        public String getReport_time() {
            return report_time;
        }

        public void setReport_time(String report_time) {
            this.report_time = report_time;
        }

        /**
         * The identifiers, codes and names below are all Strings except source_type, which is the
         * only int among them.
         */
        private String hospital_id;
        private String check_id;
        private String visit_id;
        private int source_type;
        private String dep_name;
        private String dest_depcode;
        private String dest_depname;
        private String clinic_no;
        private String apply_bill_no;
        private String exam_site_name;
        private String exam_item_code;
        private String exam_item_name;
        private String summary_medical;
        private String submission_time;
        private String doctor_name;
        private String report_doctorid;
        private String report_doctor_name;
        private String remark;

        public String getInstuction() {
            return instuction;
        }

        public void setInstuction(String instuction) {
            this.instuction = instuction;
        }

        /*
         * 医院id
         * @param hospital_id
         */
        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        /*
         * 检查号
         * @param check_id
         */
        public void setCheck_id(String check_id) {
            this.check_id = check_id;
        }

        /*
         * 诊疗号
         * @param visit_id
         */
        public void setvisit_id(String visit_id) {
            // Unlike the other accessors, this pair is named setvisit_id and getvisit_id, with a
            // lowercase letter after set and get, so callers must use that exact spelling.
            this.visit_id = visit_id;
        }

        /*
         * 检查类型
         * @param source_type
         */
        public void setSource_type(int source_type) {
            // Stored as a plain int; no range of allowed values is enforced here.
            this.source_type = source_type;
        }

        /*
       申请科室名称
         */
        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        /*
       接受科室编码
         */
        public void setDest_depcode(String dest_depcode) {
            this.dest_depcode = dest_depcode;
        }

        /*
       接受科室名称
         */
        public void setDest_depname(String dest_depname) {
            this.dest_depname = dest_depname;
        }

        public void setClinic_no(String clinic_no) {
            this.clinic_no = clinic_no;
        }

        public void setApply_bill_no(String apply_bill_no) {
            this.apply_bill_no = apply_bill_no;
        }

        public void setExam_site_name(String exam_site_name) {
            this.exam_site_name = exam_site_name;
        }

        public void setExam_item_code(String exam_item_code) {
            this.exam_item_code = exam_item_code;
        }

        public void setExam_item_name(String exam_item_name) {
            this.exam_item_name = exam_item_name;
        }

        public void setSummary_medical(String summary_medical) {
            this.summary_medical = summary_medical;
        }

        public void setSubmission_time(String submission_time) {
            this.submission_time = submission_time;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public void setReport_doctorid(String report_doctorid) {
            this.report_doctorid = report_doctorid;
        }

        public void setReport_doctor_name(String report_doctor_name) {
            this.report_doctor_name = report_doctor_name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getCheck_id() {
            return check_id;
        }

        public String getvisit_id() {
            return visit_id;
        }

        public int getSource_type() {
            return source_type;
        }

        public String getDep_name() {
            return dep_name;
        }

        public String getDest_depcode() {
            return dest_depcode;
        }

        public String getDest_depname() {
            return dest_depname;
        }

        public String getClinic_no() {
            return clinic_no;
        }

        public String getApply_bill_no() {
            return apply_bill_no;
        }

        public String getExam_site_name() {
            return exam_site_name;
        }

        public String getExam_item_code() {
            return exam_item_code;
        }

        public String getExam_item_name() {
            return exam_item_name;
        }

        public String getSummary_medical() {
            return summary_medical;
        }

        public String getSubmission_time() {
            return submission_time;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getReport_doctorid() {
            return report_doctorid;
        }

        public String getReport_doctor_name() {
            return report_doctor_name;
        }

        public String getRemark() {
            return remark;
        }
    }
}
