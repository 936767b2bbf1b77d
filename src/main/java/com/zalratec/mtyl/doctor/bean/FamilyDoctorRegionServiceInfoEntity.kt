/*
 * Wraps a nullable list of region records, which is null until assigned.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class FamilyDoctorRegionServiceInfoEntity: BaseBean() {
    var info: ArrayList<FamilyDoctorRegionServiceInfoBean>? = null
}
