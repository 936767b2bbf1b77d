/*
 * Sets the status bar colour from a colour string and can switch the icons to dark. The dark-icon
 * and light-bar helpers build on setStatusBarColorOnly.
 */
package com.zalratec.publicutils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏的颜色与图标深浅。颜色为 Color.parseColor 的写法，例如 "#00000000"；空串为透明。
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 只改状态栏颜色，图标深浅不变。
     */
    public static void setStatusBarColorOnly(Activity activity, String color) {
        Window window = activity.getWindow();
        // The window paints the colour set below only when the translucent flag is off and it
        // draws the bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read.
        window.setStatusBarColor(TextUtils.isEmpty(color) ? Color.TRANSPARENT : Color.parseColor(color));
    }

    /**
     * 状态栏换成 color，图标改成深色；透明时页面内容伸到状态栏下面。
     */
    public static void setStatusBarColorWithDarkIcons(Activity activity, String color) {
        setStatusBarColorOnly(activity, color);
        int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Only alpha 0 counts as transparent: "" or "#00000000" qualifies, while "#80000000" does
        // not.
        if (Color.alpha(TextUtils.isEmpty(color) ? Color.TRANSPARENT : Color.parseColor(color)) == 0) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        View decor = activity.getWindow().getDecorView();
        // Flags are ORed into the current ones, so this never clears dark icons or a full-screen
        // layout set earlier.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }

    /**
     * 浅色状态栏：白底深色图标。
     */
    public static void setLightStatusBar(Activity activity) {
        setStatusBarColorWithDarkIcons(activity, "#FFFFFF");
    }
}
