// Stand-in for kobjects' Base64 encoder, under the short member name its caller uses.
package org.kobjects.base64;

public class Base64 {
    public static String a(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
