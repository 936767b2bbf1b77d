/*
 * Holds the signed-in user's state in one lazily created, process-wide object, with some values
 * mirrored in a preference store. Login data comes in through setLoginInfo, which copies the
 * second-password state and the role, module-role and module lists, and through loadUserInfo,
 * which fills profile fields and persists the uid. updatePatientInfo and updateDoctorInfo later
 * overwrite parts of that profile. getUid and getSelectedHospital fall back to stored preferences
 * when their in-memory value is missing. reset clears most login and profile fields and then
 * removes the persisted login keys. setContext should run before setUid, getSelectedHospital or
 * reset, because they read the stored context.
 */
package com.zalratec.mtyl.common.session;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.bean.DoctorInfoBean;
import com.zalratec.mtyl.common.bean.HospitalBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;
import com.zalratec.mtyl.common.uitls.PreferenceStore;
import com.zalratec.mtyl.common.uitls.TextHelper;
import com.zalratec.mtyl.patient.bean.UpdatePatientInfoBean;
import com.zalratec.mtyl.patient.bean.VipRegionBean;
import com.zalratec.publicutils.ValidateUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户会话信息
 */
public class UserSession {
    private static final String TAG = "b";
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile UserSession instance;
    /**
     * Starts as an empty string, and reset puts it back to empty; getPhone falls back to this
     * value when phone is empty.
     */
    private String loginAccount = "";
    private String password = "";
    private boolean isAutoLogin;
    private int uid;
    private int sex;
    private String name;
    private String phone;
    private boolean isDoctor;
    private int memberLevel;
    private String nickname;
    private String headImage;
    private int patientId = 0;
    private int screenWidth;
    private boolean isVerified;
    private String bindCode;
    private String otherId;
    /**
     * Defaults to 1, and reset restores 1 rather than 0.
     */
    private int userType = 1;
    private boolean isAuthorized;
    private String inviteCode;
    private LoginSuccessBean loginInfo;
    /**
     * Null until setContext is called; setUid, getSelectedHospital and checkSession's password
     * lookup all read the preference store through it.
     */
    private Context context;

    private boolean isLoggedIn;
    private boolean isSecPwdSet;
    /**
     * Starts true and reset restores true; isSecPwdRequired() combines it with secPwdState, so
     * this flag alone does not decide the result.
     */
    private boolean isSecPwdRequired = true;
    private boolean isRegistered;
    private boolean isNotified;
    private boolean isTermsAccepted;
    private String idCard = "";
    private boolean isDoctorLogin = false;
    private String accessToken = "";
    /**
     * These three lists start empty, but reset sets them to null, so getRoles2, getModuleRoles and
     * getModules2 can return null until setLoginInfo runs again.
     */
    private List<Integer> roles = new ArrayList<>();
    private List<Integer> moduleRoles = new ArrayList<>();
    private List<Integer> modules = new ArrayList<>();
    private VipRegionBean vipRegion;
    private boolean isBound;
    private int secPwdState;
    private String payAccount;
    private String hsp_roles;

    private String deviceToken;
    /**
     * Cached copy of the chosen hospital; getSelectedHospital fills it from JSON stored under
     * "hospital_payment_select_auto" when it is null.
     */
    private HospitalBean.InfoEntity selectedHospital;

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        isLoggedIn = loggedIn;
    }

    /**
     * Private, so getInstance is the only way to obtain the session.
     */
    private UserSession() {

    }

    public static UserSession getInstance() {

        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * 重设用户信息
     */
    public void reset(Context context) {
        loginAccount = "";
        password = "";
        uid = 0;
        sex = 0;
        name = "";
        memberLevel = 0;
        nickname = "";
        headImage = "";
        patientId = 0;
        isVerified = false;
        bindCode = "";
        otherId = "";
        userType = 1;
        isAuthorized = false;
        inviteCode = null;
        isSecPwdSet = false;
        loginInfo = null;
        isSecPwdRequired = true;
        isRegistered = false;
        isNotified = false;
        isTermsAccepted = false;
        idCard = "";
        isDoctor = false;
        vipRegion = null;
        isBound = false;
        secPwdState = 0;
        // These lists are set to null, not emptied, so code that reads them after logout must
        // handle null.
        roles = null;
        modules = null;
        moduleRoles = null;
        accessToken = "";
        phone = "";
        isLoggedIn = false;
        // Runs after the in-memory clear; without it, getUid would read the old "uid" back from
        // preferences, since reset leaves uid at 0 and getUid reloads whenever uid is 0 or less.
        checkSession(context);
    }

    /**
     * 重设本地属性
     */
    private void checkSession(Context context) {
        // Removes the six persisted login keys; the reads below then check that each one is really
        // gone.
        PreferenceStore.getPreferences(context).remove("login_state");
        PreferenceStore.getPreferences(context).remove("account");
        PreferenceStore.getPreferences(context).remove("password");
        PreferenceStore.getPreferences(context).remove("uid");
        PreferenceStore.getPreferences(context).remove("identity_type");
        PreferenceStore.getPreferences(context).remove("token");

        // Each key is read back with the default that means absent (-1, null, false, ""), so a
        // non-default value means the removal has not taken effect yet.
        int identityType =
                (int) PreferenceStore.getPreferences(context).get("identity_type", -1);
        String account =
                (String) PreferenceStore.getPreferences(MyApplication.applicationContext)
                        .get("account", null);
        boolean loginState =
                (boolean) PreferenceStore.getPreferences(context).get("login_state", false);
        // This lookup goes through the stored context field rather than the parameter, and the
        // account, uid and token reads use the application instance.
        String password =
                (String) PreferenceStore.getPreferences(this.context).get("password", "");
        int uid = (int) PreferenceStore.getPreferences(MyApplication.getInstance()).get("uid", -1);
        String token = (String) PreferenceStore.getPreferences(MyApplication.getInstance()).get("token", "");
        Log.e("登录", "退出");
        // reset has already cleared isVerified, so this only repeats that when the stored token
        // reads back empty.
        if (TextUtils.isEmpty(token)) {
            UserSession.getInstance().setVerified(false);
        }

        // 仍有登录数据残留时再次清除
        if (identityType != -1 || loginState || !TextUtils.isEmpty(account) || !TextUtils.isEmpty(password) || uid != -1 || !TextUtils.isEmpty(token)) {
            // Repeats the whole removal and check whenever any of the six values still reads back
            // as non-default, and keeps recursing until all of them match their defaults.
            checkSession(context);
        }
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public int getSex2() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<Integer> getRoles2() {
        return roles;
    }

    public void setRoles(List<Integer> roles) {
        this.roles = roles;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 1为已设置二级密码，无需再设置
     */
    public int getSecPwdState() {
        // For example, a state of 1 together with a cleared isSecPwdRequired flag makes
        // isSecPwdRequired() return false; any other state keeps it true.
        return secPwdState;
    }

    public void setSecPwdState(int secPwdState) {
        this.secPwdState = secPwdState;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAccessToken() {
        // Returns the token after passing it through TextHelper.nullToEmpty, because
        // setAccessToken stores whatever it is given, null included.
        return TextHelper.nullToEmpty(accessToken);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isNotified() {
        return isNotified;
    }

    public void setNotified(boolean notified) {
        isNotified = notified;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public void setRegistered(boolean registered) {
        isRegistered = registered;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }


    public String getHsp_roles() {
        return hsp_roles;
    }

    public void setHsp_roles(String hsp_roles) {
        this.hsp_roles = hsp_roles;
    }

    public HospitalBean.InfoEntity getSelectedHospital() {
        // The preference store is read only while the cache is empty. Once the stored JSON has
        // been parsed, later calls return the cached object.
        if(selectedHospital == null){//如果内存中获取不到，则从缓存中取出
            String selectedHospitalJson = (String) PreferenceStore.getPreferences(context).get("hospital_payment_select_auto", null);
            // If nothing is stored, nothing is parsed and the method returns null.
            if (!TextUtils.isEmpty(selectedHospitalJson)){
                Gson gson = new Gson();
                // Gson maps the stored JSON onto InfoEntity, and the setter then caches the result
                // so the next call skips parsing.
                HospitalBean.InfoEntity hospitalBean = gson.fromJson(selectedHospitalJson, HospitalBean.InfoEntity.class);
                setSelectedHospital(hospitalBean);
            }
        }
        return selectedHospital;
    }

    public void setSelectedHospital(HospitalBean.InfoEntity selectedHospital) {
        this.selectedHospital = selectedHospital;
    }

    public boolean isDoctorLogin() {
        return isDoctorLogin;
    }

    public void setDoctorLogin(boolean doctorLogin) {
        isDoctorLogin = doctorLogin;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String devicetoken) {
        deviceToken = devicetoken;
    }

    public boolean isBound() {
        return isBound;
    }

    public void setBound(boolean bound) {
        isBound = bound;
    }

    public String getPhone() {
        // An explicit phone takes priority over the login account. For example, phone "" and an
        // account that passes ValidateUtils.isValidPhone returns the account; any candidate that
        // fails the check gives "".
        String phone = TextUtils.isEmpty(this.phone) ? loginAccount : this.phone;
        return ValidateUtils.isValidPhone(phone) ? phone : "";
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public VipRegionBean getVipRegion() {
        return vipRegion;
    }

    public void setVipRegion(VipRegionBean vipRegion) {
        this.vipRegion = vipRegion;
    }

    public boolean isDoctor() {
        return isDoctor;
    }

    public void setDoctor(boolean doctor) {
        isDoctor = doctor;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadImage() {
        // Maps both null and empty to "" so callers never receive null.
        return TextUtils.isEmpty(headImage) ? "" : headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getName2() {
        return name;
    }

    /**
     * 设置用户昵称
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUid() {
        // Preferences are consulted only for a missing id of 0 or less, such as after reset.
        if (uid <= 0) {
            // If the key is absent, uid becomes -1 and is returned as is; the next call reads the
            // preferences again, because -1 is still 0 or less.
            uid = (int) PreferenceStore.getPreferences(MyApplication.getInstance()).get("uid", -1);
            if (uid != -1) {
                // Writes the loaded id back through setUid, which stores it in the field and again
                // in preferences.
                UserSession.getInstance().setUid(uid);
            }
        }
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
        // Persists the id through the stored context, so setContext must have been called first.
        PreferenceStore.getPreferences(context).put("uid", uid);
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * 设置用户类型
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }


    public boolean isAuthorized() {
        return isAuthorized;
    }

    public void setAuthorized(boolean authorized) {
        isAuthorized = authorized;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public LoginSuccessBean getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginSuccessBean loginInfo) {
        this.loginInfo = loginInfo;
        // loginInfo, its info and its user are used without null checks here, so callers must pass
        // a fully populated bean.
        this.secPwdState = loginInfo.getInfo().getUser().getIs_sec_pwd();
        // Reuses the existing list when there is one, so a list reference obtained earlier from
        // getRoles2 sees the new roles; after reset the field is null and a fresh list is made.
        if (this.roles == null) {
            this.roles = new ArrayList<>();
        } else {
            this.roles.clear();
        }

        if (loginInfo.getInfo().getUser().getRoles() != null) {
            this.roles.addAll(loginInfo.getInfo().getUser().getRoles());
        }

        // Module roles and modules are refreshed only when module_roles is present; otherwise both
        // keep their previous contents, or stay null after reset.
        if (loginInfo.getInfo().getUser().getModule_roles() != null) {
            if (this.moduleRoles == null) {
                this.moduleRoles = new ArrayList<>();
            } else {
                this.moduleRoles.clear();
            }
            this.moduleRoles.addAll(loginInfo.getInfo().getUser().getModule_roles());

            if (this.modules == null) {
                this.modules = new ArrayList<>();
            } else {
                this.modules.clear();
            }
            // Placed under the module_roles check, so when module_roles is present getModules()
            // must also be non-null, because addAll rejects a null collection.
            this.modules.addAll(loginInfo.getInfo().getUser().getModules());
        }

    }

    public List<Integer> getModuleRoles() {
        return moduleRoles;
    }

    public List<Integer> getModules2() {
        return modules;
    }

    public String getDisplayName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSecPwdSet() {
        return isSecPwdSet;
    }

    public void setSecPwdSet(boolean secPwdSet) {
        isSecPwdSet = secPwdSet;
    }

    public boolean isSecPwdRequired() {
        // Returns false only when the flag is false and secPwdState is 1. For example, flag false
        // with state 0 gives true, and flag true with state 1 also gives true.
        return isSecPwdRequired || secPwdState != 1;
    }

    public void setSecPwdRequired(boolean secPwdRequired) {
        isSecPwdRequired = secPwdRequired;
    }

    public boolean isTermsAccepted() {
        return isTermsAccepted;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        isTermsAccepted = termsAccepted;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    /**
     * Groups int constants 0 to 2 with a source-retained marker annotation; the annotation is
     * dropped at compile time and adds no runtime check.
     */
    public static class LoginOptions {

        public static final int NONE = 0;
        public static final int FIRST = 1;
        public static final int SECOND = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface OptionMarker {

        }


    }

    /**
     * Same layout as LoginOptions: three int constants and a source-only marker annotation.
     */
    public static class Kind {

        public static final int NONE = 0;
        public static final int FIRST = 1;
        public static final int SECOND = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface KindMarker {

        }


    }

    /**
     * Like the other two holders, but with four values, 0 to 3.
     */
    public static class Level {

        public static final int NONE = 0;
        public static final int FIRST = 1;
        public static final int SECOND = 2;
        public static final int THIRD = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface LevelMarker {

        }


    }

    public void loadUserInfo(LoginSuccessBean.InfoEntity info) {
        // A null info or user makes this a no-op that leaves every session field as it was.
        if (info == null || info.getUser() == null) {
            System.out.println("user==null");
            return;
        }
        setHeadImage(info.getUser().getHeadimage());
        setNickname(info.getUser().getNickname());
        setPhone(info.getUser().getMobile());
        // setUid also writes to preferences, so this step needs the stored context.
        setUid(info.getUser().getId());
        setName(info.getUser().getName());
        setSex(info.getUser().getSex());
        setMemberLevel(info.getUser().getMember_level());
        setIdCard(info.getUser().getIdcard());
        // isDoctor becomes true exactly when the roles list contains 5; when roles is null, the
        // previous isDoctor value is kept.
        if (info.getUser().getRoles() != null)
            setDoctor(info.getUser().getRoles().contains(5));


    }

    public void updatePatientInfo(UpdatePatientInfoBean data) {
        // The patient's name is used for both the nickname and the display name.
        setNickname(data.getName());
        setName(data.getName());
        setIdCard(data.getCardno());
    }

    public void updateDoctorInfo(DoctorInfoBean data) {
        // getInfo() is used without a null check, so the bean must carry info.
        DoctorInfoBean.InfoEntity changed = data.getInfo();
        // Builds a new doctor-info entity field by field from the changed data instead of reusing
        // the incoming object.
        LoginSuccessBean.InfoEntity.UserEntity.DoctorInfoEntity doctorInfo = new LoginSuccessBean.InfoEntity.UserEntity.DoctorInfoEntity();
        doctorInfo.setUid(changed.getUid());
        doctorInfo.setOutpatient_type(changed.getOutpatient_type());
        doctorInfo.setName(changed.getName());
        doctorInfo.setDepartment_id(changed.getDepartment_id());
        doctorInfo.setHospital_id(changed.getHospital_id());
        doctorInfo.setDoctor_id(changed.getDoctor_id());
        doctorInfo.setTitleid(changed.getTitleid());
        doctorInfo.setTitle_name(changed.getTitle_name());
        doctorInfo.setExpert_level(changed.getExpert_level());
        doctorInfo.setExpert_level_name(changed.getExpert_level_name());
        doctorInfo.setIdcard(changed.getIdcard());
        doctorInfo.setSpeciality(changed.getSpeciality());
        doctorInfo.setIntroduction(changed.getIntroduction());
        doctorInfo.setHeadimage(changed.getHeadimage());
        doctorInfo.setIsappointing(changed.getIsappointing());
        doctorInfo.setConsulting_fee(changed.getConsulting_fee());
        doctorInfo.setRegister_fee(changed.getRegister_fee());
        doctorInfo.setRate(changed.getRate());
        doctorInfo.setCurative_effect(changed.getCurative_effect());
        doctorInfo.setRecommend_degree(changed.getRecommend_degree());
        doctorInfo.setExpert_auditing(changed.getExpert_auditing());
        doctorInfo.setDoctor_auditing(changed.getDoctor_auditing());
        doctorInfo.setBindstatus(changed.getBindstatus());
        doctorInfo.setCertified_time(changed.getCertified_time());
        doctorInfo.setBindtime(changed.getBindtime());
        doctorInfo.setAddtime(changed.getAddtime());
        // The department name goes into the hspdepname field, whose name differs from the getter
        // it comes from.
        doctorInfo.setHspdepname(changed.getDep_name());
        doctorInfo.setidcard_image(changed.getidcard_image());
        doctorInfo.setEmployee_card_image(changed.getEmployee_card_image());
        doctorInfo.setQualification_certificate_image(changed.getQualification_certificate_image());
        doctorInfo.setRegionsvc_uuid(changed.getRegionsvc_uuid());
        doctorInfo.setRegionsvc_role_name(changed.getRegionsvc_role_name());
        doctorInfo.setIs_regionsvc_expert(changed.getIs_regionsvc_expert());
        doctorInfo.setStatus(changed.getStatus());
        doctorInfo.setLast_active(changed.getLast_active());
        doctorInfo.setPort(changed.getPort());
        doctorInfo.setHspName(changed.getHspName());
        doctorInfo.setStatisfaction_degree(changed.getStatisfaction_degree());
        doctorInfo.setConsulting_service(changed.getConsulting_service());
        doctorInfo.setConsulting_group_service(changed.getConsulting_group_service());
        doctorInfo.setHsp_status(changed.getHsp_status());
        doctorInfo.setExpert_team_name(changed.getExpert_team_name());
        // The rebuilt entity is attached only when login info exists; without it, the changes
        // survive only in the session fields set below.
        if (loginInfo != null)
            loginInfo.getInfo().getUser().setDoctor_info(doctorInfo);

        // These setters copy values from the changed doctor data into the session fields that
        // the doctor screens read: hospital id as deviceToken, department id as payAccount.
        setBindCode(changed.getHspName());
        // Department name is stored as otherId, alongside the hospital name set just above as
        // bindCode.
        setOtherId(changed.getDep_name());
        // Doctor id is stored in the inviteCode field.
        setInviteCode(changed.getDoctor_id());
        setPayAccount(changed.getDepartment_id());
        // The doctor's name becomes both the nickname and the display name, the same pairing
        // updatePatientInfo uses.
        setNickname(changed.getName());
        setName(changed.getName());
        setDeviceToken(changed.getHospital_id());
        setHeadImage(changed.getHeadimage());
        // Hospital roles come straight from the changed data and replace any earlier value.
        setHsp_roles(changed.getHsp_roles());


    }


}
