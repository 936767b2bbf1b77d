/*
 * Holds only compile-time constants and no methods or state: payment channel codes, intent extra
 * keys, event and action names, notice codes, timing values, page sizes and, in a nested class,
 * message attribute keys. Every field is static final with a constant-expression value, so Java
 * copies the value into each class that reads it at compile time, and a changed value reaches only
 * callers that are recompiled. Some keys share one string, such as "bill_code" and
 * "reserve_consult", so a comparison with equals cannot tell those pairs apart.
 */
package com.zalratec.mtyl.common.uitls;

/**
 * 常量类
 */

public class AppConstants {

    /**
     * PAY_ALIPAY, PAY_WECHAT and PAY_UNIONPAY are short lowercase codes while PAY_HOSPITAL is a
     * Chinese phrase, so matching a channel needs these exact strings with equals, case and script
     * included.
     */
    public static final String PAY_ALIPAY = "alipay";
    public static final String PAY_WECHAT = "wx";
    public static final String PAY_HOSPITAL = "医院支付";
    public static final String PAY_UNIONPAY = "upacp";

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TYPE_INDEX = "type_index";
    public static final String EXTRA_FEE = "fee";
    /**
     * MODE_ZERO to MODE_FIVE are just the ints 0 to 5, declared with MODE_THREE before MODE_TWO;
     * the order does not matter since each value is explicit.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_THREE = 3;
    public static final int MODE_TWO = 2;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;


    public static final String EXTRA_HOSPITAL = "hospital";
    public static final String EXTRA_DOCTOR = "doctor";
    public static final String EXTRA_DEPARTMENT = "department";
    /**
     * DEFAULT_TYPE is the same int as MODE_TWO, so one switch cannot carry case labels for both,
     * because Java rejects duplicate constant labels.
     */
    public static final int DEFAULT_TYPE = 2;

    public static final String EXTRA_HOSPITAL_ID = "hospital_id";

    /**
     * 就诊卡号
     */
    public static final String EXTRA_MEDICAL_NO = "medical_no";
    public static final String EXTRA_CHECK_ID = "check_id";
    public static final String EXTRA_VISIT_ID = "visit_id";
    public static final String EXTRA_EVENT_TYPE = "event_type";
    public static final String EXTRA_VISIT_IDS = "visit_ids";
    public static final String EXTRA_VISIT_TIME = "visit_time";
    public static final String EXTRA_PATIENT_IDCARD = "patient_idcard";
    public static final String EXTRA_PATIENT_ID = "patient_id";

    public static final String VERSION_DATE = "2021-10-13";

    /**
     * Event and action names; most payment names start with start_pay_for_, but in_hospital_pay
     * and need_help_pay do not, so a prefix test misses them.
     */
    public static final String MSG_AGAIN_ASK = "again_ask";
    public static final String MSG_NEW_ASK = "new_ask";
    public static final String PAY_CONSULT_MORE = "start_pay_for_consultation_more";
    public static final String RESERVE_CONSULT = "reserve_consult";
    public static final String PAY_CONSULT_MORE_NOTIFY = "start_pay_for_consultation_more_notify_patient";
    public static final String PAY_IN_HOSPITAL = "in_hospital_pay";
    public static final String PAY_NEED_HELP = "need_help_pay";
    public static final String PAY_TEACHING = "start_pay_for_teaching";
    public static final String REFUND_NEED_HELP = "apply_refund_for_need_help";// 申请退款

    public static final String PAY_TEACH_LIVE = "start_pay_for_teach_live";


    public static final String PAY_IN_HOSPITAL_PAYMENT = "start_pay_for_in_hospital_payment";
    public static final String PAY_OUTPATIENT = "start_pay_for_outpatient_payment";
    public static final String PAY_FAMILY_DOCTOR = "start_pay_for_family_doctor";
    public static final String PAY_PERSONAL_DOCTOR = "start_pay_for_personal_doctor";
    public static final String PAY_PACS = "start_pay_for_pacs";
    public static final String PAY_SHOPPING = "start_pay_for_shopping";
    public static final String PAY_CANTEEN = "start_pay_for_canteen";
    public static final String REFUND_AUDIT_NEED_HELP = "refund_audit_for_need_help";
    /**
     * The notice codes are digit strings, not ints, so they match a received code only through
     * String.equals, never through an int comparison.
     */
    public static final String NOTICE_CODE_1 = "10201";
    public static final String NOTICE_CODE_2 = "10202";
    public static final String NOTICE_CODE_3 = "10203";
    public static final String NOTICE_CODE_4 = "10204";
    public static final String NOTICE_CODE_5 = "10205";
    public static final String NOTICE_CODE_6 = "11301";

    /**
     * FLAG_TWO copies FLAG_ONE, so both are false and change together; an if on either is a
     * constant condition, and javac leaves the guarded block out of the compiled class.
     */
    public static final boolean FLAG_ONE = false;
    public static final boolean FLAG_TWO = FLAG_ONE;

    // ___________________ 其它  __________________________
    public static final String EXTRA_SENDER_UID = "sender_uid";
    public static final String EXTRA_IS_COMING_CALL = "isComingCall";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_IS_CHA_FANG = "is_cha_fang";
    public static final String EXTRA_SELECTED = "selected";

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_DOCTOR_ID = "doctor_id";
    public static final String FROM_DOCTOR = "doctor";
    public static final String FROM_NURSE = "nurse";
    public static final String FROM_COLLECT = "data_from_collect";
    public static final String FROM_MESSAGE_CHAT = "data_from_message_chat";
    public static final String EXTRA_IS_FAMILY_DOCTOR = "is_family_doctor";
    public static final String FROM_HOME_TOP = "data_from_home_top";
    public static final String FROM_HOME_TEAM = "data_from_home_team";
    public static final String FROM_NURSE_LIST = "data_from_nurse_list";


    /**
     * COUNTDOWN_SECONDS counts seconds; every other timing value below is in milliseconds.
     */
    public static final int COUNTDOWN_SECONDS = 120;
    /**
     * 15 * 60 * 1000 = 900000 ms, multiplied in int and then widened to long.
     */
    public static final long TIMEOUT_15_MIN = 15 * 60 * 1000;
    /**
     * 24 * 60 * 60 * 1000 = 86400000 ms, also multiplied in int; it stays under Integer.MAX_VALUE
     * (2147483647), but a product 25 times larger would wrap around before widening, so longer
     * spans need a long operand such as 1000L.
     */
    public static final long ONE_DAY_MILLIS = (24 * 60 * 60 * 1000);   //一天的时间
    public static final long TIMEOUT_35_SEC = 35 * 1000;
    /**
     * DELAY_25_SEC and DELAY_110_SEC are int literals of 25000 and 110000 ms, unlike the long
     * timeouts above, so they fit int parameters without a cast.
     */
    public static final int DELAY_25_SEC = 25000;
    public static final int ONE_MINUTE_MILLIS = 60 * 1000;//一分钟
    public static final int DELAY_110_SEC = 110000;

    public static final String EXTRA_IS_CONSULT_END = "isConsultEnd";
    public static final String EXTRA_SURPLUS_TIME = "surplusTime";

    // 挂号支付
    public static final String PAY_REGISTRATION = "start_pay_for_registration";
    public static final String PAY_REGISTRATION_AGAIN = "start_pay_for_registration_again";

    public static final String EXTRA_CONSULT_BILL_CODE = "consultation_bill_code";

    public static final String STATUS_8888 = "8888";


    public static final String EXTRA_STATUS = "statu";
    public static final String EXTRA_CONSULT_STATUS = "consult_status";
    public static final String EXTRA_TIME = "time";
    public static final String EXTRA_LIST = "list";

    public static final String PAY_COPY_CASE_HISTORY = "start_pay_for_copy_caseHIstory";
    public static final String EXTRA_USER_AREA = "user_area";
    public static final String EXTRA_USER_COMPANY = "user_company";
    public static final String EXTRA_USER_JOB = "user_job";

    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TOKEN = "token";
    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String EXTRA_BIND_ID = "bind_id";
    public static final String EXTRA_HSP_PATIENT_ID = "hsp_patient_id";

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_QUESTIONS = "questions";


    public static final String SECRET_1 = "YOUR_SECRET_1";
    public static final String SECRET_2 = "YOUR_SECRET_2";
    public static final String SECRET_3 = "YOUR_SECRET_3";
    public static final String SECRET_4 = "YOUR_SECRET_4";

    /**
     * Page sizes of 10 and 20 items; STATE_ONE and RECORD_TYPE_1 are also the plain int 1, so the
     * compiler cannot catch one of these passed where another is meant.
     */
    public static final int LIST_PAGE_SIZE_SMALL = 10;
    public static final int PAGE_SIZE = 20;
    public static final int STATE_ONE = 1;


    // 病历类型
    public static final String EXTRA_MEDICAL_RECORD_TYPE = "medical_record_type";
    /**
     * Record types 1 to 3 travel under the EXTRA_MEDICAL_RECORD_TYPE key; nothing here restricts a
     * value to that range.
     */
    public static final int RECORD_TYPE_1 = 1;
    public static final int RECORD_TYPE_2 = 2;
    public static final int RECORD_TYPE_3 = 3;

    // 消息属性
    public static class MessageAttrs {
        /**
         * Being a static nested class, MessageAttrs is read as AppConstants.MessageAttrs.NAME
         * without any instance; its keys sit apart from the outer extras, though some strings
         * repeat.
         */
        public static final String MSG_TYPE_KEY = "msg_type";
        public static final String MSG_TYPE_HOSPITAL_VISIT = "attribute_msg_type_hospital_visit";
        public static final String ATTR_QUESTIONNAIRE_URL = "attribute_hospital_visit_questionnaire_url";
        public static final String ATTR_QUESTIONNAIRE_ID = "attribute_hospital_visit_questionnaire_id";
        public static final String APP_SAVE = "app_save";
        public static final String JIAOHAO = "jiaohao";

        /**
         * RESERVE_CONSULT_ATTR equals the outer RESERVE_CONSULT and EXTRA_BILL_CODE_ATTR below
         * equals EXTRA_BILL_CODE, so either constant of a pair reads the same key.
         */
        public static final String RESERVE_CONSULT_ATTR = "reserve_consult";
        public static final String EXTRA_URL = "url";
        public static final String EXTRA_BILL_CODE_ATTR = "bill_code";
    }

    public static final String X5_INIT_TEST = "x5_initTest";

    public static final String EXTRA_BILL_CODE = "bill_code";

    public static final String EXTRA_IS_EXIT = "is_exit";


    public static final String EXTRA_PAY_PARAMS = "pay_params";


}
