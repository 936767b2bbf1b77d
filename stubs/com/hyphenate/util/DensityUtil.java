package com.hyphenate.util;

import android.content.Context;

/** Stand-in for the Hyphenate chat SDK's DensityUtil: dp to pixels. */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
