package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's EMGroup: a chat group the user is in. */
public class EMGroup {
    private final String groupId;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /** Groups joined here carry no name of their own, so the id stands for it. */
    public String getGroupName() {
        return groupId;
    }
}
