/*
 * Saves a friend invite and a group invite through one InviteMessageDao and reads them through a
 * second one built on the same application. This shows the two share storage. Updates, deletes and
 * the unread count are then written through either instance and checked through the other.
 */
package com.zalratec.mtyl.common.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Invitations as ImManager stores them, the new-friends screen lists them and its buttons answer them. */
@RunWith(RobolectricTestRunner.class)
public class InviteMessageDaoTest {

    /**
     * Builds an invite with a fixed reason. The group inviter is "1002" only when a group id is
     * given and null for a friend invite.
     */
    private static InviteMessage invite(String from, long time, String groupId, InviteMessage.InviteMesageStatus status) {
        InviteMessage msg = new InviteMessage();
        msg.setFrom(from);
        msg.setTime(time);
        msg.setGroupId(groupId);
        msg.setReason("加个好友");
        msg.setGroupInviter(groupId == null ? null : "1002");
        msg.setStatus(status);
        return msg;
    }

    @Test
    public void invitationsAreListedNewestFirstAnsweredAndDeleted() {
        InviteMessageDao store = new InviteMessageDao(RuntimeEnvironment.getApplication());
        store.save(invite("1001", 1000, null, InviteMessage.InviteMesageStatus.BEINVITEED));
        store.save(invite("g7", 2000, "g7", InviteMessage.InviteMesageStatus.GROUPINVITATION));
        // The unread count is stored separately from the invites and read back by the second
        // instance.
        store.setUnreadMessageCount(1);

        InviteMessageDao screen = new InviteMessageDao(RuntimeEnvironment.getApplication());
        assertEquals(1, screen.getUnreadMessageCount());
        List<InviteMessage> msgs = screen.getMessagesList();
        // Newest first: the group invite (time 2000) comes before the friend invite (time 1000).
        assertEquals("g7", msgs.get(0).getGroupId());
        assertEquals("1002", msgs.get(0).getGroupInviter());
        assertEquals(InviteMessage.InviteMesageStatus.GROUPINVITATION, msgs.get(0).getStatus());
        InviteMessage friend = msgs.get(1);
        assertNull(friend.getGroupId());
        assertEquals("加个好友", friend.getReason());

        // NewFriendsAdapter agrees
        ContentValues values = new ContentValues();
        // The status is written as the enum's ordinal, and reading it back gives AGREED, so the
        // stored value follows the enum's declaration order.
        values.put("status", InviteMessage.InviteMesageStatus.AGREED.ordinal());
        screen.updateMessage(friend.getId(), values);
        // The update went through the second instance and is read through the first.
        assertEquals(InviteMessage.InviteMesageStatus.AGREED, store.getMessagesList().get(1).getStatus());

        // ImManager on contact deleted
        store.deleteInvite("1001");
        // deleteInvite("1001") removes only the friend invite from that sender; the group invite,
        // from "g7", stays.
        assertEquals(1, screen.getMessagesList().size());
        screen.setUnreadMessageCount(0);
        assertEquals(0, store.getUnreadMessageCount());
    }
}
