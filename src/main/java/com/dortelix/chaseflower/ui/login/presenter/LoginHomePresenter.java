/*
 * Runs the third-party code sign-in. LoginWxServer sends the code with device and app identifiers
 * to the server. It then either hands the response to the view's bind-phone screen, or stores the
 * returned token and encrypted password and calls the inherited requestUserInfoServer to load
 * user, auth and menu status. The request is tied to the hosting fragment or activity and ends
 * when that host is destroyed, and results arrive on the main thread because they call into the
 * view. Two server error codes go to the view's accountException instead of the default error
 * handling.
 */
package com.dortelix.chaseflower.ui.login.presenter;

import android.text.TextUtils;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.ui.home.bean.WXTokenBean;
import com.dortelix.chaseflower.ui.login.view.LoginHomeView;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.DeviceUtil;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.global.farm.scaffold.util.SPUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginHomePresenter extends LoginPresenter<LoginHomeView> {

    public LoginHomePresenter(LoginHomeView baseView) {
        super(baseView);
    }

    public void LoginWxServer(String code) {
        ApiParams apiParams = new ApiParams();
        // The "" + concatenation turns a null code or id into the text "null" instead of leaving
        // the parameter null.
        apiParams.put("code", "" + code);
        apiParams.put("deviceId", "" + DeviceUtil.getDeviceId());
        apiParams.put("deviceType", "" + FlowerApplication.DEVICE_TYPE);
        apiParams.put("appId", "" + FlowerApplication.APP_ID);

        Observable observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .userLoginByWX("https://api.backend.example/world-passport/mobile/sso/third-login-weixin", apiParams);

        // A fragment host takes precedence, and the activity's lifecycle is used only when there
        // is no fragment, so the view must supply one of the two.
        if (null != mView.getBaseFragment()) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FarmSubscriber<WXTokenBean>(getBaseContext(), true) {
                    @Override
                    public void onNext(WXTokenBean bean) {
                        super.onNext(bean);
                        // WeChat account is not yet bound to a phone number
                        if (10020040L == bean.getErrcode()) {
                            // Returns before the token is stored, so no session values are written
                            // and no user info is fetched for this response.
                            mView.goToBindPhone(bean);
                            return;
                        }

                        SPUtil.putString(FarmConstants.USER_TOKEN, bean.getToken());
                        SPUtil.putString(FarmConstants.USER_ENCRYPED_PWD, bean.getEncryptedPwd());
                        // Runs only after the token and encrypted password are saved, since the
                        // follow-up info requests are built and sent from here.
                        requestUserInfoServer();

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // Either code skips super.onError, so the dialog is dismissed here
                            // explicitly before the view is told.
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
