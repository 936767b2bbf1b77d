/*
 * Registers itself with the application instance on creation, then anchors its window to the left
 * at offset 0,0 and shrinks it to one pixel by one pixel. It logs both creation and destruction.
 */
package com.zalratec.mtyl.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zalratec.mtyl.common.MyApplication;
import com.orhanobut.logger.Logger;

public class KeepLiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().setKeepLiveActivity(this);
        Window window = getWindow();
        window.setGravity(Gravity.LEFT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        // A 1×1 window leaves the activity running with almost nothing drawn on screen.
        attributes.width = 1;
        attributes.height = 1;
        window.setAttributes(attributes);
        Logger.e("KeepLiveActivity 启动");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("KeepLiveActivity 销毁");
    }
}
