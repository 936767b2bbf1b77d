/*
 * Holds a login reply as a tree of plain mutable objects. The top level carries an error string,
 * an int result and an InfoEntity. InfoEntity carries the account, login time, token,
 * registered_party and a UserEntity, and UserEntity carries profile values, three integer lists
 * and a DoctorInfoEntity. No method computes or checks anything: each accessor reads or writes
 * exactly one field. The tree is filled by setters, top down, and read by walking
 * getInfo().getUser().getDoctor_info(), where any step returns null if that object was never
 * assigned.
 */
package com.zalratec.mtyl.common.bean;

import java.util.List;

/**
 * Only stores and returns values; nothing here checks that error and result agree with each other
 * or that info is present.
 */
public class LoginUserBean extends BaseBean {

    /**
     * Null until setError is called; an empty string and null are kept apart, because no method
     * converts one into the other.
     */
    private String error;
    /**
     * May be null, and every path to the user and doctor data passes through it, so callers must
     * test this reference before chaining getUser().
     */
    private InfoEntity info;
    /**
     * Primitive int, so it reads as 0 both before setResult is called and after an explicit
     * setResult(0); this bean cannot tell those two cases apart.
     */
    private int result;

    /**
     * Returns the stored reference as is, null included.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    /**
     * Returns 0 when no value was ever stored, as the field is a primitive.
     */
    public int getResult() {
        return result;
    }

    /**
     * Returns the same InfoEntity object that was stored, not a copy, so changes made through the
     * result are seen by every holder of this bean.
     */
    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Static nested, so an InfoEntity can be created with new LoginUserBean.InfoEntity() without
     * an enclosing LoginUserBean and attached later through setInfo.
     */
    public static class InfoEntity {

        /**
         * The String fields here start as null, and no method trims, parses or validates them.
         */
        private String loginAccount;
        /**
         * Kept as a String, so any ordering or date arithmetic on it needs parsing by the caller;
         * this class never interprets it.
         */
        private String loginTime;
        /**
         * Primitive int, default 0; the accessor names keep the underscore, so callers must write
         * getRegistered_party and setRegistered_party.
         */
        private int registered_party;
        /**
         * Stored exactly as given, with no check for null or empty input.
         */
        private String token;
        /**
         * Null until setUser is called; getUser then returns that same object.
         */
        private UserEntity user;

        /**
         * Returns 0 when nothing has been stored.
         */
        public int getRegistered_party() {
            return registered_party;
        }

        public void setRegistered_party(int registered_party) {
            this.registered_party = registered_party;
        }

        public void setLoginAccount(String loginAccount) {
            this.loginAccount = loginAccount;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        /**
         * Replaces any earlier token; passing null clears it.
         */
        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Stores the given reference itself, so later edits to that UserEntity show through this
         * InfoEntity too.
         */
        public void setUser(UserEntity user) {
            this.user = user;
        }

        public String getLoginAccount() {
            return loginAccount;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public String getToken() {
            return token;
        }

        /**
         * May return null, and callers reading doctor data must check it before calling
         * getDoctor_info().
         */
        public UserEntity getUser() {
            return user;
        }

        /**
         * Static nested inside InfoEntity, so it is built as new
         * LoginUserBean.InfoEntity.UserEntity() without any outer instance.
         */
        public static class UserEntity {

            private String account;
            /**
             * The int fields of UserEntity all start at 0, so a 0 read back may mean either a
             * stored 0 or a value never assigned.
             */
            private int doctor_audit;
            /**
             * Null until setDoctor_info is called; it is a separate object tree with its own
             * status, name, idcard and headimage fields, which never sync with the ones in
             * UserEntity.
             */
            private DoctorInfoEntity doctor_info;
            private String email;
            private int expert_audit;
            private String headimage;
            private int id;
            private String idcard;
            private int is_sec_pwd;
            private int member_level;
            private String mobile;
            /**
             * Only a getter is declared for this list and for modules, so code outside the class
             * cannot assign either one through an accessor, and getModule_roles and getModules
             * return null unless the field is filled some other way.
             */
            private List<Integer> module_roles;
            private List<Integer> modules;
            private String name;
            private String nickname;
            private String regtime;
            /**
             * Unlike module_roles and modules, this list has both a setter and a getter.
             */
            private List<Integer> roles;
            private int sex;
            private int status;

            /**
             * Kept as a String, unlike a numeric time; nothing here converts it.
             */
            public void setRegtime(String regtime) {
                this.regtime = regtime;
            }

            public void setHeadimage(String headimage) {
                this.headimage = headimage;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setExpert_audit(int expert_audit) {
                this.expert_audit = expert_audit;
            }

            /**
             * Primitive int, default 0; the class attaches no meaning to any particular value.
             */
            public void setIs_sec_pwd(int is_sec_pwd) {
                this.is_sec_pwd = is_sec_pwd;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setMember_level(int member_level) {
                this.member_level = member_level;
            }

            public void setDoctor_audit(int doctor_audit) {
                this.doctor_audit = doctor_audit;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            /**
             * Stores the reference as is; passing null detaches any earlier doctor data.
             */
            public void setDoctor_info(DoctorInfoEntity doctor_info) {
                this.doctor_info = doctor_info;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Keeps the caller's list object rather than a copy, so adding to or clearing that
             * list afterwards also changes what getRoles returns.
             */
            public void setRoles(List<Integer> roles) {
                this.roles = roles;
            }

            public String getRegtime() {
                return regtime;
            }

            public String getHeadimage() {
                return headimage;
            }

            public int getSex() {
                return sex;
            }

            public int getExpert_audit() {
                return expert_audit;
            }

            public int getIs_sec_pwd() {
                return is_sec_pwd;
            }

            public String getMobile() {
                return mobile;
            }

            public int getMember_level() {
                return member_level;
            }

            public int getDoctor_audit() {
                return doctor_audit;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getName() {
                return name;
            }

            public String getNickname() {
                return nickname;
            }

            /**
             * Returns null unless setDoctor_info was called with a non-null object.
             */
            public DoctorInfoEntity getDoctor_info() {
                return doctor_info;
            }

            /**
             * Returns 0 when no id was stored, and 0 cannot be told apart from a stored 0.
             */
            public int getId() {
                return id;
            }

            public String getAccount() {
                return account;
            }

            public String getEmail() {
                return email;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Returns the stored list itself, so a caller that modifies it changes this bean's
             * state for every other reader.
             */
            public List<Integer> getRoles() {
                return roles;
            }

            /**
             * Nothing in this class assigns module_roles, so this returns null unless the field is
             * filled some other way.
             */
            public List<Integer> getModule_roles() {
                return module_roles;
            }

            /**
             * As with getModule_roles, no accessor in this class assigns modules.
             */
            public List<Integer> getModules() {
                return modules;
            }
            /**
             * Static nested three levels deep, so its full name is
             * LoginUserBean.InfoEntity.UserEntity.DoctorInfoEntity and it can be built without any
             * outer object.
             */
            public static class DoctorInfoEntity{
                /**
                 * The int fields of DoctorInfoEntity start at 0 and the String fields at null; no
                 * accessor maps either to another value.
                 */
                private int hsp_status;
                private int consulting_group_service;
                private int consulting_service;
                private int expert_level;
                private String expert_level_name;
                private int is_regionsvc_expert;
                private String last_active;
                private int port;
                private String regionsvc_role_name;
                private String regionsvc_uuid;
                /**
                 * The fee fields register_fee and consulting_fee are Strings, so any arithmetic on
                 * them needs the caller to parse them, and nothing here checks that they hold
                 * numbers.
                 */
                private String register_fee;
                private String consulting_fee;
                /**
                 * Separate from UserEntity.status; both classes expose getStatus, so the reference
                 * a caller holds decides which value it reads.
                 */
                private int status;
                private String expert_team_name;


                /**
                 * Declared in a second group after a blank gap, but Java treats these fields the
                 * same as those above.
                 */
                private int uid;
                private int outpatient_type;
                private String name;
                private String department_id;
                private String hospital_id;
                private String doctor_id;
                private int titleid;
                private String title_name;
                private String idcard;
                private String speciality;
                private String introduction;
                private String headimage;
                private int isappointing;
                private int rate;
                private String curative_effect;
                private String recommend_degree;
                private int expert_auditing;
                private int doctor_auditing;
                private int bindstatus;
                private String certified_time;
                private String bindtime;
                private String addtime;
                private String hspdepname;
                private String idcard_image;
                private String employee_card_image;
                private String qualification_certificate_image;
                /**
                 * lng and lat are doubles that read as 0.0 until set, so a location never assigned
                 * reads as 0.0, 0.0, the same as one stored as zero.
                 */
                private double lng;
                private double lat;
                /**
                 * The field and its accessors use this exact spelling, so callers must write
                 * setStatisfaction_degree and getStatisfaction_degree.
                 */
                private String statisfaction_degree;
                private String hspName;

                public int getHsp_status() {
                    return hsp_status;
                }

                public String getExpert_team_name() {
                    return expert_team_name;
                }

                public void setExpert_team_name(String expert_team_name) {
                    this.expert_team_name = expert_team_name;
                }

                public void setHsp_status(int hsp_status) {
                    this.hsp_status = hsp_status;
                }

                public int getConsulting_group_service() {
                    return consulting_group_service;
                }

                public void setConsulting_group_service(int consulting_group_service) {
                    this.consulting_group_service = consulting_group_service;
                }

                public int getConsulting_service() {
                    return consulting_service;
                }

                public void setConsulting_service(int consulting_service) {
                    this.consulting_service = consulting_service;
                }

                public String getConsulting_fee() {
                    return consulting_fee;
                }

                public void setConsulting_fee(String consulting_fee) {
                    this.consulting_fee = consulting_fee;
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

                public int getIs_regionsvc_expert() {
                    return is_regionsvc_expert;
                }

                public void setIs_regionsvc_expert(int is_regionsvc_expert) {
                    this.is_regionsvc_expert = is_regionsvc_expert;
                }

                public String getLast_active() {
                    return last_active;
                }

                public void setLast_active(String last_active) {
                    this.last_active = last_active;
                }

                public int getPort() {
                    return port;
                }

                public void setPort(int port) {
                    this.port = port;
                }

                public String getRegionsvc_role_name() {
                    return regionsvc_role_name;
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

                public String getRegister_fee() {
                    return register_fee;
                }

                public void setRegister_fee(String register_fee) {
                    this.register_fee = register_fee;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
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

                public void setRate(int rate) {
                    this.rate = rate;
                }

                public void setCurative_effect(String curative_effect) {
                    this.curative_effect = curative_effect;
                }

                public void setRecommend_degree(String recommend_degree) {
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

                /**
                 * The accessor pair for idcard_image starts with a lowercase letter after set and
                 * get, so callers must write setidcard_image and getidcard_image.
                 */
                public void setidcard_image(String idcard_image) {
                    this.idcard_image = idcard_image;
                }

                public void setEmployee_card_image(String employee_card_image) {
                    this.employee_card_image = employee_card_image;
                }

                public void setQualification_certificate_image(String qualification_certificate_image) {
                    this.qualification_certificate_image = qualification_certificate_image;
                }

                /**
                 * No range check is made, so any double, NaN included, is stored as given.
                 */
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
                /**
                 * Returns 0 when uid was never assigned.
                 */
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
                    return speciality;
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

                public int getRate() {
                    return rate;
                }

                public String getCurative_effect() {
                    return curative_effect;
                }

                public String getRecommend_degree() {
                    return recommend_degree;
                }

                public int getExpert_auditing() {
                    return expert_auditing;
                }

                public int getDoctor_auditing() {
                    return doctor_auditing;
                }

                public int getBindstatus() {
                    return bindstatus;
                }

                public String getCertified_time() {
                    return certified_time;
                }

                public String getBindtime() {
                    return bindtime;
                }

                public String getAddtime() {
                    return addtime;
                }

                public String getHspdepname() {
                    return hspdepname;
                }

                /**
                 * Returns null until setidcard_image has been called.
                 */
                public String getidcard_image() {
                    return idcard_image;
                }

                public String getEmployee_card_image() {
                    return employee_card_image;
                }

                public String getQualification_certificate_image() {
                    return qualification_certificate_image;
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
                    return hspName;
                }
            }
        }
    }
}
