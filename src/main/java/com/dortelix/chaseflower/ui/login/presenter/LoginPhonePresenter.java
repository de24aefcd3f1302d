/*
 * Drives the SMS login screen. sendCodeServer asks the server for a verification code for a phone
 * number and tells the view once it is sent. LoginServer posts the entered credentials to the SMS
 * login endpoint, stores the returned values, then chains into the shared user-info request from
 * LoginPresenter. Both requests end with the hosting fragment or activity and report on the main
 * thread. LoginServer replaces the base version, so its fixed endpoint is used whatever
 * setLoginApiServer was given, and two server error codes go to the view's accountException.
 */
package com.dortelix.chaseflower.ui.login.presenter;

import android.text.TextUtils;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.bean.TokenBean;
import com.dortelix.chaseflower.bean.UserInfoAuthStatus;
import com.dortelix.chaseflower.ui.login.view.LoginPhoneView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiException;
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

public class LoginPhonePresenter<T> extends LoginPresenter<LoginPhoneView> {

    public LoginPhonePresenter(LoginPhoneView baseView) {
        super(baseView);
    }


    public void sendCodeServer(String phone) {

        ApiParams params = new ApiParams();
        params.with("mobile", phone);
        params.with("appId", "" + FlowerApplication.APP_ID);
        params.with("bizType", "MS_LOGIN");

        Observable observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .sendCode("https://api.backend.example/world-passport/mobile/sso/verify-code-get", params);

        if (null != mView.getBaseFragment()) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<ResultVoidBean>(getBaseContext(), true, true) {
                    @Override
                    public void onNext(ResultVoidBean bean) {
                        super.onNext(bean);

                        // sendCodeOk fires only on a successful response; failures fall to
                        // FarmSubscriber's default onError, since none is overridden here.
                        mView.sendCodeOk();
                    }
                });
    }

    @Override
    public void LoginServer(ApiParams params) {
        Observable observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .loginServer("https://api.backend.example/world-passport/mobile/sso/sms-login", params)
                .flatMap(new Function<TokenBean, ObservableSource<UserInfoAuthStatus>>() {
                    @Override
                    public ObservableSource<UserInfoAuthStatus> apply(TokenBean tokenBean) throws Exception {
                        // The new-account flag goes to PlatSPUtil while the token and encrypted
                        // password go to SPUtil, so code that reads them must look in the matching
                        // store.
                        PlatSPUtil.putBoolean("new_count", tokenBean.isNewAccount());
                        SPUtil.putString(FarmConstants.USER_TOKEN, tokenBean.getToken());
                        SPUtil.putString(FarmConstants.USER_ENCRYPED_PWD, tokenBean.getEncryptedPwd());
                        // Returns the zip of three requests; if any one fails the whole login
                        // reports an error, even though the token has already been stored.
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

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // Matching is by exact string on getCode(); other ApiException codes
                            // and non-API errors fall through to super.onError.
                            if (TextUtils.equals("10010023", apiException.getCode()) || TextUtils.equals("10020015", apiException.getCode())) {
                                dismissDialog();
                                mView.accountException();
                                return;
                            }
                        }
                        super.onError(e);
                    }
                });
    }
}
