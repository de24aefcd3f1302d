/*
 * Pairs two lists of WeatherLocationBean so that AddWeatherLocationPresenter.requestData can
 * deliver both fetched lists to its view in one onGetData call; the setters store the references
 * they are given as they are.
 */
package com.dortelix.chaseflower.ui.weather.bean;

import java.util.List;

public class LocationSummaryBean {
    private List<WeatherLocationBean> addedList; //已经添加的城市列表

    private List<WeatherLocationBean> hotList;    //热门城市列表

    public List<WeatherLocationBean> getAddedList() {
        return addedList;
    }

    public void setAddedList(List<WeatherLocationBean> addedList) {
        this.addedList = addedList;
    }

    public List<WeatherLocationBean> getHotList() {
        return hotList;
    }

    public void setHotList(List<WeatherLocationBean> hotList) {
        this.hotList = hotList;
    }
}
