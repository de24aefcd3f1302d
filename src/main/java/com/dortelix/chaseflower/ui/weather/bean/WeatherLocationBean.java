package com.dortelix.chaseflower.ui.weather.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A place whose weather is followed or looked up: region codes (0 = not set), names and
 * coordinates. Two beans are the same place when their region codes match. Passed in intents.
 */
public class WeatherLocationBean implements Serializable {

    private int province;
    private int city;
    private int county;
    private String provinceName;
    private String cityName;
    private String countyName;
    private double lat;
    private double lng;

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

    /**
     * The name shown for the place: the county if it has one, else the city, else the province.
     */
    public String getName() {
        if (!TextUtils.isEmpty(countyName)) {
            return countyName;
        }
        if (!TextUtils.isEmpty(cityName)) {
            return cityName;
        }
        return provinceName == null ? "" : provinceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WeatherLocationBean)) {
            return false;
        }
        WeatherLocationBean other = (WeatherLocationBean) o;
        return province == other.province && city == other.city && county == other.county;
    }

    @Override
    public int hashCode() {
        return (province * 31 + city) * 31 + county;
    }

}
