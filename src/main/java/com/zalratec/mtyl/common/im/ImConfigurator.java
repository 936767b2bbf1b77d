/*
 * After IM setup, loads all stored conversations into memory, but only when a session from an
 * earlier login exists.
 */
package com.zalratec.mtyl.common.im;

import android.content.Context;

import com.hyphenate.chat.EMClient;

/**
 * IM 初始化后的配置：已登录时载入本机的会话
 */
public class ImConfigurator {

    public static void configure(Context context) {
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().chatManager().loadAllConversations();
        }
    }
}
