/*
 * A lazily created singleton with no state of its own. clear() removes the SERVER_CONFIG key
 * through PreferenceStore, using the application context so that no Activity is needed.
 */
package com.zalratec.mtyl.common.im;

import com.zalratec.mtyl.common.MyApplication;
import com.zalratec.mtyl.common.uitls.PreferenceStore;

/**
 * 本次登录的 IM 会话状态
 */
public class ImSessionManager {

    private static ImSessionManager instance;

    public static synchronized ImSessionManager getInstance() {
        if (instance == null) {
            instance = new ImSessionManager();
        }
        return instance;
    }

    /** 退出登录时清除进行中的咨询对象 */
    public void clear() {
        PreferenceStore.getPreferences(MyApplication.applicationContext).remove(PreferenceStore.SERVER_CONFIG);
    }
}
