/*
 * Update-check holder with getters only and no setters or constructor. Every field keeps its Java
 * default until filled from outside, so an unset state reads as 0, the optional-update case.
 */
package com.rennovan.entry;

/**
 * 版本更新信息：state 0 可选更新，1 强制更新，2 强制关闭应用。
 */
public class AppUpdataBean {
    private String name;
    private String detail;
    private int state;
    private String url;
    private String instructions;

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public int getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public String getInstructions() {
        return instructions;
    }
}
