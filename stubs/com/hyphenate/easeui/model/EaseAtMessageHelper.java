package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseUserUtils;

/** Stand-in for EaseUI's EaseAtMessageHelper: whether a group message mentions ("@") the user. */
public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();

    public static EaseAtMessageHelper get() {
        return instance;
    }

    /** A group text message that holds "@" and the user's nickname. */
    public boolean isAtMeMsg(EMMessage message) {
        if (message == null || message.getChatType() != EMMessage.ChatType.GroupChat
                || !(message.getBody() instanceof EMTextMessageBody)) {
            return false;
        }
        String me = EMClient.getInstance().getCurrentUser();
        String nick = EaseUserUtils.getUserInfo(me) == null ? me : EaseUserUtils.getUserInfo(me).getNick();
        return nick != null && ((EMTextMessageBody) message.getBody()).getMessage().contains("@" + nick);
    }
}
