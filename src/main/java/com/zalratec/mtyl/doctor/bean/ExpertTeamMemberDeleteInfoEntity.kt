/*
 * Carries the IDs of the expert team members to delete, packed into one string.
 */
package com.zalratec.mtyl.doctor.bean

class ExpertTeamMemberDeleteInfoEntity(

        var ids: String

)
