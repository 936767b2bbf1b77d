/*
 * Reads a decimal string and writes it with Chinese digits and place units, up to the thousands.
 */
package com.zalratec.publicutils;

/**
 * 阿拉伯数字写成中文数字，例如 "3" 为 "三"，"12" 为 "十二"，"105" 为 "一百零五"。
 */
public class ChineseNumberUtils {

    private static final String DIGITS = "零一二三四五六七八九";
    private static final String UNITS = " 十百千";

    private ChineseNumberUtils() {
    }

    /**
     * 0 到 9999 的整数；其他的原样返回。
     */
    public static String toChineseNumber(String number) {
        int value;
        try {
            // Surrounding spaces are trimmed and leading zeros dropped, so " 007 " is read as 七.
            value = Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return number;
        }
        if (value < 0 || value > 9999) {
            return number;
        }
        if (value == 0) {
            return "零";
        }
        String digits = String.valueOf(value);
        StringBuilder result = new StringBuilder();
        // Zeros are held back until a later nonzero digit, so a run of zeros yields one 零 and
        // trailing zeros yield none: 1005 gives 一千零五 and 120 gives 一百二十.
        boolean pendingZero = false;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            int place = digits.length() - 1 - i;
            if (digit == 0) {
                pendingZero = true;
                continue;
            }
            if (pendingZero) {
                result.append('零');
                pendingZero = false;
            }
            result.append(DIGITS.charAt(digit));
            // The units place adds no unit, so the blank at index 0 of UNITS is never used.
            if (place > 0) {
                result.append(UNITS.charAt(place));
            }
        }
        // 10 到 19 读作 "十"、"十二"，不说 "一十"
        return value >= 10 && value < 20 ? result.substring(1) : result.toString();
    }
}
