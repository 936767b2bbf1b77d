/*
 * Holds the preference key names used across the app and caches a single PreferenceHelper in a
 * static field. getPreferences creates it on the first call and returns the same object after
 * that.
 */
package com.zalratec.mtyl.common.uitls;

import android.content.Context;

import com.zalratec.mtyl.common.session.UserSession;
import com.zalratec.publicutils.PreferenceHelper;

public class PreferenceStore {

    public static final String KEY_UID = "uid";
    //登陆类型（快速登录，普通登录）
    public static final String KEY_LOGIN_TYPE = "login_type";
    //快速登录接口返回,是否包含病人
    public static final String KEY_LOGIN_TYPE_FROM_SERVER = "login_type_from_server";

    //登录状态
    public static final String KEY_LOGIN_STATE = "login_state";
    //身份类型
    public static final String KEY_IDENTITY_TYPE = "identity_type";
    public static final String KEY_ACCOUNT = "account";//用户账号
    public static final String KEY_PASSWORD = "password";//用户密码
    public static final String KEY_ONE_KEY_TOKEN = "one_key_token";//一键登录token
    public static final String KEY_GPS_CITY = "gps_city";//gps GPS_CITY

    public static final String KEY_TOKEN = "token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_IM_KEY = "im_key";
    public static final String KEY_LOGIN_BEAN = "login_bean";
    public static final String KEY_IS_START_MAIN = "is_start_main";
    //版本日期
    public static final String KEY_VERSION_DATE = "version_date";

    //在线状态
    public static final String KEY_ONLINE_STATE_DOCTOR = "online_state_doctor";
    public static final String KEY_ONLINE_STATE_SPECIALIST = "online_state_specialist";

    /**
     * Not a fixed key. It is read once, when this class is first initialized, from UserSession's
     * login account at that moment, so it does not change with later logins.
     */
    public static final String SERVER_CONFIG = UserSession.getInstance().getLoginAccount();
    //咨询 是否显示提示
    public static final String KEY_CHAT_FUNCTION_HINT_IS_SHOW = "chat_function_hint_is_show";
    //重点关注 语音播放
    public static final String KEY_IMPORTANT_DISCOVERY_VOICE_PLAY = "important_discovery_voice_play";
    //重点关注 关键字搜索
    public static final String KEY_SEARCH_KEYWORD = "search_keyword";
    //xx通知 listview指示引导
    public static final String KEY_NOTIFY_HANDLE_LIST_TOP_HINT = "notify_handle_list_top_hint";

    //在线问诊 咨询 menu提示文字
    public static final String KEY_CONSULT_MESSAGE_TOP_HINT = "consult_message_top_hint";
    //是否接受隐私协议
    public static final String KEY_PRIVACY_PROTOCOL_ACCEPT = "privacy_protocol_accept";

    // 使用标识
    public static final String KEY_USE_IS_HOSPITAL = "use_is_hospital";
    //医院费用查询 支付方式记住
    public static final String KEY_HOSPITAL_PAYMENT_SELECT = "hospital_payment_select";
    public static final String KEY_HOSPITAL_PAYMENT_SELECT_PATIENT = "hospital_payment_select_patient";
    public static final String KEY_HOSPITAL_PAYMENT_SELECT_AUTO = "hospital_payment_select_auto";
    //是否自动查询
    public static final String KEY_HOSPITAL_PAYMENT_SELECT_AUTO2 = "hospital_payment_select_auto2";

    public static final String KEY_QUERY_MEDICAL_RECORD_SELECT = "query_medical_record_select";

    public static final String KEY_BED_PAY_TIP = "bed_pay_tip";

    /**
     * Filled on the first getPreferences call and kept for the life of the process.
     */
    private static PreferenceHelper instance;

    /**
     * The class is not meant to be instantiated; everything is static.
     */
    private PreferenceStore() {
    }

    /**
     * Only the first call's context is used to create the helper. Contexts passed on later calls
     * are ignored.
     */
    public static PreferenceHelper getPreferences(Context context) {
        if (instance == null) {
            instance = PreferenceHelper.getInstance(context);
        }
        return instance;
    }
}
