/*
 * Provides two static helpers for building request parameters: URL-encoding a user name as UTF-8
 * and turning a password into a hex MD5 digest. Both print any checked exception and return an
 * empty string instead of throwing.
 */
package com.cmcc.insurance.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class Encoder {

    public static String Urlencoder(String src) {
        String dst = "";
        try {
            dst = URLEncoder.encode(src, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return dst;
    }

    public static String MD5(String password) {
        MessageDigest mdInst = null;
        try {
            mdInst = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // Each char is narrowed to its low 8 bits, so characters above U+00FF lose their high byte
        // before hashing.
        char[] curChar = password.toCharArray();
        byte[] tmpbyte = new byte[curChar.length];
        for (int i = 0; i < curChar.length; i++)
            tmpbyte[i] = (byte) curChar[i];

        byte[] md = mdInst.digest(tmpbyte);

        StringBuffer hs = new StringBuffer();
        String stmp = "";
        for (int i = 0; i < md.length; i++) {
            // Masking with 0xFF gives 0..255; 0x0A prints as "a" and is padded to "0a", so the
            // result is always 32 lowercase hex digits.
            stmp = (Integer.toHexString(md[i] & 0XFF));
            if (stmp.length() < 2)
                hs.append(0).append(stmp);
            else
                hs.append(stmp);
        }
        return hs.toString();
    }

}
