/*
 * Pairs a weather source's name with its list of daily forecast entries; the setter keeps the list
 * reference it is given rather than a copy, so later changes to that list show through the getter.
 */
package com.dortelix.chaseflower.ui.weather.bean;

import java.util.List;

/**
 * The 15-day forecast of one weather source.
 */
public class Weather15DaysSummaryBean {

    private String channelName;
    private List<Weather15DataDaysBean> weather15Days;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public List<Weather15DataDaysBean> getWeather15Days() {
        return weather15Days;
    }

    public void setWeather15Days(List<Weather15DataDaysBean> weather15Days) {
        this.weather15Days = weather15Days;
    }

}
