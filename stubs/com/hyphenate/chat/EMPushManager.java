package com.hyphenate.chat;

/** Stand-in for the Hyphenate chat SDK's push manager (EMClient.pushManager()): the nickname shown in pushes. */
public class EMPushManager {
    private String pushNickname;

    EMPushManager() {
    }

    public boolean updatePushNickname(String nickname) {
        pushNickname = nickname;
        return true;
    }
}
