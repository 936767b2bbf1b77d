/*
 * Checks user input with static tests that return false on null instead of throwing. Phone numbers
 * and passwords are matched against fixed patterns, identity numbers are checked for their
 * embedded date and weighted checksum, and text is scanned for emoji-like characters.
 */
package com.zalratec.publicutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 输入校验：手机号、身份证号、密码、表情符号。
 */
public class ValidateUtils {

    /**
     * 大陆手机号：11 位，1 开头，第二位 3 到 9。
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 密码：6 到 16 位，只含字母和数字，且两种都有。
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}$");

    /**
     * 18 位身份证号的前 17 位依次乘的系数，与加权和除以 11 的余数对应的校验码。
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11: remainder 0 gives '1', 2 gives 'X' and 10 gives '2'.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    private ValidateUtils() {
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 18 位身份证号：前 17 位是数字，第 7 到 14 位是不晚于今天的真实日期，末位是校验码
     * （小写 x 也认）。
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !idCard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible dates that lenient parsing would roll over, such as
        // 19990231 becoming 3 March.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idCard.substring(6, 14));
            // The lower bound also rejects any birth date before 1800.
            if (birthday.after(new Date()) || birthday.before(format.parse("18000101"))) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex above already guarantees the first 17 characters are digits, so
            // subtracting '0' always yields 0 to 9.
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /**
     * 含有表情符号（emoji、其他符号区与代理对字符）。
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Any surrogate half counts, so every character outside the Basic Multilingual Plane
            // is reported, not only pictographs; 0x200D is the zero-width joiner and 0xFE0F the
            // emoji variation selector.
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)
                    || c == 0x200D || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }
}
