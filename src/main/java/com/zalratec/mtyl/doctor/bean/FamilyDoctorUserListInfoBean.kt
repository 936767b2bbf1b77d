/*
 * Holds one user record in a family doctor's list, covering order, payment, personal, address and
 * consultation data. Every field has a default, so an empty instance can be created and filled in
 * later. Instances are Serializable, so they can be written out whole. equals and hashCode are
 * written by hand over the same twenty-five fields in the same order, so beans with equal data
 * compare equal and hash alike, which keeps them consistent in sets and as map keys.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.io.Serializable

class FamilyDoctorUserListInfoBean : BaseBean(), Serializable {

    // 订单编号
    var bill_code: String = ""

    // 真实姓名
    var user_name: String = ""

    // 头像
    var headimage: String = ""

    // 操作时间，结束时间
    var end_time: String = ""

    // 支付渠道
    var pay_channel: String = ""

    // 开始时间
    var begin_time: String = ""

    // 商品名
    var product_name: String = ""

    /**
     * User id, compared and hashed like every other field.
     */
    var user_uid: Int = 0

    // 支付金额
    var pay_amount: Double = 0.0

    // 购买时间
    var pay_time: String = ""

    // 状态
    var status: Int = 0

    // 性别Y
    var sex: Int = 0

    // 年龄Y
    var age: Int = 0

    // 病史
    var disease: String = ""

    // 上次就诊情况
    var visit: Int = 0

    // 支付状态
    var pay_status: Int = 0

    // 区域
    var region: String = ""
    /**
     * Address parts kept apart from region; the numeric parts stay 0 when not supplied.
     */
    var house_name: String = ""
    var building_number: Int = 0
    var unit: Int = 0
    var house_number: Int = 0
    var region_family_doctor: Int = 0

    var mobile: String = ""

    var chronic_disease: String = ""

    // 咨询次数
    var consult_count: Int = 0

    /**
     * Equal only when the other object is exactly this class and all twenty-five fields match, so
     * a subclass instance never equals one of this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument gives a null class here, so the method returns false.
        if (javaClass != other?.javaClass) return false
        other as FamilyDoctorUserListInfoBean
        if (pay_status != other.pay_status) return false
        if (bill_code != other.bill_code) return false
        if (user_name != other.user_name) return false
        if (headimage != other.headimage) return false
        if (pay_amount != other.pay_amount) return false
        if (end_time != other.end_time) return false
        if (pay_channel != other.pay_channel) return false
        if (begin_time != other.begin_time) return false
        if (product_name != other.product_name) return false
        if (user_uid != other.user_uid) return false
        if (pay_time != other.pay_time) return false
        if (status != other.status) return false
        if (sex != other.sex) return false
        if (age != other.age) return false
        if (disease != other.disease) return false
        if (visit != other.visit) return false
        if (region != other.region) return false
        if (house_name != other.house_name) return false
        if (building_number != other.building_number) return false
        if (unit != other.unit) return false
        if (house_number != other.house_number) return false
        if (region_family_doctor != other.region_family_doctor) return false
        if (mobile != other.mobile) return false
        if (chronic_disease != other.chronic_disease) return false
        if (consult_count != other.consult_count) return false
        return true
    }

    /**
     * Folds the fields as result = 31 * result + hash, wrapping silently on overflow; for example,
     * pay_status 2 followed by a bill_code hash of 5 gives 31*2+5 = 67.
     */
    override fun hashCode(): Int {
        var result = pay_status
        result = 31 * result + bill_code.hashCode()
        result = 31 * result + user_name.hashCode()
        result = 31 * result + headimage.hashCode()
        // The Double is hashed from its bit pattern, while the Int fields below are added as they
        // are.
        result = 31 * result + pay_amount.hashCode()
        result = 31 * result + end_time.hashCode()
        result = 31 * result + pay_channel.hashCode()
        result = 31 * result + begin_time.hashCode()
        result = 31 * result + product_name.hashCode()
        result = 31 * result + user_uid
        result = 31 * result + pay_time.hashCode()
        result = 31 * result + status
        result = 31 * result + sex
        result = 31 * result + age
        result = 31 * result + disease.hashCode()
        result = 31 * result + visit
        result = 31 * result + region.hashCode()
        result = 31 * result + house_name.hashCode()
        result = 31 * result + building_number
        result = 31 * result + unit
        result = 31 * result + house_number
        result = 31 * result + region_family_doctor
        result = 31 * result + mobile.hashCode()
        result = 31 * result + chronic_disease.hashCode()
        result = 31 * result + consult_count
        return result
    }


}
