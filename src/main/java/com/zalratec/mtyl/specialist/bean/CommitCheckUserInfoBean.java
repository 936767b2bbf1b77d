/*
 * Holds the fields of one request body as a mutable bean on top of RequestBodyBean. The two
 * argument constructors fill the profile and image fields. The application fields (action,
 * apply_type, uid, name and the rest) are left to setters, so a complete object needs both steps.
 * Every field has a plain getter and setter except doctor_class and labels, which can only be
 * written here. toString renders all fields but those two, and clone defers to the superclass
 * copy.
 */
package com.zalratec.mtyl.specialist.bean;

import com.zalratec.mtyl.common.bean.RequestBodyBean;

public class CommitCheckUserInfoBean extends RequestBodyBean {

    /**
     * No constructor assigns the fields from action through attach_certificate_image. They start
     * as 0 or null, apart from physician_license_image, and must be filled through their setters
     * before the object is complete.
     */
    private int action;
    private int apply_type;
    private String original_apply_id;
    private int uid;
    private int sex;
    private String name;
    private String hospital_name;
    private String department_name;
    private String title_name;
    private String physician_license_no;
    /**
     * Starts as an empty string rather than null, so a reader that never called the setter gets ""
     * here while the neighbouring image fields give null. The setter can still store null.
     */
    private String physician_license_image = "";
    private String professional_title_image;
    private String attach_certificate_image;

    /**
     * Both argument constructors assign the fields from account through idcard. titleid is an int,
     * so an unset title reads as 0, not null.
     */
    private String account;
    private String headimage;
    private String department_id;
    private String hospital_id;
    private int titleid;
    private String speciality;
    private String idcard;

    /**
     * Of the fields from introduction to former_title, the 14-argument constructor fills all of
     * them. The 11-argument one leaves employee_card_image, former_department and former_title at
     * null.
     */
    private String introduction;
    private String idcard_image;
    private String employee_card_image;
    private String qualification_certificate_image;
    private String former_hospital;
    private String former_department;
    private String former_title;
    /**
     * doctor_class and labels have explicit defaults of 0 and "", no getter in this class and no
     * place in toString, so within this class they can be written but never read back.
     */
    private int doctor_class = 0;
    private String labels = "";
    public void setDoctor_class(int doctor_class) {
        this.doctor_class = doctor_class;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }


    /**
     * Parameter order differs from both the field order and the assignment order:
     * employee_card_image comes third, before headimage. titleid is the only int among fourteen
     * parameters, so swapping two adjacent String arguments compiles silently and puts a value in
     * the wrong field. Example: new CommitCheckUserInfoBean(a, d, e, h, ...) stores e as
     * employee_card_image and h as headimage.
     */
    public CommitCheckUserInfoBean(String account, String department_id, String employee_card_image, String headimage, String idcard_image, String introduction, String hospital_id, String qualification_certificate_image, String speciality, int titleid, String idcard, String former_hospital, String former_department, String former_title) {
        this.account = account;
        this.headimage = headimage;
        this.department_id = department_id;
        this.hospital_id = hospital_id;
        this.titleid = titleid;
        this.speciality = speciality;
        this.idcard = idcard;
        this.introduction = introduction;
        this.idcard_image = idcard_image;
        this.employee_card_image = employee_card_image;
        this.qualification_certificate_image = qualification_certificate_image;
        this.former_hospital = former_hospital;
        this.former_department = former_department;
        this.former_title = former_title;
    }

    /**
     * Leaves every field at its declared default: numbers 0, and strings null except
     * physician_license_image and labels, which start as "".
     */
    public CommitCheckUserInfoBean() {

    }

    /**
     * Unlike the 14-argument constructor, headimage is third here because employee_card_image is
     * not taken. The list stops at former_hospital, so switching a call between the two
     * constructors needs the arguments re-ordered, not just appended.
     */
    public CommitCheckUserInfoBean(String account,
                                   String department_id,
                                   String headimage,
                                   String idcard_image,
                                   String introduction,
                                   String hospital_id,
                                   String qualification_certificate_image,
                                   String speciality,
                                   int titleid,
                                   String idcard,
                                   String former_hospital)
    {
        this.account = account;
        this.headimage = headimage;
        this.department_id = department_id;
        this.hospital_id = hospital_id;
        this.titleid = titleid;
        this.speciality = speciality;
        this.idcard = idcard;
        this.introduction = introduction;
        this.idcard_image = idcard_image;
        this.qualification_certificate_image = qualification_certificate_image;
        this.former_hospital = former_hospital;
    }

    public int getAction() {
        return action;
    }

    /**
     * Stores the value as given with no range check, like every setter here. Nothing in this class
     * validates or normalises its input, so null and empty strings pass through unchanged.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public int getApply_type() {
        return apply_type;
    }

    public void setApply_type(int apply_type) {
        this.apply_type = apply_type;
    }

    public String getOriginal_apply_id() {
        return original_apply_id;
    }

    public void setOriginal_apply_id(String original_apply_id) {
        this.original_apply_id = original_apply_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getPhysician_license_no() {
        return physician_license_no;
    }

    public void setPhysician_license_no(String physician_license_no) {
        this.physician_license_no = physician_license_no;
    }

    public String getPhysician_license_image() {
        return physician_license_image;
    }

    public void setPhysician_license_image(String physician_license_image) {
        this.physician_license_image = physician_license_image;
    }

    public String getProfessional_title_image() {
        return professional_title_image;
    }

    public void setProfessional_title_image(String professional_title_image) {
        this.professional_title_image = professional_title_image;
    }

    public String getAttach_certificate_image() {
        return attach_certificate_image;
    }

    public void setAttach_certificate_image(String attach_certificate_image) {
        this.attach_certificate_image = attach_certificate_image;
    }

    public String getFormer_title() {
        return former_title;
    }

    public void setFormer_title(String former_title) {
        this.former_title = former_title;
    }

    public String getFormer_department() {
        return former_department;
    }

    public void setFormer_department(String former_department) {
        this.former_department = former_department;
    }

    public String getFormer_hospital() {
        return former_hospital;
    }

    public void setFormer_hospital(String former_hospital) {
        this.former_hospital = former_hospital;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setTitleid(int titleid) {
        this.titleid = titleid;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIdcard_image(String idcard_image) {
        this.idcard_image = idcard_image;
    }

    public void setEmployee_card_image(String employee_card_image) {
        this.employee_card_image = employee_card_image;
    }

    public void setQualification_certificate_image(String qualification_certificate_image) {
        this.qualification_certificate_image = qualification_certificate_image;
    }

    public String getAccount() {
        return account;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getHospital_id() {
        return hospital_id;
    }

    public int getTitleid() {
        return titleid;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIdcard_image() {
        return idcard_image;
    }

    public String getEmployee_card_image() {
        return employee_card_image;
    }

    public String getQualification_certificate_image() {
        return qualification_certificate_image;
    }

    @Override
    public String toString() {
        // Builds the text in a fixed order: the constructor-filled fields first, then the
        // setter-only ones. String fields are wrapped in single quotes and ints are bare, and a
        // null String prints as 'null', so an unset field and one holding the text null look
        // alike. The ID card number and image references are included verbatim, so the output
        // carries whatever those fields hold.
        return "CommitCheckUserInfoBean{" +
                "account='" + account + '\'' +
                ", headimage='" + headimage + '\'' +
                ", department_id='" + department_id + '\'' +
                ", hospital_id='" + hospital_id + '\'' +
                ", titleid=" + titleid +
                ", speciality='" + speciality + '\'' +
                ", idcard='" + idcard + '\'' +
                ", introduction='" + introduction + '\'' +
                ", idcard_image='" + idcard_image + '\'' +
                ", employee_card_image='" + employee_card_image + '\'' +
                ", qualification_certificate_image='" + qualification_certificate_image + '\'' +
                ", former_hospital='" + former_hospital + '\'' +
                ", former_department='" + former_department + '\'' +
                ", former_title='" + former_title + '\'' +
                ", action=" + action +
                ", apply_type=" + apply_type +
                ", original_apply_id='" + original_apply_id + '\'' +
                ", uid=" + uid +
                ", sex=" + sex +
                ", name='" + name + '\'' +
                ", hospital_name='" + hospital_name + '\'' +
                ", department_name='" + department_name + '\'' +
                ", title_name='" + title_name + '\'' +
                ", physician_license_no='" + physician_license_no + '\'' +
                ", physician_license_image='" + physician_license_image + '\'' +
                ", professional_title_image='" + professional_title_image + '\'' +
                ", attach_certificate_image='" + attach_certificate_image + '\'' +
                '}';
    }

    /**
     * Returns whatever the superclass clone gives. If that is Object.clone, the result is a
     * shallow field-by-field copy, and CloneNotSupportedException is thrown unless Cloneable is
     * implemented somewhere in the hierarchy. The return type stays Object, so callers must cast
     * to CommitCheckUserInfoBean.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
