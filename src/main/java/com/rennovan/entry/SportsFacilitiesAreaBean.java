/*
 * Read-only area option pairing a numeric value with its display text.
 */
package com.rennovan.entry;

/**
 * 体育设施区域：value 为区域编号，text 为区域名称。
 */
public class SportsFacilitiesAreaBean {
    private int value;
    private String text;

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
