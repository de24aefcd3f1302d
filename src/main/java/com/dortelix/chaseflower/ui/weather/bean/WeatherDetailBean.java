package com.dortelix.chaseflower.ui.weather.bean;

import java.util.List;

/**
 * Weather detail of one place: current weather, 24-hour and 15-day forecasts, one entry per
 * weather source in the same source order.
 */
public class WeatherDetailBean {

    private List<WeatherNowBean> weatherNow;
    private List<Weather24HoursSummaryBean> weather24Hours;
    private List<Weather15DaysSummaryBean> weather15Days;

    public List<WeatherNowBean> getWeatherNow() {
        return weatherNow;
    }

    public void setWeatherNow(List<WeatherNowBean> weatherNow) {
        this.weatherNow = weatherNow;
    }

    public List<Weather24HoursSummaryBean> getWeather24Hours() {
        return weather24Hours;
    }

    public void setWeather24Hours(List<Weather24HoursSummaryBean> weather24Hours) {
        this.weather24Hours = weather24Hours;
    }

    public List<Weather15DaysSummaryBean> getWeather15Days() {
        return weather15Days;
    }

    public void setWeather15Days(List<Weather15DaysSummaryBean> weather15Days) {
        this.weather15Days = weather15Days;
    }

}
