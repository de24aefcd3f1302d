/*
 * Submits the auth code returned by the web verification flow, then fetches the resulting
 * verification status. The status is cached app-wide and the view is told, all on the main thread.
 * The request is tied to the lifecycle of the hosting fragment or activity.
 */
package com.dortelix.chaseflower.ui.mine.presenter;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.api.UserAuthApi;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.ui.mine.view.UserAuthWebView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class UserAuthWebPreseneter extends BasePresenterImpl<UserAuthWebView> {

    public UserAuthWebPreseneter(UserAuthWebView view) {
        super(view);
    }

    public void submitUserAuthTokenServer(String token) {

        ApiParams params = new ApiParams();
        // Concatenating with "" turns the token into text, so a null token is sent as the four
        // letters null rather than being left out.
        params.with("authCode", "" + token);

        // The status fetch runs only after the token post emits. An error from the post skips the
        // fetch and reaches the subscriber's error handling.
        Observable observable = ApiEngine.getInstance().getProxy(CommonApi.class)
                .operateResultVoidServer("https://api.beekeeper.example/fc-bee/mobile/user-auth/token", params)
                .flatMap(new Function<ResultVoidBean, ObservableSource<UserAuthStatusBean>>() {
                    @Override
                    public ObservableSource<UserAuthStatusBean> apply(ResultVoidBean resultVoidBean) throws Exception {
                        return ApiEngine.getInstance().getProxy(UserAuthApi.class)
                                .fetchUserAuthStatus("https://api.beekeeper.example/fc-bee/mobile/user-auth/get-status", new ApiParams());
                    }
                });


        // The fragment is checked first, so the request ends at the fragment's DESTROY; otherwise
        // it ends at the activity's.
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<UserAuthStatusBean>(getBaseContext(), true) {
                    @Override
                    public void onNext(UserAuthStatusBean bean) {
                        super.onNext(bean);

                        // The status is stored before the view is notified, so fetchAuthStatusOk
                        // can read it back from FlowerApplication without taking a parameter.
                        FlowerApplication.getInstance().setUserAuthStatus(bean);

                        mView.fetchAuthStatusOk();
                    }
                });
    }

}
