/*
 * Carries one WeatherBean, null until setWeatherBean is called, with a plain getter and setter.
 */
package com.rennovan.eventbus;

import com.rennovan.entry.WeatherBean;

public class UpdataMainViewEvent {

    private WeatherBean weatherBean;

    public WeatherBean getWeatherBean() {
        return weatherBean;
    }

    public void setWeatherBean(WeatherBean weatherBean) {
        this.weatherBean = weatherBean;
    }
}
