/*
 * Carries what one home-screen row needs for a followed place: the same region codes, names and
 * coordinates as WeatherLocationBean, one current-weather snapshot and a list of daily entries.
 * Through MultiItemEntity, a multi-type adapter from the com.chad.library base adapter picks the
 * row's layout from getItemType. Unlike WeatherLocationBean, it defines no equals or hashCode and
 * is not Serializable, so two beans for the same place are equal only when they are the same
 * object.
 */
package com.dortelix.chaseflower.ui.weather.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One followed place on the home screen: the place, its current weather and its daily forecast.
 * itemType is the header column type set by the screen.
 */
public class WeatherHomeBean implements MultiItemEntity {

    private int province;
    private int city;
    private int county;
    private String provinceName;
    private String cityName;
    private String countyName;
    private double lat;
    private double lng;
    /**
     * One snapshot, where WeatherDetailBean keeps one per source; null until set.
     */
    private WeatherNowBean weatherNow;
    private List<Weather15DataDaysBean> weather15DataDays;
    /**
     * Returned through getItemType; 0 until the screen sets it, so every row counts as type 0
     * before then.
     */
    private int itemType;

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getCounty() {
        return county;
    }

    public void setCounty(int county) {
        this.county = county;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public WeatherNowBean getWeatherNow() {
        return weatherNow;
    }

    public void setWeatherNow(WeatherNowBean weatherNow) {
        this.weatherNow = weatherNow;
    }

    public List<Weather15DataDaysBean> getWeather15DataDays() {
        return weather15DataDays;
    }

    public void setWeather15DataDays(List<Weather15DataDaysBean> weather15DataDays) {
        this.weather15DataDays = weather15DataDays;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
