/*
 * Read-only area entry: a display name and the areaId text that identifies it.
 */
package com.rennovan.entry;

/**
 * 天气区域
 */
public class WeatherAreaBean {
    private String name;
    private String areaId;

    public String getName() {
        return name;
    }

    public String getAreaId() {
        return areaId;
    }
}
