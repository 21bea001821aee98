/*
 * Encodes bytes as single-line standard Base64 with padding.
 */
package com.rennovan.util.BASE64.sun.misc;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
