/*
 * Push message from one user ID to another with text content; its fields are internal, so only
 * this module can read or change them.
 */
package com.zalratec.mtyl.doctor.bean

import com.zalratec.mtyl.common.bean.BaseBean

class FamilyDoctorPushMessageInfoEntity(

        internal var to_uid: Int,
        internal var from_uid: Int,
        internal var content: String

) : BaseBean()
