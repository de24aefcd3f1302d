/*
 * Shared base for the login screens. It posts login parameters to a configurable endpoint and
 * stores the token, new-account flag and encrypted password. It then fetches user info, auth
 * status and menu status together, applies them to the application and to per-feature switches,
 * and tells the view LoginOk. getRequestUserInfoObservable is the common tail that subclasses
 * chain after their own login calls, and requestUserInfoServer runs it alone. Every request is
 * bound to the view's fragment, or its activity when there is no fragment, and is observed on the
 * main thread since handleRequestUserInfoOK updates the view.
 */
package com.dortelix.chaseflower.ui.login.presenter;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.api.UserAuthApi;
import com.dortelix.chaseflower.bean.MenuCatalogBean;
import com.dortelix.chaseflower.bean.TokenBean;
import com.dortelix.chaseflower.bean.UserInfoAuthStatus;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.offline.type.UserFunctionEnum;
import com.dortelix.chaseflower.offline.util.UserFunctionUtil;
import com.dortelix.chaseflower.ui.login.view.LoginView;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.presenter.BasePresenterImpl;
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
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter<V extends LoginView> extends BasePresenterImpl<V> {

    /**
     * Default endpoint for LoginServer; setLoginApiServer replaces it, and only calls made
     * afterwards see the new value.
     */
    private String loginApiServer = "https://api.backend.example/world-passport/mobile/sso/email-login";

    public LoginPresenter(V baseView) {
        super(baseView);

    }

    public void setLoginApiServer(String loginApiServer) {
        this.loginApiServer = loginApiServer;
    }

    /**
     * Unlike the subclass versions, this one has no onError override, so account errors go to
     * FarmSubscriber's default handling.
     */
    public void LoginServer(ApiParams params) {
        Observable observable = ApiEngine.getInstance().getProxy(UserApi.class)
                .loginServer(loginApiServer, params)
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

    /**
     * Each part of the combined result is applied only when present, so a missing user info or
     * auth status leaves the application's earlier value in place. The feature switches are always
     * written and are true only when the menu status value is exactly 1; a null menu status or any
     * other value turns them off. For example, apiary 1 and trade 0 enables the mine-apiary
     * function and disables trade show. LoginOk is called in every case.
     */
    public void handleRequestUserInfoOK(UserInfoAuthStatus authStatus) {
        if (authStatus.getUserInfo() != null) {
            // Saved to PlatSPUtil, apart from the session values kept in SPUtil.
            PlatSPUtil.putString("login_phone_account", authStatus.getUserInfo().getPhone());
            FlowerApplication.getInstance().setUserInfo(authStatus.getUserInfo());
        }

        if (authStatus.getStatusBean() != null) {
            FlowerApplication.getInstance().setUserAuthStatus(authStatus.getStatusBean());
        }

        boolean hasUserFunction = authStatus.getApiaryStatus() != null && authStatus.getApiaryStatus().getApiary() == 1;
        UserFunctionUtil.Companion.setUserFunctionStatus(UserFunctionEnum.USER_FUNCTION.FUNCTION_MINE_APIARY.getFunction(), hasUserFunction);
        UserFunctionUtil.Companion.setUserFunctionStatus(UserFunctionEnum.USER_FUNCTION.FUNCTION_TRADE_SHOW.getFunction(),
                authStatus.getApiaryStatus() != null && authStatus.getApiaryStatus().getTrade() == 1);
        mView.LoginOk();
    }

    /**
     * zip waits for one emission from each of the three requests and combines them in the order
     * user info, auth status, menu status. It emits nothing until all three have answered and
     * errors as soon as any one fails. Nothing is subscribed here, so callers choose the delivery
     * thread and the lifecycle binding.
     */
    public Observable getRequestUserInfoObservable() {
        return Observable.zip(getUserInfoObservable(), getUserAuthStatusObservable(), getUserApiaryStatusObservable(),
                (bean, bean1, bean2) -> {
                    UserInfoAuthStatus userInfoAuthStatus = new UserInfoAuthStatus();
                    if (bean != null) {
                        userInfoAuthStatus.setUserInfo(bean);
                    }
                    if (bean1 != null) {
                        userInfoAuthStatus.setStatusBean(bean1);
                    }
                    if (bean2 != null) {
                        userInfoAuthStatus.setApiaryStatus(bean2);
                    }
                    return userInfoAuthStatus;
                });
    }

    public void requestUserInfoServer() {

        // Sends no login request itself; LoginHomePresenter calls it only after saving a token
        // from the code sign-in.
        Observable observable = getRequestUserInfoObservable();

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

    private Observable<UserInfoBean> getUserInfoObservable() {
        return ApiEngine.getInstance().getProxy(UserApi.class)
                .getUserInfo("https://api.backend.example/fc-bee/mobile/fc-user/info", new ApiParams())
                .subscribeOn(Schedulers.io());
    }

    private Observable<UserAuthStatusBean> getUserAuthStatusObservable() {
        return ApiEngine.getInstance().getProxy(UserAuthApi.class)
                .fetchUserAuthStatus("https://api.backend.example/fc-bee/mobile/user-auth/get-status", new ApiParams())
                .subscribeOn(Schedulers.io());
    }

    private Observable<MenuCatalogBean> getUserApiaryStatusObservable() {
        return ApiEngine.getInstance().getProxy(UserApi.class)
                .checkMenuApiary("https://api.backend.example/fc-bee/mobile/menu/catalog", new ApiParams())
                .subscribeOn(Schedulers.io());
    }
}
