/*
 * Format-only mobile number check; null returns false instead of throwing, and spaces or a country
 * prefix fail the match.
 */
package com.rennovan.util;

public class AccountValidatorUtil {

    /**
     * 11 位手机号，1 开头，第二位 3 到 9。
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
