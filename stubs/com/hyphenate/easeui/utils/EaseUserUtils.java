package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/** Stand-in for EaseUI's EaseUserUtils: a chat user's details from the app's user provider. */
public class EaseUserUtils {
    /** The app's user for this name, or null while the app gives no user provider. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    public static void setUserNick(String username, TextView textView) {
        if (textView == null) {
            return;
        }
        EaseUser user = getUserInfo(username);
        textView.setText(user == null ? username : user.getNick());
    }

    /** Avatars are web images, which this stand-in does not fetch: the view keeps its placeholder. */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
    }
}
