/*
 * Converts between dp and px using the display density, and reads the screen size in pixels. Both
 * conversions round to the nearest integer and return the input unchanged if the density cannot be
 * read.
 */
package com.zalratec.publicutils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtils {

    /**
     * dp转成px。
     *
     * @param context 上下文
     * @param dpVal   需要转换的dp数值
     * @return px值
     */
    public static int dpToPx(Context context, float dpVal) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) dpVal;
        }
        // Adding 0.5 before the cast rounds to nearest: 50 dp at density 2.75 is 137.5 + 0.5,
        // giving 138 px.
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * px转成dp。
     *
     * @param context 上下文
     * @param pxVal   像素值
     * @return dp值
     */
    public static int pxToDp(Context context, float pxVal) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            return (int) pxVal;
        }
        // The same rounding in reverse: 1080 px at density 3.0 gives 360 dp.
        return (int) (pxVal / scale + 0.5f);
    }

    /**
     * 像素换成 dp，不取整；例如把 getDimension 得到的像素尺寸交给按 dp 取字号的控件。
     */
    public static float convertDimension(Context context, float pxVal) {
        // No rounding and no fallback: 42 px at density 2.75 gives about 15.27.
        return pxVal / context.getResources().getDisplayMetrics().density;
    }

    /**
     * 获取屏幕宽度。
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Without a window manager the metrics keep their default of 0, and 0 is returned.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度。
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

}
