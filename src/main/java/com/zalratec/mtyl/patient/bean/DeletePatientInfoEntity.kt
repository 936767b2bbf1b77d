/*
 * Pairs a user id with a patient id, both private and fixed.
 */
package com.zalratec.mtyl.patient.bean

import com.zalratec.mtyl.common.bean.BaseBean

class DeletePatientInfoEntity(private val uid: Int, private val patient_id: Int) : BaseBean()
