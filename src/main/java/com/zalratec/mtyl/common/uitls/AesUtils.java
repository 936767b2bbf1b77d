/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding and carries the ciphertext
 * as hex text. Both directions build a fresh Cipher through the same helper, so the same key bytes
 * and the same IV are used each way and a value encrypted here decrypts here.
 */
package com.zalratec.mtyl.common.uitls;

import com.zalratec.publicutils.AesHexCodec;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的密码的加解密：AES/CBC/PKCS5Padding，密钥是 16 个字符的字符串本身（UTF-8 字节），
 * 向量全 0，密文写成十六进制。
 */
public class AesUtils {

    private static final AesUtils INSTANCE = new AesUtils();

    private AesUtils() {
    }

    public static AesUtils getInstance() {
        return INSTANCE;
    }

    public String encrypt(String data, String key) throws NoSuchPaddingException, UnsupportedEncodingException,
            NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        // Plaintext is UTF-8 encoded; padding always adds 1 to 16 bytes, so an 11-byte input
        // becomes 16 bytes of ciphertext and 32 hex characters.
        return AesHexCodec.bytesToHex(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")));
    }

    public String decrypt(String hex, String key) throws NoSuchPaddingException, UnsupportedEncodingException,
            NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(AesHexCodec.hexToBytes(hex)), "UTF-8");
    }

    private Cipher cipher(int mode, String key) throws NoSuchPaddingException, UnsupportedEncodingException,
            NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key string's UTF-8 bytes are used directly as the key, so they must be 16, 24 or 32
        // bytes long or init throws InvalidKeyException. The IV is a new array of the 16-byte
        // block size with its default content, identical on every call, which is what lets decrypt
        // reverse encrypt without storing an IV.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher;
    }
}
