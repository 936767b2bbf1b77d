/*
 * Wraps the single expert team id as a mutable String.
 */
package com.zalratec.mtyl.doctor.bean

class SpecialistTeamDeleteInfoEntity(var expert_team_id: String) {

}
