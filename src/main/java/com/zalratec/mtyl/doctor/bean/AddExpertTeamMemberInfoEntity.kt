package com.zalratec.mtyl.doctor.bean

//"type":"", //1:自由加入，2：问题之后加入
//"creator_uid": 1000001, //第一次被邀请者uid
//"invite_expert_team_id": 1112, //专家团队ID
//"invite_expert_team_name": "专家团队名称", //专家团队名称
//"invitee_uid": 1000011, //被邀请者ID
//"doctor_id": 157, //被邀请者hisID
//"creator_name": "邀请人姓名", //邀请人姓名
//"team_introduction": "专家团队简介"//专家团队简介
class AddExpertTeamMemberInfoEntity {
    /**
     * Holds 1 for a free join or 2 for joining after a question; 0 means neither was set.
     */
    var type = 0
    var creator_uid = 0
    var invite_expert_team_id = ""
    var invite_expert_team_name = ""
    var invitee_uid = 0
    var doctor_id = ""
    var creator_name = ""
    var team_introduction = ""
}
