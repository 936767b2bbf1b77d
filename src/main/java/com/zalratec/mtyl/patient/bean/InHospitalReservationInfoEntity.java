/*
 * Builds the request body for an inpatient booking. The constructor takes the patient's identity
 * and contact details, the chosen department and bed, the advance-payment choice and the admission
 * notes. Two fields fill themselves in: sgin is fixed to I, and front_id is read from
 * AppHelper.getUserRoleCode() when the object is created. The class offers no getters or setters,
 * so every value is fixed once the constructor returns.
 */
package com.zalratec.mtyl.patient.bean;

import com.zalratec.mtyl.common.bean.RequestBodyBean;
import com.zalratec.mtyl.common.uitls.AppHelper;

public class InHospitalReservationInfoEntity extends RequestBodyBean {

    /**
     * O.门诊预约HSPbookingInfo I.住院预约HSPbookingIn
     */
    private String sgin = "I";

    /**
     * 挂号前置机编号。在调用信息平台服务时填写入院登记患者时选择的挂号前置机的编号。
     */
    private int front_id = AppHelper.getUserRoleCode();
    /**
     * 显示给用户的医院编码
     */
    private String hospital_id;
    /**
     * 登录用户的ID
     */
    private String appuid;
    /**
     * 登录用户的姓名
     */
    private String name;
    /**
     * 登录用户的性别
     */
    private String sex;
    /**
     * 登录用户的年龄
     */
    private String age;
    /**
     * 登录用户的出生日期
     */
    private String birthday;
    /**
     * 登录用户的手机
     */
    private String mobile;
    /**
     * 预约日期 yyyyMMdd, 例如2016-06-20 传输：20160620
     */
    private String prep_date;

    /**
     * 民族
     */
    private String race;
    /**
     * 身份证
     */
    private String idcard;
    /**
     * 科室ID
     */
    private String department_id;
    /**
     * 家庭地址
     */
    private String homeaddress;
    /**
     * 床位ID
     */
    private String sickbedtype;
    /**
     * 是否垫付 0：否；1：是
     */
    private String advance;
    /**
     * 床位代码
     */
    private int bed_type;
    /**
     * 入院信息
     */
    private String disease_name;
    /**
     * 入院描述
     */
    private String disease_desc;

    private String account;



    /**
     * Stores each argument as given with no checks, so null or empty strings pass through
     * unchanged. The field comment expects advance as 0 or 1, but nothing here enforces that.
     */
    public InHospitalReservationInfoEntity(
            String hospital_id,
            String appuid,
            String name,
            String sex,
            String age,
            String birthday,
            String mobile,
            String prep_date,
            String race,
            String idcard,
            String department_id,
            String homeaddress,
            String sickbedtype,
            String advance,
            int bed_type,
            String disease_name,
            String disease_desc,
            String account) {
        this.hospital_id = hospital_id;
        this.appuid = appuid;
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.birthday = birthday;
        this.mobile = mobile;
        this.prep_date = prep_date;

        this.race = race;
        this.idcard = idcard;
        this.department_id = department_id;
        this.homeaddress = homeaddress;
        this.sickbedtype = sickbedtype;
        this.advance = advance;
        this.bed_type = bed_type;
        this.disease_name = disease_name;
        this.disease_desc = disease_desc;
        this.account = account;

    }
}
