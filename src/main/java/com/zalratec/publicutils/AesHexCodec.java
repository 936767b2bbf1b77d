/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding; the key is given as hex
 * text and ciphertext travels as uppercase hex. encrypt and decrypt turn the first 32 hex
 * characters of the key into 16 key bytes, run the cipher with a zero-filled IV, and convert to or
 * from hex. Any exception makes them return null. generateKeyHex produces a random key in the same
 * 32-character form.
 */
package com.zalratec.publicutils;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesHexCodec {
    // placeholder key
    public static byte[] aesKeyBytes = new byte[32];
    /**
     * 生成随机密钥
     */
    public static String generateKeyHex() throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance("AES");
        // 128 bits give 16 bytes, which bytesToHex turns into the 32 hex characters that encrypt
        // and decrypt read.
        kg.init(128);
        SecretKey sk = kg.generateKey();
        return bytesToHex(sk.getEncoded());
    }

    /**
     * AES加密
     * @param keyHex 16进制密钥，取前32个字符
     * @param srcData
     */
    public static String encrypt(String keyHex, String srcData) {
        byte[] encryptData = null;
        try {
            // Text becomes bytes through the platform default charset, here and in decrypt's new
            // String, so both sides must use the same charset.
            byte[] realKey = hexKeyPrefixToBytes(keyHex.getBytes());
            encryptData = aesEncrypt(realKey, srcData.getBytes());
        } catch (Exception e) {
        }
        if (encryptData != null) {
            return bytesToHex(encryptData);
        }
        return null;
    }

    /**
     * AES解密
     * @param keyHex 16进制密钥，取前32个字符
     * @param encryptData
     */
    public static String decrypt(String keyHex, String encryptData) {
        byte[] decryptData = null;
        try {
            byte[] realKey = hexKeyPrefixToBytes(keyHex.getBytes());
            decryptData = aesDecrypt(realKey, hexToBytes(encryptData));
            return new String(decryptData);
        } catch (Exception e) {

        }
        return null;
    }

    private static byte[] hexKeyPrefixToBytes(byte[] key) throws Exception {
        // A key shorter than 32 characters makes the String constructor throw, and the callers
        // turn that into null; characters past the 32nd are ignored.
        return hexToBytes(new String(key, 0, 32));
    }

    private static byte[] aesEncrypt(byte[] key, byte[] raw)throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance( "AES/CBC/PKCS5Padding");
        // The IV is a zero block of the cipher's block size, 16 bytes for AES. aesDecrypt builds
        // the same block, so ciphertexts carry no IV.
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        return cipher.doFinal(raw);
    }

    private static byte[] aesDecrypt(byte[] key, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec,iv );
        return cipher.doFinal(encrypted);
    }

    /**
     * Only hex-encodes the bytes of raw, with no cipher applied; decryptFromHex reverses it.
     */
    public static String encryptToHex(String raw) {
        return AesHexCodec.bytesToHex(raw.getBytes());
    }

    public static String decryptFromHex(String v) {
        return new String(AesHexCodec.hexToBytes(v));
    }

    /**
     * 从16进制表示的字符串转换为字节数组
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        // A trailing odd character is dropped, and a non-hex pair throws NumberFormatException.
        // For "FF", valueOf gives 255 and byteValue wraps it to -1.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        return result;
    }

    /**
     * 从字节数组到16进制表示的字符串转换
     *
     * @param bytes the bytes
     * @return String
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer buf = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(buf, bytes[i]);
        }
        return buf.toString();
    }

    private static final String HEX = "0123456789ABCDEF";

    private static void appendHexByte(StringBuffer buf, byte ch) {
        // The mask removes sign extension: for byte -1, ch >> 4 is still -1, and & 0x0f gives 15,
        // so the byte prints as "FF".
        buf.append(HEX.charAt((ch >> 4) & 0x0f));
        buf.append(HEX.charAt(ch & 0x0f));
    }
}
