/*
 * All four Int properties are constructor-set, mutable and lack defaults.
 */
package com.zalratec.mtyl.doctor.bean

class UpdatePatientStatusByVolunteerInfoEntity(var id: Int, var health_status: Int, var update_id: Int, var register_id: Int)
