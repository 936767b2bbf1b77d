/*
 * Collects, as string constants, the server endpoints the client calls: two versioned base URLs, a
 * few absolute web and upload addresses, and a long list of paths that mostly have no leading
 * slash and are written relative to the versioned base. Fields set from a literal are compile-time
 * constants, so their text is copied into every class that reads them, and a change here needs
 * those classes rebuilt. The upload and version addresses are instead read from system properties,
 * with built-in defaults, once at class initialisation, so setting the property afterwards has no
 * effect. The version address also gets its timestamp query value at that same moment, and that
 * value then stays fixed for the life of the process. Fragments that start with an ampersand, such
 * as the page start and page size parameters, are joined onto a query string that already exists,
 * and a few entries are format templates or end in an equals sign that waits for a value.
 */
package com.zalratec.mtyl.common.uitls;

/**
 * 描述：api路径
 */

public class ApiPaths {
    /**
     * Because this is a compile-time constant, every reference compiles to the empty literal
     * itself, so comparing a string against it with equals behaves exactly like comparing against
     * an empty literal.
     */
    public static final String EMPTY = "";

    //V1.1版本API接口
    public static final String DEV_API_BASE_URL = "http://192.168.4.81:17006/api/v1.1/";//开发环境
    /**
     * The production base ends in a slash right after the version segment. A relative path such as
     * "user/login" joined to it by plain concatenation therefore gets exactly one slash between
     * base and path, while a path that already starts with a slash would produce two.
     */
    public static final String API_BASE_URL = "https://api.medapp.example/api/v1.1/";//正式环境
    /**
     * Site root for web pages, ending in a slash but with no version segment, so joining one of
     * the API paths to it would leave out the segment that API_BASE_URL supplies.
     */
    public static final String WEB_BASE_URL = "https://www.medapp.example/";

    /**
     * App page root, one folder below the web root and also ending in a slash, so a page name
     * appended to it lands inside that app folder.
     */
    public static final String APP_BASE_URL = "https://www.medapp.example/app/";
    /**
     * A relative API path, even though it sits among the absolute addresses; it needs the
     * versioned base in front of it, like the one-key login path further down that shares its
     * user/quick/akey_login prefix.
     */
    public static final String QUICK_AKEY_GET_MOBILE = "user/quick/akey_login/get_mobile";
    /**
     * A complete address of an H5 page that is used as it stands; it is not built from
     * WEB_BASE_URL, so changing the web root leaves this value unchanged.
     */
    public static final String RETURN_VISIT_H5_INDEX_URL = "https://www.medapp.example/h5/rv/return_visit/index.html";

    /**
     * app_android vendor_key
     */
    private static final String APP_VENDOR_KEY = "medapp";


    //图片上传地址
    public static final String IMAGE_UPLOAD_URL = System.getProperty("mtyl.upload.url", "https://upload.medapp.example/storage/upload/image");

    /**
     * STS path under base_service with no leading slash, so it follows the versioned base like the
     * other relative entries.
     */
    public static final String STS_PATH = "base_service/sts";


    //获取版本服务更新地址
    public static final String APP_VERSION_XML_URL = System.getProperty("mtyl.version.url", "https://www.medapp.example/app/android/version.xml") + "?random=" + System.currentTimeMillis();


    /**
     * 注册
     */
    public static final String REGISTER = "user/register";
    /**
     * 获取待缴费用列表
     */
    public static final String REGISTRATION_WAIT_PAY_LIST = "/api/v1.1/registration/wait_pay/list";

    /**
     * 登录
     */
    public static final String ACCOUNT = "user/account";

    /**
     * A bare user/mobile path; the idcard and email entries below have the same user/<field>
     * shape, so each one is a separate endpoint, not a query parameter.
     */
    public static final String MOBILE = "user/mobile";

    /**
     * Same user/<field> shape as MOBILE, while the format check for ID numbers lives under another
     * module, base_service, on the next line.
     */
    public static final String IDCARD = "user/idcard";
    /**
     * Format verification sits under base_service rather than user, so it is a different service
     * path from IDCARD even though both deal with the same number.
     */
    public static final String IDCARD_FORMAT_VERIFY = "base_service/idcard/format_verify";//身份证号码验证

    /**
     * Completes the user/<field> set together with MOBILE and IDCARD.
     */
    public static final String EMAIL = "user/email";

    /**
     * 更改用户手机号码 以下//
     */
    public static final String SET_USER_MOBILE = "user/setUserMobile";
    /**
     * Uses camelCase segments, as SET_USER_MOBILE above does, unlike the snake_case paths
     * elsewhere. URL paths are generally matched case-sensitively, so the letters have to stay
     * exactly as written.
     */
    public static final String UPDATE_USER_MOBILE = "user/updateUserMobile";


    /**
     * 安全密码 忘记密码 以下//
     */
    public static final String RESET_SECURITY_PASSWORD = "user/reset_security_password";
    /**
     * Reset and update of the security password are two separate snake_case endpoints under user/,
     * so they are not one call with a mode flag.
     */
    public static final String UPDATE_SECURITY_PASSWORD = "user/update_security_password";

    /**
     * 修改登录密码 更新Token 以下//
     */
    public static final String RESTLOGIN_PWD_VERIFY_CODE = "user/restloginpwd/verifycode";
    /**
     * Token refresh path, grouped with the login password change; here "update" comes last in the
     * path, while in UPDATE_USER_MOBILE it leads the segment.
     */
    public static final String UPDATE_TOKEN = "user/token/update";
    /**
     * Spelled "restloginpwd", as in the verify-code path above, which is this same path plus an
     * extra "/verifycode" segment.
     */
    public static final String RESTLOGIN_PWD = "user/restloginpwd";


    /**
     * 忘记安全问题验证答案
     *
     *
     * 问题列表
     */
    public static final String SECURITY_QUESTION_LIST = "security/question/list";

    /**
     * Ends with "account=", so a caller appends the account value straight after it:
     * SEC_QUESTION_INFO + "abc" gives "user/sec_question/info?account=abc". Nothing here escapes
     * that value. Because the query string has already begun, any further parameter such as
     * PAGE_START_PARAM joins with its leading ampersand.
     */
    public static final String SEC_QUESTION_INFO = "user/sec_question/info?account=";

    /**
     * 获取自动登录所用的新密钥
     */

    public static final String SECURITY_LOGIN_PWD = "user/security_login/security_pwd";




    /**
     * 用户登录
     */
    public static final String SECURITY_LOGIN = "user/security_login";

    /**
     * Plain login path. It differs from SECURITY_LOGIN above only by the missing "security_"
     * segment, and the two are separate endpoints.
     */
    public static final String LOGIN = "user/login";

    /**
     * 修改密码
     */
    public static final String CHANGE_PWD = "user/changepwd";

    /**
     * 修改昵称
     */
    public static final String RESET_USER_NICKNAME = "user/resetUserNickname";

    public static final String ACTION1 = "user/action1";

    /**
     * 一键登录(接口)
     */
    public static final String QUICK_AKEY_LOGIN = "user/quick/akey_login";
    /**
     * 手机登录(接口)
     */
    public static final String QUICK_MOBILE_LOGIN = "user/quick/mobile_login";

    /**
     * 获取个人信息
     */
    public static final String PERSONAL_DETAILS_QUERY = "user/personal_details/query";

    /**
     * 个人信息
     */
    public static final String PERSONAL_DETAILS_INFO = "user/personal_details/info";

    /**
     * 重置密码
     */
    public static final String RESET_PASSWORD = "user/rest_password";


    /**
     * 收货地址 以下
     */
    public static final String SHIPPING_ADDRESS_LIST = " /api/v1.1/shipping_address/list";
    public static final String SHIPPING_ADDRESS_UPDATE = " /api/v1.1/shipping_address/update";
    /**
     * Carries the version segment and a leading slash itself, like REGISTRATION_WAIT_PAY_LIST and
     * the case history copy paths. It is therefore a path from the host root rather than one
     * written relative to API_BASE_URL, which already ends in that segment.
     */
    public static final String SHIPPING_ADDRESS_ADD = "/api/v1.1/shipping_address/add";

    /**
     * 完善信息
     */
    public static final String COMPLETE_INFORMATION = "user/complete_information";

    /**
     * 用户查询
     */
    public static final String FIND_USER = "user/findUser";

    /**
     * 医生列表
     */
    public static final String DOCTOR_LIST = "base/doctor/list";

    /**
     * 分页起始参数
     */
    public static final String PAGE_START_PARAM = "&pagestart=";

    /**
     * 获取医护角色 以下//
     */
    public static final String TUBEBED_DOCTOR_LIST = "hospital_help/tubebed_doctor/list";
    /**
     * Nurse counterpart of the doctor list above; the two paths differ only in the role word after
     * "tubebed_".
     */
    public static final String TUBEBED_NURSE_LIST = "hospital_help/tubebed_nurse/list";


    /**
     * 查询病历列表 以下//
     */
    public static final String MEDICAL_RECORD_LIST = "hospital/medical_record/list";
    /**
     * Transfer sits directly under hospital/, and the prepare step below has its own path under
     * medical_record, so preparing and transferring are two separate endpoints.
     */
    public static final String TRANSFER_MEDICAL_RECORD = "hospital/transfer_medical_record";

    /**
     * 提取 数据集中心病历
     */
    public static final String MEDICAL_RECORD_PREPARE_TRANSFER = "hospital/medical_record/prepare_transfer";


    /**
     * Outpatient records live under hospital/, while the prescription lists that follow live under
     * emr/hospital/, so these groups cannot share one prefix.
     */
    public static final String OUTPATIENT_MEDICAL_RECORD_LIST = "hospital/outpatient_medical_record/list";

    /**
     * 查询处方信息列表 以下//
     */
    public static final String OUTPATIENT_PRESCRIBE_LIST = "emr/hospital/outpatient_prescribe/list";
    /**
     * Detail list path; it differs from OUTPATIENT_PRESCRIBE_LIST only by "_detail" in the
     * second-to-last segment.
     */
    public static final String OUTPATIENT_PRESCRIBE_DETAIL_LIST = "emr/hospital/outpatient_prescribe_detail/list";

    /**
     * 查询住院医嘱 以下
     */
    public static final String INPATIENT_ADVICE_LIST = "emr/inpatient_advice/list";


    /**
     * 查询住院病程记录 以下
     */
    public static final String INPATIENT_COURSE_RECORD_LIST = "inpatient_course_record/list";

    /**
     * 查询住院记录 以下
     */
    public static final String INPATIENT_RECORDS_LIST = "hospital/inpatient_records/list";
    /**
     * 查询出院小结列表 以下
     */
    public static final String INPATIENT_OUTSUMMARY_LIST = "hospital/inpatient_outsummary/list";

    /**
     * 查询影像状态
     */
    public static final String PACS_IMAGE_STATUS_QUERY = "pacs_image/checkrepport/image_status/query";
    //pacs影像状态
    public static final String PACS_IMAGE_STATUS = "pacs/pacs_image/status";

    //上传pacs影像接口
    public static final String PACS_IMAGE_UPLOAD = "pacs_image/upload";
    /**
     * A single-segment path with no module prefix, unlike the pacs and pacs_image entries around
     * it.
     */
    public static final String TRANSFER_VISIT_PACS = "transfer_visit_pacs";

    /**
     * PACS
     * 详情
     */
    public static final String PACS_DCM_VIEWER_URL = "https://www.medapp.example/WebDcmviewer/dcmviewer.html?org_code=%s&check_id=%s";
    /**
     * PACS
     * 视频检测
     */
    public static final String PACS_VIDEO_STATUS = "pacs/pacs_image/video/status";

    /**
     * PACS
     * 授权码
     */
    public static final String PACS_STUDY_AUTH_CODE = "pacs/study/auth/code";


    /**
     * 个人病历调取 以下
     */
    public static final String PERSONAL_MEDICAL_RECORD_LIST = "emr/medical_record_personal/list";
    /**
     * The personal medical record group shares the emr/medical_record_personal prefix. The list,
     * single, update, add and delete endpoints differ only in their last segment.
     */
    public static final String PERSONAL_MEDICAL_RECORD_SINGLE = "emr/medical_record_personal/single";
    public static final String PERSONAL_MEDICAL_RECORD_UPDATE = "emr/medical_record_personal/update";
    public static final String PERSONAL_MEDICAL_RECORD_ADD = "emr/medical_record_personal/add";
    /**
     * Delete completes the five paths of this group; like the others, it names the action in the
     * path itself rather than through a parameter.
     */
    public static final String PERSONAL_MEDICAL_RECORD_DELETE = "emr/medical_record_personal/delete";

    /**
     * 查询缴费状态
     */
    public static final String PAYMENT_RECORDS_PAY_STATUS = "payment/records/pay_status";


    //退款状态查询接口样例
    public static final String PAYS_REFUND_STATUS_SAMPLE = "pays/pay_records/refund_status?uid=89&bill_no=ZX89762234343556";

    //退款状态查询接口样例
    public static final String PAYMENT_REFUND_STATUS_SAMPLE = "payment/pay_records/refund_status?uid=89&bill_no=ZX89762234343556";


    /**
     * 病房科室列表
     */
    public static final String SICKROOM_DEPARTMENT_LIST = "sickroom/department/list";


    /**
     * 分页大小参数
     */
    public static final String PAGE_SIZE_PARAM = "&pagesize=";

    /**
     * 医院 预约挂号 以下
     */
    public static final String DOCTOR_SCHEDULE_LIST = "registration/doctor_schedule/list";
    /**
     * Spelled "regist_source", as REGISTRATION_SOURCE_LIST later is, while the next two use
     * "reg_source". The two spellings name different endpoints and cannot be swapped.
     */
    public static final String REGIST_SOURCE_INFO = "registration/regist_source/info";
    /**
     * Shares the "reg_source" spelling with the total path below, not the "regist_source" spelling
     * of the line above.
     */
    public static final String REG_SOURCE_INFO = "registration/reg_source/info";
    /**
     * Count path beside the info path, both under registration/reg_source.
     */
    public static final String REG_SOURCE_TOTAL = "registration/reg_source/total";


    /**
     * 我的医院收藏/取消/查询
     */
    public static final String FAVORITE_HOSPITAL_ADD = "user/favorite/hospital/add";
    /**
     * 我的医生收藏/取消/查询
     */
    public static final String FAVORITE_DOCTOR_ADD = "user/favorite/doctor/add";
    /**
     * 我的医院列表查询
     */
    public static final String FAVORITE_HOSPITAL_LIST = "user/favorite/hospital/list";
    /**
     * 我的医生列表查询
     */
    public static final String FAVORITE_DOCTOR_LIST = "user/favorite/doctor/list";

    /**
     * Remove counterpart of FAVORITE_HOSPITAL_ADD; add, list, remove and exists each have their
     * own path under user/favorite/hospital.
     */
    public static final String FAVORITE_HOSPITAL_REMOVE = "user/favorite/hospital/remove";

    /**
     * Doctor counterpart, with the same verbs under user/favorite/doctor.
     */
    public static final String FAVORITE_DOCTOR_REMOVE = "user/favorite/doctor/remove";

    /**
     * Exists checks for both favorite kinds; the hospital and doctor paths differ only in the kind
     * segment.
     */
    public static final String FAVORITE_HOSPITAL_EXISTS = "user/favorite/hospital/exists";
    public static final String FAVORITE_DOCTOR_EXISTS = "user/favorite/doctor/exists";


    /**
     * 绑定就诊卡
     */
    public static final String MEDICAL_CARD_ADD = "user/mediacalcard/add";
    /**
     * 解除绑定
     */
    public static final String MEDICAL_CARD_REMOVE = "user/mediacalcard/remove";


    //更换头像
    public static final String HEAD_IMAGE_UPDATE = "user/headimage/update";


    //知识搜索
    public static final String KNOWLEDGE_SEARCH_URL = "https://api.medapp.example/api/v1.1/knowledge/mult_search?keyword=";


    //数据集门诊类型列表
    public static final String OUTPATIENT_TYPE_DATASET_LIST = "emr/dataset/outpatient_type/list";


    /**
     * 医生修改信息
     */
    public static final String DOCTOR_UPDATE = "doctor/update";

    /**
     * 医生认证
     */
    public static final String DOCTOR_APPLY = "user/doctor/apply";

    /**
     * 专家申请
     */
    public static final String EXPERT_APPLY = "user/expert/apply";

    /**
     * 查询专家申请详情
     */
    public static final String EXPERT_APPLY_INFO = "user/expert/apply/info";

    /**
     * 查询医生申请详情
     */
    public static final String DOCTOR_APPLY_INFO = "user/doctor/apply/info";


    //好友详情
    public static final String CHAT_FRIENDS_INFO = "im/chat/friends/info";


    /**
     * 获取病历提问 以下
     */
    public static final String MEDICAL_RECORD_QUESTIONS = "hospital/medical_record/questions";

    /**
     * 病历验证
     */
    public static final String MEDICAL_RECORD_VERIFY = "hospital/medical_record/verify";

    /**
     * 电子病历复制目的查询
     */
    public static final String CASE_HISTORY_COPY_PURPOSE_QUERY = "/api/v1.1/case_history/copy/purpose/query";

    /**
     * 查询商品 以下//
     */
    public static final String SUPERMARKET_GOODS_QUERY = "special_help/supermarket/goods/query";
    //热销列表
    public static final String SUPERMARKET_HOT_SALE_LIST = "special_help/supermarket/hot_sale/list";

    /**
     * 购物车 以下//
     */
    //添加商品
    public static final String SUPERMARKET_CART_ADD = "special_help/supermarket/cart/add";
    //购物车商品列表
    public static final String SUPERMARKET_CART_ITEMS = "special_help/supermarket/cart/items";
    //修改购物车详情
    public static final String SUPERMARKET_CART_ITEM_UPDATE = "special_help/supermarket/cart_item/update";
    //删除购物车商品
    public static final String SUPERMARKET_CART_ITEM_DELETE = "special_help/supermarket/cart_item/delete";


    /**
     * 超市订单 以下
     */
    //添加超市订单
    public static final String SUPERMARKET_ORDER_ADD = "special_help/supermarket/order/add";
    //查询超市订单列表
    public static final String SUPERMARKET_ORDER_LIST = "special_help/supermarket/order/list";
    //查询超市订单列表（复制）
    public static final String SUPERMARKET_ORDER_LIST_COPY = "special_help/supermarket/order/list";
    //重新购买
    public static final String SUPERMARKET_ORDER_BUY_AGAIN = "special_help/supermarket/order/buy_again";
    //修改订单状态
    public static final String SUPERMARKET_ORDER_STATUS_UPDATE = "special_help/supermarket/order_status/update";
    //超市地址列表
    public static final String SUPERMARKET_ADDRESS_LIST = "special_help/supermarket/address/list";
    //超市地址添加
    public static final String SUPERMARKET_ADDRESS_ADD = "special_help/supermarket/address/add";
    //超市地址修改
    public static final String SUPERMARKET_ADDRESS_UPDATE = "special_help/supermarket/address/update";
    //退单申请
    public static final String SUPERMARKET_REFUND_INFO_ADD = "special_help/supermarket/refund_info/add";
    //退款
    public static final String SUPERMARKET_APP_REFUND = "special_help/supermarket/app_refund";
    //删除 超市 订单
    public static final String SUPERMARKET_ORDER_DELETE = "special_help/supermarket/order/delete";


    /**
     * 食堂订单 以下
     */
    //添加食堂订单
    public static final String CANTEEN_ORDER_ADD = "special_help/canteen/order/add";
    //查询食堂订单列表
    public static final String CANTEEN_ORDER_LIST = "special_help/canteen/order/list";
    //修改订单状态
    public static final String CANTEEN_ORDER_STATUS_UPDATE = "special_help/canteen/order_status/update";
    //重新购买
    public static final String CANTEEN_ORDER_BUY_AGAIN = "special_help/canteen/order/buy_again";
    //删除 食堂 订单
    public static final String CANTEEN_ORDER_DELETE = "special_help/canteen/order/delete";


    /**
     * 超市管理员 以下
     */
    //查询库存列表
    public static final String SUPERMARKET_ADMIN_REPERTORY_LIST = "special_help/supermarket_admin/repertory/list";
    //查询库存数量
    public static final String SUPERMARKET_ADMIN_REPERTORY_NUM_QUERY = "special_help/supermarket_admin/repertory_num/query";
    //库存分类
    public static final String SUPERMARKET_ADMIN_REPERTORY_CLASSIFY = "special_help/supermarket_admin/repertory/classify";
    //添加库存
    public static final String SUPERMARKET_ADMIN_REPERTORY_ADD = "special_help/supermarket_admin/repertory/add";

    /**
     * 住院预约申请
     */
    public static final String INHOSPITAL_APPOINTMENT_INFO = "sickroom/inhospital/appointment/info";  //查询申请
    /**
     * Shares the sickroom/inhospital/appointment prefix with the info path above; only the last
     * segment differs, so querying and submitting are separate endpoints.
     */
    public static final String INHOSPITAL_APPOINTMENT_APPLY = "sickroom/inhospital/appointment/apply";    //发起申请



    /**
     * Doctor list under special_help, a different path from DOCTOR_LIST under base/ and from the
     * hospital_help tubebed lists.
     */
    public static final String SPECIAL_HELP_DOCTOR_LIST = "special_help/doctor/list";   //医护列表

    //申请提交
    public static final String SPECIAL_HELP_COMMIT_DOCTOR = "special_help/user/commit/doctor";
    /**
     * The generic commit path is the prefix of the doctor and in_hospital commit paths around it.
     * Each longer path is its own endpoint, not a parameter of this one.
     */
    public static final String SPECIAL_HELP_COMMIT = "special_help/user/commit";
    //住院申请
    public static final String SPECIAL_HELP_COMMIT_IN_HOSPITAL = "special_help/user/commit/in_hospital";

    /**
     * 订单详情
     */
    public static final String SPECIAL_HELP_ORDER_INFO_DOCTOR = "special_help/order_info/doctor";
    /**
     * Follows the same pattern as the commit paths: order_info on its own, plus /doctor and
     * /in_hospital variants.
     */
    public static final String SPECIAL_HELP_ORDER_INFO = "special_help/order_info";
    /**
     * In-hospital variant of order_info, parallel to SPECIAL_HELP_COMMIT_IN_HOSPITAL.
     */
    public static final String SPECIAL_HELP_ORDER_INFO_IN_HOSPITAL = "special_help/order_info/in_hospital";
    //订单列表
    public static final String SPECIAL_HELP_ORDER_LIST = "special_help/order_list";



    //陪诊
    public static final String CHAPERON_COMMIT = "special_help/chaperon/commit";    //发起申请
    /**
     * Chaperon list path. The commit, list and info paths share special_help/chaperon, and the
     * stretcher, supermarket and canteen groups below repeat the same three verbs under their own
     * segment.
     */
    public static final String CHAPERON_LIST = "special_help/chaperon/list";  //列表查询
    /**
     * Info path completing the chaperon commit/list/info group.
     */
    public static final String CHAPERON_INFO = "special_help/chaperon/info";   //申请详情
    //担架
    public static final String STRETCHER_COMMIT = "special_help/stretcher/commit";    //发起申请
    /**
     * List path of the stretcher group, which repeats the commit/list/info pattern under
     * special_help/stretcher.
     */
    public static final String STRETCHER_LIST = "special_help/stretcher/list";  //列表查询
    public static final String STRETCHER_INFO = "special_help/stretcher/info";   //申请详情
    //超市配送
    public static final String SUPERMARKET_COMMIT = "special_help/supermarket/commit";    //发起申请
    /**
     * These supermarket commit/list/info paths share the special_help/supermarket prefix with the
     * order and cart paths earlier, but they are different endpoints from
     * special_help/supermarket/order/list.
     */
    public static final String SUPERMARKET_LIST = "special_help/supermarket/list";  //列表查询
    public static final String SUPERMARKET_INFO = "special_help/supermarket/info";   //申请详情
    //食堂配送
    public static final String CANTEEN_COMMIT = "special_help/canteen/commit";    //发起申请
    /**
     * Canteen list path, likewise separate from the canteen order list at
     * special_help/canteen/order/list.
     */
    public static final String CANTEEN_LIST = "special_help/canteen/list";  //列表查询
    public static final String CANTEEN_INFO = "special_help/canteen/info";   //申请详情

    //退款申请
    public static final String PAYMENT_APPLY_REFUND = "payment/apply_refund";


    //医院信息
    public static final String SPECIAL_HELP_HOSPITAL_INFO = "special_help/hospital_info";


    /**
     * 超市商户列表
     */
    public static final String SUPERMARKET_MERCHANT_LIST = "special_help/supermarket/merchant/list"; //超市
    //超市（分类查询大类）
    public static final String SUPERMARKET_CLASSIFY_QUERY_TYPE = "special_help/supermarket/classify/query_type";



    /**
     * 个人申请复制电子病历 以下
     *
     * 个人申请复制电子病历场景查询
     */
    public static final String CASE_HISTORY_COPY_INDIVIDUAL_QUERY = "/api/v1.1/case_history/copy/individual/query";

    /**
     * Path under regional_service/member, three segments deep before the final "info".
     */
    public static final String REGIONAL_SERVER_INFO = "regional_service/member/regional_server/info";


    /**
     * 意见反馈
     */
    public static final String FEEDBACK_ADD = "base_service/feedback/add";

    /**
     * banner图片
     */
    public static final String SCM_BANNER_PICTURES = "base_service/scm/banner/pictures";

    /**
     * 医生 以下
     */
    //获取医生信息
    public static final String DOCTOR_QUERY_INFO = "base/doctor/query_info";
    //查询医生留言列表
    public static final String DOCTOR_DISCUSS_LIST = "base/doctor/discuss/list";
    //医生添加评论
    public static final String DOCTOR_DISCUSS_ADD = "base/doctor/discuss/add";

	//base
    public static final String DOCTOR_INFO = "base/doctor/info";

    //获取机构列表(base)
    public static final String HOSPITAL_LIST = "base/hospital/list";
    //获取推荐机构(base)
    public static final String HOSPITAL_RECOMMEND_LIST = "base/hospital/recommend/list";
    //获取机构信息(挂号机构)
    public static final String HOSPITAL_REGISTRATION_LIST = "base/hospital/registration/list";
    //获取机构信息(住院机构)
    public static final String HOSPITAL_SICKROOM_LIST = "base/hospital/sickroom/list";
    //获取APP首页医院列表
    public static final String HOSPITAL_APP_HOME_LIST = "base_service/hospital_base/app_home/list";
    //获取机构详情查询
    public static final String HOSPITAL_INFO = "base/hospital/info";
    //获取机构科室列表(hospital)
    public static final String HOSPITAL_DEPARTMENT_LIST = "hospital/department/list";
    //获取机构科室列表(base)
    public static final String BASE_HOSPITAL_DEPARTMENT_LIST = "base/hospital/department/list";
    //查询住院科室
    public static final String INHOSPITAL_DEPARTMENT_LIST = "hospital/inhospital/department/list";
    //查询门诊科室
    public static final String CLINIC_DEPARTMENT_LIST = "hospital/clinic/department/list";


    /**
     * 医生服务配置
     */
    public static final String CONSULTATION_DOCTOR_SERVICE_SETTING = "consultation/setting/doctor_service";


    //获取签名
    public static final String PAYS_SIGN = "pays/paysign";//支付
    /**
     * Second signing path, under payment/ beside the one under pays/. The refund-status sample
     * paths show the same pays/payment split, so each module has its own endpoint.
     */
    public static final String PAYMENT_SIGN = "payment/paysign";


    //咨询记录
    public static final String CONSULTATION_RECORD_ADD = "consultation/record/add";
    /**
     * The consultation record group has "all" and "one" as reading paths, with add, start, end and
     * jointime as sibling paths.
     */
    public static final String CONSULTATION_RECORD_ALL = "consultation/record/all";
    public static final String CONSULTATION_RECORD_ONE = "consultation/record/one";
    /**
     * Start and end are separate paths, and the join-time path below is written "jointime" with no
     * underscore.
     */
    public static final String CONSULTATION_RECORD_START = "consultation/record/start";
    public static final String CONSULTATION_RECORD_END = "consultation/record/end";
    /**
     * Last path of the consultation/record group; its final segment is a single word, unlike the
     * snake_case segments used in most modules.
     */
    public static final String CONSULTATION_RECORD_JOIN_TIME = "consultation/record/jointime";

    /**
     * 超市管理员 以下
     */
    //修改库存
    public static final String SUPERMARKET_ADMIN_REPERTORY_UPDATE = "special_help/supermarket_admin/repertory/update";
    //商品上架
    public static final String SUPERMARKET_ADMIN_GOODS_PUTAWAY = "special_help/supermarket_admin/goods/putaway";
    //商品下架
    public static final String SUPERMARKET_ADMIN_GOODS_SOLDOUT = "special_help/supermarket_admin/goods/soldout";
    //查询库存商品详情
    public static final String SUPERMARKET_ADMIN_REPERTORY_GOODS_INFO = "special_help/supermarket_admin/repertory_goods/info";
    /**
     * Sits under the customer-facing supermarket prefix rather than supermarket_admin, although it
     * is placed among the admin entries; the name is used as it stands.
     */
    public static final String SUPERMARKET_FEDAYIN = "special_help/supermarket/fedayin";
    //管理员 查询 退单/退款 申请
    public static final String SUPERMARKET_ADMIN_REFUND_APPLY_QUERY = "special_help/supermarket_admin/refund_apply/query";
    //超市商户确认退款
    public static final String SUPERMARKET_ADMIN_MERCHANT_REFUND = "special_help/supermarket_admin/merchant/refund";
    /**
     * Partial-refund variant: the same merchant path with "_portion" added to the last segment.
     */
    public static final String SUPERMARKET_ADMIN_MERCHANT_REFUND_PORTION = "special_help/supermarket_admin/merchant/refund_portion";

    //超市管理员信息查询
    public static final String SUPERMARKET_ADMIN_MERCHANT_QUERY = "special_help/supermarket_admin/merchant/query";
    //对账周期查询
    public static final String SUPERMARKET_ADMIN_CHECK_DAY_QUERY = "special_help/supermarket_admin/check_day/query";

    //查询超市订单列表(商户)
    public static final String SUPERMARKET_ADMIN_ORDER_LIST = "special_help/supermarket_admin/order/list";

    //查询超市订单列表(商户)数量
    public static final String SUPERMARKET_ADMIN_ORDER_TOTAL_NUM = "special_help/supermarket_admin/order/total_num";


    /**
     * 食堂管理员接口 以下
     */
    //查询食堂订单列表(商户)
    public static final String CANTEEN_ADMIN_ORDER_LIST = "special_help/canteen_admin/order/list";
    //退款
    public static final String CANTEEN_ADMIN_MERCHANT_REFUND = "special_help/canteen_admin/merchant/refund";
    //查询食堂订单数量
    public static final String CANTEEN_ADMIN_ORDER_TOTAL_NUM = "special_help/canteen_admin/order/total_num";

    //添加商品
    public static final String CANTEEN_ADMIN_GOODS_ADD = "special_help/canteen_admin/goods/add";
    //商品上架
    public static final String CANTEEN_ADMIN_GOODS_PUTAWAY = "special_help/canteen_admin/goods/putaway";
    //商品下架
    public static final String CANTEEN_ADMIN_GOODS_SOLDOUT = "special_help/canteen_admin/goods/soldout";
    /**
     * Like SUPERMARKET_FEDAYIN, this path is under the canteen prefix rather than canteen_admin.
     */
    public static final String CANTEEN_FEDAYIN = "special_help/canteen/fedayin";


    //管理员 查询 退款 申请
    public static final String CANTEEN_ADMIN_REFUND_APPLY_QUERY = "special_help/canteen_admin/refund_apply/query";
    //对账周期查询
    public static final String CANTEEN_ADMIN_CHECK_DAY_QUERY = "special_help/canteen_admin/check_day/query";

    /**
     * 会员中心
     */
    //查询会员目录
    public static final String MEMBER_CATALOG_LIST = "user/member/catalog/list";
    //根据会员目录id查询同级升级会员目录
    public static final String MEMBER_CATALOG_UPGRADE_LIST = "user/member/catalog/upgrade/list";
    //创建充值费用记录接口
    public static final String MEMBER_FEE_RECORDS_ADD = "user/member/fee_records/add";

    /**
     * 查询账号状态信息 以下
     */
    public static final String ACC_USER_STATUS_INFO = "Acc_user_status/info";


    //查询会员状态
    public static final String USER_STATUS = "user/user_status";


    /**
     * 个人申请复制电子病历申请
     */
    public static final String CASE_HISTORY_COPY_APPLY = "/api/v1.1/case_history/copy/apply";

    /**
     * 首页消息 以下
     */
    //医院通知已查看
    public static final String NOTIFY_HOSPITAL_READ = "ims/notify/hospital/read";
    //通知点赞
    public static final String NOTIFY_HOSPITAL_PRAISE = "ims/notify/hospital/praise";
    //查询隐私政策
    public static final String POLICY = "ims/policy";

    /**
     * 平台挂号 以下
     */
    //查询挂号参数
    public static final String REGISTRATION_PARAMS = "registration/params";
    //查询科室
    public static final String REGISTRATION_DEPARTMENT_LIST = "registration/department/list";
    //查询科室医生
    public static final String REGISTRATION_HOSPITAL_DEPARTMENT_DOCTOR_LIST = "registration/hospital/department/doctor/list";
    //查询可选医生
    public static final String REGISTRATION_HOSPITAL_DOCTOR_SELECT_LIST = "registration/hospital/doctor/select/list";
    //查询医生列表
    public static final String REGISTRATION_DOCTOR_LIST = "registration/doctor/list";
    //查询号源列表
    public static final String REGISTRATION_SOURCE_LIST = "registration/regist_source/list";
    //查询号源详情
    public static final String REGISTRATION_SOURCE_DETAIL_LIST = "registration/source_detail/list";
    //创建挂号
    public static final String REGISTRATION_ADD = "registration/add";
    //添加疫情承诺书
    public static final String EPIDEMIC_PROMISE_ADD = "epidemic_situation/promise/add";
    //关闭挂号
    public static final String REGISTRATION_CLOSE = "registration/close";
    //查询挂号列表
    public static final String REGISTRATION_LIST = "registration/list";
    //获取挂号界面Banner图片
    public static final String LIVEINFO_BANNER_LIST = "ims/liveinfo/banner/list";
    //取消挂号
    public static final String REGISTRATION_CANCEL = "registration/cancel";
    /**
     * Shares the registration/ prefix with the cancel and close paths around it, each as its own
     * single-word endpoint.
     */
    public static final String REGISTRATION_RESULT = "registration/result";
    //挂号取号
    public static final String REGISTRATION_TAKE_NUMBER = "registration/take_number"; //挂号取号(平台挂号)

    //就诊状况同步
    public static final String REGISTRATION_VISIT_STATUS = "registration/visit_status";

    /**
     *查询
     * 教学视频 以下
     */
    public static final String VIDEO_TOP_PICTURES = "teaching/video/top_pictures";
    //获取观看记录
    public static final String VIDEO_RECORD = "teaching/video/record";
    /**
     * The video list path. The record add path below is VIDEO_RECORD plus "/add", and the progress
     * update extends the record path in the same way.
     */
    public static final String VIDEO_LIST = "teaching/video/list";
    /**
     * Adds a viewing record, built as the record path plus "/add".
     */
    public static final String VIDEO_RECORD_ADD = "teaching/video/record/add";
    //更新观看记录
    public static final String VIDEO_RECORD_UPDATE_PROGRESS = "teaching/video/record/update_progress";
    //查询是否已缴费
    public static final String VIDEO_IS_PAY = "teaching/video/is_pay";
    //查询一条视频信息
    public static final String VIDEO_LIST_ONE = "teaching/video/list/one";
    //咨询抄送
    public static final String CONSULTATION_RECORD_CC = "consultation/record/cc";

	//消息
    public static final String USER_COUNT = "ims/user_count";  //查询用户消息数量
    /**
     * ims/notify on its own; NOTIFY_HOSPITAL and the hospital read and praise paths extend it with
     * further segments.
     */
    public static final String NOTIFY = "ims/notify"; //查询系统通知
    /**
     * The read path on the next line is this path plus "/read".
     */
    public static final String DYNAMICS = "ims/dynamics"; //查询用户订阅医院的动态
    public static final String DYNAMICS_READ = "ims/dynamics/read"; //医院动态已阅读

    //首页资讯
    public static final String LIVEINFO_COLUMNS = "ims/liveinfo_columns";  //查询资讯分类
    /**
     * The button path uses "liveinfo_btns", while the list variant below uses "liveinfo/btn_list".
     * Each spelling belongs to its own endpoint and must match exactly.
     */
    public static final String LIVEINFO_BUTTONS = "ims/liveinfo_btns"; //查询资讯按钮
    /**
     * Joins liveinfo and list with a slash, while the columns and buttons paths above join with an
     * underscore, so "ims/liveinfo_" and "ims/liveinfo/" are different prefixes.
     */
    public static final String LIVEINFO_LIST = "ims/liveinfo/list";  //查询直播和新闻列表
    public static final String LIVEINFO_READ = "ims/liveinfo/read"; //资讯已阅读
    /**
     * List variant of the button path, under the slash-joined liveinfo prefix.
     */
    public static final String LIVEINFO_BUTTON_LIST = "ims/liveinfo/btn_list"; //广告位列表
    public static final String LIVEINFO_ITEM = "ims/liveinfo/item"; //根据id查询广告位
    /**
     * The bare liveinfo path is the prefix of the list, read, btn_list, item and banner/list
     * paths; each of those is a separate endpoint.
     */
    public static final String LIVEINFO = "ims/liveinfo"; //查询直播新闻广告
    /**
     * Medical information list under ims, with a snake_case resource name, unlike MEDICAL_SKILL
     * below, which splits "medical" and "skill" into two segments.
     */
    public static final String MEDICAL_INFO_LIST = "ims/medical_info/list"; //医疗资讯，根据类型查询医疗资讯列表
    /**
     * Pharmacy list, also under the ims module.
     */
    public static final String PHARMACY_LIST = "ims/pharmacy/list"; //药房列表

    //专科
    public static final String SPECIALITY_HOSPITAL_LIST = "ims/speciality/hospital/list";  //专科技能-查看医院列表
    /**
     * Department list path, parallel to the hospital list above; both sit under ims/speciality.
     */
    public static final String SPECIALITY_DEPARTMENT_LIST = "ims/speciality/department/list"; //专科技能-查看医院科室列表

    //用药指导
    public static final String DRUG_DOSAGE_FORM = "ims/drug/dosage_form";  //药品剂型
    /**
     * New-drug path, a sibling of dosage_form under ims/drug.
     */
    public static final String DRUG_NEW = "ims/drug/new"; //新药
    public static final String MEDICAL_SKILL = "ims/medical/skill"; //医疗知识
    /**
     * The read path extends MEDICAL_SKILL with "/read".
     */
    public static final String MEDICAL_SKILL_READ = "ims/medical/skill/read"; //阅读查看


    //患者推荐

    public static final String PATIENT_RECOMMEND_GET = "ims/patient_recommend/get";
    /**
     * The patient recommendation group uses get, one, history and commit as last segments under
     * ims/patient_recommend.
     */
    public static final String PATIENT_RECOMMEND_ONE = "ims/patient_recommend/one";
    /**
     * History path of the same group.
     */
    public static final String PATIENT_RECOMMEND_HISTORY = "ims/patient_recommend/history";
    //新增/修改
    public static final String PATIENT_RECOMMEND_COMMIT = "ims/patient_recommend/commit";

    //名医推荐
    public static final String FAMOUS_DOCTOR = "ims/famous/doctor";
    //医院消息查询
    public static final String NOTIFY_HOSPITAL = "ims/notify/hospital";


    /**
     * 查询复制电子病历记录
     */
    public static final String CASE_HISTORY_COPY_RECORD_QUERY = "/api/v1.1/case_history/copy/record/query";


    //查询值班医生列表
    public static final String COUNSELOR_DOCTOR_LIST = "consultation/counselor/doctor/list";

    /**
     * The path segment is spelled "chinese_medica", while the western counterpart later uses
     * "western_medicine". The path has to match the server exactly, so it cannot be made
     * consistent with the constant's name.
     */
    public static final String SINGLE_DOCTOR_CHINESE_MEDICINE_LIST = "consultation/single/doctor/chinese_medica/list";

    /**
     * 住院欠费通知
     */
    public static final String INHOSPITAL_ARREARAGE_INFORM = "hospital/payment/inhospital/arrearage/inform";

    //查询候诊列表
    public static final String REGISTRATION_WAIT_LIST = "registration/wait_list";

    /**
     * 在线护士
     *
     * 护士列表
     */
    public static final String SINGLE_NURSE_LIST = "consultation/single/nurse/list";

    /**
     * 肿瘤问诊区
     */
    public static final String SINGLE_TUMOR_ZONE_LIST = "consultation/single/tumor_zone/list";


    /**
     * 咨询费用 以下
     */
    public static final String CONSULT_FEE = "product/consult_fee";
    /**
     * The single consultation records add, start, last, finish, info and apply_refund paths all
     * share consultation/single/records.
     */
    public static final String SINGLE_RECORDS_ADD = "consultation/single/records/add";
    public static final String SINGLE_RECORDS_START = "consultation/single/records/start";
    public static final String SINGLE_RECORDS_LAST = "consultation/single/records/last";
    public static final String SINGLE_RECORDS_FINISH = "consultation/single/records/finish";
    /**
     * The sender and receiver lists add a role segment before "list", so they are two endpoints
     * rather than one with a role parameter.
     */
    public static final String SINGLE_RECORDS_SENDER_LIST = "consultation/single/records/sender/list";
    public static final String SINGLE_RECORDS_RECEIVER_LIST = "consultation/single/records/receiver/list";
    public static final String SINGLE_RECORDS_INFO = "consultation/single/records/info";
    /**
     * Refund request for single consultations, separate from PAYMENT_APPLY_REFUND and from the
     * supermarket and canteen refund paths.
     */
    public static final String SINGLE_RECORDS_APPLY_REFUND = "consultation/single/records/apply_refund";

    //呼叫中心
    public static final String PUSH_CENTER_CALL = "consultation/push/center_call";

    //上报服务通道激活状态接口
    public static final String ONLINE_STATUS_UPDATE_ACTIVE = "consultation/user/online_status/update_active";
    //设置在线状态
    public static final String ONLINE_STATUS_SET = "consultation/user/online_status/set_status";
    //查询医生线上状态
    public static final String ONLINE_STATUS_QUERY = "consultation/user/online_status/query";
    //查询用户状态
    public static final String CHAT_USERS_STATUS = "im/chat/users/status";
    //修改医生端口
    public static final String ONLINE_STATUS_PORT = "consultation/user/online_status/port";

    /**
     * 门诊缴费
     */
    //门诊待交缴费
    public static final String CLINIC_UNPAID = "hospital/payment/clinic/unpaid";
    //获取门诊缴费清单(账单)
    public static final String CLINIC_COST_BILL = "hospital/payment/clinic/cost/bill";
    //查询门诊已交缴费详情
    public static final String CLINIC_DETAIL = "hospital/payment/clinic/detail";
    //查询门诊缴费记录
    public static final String CLINIC_RECORDS = "hospital/payment/clinic/records";
    //门诊缴费
    public static final String CLINIC_PAY = "hospital/payment/clinic/pay";

    //医生上传视频
    public static final String VIDEO_DOCTOR_COMMIT = "teaching/video/doctor/commit";
    //医生视频列表查询
    public static final String VIDEO_DOCTOR_LIST = "teaching/video/doctor/list";

    /**
     * 直播 以下
     */
    public static final String LIVE_LIST_MAIN = "teaching/live/list/main";
    /**
     * The plain list path, different from the "list/main" path above.
     */
    public static final String LIVE_LIST = "teaching/live/list";
    /**
     * Single-live path beside the list paths under teaching/live.
     */
    public static final String LIVE_ONLY = "teaching/live/only";
    /**
     * Creates a live session; beginning and finishing it use the separate begin and finish paths
     * below.
     */
    public static final String LIVE_ADD = "teaching/live/add";
    //开始直播
    public static final String LIVE_BEGIN = "teaching/live/begin";
    //结束直播
    public static final String LIVE_FINISH = "teaching/live/finish";
    //直播更新公告
    public static final String LIVE_UPDATE_NOTICE = "teaching/live/update_notice";
    //查询用户是否购买
    public static final String LIVE_QUERY_IS_BUY = "teaching/live/query/isbuy";
    /**
     * Adds a live record; it follows the same record/add shape as VIDEO_RECORD_ADD, under
     * teaching/live.
     */
    public static final String LIVE_RECORD_ADD = "teaching/live/record/add";

    /**
     * Sits directly under teaching/ rather than under teaching/live, although it is grouped with
     * the live entries.
     */
    public static final String EASE_INFO = "teaching/easeinfo";
    //直播点赞数量
    public static final String LIVE_LIKE_COUNT = "teaching/live/like_count";
    //直播是否点赞
    public static final String LIVE_IS_LIKE = "teaching/live/is_like";
    //直播点赞
    public static final String LIVE_LIKE = "teaching/live/like";
    /**
     * Counterpart of LIVE_LIKE; liking and unliking are separate paths.
     */
    public static final String LIVE_UNLIKE = "teaching/live/unlike";
    //直播付款数
    public static final String LIVE_PAY_COUNT = "teaching/live/pay_count";
    //直播PPT
    public static final String LIVE_PPT = "teaching/live/ppt";


    //医生认证
    public static final String DOCTOR_APPLY_COPY = "user/doctor/apply";

    //获取医生标签(base)
    public static final String DOCTOR_LABELS = "base/doctor/labels";

    //查看当前提交认证状态
    public static final String DOCTOR_APPLY_STATUS = "user/doctor/apply/status";

    //通过后查看提交认证信息
    public static final String DOCTOR_APPLY_PASSED = "user/doctor/apply/passed";

    // 查找最近一次提交的审核信息
    public static final String DOCTOR_APPLY_LAST = "user/doctor/apply/last";


    /**
     * 查询单人咨询医生列表
     */
    public static final String SINGLE_DOCTOR_LIST = "consultation/single/doctor/list";

    /**
     * 查询多方会诊医生列表
     */
    public static final String MULTI_DOCTOR_LIST = "consultation/multi/doctor/list";

    /**
     * 查询西医医生
     */
    public static final String SINGLE_DOCTOR_WESTERN_MEDICINE_LIST = "consultation/single/doctor/western_medicine/list";



    /**  * 个人申请复制电子病历差额信息
     */
    public static final String CASE_HISTORY_COPY_DIFFERENCE_INFO= "/api/v1.1/case_history/copy/difference/info";

    /**
     * 取消电子病历复制订单
     */
    public static final String CASE_HISTORY_COPY_CANCEL_ORDER = "/api/v1.1/case_history/copy/cancel/order";



    /**
     * 电子病历 以下
     */
    public static final String EMR_RECORDS = "emr/records";
    /**
     * The HTML view is EMR_RECORDS plus "/htmlview".
     */
    public static final String EMR_RECORDS_HTML_VIEW = "emr/records/htmlview";

/**
     * 查询病历内容id
     */
    public static final String EMR_CONTENT_IDS = "emr/emr_content_ids";

    /**
     * 服务评价 以下
     */
    public static final String RETURN_VISIT_EVALUATION_ADD = "return_visit/response_evaluation/add";


    /**
     * 查询检查报告列表
     * 查询检查明细
     * 查询费用发票
     */

    public static final String CHECK_REPORT_LIST = "emr/hospital/check_report/list";
    /**
     * Check detail list, in the same emr/hospital prefix as the check report list above.
     */
    public static final String CHECK_DETAIL_LIST = "emr/hospital/check_detail/list";
    /**
     * Expense invoices list, the third path in the same emr/hospital group.
     */
    public static final String EXPENSE_INVOICES_LIST = "emr/hospital/expense_invoices/list";


    /**
     * 家庭医生 服务医生服务状态
     */
    public static final String FAMILY_DOCTOR_SERVICE_STATUS = "family_doctor/doctor/service_status";
    //查询服务开通状态
    public static final String FAMILY_DOCTOR_SERVICE_STATUS_QUERY = "family_doctor/doctor/service_status/query";
    //服务地区开通接口
    public static final String FAMILY_DOCTOR_REGION_SERVICE_STATUS = "family_doctor/doctor/region_service_status";
    //查询服务地区开通状态
    public static final String FAMILY_DOCTOR_REGION_SERVICE_STATUS_QUERY = "family_doctor/doctor/region_service_status/query";
    //查询服务签约会员详情
    public static final String FAMILY_DOCTOR_CONTRACT_USERS = "family_doctor/doctor/contracte/users";

    //查询用药提醒服务绑定人员列表
    public static final String MTMCHK_BINDING_QUERY = "mtmchk/binding/query";
    /**
     * 电子病历复制记录
     */
    public static final String CASE_HISTORY_COPY_RECORD = "case_history/copy/record";
    //查询安全用药报告
    public static final String MTMCHK_REPORTS = "mtmchk/reports";
  /**
     * 查询用药提醒服务的检测结果
     */
    public static final String MTMCHK_REGIST_SEARCH = "mtmchk/regist/search";
    //查询地区服务用户
    public static final String FAMILY_DOCTOR_REGION_USERS = "family_doctor/doctor/region/users";
    //签约会员
    public static final String FAMILY_DOCTOR_CONTRACT_ADD = "family_doctor/contracte/add";


    /**
     * 查询患者评价
     */
    public static final String RETURN_VISIT_PATIENT_QUERY = "return_visit/response_evaluation/patient/query";
    //查询问答项详情
    public static final String RETURN_VISIT_VISIT_INFO = "return_visit/response_evaluation/visit/info";
    //推送患者评价
    public static final String RETURN_VISIT_PATIENT_SEND = "return_visit/response_evaluation/patient/send";

    //查询签约医生
    public static final String FAMILY_DOCTOR_USER_CONTRACT_DOCTORS = "family_doctor/user/contracte/doctors";
    //查询按地区推荐
    public static final String FAMILY_DOCTOR_USER_REGION_DOCTORS = "family_doctor/user/region/doctors";
    //提交签约信息
    public static final String FAMILY_DOCTOR_USER_COMMIT_INFO = "family_doctor/user/commit_info";
    //查询签约信息
    public static final String FAMILY_DOCTOR_USER_QUERY_INFO = "family_doctor/user/query_info";
    //修改签约信息
    public static final String FAMILY_DOCTOR_USER_UPDATE_INFO = "family_doctor/user/update_info";


    //扫码支付
    public static final String CLINIC_SCAN_PAY = "hospital/payment/clinic/scan/pay";
    //查询住院缴费记录
    public static final String INHOSPITAL_PAYMENT_RECORD = "hospital/payment/inhospital/record";

    //查询检查检验排队人数
    public static final String WAIT_NUM_INSPECT_ASSAY_HOSPITAL = "waiting_lines/inspect_assay/hospital/wait_num";


    //住院创建账单
    public static final String INHOSPITAL_PAYMENT_CREATE = "hospital/payment/inhospital/create";

    //查询住院已缴费记录
    public static final String INHOSPITAL_PAID_RECORD = "hospital/payment/inhospital/paid/record";



    /**
     * 医生端信息
     * 医生验证登录
     * <p>
     * 查询门诊候诊病人
     * 查询门诊病人
     * 查询住院病人
     * 查询住院医生
     * 查询住院科室
     * <p>
     * 查询门诊科室
     */
    public static final String DOCTOR_LOGIN_VERIFY = "hospital/doctor/login_verify";
    /**
     * The waiting list is CLINIC_PATIENT plus "/waiting" under hospital/doctor.
     */
    public static final String CLINIC_PATIENT_WAITING = "hospital/doctor/clinic/patient/waiting";
    /**
     * Doctor-side clinic patient path, the prefix of the waiting path above.
     */
    public static final String CLINIC_PATIENT = "hospital/doctor/clinic/patient";
    /**
     * Doctor-side inpatient path, parallel to CLINIC_PATIENT.
     */
    public static final String INHOSPITAL_PATIENT = "hospital/doctor/inhospital/patient";
    /**
     * Doctor list for the inpatient side under hospital/doctor, separate from the tubebed doctor
     * list under hospital_help.
     */
    public static final String INHOSPITAL_DOCTORS = "hospital/doctor/inhospital/doctors";
    /**
     * Different from INHOSPITAL_DEPARTMENT_LIST, which is hospital/inhospital/department/list;
     * this doctor-side path is hospital/doctor/inhospital/departments.
     */
    public static final String INHOSPITAL_DEPARTMENTS = "hospital/doctor/inhospital/departments";
    /**
     * Doctor-side clinic departments, likewise separate from CLINIC_DEPARTMENT_LIST under
     * hospital/clinic.
     */
    public static final String CLINIC_DEPARTMENTS = "hospital/doctor/clinic/departments";

    /**
     * The patient group under user/patient has list, info, add, remove and update paths; the
     * medical entries below insert a "medical" segment.
     */
    public static final String PATIENT_LIST = "user/patient/list";
    /**
     * Info path of the user/patient group.
     */
    public static final String PATIENT_INFO = "user/patient/info";
    /**
     * Add path of the user/patient group.
     */
    public static final String PATIENT_ADD = "user/patient/add";
    /**
     * Remove path of the user/patient group.
     */
    public static final String PATIENT_REMOVE = "user/patient/remove";
    /**
     * Update path of the user/patient group.
     */
    public static final String PATIENT_UPDATE = "user/patient/update";
    /**
     * The list path that starts the user/patient/medical subgroup.
     */
    public static final String PATIENT_MEDICAL_LIST = "user/patient/medical/list";
    /**
     * One of two add paths in the subgroup: this one goes through mobile/auth, and the next goes
     * through card.
     */
    public static final String PATIENT_MEDICAL_MOBILE_AUTH_ADD = "user/patient/medical/mobile/auth/add";
    /**
     * Card-based add, parallel to the mobile-auth add above.
     */
    public static final String PATIENT_MEDICAL_CARD_ADD = "user/patient/medical/card/add";
    /**
     * Remove path of the medical subgroup, separate from PATIENT_REMOVE.
     */
    public static final String PATIENT_MEDICAL_REMOVE = "user/patient/medical/remove";
    /**
     * Bind query path in the medical subgroup.
     */
    public static final String PATIENT_MEDICAL_BIND_QUERY = "user/patient/medical/bind/query";
    /**
     * Hospital query path in the medical subgroup.
     */
    public static final String PATIENT_MEDICAL_HOSPITAL_QUERY = "user/patient/medical/hospital/query";

    /**
     * Template query under return_visit/response_evaluation, the prefix shared by most
     * return-visit entries.
     */
    public static final String RETURN_VISIT_TEMPLATE_QUERY = "return_visit/response_evaluation/template/query";

    /**
     * 查询门诊病例
     * <p>
     * 查询住院病历
     */
    public static final String CLINIC_RECORD = "hospital/clinic/record";
    /**
     * Inpatient record path under hospital/inhospital, different from INHOSPITAL_RECORDS_LIST,
     * which uses hospital/inpatient_records.
     */
    public static final String INHOSPITAL_RECORD = "hospital/inhospital/record";

    //获取安全验证码
    public static final String SECURITY_REQUEST_VERIFY_CODE = "user/security/request/verifycode";


    /**
     * 精准分诊 以下
     */
    public static final String TRIAGE_USER_QUERY_LIST = "base_service/accurate_triage/user/query/list";
    /**
     * The triage paths share base_service/accurate_triage. Part features and features are separate
     * lists.
     */
    public static final String TRIAGE_PART_FEATURE_LIST = "base_service/accurate_triage/part_feature/list";
    /**
     * Feature list, separate from the part-feature list above.
     */
    public static final String TRIAGE_FEATURE_LIST = "base_service/accurate_triage/feature/list";
    /**
     * The familiar-illness list; the guide count path below extends it with "/guide/num" after
     * "familiar_ill".
     */
    public static final String TRIAGE_FAMILIAR_ILL_LIST = "base_service/accurate_triage/familiar_ill/list";
    /**
     * Count path under the familiar_ill prefix.
     */
    public static final String TRIAGE_FAMILIAR_ILL_GUIDE_NUM = "base_service/accurate_triage/familiar_ill/guide/num";
    /**
     * Department recommendation path, the last of the triage group.
     */
    public static final String TRIAGE_RECOMMEND_DEPARTMENT = "base_service/accurate_triage/recommend/department";


    /**
     * 医疗机构参数查询
     */
    public static final String APP_PARAMS_HOSPITAL = "base_service/app_params/hospital_params";
    /**
     * Differs from APP_PARAMS_HOSPITAL by the "hospital/pacs_params" segments instead of
     * "hospital_params".
     */
    public static final String APP_PARAMS_HOSPITAL_PACS = "base_service/app_params/hospital/pacs_params";


    /**
     *
     * 疫情 以下
     */
    //添加疫情患者
    public static final String EPIDEMIC_PATIENT_ADD = "epidemic_situation/patient/add";
    //更新患者信息
    public static final String EPIDEMIC_PATIENT_UPDATE = "epidemic_situation/patient/update_patient";
    //查询疫情患者信息
    public static final String EPIDEMIC_PATIENT_QUERY = "epidemic_situation/patient/query_patient";
    //疫情患者登记记录
    public static final String EPIDEMIC_PATIENT_REGISTER_ADD = "epidemic_situation/patient/add_patientregister";
    /**
     * Query counterpart of the add_patientregister path above; this module joins the verb and noun
     * with an underscore in one segment.
     */
    public static final String EPIDEMIC_PATIENT_REGISTER_QUERY = "epidemic_situation/patient/query_patientregister";
    //查询通知
    public static final String EPIDEMIC_PATIENT_INFORM_QUERY = "epidemic_situation/patient/query_inform";
    //修改患者状态
    public static final String EPIDEMIC_PATIENT_STATUS_UPDATE = "epidemic_situation/patient/update_patientstatus";

    /**
     * Add counterpart of the query_inform path above.
     */
    public static final String EPIDEMIC_PATIENT_INFORM_ADD = "epidemic_situation/patient/add_inform";

    /**
     * Updates the health status, separate from update_patientstatus two entries above.
     */
    public static final String EPIDEMIC_PATIENT_HEALTH_STATUS_UPDATE = "epidemic_situation/patient/update_healthstatus";
    //  查询疫情患者人数
    public static final String EPIDEMIC_PATIENT_COUNT_QUERY = "epidemic_situation/patient/query_patientcount";
    //查询患者人数总和
    public static final String EPIDEMIC_PATIENT_SUM_QUERY = "epidemic_situation/patient/query_patientsum";
/**
     * 获取值班医生列表
     */
    public static final String COUNSELOR_DOCTOR_LIST_COPY = "consultation/counselor/doctor/list";


    /**
     * 查看发热门诊医院列表
     * 查询发热门诊信息
     * 查询隔离住院
     */
    public static final String FEVER_CLINIC_HOSPITAL_LIST = "fever_clinic/hospital/list";
    /**
     * The query path sits under fever_clinic/hospital, beside the hospital list.
     */
    public static final String FEVER_CLINIC_QUERY = "fever_clinic/hospital/query_feverclinic";
    /**
     * Belongs to the epidemic_situation module, not to fever_clinic, although it is grouped with
     * the fever clinic entries.
     */
    public static final String EPIDEMIC_QUARANTINE_INHOSPITAL_QUERY = "epidemic_situation/patient/query_quarantineinhospital";
/**
     * 查询疫情新闻列表
     */
    public static final String EPIDEMIC_NEWS_LIST = "epidemic_news/list";



    /**
     * 发送应答评价
     */
    public static final String RETURN_VISIT_SEND = "return_visit/response_evaluation/send";


    /**
     * 家庭医生 以下
     * 查询医生列表
     * 推送
     */
    public static final String FAMILY_DOCTOR_LIST = "family_doctor/doctor/list";
    /**
     * Push path, a sibling of the family doctor list under family_doctor/doctor.
     */
    public static final String FAMILY_DOCTOR_PUSH = "family_doctor/doctor/push";
    //查询家庭医生签约服务费消息接口
    public static final String FAMILY_DOCTOR_USER_GET_MESSAGE = "family_doctor/user/get_message";
    //查询区域化家庭医生签约服务费接口
    public static final String FAMILY_DOCTOR_USER_REGION_GET_MESSAGE = "family_doctor/user/region/get_message";
    //签约服务费支付
    public static final String FAMILY_DOCTOR_USER_PAYMENT_GET_MESSAGE = "family_doctor/user/payment/get_message";

    //查询服务地区
    public static final String FAMILY_DOCTOR_SERVICE_REGION_QUERY = "family_doctor/doctor/service_region/query";
    //修改服务地区
    public static final String FAMILY_DOCTOR_SERVICE_REGION_UPDATE = "family_doctor/doctor/service_region/update";
    //添加备注
    public static final String FAMILY_DOCTOR_REMARK_ADD = "family_doctor/doctor/remark/add";
    //查询备注
    public static final String FAMILY_DOCTOR_REMARK_QUERY = "family_doctor/doctor/remark/query";
    //添加咨询
    public static final String FAMILY_DOCTOR_USER_CONSULT_ADD = "family_doctor/user/consult/add";


    /**
     * 查询产品费用
     */
    public static final String PRODUCT_FEE = "product/fee";


    /**
     * 查询医院联系方式
     */
    public static final String HOSPITAL_USER_CONTACT_QUERY = "base_service/hospital_base/user/query/contact";

    //医院服务参数
    public static final String APP_PARAMS_HOSPITAL_SERVICES = "base_service/app_params/hospital_services";


    /**
     * 院长统计
     *
     * 统计住院人数
     */
    public static final String PRESIDENT_INHOSPITAL_PERSON_NUM = "hospital/president/statistics/inhospital_person_num";
    //统计住院人数分类
    public static final String PRESIDENT_INHOSPITAL_PERSON_NUM_TYPE = "hospital/president/statistics/inhospital_person_num_type";
    //统计门诊患者就诊人次
    public static final String PRESIDENT_CLINIC_PERSON_STATISTICS = "hospital/president/statistics/clinic_person_statistics";
    //统计住院收入分类统计
    public static final String PRESIDENT_INHOSPITAL_INCOME_STATISTIC = "hospital/president/statistics/inhospital_income_statistic";
    //统计门诊收入

    public static final String PRESIDENT_CLINIC_INCOME_STATISTIC = "hospital/president/statistics/clinic_income_statistic";

    //统计门诊收入支付方式
    public static final String PRESIDENT_CLINIC_INCOME_PAYTYPE = "hospital/president/statistics/clinic_income_paytype";

    /**
     * Business statistics path in the hospital/president/statistics group.
     */
    public static final String PRESIDENT_APP_BUSINESS = "hospital/president/statistics/app_business";


    /**
     * pacs 费用创建
     */
    public static final String PACS_BUY_CREATE = "pacs/buy/create";

    /**
     * Holds the same text as PACS_BUY_CREATE, as the other "_COPY" entries do with their partners.
     * Each one is a separate compile-time constant, so editing one leaves the other, and the
     * classes built against it, unchanged.
     */
    public static final String PACS_BUY_CREATE_COPY = "pacs/buy/create";



    /**
     * 收入 以下
     */
    public static final String SINGLE_INCOME = "consultation/single/income";
    /**
     * The multi-consultation income path, parallel to the single one above.
     */
    public static final String MULTI_INCOME = "consultation/multi/income";
    //视频收入
    public static final String VIDEO_INCOME = "teaching/video/income";
    //直播收入
    public static final String LIVE_INCOME = "teaching/live/income";


    // 成员审核
    public static final String EXPERT_TEAM_MEMBER_AUDIT = "expert_team/member/audit";
    // 退出团队
    public static final String EXPERT_TEAM_MEMBER_EXIT = "expert_team/member/exit_teams";
    // 修改团队
    public static final String EXPERT_TEAM_UPDATE = "expert_team/update";

    //解散团队
    public static final String EXPERT_TEAM_DISSOLVE = "expert_team/dissolve";
/**
     * 用户动态码 以下
     */
    public static final String DYNAMIC_CODE_VMEDICAL_CARD = "dynamic_code/vmedical_card";
    //动态码转换
    public static final String DYNAMIC_CODE_VMEDICAL_CARD_CONVERT = "dynamic_code/vmedical_card/convert";

    /**
     * 查询处方发药
     * 更新处方发药
     */
    public static final String PRESCRIPTION_DISPENSING_QUERY = "prescription/dispensing/query";
    /**
     * Update counterpart of the dispensing query, under prescription/dispensing.
     */
    public static final String PRESCRIPTION_DISPENSING_UPDATE = "prescription/dispensing/update";

    /**
     * Submit path under hospital_help, different from the special_help commit paths.
     */
    public static final String HOSPITAL_HELP_ADD = "hospital_help/add";   //发起申请

/**
     * 添加电子病历复制申请
     */
    public static final String CASE_HISTORY_COPY_ADD = "case_history/copy/add";


    /**
     * 住院费用清单 以下
     */
    public static final String INHOSPITAL_CONSUMPTION_DAILY_STATISTICAL = "emr/inhospital/consumption_list/daily_statistical";
    /**
     * Last-time query in the emr/inhospital/consumption_list group.
     */
    public static final String INHOSPITAL_CONSUMPTION_RECORDS_LAST_TIME = "emr/inhospital/consumption_list/records/last_time";
    /**
     * Discharge abstract path in the same group.
     */
    public static final String INHOSPITAL_CONSUMPTION_DISCHARGE_ABSTRACT = "emr/inhospital/consumption_list/discharge_abstract";
    /**
     * The inhospital_records path of the same group, separate from the hospital/inpatient_records
     * list.
     */
    public static final String INHOSPITAL_CONSUMPTION_RECORDS = "emr/inhospital/consumption_list/inhospital_records";
/**
     * 排队人数 以下
     */
    //查询药房取药排队人数
    public static final String WAIT_NUM_PHARMACY_MEDICINE = "waiting_lines/pharmacy_medicine/wait_num";
    //查询检查检验排队人数
    public static final String WAIT_NUM_INSPECT_ASSAY = "waiting_lines/inspect_assay/wait_num";
    //查询门诊排队人数
    public static final String WAIT_NUM_OUTPATIENT = "waiting_lines/outpatient/wait_num";
    //查询挂号患者排队人数
    public static final String WAIT_NUM_REG_PATIENT = "waiting_lines/reg_patient/wait_num";

    /**
     * 查询患者列表
     */
    public static final String RETURN_VISIT_PATIENT_LIST = "return_visit/response_evaluation/patient/list";


    /**
     * 远程看诊 以下
     */
    //排班详情
    public static final String SINGLE_RESERVE_SCHEDULE_DETAIL = "consultation/single/records/reserve/schedule/detail";
    /**
     * The add path extends the schedule detail path with "/add".
     */
    public static final String SINGLE_RESERVE_SCHEDULE_DETAIL_ADD = "consultation/single/records/reserve/schedule/detail/add";
    /**
     * The update path extends the schedule detail path with "/update".
     */
    public static final String SINGLE_RESERVE_SCHEDULE_DETAIL_UPDATE = "consultation/single/records/reserve/schedule/detail/update";

    /**
     * The reserve add path; the doctor confirm, refuse and query paths below add a "doctor"
     * segment.
     */
    public static final String SINGLE_RESERVE_ADD = "consultation/single/records/reserve/add";
    /**
     * Doctor confirmation of a reservation.
     */
    public static final String SINGLE_RESERVE_DOCTOR_CONFIRM = "consultation/single/records/reserve/doctor/confirm";
    /**
     * Doctor refusal, a separate path from confirmation.
     */
    public static final String SINGLE_RESERVE_DOCTOR_REFUSE = "consultation/single/records/reserve/doctor/refuse";
    /**
     * Doctor-side reservation query; the patient-side query and cancel paths are at the end of the
     * class.
     */
    public static final String SINGLE_RESERVE_DOCTOR_QUERY = "consultation/single/records/reserve/doctor/query";
/**
     * 全国疫情列表
     */

    public static final String EPIDEMIC_CHINA_QUERY_LIST = "epidemic_situation/china/querylist";


    /**
     * 疫情新闻阅读
     */
    public static final String EPIDEMIC_NEWS_READ = "epidemic_news/read";

    /**
     * 疫情志愿者列表
     */
    public static final String EPIDEMIC_VOLUNTEER_LIST = "epidemic_situation/user/query_volunteerlist";
    /**
     * The add and update paths use volunteer/<verb>, while the list and delete paths use
     * query_volunteerlist and del_volunteer, so the spellings differ from one endpoint to the
     * next.
     */
    public static final String EPIDEMIC_VOLUNTEER_ADD = "epidemic_situation/user/volunteer/add";
    /**
     * Update path in the volunteer/<verb> shape.
     */
    public static final String EPIDEMIC_VOLUNTEER_UPDATE = "epidemic_situation/user/volunteer/update";
    /**
     * Delete path in the del_volunteer shape, not volunteer/delete.
     */
    public static final String EPIDEMIC_VOLUNTEER_DELETE = "epidemic_situation/user/del_volunteer";

    /**
     * 查询用户
     */

    public static final String EPIDEMIC_USER_QUERY = "epidemic_situation/user/query";

    /**
     * 医生远程看诊记录数量
     */
    public static final String SINGLE_RESERVE_DOCTOR_STATUS_COUNT = "consultation/single/records/reserve/doctor/status_count";


/**
     * 应答评价 以下
     */
    public static final String RETURN_VISIT_VISIT_LIST = "return_visit/response_evaluation/visit/list";


    /**
     * 查询患者
     */
    public static final String RETURN_VISIT_QUERY_PATIENT = "return_visit/query_patient";


    /**
     * IM列表
     */
    public static final String RETURN_VISIT_IM_LIST = "return_visit/im_list";


    /**
     * The notify path under base_service/impush.
     */
    public static final String IMPUSH_NOTIFY = "base_service/impush/notify";



    /**
     * 绩效统计
     */
    public static final String PERFORMANCE_THREELEVEL_STATISTICS = "hospital/performance/threelevel/statistics";

    /**
     * Single-disease statistics, in the hospital/performance prefix shared with the three-level
     * statistics above.
     */
    public static final String PERFORMANCE_SINGLE_DISEASE_STATISTICS = "hospital/performance/single_disease/statistics";
//统计业务量及收入
    public static final String PRESIDENT_BUSINESS_VOLUME_STATISTICS = "hospital/president/statistics/business_volume_statistics";

//统计科室费用
public static final String PRESIDENT_DEPARTMENT_FEE_STATISTICS = "hospital/president/statistics/department_fee_statistics";

//统计住院患者
public static final String PRESIDENT_INHOSPITAL_PATIENT_STATISTICS = "hospital/president/statistics/inhospital_patient_statistics";


    /**
     * 查询医院报表
     */
    public static final String HOSPITAL_REPORTS_LIST = "/api/v1.1/hospital/reports/list";

    /**
     *统计总费用
     */

    public static final String DECISION_TOTAL_FEE = "hospital/statistic/decision/total_fee";


    /**
     * 健康服务邀请码 以下
     */
    public static final String INVITATIONS_CODE_QUERY = "invitations_code/query";



    /**
     * 专家团队 以下
     */
    public static final String EXPERT_TEAM_LIST = "expert_team/list";
    /**
     * The expert team group shares the expert_team prefix. The member list and add paths insert
     * "member", and the apply info path uses "team_apply".
     */
    public static final String EXPERT_TEAM_MEMBER_LIST = "expert_team/member/list";
    /**
     * Apply path of the expert team group.
     */
    public static final String EXPERT_TEAM_APPLY = "expert_team/apply";
    /**
     * Info path of the expert team group.
     */
    public static final String EXPERT_TEAM_INFO = "expert_team/info";
    /**
     * Uses "team_apply/info", not "apply/info".
     */
    public static final String EXPERT_TEAM_APPLY_INFO = "expert_team/team_apply/info";
    /**
     * Add path in the member subgroup, beside the audit and exit paths earlier.
     */
    public static final String EXPERT_TEAM_MEMBER_ADD = "expert_team/member/add";

    /**
    *  远程看诊 患者查询/取消
     */
    public static final String SINGLE_RESERVE_PATIENT_QUERY = "consultation/single/records/reserve/patient/query";
    /**
     * Patient-side cancel path, parallel to the patient query above and separate from the doctor
     * refuse path.
     */
    public static final String SINGLE_RESERVE_PATIENT_CANCEL = "consultation/single/records/reserve/patient/cancel";

}
