/*
 * Checks ChineseNumberUtils.toChineseNumber on digit strings: 10 and 12 drop the leading 一, but
 * the ten inside 1010 keeps it, and an inner zero is read once as 零, as in 105. Text that is no
 * number comes back unchanged.
 */
package com.zalratec.publicutils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChineseNumberUtilsTest {

    @Test
    public void countsAreWrittenAsChineseNumerals() {
        assertEquals("零", ChineseNumberUtils.toChineseNumber("0"));
        assertEquals("三", ChineseNumberUtils.toChineseNumber("3"));
        assertEquals("十", ChineseNumberUtils.toChineseNumber("10"));
        assertEquals("十二", ChineseNumberUtils.toChineseNumber("12"));
        assertEquals("二十", ChineseNumberUtils.toChineseNumber("20"));
        assertEquals("一百零五", ChineseNumberUtils.toChineseNumber("105"));
        assertEquals("一千零一十", ChineseNumberUtils.toChineseNumber("1010"));
        assertEquals("abc", ChineseNumberUtils.toChineseNumber("abc"));
    }
}
