/*
 * Loads the user's verification info and submits a verification request for a photo-upload-capable
 * screen. After a submit succeeds, it fetches the user profile and the verification status
 * together, merges them into one UserInfoAuthStatus, and writes the non-null parts to the
 * FlowerApplication instance before notifying the view. Every request is bound to the DESTROY
 * event of the hosting fragment if the view has one, otherwise of its activity. Results are
 * delivered on the Android main thread.
 */
package com.dortelix.chaseflower.ui.mine.presenter;

import android.text.TextUtils;

import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.api.CommonApi;
import com.dortelix.chaseflower.api.UserApi;
import com.dortelix.chaseflower.api.UserAuthApi;
import com.dortelix.chaseflower.bean.CommonErrorBean;
import com.dortelix.chaseflower.bean.UserInfoAuthStatus;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.ui.common.presenter.UploadPhotoPresenter;
import com.dortelix.chaseflower.ui.mine.view.UserVerifyView;
import com.global.farm.scaffold.bean.ResultVoidBean;
import com.global.farm.scaffold.net.ApiException;
import com.global.farm.scaffold.net.ApiParams;
import com.global.farm.scaffold.net.api.ApiEngine;
import com.global.farm.scaffold.util.FarmSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class UserVerifyPresenter extends UploadPhotoPresenter<UserVerifyView> {

    public UserVerifyPresenter(UserVerifyView view) {
        super(view);
    }

    /**
     * Requests the current verification info with empty params. A success goes to fetchAuthOk. Any
     * error first runs FarmSubscriber's own error handling and then calls fetchAuthFail.
     */
    public void fetchUserAuthInfoServer() {
        Observable<UserAuthInfoBean> observable = ApiEngine.getInstance().getProxy(UserAuthApi.class)
                .fetchUserAuthInfo("https://gateway.api.example/fc-bee/mobile/user-auth/get-auth-info", new ApiParams());
        // The fragment takes priority over the activity. Disposing on DESTROY keeps callbacks from
        // reaching a view that has already been torn down. The else branch assumes getBaseActivity
        // is non-null whenever there is no fragment.
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        // Observing on the main thread is needed because every callback here goes straight into
        // view methods that touch the UI.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<UserAuthInfoBean>(getBaseContext(), true) {
            @Override
            public void onNext(UserAuthInfoBean authInfoBean) {
                mView.fetchAuthOk(authInfoBean);
            }

            @Override
            public void onError(Throwable throwable) {
                // The base handling runs before the view is told, so its default error reaction
                // still happens on this screen.
                super.onError(throwable);
                mView.fetchAuthFail();
            }
        });
    }

    /**
     * Sends caller-built params to the submit endpoint. The two follow-up requests are made only
     * after the submit emits a ResultVoidBean, so a failed submit skips them and goes directly to
     * onError.
     */
    public void submitUserAuthServer(ApiParams apiParams) {
        Observable<UserInfoAuthStatus> observable = ApiEngine.getInstance().getProxy(CommonApi.class)
                .operateResultVoidServer("https://gateway.api.example/fc-bee/mobile/user-auth/auth", apiParams)
                .flatMap(new Function<ResultVoidBean, ObservableSource<UserInfoAuthStatus>>() {
                    @Override
                    public ObservableSource<UserInfoAuthStatus> apply(ResultVoidBean resultVoidBean) throws Exception {
                        // zip subscribes to both sources, and each subscribes on the io scheduler,
                        // so the two requests run concurrently. It emits one combined object once
                        // both have emitted. If either request fails, the whole chain errors. A
                        // null bean leaves its field unset rather than clearing it.
                        return Observable.zip(getUserInfoObservable(), getUserAuthStatusObservable(), (userInfoBean, userAuthStatusBean) -> {
                            UserInfoAuthStatus userInfoAuthStatus = new UserInfoAuthStatus();
                            if (userInfoBean != null) {
                                userInfoAuthStatus.setUserInfo(userInfoBean);
                            }
                            if (userAuthStatusBean != null) {
                                userInfoAuthStatus.setStatusBean(userAuthStatusBean);
                            }
                            return userInfoAuthStatus;
                        });
                    }
                });
        if (mView.getBaseFragment() != null) {
            observable = observable.compose(mView.getBaseFragment().bindUntilEvent(FragmentEvent.DESTROY));
        } else {
            observable = observable.compose(mView.getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new FarmSubscriber<UserInfoAuthStatus>(getBaseContext(), true, true) {
            @Override
            public void onNext(UserInfoAuthStatus userInfoAuthStatus) {
                // The base onNext runs first so FarmSubscriber's own success handling is not
                // skipped.
                super.onNext(userInfoAuthStatus);
                // Only non-null parts are written to the application instance, so a missing half
                // of the zipped result never passes null to these setters.
                if (userInfoAuthStatus.getUserInfo() != null) {
                    FlowerApplication.getInstance().setUserInfo(userInfoAuthStatus.getUserInfo());
                }
                if (userInfoAuthStatus.getStatusBean() != null) {
                    FlowerApplication.getInstance().setUserAuthStatus(userInfoAuthStatus.getStatusBean());
                }
                // The status bean can still be null here, so implementations of verifyOk must
                // accept null.
                mView.verifyOk(userInfoAuthStatus.getStatusBean());
            }

            @Override
            public void onError(Throwable throwable) {
                // Two specific ApiException codes are handled locally. Each dismisses the dialog
                // itself and skips super.onError. This first one forwards the code and message to
                // the view in a CommonErrorBean.
                if (throwable instanceof ApiException && TextUtils.equals(((ApiException) throwable).getCode(), "10100502")) {
                    dismissDialog();
                    CommonErrorBean commonErrorBean = new CommonErrorBean();
                    commonErrorBean.setErrorCode(((ApiException) throwable).getCode());
                    commonErrorBean.setErrorMsg(((ApiException) throwable).getMessage());
                    mView.verifyError(commonErrorBean);
                } else if (throwable instanceof ApiException && TextUtils.equals(((ApiException) throwable).getCode(), "10100504")) {
                    dismissDialog();
                    mView.shuntAuthInfoFail();
                } else {
                    super.onError(throwable);
                }
            }
        });
    }

    /**
     * subscribeOn(io) is set here rather than at the zip, so each request gets its own io
     * subscription and neither waits for the other.
     */
    private Observable<UserInfoBean> getUserInfoObservable() {
        return ApiEngine.getInstance().getProxy(UserApi.class).getUserInfo("https://gateway.api.example/fc-bee/mobile/fc-user/info", new ApiParams()).subscribeOn(Schedulers.io());
    }

    /**
     * Uses empty params, like the profile request, and is scheduled on io for the same concurrency
     * reason.
     */
    private Observable<UserAuthStatusBean> getUserAuthStatusObservable() {
        return ApiEngine.getInstance().getProxy(UserAuthApi.class).fetchUserAuthStatus("https://gateway.api.example/fc-bee/mobile/user-auth/get-status", new ApiParams()).subscribeOn(Schedulers.io());
    }
}
