package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for UMeng push's UmengSplashMessageActivity: the launcher screen that would show a
 * splash in-app message. There is none here, so after the app's onCustomPretreatment (unless it
 * returns true, handling the start itself) it opens the main screen set with
 * InAppMessageManager.setMainActivityPath and closes.
 */
public class UmengSplashMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onCustomPretreatment()) {
            return;
        }
        String path = InAppMessageManager.getInstance(this).getMainActivityPath();
        if (path != null) {
            try {
                startActivity(new Intent(this, Class.forName(path)));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("main activity path " + path + " names no class", e);
            }
        }
        finish();
    }

    public boolean onCustomPretreatment() {
        return false;
    }
}
