/*
 * Fetches the user's identity verification details with empty params and hands the bean to the
 * view on the main thread. The request is cut off when the hosting fragment, or if there is none
 * the activity, is destroyed.
 */
package com.dortelix.chaseflower.ui.mine.presenter;

import com.dortelix.chaseflower.api.UserAuthApi;
import com.dortelix.chaseflower.bean.auth.UserAuthInfoBean;
import com.dortelix.chaseflower.ui.mine.view.UserAuthInfoView;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserAuthInfoPresenter extends BasePresenterImpl<UserAuthInfoView> {

    public UserAuthInfoPresenter(UserAuthInfoView view) {
        super(view);

    }

    public void fetchUserAuthInfoServer() {

        Observable observable = ApiEngine.getInstance().getProxy(UserAuthApi.class)
                .fetchUserAuthInfo("https://api.beekeeper.example/fc-bee/mobile/user-auth/get-auth-info", new ApiParams());

        // The fragment takes precedence, so a view hosted in a fragment ends the request at the
        // fragment's DESTROY.
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<UserAuthInfoBean>(getBaseContext(), true) {
                    @Override
                    public void onNext(UserAuthInfoBean bean) {
                        // This override does not call super.onNext(bean), so nothing
                        // FarmSubscriber does in onNext runs for this result; only fetchAuthOk is
                        // called.
                        mView.fetchAuthOk(bean);
                    }
                });

    }
}
