/*
 * Validates Chinese names and 18-character resident ID numbers. An ID is checked for shape, then
 * for the yyyyMMdd birth date at positions 6 to 13, then for the mod-11 check code. Null input
 * returns false instead of throwing.
 */
package com.rennovan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 姓名与 18 位居民身份证号码校验。
 */
public class IDCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 中文姓名，2 到 20 个字，少数民族姓名可含间隔点“·”。
     */
    public static boolean isLegalName(String name) {
        return name != null && name.length() >= 2 && name.length() <= 20
                && name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    }

    /**
     * 18 位号码：前 17 位数字、出生日期有效且不晚于今天、末位校验码正确（X 不分大小写）。
     */
    public static boolean validate_effective(String idCard) {
        if (idCard == null || !idCard.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        String birth = idCard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects dates such as 19900230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' gives each digit's value; this works because the regex already
            // limited the first 17 characters to digits.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 126 gives 126 % 11 = 5, so the last character must be '7'; a
        // remainder of 2 requires 'X' or 'x'.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
