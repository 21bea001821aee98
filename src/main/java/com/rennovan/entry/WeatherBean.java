/*
 * Read-only current-weather holder; temperature stays a string, so any arithmetic must parse it
 * first.
 */
package com.rennovan.entry;

/**
 * 天气实况：picture 为天气图标地址，temperature 为温度（℃）。
 */
public class WeatherBean {
    private String picture;
    private String temperature;

    public String getPicture() {
        return picture;
    }

    public String getTemperature() {
        return temperature;
    }
}
