/*
 * Round-trips a string that mixes ASCII and Chinese through AesUtils with a 16-character key. It
 * also checks that decrypting with another key throws BadPaddingException.
 */
package com.zalratec.mtyl.common.uitls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.crypto.BadPaddingException;

import org.junit.Test;

public class AesUtilsTest {

    /**
     * Sixteen ASCII characters, so 16 bytes.
     */
    private static final String KEY = "0123456789abcdef";

    @Test
    public void storedPasswordDecryptsWithTheSameKeyOnly() throws Exception {
        String stored = AesUtils.getInstance().encrypt("abc123密码", KEY);
        assertNotEquals("abc123密码", stored);
        assertEquals("abc123密码", AesUtils.getInstance().decrypt(stored, KEY));
    }

    @Test(expected = BadPaddingException.class)
    public void anotherKeyIsRefused() throws Exception {
        String stored = AesUtils.getInstance().encrypt("abc123", KEY);
        // With a different key, decryption fails its padding check, which the annotation expects.
        AesUtils.getInstance().decrypt(stored, "fedcba9876543210");
    }
}
