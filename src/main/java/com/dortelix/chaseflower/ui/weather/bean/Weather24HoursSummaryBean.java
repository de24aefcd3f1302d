/*
 * Holds one source's hourly entries together with that day's sun times, which
 * DateUtils.getWeatherSunRiseAndSetTime can turn into a single HH:mm line.
 */
package com.dortelix.chaseflower.ui.weather.bean;

import java.util.List;

/**
 * The 24-hour forecast of one weather source, with that day's sunrise and sunset.
 */
public class Weather24HoursSummaryBean {

    private String channelName;
    /**
     * Epoch milliseconds, the same unit as each hourly entry's date.
     */
    private long sunrise;  // milliseconds
    private long sunset;  // milliseconds
    /**
     * The setter keeps the given list reference; nothing here checks its order or count.
     */
    private List<Weather24HoursBean> weather24Hours;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getSunrise() {
        return sunrise;
    }

    public void setSunrise(long sunrise) {
        this.sunrise = sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public void setSunset(long sunset) {
        this.sunset = sunset;
    }

    public List<Weather24HoursBean> getWeather24Hours() {
        return weather24Hours;
    }

    public void setWeather24Hours(List<Weather24HoursBean> weather24Hours) {
        this.weather24Hours = weather24Hours;
    }

}
