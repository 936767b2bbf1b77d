/*
 * Shows toasts in several ways and formats numbers for display. showLastToast is the only method
 * with shared state: a static last toast that it cancels before showing a new one. The quiet
 * variants skip a null context or a finishing activity. The number formatters use BigDecimal and
 * strip trailing zeros for plain output.
 */
package com.zalratec.publicutils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 提示与显示格式工具：Toast 的几种显示方式，以及金额、百分比等数字的显示格式。
 */
public class DisplayUtils {

    /**
     * 最近一次显示的 Toast；showLastToast 先取消它，屏幕上只留最新的一条。
     */
    private static Toast lastToast;

    private DisplayUtils() {
    }

    public static void showToast(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 取消上一条还在显示的提示，再显示这一条。
     */
    public static void showLastToast(Context context, CharSequence message) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        // The kept toast is built from the application context rather than the context passed in.
        lastToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static void showLastToast(Context context, int resId) {
        showLastToast(context, context.getString(resId));
    }

    /**
     * 屏幕正中的短提示。
     */
    public static void showCenteredShortToast(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenteredShortToast(Context context, int resId) {
        showCenteredShortToast(context, context.getString(resId));
    }

    /**
     * 短提示；context 为空（页面已脱离）或页面已关闭时不显示，也不抛出异常。
     */
    public static void showShortToastQuietly(Context context, CharSequence message) {
        showQuietly(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShortToastQuietly(Context context, int resId) {
        // The null check comes before getString, which would otherwise be called on null.
        if (context != null) {
            showQuietly(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLongToastQuietly(Context context, CharSequence message) {
        showQuietly(context, message, Toast.LENGTH_LONG);
    }

    public static void showLongToastQuietly(Context context, int resId) {
        if (context != null) {
            showQuietly(context, context.getString(resId), Toast.LENGTH_LONG);
        }
    }

    private static void showQuietly(Context context, CharSequence message, int duration) {
        // A null context or an activity that is finishing returns here, and nothing is shown.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }

    /**
     * 去掉小数末尾无用的 0，例如 "30.0" 为 "30"，"12.50" 为 "12.5"；没有小数点的原样返回。
     */
    public static String trimTrailingZeros(String number) {
        // The dot check keeps whole numbers intact; without it "100" would lose its zeros and
        // become "1".
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        // Zeros go first, then any bare dot left behind: "30.0" becomes "30." and then "30".
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /**
     * 金额四舍五入到分，再去掉末尾的 0，例如 "2.5000000000000004" 为 "2.5"，"30.0" 为 "30"。
     * 不是数字的文字抛出 NumberFormatException。
     */
    public static String formatMoney(String money) {
        // Rounding is half up, so "2.005" becomes "2.01". toPlainString avoids exponent form after
        // stripping: "100" scales to 100.00, strips to 1E+2 and prints as "100".
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * part 占 total 的百分数，保留两位小数，不带 "%"，例如 (1, 3) 为 "33.33"；total 为 0 时为 "0"。
     */
    public static String formatPercentNumber(int part, int total) {
        // Guards the division below, which throws ArithmeticException on a zero divisor.
        if (total == 0) {
            return "0";
        }
        // For (2, 3), 200 divided by 3 to two places half up is 66.67; (1, 4) gives 25.00, which
        // strips to "25".
        return new BigDecimal(part * 100).divide(new BigDecimal(total), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * 同 formatPercentNumber，末尾带 "%"，例如 (1, 4) 为 "25%"。
     */
    public static String formatPercent(int part, int total) {
        return formatPercentNumber(part, total) + "%";
    }
}
