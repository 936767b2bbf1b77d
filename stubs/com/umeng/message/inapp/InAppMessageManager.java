package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for UMeng push's InAppMessageManager: in-app messages (splash and card) come from the
 * push service, which is not reached here, so there are none to show; it keeps the main screen that
 * the splash goes on to.
 */
public class InAppMessageManager {
    public interface IUmengInAppMsgCloseCallback {
        void onClose();
    }

    private static InAppMessageManager instance;

    private String mainActivityPath;

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    public void setInAppMsgDebugMode(boolean debug) {
    }

    public void setMainActivityPath(String path) {
        mainActivityPath = path;
    }

    String getMainActivityPath() {
        return mainActivityPath;
    }

    /** No card message arrives, so nothing is shown and there is nothing to close. */
    public void showCardMessage(Activity activity, String label, IUmengInAppMsgCloseCallback callback) {
    }
}
