/*
 * Drives the weather home screen: getCityNum asks the server how many locations the user has
 * added, and requestData fetches a PageBean of WeatherHomeBean. Each method sets the view's
 * PageStateView to state 1 before requesting, binds the stream to the fragment's DESTROY event or
 * else the activity's, delivers on the main thread, and sets state 3 on error. Only requestData
 * sets state 0, and only once data arrives.
 */
package com.dortelix.chaseflower.ui.weather.presenter;

import com.dortelix.chaseflower.api.WeatherApi;
import com.dortelix.chaseflower.ui.weather.bean.WeatherHomeBean;
import com.dortelix.chaseflower.ui.weather.view.WeatherHomeView;
import com.global.farm.scaffold.bean.PageBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WeatherHomePresenter extends BasePresenterImpl<WeatherHomeView> {
    public WeatherHomePresenter(WeatherHomeView weatherFragment) {
        super(weatherFragment);
    }

    public void getCityNum() {
        // State 1 is set before the request is built and stays until onError replaces it; on
        // success this method leaves the page state as it is.
        mView.getPageStateView().showViewByState(1);
        WeatherApi weatherApi = ApiEngine.getInstance().getProxy(WeatherApi.class);
        // Sent with a fresh, empty ApiParams, so no caller-supplied parameters reach this request.
        Observable<Integer> observable = weatherApi.fetchAddedCityNum("https://gateway.example/fc-bee/mobile/user-nectar-source/count", new ApiParams());
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<Integer>(getBaseContext(), false) {
                    @Override
                    public void onNext(Integer integer) {
                        // The Integer is auto-unboxed into the int parameter of onGetCityNum.
                        mView.onGetCityNum(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, then state 3 replaces the state 1 set at the
                        // start.
                        mView.getPageStateView().showViewByState(3);
                    }
                });
    }

    public void requestData(ApiParams apiParams) {
        mView.getPageStateView().showViewByState(1);
        WeatherApi weatherApi = ApiEngine.getInstance().getProxy(WeatherApi.class);
        Observable<PageBean<WeatherHomeBean>> observable = weatherApi.fetchWeatherHomeBean("https://gateway.example/fc-bee/mobile/weather/home", apiParams);


        // The fragment is preferred here, as in getCityNum.
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<PageBean<WeatherHomeBean>>(getBaseContext(), false) {
                    @Override
                    public void onNext(PageBean<WeatherHomeBean> weatherHomeBeanPage) {
                        // The state switches to 0 before onGetData, so the view's handler runs
                        // with the content state already shown.
                        mView.getPageStateView().showViewByState(0);
                        mView.onGetData(weatherHomeBeanPage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors end in state 3, just as in getCityNum.
                        mView.getPageStateView().showViewByState(3);
                    }
                });
    }
}
