package com.zalratec.mtyl.doctor.ui.team;

import static org.junit.Assert.assertTrue;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.doctor.DoctorSide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The specialist who leads a team sees it and its members from the specialist home, and invites a doctor. */
@RunWith(RobolectricTestRunner.class)
public class SpecialistTeamTest {

    private Phone phone;

    @After
    public void closeApp() {
        phone.close();
    }

    @Test
    public void leaderSeesTeamAndMembers() throws Exception {
        phone = DoctorSide.start("specialist");
        phone.click("专家团队");
        phone.waitForNetwork();
        String screen = phone.screen();
        assertTrue(screen, screen.contains("心血管专家团队"));
        phone.pull("scrollView", true); // the second member's row lies below the members' avatars
        screen = phone.screen();
        assertTrue(screen, screen.contains("省人民医院  心外科"));
        assertTrue(phone.find("btnInv_specialistTeamManage").isShown());
        phone.click("allText"); // 成员管理: the second member's row shows below the first one's avatar
        phone.waitForNetwork();
        assertTrue(phone.screen(), phone.find("陈专家") != null);
        // a tap on the select-all box itself selects the members, so 删除 asks to remove them
        phone.click("cbSelectAll_specialistTeamManageMember").click("btnDelete_specialistTeamManageMember");
        assertTrue(phone.screen(), phone.screen().contains("确定移除？"));
        phone.click("取消");
        phone.back();

        phone.click("btnInv_specialistTeamManage");
        phone.waitForNetwork();
        phone.click("确定").click("tvInvitation_doctorListItem"); // the background-run hint, then the invitation
        String requests = phone.requestsDuring(() -> {
            phone.click("确定");
            phone.waitForNetwork();
        });
        assertTrue(requests, requests.contains("\"creator_name\":\"王小明\""));
    }
}
