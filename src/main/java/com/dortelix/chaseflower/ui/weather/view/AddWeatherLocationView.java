/*
 * Callbacks AddWeatherLocationPresenter invokes on the main thread: onGetData with both lists,
 * onUpdateSuccess after an update.
 */
package com.dortelix.chaseflower.ui.weather.view;

import com.dortelix.chaseflower.ui.weather.bean.LocationSummaryBean;
import com.global.farm.scaffold.view.BaseView;

public interface AddWeatherLocationView extends BaseView {

    void onGetData(LocationSummaryBean locationSummaryBean);

    void onUpdateSuccess();
}
