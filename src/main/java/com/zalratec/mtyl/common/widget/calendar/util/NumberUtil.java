/*
 * A static check that text, once trimmed, is a decimal number with an optional sign and at most
 * one point.
 */
package com.zalratec.mtyl.common.widget.calendar.util;

/**
 * 数字判断。
 */
public class NumberUtil {

    private NumberUtil() {
    }

    /**
     * 是十进制数（可带正负号和小数点），例如 "12"、"-3.5"、".5"；空串、null 与 "1.2.3" 都不是。
     */
    public static boolean isNumeric(String text) {
        // Both alternatives need at least one digit, so "+" or "." alone fails, while "5." passes
        // through the first branch.
        return text != null && text.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)");
    }
}
