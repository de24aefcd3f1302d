/*
 * Binds a phone number to a third-party sign-in. bindWxPhoneServer posts the params to the bind
 * endpoint and stores the returned token, new-account flag and encrypted password. It then runs
 * the inherited user-info request and finishes through handleRequestUserInfoOK, which calls the
 * view's LoginOk. It extends the phone presenter, so the same view can also request verification
 * codes through sendCodeServer.
 */
package com.dortelix.chaseflower.ui.login.presenter;

import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.bean.TokenBean;
import com.dortelix.chaseflower.bean.UserInfoAuthStatus;
import com.dortelix.chaseflower.ui.login.view.LoginPhoneView;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.PlatSPUtil;
import com.global.farm.scaffold.util.SPUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class WxBindPresenter extends LoginPhonePresenter<LoginPhoneView> {


    public WxBindPresenter(LoginPhoneView baseView) {
        super(baseView);
    }

    public void bindWxPhoneServer(ApiParams params) {
        Observable observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .loginServer("https://api.backend.example/world-passport/mobile/sso/third-bind-weixin", params)
                .flatMap(new Function<TokenBean, ObservableSource<UserInfoAuthStatus>>() {
                    @Override
                    public ObservableSource<UserInfoAuthStatus> apply(TokenBean tokenBean) throws Exception {
                        PlatSPUtil.putBoolean("new_count", tokenBean.isNewAccount());
                        SPUtil.putString(FarmConstants.USER_TOKEN, tokenBean.getToken());
                        SPUtil.putString(FarmConstants.USER_ENCRYPED_PWD, tokenBean.getEncryptedPwd());
                        return getRequestUserInfoObservable();
                    }
                });

        if (null != mView.getBaseFragment()) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<UserInfoAuthStatus>(getBaseContext(), true) {
                    @Override
                    public void onNext(UserInfoAuthStatus bean) {
                        super.onNext(bean);
                        handleRequestUserInfoOK(bean);
                    }
                });
    }
}
