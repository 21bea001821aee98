/*
 * Empty-string check plus AES encryption of text. The Cipher factory is package-private so that
 * CommonUtil.decryptStr can decrypt with the same key derivation.
 */
package com.rennovan.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * AES 加密，返回 Base64 文本；CommonUtil.decryptStr 用同一密钥解密。
     */
    public static String encrypt(String data, String key) throws Exception {
        // Encrypts the UTF-8 bytes, and decryptStr decodes them as UTF-8 too, so non-ASCII text
        // round-trips.
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * AES/ECB/PKCS5Padding，AES 密钥取 key 的 MD5（16 字节）。
     */
    static Cipher cipher(int mode, String key) throws Exception {
        // MD5 always yields 16 bytes, so key text of any length becomes a valid AES-128 key.
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
        return cipher;
    }
}
