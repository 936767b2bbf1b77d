package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's EMConferenceMember: one member of a multi-party call. */
public class EMConferenceMember {
    public final String memberName;

    EMConferenceMember(String memberName) {
        this.memberName = memberName;
    }
}
