/*
 * Contract WeatherHomePresenter relies on: it reads getPageStateView for loading states and calls
 * onGetData and onGetCityNum on the main thread; that presenter never calls getDrawerLayout.
 */
package com.dortelix.chaseflower.ui.weather.view;

import android.support.v4.widget.DrawerLayout;

import com.dortelix.chaseflower.ui.weather.bean.WeatherHomeBean;
import com.dortelix.chaseflower.widget.PageStateView;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.view.BaseView;

public interface WeatherHomeView extends BaseView {

    void onGetData(PageBean<WeatherHomeBean> weatherHomeBeanPageBean);

    PageStateView getPageStateView();

    void onGetCityNum(int cityNum);
    DrawerLayout getDrawerLayout();
}
