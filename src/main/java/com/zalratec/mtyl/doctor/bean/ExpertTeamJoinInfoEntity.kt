/*
 * Holds one expert team join record: its ID, auditor, status, team ID, user ID and doctor ID.
 */
package com.zalratec.mtyl.doctor.bean

class ExpertTeamJoinInfoEntity (

        var id:String,
        var auditor:Int,
        var status:Int,
        var base_expert_team_id:String,
        var uid:Int,
        var doctor_id:String


)
