/*
 * Models a login reply in three nested levels. The outer level has a result code, an error string
 * and an InfoEntity. InfoEntity holds tokens, login details, a new-user flag, a UserEntity and a
 * UserDetailBean. UserEntity holds account fields, role and module lists and a DoctorInfoEntity.
 * Values go in through setters where they exist and come out through getters, with no derivation,
 * validation or copying, so each getter returns exactly what was stored or the Java default.
 * Callers walk the chain getInfo, getUser, getDoctor_info, and any link may be null if it was
 * never set.
 */
package com.zalratec.mtyl.common.bean;

import java.util.List;

public class LoginSuccessBean extends BaseBean {

    private String error;
    /**
     * Null until setInfo runs, so a chain such as getInfo().getToken() throws NullPointerException
     * on a bean whose info was never filled.
     */
    private InfoEntity info;
    /**
     * Reads 0 when unset. InfoEntity has its own result field, and the two are independent, so
     * setting one never changes what the other getter returns.
     */
    private int result;

    /**
     * Returns the outer error text. A reply can carry a message here while info also holds its own
     * error, and the two are read separately.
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

    public int getResult() {
        return result;
    }

    /**
     * Returns the stored InfoEntity itself, not a copy, so setters called on the result change
     * what later getInfo calls see.
     */
    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Static nested, so an instance can be created and held without any outer LoginSuccessBean.
     */
    public static class InfoEntity {
        private int result;
        private String error;
        /**
         * refresh_token and token are two independent strings; nothing here links them or updates
         * one when the other is set.
         */
        private String refresh_token;
        private int registered_party;
        private String loginAccount;
        /**
         * loginTime is kept as a String, so setting it does no parsing or format check; any
         * ordering or time arithmetic is left to the caller.
         */
        private String loginTime;
        private String token;
        private UserEntity user;
        /**
         * Holds the UserDetailBean reference as given; getDetail returns that same object, so
         * changes made through it show in this bean.
         */
        private UserDetailBean detail;
        /**
         * A primitive boolean, so an unset flag reads as false through isNewUser, the is-prefixed
         * getter form used for booleans.
         */
        private boolean newUser;

        /**
         * Returns false when the flag was never set, so a missing value and an explicit false look
         * the same.
         */
        public boolean isNewUser() {
            return newUser;
        }

        public void setNewUser(boolean newUser) {
            this.newUser = newUser;
        }

        public void setDetail(UserDetailBean detail) {
            this.detail = detail;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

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

        public void setToken(String token) {
            this.token = token;
        }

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
         * Returns the stored UserEntity or null; nothing creates one on demand, so
         * getUser().getId() needs a null check.
         */
        public UserEntity getUser() {
            return user;
        }

        /**
         * Sits apart from the other getters but, like them, returns the stored object unchanged,
         * or null.
         */
        public UserDetailBean getDetail() {
            return detail;
        }

        /**
         * Static nested inside InfoEntity; holds one account's profile fields, three lists of
         * Integer and an optional DoctorInfoEntity.
         */
        public static class UserEntity {
            /**
             * id is a primitive int, while doctor_info carries its own int uid; nothing here keeps
             * the two in step.
             */
            private int id;
            private String name;
            private int member_level;
            private String nickname;
            private String account;
            private String mobile;
            private int status;
            private String imkey;
            /**
             * regtime is a String with no parsing, like loginTime on InfoEntity and the time
             * fields on DoctorInfoEntity.
             */
            private String regtime;
            private String email;
            private String headimage;
            /**
             * sex, status, member_level, is_sec_pwd, doctor_audit and expert_audit are plain ints
             * with no range check. Any int is accepted, and each returns 0 when unset.
             */
            private int sex;
            /**
             * idcard also appears on DoctorInfoEntity; the two fields are separate, and setting
             * one leaves the other unchanged.
             */
            private String idcard;
            private int is_sec_pwd;
            /**
             * Kept by reference: setRoles keeps the caller's list and getRoles returns that same
             * list, so edits on either side are shared.
             */
            private List<Integer> roles;
            /**
             * module_roles and modules have getters but no setters in this class. They stay null
             * until assigned by something other than this class's methods, so getModule_roles and
             * getModules can return null.
             */
            private List<Integer> module_roles;
            private List<Integer> modules;
            /**
             * Null unless setDoctor_info is called, so code that reaches into getDoctor_info()
             * must check it first.
             */
            private DoctorInfoEntity doctor_info;
            private int doctor_audit;
            private int expert_audit;

            public String getImkey() {
                return imkey;
            }

            public void setImkey(String imkey) {
                this.imkey = imkey;
            }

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
             * Accepts null or an empty list without complaint; getRoles then returns exactly that
             * value.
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
             * Returns the nested DoctorInfoEntity or null. No copy is made, so changing fields on
             * the result changes this UserEntity's data too.
             */
            public DoctorInfoEntity getDoctor_info() {
                return doctor_info;
            }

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

            public List<Integer> getRoles() {
                return roles;
            }

            public List<Integer> getModule_roles() {
                return module_roles;
            }

            public List<Integer> getModules() {
                return modules;
            }

            /**
             * Static nested inside UserEntity; holds a doctor's profile, audit and service
             * settings as flat fields with no cross-field logic.
             */
            public static class DoctorInfoEntity {

                /**
                 * uid is an int, while doctor_id, hospital_id and department_id are Strings. Ids
                 * of both kinds sit side by side and are compared differently: == for uid, equals
                 * for the Strings.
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
                /**
                 * isappointing and bindstatus are ints stored as given; this class places no limit
                 * on them, such as 0 or 1.
                 */
                private int isappointing;
                /**
                 * rate is an int, while curative_effect, recommend_degree and statisfaction_degree
                 * are Strings, so those can't be compared as numbers unless the caller parses
                 * them.
                 */
                private int rate;
                private String curative_effect;
                private String recommend_degree;
                /**
                 * expert_auditing and doctor_auditing are separate from UserEntity's expert_audit
                 * and doctor_audit; nothing copies values between the levels.
                 */
                private int expert_auditing;
                private int doctor_auditing;
                private int bindstatus;
                /**
                 * certified_time, bindtime, addtime and last_active are Strings stored as given,
                 * with no parsing or ordering.
                 */
                private String certified_time;
                private String bindtime;
                private String addtime;
                private String hspdepname;
                /**
                 * The three image fields are Strings stored as given. The accessors for
                 * idcard_image are named setidcard_image and getidcard_image, with a lower-case i
                 * after set and get.
                 */
                private String idcard_image;
                private String employee_card_image;
                private String qualification_certificate_image;
                private double lng;
                private double lat;
                private String statisfaction_degree;
                private String hspName;
                private int status;
                /**
                 * register_fee and consulting_fee are Strings, so amounts are kept as text and any
                 * arithmetic needs parsing by the caller first.
                 */
                private String register_fee;
                private String consulting_fee;
                /**
                 * regionsvc_uuid and regionsvc_role_name are Strings and is_regionsvc_expert is an
                 * int, each with a plain accessor pair.
                 */
                private String regionsvc_uuid;
                private String regionsvc_role_name;
                /**
                 * A plain int stored with no range check.
                 */
                private int port;
                private int is_regionsvc_expert;
                private String last_active;
                private String expert_level_name;
                /**
                 * hsp_status is its own int, separate from status just above; each has its own
                 * accessor pair.
                 */
                private int hsp_status;
                private String expert_team_name;
                private int expert_level;
                /**
                 * consulting_service and consulting_group_service are ints that read 0 when unset,
                 * through getConsulting_service and getConsulting_group_service.
                 */
                private int consulting_service;
                private int consulting_group_service;

                /**
                 * Accessors for the later-declared fields, from hsp_status on, come first in the
                 * class; their position has no effect on behavior.
                 */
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

                /**
                 * Reads DoctorInfoEntity's own status, separate from UserEntity.getStatus.
                 */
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
                 * Stores the value with no check, like every other setter here.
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
                 * Returns 0 when setUid was never called, which is also a valid stored int.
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

                public String getidcard_image() {
                    return idcard_image;
                }

                public String getEmployee_card_image() {
                    return employee_card_image;
                }

                public String getQualification_certificate_image() {
                    return qualification_certificate_image;
                }

                /**
                 * getLng and getLat return 0.0 for an unset value, never null, because the fields
                 * are primitive doubles.
                 */
                public double getLng() {
                    return lng;
                }

                public double getLat() {
                    return lat;
                }

                public String getStatisfaction_degree() {
                    return statisfaction_degree;
                }

                /**
                 * hspName is distinct from hspdepname; getHspName returns only the former.
                 */
                public String getHspName() {
                    return hspName;
                }
            }
        }
    }
}
