/*
 * Connects the add-location screen to the server: requestData fetches two WeatherLocationBean
 * lists with the same parameters, joins them into a LocationSummaryBean and hands it to the view,
 * while updateLocation posts an update and reports only success. Both methods build an Observable,
 * tie it to the host's DESTROY event so delivery stops once that host is destroyed, switch to the
 * main thread and subscribe with a FarmSubscriber that overrides onNext alone, leaving failures to
 * that subscriber's own handling.
 */
package com.dortelix.chaseflower.ui.weather.presenter;

import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.api.WeatherApi;
import com.dortelix.chaseflower.ui.weather.bean.LocationSummaryBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.dortelix.chaseflower.ui.weather.view.AddWeatherLocationView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class AddWeatherLocationPresenter extends BasePresenterImpl<AddWeatherLocationView> {
    public AddWeatherLocationPresenter(AddWeatherLocationView mView) {
        super(mView);
    }

    /**
     * 更新当前已经选中的城市
     */
    public void updateLocation(ApiParams apiParams) {
        CommonApi commonApi = ApiEngine.getInstance().getProxy(CommonApi.class);
        // The response carries no payload, so success reaches the view only through onNext calling
        // onUpdateSuccess.
        Observable<ResultVoidBean> observable = commonApi.operateResultVoidServer("https://gateway.example/fc-bee/mobile/user-nectar-source/update", apiParams);
        // The fragment's lifecycle is used when a fragment is present, otherwise the activity's;
        // compose returns a new Observable, so the result must be reassigned or the binding is
        // lost.
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(mView.getBaseActivity(), true) {
                    @Override
                    public void onNext(ResultVoidBean resultVoidBean) {
                        // Runs only when onNext fires; a failed request never reaches the view
                        // through this method.
                        mView.onUpdateSuccess();
                    }
                });
    }

    public void requestData(ApiParams apiParams) {
        WeatherApi weatherApi = ApiEngine.getInstance().get(WeatherApi.class);
        // zip waits for one list from each request and pairs them; if either request fails, the
        // combined stream fails and onGetData is not called. Both requests receive the same
        // apiParams object.
        Observable<LocationSummaryBean> observable = Observable.zip(weatherApi.fetchAddedCityList("https://gateway.example/fc-bee/mobile/user-nectar-source/list", apiParams),
                weatherApi.fetchAddedCityList("https://gateway.example/fc-bee/mobile/hot-nectar-source/list", apiParams),
                new BiFunction<List<WeatherLocationBean>, List<WeatherLocationBean>, LocationSummaryBean>() {
                    @Override
                    public LocationSummaryBean apply(List<WeatherLocationBean> weatherLocationBeans, List<WeatherLocationBean> weatherLocationBeans2) throws Exception {
                        LocationSummaryBean locationSummaryBean = new LocationSummaryBean();
                        locationSummaryBean.setAddedList(weatherLocationBeans);

                        locationSummaryBean.setHotList(weatherLocationBeans2);

                        return locationSummaryBean;
                    }
                });

        // Here the activity is checked first, the reverse of updateLocation, so when both exist
        // the activity's DESTROY ends this request.
        if (mView.getBaseActivity() != null) {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<LocationSummaryBean>(mView.getBaseActivity(), true) {
                    @Override
                    public void onNext(LocationSummaryBean locationSummaryBean) {
                        // The base onNext runs before the view callback.
                        super.onNext(locationSummaryBean);
                        mView.onGetData(locationSummaryBean);
                    }
                });
    }
}
