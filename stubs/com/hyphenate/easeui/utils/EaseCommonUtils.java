package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;

/** Stand-in for EaseUI's EaseCommonUtils: a message's one-line digest and a contact's index letter. */
public class EaseCommonUtils {
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getBody() instanceof EMTextMessageBody) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        }
        if (message.getBody() instanceof EMCmdMessageBody) {
            return ((EMCmdMessageBody) message.getBody()).action();
        }
        return "";
    }

    /** The upper-case first letter of the nickname, or "#" when it starts with anything else. */
    public static void setUserInitialLetter(EaseUser user) {
        String nick = user.getNick();
        char first = nick == null || nick.isEmpty() ? '#' : Character.toUpperCase(nick.charAt(0));
        user.setInitialLetter(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
    }
}
