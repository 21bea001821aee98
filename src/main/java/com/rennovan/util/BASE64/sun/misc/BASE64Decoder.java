/*
 * Decodes Base64 text with the MIME decoder, which skips line breaks and other non-alphabet
 * characters. Malformed input is reported as an IOException instead of an unchecked exception.
 */
package com.rennovan.util.BASE64.sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
    /**
     * 可含换行的 Base64 文本。
     */
    public byte[] decodeBuffer(String str) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(str);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
