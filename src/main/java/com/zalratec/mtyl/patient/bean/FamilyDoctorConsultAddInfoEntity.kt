/*
 * Carries a doctor uid and a user uid, both mutable.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

class FamilyDoctorConsultAddInfoEntity(var doctor_uid: Int, var uid: Int) : BaseBean()
