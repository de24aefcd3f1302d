/*
 * Fetches the user's real-name authentication status from a fixed endpoint with an empty parameter
 * set. It hands the parsed UserAuthStatusBean, or a failure, to the view on the main thread. The
 * request is tied to the host fragment's or activity's DESTROY event, so results stop once the
 * host is gone.
 */
package com.dortelix.chaseflower.ui.common.presenter;

import com.dortelix.chaseflower.api.UserAuthApi;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.ui.common.view.UserAuthStatusView;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserAuthStatusPresenter extends BasePresenterImpl<UserAuthStatusView> {
    public UserAuthStatusPresenter(UserAuthStatusView v) {
        super(v);
    }

    /**
     * 获取用户实名认证状态
     * @param needProgress 是否显示请求进度对话框及错误提示
     */
    public void fetchShuntAuthStatus(boolean needProgress) {
        ApiParams params = new ApiParams();
        Observable<UserAuthStatusBean> loginObservable = ApiEngine.getInstance().getProxy(UserAuthApi.class)
                .fetchUserAuthStatus("https://api.example/fc-bee/mobile/user-auth/get-status", params);
        // A fragment host takes precedence over the activity for lifecycle binding.
        if(mView.getBaseFragment() != null) {
            loginObservable = loginObservable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        }else {
            loginObservable = loginObservable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        loginObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<UserAuthStatusBean>(getBaseContext(), needProgress, needProgress) {
                    @Override
                    public void onNext(UserAuthStatusBean userAuthStatusBean) {
                        super.onNext(userAuthStatusBean);
                        mView.fetchAuthStatusOk(userAuthStatusBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view gets no error detail, because the Throwable goes only to the
                        // subscriber's super.onError.
                        mView.fetchAuthStatusFail();
                    }
                });
    }
}
