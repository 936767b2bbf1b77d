/*
 * Carries a user id and the service status to set.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class FamilyDoctorSetServiceStatusInfoEntity(var uid: Int, var service_status: Int) : BaseBean() {
}
