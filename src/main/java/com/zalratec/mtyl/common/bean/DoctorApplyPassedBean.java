/*
 * Holds a flat set of application fields as private members with public getters and setters, and
 * adds no logic of its own. Values are stored and returned exactly as given, with no validation,
 * copying or conversion, so the bean only mirrors whatever its producer supplies. Identifiers mix
 * int and String types, and every time value is kept as text.
 */
package com.zalratec.mtyl.common.bean;

/**
 * Nothing here calls or overrides a BaseBean member, so any shared behaviour comes from that class
 * alone.
 */
public class DoctorApplyPassedBean extends BaseBean{

    /**
     * These identifiers are primitives, so an unset id, uid or action reads as 0 rather than null,
     * and a caller cannot tell an absent value from a real 0.
     */
    private int id;
    private int uid;
    private int action;
    private int apply_type;
    private String name;
    private int sex;
    /**
     * Hospital, department and title identifiers are Strings, unlike the int ids above, so compare
     * them with equals rather than ==.
     */
    private String hospital_id;
    private String department_id;
    private String titleid;
    /**
     * Each *_name field sits beside its identifier, but nothing here keeps the two in step;
     * setting one leaves the other unchanged.
     */
    private String hospital_name;
    private String department_name;
    private String title_name;
    private String speciality;
    private String introduction;
    private String idcard;
    /**
     * The image fields store whatever text is set, with no format check, and their getters return
     * it unchanged.
     */
    private String headimage;
    private String idcard_image;
    private String physician_license_no;
    private String physician_license_image;
    private String professional_title_image;
    /**
     * Unlike the other fields, doctor_class and labels have getters but no setters in this class,
     * so they keep 0 and null unless something writes the fields directly.
     */
    private int doctor_class;
    private String labels;

    public int getDoctor_class() {
        return doctor_class;
    }

    public String getLabels() {
        return labels;
    }

    /**
     * Fields declared after methods are still ordinary instance fields; declaration order has no
     * effect on their defaults or accessors.
     */
    private String attach_certificate_image;
    private String operator;
    private String remark;
    /**
     * audit_status is an int that defaults to 0, while audit_time and add_time are raw strings
     * stored and returned without parsing.
     */
    private int audit_status;
    private String audit_time;
    private String add_time;

    /**
     * Setters assign directly with no check, so null, empty or out-of-range values are kept as
     * given.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setApply_type(int apply_type) {
        this.apply_type = apply_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setIdcard_image(String idcard_image) {
        this.idcard_image = idcard_image;
    }

    public void setPhysician_license_no(String physician_license_no) {
        this.physician_license_no = physician_license_no;
    }

    public void setPhysician_license_image(String physician_license_image) {
        this.physician_license_image = physician_license_image;
    }

    public void setProfessional_title_image(String professional_title_image) {
        this.professional_title_image = professional_title_image;
    }

    public void setAttach_certificate_image(String attach_certificate_image) {
        this.attach_certificate_image = attach_certificate_image;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getAction() {
        return action;
    }

    public int getApply_type() {
        return apply_type;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getTitleid() {
        return titleid;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getTitle_name() {
        return title_name;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getIdcard_image() {
        return idcard_image;
    }

    public String getPhysician_license_no() {
        return physician_license_no;
    }

    public String getPhysician_license_image() {
        return physician_license_image;
    }

    public String getProfessional_title_image() {
        return professional_title_image;
    }

    public String getAttach_certificate_image() {
        return attach_certificate_image;
    }

    public String getOperator() {
        return operator;
    }

    public String getRemark() {
        return remark;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public String getAdd_time() {
        return add_time;
    }
}
