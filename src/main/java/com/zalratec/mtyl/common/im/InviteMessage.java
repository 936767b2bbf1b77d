package com.zalratec.mtyl.common.im;

/**
 * A friend or group invitation, application or answer, as InviteMessageDao keeps it. For group
 * events groupId is set; for friend events it is null.
 */
public class InviteMessage {

    private int id;
    private String from;
    private long time;
    private String reason;
    private String groupId;
    private String groupName;
    private String groupInviter;
    private InviteMesageStatus status;

    /** Stored by ordinal: new states go at the end. */
    public enum InviteMesageStatus {
        /** a user asked to be friends */
        BEINVITEED,
        /** a user agreed to be friends */
        BEAGREED,
        /** a user applied to join a group */
        BEAPPLYED,
        /** this user agreed */
        AGREED,
        /** this user refused */
        REFUSED,
        /** this user was invited to a group */
        GROUPINVITATION,
        /** a group invitation was accepted */
        GROUPINVITATION_ACCEPTED,
        /** a group invitation was declined */
        GROUPINVITATION_DECLINED
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupInviter() {
        return groupInviter;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }
}
