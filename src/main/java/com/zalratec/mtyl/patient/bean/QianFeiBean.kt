/*
 * Holds an arrearage amount as a nullable BigDecimal that starts at zero.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

import java.math.BigDecimal

// 欠费信息
class QianFeiBean : BaseBean() {
    var arrearage: BigDecimal? = BigDecimal(0)
}
