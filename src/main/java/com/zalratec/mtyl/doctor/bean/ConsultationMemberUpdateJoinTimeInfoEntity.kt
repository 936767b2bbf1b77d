/*
 * Request body holding only a uid and a bill_code, extending RequestBodyBean.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.RequestBodyBean

class ConsultationMemberUpdateJoinTimeInfoEntity(var uid: Int, var bill_code: String) : RequestBodyBean() {
}
