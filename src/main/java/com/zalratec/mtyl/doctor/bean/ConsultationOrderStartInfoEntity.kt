/*
 * Request body whose sole field is bill_code, extending RequestBodyBean.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean

class ConsultationOrderStartInfoEntity(var bill_code: String) : RequestBodyBean() {
}
