package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

/**
 * The user found by an account (findUserByAccount); no screen reads its fields yet.
 */
class ConsultationPatientInfoBean : BaseBean() {

    class InfoEntity : BaseBean()

}
