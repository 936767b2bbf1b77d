/*
 * Shared rules used across screens: login and role checks read from the user session and stored
 * preferences, the current hospital id derived from the selected hospital, network-error messages,
 * the 60-second verification-code countdown, and formatting helpers that mask numbers or turn
 * codes into labels. The object's only mutable state is a lazily built cache of hospital IM ids,
 * which setCachedList replaces or clears. It also starts a background report of client info and
 * runs a deferred browser-link action once the home screen opens.
 */
package com.zalratec.mtyl.common.uitls

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.amap.api.maps2d.AMapUtils
import com.amap.api.maps2d.model.LatLng
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.zalratec.mtyl.common.bean.UserClientInfoEntity
import com.zalratec.mtyl.common.repository.db.ChatDataStore
import com.zalratec.mtyl.common.session.SelectionStore
import com.zalratec.mtyl.common.session.UserSession
import com.zalratec.mtyl.common.ui.BrowserOpenAppActivity
import com.zalratec.mtyl.mvvm.common.network.ApiService
import com.zalratec.mtyl.mvvm.common.network.ExceptionMapper
import com.zalratec.mtyl.mvvm.common.network.RetrofitClient
import com.zalratec.mtyl.patient.bean.FamilyDoctorInfoBean
import com.zalratec.mtyl.patient.bean.MedicalRecordBean
import com.zalratec.mtyl.patient.bean.RegistrationOrderDetailsBean
import com.zalratec.mtyl.patient.bean.ReservationRecordBean
import com.zalratec.mtyl.patient.pager.home.registration.RegistrationActivity
import com.zalratec.publicutils.DateUtils2
import com.zalratec.publicutils.DisplayUtils
import com.zalratec.publicutils.NetworkUtils
import com.zalratec.publicutils.ValidateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * 各页面共用的规则：登录与身份、当前医院、网络错误提示、验证码倒计时，以及号码打码、状态文字等显示规则。
 */
object AppHelper {

    /**
     * 平台版（面向全国医院）的医院 id；医院版时为所选医院的 id。
     */
    private const val PLATFORM_HOSPITAL_ID = "8888"

    /**
     * 医生职称，顺序即职称编号 1 到 6。
     */
    private val DOCTOR_TITLES = listOf("博导主任", "硕导主任", "主任医师", "副主任医师", "主治医师", "住院医师")

    /**
     * 医院 IM 账号的缓存，由本地库里的医院 IM 信息建出；setCachedList(null) 后下次用到时重建。
     */
    private var cachedImIds: List<String>? = null

    /**
     * 账号登录状态：登录成功时置上、账号冲突或退出时清掉的 verified 标志。
     */
    @JvmStatic
    fun isLoggedIn(): Boolean = UserSession.getInstance().isVerified

    // region 身份

    /**
     * 终端身份编号，即登录时存下的身份：0 患者，1 医生，2 专家。请求里的 front_id 取这个值。
     */
    @JvmStatic
    fun getUserRoleCode(): Int {
        val context = UserSession.getInstance().context
        // The stored value is cast to Int, with 0 as the default when nothing was saved.
        return PreferenceStore.getPreferences(context).get(PreferenceStore.KEY_IDENTITY_TYPE, 0) as Int
    }

    private fun hasRole(vararg roles: Int): Boolean {
        // With no role list in the session, every role check returns false.
        val held = UserSession.getInstance().roles2 ?: return false
        return roles.any { held.contains(it) }
    }

    /**
     * 认证过的医生（角色 2 或 9），提供咨询服务。
     */
    @JvmStatic
    fun isProvider(): Boolean = hasRole(2, 9)

    /**
     * 护士（角色 6 或 7）。
     */
    @JvmStatic
    fun isNurse(): Boolean = hasRole(6, 7)

    /**
     * 患者端的医生用户（角色 5）。
     */
    @JvmStatic
    fun isDoctorUser(): Boolean = hasRole(5)

    /**
     * 系统账号 "admin" 或某家医院的 IM 账号；与它们的会话不走问诊流程。
     */
    @JvmStatic
    fun isAdminOrListed(imId: String?): Boolean {
        if ("admin" == imId) {
            return true
        }
        // Filled from the local database on first use and reused afterwards; after
        // setCachedList(null) the next call reads the database again.
        val ids = cachedImIds ?: ChatDataStore.getHospitalImInfos().map { it.imid }.also { cachedImIds = it }
        return ids.contains(imId)
    }

    @JvmStatic
    fun setCachedList(imIds: List<String>?) {
        cachedImIds = imIds
    }

    // endregion

    // region 当前医院

    /**
     * 医院版时为所选医院的 id，平台版或还没选医院时为 "8888"。
     */
    @JvmStatic
    fun getCurrentHospitalId(): String = getCurrentHospitalIdOrNull() ?: PLATFORM_HOSPITAL_ID

    /**
     * 医院版时为所选医院的 id，平台版时为 null（请求不带医院）。
     */
    @JvmStatic
    fun getCurrentHospitalIdOrNull(): String? {
        val session = UserSession.getInstance()
        // The selected hospital is consulted only for a doctor login; any other login gets null
        // here.
        val hospitalId = if (session.isDoctorLogin) session.selectedHospital?.hospital_id else null
        // An empty id and the platform id both count as no hospital, so getCurrentHospitalId then
        // falls back to PLATFORM_HOSPITAL_ID.
        return if (hospitalId.isNullOrEmpty() || hospitalId == PLATFORM_HOSPITAL_ID) null else hospitalId
    }

    /**
     * 医院版时只留当前医院的病历，平台版时原样返回。
     */
    @JvmStatic
    fun filterRecordsByHospital(bean: MedicalRecordBean): MedicalRecordBean {
        val hospitalId = getCurrentHospitalIdOrNull() ?: return bean
        // Replaces info on the passed bean itself and returns that same object.
        bean.info = bean.info.filter { it.hospital_id == hospitalId }
        return bean
    }

    // endregion

    // region 网络错误

    /**
     * 请求失败的提示文字：没有网络时为 "网络不可用，请检查网络设置"，其余按异常的种类说明。
     */
    @JvmStatic
    fun getNetworkErrorMessage(context: Context, e: Throwable?): String {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return "网络不可用，请检查网络设置"
        }
        // A null throwable is replaced by a plain Exception so the mapper always receives an
        // instance.
        return ExceptionMapper.toResponseThrowable(e ?: Exception()).errMsg
    }

    @JvmStatic
    fun showNetworkError(context: Context?, e: Throwable?) {
        if (context != null) {
            DisplayUtils.showShortToastQuietly(context, getNetworkErrorMessage(context, e))
        }
    }

    /**
     * 提示请求失败，并显示页面上的重试视图（点它重试由页面自己设置）。
     */
    @JvmStatic
    fun showNetworkErrorWithView(context: Context?, e: Throwable?, retryView: View?) {
        showNetworkError(context, e)
        // Only shows the retry view; it is never hidden here.
        retryView?.visibility = View.VISIBLE
    }

    // endregion

    // region 验证码

    /**
     * 向 phone 发验证码（type 为 "sms" 短信或 "voice" 语音，mark 原样交给服务器），
     * 并让获取按钮倒数 60 秒，期间两个按钮都不能再点。手机号不对时只提示。
     */
    @JvmStatic
    fun startVerificationCountdown(phone: String?, codeView: TextView, context: Context, mark: String, type: String, voiceView: TextView?) {
        if (!ValidateUtils.isValidPhone(phone)) {
            DisplayUtils.showCenteredShortToast(context, "请输入正确的手机号")
            return
        }
        // The code is sent before the countdown starts, and the send's outcome does not affect the
        // countdown.
        SmsSender.sendCodeWithType(phone, context, mark, type)
        // Captures the button's original text so onFinish can restore it.
        val label = codeView.text
        codeView.isEnabled = false
        voiceView?.isEnabled = false
        object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds remaining time up: 59,400 ms gives (59400 + 999) / 1000 = 60, so the
                // first tick reads 60 seconds.
                codeView.text = "${(millisUntilFinished + 999) / 1000}秒后重发"
            }

            override fun onFinish() {
                // Falls back to a fixed label when the button had no text to restore.
                codeView.text = if (label.isNullOrEmpty()) "重新获取" else label
                codeView.isEnabled = true
                voiceView?.isEnabled = true
            }
        }.start()
    }

    // endregion

    // region 显示规则

    /**
     * 医院等级：1 一级医院，2 二级医院，3 三级医院，其他为 ""。
     */
    @JvmStatic
    fun getLevelName(level: Int): String = when (level) {
        1 -> "一级医院"
        2 -> "二级医院"
        3 -> "三级医院"
        else -> ""
    }

    /**
     * 当前位置到 target 的直线距离：1 公里内如 "850m"，以外如 "12.3km"；不知道当前位置时为 ""。
     */
    @JvmStatic
    fun getDistanceText(target: LatLng): String {
        val here = SelectionStore.getInstance().location ?: return ""
        val meters = AMapUtils.calculateLineDistance(here, target)
        // Distance is in metres: 850.7 becomes "850m" by truncation, 12345 becomes "12.3km".
        return if (meters < 1000) "${meters.toInt()}m" else String.format("%.1fkm", meters / 1000)
    }

    /**
     * 从 18 位身份证号读出 "birthday"（yyyy-MM-dd）、"sexCode"（第 17 位单数 "M"，双数 "F"）与
     * "age"（到今天的周岁）；号码不足 18 位时为空表。
     */
    @JvmStatic
    fun parseIdCardInfo(idCard: String?): Map<String, String> {
        val id = idCard?.trim() ?: return emptyMap()
        // Besides the length, the first 17 characters must be digits while the 18th may be any
        // character; year, month and day are then read from positions 6 to 13.
        if (id.length != 18 || !id.substring(0, 17).all { it.isDigit() }) {
            return emptyMap()
        }
        val year = id.substring(6, 10).toInt()
        val month = id.substring(10, 12).toInt()
        val day = id.substring(12, 14).toInt()
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - year
        val thisMonth = today.get(Calendar.MONTH) + 1
        // Age is the year difference minus one when this year's birthday month and day have not
        // come yet; on the birthday itself nothing is subtracted.
        if (thisMonth < month || (thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--
        }
        // The sex code comes from the 17th character: an odd digit gives "M", an even one "F".
        return mapOf(
            "birthday" to DateUtils2.getBirthdayFromIdCard(id),
            "sexCode" to if ((id[16] - '0') % 2 == 1) "M" else "F",
            "age" to age.toString()
        )
    }

    private fun mask(text: String?, keepStart: Int, keepEnd: Int): String {
        val value = text ?: return ""
        // Text no longer than the kept parts is returned unmasked; "13812345678" with 3 and 4
        // keeps "138" and "5678" with four stars between.
        if (value.length <= keepStart + keepEnd) {
            return value
        }
        return value.substring(0, keepStart) + "*".repeat(value.length - keepStart - keepEnd) +
                value.substring(value.length - keepEnd)
    }

    /**
     * 身份证号只露前 6 位和后 4 位，例如 "110105********002X"。
     */
    @JvmStatic
    fun maskIdCardNumbers(idCard: String?): String = mask(idCard, 6, 4)

    /**
     * 手机号只露前 3 位和后 4 位，例如 "138****5678"。
     */
    @JvmStatic
    fun maskPhoneNumber(phone: String?): String = mask(phone, 3, 4)

    /**
     * 姓名只露第一个和最后一个字，例如 "张*丰"；两个字的为 "张*"，一个字的不变。
     */
    @JvmStatic
    fun maskKeepFirstAndLast(name: String?): String {
        val value = name ?: return ""
        // Two-character names need their own branch because mask with 1 and 1 would return them
        // unchanged.
        return if (value.length == 2) value.substring(0, 1) + "*" else mask(value, 1, 1)
    }

    /**
     * 至少有一个汉字或字母（不是只有空格、数字、符号）。
     */
    @JvmStatic
    fun isMeaningfulText(text: String?): Boolean = text?.any { Character.isLetter(it) } ?: false

    /**
     * 支付渠道的名称：alipay 支付宝，wx 微信，upacp 银联，其他按医院账户支付。
     */
    @JvmStatic
    fun getPayChannelName(channel: String?): String = when (channel) {
        AppConstants.PAY_ALIPAY -> "支付宝"
        AppConstants.PAY_WECHAT -> "微信"
        AppConstants.PAY_UNIONPAY -> "银联"
        // null and empty give an empty label, while any other unrecognised channel is shown as the
        // hospital account.
        null, "" -> ""
        else -> "医院账户"
    }

    /**
     * 年龄单位：1 天，2 周，3 月，4 岁，其他为 ""。
     */
    @JvmStatic
    fun toTimeUnitText(unit: String?): String = when (unit) {
        "1" -> "天"
        "2" -> "周"
        "3" -> "月"
        "4" -> "岁"
        else -> ""
    }

    /**
     * 职称的编号，1 博导主任 到 6 住院医师；不认识的为 0。
     */
    @JvmStatic
    fun getDoctorTitleCode(title: String?): Int = DOCTOR_TITLES.indexOf(title) + 1

    /**
     * 特需服务的类型，按单号前缀：DY 代约专家，MY 名医求助，TZ 代办住院，PH 陪护，DJ 担架，GW 代购，DC 订餐。
     */
    @JvmStatic
    fun getBillTypeName(billCode: String?): String {
        val code = billCode ?: return ""
        // Prefixes are tested in order and the first match wins; a code with none of them gets the
        // generic label.
        return when {
            code.startsWith("DY") -> "代约专家"
            code.startsWith("MY") -> "名医求助"
            code.startsWith("TZ") -> "代办住院"
            code.startsWith("PH") -> "陪护"
            code.startsWith("DJ") -> "担架"
            code.startsWith("GW") -> "代购"
            code.startsWith("DC") -> "订餐"
            else -> "特需求助"
        }
    }

    /**
     * 家庭医生服务的产品编号，按服务期：一个月 11201，半年 11202，一年 11203。
     */
    @JvmStatic
    fun getFamilyDoctorCode(doctorInfo: FamilyDoctorInfoBean): String = when {
        // Checked in order: a name containing 半年 gives the half-year code, else one containing 月
        // the monthly code, and any other name, empty included, the yearly code.
        doctorInfo.product_name.contains("半年") -> "11202"
        doctorInfo.product_name.contains("月") -> "11201"
        else -> "11203"
    }

    /**
     * 挂号订单的状态：未付款的 0、1 为 "待支付"；已付款的 1 为 "已付款"；2 已挂号时看就诊状态（0 未取号，
     * 1 已取号，2 就诊完成，3 缺席，4 已退号）；3 "已退款"；20 "取号中"；其余为 "已取消"。
     */
    @JvmStatic
    fun getRegistrationStatusText(order: RegistrationOrderDetailsBean): String =
        registrationStatusText(order.status, order.pay_status, order.visit_status)

    @JvmStatic
    fun getRegistrationStatusText(record: ReservationRecordBean.InfoEntity): String =
        registrationStatusText(record.status, record.pay_status, record.visit_status)

    private fun registrationStatusText(status: Int, payStatus: Int, visitStatus: Int): String = when {
        (status == 0 || status == 1) && payStatus == 0 -> "待支付"
        // Reached only when the first branch failed, so status 1 here means pay_status is not 0:
        // status 1 with pay_status 1 gives the paid label, with pay_status 0 the pending one.
        status == 1 -> "已付款"
        // Visit status values outside 0 to 4 fall back to the plain registered label.
        status == 2 -> when (visitStatus) {
            0 -> "未取号"
            1 -> "已取号"
            2 -> "就诊完成"
            3 -> "缺席"
            4 -> "已退号"
            else -> "已挂号"
        }
        status == 3 -> "已退款"
        status == 20 -> "取号中"
        else -> "已取消"
    }

    // endregion

    /**
     * 未读消息数，不算聊天室的。
     */
    @JvmStatic
    fun getUnreadCountExcludingChatRooms(): Int =
        EMClient.getInstance().chatManager().allConversations.values
            .filter { it.type != EMConversation.EMConversationType.ChatRoom }
            .sumOf { it.unreadMsgCount }

    /**
     * 把本机的系统版本、身份与当前医院报给服务器；失败不提示。
     */
    @JvmStatic
    fun uploadClientInfo() {
        // Launched on GlobalScope with the IO dispatcher, so the report is not tied to any
        // screen's lifetime; failures are only printed.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                RetrofitClient.client.createService(ApiService::class.java).reportUserAction(UserClientInfoEntity())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 首页打开后接着做冷启动时留下的动作：从浏览器链接打开应用去预约挂号时，此时才进挂号页。
     */
    @JvmStatic
    fun handleActivity(activity: Activity) {
        if (BrowserOpenAppActivity.pendingAction == BrowserOpenAppActivity.ACTION_BROWSER_TO_APPOINTMENT) {
            // Clearing the pending action before starting the screen makes it run once even if the
            // home screen opens again.
            BrowserOpenAppActivity.pendingAction = ""
            activity.startActivity(Intent(activity, RegistrationActivity::class.java))
        }
    }
}
