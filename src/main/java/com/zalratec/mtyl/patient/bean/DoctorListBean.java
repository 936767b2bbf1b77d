/*
 * Holds a server reply that lists doctors: an error text, an int result code and a list of
 * per-doctor records. Each record keeps profile, hospital, credential, rating, fee, region and
 * booking fields, mostly as plain values behind getters and setters. A few getters derive what
 * they return: the region role name falls back to the expert level name, the hospital name prefers
 * the former hospital, and the speciality is never null. The two setDataCopy overloads fill a
 * record from a DoctorDetailBean.InfoEntity or a SpecialistTeamMemberInfoBean. Equality and
 * hashing both rest only on uid and name, so a copied record matches any other record with the
 * same uid and name.
 */
package com.zalratec.mtyl.patient.bean;

import android.text.TextUtils;

import com.zalratec.mtyl.common.bean.BaseBean;
import com.zalratec.mtyl.common.uitls.TextHelper;

import java.io.Serializable;
import java.util.List;

/**
 * The reply keeps error and result beside info. Both this class and InfoEntity implement
 * Serializable.
 */
public class DoctorListBean extends BaseBean implements Serializable {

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

    @Override
    public String toString() {
        // Prints only info and result, so the error text does not show in logs built from this.
        return "DoctorListBean{" +
                "info=" + info +
                ", result=" + result +
                '}';
    }

    /**
     * One doctor as sent in the list. Some fields hold the same kind of data twice under different
     * names: dep_name and hspdepname, hspName and hspname, and statisfaction_degree and
     * satisfaction_degree. Callers must read the field that the data source actually filled.
     */
    public static class InfoEntity implements Serializable {
        //标记是否在线
        private boolean isOnline;

        private int uid;
        private int outpatient_type;
        private String name;
        private String department_id;
        private String hospital_id;
        private String doctor_id;
        private int titleid;
        private String title_name;//职称名称
        private String idcard;
        private String speciality;
        private String introduction;
        private String headimage;//头像
        private int isappointing;//0：可预约；1：不可预约
        /**
         * A double; getRateS gives it as text.
         */
        private double rate;
        /**
         * Left at 0.0 on a fresh record. The copy from DoctorDetailBean stores 1 here when the
         * source text is empty.
         */
        private double curative_effect;//治愈率
        private double recommend_degree;//推荐值

        private int expert_auditing;//专家认证，1：认证专家；0：为非认证专家
        private int doctor_auditing;//是否实名认证，1=已实名认证，0=未实名认证
        /**
         * An int code from the server; this class never reads it itself.
         */
        private int bindstatus;
        private String certified_time;
        private String bindtime;
        private String addtime;

        /**
         * getHspdepname passes this through TextHelper.nullToEmpty before returning it.
         */
        private String hspdepname;//暂时用作科室名称
        private String dep_name;

        private String idcard_image;//身份证
        private String employee_card_image;//工作证
        private String qualification_certificate_image;//资格证

        private double lng;//经度
        private double lat;//纬度
        /**
         * Text, unlike the double satisfaction_degree declared further down. The copy methods
         * write only this one.
         */
        private String statisfaction_degree;//满意度

        /**
         * getHspName returns this only when former_hospital is empty.
         */
        private String hspName;//医院名字

        /**
         * When this is null or empty, getRegionsvc_role_name returns expert_level_name instead.
         */
        private String regionsvc_role_name;//区域服务身份
        private String regionsvc_uuid;//区域id
        private int is_regionsvc_expert;//是否为该区域专家，0：否  1：是
        private int port;
        private String reg_level_id;
        private String reg_level_label;
        private int expert_level;//专家级别
        private String expert_level_name;//专家级别名称
        private int family_doctor;//是否为家庭医生
        private int status;
        /**
         * Held as the text "0" or "1", not as an int like the other flags.
         */
        private String is_reserve;//是否提供预约服务（0：不提供，1：提供）

        public String getIs_reserve() {
            return is_reserve;
        }

        public void setIs_reserve(String is_reserve) {
            this.is_reserve = is_reserve;
        }

        private String expert_team_name;

        public String getExpert_team_name() {
            return expert_team_name;
        }

        private int hospital_level;

        public int getHospital_level() {
            return hospital_level;
        }

        public void setHospital_level(int hospital_level) {
            this.hospital_level = hospital_level;
        }

        /**
         * Local state with no counterpart in either copy source; toString does not print it.
         */
        private boolean isAccept;
        private boolean isResponse;

        public boolean isAccept() {
            return isAccept;
        }

        public void setAccept(boolean accept) {
            isAccept = accept;
        }

        public boolean isResponse() {
            return isResponse;
        }

        public void setResponse(boolean response) {
            isResponse = response;
        }



        /**
         * Neither setDataCopy overload writes this, so it keeps whatever was set on the record
         * before.
         */
        private ConsultFeeBean consultFeeBean;

        /**
         * Separate from hspName above. getHspName and both copies use hspName, not this field.
         */
        private String hspname;

        private String hsp_roles;

        public String getHsp_roles() {
            return hsp_roles;
        }

        public void setHsp_roles(String hsp_roles) {
            this.hsp_roles = hsp_roles;
        }

        public void setFamily_doctor(int family_doctor) {
            this.family_doctor = family_doctor;
        }

        public int getFamily_doctor() {
            return family_doctor;
        }

        public ConsultFeeBean getConsultFeeBean() {
            return consultFeeBean;
        }

        public void setConsultFeeBean(ConsultFeeBean consultFeeBean) {
            this.consultFeeBean = consultFeeBean;
        }

        public String getHspname() {
            return hspname;
        }

        public void setHspname(String hspname) {
            this.hspname = hspname;
        }

        public int getBindstatus() {
            return bindstatus;
        }

        public String getBindtime() {
            return bindtime;
        }

        public String getCertified_time() {
            return certified_time;
        }

        public int getDoctor_auditing() {
            return doctor_auditing;
        }

        public String getEmployee_card_image() {
            return employee_card_image;
        }

        public int getExpert_auditing() {
            return expert_auditing;
        }

        public String getIdcard_image() {
            return idcard_image;
        }

        public void setIdcard_image(String idcard_image) {
            this.idcard_image = idcard_image;
        }

        /**
         * An int flag, unrelated to DoctorWorkTimeBean's isStop.
         */
        private int is_stop;

        public int getIs_stop() {
            return is_stop;
        }

        public void setIs_stop(int is_stop) {
            this.is_stop = is_stop;
        }

        /**
         * Writes the same isOnline flag as setIsOnline further down; either setter may be used.
         */
        public void setOnline(boolean online) {
            isOnline = online;
        }

        private int left_num;

        public int getLeft_num() {
            return left_num;
        }

        public void setLeft_num(int left_num) {
            this.left_num = left_num;
        }

        public String getQualification_certificate_image() {
            return qualification_certificate_image;
        }

        public String getReg_level_id() {
            return reg_level_id;
        }

        public void setReg_level_id(String reg_level_id) {
            this.reg_level_id = reg_level_id;
        }

        public String getReg_level_label() {
            return reg_level_label;
        }

        public void setReg_level_label(String reg_level_label) {
            this.reg_level_label = reg_level_label;
        }

        /**
         * A double that is distinct from the String statisfaction_degree. No copy method fills it,
         * so it stays 0.0 unless set directly.
         */
        private double satisfaction_degree;

        public double getSatisfaction_degree() {
            return satisfaction_degree;
        }

        public void setSatisfaction_degree(double satisfaction_degree) {
            this.satisfaction_degree = satisfaction_degree;
        }

        private int source_status;

        public int getSource_status() {
            return source_status;
        }

        public void setSource_status(int source_status) {
            this.source_status = source_status;
        }

        private int registation_source;

        public int getRegistation_source() {
            return registation_source;
        }

        public void setRegistation_source(int registation_source) {
            this.registation_source = registation_source;
        }

        public String getDep_name() {
            return dep_name;
        }

        public void setDep_name(String dep_name) {
            this.dep_name = dep_name;
        }

        //外聘前医院
        private String former_hospital;

        public String getFormer_hospital() {
            return former_hospital;
        }

        public void setFormer_hospital(String former_hospital) {
            this.former_hospital = former_hospital;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_regionsvc_expert() {
            return is_regionsvc_expert;
        }

        public void setIs_regionsvc_expert(int is_regionsvc_expert) {
            this.is_regionsvc_expert = is_regionsvc_expert;
        }

        public String getRegionsvc_role_name() {
            // TextUtils.isEmpty treats both null and "" as empty. So if regionsvc_role_name is ""
            // and expert_level_name is "Chief", this returns "Chief". The
            // SpecialistTeamMemberInfoBean copy always leads to that fallback.
            return TextUtils.isEmpty(regionsvc_role_name) ? expert_level_name : regionsvc_role_name;
        }

        public void setRegionsvc_role_name(String regionsvc_role_name) {
            this.regionsvc_role_name = regionsvc_role_name;
        }

        public String getRegionsvc_uuid() {
            return regionsvc_uuid;
        }

        public void setRegionsvc_uuid(String regionsvc_uuid) {
            this.regionsvc_uuid = regionsvc_uuid;
        }

        public int getExpert_level() {
            return expert_level;
        }

        public void setExpert_level(int expert_level) {
            this.expert_level = expert_level;
        }

        public String getExpert_level_name() {
            return expert_level_name;
        }

        public void setExpert_level_name(String expert_level_name) {
            this.expert_level_name = expert_level_name;
        }

        /**
         * Fee as text. The team-member copy turns its source value into text by adding "".
         */
        public String getConsulting_fee() {
            return consulting_fee;
        }

        public void setConsulting_fee(String consulting_fee) {
            this.consulting_fee = consulting_fee;
        }

        private String consulting_fee;

        public String getRegister_fee() {
            return register_fee;
        }

        public void setRegister_fee(String register_fee) {
            this.register_fee = register_fee;
        }

        private String register_fee;

        public boolean isOnline() {
            return isOnline;
        }

        public void setIsOnline(boolean online) {
            isOnline = online;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setOutpatient_type(int outpatient_type) {
            this.outpatient_type = outpatient_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public void setTitleid(int titleid) {
            this.titleid = titleid;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public void setIsappointing(int isappointing) {
            this.isappointing = isappointing;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setCurative_effect(double curative_effect) {
            this.curative_effect = curative_effect;
        }

        public void setRecommend_degree(double recommend_degree) {
            this.recommend_degree = recommend_degree;
        }

        public void setExpert_auditing(int expert_auditing) {
            this.expert_auditing = expert_auditing;
        }

        public void setDoctor_auditing(int doctor_auditing) {
            this.doctor_auditing = doctor_auditing;
        }

        public void setBindstatus(int bindstatus) {
            this.bindstatus = bindstatus;
        }

        public void setCertified_time(String certified_time) {
            this.certified_time = certified_time;
        }

        public void setBindtime(String bindtime) {
            this.bindtime = bindtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setHspdepname(String hspdepname) {
            this.hspdepname = hspdepname;
        }

        public void setidcard_image(String idcard_image) {
            this.idcard_image = idcard_image;
        }

        public void setEmployee_card_image(String employee_card_image) {
            this.employee_card_image = employee_card_image;
        }

        public void setQualification_certificate_image(String qualification_certificate_image) {
            this.qualification_certificate_image = qualification_certificate_image;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setStatisfaction_degree(String statisfaction_degree) {
            this.statisfaction_degree = statisfaction_degree;
        }

        public void setHspName(String hspName) {
            this.hspName = hspName;
        }

        public int getUid() {
            return uid;
        }

        public int getOutpatient_type() {
            return outpatient_type;
        }

        public String getName() {
            return name;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getHospital_id() {
            return hospital_id;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public int getTitleid() {
            return titleid;
        }

        public String getTitle_name() {
            return title_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getSpeciality() {
            // Null and "" both come back as "", so callers can use the result without a null
            // check.
            return TextUtils.isEmpty(speciality) ? "" : speciality;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getHeadimage() {
            return headimage;
        }

        public int getIsappointing() {
            return isappointing;
        }

        public double getRate() {
            return rate;
        }

        public String getRateS() {
            // Adding "" turns the double into text, so a rate of 4.5 gives "4.5" and a whole rate
            // of 5 gives "5.0".
            return rate + "";
        }

        public double getCurative_effect() {
            return curative_effect;
        }

        public double getRecommend_degree() {
            return recommend_degree;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getHspdepname() {
            return TextHelper.nullToEmpty(hspdepname);
        }

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }

        public String getStatisfaction_degree() {
            return statisfaction_degree;
        }

        public String getHspName() {
            // Prefers former_hospital. If former_hospital is "A" and hspName is "B", the result is
            // "A". It returns hspName only when former_hospital is null or "".
            return TextUtils.isEmpty(former_hospital) ? hspName : former_hospital;
        }

        @Override
        public String toString() {
            // Prints a fixed subset of fields. Fees, region, expert level, port, status and the
            // booking fields are left out. curative_effect and recommend_degree are quoted even
            // though they are doubles.
            return "InfoEntity{" +
                    "addtime='" + addtime + '\'' +
                    ", uid=" + uid +
                    ", outpatient_type=" + outpatient_type +
                    ", name='" + name + '\'' +
                    ", department_id='" + department_id + '\'' +
                    ", hospital_id='" + hospital_id + '\'' +
                    ", doctor_id='" + doctor_id + '\'' +
                    ", titleid=" + titleid +
                    ", title_name='" + title_name + '\'' +
                    ", idcard='" + idcard + '\'' +
                    ", speciality='" + speciality + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", headimage='" + headimage + '\'' +
                    ", isappointing=" + isappointing +
                    ", rate=" + rate +
                    ", curative_effect='" + curative_effect + '\'' +
                    ", recommend_degree='" + recommend_degree + '\'' +
                    ", expert_auditing=" + expert_auditing +
                    ", doctor_auditing=" + doctor_auditing +
                    ", bindstatus=" + bindstatus +
                    ", certified_time='" + certified_time + '\'' +
                    ", bindtime='" + bindtime + '\'' +
                    ", hspdepname='" + hspdepname + '\'' +
                    ", idcard_image='" + idcard_image + '\'' +
                    ", employee_card_image='" + employee_card_image + '\'' +
                    ", qualification_certificate_image='" + qualification_certificate_image + '\'' +
                    ", lng=" + lng +
                    ", lat=" + lat +
                    ", statisfaction_degree='" + statisfaction_degree + '\'' +
                    ", hspName='" + hspName + '\'' +
                    ", isOnline=" + isOnline +
                    '}';
        }

        /**
         * Copies the detail record field by field through this class's setters. Fields not named
         * here keep their old values; these include port, status, is_stop, left_num, reg_level_id,
         * former_hospital and consultFeeBean. Call it on a fresh record, or on one whose leftovers
         * do not matter.
         */
        public void setDataCopy(DoctorDetailBean.InfoEntity bean) {
            setUid(bean.getUid());
            setName(bean.getName());
            setDepartment_id(bean.getDepartment_id());
            setOutpatient_type(bean.getOutpatient_type());
            setHospital_id(bean.getHospital_id());
            setDoctor_id(bean.getDoctor_id());
            setTitleid(bean.getTitleid());
            setTitle_name(bean.getTitle_name());
            setIdcard(bean.getIdcard());
            setSpeciality(bean.getSpeciality());
            setIntroduction(bean.getIntroduction());
            setHeadimage(bean.getHeadimage());
            setIsappointing(bean.getIsappointing());
            setRate(bean.getRate());
            //治愈率和推荐值
            setCurative_effect(TextUtils.isEmpty(bean.getCurative_effect()) ? 1 : Double.parseDouble(bean.getCurative_effect()));
            // Like the line above, null or "" gives the default 1, and other text is parsed, so
            // "0.95" gives 0.95. Text that is not a number makes Double.parseDouble throw
            // NumberFormatException. The copy then stops here, and the fields set before this line
            // keep their new values.
            setRecommend_degree(TextUtils.isEmpty(bean.getRecommend_degree()) ? 1 : Double.parseDouble(bean.getRecommend_degree()));

            setExpert_auditing(bean.getExpert_auditing());
            setDoctor_auditing(bean.getDoctor_auditing());
            setBindstatus(bean.getBindstatus());
            setCertified_time(bean.getCertified_time());
            setBindtime(bean.getBindtime());
            setAddtime(bean.getAddtime());
            // The source's department name fills both dep_name and hspdepname, so readers of
            // either field see the same name.
            setDep_name(bean.getHspdepname());
            setHspdepname(bean.getHspdepname());
            setidcard_image(bean.getidcard_image());
            setEmployee_card_image(bean.getEmployee_card_image());
            setQualification_certificate_image(bean.getQualification_certificate_image());
            setLng(bean.getLng());
            setLat(bean.getLat());
            setStatisfaction_degree(bean.getStatisfaction_degree());
            // Only hspName is written. getHspName will still return a former_hospital that was
            // already on this record.
            setHspName(bean.getHspName());
            setRegister_fee(bean.getRegister_fee());
            setConsulting_fee(bean.getConsulting_fee());
            setIs_regionsvc_expert(bean.getIs_regionsvc_expert());
            setRegionsvc_role_name(bean.getRegionsvc_role_name());
            setRegionsvc_uuid(bean.getRegionsvc_uuid());
            setExpert_level(bean.getExpert_level());
            setExpert_level_name(bean.getExpert_level_name());
            setFamily_doctor(bean.getFamily_doctor());
            setReg_level_label(bean.getReg_level_label());
        }

        /**
         * Maps the team-member field names onto this record: doctor_name goes to name,
         * department_name to both dep_name and hspdepname, and hospital_name to hspName. titleid,
         * lng, lat, outpatient_type and the audit and bind fields are not written.
         */
        public void setDataCopy(SpecialistTeamMemberInfoBean bean) {
            setUid(bean.getUid());
            setName(bean.getDoctor_name());
            setDepartment_id(bean.getDepartment_id());
            setHospital_id(bean.getHospital_id());
            setDoctor_id(bean.getDoctor_id());
            setTitle_name(bean.getTitle_name());
            setSpeciality(bean.getSpeciality());
            setIntroduction(bean.getIntroduction());
            setHeadimage(bean.getHeadimage());
            setRate(bean.getRate());
            setRecommend_degree(bean.getRecommend_degree());
            setDep_name(bean.getDepartment_name());
            setHspdepname(bean.getDepartment_name());
            // Adding "" turns the source value into text to fit the String field.
            setStatisfaction_degree(bean.getSatisfaction_degree()+"");
            setHspName(bean.getHospital_name());
            setConsulting_fee(bean.getConsulting_fee()+"");
            setPort(bean.getPort());
            // These three lines clear the region data rather than leave old values. Because the
            // role name becomes "", getRegionsvc_role_name then returns the expert level name set
            // just below.
            setIs_regionsvc_expert(0);
            setRegionsvc_role_name("");
            setRegionsvc_uuid("");
            setExpert_level_name(bean.getExpert_level_name());
            setFamily_doctor(bean.getFamily_doctor());

        }



        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;

            InfoEntity that = (InfoEntity) obj;

            if (this.uid != that.uid || !TextUtils.equals(this.name, that.name))
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            int hash = 17;
            hash = hash * 31  + (this.name == null ? 0 : this.name.hashCode());
            // "".hashCode() is 0, so this adds uid itself. For a null name and uid 5 the result is
            // 17*31 = 527, then 527*31 + 5 = 16342.
            hash = hash * 31 + (this.uid != 0 ? this.uid + "".hashCode() : 0);
            return hash;
        }
    }
}
