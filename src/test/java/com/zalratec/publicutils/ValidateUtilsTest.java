/*
 * Pins down which inputs ValidateUtils' phone, ID card, password and emoji checks accept and
 * reject, using boundary cases on fixed strings; the tests share no state and need no call order.
 */
package com.zalratec.publicutils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidateUtilsTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOneAndThreeToNine() {
        assertTrue(ValidateUtils.isValidPhone("13812345678"));
        assertTrue(ValidateUtils.isValidPhone("19912345678"));
        // The second digit is 2, outside 3 to 9, so eleven digits alone are not enough.
        assertFalse(ValidateUtils.isValidPhone("12812345678"));
        assertFalse(ValidateUtils.isValidPhone("1381234567"));
        assertFalse(ValidateUtils.isValidPhone("138123456789"));
        assertFalse(ValidateUtils.isValidPhone(""));
        assertFalse(ValidateUtils.isValidPhone(null));
    }

    @Test
    public void idCardNeedsItsCheckDigitAndARealPastBirthday() {
        assertTrue(ValidateUtils.isValidIdCard("11010519491231002X"));
        // Only the case of the final X differs from the line above, so a lower-case check letter
        // must pass as well.
        assertTrue(ValidateUtils.isValidIdCard("11010519491231002x"));
        // The birthday 2000-02-29 is a leap day (2000 is divisible by 400), so a date check that
        // ignored leap years would wrongly reject it.
        assertTrue(ValidateUtils.isValidIdCard("440304200002291236"));
        // wrong check digit
        assertFalse(ValidateUtils.isValidIdCard("110105194912310021"));
        // a birthday in 2030 is in the future, though the check digit is right
        assertFalse(ValidateUtils.isValidIdCard("110101203001010014"));
        assertFalse(ValidateUtils.isValidIdCard("1101051949123100"));
        assertFalse(ValidateUtils.isValidIdCard(null));
    }

    @Test
    public void passwordIsSixToSixteenLettersAndDigitsWithBoth() {
        assertTrue(ValidateUtils.isValidPassword("abc123"));
        assertTrue(ValidateUtils.isValidPassword("Abcdefgh12345678"));
        assertFalse(ValidateUtils.isValidPassword("abc12"));
        assertFalse(ValidateUtils.isValidPassword("Abcdefgh123456789"));
        assertFalse(ValidateUtils.isValidPassword("abcdefg"));
        assertFalse(ValidateUtils.isValidPassword("1234567"));
        assertFalse(ValidateUtils.isValidPassword("abc 123"));
    }

    @Test
    public void emojiIsFoundButChineseTextIsNot() {
        // The escape pair is one code point above U+FFFF, while the next line's heart is a single
        // char, so both kinds must be found.
        assertTrue(ValidateUtils.containsEmoji("头痛\uD83D\uDE00"));
        assertTrue(ValidateUtils.containsEmoji("好\u2764"));
        // Chinese text, a full-width comma and the ℃ sign must not count as emoji.
        assertFalse(ValidateUtils.containsEmoji("头痛三天，发热38.5℃"));
        assertFalse(ValidateUtils.containsEmoji(null));
    }
}
