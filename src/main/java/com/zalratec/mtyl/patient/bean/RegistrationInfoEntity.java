/*
 * Builds and carries a registration request. getEntity gathers values from a schedule source, a
 * doctor entry, a params bean and the UserSession singleton, then passes them by position to the
 * 27-argument constructor. Patient details go in as empty strings. Fields the constructor never
 * touches, such as address, guardian, bill code, fee breakdown and the patient IDs, stay unset
 * until their setters are called. The object extends RequestBodyBean and is Serializable. front_id
 * is the one field filled at construction by a static call rather than from arguments.
 */
package com.zalratec.mtyl.patient.bean;

import android.text.TextUtils;

import com.zalratec.mtyl.common.bean.RequestBodyBean;
import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.mtyl.common.uitls.AppHelper;

import java.io.Serializable;

public class RegistrationInfoEntity extends RequestBodyBean implements Serializable {

    /**
     * Sets nothing itself, so every field keeps its default (null or 0), except front_id, whose
     * initializer still runs, and bill_code, set to null explicitly.
     */
    public RegistrationInfoEntity() {
    }

    /**
     * uid  用户ID
     * account 用户帐号
     * clinic_date 就诊日期   YYYY-MM-DD
     * hospital_id 医院ID
     * department_id 科室ID
     * doctor_id 医生ID
     * patient_type 是否他人0本人1他人2儿童
     * patient_name 真实姓名
     * patient_sex 就诊人性别（1男2女）
     * idcard 身份证
     * patient_mobile 就诊人电话
     * patient_birthdate 就诊人出生日期
     * fee 号源费用
     * pay_type 支付类型（1、支付宝2、微信3、银联4、线下5、现场6医保）
     * pay_channel  20901、21001、19111、19212、20501、19116
     * schedule_item_id	医院号源ID
     */
     private String hspname;//医院名称
     /**
      * The name and date fields are text kept beside the matching IDs; nothing keeps them in step
      * if an ID is later changed through a setter.
      */
     private String depname;//科室名称
     private String doctorname;//医生名称
     private String reservedate;//日期
     /**
      * In getEntity, uid is the int and account the login string, both read from the same
      * UserSession instance.
      */
     private int uid;
     private String account;
     private String schedule_item_id;
     private String clinic_date;
     private String hospital_id;
     private String department_id;
     private String doctor_id;
     /**
      * patient_type, patient_sex, medical_card_type and pay_type are ints with no range check, so
      * their setters accept any value.
      */
     private int patient_type;
     private String patient_name;
     private int patient_sex;
     private String idcard;
     private String patient_mobile;
     private String patient_birthdate;
     /**
      * getEntity copies sourceBean.getFee() without the empty check it applies to
      * schedule_item_id, so fee can stay null.
      */
     private String fee;
     private int pay_type;
     private String pay_channel;


    private String patient_address;//住址
    private String patient_company;//单位
    private String patient_profession;//职业
    private String guardian_name;//监护人姓名
    private String guardian_idcard;//监护人身份证号
    /**
     * Left null by both constructors; setBill_code changes it.
     */
    private String bill_code = null;//缺陷单号null
    /**
     * The initializer calls AppHelper.getUserRoleCode() once per new object, before the
     * constructor body runs. Later changes to that role code do not reach existing objects, and
     * Java deserialization restores the stored value instead of calling it again.
     */
    private int front_id = AppHelper.getUserRoleCode();//前置机ID配置前置机信息数据ID -- 指定前置机的ID
    private String reg_fee;//挂号费
    private String diag_fee;//诊察费

    /**
     * patient_id is an int defaulting to 0, while the other patient IDs are strings defaulting to
     * null, so an unset value looks different for each.
     */
    private int patient_id;//HSP_PATIENT_INFO表ID
    private String patient_bind_id;//MT_PATIENT_BIND_INFO ID
    private String his_patient_id;//HIS就诊人基础信息ID 可为空，无HIS基础信息
    private String hsp_patient_id;//HSP就诊人基础信息ID 可为空，无HSP基础信息

    private int medical_card_type;// 卡类型，0无卡，1医保卡，2社保卡
    private String medical_card_no;//卡号--用于HIS查询患者树基础信息
    private String source_id;//排班ID-- 当He号成功以后只需填写此ID，查询看是否有信息，如果有信息说明之前上传过信息，直接取HIS的源信息，value:23701 没有hsp_patient_id信息需上传

    /**
     * getEntity turns a null or empty source time into "", so both times are non-null after
     * getEntity; the no-argument constructor leaves them null.
     */
    private String start_time;
    private String end_time;
    /**
     * Copied as-is from sourceBean.getTime_segment().
     */
    private int time_segment;
    /**
     * REG_HSP_PAY_UNPAID	医院挂号费为负	医院挂号费
     * REG_HSP_PAY_PAID	医院挂号费为正	医院挂号费+IBS挂号费
     * REG_HSP_PAY_ZERO	医院挂号费为0,IBS挂号费为正	IBS挂号费
     * REG_HSP_PAY_ZERO_ZERO	医院挂号费为0,IBS挂号费为0	0
     */
    private   int  REG_HSP_PAY;//医院挂号费
     /**
     *  21201：REG_APP_PAY_FAIL HIS前缴挂号费--失败
     *  21202：REG_APP_PAY_SUCCESS HIS前缴挂号费--成功
     *  21203：REG_APP_PAY_FREE HIS前缴挂号费--无需缴费
     */
    private   int  REG_APP_PAY;

    //根据参数构建挂号信息
    public static RegistrationInfoEntity getEntity(RegistrationDoctorSourceBean sourceBean, DoctorListBean.InfoEntity infoEntity, RegistrationParamsBean bean) {
        // Account and uid come from UserSession, and the clinic date fills both clinic_date and
        // reservedate. idcard, birthdate, mobile, name, pay_channel and medical_card_no get empty
        // strings, and the fixed ints are patient_sex 3, patient_type 0, pay_type 2 and
        // medical_card_type 0. schedule_item_id, start_time and end_time turn null or empty into
        // "". The hospital name uses getHspName unless it is null or empty, then getHspname, so ""
        // and "A" yield "A". sourceBean, infoEntity and bean are all dereferenced, so none may be
        // null.
        return new RegistrationInfoEntity(UserSession.getInstance().getLoginAccount(),
                sourceBean.getClinic_date(), infoEntity.getDepartment_id(), infoEntity.getDoctor_id(), sourceBean.getFee(),
                "", infoEntity.getHospital_id(), "", "", "", 3, 0, "",
                2, TextUtils.isEmpty(sourceBean.getSchedule_item_id()) ? "" : sourceBean.getSchedule_item_id(),
                UserSession.getInstance().getUid(), TextUtils.isEmpty(infoEntity.getHspName()) ? infoEntity.getHspname() : infoEntity.getHspName(),
                infoEntity.getDep_name(), infoEntity.getName(), sourceBean.getClinic_date(), 0, ""
                , sourceBean.getTime_segment(), bean.getREG_APP_PAY(), bean.getREG_HSP_PAY(),
                TextUtils.isEmpty(sourceBean.getStart_time()) ? "" : sourceBean.getStart_time(), TextUtils.isEmpty(sourceBean.getEnd_time()) ? "" : sourceBean.getEnd_time()
        );
    }


    /**
     * Arguments are positional and many share a type. Swapping two of them, such as REG_APP_PAY
     * and REG_HSP_PAY (both int) or two adjacent Strings, compiles and silently stores values in
     * the wrong fields. getEntity's argument order must stay aligned with this parameter list.
     */
    public RegistrationInfoEntity(String account, String clinic_date, String department_id, String doctor_id, String fee, String idcard,
                                  String hospital_id, String patient_birthdate, String patient_mobile, String patient_name, int patient_sex,
                                  int patient_type, String pay_channel, int pay_type, String schedule_item_id, int uid, String hspname,
                                  String depname, String doctorname, String reservedate, int medical_card_type, String medical_card_no,
                                  int time_segment, int REG_APP_PAY, int REG_HSP_PAY, String start_time, String end_time) {
        // The body assigns the 27 parameters and nothing else. The remaining fields keep their
        // initializer values or defaults and are set only through their setters.
        this.account = account;
        this.clinic_date = clinic_date;
        this.department_id = department_id;
        this.doctor_id = doctor_id;
        this.fee = fee;
        this.idcard = idcard;
        this.hospital_id = hospital_id;
        this.patient_birthdate = patient_birthdate;
        this.patient_mobile = patient_mobile;
        this.patient_name = patient_name;
        this.patient_sex = patient_sex;
        this.patient_type = patient_type;
        this.pay_channel = pay_channel;
        this.pay_type = pay_type;
        this.schedule_item_id = schedule_item_id;
        this.uid = uid;
        this.hspname = hspname;
        this.depname = depname;
        this.doctorname = doctorname;
        this.reservedate = reservedate;
        this.medical_card_type = medical_card_type;
        this.medical_card_no = medical_card_no;
        this.time_segment = time_segment;
        this.REG_APP_PAY = REG_APP_PAY;
        this.REG_HSP_PAY = REG_HSP_PAY;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public String getPatient_address() {
        return patient_address;
    }

    public void setPatient_address(String patient_address) {
        this.patient_address = patient_address;
    }

    public String getPatient_company() {
        return patient_company;
    }

    public void setPatient_company(String patient_company) {
        this.patient_company = patient_company;
    }

    public String getPatient_profession() {
        return patient_profession;
    }

    public void setPatient_profession(String patient_profession) {
        this.patient_profession = patient_profession;
    }

    public String getGuardian_name() {
        return guardian_name;
    }

    public void setGuardian_name(String guardian_name) {
        this.guardian_name = guardian_name;
    }

    public String getGuardian_idcard() {
        return guardian_idcard;
    }

    public void setGuardian_idcard(String guardian_idcard) {
        this.guardian_idcard = guardian_idcard;
    }

    public String getBill_code() {
        return bill_code;
    }

    public void setBill_code(String bill_code) {
        this.bill_code = bill_code;
    }

    public String getReg_fee() {
        return reg_fee;
    }

    public void setReg_fee(String reg_fee) {
        this.reg_fee = reg_fee;
    }

    public String getDiag_fee() {
        return diag_fee;
    }

    public void setDiag_fee(String diag_fee) {
        this.diag_fee = diag_fee;
    }

    /**
     * Returns the role code captured when this object was created, or a value set later through
     * setFront_id.
     */
    public int getFront_id() {
        return front_id;
    }

    public void setFront_id(int front_id) {
        this.front_id = front_id;
    }

    public int getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(int patient_id) {
        this.patient_id = patient_id;
    }

    public String getPatient_bind_id() {
        return patient_bind_id;
    }

    public void setPatient_bind_id(String patient_bind_id) {
        this.patient_bind_id = patient_bind_id;
    }

    public String getHis_patient_id() {
        return his_patient_id;
    }

    public void setHis_patient_id(String his_patient_id) {
        this.his_patient_id = his_patient_id;
    }

    public String getHsp_patient_id() {
        return hsp_patient_id;
    }

    public void setHsp_patient_id(String hsp_patient_id) {
        this.hsp_patient_id = hsp_patient_id;
    }

    public int getMedical_card_type() {
        return medical_card_type;
    }

    public void setMedical_card_type(int medical_card_type) {
        this.medical_card_type = medical_card_type;
    }

    public String getMedical_card_no() {
        return medical_card_no;
    }

    public void setMedical_card_no(String medical_card_no) {
        this.medical_card_no = medical_card_no;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns the int that getEntity copied from RegistrationParamsBean; this class maps it to
     * none of the fee cases listed on the field.
     */
    public int getREG_HSP_PAY() {
        return REG_HSP_PAY;
    }

    public void setREG_HSP_PAY(int REG_HSP_PAY) {
        this.REG_HSP_PAY = REG_HSP_PAY;
    }

    public int getREG_APP_PAY() {
        return REG_APP_PAY;
    }

    public void setREG_APP_PAY(int REG_APP_PAY) {
        this.REG_APP_PAY = REG_APP_PAY;
    }

    public int getTime_segment() {
        return time_segment;
    }

    public void setTime_segment(int time_segment) {
        this.time_segment = time_segment;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getHspname() {
        return hspname;
    }

    public void setHspname(String hspname) {
        this.hspname = hspname;
    }

    public String getReservedate() {
        return reservedate;
    }

    public void setReservedate(String reservedate) {
        this.reservedate = reservedate;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSchedule_item_id(String schedule_item_id) {
        this.schedule_item_id = schedule_item_id;
    }

    public void setClinic_date(String clinic_date) {
        this.clinic_date = clinic_date;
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

    public void setPatient_type(int patient_type) {
        this.patient_type = patient_type;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_sex(int patient_sex) {
        this.patient_sex = patient_sex;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setPatient_mobile(String patient_mobile) {
        this.patient_mobile = patient_mobile;
    }

    public void setPatient_birthdate(String patient_birthdate) {
        this.patient_birthdate = patient_birthdate;
    }

    /**
     * Replaces the fee copied from the source; reg_fee and diag_fee are separate fields and are
     * not summed into it.
     */
    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    /**
     * Returns 0 when the object came from the no-argument constructor and setUid was never called.
     */
    public int getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getSchedule_item_id() {
        return schedule_item_id;
    }

    public String getClinic_date() {
        return clinic_date;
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

    public int getPatient_type() {
        return patient_type;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public int getPatient_sex() {
        return patient_sex;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getPatient_mobile() {
        return patient_mobile;
    }

    public String getPatient_birthdate() {
        return patient_birthdate;
    }

    public String getFee() {
        return fee;
    }

    public int getPay_type() {
        return pay_type;
    }

    public String getPay_channel() {
        return pay_channel;
    }
}
